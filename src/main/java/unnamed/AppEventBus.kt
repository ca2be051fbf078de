package unnamed

import android.os.Looper
import androidx.lifecycle.Observer

/**
 * The typed front of the app's tag-numbered event bus, TaggedLiveDataRegistry: the same bus, so
 * an event dispatched there (153 from the WebSocket layer, for example) or published there (134 and
 * 135 from ActivityTracker) reaches these observers, and one posted here reaches its observers. A
 * lifecycle owner is observed for its lifetime, anything else until it unregisters.
 */
object AppEventBus {

    @Suppress("UNCHECKED_CAST")
    fun <T> observe(owner: Any, tag: Int, observer: Observer<T>) =
        TaggedLiveDataRegistry.observeSticky(owner, tag, observer as Observer<Any>)

    fun observe(owner: Any, tag: Int, action: (Any?) -> Unit) = observe(owner, tag, Observer<Any?> { action(it) })

    fun subscribe(owner: Any, tag: Int, action: (Any?) -> Unit) = observe(owner, tag, action)

    fun unregister(owner: Any) = TaggedLiveDataRegistry.detachRegistrant(owner)

    fun unsubscribe(owner: Any) = unregister(owner)

    /** Delivers [value] to the tag's observers, at once on the main thread, else posted to it. */
    fun post(tag: Int, value: Any?) =
        TaggedLiveDataRegistry.dispatch(tag, value, Looper.getMainLooper().thread == Thread.currentThread())
}
