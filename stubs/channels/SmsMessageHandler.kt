/*
 * Stand-in for Flutter's BasicMessageChannel.MessageHandler (the Flutter embedding is not served):
 * gets a decoded message and answers through the reply.
 */
package channels

import messaging.SmsRequestPermission

interface SmsMessageHandler {
    fun onMessage(message: Any?, reply: SmsRequestPermission)
}
