package unnamed

import android.webkit.MimeTypeMap

/** A MIME type guessed from a file name's extension. */
class MimeType private constructor(private val value: String) {

    fun type(): String = value

    companion object {
        val DEFAULT = MimeType("application/octet-stream")

        /** The type for the path's extension; an unknown or missing extension throws. */
        fun fromPath(path: String): MimeType {
            val extension = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: throw IllegalArgumentException("unknown mime type: $path")
            return MimeType(type)
        }
    }
}
