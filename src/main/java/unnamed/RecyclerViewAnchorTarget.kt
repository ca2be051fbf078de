/*
 * Finds a child view by id inside the RecyclerView item at a position supplied per step, for use
 * as a guide anchor. resolveView checks the current layout once. awaitAnchorView polls about every
 * 16 ms, scrolling to the position on each pass, until the view is visible or timeoutMillis
 * elapses. Both return null when readiness fails, when the RecyclerView or adapter is missing, or
 * when the position is out of range.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget
import kotlinx.coroutines.delay

class RecyclerViewAnchorTarget<T : Any> @JvmOverloads constructor(
    private val recyclerViewProvider: (T) -> RecyclerView?,
    private val globalPositionProvider: (T) -> Number,
    @param:IdRes private val viewId: Int,
    private val readiness: (T) -> Boolean = { true },
    private val timeoutMillis: Long = 2500L,
) : AnchorTarget<T> {

    override fun resolveView(step: T): View? {
        if (!readiness(step)) return null

        val recyclerView = recyclerViewProvider(step) ?: return null
        val adapter = recyclerView.adapter ?: return null

        // The provider may return any Number; toInt truncates, so 3.7 becomes position 3.
        val position = globalPositionProvider(step).toInt()
        if (position < 0 || position >= adapter.itemCount) return null

        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        val view = holder?.itemView?.findViewById<View>(viewId)

        return view.takeIf { isViewVisible(it) }
    }

    // Returns null when not ready or on timeout, else the visible view.
    override suspend fun awaitAnchorView(step: T): View? {
        if (!readiness(step)) return null

        val recyclerView = recyclerViewProvider(step) ?: return null
        // uptimeMillis is monotonic, so the timeout is not affected by wall-clock changes.
        val start = SystemClock.uptimeMillis()

        while (SystemClock.uptimeMillis() - start < timeoutMillis) {
            val adapter = recyclerView.adapter
            // Adapter and position are read again on each pass, since the list may fill or the
            // position may change while waiting.
            val position = globalPositionProvider(step).toInt()
            if (adapter != null && adapter.itemCount > 0 && position in 0 until adapter.itemCount) {
                recyclerView.scrollToPosition(position)
                // The scroll and posted layout take effect later, so the holder is often found
                // only on a following pass.
                recyclerView.post { recyclerView.requestLayout() }
                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                val target = holder?.itemView?.findViewById<View>(viewId)
                if (isViewVisible(target)) return target
            }
            delay(16L)
        }
        return null
    }

    private fun isViewVisible(view: View?): Boolean {
        // isShown also requires every ancestor to be visible, and the size check excludes views
        // that are not laid out yet.
        return view != null && view.isShown && view.width > 0 && view.height > 0
    }
}
