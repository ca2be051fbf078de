/*
 * A popup window whose content is one padded TextView with surface colours, sized to its text and
 * closed by a tap outside it, since it is both focusable and outside-touchable.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.belrorel.dwarflab.R

/** A text tip shown at a timeline marker; the caller fills its tv_content. */
class ScheduleLocationPopup(context: Context) : PopupWindow(context) {
    init {
        // 12 dp turned into pixels by the display density and truncated, e.g. 36 px at density
        // 3.0.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        contentView = TextView(context).apply {
            id = R.id.tv_content
            setPadding(pad, pad, pad, pad)
            setTextColor(context.getColor(R.color.dl_color_on_surface))
            setBackgroundColor(context.getColor(R.color.dl_color_surface_container_highest_dark))
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A fully transparent drawable, so only the TextView's own background colour shows.
        setBackgroundDrawable(ColorDrawable(0))
    }
}
