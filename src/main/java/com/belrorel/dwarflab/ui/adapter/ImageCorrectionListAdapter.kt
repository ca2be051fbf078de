/*
 * Shows image-correction entries in a diffed list. Each entry is either an add tile or a record
 * summarised as exposure, gain and resolution, with an optional temperature, selection marker and
 * progress bar. Items are matched by data.infoId and compared with equals. A changed item is
 * passed as its own payload, and the payload bind reruns the full bind with it. setItemsEnabled
 * dims and disables every row.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseDifferAdapter
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.setting.ImageCorrectionData
import com.belrorel.dwarflab.databinding.ItemImageCorrectionListBinding
import unnamed.TemperatureUtils

class ImageCorrectionListAdapter :
    BaseDifferAdapter<ImageCorrectionData, ImageCorrectionListAdapter.Holder>(AsyncDifferConfig
        .Builder(object : DiffUtil.ItemCallback<ImageCorrectionData>() {
            override fun areItemsTheSame(
                oldItem: ImageCorrectionData,
                newItem: ImageCorrectionData
            ): Boolean {
                // Matching on infoId means an update to an existing record is treated as a change
                // rather than a removal plus an insert.
                return oldItem.data.infoId == newItem.data.infoId
            }

            override fun areContentsTheSame(
                oldItem: ImageCorrectionData,
                newItem: ImageCorrectionData
            ): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: ImageCorrectionData,
                newItem: ImageCorrectionData
            ): Any? {
                // The payload is the whole new item, which the payload overload of
                // onBindViewHolder checks for.
                return newItem
            }

        }).build()) {

    // This is applied to every row on each bind and defaults to true.
    private var enabled = true

    class Holder(val binding: ItemImageCorrectionListBinding) : RecyclerView.ViewHolder(binding.root)

    // This is read once, when the adapter is created, so a later change of temperature unit only
    // shows up in a new adapter.
    val useCelsius = TemperatureUtils.isCelsius()

    override fun onBindViewHolder(holder: Holder, position: Int, item: ImageCorrectionData?) {
        if (item == null) return
        val b = holder.binding
        b.cadView.isEnabled = enabled
        b.cadView.alpha = if (enabled) 1f else 0.4f
        if (item.isAdd) {
            b.tvName.setText(R.string.camera_astro_315)
            val drawable = ContextCompat.getDrawable(b.root.context, R.drawable.icon_action_add)
            // setCompoundDrawables draws nothing without bounds, so the drawable gets its
            // intrinsic size here.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            b.tvName.setCompoundDrawables(null, drawable, null, null)
            b.tvTemp.isVisible = false
        } else {
            // The icon is cleared because the recycled holder may have shown the add tile before.
            b.tvName.setCompoundDrawables(null, null, null, null)
            val data = item.data
            val gain = data.gain
            val resolution = ResolutionType.fromInt(data.resolution)
            val resolutionStr = context.getString(resolution.nameResId)
            // For example, expName "10" and gain 80 give "10s/80/" followed by the resolution
            // label.
            val str = data.expName + "s" + "/" + gain + "/" + resolutionStr
            b.tvName.text = str
            if (item.needShowTemp) {
                b.tvTemp.isVisible = true
                val temp: Int = data.tempValue
                b.tvTemp.text = TemperatureUtils.format(temp, useCelsius)
            } else {
                b.tvTemp.isVisible = false
            }
        }
        /**
         * The selection marker appears only in edit mode and never on the add tile.
         */
        if (item.isAdd.not() && item.isEdit) {
            b.ivSelect.isVisible = true
            b.ivSelect.isSelected = item.isSelect
        } else {
            b.ivSelect.isVisible = false
        }
        /**
         * The progress bar shows only for real records that report progress, with its current and
         * maximum values taken from the item.
         */
        if (item.isAdd.not() && item.isProgressing()) {
            b.progress.currentProgress = item.getProgress()
            b.progress.maxProgress = item.maxProgress
            b.progress.isVisible = true
        } else {
            b.progress.isVisible = false
        }
    }

    override fun onBindViewHolder(
        holder: Holder,
        position: Int,
        item: ImageCorrectionData?,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, item, payloads)
        val data = payloads.firstOrNull()
        // When the first payload is an item from getChangePayload, the row is rebound in full from
        // it; other payloads do nothing here.
        if (data is ImageCorrectionData) {
            onBindViewHolder(holder, position, data)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        val binding =
            ItemImageCorrectionListBinding.inflate(LayoutInflater.from(context), parent, false)
        return Holder(binding)
    }


    fun setItemsEnabled(value: Boolean) {
        enabled = value
        // The whole list is redrawn because every row's enabled state and alpha depend on this
        // flag.
        notifyDataSetChanged()
    }
}
