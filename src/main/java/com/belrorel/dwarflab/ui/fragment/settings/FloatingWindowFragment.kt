/*
 * Offers on and off choices for the floating window and writes the pick to VoiceAssistantPrefs.
 * The adapter holds the two option items unchanged and works out the mark at bind time by reading
 * the stored boolean, which defaults to true. A tap stores the value, dispatches it through
 * TaggedLiveDataRegistry under tag 159 and redraws every row, which rereads the preference. The
 * fragment itself keeps no selection state.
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
import unnamed.TaggedLiveDataRegistry
import unnamed.VoiceAssistantPrefs
import com.belrorel.lib_base.BaseApp

/**
 * 悬浮窗设置页面
 */
class FloatingWindowFragment :
    BaseVMBFragment<VoiceAssistantViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    /**
     * 悬浮窗选项
     */
    data class OptionItem(
        val value: Boolean,
        val nameResId: Int
    )

    /**
     * 悬浮窗选项列表
     */
    private val options = listOf(
        OptionItem(true, StringResourceIds.action_26),   // 开启
        OptionItem(false, StringResourceIds.action_27)   // 关闭
    )

    /**
     * Adapter 实例
     */
    private val adapter: FloatingWindowAdapter by lazy { FloatingWindowAdapter() }

    override fun initData() {
        // 设置返回按钮
        mBinding.backImage.setOnClickListener { onBackClick(it) }

        // 设置标题
        mBinding.titleText.setText(
            ResourceHelper.getString(
                requireContext(),
                StringResourceIds.voice_assistant_5
            )
        )

        // 设置列表与数据
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The rows carry no selection flag. The mark is taken from the preference each time a
            // row binds, so no item list needs rebuilding.
            this@FloatingWindowFragment.adapter.items = options
            // Inside apply, adapter is the RecyclerView's property, so the qualified this is used
            // to reach the fragment's adapter.
            adapter = this@FloatingWindowFragment.adapter
        }

        // 设置点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    /**
     * 返回按钮点击事件
     */
    fun onBackClick(view: View) {
        // Only pops the back stack; each choice is stored when it is tapped.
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
        // The position indexes options directly: row 0 gives true and row 1 gives false.
        val option = options[position]
        // The write comes before the redraw below, so the rebinding rows read the new value.
        VoiceAssistantPrefs.INSTANCE.putBoolean("voice_assistant_floating_window_enabled", option.value)
        // 按标签 159 分发开关状态
        TaggedLiveDataRegistry.dispatch(159, option.value, true)
        // Redraws both rows. Each bind calls getBoolean again, so the check follows the stored
        // value.
        this@FloatingWindowFragment.adapter.notifyDataSetChanged()
    }

    /**
     * Adapter
     */
    inner class FloatingWindowAdapter :
        BaseQuickAdapter<OptionItem, FloatingWindowAdapter.VH>() {

        inner class VH(val binding: ItemSettingsContentArrowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            /**
             * Inflated against the parent for its layout params, with the RecyclerView doing the
             * attaching.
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
            item: OptionItem?
        ) {
            // A null item leaves the row unbound.
            item ?: return

            val context = holder.itemView.context

            // 设置标题
            holder.binding.tvTitle.text = ResourceHelper.getString(context, item.nameResId)

            // 隐藏右侧文字
            holder.binding.tvContent.visibility = View.GONE

            // 设置箭头图标
            val currentEnabled = VoiceAssistantPrefs.INSTANCE.getBoolean("voice_assistant_floating_window_enabled", true)
            // With no stored value, the default true marks the first row. If false is stored, only
            // the row whose value is false matches, so row 1 shows the check and row 0 keeps its
            // space but hides it.
            holder.binding.ivArrow.visibility = if (item.value == currentEnabled) View.VISIBLE else View.INVISIBLE
            holder.binding.ivArrow.setImageResource(DrawableIds2.icon_action_check)
            holder.binding.ivArrow.imageTintList = ContextCompat.getColorStateList(
                context,
                ResourceIds2.dl_color_on_surface
            )

            // 设置分组样式
            val paddingPx = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // options.size equals the adapter's size because the adapter holds that same list. The
            // padding is 16 dp rounded to pixels, for example 16 × 1.35 + 0.5 = 22.1, which gives
            // 22 px.
            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, options.size, paddingPx)
        }
    }
}
