// Stand-in for a layout library's settings: a count, a scale and a flag.
package layout

class LayoutSettings(val count: Int, val scale: Float, val flag: Boolean)
