/*
 * Where an original comes from. Either a cloud asset referenced by assetRef, or local content that
 * may first need downloading from the device named by deviceId. Both carry the chosen variant.
 */
package com.belrorel.voiceassistant.image

import unnamed.SourceContentRef
import unnamed.SourceKey
import unnamed.SourceVariant

sealed interface OriginalSource {
    data class CloudSource(
        val identity: SourceKey,
        val assetRef: String,
        val variant: SourceVariant,
    ) : OriginalSource

    data class LocalSource(
        val contentRef: SourceContentRef,
        val requiresDeviceDownload: Boolean,
        val deviceId: String?,
        val variant: SourceVariant,
        val identity: SourceKey? = null,
        val objectId: String? = null,
    ) : OriginalSource
}
