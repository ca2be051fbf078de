/*
 * Holds a Wi-Fi list row. The secondary constructor inflates its binding against the parent and
 * leaves attaching to RecyclerView.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemWifiListBinding

class ItemWiFiListVH(var binding: ItemWifiListBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemWifiListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
