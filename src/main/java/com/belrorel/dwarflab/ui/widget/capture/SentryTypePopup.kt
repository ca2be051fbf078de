/*
 * Shows a horizontal, non-focusable list of sentry object types in a PopupWindow placed over an
 * anchor view. Items come from setItems and the highlighted one from selectType, and both are
 * passed to the adapter. A tap on an item reports its type to the listener and dismisses the
 * popup. Every dismiss, whether from a tap or an outside touch, records the time and calls the
 * listener's onDismiss. showAt refuses to reopen the popup within a short time after a dismiss.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import com.belrorel.lib_base.BaseApp

class SentryTypePopup(
    context: Context,
    private var listener: OnSentryObjectListener?
) : PopupWindow(context) {

    private val adapter = SentryTypeAdapter().apply {
        setOnItemClickListener { _, _, position ->
            val type = getItem(position)
            listener?.onObjectTypeSelected(type!!)
            dismiss()
        }
    }
    private val panelView = LayoutInflater.from(context)
        .inflate(LayoutResourceIds.popup_sentry_object_type_panel, null)
    private val objectTypeList = panelView.findViewById<RecyclerView>(ResourceIds.rv_object_type)

    /**
     * Uptime of the last dismiss. Because it starts at 0, the first showAt passes the check unless
     * the device has been up for under 220 ms.
     */
    private var dismissTimeMillis = 0L

    init {
        contentView = panelView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable, so the window underneath keeps input, while outside touches still dismiss
        // the popup.
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = (6 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()

        objectTypeList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        objectTypeList.addItemDecoration(SentryTypeItemDecoration())
        objectTypeList.adapter = adapter

        setOnDismissListener {
            dismissTimeMillis = SystemClock.uptimeMillis()
            listener?.onDismiss()
        }
    }

    /**
     * True if the last dismiss was less than timeMillis ago. A tap on the anchor while the popup
     * is open first dismisses it as an outside touch, so a showAt from that same tap is dropped
     * and the tap just closes the popup.
     */
    fun wasDismissedWithin(timeMillis: Long = 220L): Boolean =
        SystemClock.uptimeMillis() - dismissTimeMillis < timeMillis

    fun selectType(type: SentryObjectType?) {
        adapter.selectedType = type
    }

    fun showAt(anchor: View) {
        if (wasDismissedWithin() || isShowing) return
        // The content is measured without constraints to get the row's natural size before the
        // width is fixed.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // A row wider than the root (seven targets on a portrait phone) is cut to the root's width
        // and scrolls.
        val popupWidth = contentView.measuredWidth.coerceAtMost(anchor.rootView.width)
        width = popupWidth
        val popupHeight = contentView.measuredHeight
        val preferredX = anchor.width / 2 - popupWidth / 2
        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        // This centres the popup over the anchor and clamps it inside the root width. Example:
        // anchor at x=1000, width 100, popup 300, root 1080. preferredX = 50 - 150 = -100, target
        // 900, clamped to 780.
        val targetX = (anchorLocation[0] + preferredX).coerceIn(0, anchor.rootView.width - popupWidth)
        // The x offset is relative to the anchor's left edge, so the window coordinate is
        // converted back. The y offset of minus the popup height lifts the popup up by its own
        // height.
        showAsDropDown(anchor, targetX - anchorLocation[0], -popupHeight)
    }

    fun setItems(value: List<SentryObjectType>) {
        adapter.submitList(value)
    }

    interface OnSentryObjectListener {
        fun onObjectTypeSelected(type: SentryObjectType)
        fun onDismiss()
    }

    companion object
}
