package unnamed

/** MIME types of the image kinds, and which kinds each source may share. */
class MimeTypes private constructor() {

    object Format {
        /** Unknown kinds are never shared; RAW kinds only come from the telescope or the cloud. */
        fun accepts(source: ImageSource, kind: ImageFormat): Boolean =
            kind != ImageFormat.UNKNOWN_IMAGE &&
                (source != ImageSource.PHONE || kind !in AllowedVariants.rawKinds())
    }

    companion object {
        val format = Format

        fun mimeTypeOf(kind: ImageFormat): String = when (kind) {
            ImageFormat.JPEG -> "image/jpeg"
            ImageFormat.PNG -> "image/png"
            ImageFormat.HEIC -> "image/heic"
            ImageFormat.WEBP -> "image/webp"
            ImageFormat.GIF -> "image/gif"
            ImageFormat.FITS -> "application/x-fits"
            ImageFormat.ASTRO_MOSAIC_ZIP -> "application/zip"
            ImageFormat.UNKNOWN_IMAGE -> "application/octet-stream"
        }
    }
}
