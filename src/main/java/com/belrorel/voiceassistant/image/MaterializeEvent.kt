/*
 * Events from materialize: byte progress with a total that may be unknown, a finished file, or
 * idle.
 */
package com.belrorel.voiceassistant.image

sealed interface MaterializeEvent {
    data class Progress(val doneBytes: Long, val totalBytes: Long?) : MaterializeEvent
    data class FileReady(val original: PreparedOriginal) : MaterializeEvent

    object Idle : MaterializeEvent
}
