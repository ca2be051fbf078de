/*
 * Shows voice type options in a plain RecyclerView list, marking the option whose value equals
 * selectedValue with a check and sending every row tap to onItemClick. The list, the selection and
 * the callback are public vars. Callers change them directly and must then call a notify method
 * themselves for the rows to redraw.
 */
package com.belrorel.dwarflab.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.entity.VoiceTypeOption
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

/**
 * 声音类型选择适配器
 */
class VoiceTypeSelectionAdapter(
    var items: List<VoiceTypeOption>,
    var selectedValue: String?,
    var onItemClick: (VoiceTypeOption) -> Unit
) : RecyclerView.Adapter<VoiceTypeSelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResourceIds.item_voice_type_selection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        // A literal name takes priority, and the resource id is used only when name is null.
        holder.nameView.text = item.name ?: ResourceHelper.getString(context, item.nameResId)
        // The description falls back to its resource id, and to an empty string when that id is 0,
        // so options without a description show blank text.
        holder.descView.text = item.desc ?: if (item.descResId != 0) ResourceHelper.getString(context, item.descResId) else ""

        // This compares the value strings, so a null selectedValue matches only an option whose
        // value is also null.
        holder.checkView.visibility = if (item.value == selectedValue) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The listener captures the item bound now, so a recycled row reports the option it
        // currently shows.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: android.widget.TextView = view.findViewById(ResourceIds.tv_voice_name)
        val descView: android.widget.TextView = view.findViewById(ResourceIds.tv_voice_desc)
        val checkView: View = view.findViewById(ResourceIds.iv_check)
    }
}
