package unnamed

/**
 * The speech engine's word lists for one region (VoiceWordsConfigStore): the words to favour, the
 * words to replace, the engine-side table ids, and when and in which version they were set.
 */
data class VoiceWordsConfig(
    val version: String,
    val boostingTableId: String?,
    val correctTableId: String?,
    val hotWords: List<HotWord>,
    val replaceWords: List<ReplaceWord>,
    val timestamp: Long,
) {
    /** A config that was set: it carries a version. */
    fun isValid(): Boolean = version.isNotEmpty()

    fun hasHotWords(): Boolean = hotWords.isNotEmpty()

    fun hasReplaceWords(): Boolean = replaceWords.isNotEmpty()

    companion object {
        /** No version, no tables and no words. */
        fun empty(): VoiceWordsConfig = VoiceWordsConfig("", null, null, emptyList(), emptyList(), 0L)
    }
}

/** A word the speech engine should favour, with its weight. */
data class HotWord(val word: String, val score: Int)
