/*
 * Lists calibration frame types as cards with a title and an optional description. The constructor
 * submits a single DARK entry, so that row shows with no setup from the caller.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.databinding.ItemImageCorrectionBinding

class ImageCorrectionAdapter : BaseQuickAdapter<CaliFrameType, ImageCorrectionAdapter.Holder>() {

    init {
        submitList(listOf(CaliFrameType.DARK))
    }

    override fun onBindViewHolder(holder: Holder, position: Int, item: CaliFrameType?) {
        if (item == null) return
        val b = holder.binding
        val des = item.getDesRes()
        // A null description resource hides the description. Because holders are recycled,
        // visibility is set in both branches.
        if (des == null) {
            b.tvDes.isVisible = false
        } else {
            b.tvDes.isVisible = true
            b.tvDes.setText(des)
        }
        b.tvTitle.setText(item.getTitleRes())
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemImageCorrectionBinding.inflate(LayoutInflater.from(context), parent, false)
        return Holder(binding)
    }

    class Holder(val binding: ItemImageCorrectionBinding) : RecyclerView.ViewHolder(binding.root)

}
