package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Requests from the task pages that the user sign in again; the task list host collects them and
 * shows its login dialog.
 */
object LoginEvents {
    private val mutableEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = mutableEvents

    fun emit() = mutableEvents.tryEmit(Unit)
}
