/* Stand-in for a library's one-argument callback (a success listener): invoke gets the value. */
package callbacks

interface Callback {
    fun invoke(value: Any?)
}
