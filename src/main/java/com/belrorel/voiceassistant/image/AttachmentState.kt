/*
 * Holds one image attachment's progress as an immutable value: the local original and thumbnail
 * states, plus the server-side attachment, all checked against a single source identity.
 */
package com.belrorel.voiceassistant.image

import unnamed.ChatSession
import unnamed.GatewayError
import unnamed.RemoteAttachment
import unnamed.SourceKey

/**
 * With its defaults, an entry is not removed and has no server-side attachment yet.
 */
data class AttachmentState(
    val localId: String,
    val sessionKey: ChatSession,
    val identity: SourceKey,
    val order: Int,
    val taskVersion: Long,
    val originalState: OriginalState,
    val thumbnailState: ThumbnailState,
    val removed: Boolean = false,
    val remoteAttachment: RemoteAttachment? = null,
    val displayPreviewRef: String = "",
) {
    /** True when original, thumbnail and remote attachment are all ready for the current identity. */
    val isSynced: Boolean
        get() = !removed &&
            originalState is OriginalState.Ready &&
            thumbnailState is ThumbnailState.Ready &&
            remoteAttachment != null &&
            originalState.original.identity == identity &&
            thumbnailState.payload.identity == identity &&
            remoteAttachment.original.identity == identity &&
            remoteAttachment.thumbnail.identity == identity

    /**
     * Reports the original's failure first, so a thumbnail failure shows only when the original
     * has not failed; null means neither state is Failed.
     */
    val error: GatewayError?
        get() = (originalState as? OriginalState.Failed)?.error
            ?: (thumbnailState as? ThumbnailState.Failed)?.error
}
