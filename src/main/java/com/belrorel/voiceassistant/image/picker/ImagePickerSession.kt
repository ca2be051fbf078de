/*
 * Tracks one image-picking session: the assets picked in it, the draft attachments brought in when
 * it starts, and which picked assets cannot be used. The mutable selectedAssets map and
 * inaccessibleKeys set hold the working data, and each change is copied into the immutable UiState
 * published by stateFlow, mostly through updatePendingSelection. beginSession must run first,
 * because most mutators return early while sessionId is 0, and reset returns to that inactive
 * state. Count and byte limits are checked by ImageSelectionPolicy, which also receives the
 * reserved count and bytes from reservedProvider.
 */
package com.belrorel.voiceassistant.image.picker

import com.belrorel.voiceassistant.image.ImageSelectionPolicy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ImageSource
import unnamed.SelectedAttachment
import unnamed.ShareErrorCode
import unnamed.SourceAsset

class ImagePickerSession(
    private val rawPreferred: Boolean = false,
    private val maxSelection: Int = 9,
    private val maxTotalBytes: Long = 524_288_000L,
    private val reservedProvider: () -> Pair<Int, Long> = { 0 to 0L },
    private val revisionProvider: () -> Long = { 0L },
    private val draftRemover: (SourceAsset) -> Unit = {},
) {
    data class UiState(
        val sessionId: Long = 0,
        val entryMode: EntryMode = EntryMode.DEFAULT,
        val activeTab: ImageSource = ImageSource.CLOUD,
        val rawPreferred: Boolean = false,
        val pendingSelection: List<SourceAsset> = emptyList(),
        val unavailableAssetIds: Set<String> = emptySet(),
        val validationError: ShareErrorCode? = null,
        val draftAssetKeys: Set<String> = emptySet(),
        val draftAttachments: List<SourceAsset> = emptyList(),
        val draftHasApplicableSource: Boolean = false,
    ) {
        /**
         * Sums draft keys and picked assets.
         */
        val selectionCount: Int get() = draftAssetKeys.size + pendingSelection.size
        val isSessionActive: Boolean get() = sessionId != 0L
        /**
         * Always false on the PHONE tab; on other tabs it is true when a picked asset or a
         * remaining draft attachment is a non-phone source.
         */
        val isApplicable: Boolean get() = activeTab != ImageSource.PHONE &&
            (ImageSelectionPolicy.containsNonPhoneSource(pendingSelection) || draftHasApplicableSource)
        val canToggleRaw: Boolean get() = isApplicable
        /**
         * Draft keys count as a selection only in APPEND mode, so in DEFAULT mode drafts alone
         * leave this false.
         */
        val hasSelection: Boolean get() = pendingSelection.isNotEmpty() ||
            (entryMode == EntryMode.APPEND && draftAssetKeys.isNotEmpty())
    }

    enum class EntryMode { DEFAULT, APPEND }

    sealed interface NextStepResult {
        data class Ready(val attachments: List<SelectedAttachment>) : NextStepResult

        data class Blocked(val code: ShareErrorCode) : NextStepResult
    }

    private val state = MutableStateFlow(UiState())
    val stateFlow: StateFlow<UiState> = state.asStateFlow()

    // Keyed by the dedupe key from toggleAsset; mutableMapOf keeps insertion order, so
    // pendingSelection lists assets in the order they were picked.
    private val selectedAssets = mutableMapOf<String, SourceAsset>()
    // Stays a subset of the keys in selectedAssets: deselection removes the key here too, and
    // updateAccessibility adds only keys that are currently selected.
    private val inaccessibleKeys = mutableSetOf<String>()

    fun reset() {
        selectedAssets.clear()
        inaccessibleKeys.clear()
        // Keeps the active tab but leaves sessionId at 0, so the session is inactive until
        // beginSession runs again; rawPreferred goes back to the constructor value.
        state.value = UiState(activeTab = state.value.activeTab, rawPreferred = rawPreferred)
    }

    fun clearValidationError() {
        if (state.value.validationError != null) {
            state.value = state.value.copy(validationError = null)
        }
    }

    fun beginSession(
        entryMode: EntryMode,
        draftAssetKeys: Set<String>,
        draftAttachments: List<SourceAsset>,
        draftHasApplicableSource: Boolean,
    ) {
        selectedAssets.clear()
        inaccessibleKeys.clear()
        // The non-zero nanoTime id marks the session active and sets it apart from earlier
        // sessions, and the tab always starts on CLOUD.
        state.value = UiState(
            sessionId = System.nanoTime(),
            entryMode = entryMode,
            activeTab = ImageSource.CLOUD,
            rawPreferred = rawPreferred,
            draftAssetKeys = draftAssetKeys,
            draftAttachments = draftAttachments,
            draftHasApplicableSource = draftHasApplicableSource,
        )
    }

    fun setActiveTab(source: ImageSource) {
        if (!state.value.isSessionActive) return
        state.value = state.value.copy(activeTab = source)
    }

    fun setRawPreferred(value: Boolean) {
        // unavailableAssetIds is recomputed because whether an asset has a usable variant depends
        // on the raw flag, while pendingSelection itself is left unchanged.
        if (!state.value.isSessionActive || !state.value.canToggleRaw) return
        state.value = state.value.copy(
            rawPreferred = value,
            unavailableAssetIds = selectedAssetKeys(value),
        )
    }

    fun toggleAsset(asset: SourceAsset) {
        val current = state.value
        if (!current.isSessionActive) return
        val key = ImageSelectionPolicy.dedupeKey(asset)
        // The order of checks matters: a picked asset is deselected, a draft asset is removed from
        // the draft, and only a new asset goes through the limit check.
        if (selectedAssets.containsKey(key)) {
            selectedAssets.remove(key)
            inaccessibleKeys.remove(key)
            updatePendingSelection()
            return
        }
        if (current.draftAssetKeys.contains(key)) {
            removeDraftAsset(asset)
            return
        }
        // Reserved counts and bytes are passed as pending, so the limits cover both this session's
        // picks and what is already reserved.
        val (cloudReserved, cloudBytes) = currentReserved()
        when (val decision = ImageSelectionPolicy.checkAddition(
            current = selectedAssets.values.toList(),
            candidate = asset,
            preferRaw = current.rawPreferred,
            pendingCount = cloudReserved,
            pendingBytes = cloudBytes,
            maxImages = maxSelection,
            maxTotalBytes = maxTotalBytes,
        )) {
            is ImageSelectionPolicy.AddCheck.Allowed -> {
                selectedAssets[key] = asset
                updatePendingSelection()
            }
            is ImageSelectionPolicy.AddCheck.Blocked -> {
                // A blocked addition leaves the selection as it was and only shows the error.
                state.value = current.copy(validationError = decision.error.code)
            }
        }
    }

    fun removeDraftAsset(asset: SourceAsset) {
        val current = state.value
        if (!current.isSessionActive) return
        val key = ImageSelectionPolicy.dedupeKey(asset)
        // A key that is not a draft is handled as a plain deselection of a picked asset.
        if (!current.draftAssetKeys.contains(key)) {
            selectedAssets.remove(key)
            inaccessibleKeys.remove(key)
            updatePendingSelection()
            return
        }
        draftRemover(asset)
        // Drafts match on identity.assetKey, and the applicable flag is rebuilt from the remaining
        // attachments; with drafts CLOUD a and PHONE b, removing a leaves only PHONE, so the flag
        // becomes false.
        val nextAttachments = current.draftAttachments.filterNot {
            it.identity.assetKey == key
        }
        val nextKeys = current.draftAssetKeys - key
        state.value = current.copy(
            draftAssetKeys = nextKeys,
            draftAttachments = nextAttachments,
            draftHasApplicableSource = nextAttachments.any { it.identity.source != ImageSource.PHONE },
        )
    }

    // Replaces a picked asset with a newer copy of it; assets that are not picked are ignored, and
    // there is no session check.
    fun updateAsset(asset: SourceAsset) {
        val key = asset.identity.assetKey
        if (!selectedAssets.containsKey(key)) return
        selectedAssets[key] = asset
        updatePendingSelection()
    }

    fun updateAccessibility(checkedKeys: Set<String>, inaccessibleKeys: Set<String>) {
        if (!state.value.isSessionActive) return
        // Clears the status of every checked key, then marks those reported inaccessible that are
        // still picked; with {a, b} marked, checked {a} and nothing reported, only b stays marked,
        // and unchecked keys keep their old status.
        this.inaccessibleKeys.removeAll(checkedKeys)
        this.inaccessibleKeys.addAll(inaccessibleKeys.intersect(selectedAssets.keys))
        updatePendingSelection()
    }

    fun nextStep(): NextStepResult {
        val current = state.value
        // Without an active session the result is Blocked, and validationError is not set.
        if (!current.isSessionActive) return NextStepResult.Blocked(ShareErrorCode.UNSUPPORTED_FORMAT)
        // An inaccessible pick blocks before any limit check is made.
        if (selectedAssets.keys.any { it in inaccessibleKeys }) {
            val error = ShareErrorCode.SOURCE_MISSING
            state.value = state.value.copy(validationError = error)
            return NextStepResult.Blocked(error)
        }
        // Re-check when the reserved attachments changed while the check was running.
        val startedRevision = revisionProvider()
        val initialCheck = checkNextStep(current)
        // The check is repeated only once; a second revision change during the repeat is not
        // detected.
        val finalCheck = if (revisionProvider() != startedRevision) checkNextStep(current) else initialCheck
        if (finalCheck is ImageSelectionPolicy.NextStepCheck.Ready) {
            return NextStepResult.Ready(finalCheck.attachments)
        }
        val blocked = finalCheck as ImageSelectionPolicy.NextStepCheck.Blocked
        val error = blocked.error.code
        state.value = state.value.copy(validationError = error)
        return NextStepResult.Blocked(error)
    }

    // Rebuilds the published list and the unavailable ids from selectedAssets.
    fun updatePendingSelection() {
        val rawPreferred = state.value.rawPreferred
        state.value = state.value.copy(
            pendingSelection = selectedAssets.values.toList(),
            unavailableAssetIds = selectedAssetKeys(rawPreferred),
        )
    }

    private fun checkNextStep(current: UiState): ImageSelectionPolicy.NextStepCheck {
        val (cloudReserved, cloudBytes) = currentReserved()
        return ImageSelectionPolicy.checkNextStep(
            assets = selectedAssets.values.toList(),
            preferRaw = current.rawPreferred,
            pendingCount = cloudReserved,
            pendingBytes = cloudBytes,
            maxImages = maxSelection,
            maxTotalBytes = maxTotalBytes,
        )
    }

    // Ids of selected assets that have no usable variant or are marked inaccessible.
    fun selectedAssetKeys(rawPreferred: Boolean): Set<String> =
        selectedAssets.values.filter {
            ImageSelectionPolicy.selectVariant(it, rawPreferred) == null ||
                it.identity.assetKey in inaccessibleKeys
        }.map { it.identity.id }.toSet()

    // Called on every check, so limits always use the reserved (count, bytes) at that moment.
    fun currentReserved(): Pair<Int, Long> = reservedProvider()

    companion object ErrorKeys {
        // Only these three codes have message keys; any other code gives null.
        fun errorMessageKey(code: ShareErrorCode): String? = when (code) {
            ShareErrorCode.TOO_MANY_IMAGES -> "voice_assistant_70"
            ShareErrorCode.TOTAL_BYTES_EXCEEDED -> "voice_assistant_76"
            ShareErrorCode.SOURCE_MISSING -> "voice_assistant_72"
            else -> null
        }
    }
}
