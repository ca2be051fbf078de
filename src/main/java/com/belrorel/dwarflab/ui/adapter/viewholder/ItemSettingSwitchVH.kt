package com.belrorel.dwarflab.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView

/**
 * Declares no members; the superclass receives null as its item view.
 */
class ItemSettingSwitchVH protected constructor() : RecyclerView.ViewHolder(null) {
}
