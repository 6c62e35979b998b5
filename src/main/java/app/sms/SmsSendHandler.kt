/*
 * Answers the two SMS channel messages: kind 0 opens the system SMS composer for the given body
 * and recipients, or replies with a failure when sending is not allowed, and any other kind
 * replies whether sending is possible.
 */
package app.sms

import android.content.Intent
import android.net.Uri
import functions.ResultSender
import io.flutter.plugin.common.BasicMessageChannel

class SmsSendHandler(val target: SmsContext, val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                // Expects a list with the body at index 0 and the recipient strings at index 1; a
                // message of another shape fails the cast or the index.
                val list = message as List<*>
                val body = list[0] as String
                val recipients = list[1] as List<String>
                val sender = ResultSender(reply, 9)
                val context = target as SmsActivityContext
                if (context.canSendSms()) {
                    // For example ["123", "456"] becomes smsto:123;456.
                    val recipientsString = recipients.joinToString(";")
                    val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("smsto:$recipientsString")
                        putExtra("sms_body", body)
                        putExtra(Intent.EXTRA_TEXT, body)
                    }
                    context.activity?.startActivityForResult(sendIntent, 205)
                    // Success is replied as soon as the activity is launched, not when the
                    // composer returns a result.
                    sender.invoke(Result.success("SMS Sent!"))
                } else {
                    sender.invoke(Result.failure(SmsPermissionTask()))
                }
            }
            else -> {
                val sender = ResultSender(reply, 8)
                sender.invoke(Result.success((target as SmsActivityContext).canSendSms()))
            }
        }
    }
}
