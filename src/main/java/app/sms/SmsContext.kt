package app.sms

/** The SMS calls that the Dart side makes on the host (served by SmsSendHandler). */
interface SmsContext {
    /** Whether this device can send an SMS. */
    fun canSendSms(): Boolean
}
