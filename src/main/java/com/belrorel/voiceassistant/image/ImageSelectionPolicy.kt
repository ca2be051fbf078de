/*
 * Checks an image selection against count, byte-size, format and availability caps, first when one
 * asset is added (checkAddition) and again just before the next step (checkNextStep), which also
 * builds the SelectedAttachment list. Both paths share selectVariant, which decides between RAW
 * and JPG, so sizes and formats are judged on the variant that would actually be sent. Cloud
 * assets count toward the image limit but never toward the byte limit. pendingCount and
 * pendingBytes add earlier items to the caps. The object keeps no state.
 */
package com.belrorel.voiceassistant.image

import unnamed.CacheState
import unnamed.GatewayError
import unnamed.GatewayStage
import unnamed.ImageFormat2
import unnamed.ImageSource
import unnamed.MimeTypes
import unnamed.SelectedAttachment
import unnamed.ShareErrorCode
import unnamed.SourceAsset
import unnamed.SourceVariant

/** 선택 시점의 cap 검증 규칙. */
object ImageSelectionPolicy {
    fun checkAddition(
        current: List<SourceAsset>,
        candidate: SourceAsset,
        preferRaw: Boolean,
        pendingCount: Int,
        pendingBytes: Long,
        maxImages: Int,
        maxTotalBytes: Long,
    ): AddCheck {
        // A duplicate (same assetKey) is allowed before any other check because it does not grow
        // the selection.
        if (current.any { sameAsset(it, candidate) }) return AddCheck.Allowed
        if (candidate.availability != CacheState.AVAILABLE) {
            return AddCheck.Blocked(GatewayError(ShareErrorCode.SOURCE_MISSING, GatewayStage.VALIDATE, retryable = false))
        }
        // Format is checked on the JPG variant even when RAW is preferred. An asset without a JPG
        // variant passes this check.
        validateFormat(candidate.identity.source, candidate.getVariant(ImageFormat2.JPG))?.let {
            return AddCheck.Blocked(it)
        }
        // >= because the candidate adds one more. With maxImages 9, pendingCount 2 and 7 current
        // assets, 9 >= 9 blocks.
        if (pendingCount + current.size >= maxImages) {
            return AddCheck.Blocked(GatewayError(ShareErrorCode.TOO_MANY_IMAGES, GatewayStage.VALIDATE, retryable = false))
        }
        val variant = selectVariant(candidate, preferRaw) ?: candidate.getVariant(ImageFormat2.JPG)
        // Cloud candidates skip both byte checks.
        if (!candidate.identity.source.isLocalSource()) return AddCheck.Allowed
        val size = variant?.sizeBytes
        // A single image larger than the whole cap is blocked even when the current total is
        // unknown.
        if (size != null && size > maxTotalBytes) {
            return AddCheck.Blocked(GatewayError(ShareErrorCode.TOTAL_BYTES_EXCEEDED, GatewayStage.VALIDATE, retryable = false))
        }
        if (variant == null) return AddCheck.Allowed
        // If any current local size is unknown, the add is allowed and the byte cap is left to
        // checkNextStep.
        val oldV = totalByteCount(current, preferRaw) ?: return AddCheck.Allowed
        val addV = variant.sizeBytes ?: return AddCheck.Allowed
        // Example: pendingBytes 100, oldV 300, addV 150 and a cap of 500 give 550 > 500, so the
        // add is blocked.
        if (pendingBytes + oldV + addV > maxTotalBytes) {
            return AddCheck.Blocked(GatewayError(ShareErrorCode.TOTAL_BYTES_EXCEEDED, GatewayStage.VALIDATE, retryable = false))
        }
        return AddCheck.Allowed
    }

    sealed interface AddCheck {
        object Allowed : AddCheck
        data class Blocked(val error: GatewayError) : AddCheck
    }

