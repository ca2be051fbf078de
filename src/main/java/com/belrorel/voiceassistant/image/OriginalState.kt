/*
 * States of an image's original: idle, fetching to the phone, pending, uploading (both with byte
 * progress whose total may be null), ready with the attachment, failed with an error, or missing.
 */
package com.belrorel.voiceassistant.image

import unnamed.GatewayError
import unnamed.OriginalAttachment

/** 이 이미지의 "원본 파일"이 폰 어디에 어떻게 있는지 */
sealed interface OriginalState {
    object Idle : OriginalState
    data class Materializing(
        val doneBytes: Long,
        val totalBytes: Long?,
    ) : OriginalState
    object Pending : OriginalState
    data class Uploading(
        val doneBytes: Long,
        val totalBytes: Long?,
    ) : OriginalState
    data class Ready(val original: OriginalAttachment) : OriginalState
    data class Failed(val error: GatewayError) : OriginalState
    object Missing : OriginalState
}
