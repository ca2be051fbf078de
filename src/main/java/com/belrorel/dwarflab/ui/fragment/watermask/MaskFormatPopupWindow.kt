/*
 * Shows a dropdown list of strings with a check mark on the entry at selectedIndex. Tapping a row
 * reports its position and text to the registered listener, then closes the window. The init block
 * installs the binding as the content and calls setupList, which attaches the private adapter; the
 * adapter's click lambda routes to notifySelection. showAtAnchor measures the content so the
 * popup's right edge lines up with the anchor's.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemPopupMediaTypeBinding
import com.belrorel.dwarflab.databinding.PopupMediaTypeBinding

import unnamed.LayoutResourceIds
import com.belrorel.lib_base.BaseApp

class MaskFormatPopupWindow(
    private val context: Context,
    private val mediaList: List<String>,
    private val selectedIndex: Int
) : PopupWindow(context) {
    /**
     * Lazy, but init reads it right away, so inflation happens during construction.
     */
    private val binding: PopupMediaTypeBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutResourceIds.popup_media_type,
            null,
            false
        )
    }

    private var listener: OnMediaTypeSelectedListener? = null

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // With the transparent background set below, a touch outside the window dismisses it.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupList()
    }

    private fun setupList() = binding.run {
        recyclerView.adapter =
            MaskTypeAdapter(mediaList, selectedIndex).apply {
                setOnItemClickListener { position, mediaCount ->
                    notifySelection(position, mediaCount)
                }
            }
    }

    /**
     * The listener is read when a click happens, so one registered after construction still gets
     * events. The window is dismissed even when no listener is set.
     */
    private fun notifySelection(position: Int, mediaCount: String) {
        listener?.onMediaTypeSelected(position, mediaCount)
        dismiss()
    }

    fun setOnMediaTypeSelectedListener(listener: OnMediaTypeSelectedListener) {
        this.listener = listener
    }

    fun showAtAnchor(anchor: View) {
        // Measuring with UNSPECIFIED yields measuredWidth before the window has been laid out on
        // screen.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Right-aligns the popup to the anchor: an anchor 300 px wide and content 200 px wide give
        // an offset of 100. Content wider than the anchor gives a negative offset.
        val offsetX = anchor.width - contentView.measuredWidth
        // Converts 8 dp to pixels with rounding: at density 3 this is 24 + 0.5, truncated to 24.
        val offsetY = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        showAsDropDown(anchor, offsetX, offsetY)
    }

    interface OnMediaTypeSelectedListener {
        fun onMediaTypeSelected(position: Int, mediaCount: String)
    }

    /**
     * 内部适配器
     */
    private class MaskTypeAdapter(
        private val mediaList: List<String>,
        private val selectedIndex: Int
    ) : RecyclerView.Adapter<MaskTypeAdapter.ViewHolder>() {

        private var listener: ((Int, String) -> Unit)? = null
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val binding = DataBindingUtil.inflate<ItemPopupMediaTypeBinding>(
                LayoutInflater.from(parent.context),
                LayoutResourceIds.item_popup_media_type,
                parent,
                false
            )
            return ViewHolder(binding!!)
        }

        override fun getItemCount() = mediaList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = mediaList[position]
            holder.binding.run {
                tvTitleItemMediaType.text = item
                // INVISIBLE keeps the check mark's space, so selected and unselected rows lay out
                // alike.
                ivCheckItemMediaType.visibility =
                    if (position == selectedIndex) View.VISIBLE else View.INVISIBLE

                // Reassigned on every bind, capturing that bind's position and text.
                root.setOnClickListener {
                    listener?.invoke(position, item)
                }
            }
        }

        fun setOnItemClickListener(listener: (Int, String) -> Unit) {
            this.listener = listener
        }

        inner class ViewHolder(val binding: ItemPopupMediaTypeBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
