// Stand-in for a view library's controller that enables or disables a target.
package view

interface ViewController {
    fun setEnabled(target: Any?, enabled: Boolean)
}
