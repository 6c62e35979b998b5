/*
 * Stand-in for Flutter's MethodChannel and MethodCall (the Flutter embedding is not served). A
 * channel registers its handler on the messenger under its name; invokeMethod records the call
 * that native code sends to Dart.
 */
package io.flutter.plugin.common

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler)
    }

    fun invokeMethod(method: String, arguments: Any?) {
        invokeMethod(method, arguments, null)
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        messenger.sentToDart.add(BinaryMessenger.SentCall(name, method, arguments))
    }
}

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = when (arguments) {
        is Map<*, *> -> arguments[key] as T?
        else -> null
    }
}
