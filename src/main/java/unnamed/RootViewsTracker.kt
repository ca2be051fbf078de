package unnamed

import android.view.View
import curtains.OnRootViewsChangedListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps a list of root views and notifies the registered listeners
 * when views are added or removed by index.
 */
internal class RootViewsTracker {

    /**
     * Returns a snapshot copy, so callers never see later additions or removals.
     */
    fun getViews(): List<View> = rootViews.toList()

    /**
     * Returns the live list; the copy-on-write list lets listeners be added while a notification
     * loop is running.
     */
    fun getListeners(): CopyOnWriteArrayList<OnRootViewsChangedListener> = listeners

    private val listeners = CopyOnWriteArrayList<OnRootViewsChangedListener>()

    private inner class RootViewList : ArrayList<View>() {
        override val size: Int
            get() = getViewCount()

        // When we add a view normally, we notify listeners.
        override fun add(element: View): Boolean = addWithNotify(element)

        // Removing by element goes straight to the backing list and notifies no listener; only
        // removeAt notifies.
        override fun remove(element: View): Boolean {
            if (element !is View) return false
            return removeView(element)
        }

        // When a view is removed by index, we notify listeners.
        override fun removeAt(index: Int): View {
            // Listeners get false after the view has left the list.
            val viewToRemove = super.removeAt(index)
            listeners.forEach { listener -> listener.a(viewToRemove, false) }
            return viewToRemove
        }

        override fun indexOf(element: View): Int {
            if (element !is View) return -1
            return indexOfView(element)
        }

        override fun lastIndexOf(element: View): Int {
            if (element !is View) return -1
            return lastIndexOfView(element)
        }

        override fun contains(element: View): Boolean {
            if (element !is View) return false
            return containsView(element)
        }

        fun addWithNotify(view: View): Boolean {
            // Listeners get true before the view is in the list, so they cannot yet find it there.
            listeners.forEach { listener -> listener.a(view, true) }
            return super.add(view)
        }

        // Direct calls to the ArrayList implementation, without notifying listeners.
        fun containsView(view: View): Boolean = super.contains(view)

        fun removeView(view: View): Boolean = super.remove(view)

        fun indexOfView(view: View): Int = super.indexOf(view)

        fun lastIndexOfView(view: View): Int = super.lastIndexOf(view)

        fun getViewCount(): Int = super.size
    }

    /**
     * Keeps track of root views once we've detected them.
     */
    private val rootViews = RootViewList()

    companion object {

        /**
         * Creates a RootViewsTracker whose list takes over the existing root views.
         */
        fun create(): RootViewsTracker = RootViewsTracker().also { tracker ->
            WindowInspector.mViews.set { mViews ->
                tracker.rootViews.apply { addAll(mViews) }
            }
        }
    }
}
