package unnamed

/** Tells an image's kind from its first bytes, else from the content type it was served with. */
object ImageFormatDetector {
    fun detect(bytes: ByteArray, contentType: String?): ImageFormat {
        fun startsWith(vararg magic: Int) = bytes.size >= magic.size && magic.indices.all { bytes[it] == magic[it].toByte() }
        return when {
            startsWith(0xFF, 0xD8, 0xFF) -> ImageFormat.JPEG
            startsWith(0x89, 0x50, 0x4E, 0x47) -> ImageFormat.PNG
            else -> ImageFormat.entries.firstOrNull {
                it != ImageFormat.UNKNOWN_IMAGE && MimeTypes.mimeTypeOf(it).equals(contentType?.substringBefore(';')?.trim(), true)
            } ?: ImageFormat.UNKNOWN_IMAGE
        }
    }
}
