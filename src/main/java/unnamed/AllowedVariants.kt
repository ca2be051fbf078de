package unnamed

/** Which image kinds each variant format may carry. */
object AllowedVariants {
    private val RAW_KINDS = setOf(ImageFormat.FITS, ImageFormat.ASTRO_MOSAIC_ZIP)

    fun rawKinds(): Set<ImageFormat> = RAW_KINDS

    fun jpgKinds(): Set<ImageFormat> = ImageFormat.entries.toSet() - RAW_KINDS
}
