/*
 * Describes a finished JPEG thumbnail as either a local file or a remote URL. Both forms carry
 * dimensions, byte length, preview role and version, and the source identity that
 * AttachmentState.isSynced compares with the attachment's current identity.
 */
package com.belrorel.voiceassistant.image

import java.io.File

import unnamed.PreviewRole
import unnamed.SourceKey

sealed interface ThumbnailPayload {
    val identity: SourceKey

    data class FileJpeg(
        val file: File,
        val encoderVersion: Int,
        val mime: String,
        val width: Int,
        val height: Int,
        val byteLength: Int,
        override val identity: SourceKey,
        val previewRole: PreviewRole,
        val previewVersion: String,
    ) : ThumbnailPayload

    data class UrlJpeg(
        val url: String,
        val expiresAt: Long?,
        val mime: String,
        val width: Int,
        val height: Int,
        val byteLength: Int,
        override val identity: SourceKey,
        val previewRole: PreviewRole,
        val previewVersion: String,
    ) : ThumbnailPayload
}
