/*
 * Binds a list of panorama share formats into rows and keeps one selected row. Each bind sets the
 * row label, marks the row selected when its position equals selectedPosition, and adds a click
 * listener. The listener moves the selection, redraws the old and new rows, and reports the chosen
 * type through onTypeSelected.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.task.PanoramaShareBean
import com.belrorel.dwarflab.data.bean.task.PanoramaShareType
import com.belrorel.lib_base.utils.FileUtil
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class PanoramaShareFormatAdapter : BaseQuickAdapter<PanoramaShareBean, QuickViewHolder>() {

    private val tag = "StellarDownloadFormatAd"

    /**
     * Index of the highlighted row; NO_POSITION means none is selected.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    var onTypeSelected: ((PanoramaShareType) -> Unit)? = null


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PanoramaShareBean?) {
        if (item == null) {
            return
        }
        // Only the JPG export label includes a size: a positive fileSize is formatted by
        // FileUtil.formatMegabytes, and zero or a negative value shows "-".
        if (item.type == PanoramaShareType.ExportJpg) {
            holder.setText(ResourceIds.tv_format,
                ResourceHelper.getString(
                    context,
                    item.type.nameResId,
                    if (item.fileSize > 0)
                        FileUtil.formatMegabytes(item.fileSize)
                    else
                        "-"
                ))
        } else {
            holder.setText(ResourceIds.tv_format, item.type.nameResId)
        }
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // Both rows are refreshed so that, when rebound, the previous row loses its selected
            // state and the new row gains it.
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
            onTypeSelected?.invoke(item.type)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_stellar_download_format, parent)
    }
}
