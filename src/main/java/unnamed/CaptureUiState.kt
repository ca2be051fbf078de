package unnamed

/**
 * Whether the capture screen's preview is shown, and the flags that the capture screen's flag
 * collectors (FlagTripleCollector, FlagSecondCollector, FlagFifthCollector, FlagEighthCollector,
 * FlagModelCollector) write into it.
 */
data class CaptureUiState(
    val visible: Boolean = false,
    val firstOnlyFlag: Boolean = false,
    val secondFlag: Boolean = false,
    val bothFlag: Boolean = false,
    val fifthFlag: Boolean = false,
    val eighthFlag: Boolean = false,
    val modelFlag: Boolean = false,
    val autoParamEnabled: Boolean = false,
) {
    fun isReady(): Boolean = visible
}
