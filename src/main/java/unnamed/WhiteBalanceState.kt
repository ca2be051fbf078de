/*
 * Holds the most recent white balance notification in a StateFlow: update replaces it, and
 * collectors receive each new value.
 */
package unnamed

import com.belrorel.dwarflab.proto.NotifyProto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The white balance the device last notified. */
object WhiteBalanceState {
    /**
     * null until the first update.
     */
    private val state = MutableStateFlow<NotifyProto.Wb?>(null)

    val flow: StateFlow<NotifyProto.Wb?> = state.asStateFlow()

    fun update(wb: NotifyProto.Wb) {
        state.value = wb
    }
}
