// Stand-in for an encoding library's Base64 encoder (standard alphabet, padded).
package encoding

class Base64Encoding private constructor(private val encoder: java.util.Base64.Encoder) {
    fun encode(data: ByteArray): String = encoder.encodeToString(data)

    companion object {
        @JvmField
        val BASE64 = Base64Encoding(java.util.Base64.getEncoder())
    }
}