    /**
     * A missing variant yields no error here. checkNextStep reports missing variants separately.
     */
    fun validateFormat(source: ImageSource, variant: SourceVariant?): GatewayError? {
        if (variant == null) return null
        return if (MimeTypes.format.accepts(source, variant.kind)) null
        else GatewayError(ShareErrorCode.UNSUPPORTED_FORMAT, GatewayStage.VALIDATE, retryable = false)
    }

    /**
     * Any source other than CLOUD, including PHONE and DWARF, counts toward byte limits.
     */
    private fun ImageSource.isLocalSource(): Boolean = this != ImageSource.CLOUD

    fun dedupeKey(asset: SourceAsset): String = asset.identity.assetKey

    /**
     * Identity is decided by assetKey alone.
     */
    fun sameAsset(a: SourceAsset, b: SourceAsset): Boolean = a.identity.assetKey == b.identity.assetKey

    /** 기존 order의 최댓값 다음부터 순서대로 order를 다시 매긴다. */
    fun reindexOrders(attachments: List<SelectedAttachment>, existingOrders: List<Int>): List<SelectedAttachment> {
        // An empty existing list starts at 0. With existingOrders [0, 3], base is 4 and the new
        // items get 4, 5, …
        val base = (existingOrders.maxOrNull() ?: -1) + 1
        // Every field is passed through unchanged except the fourth argument, which receives the
        // new order.
        return attachments.mapIndexed { index, attachment ->
            attachment.copy(attachment.localId, attachment.identity, attachment.selectedVariant, base + index, attachment.sourceDeviceId, attachment.displayPreviewRef)
        }
    }

    /**
     * True as soon as one asset comes from anything other than PHONE.
     */
    fun containsNonPhoneSource(selection: List<SourceAsset>): Boolean =
        selection.count { it.identity.source != ImageSource.PHONE } >= 1

    /**
     * RAW is chosen only when preferRaw is set, the asset is an astro asset and it is not from
     * PHONE, with JPG as the fallback. Otherwise only JPG is used, and null means no usable
     * variant.
     */
    fun selectVariant(asset: SourceAsset, preferRaw: Boolean): SourceVariant? =
        if (preferRaw && asset.isAstroAsset && asset.identity.source != ImageSource.PHONE) {
            asset.getVariant(ImageFormat2.RAW) ?: asset.getVariant(ImageFormat2.JPG)
        } else {
            asset.getVariant(ImageFormat2.JPG)
        }

    /** 로컬 asset만 합산한다. 어떤 로컬 asset이라도 변형이 없거나 크기를 모르거나 음수면 null. */
    fun totalByteCount(assets: List<SourceAsset>, preferRaw: Boolean): Long? {
        var total = 0L
        for (asset in assets) {
            // Cloud assets are skipped, so an empty or all-cloud list totals 0.
            if (!asset.identity.source.isLocalSource()) continue
            val variant = selectVariant(asset, preferRaw) ?: return null
            val size = variant.sizeBytes ?: return null
            if (size < 0) return null
            total += size
        }
        return total
    }

    /**
     * The result is keyed by identity.id, not by assetKey.
     */
    fun collectBlockedIds(assets: List<SourceAsset>, preferRaw: Boolean): Set<String> =
        assets.filter { selectVariant(it, preferRaw) == null }
            .map { it.identity.id }
            .toSet()

    sealed interface NextStepCheck {
        data class Ready(val attachments: List<SelectedAttachment>) : NextStepCheck
        data class Blocked(
            val error: GatewayError,
            val blockedAssetIds: Set<String> = emptySet(),
        ) : NextStepCheck
    }

