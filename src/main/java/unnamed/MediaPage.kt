package unnamed

/** One page cut from a longer scan, and whether rows remain after it. */
data class MediaPage(
    val items: List<SourceAsset>,
    val hasMore: Boolean,
)
