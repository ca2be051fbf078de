/*
 * Events from a thumbnail upload stream: byte progress, the stored URL payload, and a Done marker.
 */
package com.belrorel.voiceassistant.image

sealed interface ThumbnailUploadEvent {
    data class Progress(
        val doneBytes: Long,
        val totalBytes: Long?,
    ) : ThumbnailUploadEvent

    data class Stored(
        val payload: ThumbnailPayload.UrlJpeg,
    ) : ThumbnailUploadEvent

    object Done : ThumbnailUploadEvent
}
