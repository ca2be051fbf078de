/*
 * View holder for a settings switch row; the secondary constructor inflates the binding with the
 * parent's context without attaching it, so RecyclerView adds the view itself.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsSwBinding

class ItemSettingSwitchVH(var binding: ItemSettingsSwBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsSwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
