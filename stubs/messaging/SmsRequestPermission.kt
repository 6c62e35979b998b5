/*
 * Stand-in for Flutter's BasicMessageChannel.Reply (the Flutter embedding is not served): keeps
 * what is sent back to the Dart side.
 */
package messaging

open class SmsRequestPermission {
    /** Each reply sent, in order. */
    val sent: MutableList<Any?> = ArrayList()

    open fun send(reply: Any?) {
        sent.add(reply)
    }
}
