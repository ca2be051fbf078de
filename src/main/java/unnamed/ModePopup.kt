/*
 * A single-choice popup whose content is a RecyclerView driven by ScheduleModeAdapter. The adapter
 * receives the string ids and the ticked index. Its item click reports the position to the
 * listener set through setOnItemSelected, then closes the popup.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.adapter.ScheduleModeAdapter

/** Single choice among [values] (string resource ids) with a tick on [selectedIndex]; reports the chosen position. */
class ModePopup(context: Context, values: List<Int>, selectedIndex: Int) : PopupWindow(context) {
    /**
     * Null until setOnItemSelected is called; a tap before then only closes the popup.
     */
    private var onItemSelected: ((Int) -> Unit)? = null

    init {
        val adapter = ScheduleModeAdapter()
        adapter.items = values
        adapter.selectedIndex = selectedIndex
        // The reported position is an index into values, so 1 means values[1].
        adapter.setOnItemClickListener { _, _, position ->
            onItemSelected?.invoke(position)
            dismiss()
        }
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            setBackgroundColor(context.getColor(R.color.dl_color_surface_container_highest_dark))
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, so the popup takes back-key events and closes on them as well as on outside
        // touches.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOnItemSelected(listener: (Int) -> Unit) {
        onItemSelected = listener
    }
}