    /** 다음 단계 진입 직전 최종 검증 — capacity/RAW 가용성/포맷/크기. */
    fun checkNextStep(
        assets: List<SourceAsset>,
        preferRaw: Boolean,
        localIdOf: (SourceAsset) -> String = { "${it.identity.source.name.lowercase()}:${it.identity.id}" },
        pendingCount: Int = 0,
        pendingBytes: Long = 0L,
        maxImages: Int = 9,
        maxTotalBytes: Long = 524_288_000L,
    ): NextStepCheck {
        // An empty selection is reported as UNSUPPORTED_FORMAT.
        if (assets.isEmpty()) {
            return NextStepCheck.Blocked(GatewayError(ShareErrorCode.UNSUPPORTED_FORMAT, GatewayStage.VALIDATE, retryable = false))
        }
        // > rather than >= because assets is already the whole selection. With 9 assets and
        // pendingCount 0, the check passes.
        if (pendingCount + assets.size > maxImages) {
            return NextStepCheck.Blocked(GatewayError(ShareErrorCode.TOO_MANY_IMAGES, GatewayStage.VALIDATE, retryable = false))
        }

        // All assets without a variant are reported together, before the per-asset loop stops at
        // the first problem.
        val blockedIds = collectBlockedIds(assets, preferRaw)
        if (blockedIds.isNotEmpty()) {
            return NextStepCheck.Blocked(
                error = GatewayError(ShareErrorCode.RAW_UNAVAILABLE, GatewayStage.VALIDATE, retryable = false),
                blockedAssetIds = blockedIds,
            )
        }

        var totalBytes = pendingBytes
        for (asset in assets) {
            val variant = selectVariant(asset, preferRaw) ?: return NextStepCheck.Blocked(
                error = GatewayError(ShareErrorCode.RAW_UNAVAILABLE, GatewayStage.VALIDATE, retryable = false),
                blockedAssetIds = blockedIds,
            )
            // The format is checked on the variant that will be sent, which may be RAW. The error
            // names only this asset.
            validateFormat(asset.identity.source, variant)?.let { error ->
                return NextStepCheck.Blocked(error, setOf(asset.identity.id))
            }
            // A negative or unknown local size blocks with a retryable error. The one exception is
            // a DWARF RAW variant, which passes and adds nothing to totalBytes.
            if (asset.identity.source.isLocalSource()) {
                val size = variant.sizeBytes
                if (size != null) {
                    if (size < 0) {
                        return NextStepCheck.Blocked(GatewayError(ShareErrorCode.SOURCE_SIZE_UNKNOWN, GatewayStage.VALIDATE, retryable = true))
                    }
                    totalBytes += size
                } else if (variant.format == ImageFormat2.RAW && asset.identity.source == ImageSource.DWARF) {
                    // DWARF RAW는 크기를 몰라도 통과시킨다
                } else {
                    return NextStepCheck.Blocked(GatewayError(ShareErrorCode.SOURCE_SIZE_UNKNOWN, GatewayStage.VALIDATE, retryable = true))
                }
            }
        }
        // Compared only after every per-asset check. The default cap is 500 × 1024 × 1024 bytes.
        if (totalBytes > maxTotalBytes) {
            return NextStepCheck.Blocked(GatewayError(ShareErrorCode.TOTAL_BYTES_EXCEEDED, GatewayStage.VALIDATE, retryable = false))
        }

        return NextStepCheck.Ready(
            assets.mapIndexed { index, asset ->
                val variant = selectVariant(asset, preferRaw) ?: return NextStepCheck.Blocked(
                    error = GatewayError(ShareErrorCode.RAW_UNAVAILABLE, GatewayStage.VALIDATE, retryable = false),
                    blockedAssetIds = blockedIds,
                )
                // Orders are list indices starting at 0, not reindexed. The default localIdOf
                // turns a PHONE asset with id "42" into "phone:42". sourceDeviceId is set only for
                // DWARF assets.
                SelectedAttachment(
                    localIdOf(asset),
                    asset.identity,
                    variant,
                    index,
                    if (asset.identity.source == ImageSource.DWARF) asset.identity.deviceId else null,
                    asset.displayPreview ?: "",
                )
            },
        )
    }
}
