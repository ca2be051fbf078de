/*
 * Describes one stored original of an image: its RAW/JPG category, variant kind, MIME type,
 * optional size and checksum, and a content reference. Construction throws
 * IllegalArgumentException when kind is not in the AllowedVariants set for its format, so every
 * instance holds a matching pair. equals, hashCode and toString are written out over all six
 * fields. The companion's of builds the reference from a plain String for Java callers.
 */
package unnamed

data class SourceVariant(
    /**
     * 格式分类（RAW/JPG）。
     */
    val format: ImageFormat2,
    /**
     * 原件变体类型（仅允许 AllowedVariants 定义的集合）。
     */
    val kind: ImageFormat,
    /**
     * MIME 类型。
     */
    val mimeType: String,
    /**
     * 文件大小（字节）。未知时为 null。
     */
    val sizeBytes: Long?,
    /**
     * 原件引用。
     */
    val contentRef: SourceContentRef,
    /**
     * 校验信息，未知可为 null。
     */
    val checksum: ContentChecksum? = null,
) {
    /**
     * The when is exhaustive over ImageFormat2 without an else branch. For example, format JPG
     * with a kind that appears only in rawKinds() fails here.
     */
    init {
        require(
            when (format) {
                ImageFormat2.JPG -> kind in AllowedVariants.jpgKinds()
                ImageFormat2.RAW -> kind in AllowedVariants.rawKinds()
            },
        ) { "SourceVariant 格式 $format 与原件类型 $kind 不匹配" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceVariant) return false

        if (format != other.format) return false
        if (kind != other.kind) return false
        if (mimeType != other.mimeType) return false
        if (sizeBytes != other.sizeBytes) return false
        if (contentRef != other.contentRef) return false
        if (checksum != other.checksum) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals using the multiply-by-31 scheme. A null size
     * or checksum contributes 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = format.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + (sizeBytes?.hashCode() ?: 0)
        result = 31 * result + contentRef.hashCode()
        result = 31 * result + (checksum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SourceVariant(" +
            "format=$format, " +
            "kind=$kind, " +
            "mimeType=$mimeType, " +
            "sizeBytes=$sizeBytes, " +
            "contentRef=$contentRef, " +
            "checksum=$checksum" +
            ")"
    }

    /**
     * of wraps contentRef in SourceContentRef and calls the primary constructor, so the
     * format/kind check still applies.
     */
    companion object {
        /** For Java callers, which cannot pass the value class. */
        @JvmStatic
        fun of(format: ImageFormat2, kind: ImageFormat, mimeType: String, sizeBytes: Long?, contentRef: String, checksum: ContentChecksum?): SourceVariant =
            SourceVariant(format, kind, mimeType, sizeBytes, SourceContentRef(contentRef), checksum)
    }
}
