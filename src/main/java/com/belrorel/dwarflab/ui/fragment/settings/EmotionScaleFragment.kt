/*
 * Lists five emotion intensity levels, 1 to 5, as a single-choice settings list. buildItems asks
 * VoiceTtsConfigProvider for the current scale and flags the option with the equal value; the
 * adapter then shows a tinted check only on that row. A tap passes the level to setEmotionScale,
 * rebuilds the items from getEmotionScale and redraws every row. onStart performs the same
 * rebuild, so the mark reflects the provider's value each time the page starts.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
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

/**
 * 音色情绪强度设置页面
 */
class EmotionScaleFragment :
    BaseVMBFragment<VoiceAssistantViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    /**
     * 情绪强度选项
     */
    data class ScaleOption(
        val value: Int,
        val nameResId: Int
    )

    /**
     * 情绪强度选项列表（1-5）
     */
    private val options = listOf(
        ScaleOption(1, StringResourceIds.emotion_scale_1),
        ScaleOption(2, StringResourceIds.emotion_scale_2),
        ScaleOption(3, StringResourceIds.emotion_scale_3),
        ScaleOption(4, StringResourceIds.emotion_scale_4),
        ScaleOption(5, StringResourceIds.emotion_scale_5)
    )

    /**
     * 显示项
     */
    data class ScaleDisplayItem(
        val value: Int,
        val nameResId: Int,
        val isSelected: Boolean
    )

    /**
     * 构建显示项列表
     */
    private fun buildItems(): List<ScaleDisplayItem> {
        /**
         * The selection is read back from the provider rather than remembered from the last tap,
         * so the check always shows what getEmotionScale returns.
         */
        val currentScale = VoiceTtsConfigProvider.INSTANCE.getEmotionScale()

        /**
         * Matching uses integer equality. A scale outside 1..5 marks no row, and since the five
         * levels are distinct, at most one row is marked.
         */
        return options.map { option ->
            ScaleDisplayItem(
                value = option.value,
                nameResId = option.nameResId,
                isSelected = option.value == currentScale
            )
        }
    }

    /**
     * Adapter 实例
     */
    private val adapter: ScaleAdapter by lazy { ScaleAdapter() }

    override fun initData() {
        // 设置返回按钮
        mBinding.backImage.setOnClickListener { onBackClick(it) }

        // 设置标题
        mBinding.titleText.setText(
            ResourceHelper.getString(
                requireContext(),
                StringResourceIds.settings_voice_assistant_emotion_scale
            )
        )

        // 设置列表与数据
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The list is filled before the adapter is attached, so the first layout binds real
            // rows.
            this@EmotionScaleFragment.adapter.items = buildItems()
            // Within apply, adapter refers to the RecyclerView property, so the qualified this is
            // needed to reach the fragment's lazy adapter.
            adapter = this@EmotionScaleFragment.adapter
        }

        // 设置点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun onStart() {
        // Rebuilds on every start so the check matches the provider even if the scale changed
        // while the page was not visible.
        super.onStart()
        // 刷新选中状态
        adapter.items = buildItems()
        adapter.notifyDataSetChanged()
    }

    /**
     * 返回按钮点击事件
     */
    fun onBackClick(view: View) {
        // No save happens here; the level was already applied when its row was tapped.
        findNavController().popBackStack()
    }

    /**
     * 点击事件
     */
    fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Uses the fragment's adapter field, since the parameter named adapter hides it.
        val items = this@EmotionScaleFragment.adapter.items
        // A position at or past the end of the list is ignored and no level is written.
        if (position < items.size) {
            val item = items[position]
            // The new mark comes from the following rebuild, which reads getEmotionScale again
            // rather than trusting item.value.
            VoiceTtsConfigProvider.INSTANCE.setEmotionScale(item.value)
            // 刷新列表
            this@EmotionScaleFragment.adapter.items = buildItems()
            // Redraws all rows because the old and new selected rows both change.
            this@EmotionScaleFragment.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adapter
     */
    inner class ScaleAdapter :
        BaseQuickAdapter<ScaleDisplayItem, ScaleAdapter.VH>() {

        inner class VH(val binding: ItemSettingsContentArrowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            /**
             * The row is inflated against the parent for its layout params but not attached; the
             * RecyclerView attaches it.
             */
            val binding = ItemSettingsContentArrowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VH(binding)
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ScaleDisplayItem?
        ) {
            // Rows with a null item are left as they are.
            item ?: return

            val context = holder.itemView.context

            // 设置标题
            holder.binding.tvTitle.text = ResourceHelper.getString(context, item.nameResId)

            // 隐藏右侧文字
            holder.binding.tvContent.visibility = View.GONE

            // 设置箭头图标
            holder.binding.ivArrow.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            // Unselected rows hide the check with INVISIBLE, not GONE, so every row keeps the same
            // layout.
            holder.binding.ivArrow.setImageResource(DrawableIds2.icon_action_check)
            holder.binding.ivArrow.imageTintList = ContextCompat.getColorStateList(
                context,
                ResourceIds2.dl_color_on_surface
            )

            // 设置分组样式
            val paddingPx = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // The padding is 16 dp in pixels, rounded: at density 2.75, 44 + 0.5 = 44.5, which
            // truncates to 44. It is passed with the row position and the item count.
            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, paddingPx)
        }
    }
}
