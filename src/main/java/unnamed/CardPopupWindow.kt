/*
 * Shows a RecyclerView list inside a rounded card as a drop-down popup below an anchor view, with
 * a scroll thumb drawn over the list by an item decoration. showAt checks the space below the
 * anchor, sizes the window to the item count within a cap, and shows it. After layout it turns
 * focus on and re-applies immersive flags so the system bars stay hidden. scrollToItem posts its
 * scroll so it runs after the list has been laid out.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

class CardPopupWindow(
    context: Context,
    adapter: RecyclerView.Adapter<*>
) : PopupWindow(context) {

    /**
     * Built once and used both as the card's only child and by scrollToItem; the stock scrollbar
     * is turned off because ScrollbarDecoration draws its own.
     */
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        addItemDecoration(ScrollbarDecoration())
    }

    init {
        contentView = MaterialCardView(context).apply {
            radius = context.resources.getDimension(R.dimen.dl_radius_large)
            cardElevation = 0f
            strokeWidth = 0
            setCardBackgroundColor(context.getColor(R.color.dl_color_surface_container_highest_dark))
            addView(
                list,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        // Starting size only; showAt sets width and height again on every show.
        width = 141.dp
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = true
        inputMethodMode = INPUT_METHOD_NOT_NEEDED
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 8.dp.toFloat()
    }

    fun scrollToItem(position: Int) {
        list.post { list.scrollToPosition(position) }
    }

    fun showAt(anchor: View, itemCount: Int) {
        // Does nothing for an empty list, a popup already on screen, or an anchor with no window.
        if (itemCount <= 0 || isShowing || !anchor.isAttachedToWindow) return

        val visibleFrame = Rect()
        anchor.getWindowVisibleDisplayFrame(visibleFrame)
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        // Space from the anchor's bottom edge to the bottom of the visible frame, minus the same
        // 8dp gap later used as the drop-down's y offset.
        val availableHeight = visibleFrame.bottom - anchorLocation[1] - anchor.height - 8.dp
        if (availableHeight <= 0) return

        width = 141.dp
        // Each row counts as 48dp, capped at 240dp and at the free space: 3 items give 144dp,
        // while 10 items give 480dp, cut to 240dp or to availableHeight if that is smaller.
        height = minOf(itemCount * 48.dp, minOf(240.dp, availableHeight))
        // The window is shown unfocusable; focus is only turned on in refreshFocus once the popup
        // is up.
        isFocusable = false
        hideSystemBars(anchor)
        showAsDropDown(anchor, 0, 8.dp, Gravity.RIGHT)
        // Posted so it runs after the popup's content is attached.
        contentView.post { refreshFocus(anchor) }
    }

    private fun hideSystemBars(anchor: View) {
        contentView.apply {
            // Keeps the anchor root's existing flags and adds the immersive ones; the insets
            // controller call below hides the bars a second way.
            systemUiVisibility = anchor.rootView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            ViewCompat.getWindowInsetsController(contentView)?.hide(
                WindowInsetsCompat.Type.systemBars()
            )
        }
    }

    /**
     * Hides the bars, turns focus on and applies it with update(), then hides them again one frame
     * later, checking that the popup was not dismissed in the meantime.
     */
    private fun refreshFocus(anchor: View) {
        if (!isShowing) return
        hideSystemBars(anchor)
        isFocusable = true
        update()
        contentView.post {
            if (isShowing) hideSystemBars(anchor)
        }
    }

    // Draws a rounded scroll thumb along the right edge of the list.
    private class ScrollbarDecoration : RecyclerView.ItemDecoration() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x8C000000.toInt() }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val range = parent.computeVerticalScrollRange()
            val extent = parent.computeVerticalScrollExtent()
            // Draws no thumb when the content fits or nothing is measured yet.
            if (range <= extent || extent <= 0) return
            // With range 480, extent 240 and height 240, the thumb is 120 tall; at scroll offset
            // 120 its top sits at (240 - 120) * 120 / 240 = 60.
            val thumbHeight = extent * parent.height.toFloat() / range
            val thumbOffset = (parent.height - thumbHeight) *
                parent.computeVerticalScrollOffset() /
                (range - extent).coerceAtLeast(1).toFloat()
            val thumbWidth = 8.dp.toFloat()
            val right = parent.width - 0.dp.toFloat()
            canvas.drawRoundRect(
                RectF(right - thumbWidth, thumbOffset, right, thumbOffset + thumbHeight),
                thumbWidth / 2f,
                thumbWidth / 2f,
                paint
            )
        }
    }
}
