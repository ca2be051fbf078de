/*
 * Shows a non-focusable popup listing selectable shooting techniques below an anchor view.
 * setTechniques feeds the list. A row tap passes the chosen ShootingTech to the listener and
 * dismisses the popup, and every dismissal records its uptime before notifying the listener.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import unnamed.AnchorAlign
import unnamed.AnchorPopupWindow
import unnamed.AnchorSide
import unnamed.AnchorSpec
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import com.belrorel.lib_base.BaseApp

// dp 转 px
private val Int.dp: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

class TechniquePopup(
    context: Context,
    private var listener: TechniqueSelectedListener?
) : AnchorPopupWindow(context) {

    interface TechniqueSelectedListener {
        fun onSelected(tech: ShootingTech)
        fun onDismiss()
    }

    val adapter: TechniqueAdapter = TechniqueAdapter()
    private val view: View =
        LayoutInflater.from(context).inflate(LayoutResourceIds.popup_technique_panel, null)

    val recyclerView: RecyclerView = view.findViewById(ResourceIds.rvTechnique)

    private var dismissTime = 0L

    init {
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 6.dp.toFloat()

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Selection is reported before dismiss, so the listener receives onSelected and then
            // onDismiss.
            listener?.onSelected(item!!)
            dismiss()
        }
        setOnDismissListener {
            dismissTime = SystemClock.uptimeMillis()
            listener?.onDismiss()
        }
    }

    // UNSPECIFIED on both axes measures the content at its natural size.
    fun measureContent() {
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
    }

    // True when less than guardMs has passed since the last dismissal. dismissTime is 0 before any
    // dismissal, so this is false once uptime exceeds guardMs.
    fun recentlyDismissed(guardMs: Long): Boolean {
        return SystemClock.uptimeMillis() - dismissTime < guardMs
    }

    fun showAtAnchor(anchor: View) {
        val xOff = -12.dp
        val yOff = -3.dp
        // Gravity.START lines up the popup's start edge with the anchor's, shifted 12dp toward the
        // start and 3dp up. The content is measured after showing.
        showAsDropDown(anchor, xOff, yOff, Gravity.START)
        measureContent()
        attachSpec(
            AnchorSpec(AnchorSide.BOTTOM, AnchorAlign.END)
        )
    }

    fun setTechniques(list: List<ShootingTech>) {
        adapter.submitList(list)
    }
}
