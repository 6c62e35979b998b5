package app.channel

import io.flutter.plugin.common.MethodCodec

/** The codec that the plugin's pigeon event channels are opened with; one shared instance. */
class MessageCodec private constructor() : MethodCodec {
    companion object {
        @JvmField
        val INSTANCE = MessageCodec()
    }
}
