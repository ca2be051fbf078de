/*
 * Describes one source asset by key, astro flag, cache state and per-format variants; getVariant
 * returns null for a format that has no entry.
 */
package unnamed

data class SourceAsset(
    val identity: SourceKey,
    val isAstroAsset: Boolean,
    val availability: CacheState,
    val variants: Map<ImageFormat2, SourceVariant>,
    val displayPreview: String? = null,
    val metadata: Map<String, String> = emptyMap(),
    val detailPreview: String? = null,
) {
    fun getVariant(format: ImageFormat2): SourceVariant? = variants[format]
}
