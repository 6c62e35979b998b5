/*
 * Stand-in for Flutter's MessageCodec (the Flutter embedding is not served). Like the messenger
 * stand-in, it encodes nothing: a channel only keeps the codec it was given.
 */
package io.flutter.plugin.common

interface MessageCodec<T>
