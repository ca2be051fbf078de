package unnamed

/** Where a variant's bytes are read from (a content URI or a URL); toString hides the path. */
@JvmInline
value class SourceContentRef(val raw: String) {
    override fun toString(): String = "SourceContentRef(${raw.substringBefore("://", raw)}:/\u2026)"
}
