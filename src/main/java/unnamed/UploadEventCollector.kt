/*
 * Handles one upload's event stream: ObjectStored puts the object reference into objHolder for the
 * caller, Progress writes an Uploading state with done and total bytes into the cache under key
 * and gen, and Completed does nothing.
 */
package unnamed

import com.belrorel.voiceassistant.image.OriginalState
import com.belrorel.voiceassistant.image.UploadEvent
import kotlinx.coroutines.flow.FlowCollector

private class UploadEventCollector(
    private val cache: ImageAttachmentCache,
    private val key: ImageAttachmentCache.Key2,
    private val gen: Long,
    private val objHolder: ObjectBox<Any?>
) : FlowCollector<UploadEvent> {

    override suspend fun emit(value: UploadEvent) {
        when (value) {
            is UploadEvent.ObjectStored -> {
                objHolder.element = value.objectRef
            }

            is UploadEvent.Progress -> {
                cache.callUpdateOriginalState(key, gen) {
                    OriginalState.Uploading(value.doneBytes, value.totalBytes)
                }
            }

            UploadEvent.Completed -> Unit
        }
    }
}
