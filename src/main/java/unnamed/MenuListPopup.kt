/*
 * Builds a popup in code from (string resource id, code) pairs. init lays out one TextView per
 * pair in a vertical LinearLayout. Tapping an item passes that pair's code to onItemClick and then
 * closes the popup. Subclasses assign onItemClick after construction; it is read at tap time, so
 * while it is still null a tap only closes the popup.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.belrorel.dwarflab.R

/**
 * A popup listing text items (string resource id to the code it reports); the schedule detail
 * popups build on it. A tap reports the item's code and closes the popup.
 */
open class MenuListPopup(context: Context, items: List<Pair<Int, Int>>) : PopupWindow(context) {
    /**
     * Protected so that subclasses such as ModeSelectPopup can attach their own listener.
     */
    protected var onItemClick: ((Int) -> Unit)? = null

    init {
        // Sizes are set in dp and converted to pixels with the screen density; at density 2.0, the
        // 16 dp side padding becomes 32 px.
        val density = context.resources.displayMetrics.density
        val padH = (16 * density).toInt()
        val padV = (10 * density).toInt()
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.dl_color_surface_container_highest_dark))
            items.forEach { (textRes, code) ->
                addView(TextView(context).apply {
                    setText(textRes)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(padH, padV, padH, padV)
                    minWidth = (112 * density).toInt()
                    minHeight = (48 * density).toInt()
                    setTextColor(context.getColor(R.color.dl_color_on_surface))
                    setOnClickListener {
                        onItemClick?.invoke(code)
                        dismiss()
                    }
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // The item container paints its own colour, so the window background is left transparent.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
