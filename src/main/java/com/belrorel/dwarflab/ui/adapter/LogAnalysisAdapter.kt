/*
 * Binds analysis task rows: the fault text, the creation time and a status label whose text and
 * colour both come from the numeric status. A badge marks status-2 tasks whose isRead is false.
 * Tapping a row passes its task to the callback set by setOnItemClick.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.http.response.LogAnalysisTask
import com.belrorel.dwarflab.databinding.ItemLogAnalysisBinding
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TimeFormatter

class LogAnalysisAdapter : BaseQuickAdapter<LogAnalysisTask, LogAnalysisAdapter.VH>() {

    /**
     * Null by default, so taps do nothing until a callback is set.
     */
    private var onItemClick: ((LogAnalysisTask) -> Unit)? = null

    class VH(
        parent: ViewGroup,
        val binding: ItemLogAnalysisBinding = ItemLogAnalysisBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: LogAnalysisTask?) {
        if (item == null) return
        val context = holder.binding.root.context; holder.binding.let {
            it.tvFaultContent.setText(item.faultContent ?: "")
            // A missing millisecond timestamp is passed as 0, together with the createdAt value,
            // to TimeFormatter.
            it.tvTime.setText(TimeFormatter.formatTime(item.createdAtMs ?: 0L, item.createdAt))

            // Statuses -1, 0, 1 and 2 each map to their own string; any other value, including
            // null, gives an empty label.
            val statusText = when (item.status) {
                -1 -> context.getString(StringResourceIds.voice_assistant_26)
                0 -> context.getString(StringResourceIds.voice_assistant_27)
                1 -> context.getString(StringResourceIds.voice_assistant_24)
                2 -> context.getString(StringResourceIds.voice_assistant_25)
                else -> ""
            }
            it.tvStatus.setText(statusText)

            // Follows the text mapping: -1 uses the error colour, 0 and 1 share the link colour, 2
            // uses primary, and anything else falls back to on-surface-variant.
            val statusColor = when (item.status) {
                -1 -> ContextCompat.getColor(
                    context, ResourceIds2.dl_color_error
                )
                0 -> ContextCompat.getColor(
                    context, ResourceIds2.dl_color_link
                )
                1 -> ContextCompat.getColor(
                    context, ResourceIds2.dl_color_link
                )
                2 -> ContextCompat.getColor(
                    context, ResourceIds2.dl_color_primary
                )
                else -> ContextCompat.getColor(context, ResourceIds2.dl_color_on_surface_variant)
            }
            it.tvStatus.setTextColor(statusColor)

            // Shown only when isRead is exactly false and the status is 2; for example, status 2
            // with isRead null shows no badge.
            it.badge.isVisible = item.isRead == false && item.status == 2

            // Set on every bind so that a recycled row reports the item bound to it now, not the
            // one it first showed.
            holder.binding.root.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    fun setOnItemClick(callback: ((LogAnalysisTask) -> Unit)?) {
        onItemClick = callback
    }
}
