/*
 * Shows a fixed table of seven voice emotions as a single-choice settings list and marks the one
 * currently stored. buildItems turns the option table into display items by comparing each value
 * with the emotion read from ConfigStore, and the adapter draws a tinted check only on the row
 * whose isSelected is true. A tap passes the chosen value to VoiceTtsConfigProvider, then the list
 * is rebuilt from ConfigStore and fully redrawn. onStart repeats that rebuild, so the mark follows
 * the stored value each time the page starts.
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
import unnamed.ConfigStore
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds2
import unnamed.SettingsGroupItemStyler
import unnamed.StringResourceIds
import unnamed.VoiceTtsConfigProvider
import com.belrorel.lib_base.BaseApp

/**
 * 音色情绪设置页面
 */
class EmotionFragment :
    BaseVMBFragment<VoiceAssistantViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    /**
     * 情绪选项
     */
    data class EmotionOption(
        val value: String,
        val nameResId: Int
    )

    /**
     * 情绪选项列表
     */
    private val options = listOf(
        EmotionOption("neutral", StringResourceIds.emotion_neutral),      // 中性
        EmotionOption("happy", StringResourceIds.emotion_happy),          // 开心
        EmotionOption("sad", StringResourceIds.emotion_sad),              // 悲伤
        EmotionOption("angry", StringResourceIds.emotion_angry),          // 生气
        EmotionOption("surprised", StringResourceIds.emotion_surprised),  // 惊讶
        EmotionOption("excited", StringResourceIds.emotion_excited),      // 兴奋
        EmotionOption("coldness", StringResourceIds.emotion_coldness)     // 高冷
    )

    /**
     * 显示项
     */
    data class EmotionDisplayItem(
        val value: String,
        val nameResId: Int,
        val isSelected: Boolean
    )

    /**
     * 构建显示项列表
     */
    private fun buildItems(): List<EmotionDisplayItem> {
        // 读取当前情绪设置
        val currentEmotion = ConfigStore.getString("voice_assistant_emotion")
            .ifEmpty { "neutral" }

        /**
         * An empty stored string counts as "neutral", so with nothing saved the first row is
         * marked. A stored value that matches none of the seven options leaves every row unmarked,
         * and since the values are distinct, at most one row is ever marked.
         */
        return options.map { option ->
            EmotionDisplayItem(
                value = option.value,
                nameResId = option.nameResId,
                isSelected = option.value == currentEmotion
            )
        }
    }

    /**
     * Adapter 实例
     */
    private val adapter: EmotionAdapter by lazy { EmotionAdapter() }

    override fun initData() {
        // 设置返回按钮
        mBinding.backImage.setOnClickListener { onBackClick(it) }

        // 设置标题
        mBinding.titleText.setText(
            ResourceHelper.getString(
                requireContext(),
                StringResourceIds.settings_voice_assistant_emotion
            )
        )

        // 设置列表与数据
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Items are given to the adapter before it is attached, so the first layout already
            // binds the real rows.
            this@EmotionFragment.adapter.items = buildItems()
            // Inside apply, a plain adapter means RecyclerView.adapter, so the fragment's lazy
            // adapter has to be reached through the qualified this.
            adapter = this@EmotionFragment.adapter
        }

        // 设置点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    /**
     * Rebuilds from the stored value whenever the fragment starts, so a change made while the page
     * was off screen still shows the right mark.
     */
    override fun onStart() {
        super.onStart()
        // 刷新选中状态
        adapter.items = buildItems()
        adapter.notifyDataSetChanged()
    }

    /**
     * 返回按钮点击事件
     */
    fun onBackClick(view: View) {
        // The choice is applied at tap time, so leaving only pops the navigation back stack and
        // saves nothing here.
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
        // Reads the fragment's adapter field, because this method's adapter parameter shadows that
        // name.
        val items = this@EmotionFragment.adapter.items
        // A position at or beyond the list size is ignored, and nothing is written.
        if (position < items.size) {
            val item = items[position]
            // The mark is not set from item.value directly. buildItems rereads ConfigStore, so the
            // check moves only to whatever that store returns after this call.
            VoiceTtsConfigProvider.INSTANCE.setEmotion(item.value)
            // 刷新列表
            this@EmotionFragment.adapter.items = buildItems()
            // Uses a full redraw because both the previously marked row and the new one change.
            this@EmotionFragment.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adapter
     */
    inner class EmotionAdapter :
        BaseQuickAdapter<EmotionDisplayItem, EmotionAdapter.VH>() {

        /**
         * Keeps the row binding, so binding reaches the title, content and arrow views without
         * lookups.
         */
        inner class VH(val binding: ItemSettingsContentArrowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            /**
             * attachToRoot is false because the RecyclerView adds the row itself. The parent is
             * still passed so the row's layout params resolve against it.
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
            item: EmotionDisplayItem?
        ) {
            // A null item leaves the row unbound.
            item ?: return

            val context = holder.itemView.context

            // 设置标题
            holder.binding.tvTitle.text = ResourceHelper.getString(context, item.nameResId)

            // 隐藏右侧文字
            holder.binding.tvContent.visibility = View.GONE

            // 设置箭头图标
            holder.binding.ivArrow.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            // The arrow slot is reused for a check icon. Unselected rows use INVISIBLE rather than
            // GONE, so they keep the same layout as the marked row.
            holder.binding.ivArrow.setImageResource(DrawableIds2.icon_action_check)
            holder.binding.ivArrow.imageTintList = ContextCompat.getColorStateList(
                context,
                ResourceIds2.dl_color_on_surface
            )

            // 设置分组样式
            val paddingPx = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // The padding is 16 dp rounded to pixels. At density 1.35, 16 × 1.35 = 21.6, plus 0.5
            // gives 22.1, which truncates to 22 px. The row's position and the list size go to the
            // group styler along with it.
            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, paddingPx)
        }
    }
}
