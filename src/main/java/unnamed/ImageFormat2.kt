package unnamed

/** The two variants an image may be shared as: the viewable JPG, or the RAW (FITS) data. */
enum class ImageFormat2 {
    JPG,
    RAW
}
