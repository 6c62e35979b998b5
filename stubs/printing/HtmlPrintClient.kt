// Stand-in for a printing library's HTML print client: the print job it renders for.
package printing

class HtmlPrintClient(val job: PrintJob)
