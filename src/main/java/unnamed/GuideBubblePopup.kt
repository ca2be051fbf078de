/*
 * Fills the shared guide-step bubble layout from a GuideBubbleBean and shows it as a PopupWindow
 * below an anchor view. Closing it hands control back through GuidePrefs and the app view model's
 * guideQueue and guideLive.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.GuideBubbleBean

/**
 * One guide bubble: the bean's title, text and button. Closing it records the bubble as shown,
 * takes it off the app's guide queue and posts the next queued bubble.
 */
class GuideBubblePopup(private val bean: GuideBubbleBean, context: Context) : PopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_guide_step_bubble, null)
        view.findViewById<TextView>(R.id.guide_title)?.setText(bean.title)
        view.findViewById<TextView>(R.id.guide_message)?.setText(bean.content)
        view.findViewById<View>(R.id.guide_skip)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.guide_next)?.apply {
            setText(bean.clickText)
            // The bubble's only button goes through the overridden dismiss below, so a click also
            // advances the queue.
            setOnClickListener { dismiss() }
        }
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside touches neither take focus nor close the popup, so the button is the bubble's
        // only way out.
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun showAt(anchor: View) = showAsDropDown(anchor)

    override fun dismiss() {
        super.dismiss()
        // From here on, GuidePrefs.getIndex for this type returns the bean's index instead of -1.
        GuidePrefs.setIndex(bean.type, bean.index)
        val queue = App.getAppViewModel().guideQueue
        queue.remove(bean)
        // When the queue is now empty, firstOrNull gives null, and null is what gets posted.
        App.getAppViewModel().guideLive.postValue(queue.firstOrNull())
    }
}
