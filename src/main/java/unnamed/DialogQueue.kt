package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows the activity's dialogs one at a time. An entry waits until no queued dialog is on screen;
 * then the waiting entry with the lowest priority number is shown under its key as the fragment
 * tag. A queued dialog that is dismissed shows the next; [showNext] shows one once none is up.
 * While the activity's state is saved nothing is shown; the queue goes
 * on when the activity resumes.
 */
class DialogQueue(private val activity: FragmentActivity) {

    class Entry(
        val dialog: DialogFragment,
        val key: String,
        val priority: Int,
        val onDismiss: ((DialogFragment) -> Unit)?,
    )

    private val waiting = mutableListOf<Entry>()
    private val shown = mutableListOf<Entry>()
    private var current: Entry? = null

    init {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    val entry = shown.firstOrNull { it.dialog === f } ?: return
                    shown.remove(entry)
                    entry.onDismiss?.invoke(entry.dialog)
                    if (current === entry && !activity.isChangingConfigurations) {
                        current = null
                        showNext()
                    }
                }
            },
            false,
        )
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (current == null) showNext()
            }
        })
    }

    /** Queues the entry, replacing a waiting one of the same key, and shows it if nothing is up. */
    fun enqueue(entry: Entry) {
        if (current?.dialog === entry.dialog) return
        waiting.removeAll { it.key == entry.key }
        waiting.add(entry)
        if (current == null) showNext()
    }

    /**
     * Shows the waiting entry that comes first, if any. While a queued dialog is on screen (or
     * being shown) this does nothing: its dismissal shows the next.
     */
    fun showNext() {
        if (current?.dialog?.isRemoving == false) return
        current = null
        val fm = activity.supportFragmentManager
        if (activity.isFinishing || activity.isDestroyed || fm.isStateSaved) return
        val next = waiting.minByOrNull { it.priority } ?: return
        waiting.remove(next)
        current = next
        shown.add(next)
        if (!next.dialog.isAdded) next.dialog.show(fm, next.key)
    }

    /** Shows the next waiting entry once the main thread is free, unless a queued dialog is up. */
    fun postShowNext() {
        Handler(Looper.getMainLooper()).post { if (current == null) showNext() }
    }

    /** Drops the entries of this key; a current one of it no longer holds the queue. */
    fun remove(key: String) {
        waiting.removeAll { it.key == key }
        if (current?.key == key) current = null
    }

    /** Drops the entry of this dialog; a current one no longer holds the queue. */
    fun remove(dialog: DialogFragment?) {
        dialog ?: return
        waiting.removeAll { it.dialog === dialog }
        if (current?.dialog === dialog) current = null
    }

    fun clear() {
        waiting.clear()
        current = null
    }
}
