/*
 * Registers the sendSms and canSendSms Pigeon channels on a BinaryMessenger, giving each channel a
 * SmsSendHandler with kind 0 or 1; a null api installs null handlers on both.
 */
package app.sms

import functions.CodecFactory
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

object SmsApi {
    /**
     * Built on first access in setUp, then shared by both channels.
     */
    val codec = lazy(CodecFactory(10))

    fun setUp(
        instance: SmsApi, binaryMessenger: BinaryMessenger, api: SmsActivityContext?
    ) {
        // Being empty, this leaves s empty, so the channel names end plainly in sendSms and
        // canSendSms.
        val messageChannelSuffix = ""
        // Suffix appended to the channel names, separated by a dot when present
        val s = if (messageChannelSuffix.length > 0) ".$messageChannelSuffix" else ""

        BasicMessageChannel(
            binaryMessenger, "dev.flutter.pigeon.flutter_sms.SmsHostApi.sendSms$s", codec.value, null
        ).setMessageHandler(if (api != null) SmsSendHandler(api, 0) else null)
        BasicMessageChannel(
            binaryMessenger, "dev.flutter.pigeon.flutter_sms.SmsHostApi.canSendSms$s", codec.value, null
        ).setMessageHandler(if (api != null) SmsSendHandler(api, 1) else null)
    }
}
