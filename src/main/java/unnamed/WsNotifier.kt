package unnamed

import androidx.lifecycle.Observer

/**
 * Hands the device responses dispatched through [TaggedLiveDataRegistry] to a listener as
 * [WsAction.Event] values; responses with no event are not passed on. The registration ends with
 * TaggedLiveDataRegistry.unregister(owner), as the base view model and screens already call.
 */
class WsNotifier private constructor() {

    fun addListener(owner: Any, tag: Any, listener: (WsAction) -> Unit) {
        TaggedLiveDataRegistry.observe2(owner, tag, Observer<Any?> { response ->
            WsAction.of(response).forEach(listener)
        })
    }

    companion object {
        val instance: WsNotifier by lazy { WsNotifier() }
    }
}
