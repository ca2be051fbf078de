package unnamed

import java.nio.charset.Charset

object TextByteCounts {
    /** The length of the text in bytes of the charset (UTF-8 unless given). */
    @JvmStatic
    @JvmOverloads
    fun byteLength(text: String, charset: Charset = Charsets.UTF_8): Int = text.toByteArray(charset).size
}
