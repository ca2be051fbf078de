/*
 * Lists shutter/gain presets by their getTitle() text, marking the row at selectedPosition as
 * selected. A selection change redraws only the old row and the new row, and those redraws are
 * posted to the RecyclerView.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import unnamed.LayoutIds
import unnamed.ViewIds

class ShutterGainPresetAdapter :
    BaseQuickAdapter<ShutterGainBean, QuickViewHolder>() {

    /**
     * -1 matches no position, so no preset starts selected.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ShutterGainBean?
    ) {
        item?.let {
            holder.setText(ViewIds.tv_name_item_shutter_gain_preset, it.getTitle())
            holder.setSelected(
                ViewIds.layout_item_shutter_gain_preset,
                position == selectedPosition
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_shutter_gain_preset, parent)
    }

    /**
     * The same position is ignored. For example, going from 1 to 3 refreshes rows 1 and 3, while
     * going to -1 refreshes only the old row.
     */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        if (position == old) {
            return
        }
        selectedPosition = position
        if (old in 0 until itemCount) {
            refreshItemLater(old)
        }
        if (selectedPosition in 0 until itemCount) {
            refreshItemLater(selectedPosition)
        }
    }

    /**
     * The bounds are checked when the posted block runs, not when it is posted. If the list
     * shrinks in between, a position that is now out of range is skipped.
     */
    fun refreshItemLater(position: Int) {
        recyclerView.post {
            if (position < 0 || position >= itemCount) {
                return@post
            }
            notifyItemChanged(position)
        }
    }
}
