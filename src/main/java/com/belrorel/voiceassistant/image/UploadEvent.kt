/*
 * Events from an original-file upload: byte progress, the stored object reference, and a Completed
 * marker.
 */
package com.belrorel.voiceassistant.image

import unnamed.ObjectReference

sealed interface UploadEvent {
    data class Progress(val doneBytes: Long, val totalBytes: Long?) : UploadEvent
    data class ObjectStored(val objectRef: ObjectReference) : UploadEvent
    object Completed : UploadEvent
}
