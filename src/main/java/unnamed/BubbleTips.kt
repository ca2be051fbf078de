package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.R

/** A short tip in a bubble next to the view it is about. */
object BubbleTips {

    private const val SHOW_MILLIS = 3000L

    /**
     * Shows [text] in a bubble below [anchor], moved by [xOffset] and [yOffset] pixels. It closes on
     * a tap outside it, after three seconds, or with [root]'s window.
     */
    fun show(context: Context, root: View, anchor: View, text: String, xOffset: Int, yOffset: Int) {
        if (!root.isAttachedToWindow) return
        val density = context.resources.displayMetrics.density
        val bubble = TextView(context).apply {
            this.text = text
            setTextColor(ContextCompat.getColor(context, R.color.dl_color_title_text_dark))
            val padding = (12 * density + 0.5f).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(ContextCompat.getColor(context, R.color.dl_color_bg_3_dark))
            }
        }
        val popup = PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.showAsDropDown(anchor, xOffset, yOffset)
        val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                if (popup.isShowing) popup.dismiss()
            }
        }
        root.addOnAttachStateChangeListener(detachListener)
        popup.setOnDismissListener { root.removeOnAttachStateChangeListener(detachListener) }
        root.postDelayed({ if (popup.isShowing) popup.dismiss() }, SHOW_MILLIS)
    }
}
