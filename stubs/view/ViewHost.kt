// Stand-in for a view library's host: a controller and the target view it acts on.
package view

class ViewHost(val controller: ViewController, val target: Any?)
