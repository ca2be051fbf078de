package unnamed

/** How the source image is decoded: sampled down until no side exceeds [maxDecodeSide] pixels. */
data class SourceConfig(
    val maxDecodeSide: Int = 4096,
)
