/* Stand-in for a library's scan result, handed on to a listener as it is. */
package scan

class ScanResult2
