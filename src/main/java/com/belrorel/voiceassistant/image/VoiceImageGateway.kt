/*
 * Declares the remote operations for image attachments in a chat session. Local originals and
 * thumbnails upload as flows of progress events. An ObjectReference from a stored upload can be
 * passed to attachUploadedOriginal to obtain an OriginalAttachment, while cloud originals yield
 * one directly. addAttachment combines an original with a thumbnail payload and returns the
 * RemoteAttachment whose identities AttachmentState checks.
 */
package com.belrorel.voiceassistant.image

import kotlinx.coroutines.flow.Flow

import unnamed.AttemptInfo
import unnamed.ChatSession
import unnamed.ObjectReference
import unnamed.OriginalAttachment
import unnamed.RemoteAttachment
import unnamed.SourceKey
import unnamed.SourceVariant
import unnamed.ChatSubmitRequest
import unnamed.MessageRecord

interface VoiceImageGateway {
    fun uploadLocalFile(
        session: ChatSession,
        attachmentKey: String,
        original: PreparedOriginal.LocalFile,
        variant: SourceVariant,
        identity: SourceKey,
        attempt: AttemptInfo,
    ): Flow<UploadEvent>

    suspend fun uploadCloudOriginal(
        session: ChatSession,
        attachmentKey: String,
        cloud: PreparedOriginal.CloudAssetRef,
        variant: SourceVariant,
    ): OriginalAttachment

    fun streamThumbnailUpload(
        session: ChatSession,
        attachmentKey: String,
        payload: ThumbnailPayload.FileJpeg,
        attachmentObjectId: String,
        attempt: AttemptInfo,
    ): Flow<ThumbnailUploadEvent>

    suspend fun attachUploadedOriginal(
        session: ChatSession,
        attachmentKey: String,
        uploaded: ObjectReference,
        variant: SourceVariant,
        identity: SourceKey,
    ): OriginalAttachment

    suspend fun addAttachment(
        session: ChatSession,
        attachmentKey: String,
        original: OriginalAttachment,
        thumbnail: ThumbnailPayload,
        order: Int,
    ): RemoteAttachment

    /**
     * Unlike the other operations, this one takes a submit request rather than a session and
     * attachment key.
     */
    fun observeUploads(
        request: ChatSubmitRequest,
    ): Flow<ChatEvent>

    suspend fun removeByClientMessageId(
        session: ChatSession,
        clientMessageId: String,
    ): MessageRecord?
}
