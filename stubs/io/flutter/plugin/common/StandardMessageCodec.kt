/*
 * Stand-in for Flutter's StandardMessageCodec (the Flutter embedding is not served). The
 * stand-in messenger has no codec: messages pass as objects, so this only names the codec.
 */
package io.flutter.plugin.common

open class StandardMessageCodec : MessageCodec<Any?>
