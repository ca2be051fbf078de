/*
 * Declares a suspending encoder that turns preview parameters into a local JPEG thumbnail and
 * reports fetched bytes through a callback.
 */
package com.belrorel.voiceassistant.image

import unnamed.AttemptInfo
import unnamed.PreviewParams

interface ThumbnailEncoder {
    suspend fun encode(
        preview: PreviewParams,
        attempt: AttemptInfo,
        onFetchBytes: (downloaded: Long, total: Long?) -> Unit,
    ): ThumbnailPayload.FileJpeg
}
