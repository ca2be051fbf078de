/*
 * Shows a fixed list of six speech-rate choices, checks the one equal to the rate stored in
 * VoiceTtsConfigProvider, and saves a new rate when a row is tapped. buildDisplayItems maps
 * rateOptions to RateDisplayItem rows whose isSelected is set by exact float equality with the
 * stored rate. The list is rebuilt and the adapter fully redrawn at setup, after each tap and in
 * onStart. RateAdapter binds each row's label, check icon and group styling from its position and
 * the list size.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.databinding.ItemSettingsContentArrowBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds2
import unnamed.SettingsGroupItemStyler
import unnamed.StringResourceIds
import unnamed.VoiceTtsConfigProvider
import com.belrorel.lib_base.BaseApp

class SpeechRateFragment :
    BaseVMBFragment<VoiceAssistantViewModel, FragmentRegularSettingsBinding>(
        LayoutResourceIds.fragment_regular_settings
    ) {

    /**
     * Pairs a rate multiplier with the string id of its label.
     */
    data class RateOption(
        val value: Float,
        val nameResId: Int
    )

    /**
     * The order here is the display order, and group styling depends on each row's position in it.
     */
    private val rateOptions = listOf(
        RateOption(0.5f, StringResourceIds.settings_voice_assistant_rate_0_5x),
        RateOption(0.75f, StringResourceIds.settings_voice_assistant_rate_0_75x),
        RateOption(1.0f, StringResourceIds.settings_voice_assistant_rate_1x),
        RateOption(1.25f, StringResourceIds.settings_voice_assistant_rate_1_25x),
        RateOption(1.5f, StringResourceIds.settings_voice_assistant_rate_1_5x),
        RateOption(2.0f, StringResourceIds.settings_voice_assistant_rate_2x)
    )

    /**
     * isSelected is fixed when the row is built, so rows must be rebuilt after the stored rate
     * changes.
     */
    data class RateDisplayItem(
        val value: Float,
        val nameResId: Int,
        val isSelected: Boolean
    )

    private val rateAdapter by lazy { RateAdapter() }

    /**
     * Uses exact float equality, so a stored 1.0f checks only the 1x row, and a stored value not
     * in the list, such as 0.9f, leaves no row checked.
     */
    private fun buildDisplayItems(): List<RateDisplayItem> {
        val currentRate = VoiceTtsConfigProvider.INSTANCE.speechRate
        return rateOptions.map { option ->
            RateDisplayItem(
                value = option.value,
                nameResId = option.nameResId,
                isSelected = option.value == currentRate
            )
        }
    }

    override fun initData() {
        binding.backImage.setOnClickListener {
            findNavController().popBackStack()
        }

        // 设置标题
        binding.titleText.text =
            ResourceHelper.getString(requireContext(), StringResourceIds.settings_voice_assistant_speech_rate)

        // 初始化列表
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            val items = buildDisplayItems()
            rateAdapter.items = items
            adapter = rateAdapter
        }

        rateAdapter.setOnItemClickListener { _, _, position ->
            val items = rateAdapter.items
            // Ignores a tap whose position is outside the current list.
            if (position < items.size) {
                val selectedItem = items[position]
                // 直接保存设置
                VoiceTtsConfigProvider.INSTANCE.setSpeechRate(selectedItem.value)

                // 更新选中状态
                val newItems = buildDisplayItems()
                rateAdapter.items = newItems
                // Redraws every row because both the old and the new checked rows change.
                rateAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 每次进入页面刷新数据
        val newItems = buildDisplayItems()
        rateAdapter.items = newItems
        rateAdapter.notifyDataSetChanged()
    }

    inner class RateAdapter :
        BaseQuickAdapter<RateDisplayItem, RateAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemSettingsContentArrowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: RateDisplayItem?) {
            // A null item leaves the row as it was last bound.
            item ?: return
            val context = holder.itemView.context

            // 设置标题，隐藏内容文本
            holder.binding.tvTitle.text = ResourceHelper.getString(context, item.nameResId)
            holder.binding.tvContent.isVisible = false

            // 设置选中状态
            holder.binding.ivArrow.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            holder.binding.ivArrow.setImageResource(DrawableIds2.icon_action_check)
            holder.binding.ivArrow.imageTintList = ContextCompat.getColorStateList(
                context,
                ResourceIds2.dl_color_on_surface
            )

            // 按分组中的位置设置条目样式（复用 SettingsGroupItemStyler）
            val paddingVertical = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // Passes the row position and the adapter's item count so that first and last rows can
            // be styled as the ends of the group.
            SettingsGroupItemStyler.bindGroupItem(
                holder.binding.root,
                position,
                items.size,
                paddingVertical,
                false,
                false
            )
        }

        /**
         * Keeps the row binding so onBindViewHolder can reach the row's views directly.
         */
        inner class VH(val binding: ItemSettingsContentArrowBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object
}
