/*
 * Lists download formats for a stellar picture as single-choice rows. On bind, the row whose
 * position equals selectedPosition is marked selected. A tap moves the selection, redraws the old
 * and new rows, and passes the item's url to urlCallback.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.entity.task.StellarPicture

class StellarDownloadFormatAdapter : BaseQuickAdapter<StellarPicture, QuickViewHolder>() {
    private val logTag = "StellarDownloadFormatAd"
    /**
     * -1 matches no row, so nothing is selected until the first tap.
     */
    private var selectedPosition = -1
    private var _urlCallback: ((String) -> Unit)? = null
    var urlCallback: ((String) -> Unit)?
        get() = _urlCallback
        set(value) {
            _urlCallback = value
        }


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StellarPicture?) {
        item ?: return
        holder.setSelected(R.id.tv_format, selectedPosition == position)
        holder.setText(R.id.tv_format, item.text)
        // The listener captures position at bind time, so it reports the row's position as of its
        // last bind.
        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            _urlCallback?.invoke(item.url)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_stellar_download_format, parent)
    }

}
