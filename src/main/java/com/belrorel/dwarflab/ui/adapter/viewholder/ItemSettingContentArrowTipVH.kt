/*
 * Holds a settings row with content, an arrow and a tip. The secondary constructor inflates its
 * binding unattached, because RecyclerView adds it.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsContentArrowTipBinding

class ItemSettingContentArrowTipVH(var binding: ItemSettingsContentArrowTipBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsContentArrowTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
