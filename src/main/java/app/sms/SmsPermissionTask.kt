package app.sms

/** The failure of sendSms on a device that cannot send an SMS. */
class SmsPermissionTask : Exception("This device cannot send SMS")
