/*
 * Lists the states a thumbnail can be in. Only Ready carries a payload and only Failed carries an
 * error, which AttachmentState reads; the byte totals are nullable.
 */
package com.belrorel.voiceassistant.image

import unnamed.GatewayError

sealed interface ThumbnailState {
    object Empty : ThumbnailState
    data class Fetching(
        val doneBytes: Long,
        val totalBytes: Long?,
    ) : ThumbnailState

    data class Ready(
        val payload: ThumbnailPayload,
    ) : ThumbnailState

    data class Uploading(
        val doneBytes: Long,
        val totalBytes: Long?,
    ) : ThumbnailState

    object Idle : ThumbnailState
    data class Failed(
        val error: GatewayError,
    ) : ThumbnailState
}
