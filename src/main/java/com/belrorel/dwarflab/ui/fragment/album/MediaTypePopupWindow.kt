/*
 * Presents the media types with their counts in a dropdown PopupWindow under an anchor view and
 * reports which row was tapped. Construction inflates the layout, configures the window and
 * attaches a private RecyclerView adapter built from the same list and selected index. A row tap
 * goes from the adapter's click lambda to the listener, then dismisses the popup. The listener is
 * read at tap time, so it may be set after construction.
 */
package com.belrorel.dwarflab.ui.fragment.album

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.album.MediaCount
import com.belrorel.dwarflab.databinding.ItemPopupMediaTypeBinding
import com.belrorel.dwarflab.databinding.PopupMediaTypeBinding
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper

/**
 * 相册媒体类型选择弹窗（使用 PopupWindow 实现）
 */
class MediaTypePopupWindow(
    private var context: Context,
    private val mediaList: List<MediaCount>,
    private val selectedPosition: Int
) : PopupWindow(context) {

    /**
     * Inflated on first access, which happens inside setupPopupWindow during construction.
     */
    private val binding: PopupMediaTypeBinding by lazy(::inflateBinding)

    private fun inflateBinding(): PopupMediaTypeBinding {
        return DataBindingUtil.inflate(LayoutInflater.from(context), LayoutResourceIds.popup_media_type, null, false)
    }

    private var listener: OnMediaTypeSelectedListener? = null

    /**
     * The listener field above is already null when this block runs, because property initializers
     * and init blocks execute in declaration order.
     */
    init {
        setupPopupWindow()
        setupAdapter()
    }

    private fun setupPopupWindow() {
        contentView = binding.root
        // 设置宽度为包裹内容
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置成非焦点
        isFocusable = false
        isOutsideTouchable = true
        // 设置透明背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setupAdapter() {
        val adapter = MediaTypeAdapter(context, mediaList, selectedPosition)
        adapter.setOnItemClickListener { position, mediaCount ->
            listener?.onMediaSelected(position, mediaCount)
            // Dismisses after notifying, so the popup closes even when no listener is set.
            dismiss()
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * 显示在指定 View 的下方
     */
    fun showBelow(anchor: View) {
        // Zero offsets put the popup's top-left corner at the anchor's bottom-left corner, as far
        // as the screen allows.
        showAsDropDown(anchor, 0, 0)
    }

    /**
     * 设置最小宽度
     */
    fun setPopupMinimumWidth(minWidth: Int) {
        // With a WRAP_CONTENT width, the popup grows past minWidth for long names but never
        // narrows below it, for example to match the anchor's width.
        binding.root.minimumWidth = minWidth
    }

    /**
     * 设置选择监听器
     */
    fun setOnMediaTypeSelectedListener(listener: OnMediaTypeSelectedListener) {
        this.listener = listener
    }

    /**
     * 媒体项选择监听器
     */
    interface OnMediaTypeSelectedListener {
        fun onMediaSelected(position: Int, mediaCount: MediaCount)
    }

    /**
     * 适配器
     */
    private class MediaTypeAdapter(
        private val context: Context,
        private val mediaList: List<MediaCount>,
        private val selectedPosition: Int
    ) : RecyclerView.Adapter<MediaTypeAdapter.ViewHolder>() {

        var clickListener: ((Int, MediaCount) -> Unit)? = null

        inner class ViewHolder(val binding: ItemPopupMediaTypeBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DataBindingUtil.inflate<ItemPopupMediaTypeBinding>(
                LayoutInflater.from(parent.context),
                LayoutResourceIds.item_popup_media_type,
                parent,
                false
            )
            return ViewHolder(binding!!)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each bind sets the title to the localized name followed by the count in parentheses,
            // so a count of 12 gives name(12). It hides the check icon with isInvisible rather
            // than gone, which keeps the icon's space so titles stay aligned across rows.
            val mediaCount = mediaList[position]
            holder.binding.mediaCount = mediaCount

            // 显示媒体类型名称和数量
            val typeName = ResourceHelper.getString(context, mediaCount.type.nameRes)
            holder.binding.tvTitleItemMediaType.text = "$typeName(${mediaCount.count})"

            // 显示选中状态
            holder.binding.ivCheckItemMediaType.isInvisible = position != selectedPosition

            // 设置点击事件
            holder.binding.root.setOnClickListener {
                // position is captured at bind time; mediaList is never modified here, so it still
                // names the tapped row.
                clickListener?.invoke(position, mediaCount)
            }
        }

        override fun getItemCount(): Int = mediaList.size

        fun setOnItemClickListener(listener: (Int, MediaCount) -> Unit) {
            this.clickListener = listener
        }
    }
}
