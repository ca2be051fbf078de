/*
 * Lists watermark targets, each with an image, a localized name and a check mark that follows the
 * item's own isCheck flag. applyCheckMode sets those flags on the first six items from a fixed
 * pattern per mode and then rebinds every row. The check state therefore lives in the entities
 * rather than in the adapter.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.watermark.WatermarkTarget
import com.belrorel.dwarflab.databinding.ItemWatermarkTargetBinding
import unnamed.ResourceHelper

class WatermarkTargetAdapter(val targets: MutableList<WatermarkTarget>) : BaseQuickAdapter<WatermarkTarget, WatermarkTargetAdapter.VH>(targets) {
    val tag: String = "WatermarkTargetAdapter"
    /**
     * Holds the last mode passed to applyCheckMode; it starts at 1, but the flags are set only
     * when applyCheckMode runs.
     */
    var checkMode = 1

    class VH(
        parent: ViewGroup,
        val binding: ItemWatermarkTargetBinding = ItemWatermarkTargetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: WatermarkTarget?
    ) {
        val watermarkTarget = item ?: return
        holder.binding.selectImage.setImageResource(watermarkTarget.imageRes)
        holder.binding.nameText.setText(ResourceHelper.getString(context, watermarkTarget.textRes))
        // INVISIBLE, unlike GONE, keeps the check mark's space, so the row layout does not shift
        // when the flag changes.
        holder.binding.itemImage.visibility = if (watermarkTarget.isCheck) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Expects at least six items, because indexes 0 to 5 are written directly and a shorter list
     * throws IndexOutOfBoundsException.
     */
    fun applyCheckMode(mode: Int) {
        checkMode = mode
        // Items 0 and 5 are checked in every mode, and each higher mode unchecks more of items 1
        // to 4: mode 1 checks 0, 1, 2 and 5, mode 2 checks 0, 1 and 5, and mode 3 checks only 0
        // and 5.
        when (mode) {
            0 // 都选中
            -> {
                items[0].isCheck = true
                items[1].isCheck = true
                items[2].isCheck = true
                items[3].isCheck = true
                items[4].isCheck = true
                items[5].isCheck = true
            }

            1 -> {
                items[0].isCheck = true
                items[1].isCheck = true
                items[2].isCheck = true
                items[3].isCheck = false
                items[4].isCheck = false
                items[5].isCheck = true
            }

            2 -> {
                items[0].isCheck = true
                items[1].isCheck = true
                items[2].isCheck = false
                items[3].isCheck = false
                items[4].isCheck = false
                items[5].isCheck = true
            }

            3 -> {
                items[0].isCheck = true
                items[1].isCheck = false
                items[2].isCheck = false
                items[3].isCheck = false
                items[4].isCheck = false
                items[5].isCheck = true
            }
        }
        // A mode outside 0 to 3 changes no flag, but it is still stored and every row is still
        // rebound.
        notifyDataSetChanged()
    }
}
