/*
 * Finds a view inside a RecyclerView item for a host, either at once or by scrolling and polling.
 * Both paths first check readiness and then fetch the RecyclerView and the adapter position from
 * the host's providers. The position must lie within the adapter's item count, and the item view
 * is narrowed to containerViewId when one is given. A view counts only when it is shown and has a
 * non-zero width and height. Any failed step yields null rather than an error.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget
import kotlinx.coroutines.delay

public class RecyclerAnchorTarget<T : Any> @JvmOverloads constructor(
    private val recyclerViewProvider: (T) -> RecyclerView?,
    private val adapterPositionProvider: (T) -> Int,
    private val containerViewId: Int? = null,
    private val readiness: (T) -> Boolean = { true },
    private val timeoutMillis: Long = 2_500L,
) : AnchorTarget<T> {
    override fun resolveView(host: T): View? {
        if (!readiness(host)) return null
        val recyclerView = recyclerViewProvider(host) ?: return null
        val adapter = recyclerView.adapter ?: return null
        val position = adapterPositionProvider(host)
        // Negative positions and positions at or past itemCount are rejected; with 5 items, only 0
        // through 4 pass.
        if (position !in 0 until adapter.itemCount) return null
        // An item that is not currently bound gives null, because this path never scrolls.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: return null
        val candidate = findViewByContainerId(holder.itemView, containerViewId)
        return candidate.takeIf { it.isVisibleWithSize() }
    }

    // Scrolls to the item and polls until its view is laid out and visible, or the timeout elapses.
    override suspend fun awaitAnchorView(host: T): View? {
        if (!readiness(host)) return null
        val recyclerView = recyclerViewProvider(host) ?: return null
        val start = SystemClock.uptimeMillis()
        // Uptime is monotonic, so wall-clock changes cannot stretch or cut the wait. With the
        // default 2500 ms and a 16 ms delay, the loop makes at most about 156 passes.
        while (SystemClock.uptimeMillis() - start < timeoutMillis) {
            val adapter = recyclerView.adapter
            // The adapter and position are re-read on each pass, so an adapter attached late or a
            // position that changes is picked up.
            val position = adapterPositionProvider(host)
            if (adapter != null &&
                adapter.itemCount > 0 &&
                position in 0 until adapter.itemCount
            ) {
                recyclerView.scrollToPosition(position)
                // The layout request is queued on the view's message queue, so the holder may only
                // appear on a later iteration after the delay.
                recyclerView.post { recyclerView.requestLayout() }
                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                val candidate = findViewByContainerId(holder?.itemView, containerViewId)
                if (candidate.isVisibleWithSize()) {
                    return candidate
                }
            }
            // About one frame at 60 Hz; timing out returns null without error.
            delay(16L)
        }
        return null
    }

    private fun View?.isVisibleWithSize(): Boolean {
        return this != null && isShown && width > 0 && height > 0
    }

    fun findViewByContainerId(root: View?, containerViewId: Int?): View? {
        if (root == null) return null
        // A null id returns the whole item view; otherwise findViewById searches the item view's
        // subtree and may return null.
        return if (containerViewId == null) root else root.findViewById(containerViewId)
    }
}
