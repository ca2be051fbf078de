/*
 * Lists the selectable voices for the voice assistant and saves the choice under the config key
 * "voice_assistant_voice_type". The voices come from VoiceTypeRepository, in the language picked
 * by the app's isChineseLiveData flag. They are shown either grouped under header rows or as a
 * flat list; isGroupedMode returns true, so initData attaches the grouped adapter. Both adapters
 * read the saved value on every bind to decide which row shows the check mark, so a redraw follows
 * each save through notifyDataSetChanged. On each start, the stored voice is checked against the
 * current list and reset to a language default when it is not found.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.databinding.ItemSettingsContentArrowBinding
import com.belrorel.dwarflab.entity.VoiceTypeOption
import com.belrorel.lib_base.base.BaseVMBFragment

import unnamed.ConfigStore
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds2
import unnamed.SettingsGroupItemStyler
import unnamed.StringResourceIds
import unnamed.VoiceTypeRepository
import com.belrorel.lib_base.BaseApp

/**
 * 语音人音
 * 使用分组展示
 */
class VoiceTypeFragment : BaseVMBFragment<VoiceAssistantViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    private val adapter by lazy {
        if (isGroupedMode()) groupedAdapter else voiceTypeAdapter
    }

    private val voiceTypeAdapter by lazy { VoiceTypeAdapter() }
    private val groupedAdapter by lazy { GroupedVoiceTypeAdapter() }

    /**
     * 获取保存的语音类型
     *
     * @return 语音类型值
     */
    private fun getSavedVoiceType(): String =
        ConfigStore.get("voice_assistant_voice_type").ifEmpty {
            // An empty stored value is replaced by the language default for this read only;
            // nothing is written back to ConfigStore.
            getDefaultVoiceType()
        }

    /**
     * 获取语音类型列表
     *
     * @return 语音类型选项列表
     */
    private fun getVoiceTypes(): List<VoiceTypeOption> {
        // The flag counts as Chinese only when its value is exactly true, so a null value selects
        // the non-Chinese list.
        val isChinese = App.appInstance.isChineseLiveData.value == true
        // Returns an empty list while the fragment is detached. ensureValidSelection then finds no
        // match for any non-empty stored value.
        val context = context ?: return emptyList()
        return loadVoiceTypes(context, isChinese)
    }

    /**
     * 获取语音分组列表
     *
     * @return 分组列表
     */
    private fun getVoiceGroupList(): List<VoiceTypeRepository.VoiceGroup> {
        val isChinese = App.appInstance.isChineseLiveData.value == true
        // Uses the same detached guard as getVoiceTypes. The groups come straight from the
        // repository with no local filtering.
        val context = context ?: return emptyList()
        return VoiceTypeRepository.INSTANCE.getVoiceGroups(context, isChinese)
    }

    /**
     * 是否使用分组模式
     *
     * @return true 表示使用分组模式
     */
    private fun isGroupedMode(): Boolean = true

    /**
     * 获取默认语音类型
     *
     * @return 默认语音类型值
     */
    private fun getDefaultVoiceType(): String =
        if (App.appInstance.isChineseLiveData.value == true) {
            "zh_female_cancan_uranus_bigtts"
        } else {
            "en_female_stokie_uranus_bigtts"
        }

    /**
     * 初始化数据
     */
    override fun initData() {
        // 设置返回按钮点击事件
        binding.backImage.setOnClickListener { findNavController().popBackStack() }

        // 设置标题
        binding.titleText.text = ResourceHelper.getString(requireContext(), StringResourceIds.voice_assistant_15)

        // 设置 RecyclerView
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The grouped branch sets its data before attaching the adapter, so the first layout
            // pass already sees the groups. Its taps go through setClickListener, not through the
            // item click listener below.
            if (isGroupedMode()) {
                // 分组模式：使用 GroupedVoiceTypeAdapter
                groupedAdapter.setGroups(getVoiceGroupList())
                adapter = groupedAdapter
                // The order is harmless because each row looks up the listener only when tapped,
                // not when bound.
                groupedAdapter.setClickListener { option -> onVoiceTypeSelected(option) }
            } else {
                // 非分组模式：使用 VoiceTypeAdapter
                voiceTypeAdapter.items = getVoiceTypes()
                adapter = voiceTypeAdapter
            }
        }

        // This listener belongs to the flat adapter. It fetches the list again and checks the
        // position against its size, so a tap on a row past the end of the current list stores
        // nothing.
        voiceTypeAdapter.setOnItemClickListener { _, _, position ->
            // 保存选择的语音类型
            val types = getVoiceTypes()
            if (position < types.size) {
                ConfigStore.put("voice_assistant_voice_type", types[position].value)
                voiceTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 确保选中的语音存在于列表中
     * 此方法会在 onStart 中被调用
     */
    private fun ensureValidSelection() {
        // Reads the raw stored value instead of calling getSavedVoiceType, so an empty value stays
        // visible as empty here.
        val savedValue = ConfigStore.get("voice_assistant_voice_type")
        val voiceTypes = getVoiceTypes()
        val isValid = voiceTypes.any { it.value == savedValue }

        // An empty value is left alone because getSavedVoiceType already falls back to the
        // default. Only a non-empty value that the repository no longer returns for the current
        // language flag is overwritten.
        if (!isValid && savedValue.isNotEmpty()) {
            // 如果存储的值在列表中找不到，使用默认值
            val defaultValue = getDefaultVoiceType()
            ConfigStore.put("voice_assistant_voice_type", defaultValue)
            // 刷新列表
            if (isGroupedMode()) {
                // setGroups only swaps the reference, so the explicit notifyDataSetChanged is what
                // redraws the rows with the new check mark.
                groupedAdapter.setGroups(getVoiceGroupList())
                groupedAdapter.notifyDataSetChanged()
            } else {
                voiceTypeAdapter.items = getVoiceTypes()
                voiceTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs on each start of the fragment, so the stored value is checked again every time the
     * fragment starts.
     */
    override fun onStart() {
        super.onStart()
        // 验证选中值是否有效
        ensureValidSelection()
    }

    /**
     * 语音类型分组适配器
     * 区分分组标题和语音项
     */
    inner class GroupedVoiceTypeAdapter : 
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Replaced only through setGroups. Each count, type or bind query flattens this list
         * again.
         */
        private var groups: List<VoiceTypeRepository.VoiceGroup> = emptyList()

        // 分组标题项的 ViewType
        private val HEADER_VIEW_TYPE = 0

        // 语音项的 ViewType
        private val VOICE_VIEW_TYPE = 1

        // 点击监听器
        private var clickListener: ((VoiceTypeOption) -> Unit)? = null

        /**
         * 获取扁平化的列表项（包含分组头标题）
         */
        private fun getFlatItems(): List<Any> {
            // Each group adds its own header entry followed by its voices. For groups A[a1, a2]
            // and B[b1], this gives [A, a1, a2, B, b1] with a count of 5, and the flat positions
            // index this list.
            val items = mutableListOf<Any>()
            groups.forEach { group ->
                items.add(group)  // 添加分组头
                items.addAll(group.voices)  // 添加该组的语音
            }
            return items
        }

        /**
         * 设置分组数据
         *
         * @param newGroups 新的分组列表
         */
        fun setGroups(newGroups: List<VoiceTypeRepository.VoiceGroup>) {
            this.groups = newGroups
        }

        /**
         * 设置点击监听器
         *
         * @param listener 点击回调
         */
        fun setClickListener(listener: (VoiceTypeOption) -> Unit) {
            this.clickListener = listener
        }

        /**
         * The flat list is rebuilt on each call, so every count, type and bind query costs work in
         * proportion to all groups and voices.
         */
        override fun getItemCount(): Int = getFlatItems().size

        override fun getItemViewType(position: Int): Int {
            val item = getFlatItems()[position]
            // Anything that is not a VoiceGroup is treated as a voice row.
            return if (item is VoiceTypeRepository.VoiceGroup) {
                HEADER_VIEW_TYPE
            } else {
                VOICE_VIEW_TYPE
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getFlatItems()[position]
            // Both the holder and the item are type-checked, so a mismatched pair binds nothing
            // and the row keeps what it showed before.
            when (holder) {
                is HeaderVH -> {
                    if (item is VoiceTypeRepository.VoiceGroup) {
                        holder.bind(item)
                    }
                }
                is VoiceVH -> {
                    if (item is VoiceTypeOption) {
                        holder.bind(item, position)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == HEADER_VIEW_TYPE) {
                // Header rows inflate a plain layout with no binding class. HeaderVH sets the text
                // only when that layout's root is a TextView.
                val view = inflater.inflate(LayoutResourceIds.item_voice_type_group_header, parent, false)
                HeaderVH(view)
            } else {
                val binding = ItemSettingsContentArrowBinding.inflate(inflater, parent, false)
                VoiceVH(binding)
            }
        }

        /**
         * 分组标题 ViewHolder
         */
        inner class HeaderVH(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(group: VoiceTypeRepository.VoiceGroup) {
                // 根布局为 TextView 时显示分组标题
                (itemView as? android.widget.TextView)?.text = group.displayName
            }
        }

        /**
         * 语音项 ViewHolder
         * 使用 SettingsGroupItemStyler 处理圆角背景
         */
        inner class VoiceVH(val binding: ItemSettingsContentArrowBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(option: VoiceTypeOption, flatPosition: Int) {
                val context = itemView.context
                // 设置语音名称
                binding.tvTitle.text = option.name ?: ResourceHelper.getString(context, option.nameResId)
                // 设置语音描述
                val desc = option.desc ?: if (option.descResId != 0) {
                    ResourceHelper.getString(context, option.descResId)
                } else {
                    ""
                }
                binding.tvContent.text = desc
                binding.tvContent.isVisible = desc.isNotEmpty()

                // 设置选中状态
                val currentValue = getSavedVoiceType()
                val isSelected = option.value == currentValue
                // INVISIBLE rather than GONE keeps the icon's space, so unchecked rows take up the
                // same width as the checked one.
                binding.ivArrow.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                binding.ivArrow.setImageResource(DrawableIds2.icon_action_check)
                binding.ivArrow.imageTintList =
                    ContextCompat.getColorStateList(context, ResourceIds2.dl_color_on_surface)

                // 应用圆角背景样式
                val group = groups.find { it.voices.contains(option) }
                val indexInGroup = group?.voices?.indexOf(option) ?: 0
                val groupSize = group?.voices?.size ?: 1
                // Converts 16 dp to pixels, rounding to the nearest pixel. At density 1.33, 16 ×
                // 1.33 = 21.28, plus 0.5 gives 21.78, which is truncated to 21.
                val radiusPx = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                SettingsGroupItemStyler.bindGroupItem(binding.root, indexInGroup, groupSize, radiusPx)

                // 设置点击事件
                binding.root.setOnClickListener {
                    // The listener is looked up at tap time, so it may be null here if
                    // setClickListener has not been called yet.
                    clickListener?.invoke(option)
                }
            }
        }
    }

    /**
     * 语音类型列表适配器（非分组模式）
     */
    inner class VoiceTypeAdapter : BaseQuickAdapter<VoiceTypeOption, VoiceTypeAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemSettingsContentArrowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: VoiceTypeOption?) {
            // A null item binds nothing and leaves the recycled view's previous content in place.
            item ?: return
            val context = holder.itemView.context
            // 设置语音名称
            holder.binding.tvTitle.text = item.name ?: ResourceHelper.getString(context, item.nameResId)
            // 设置语音描述
            val desc = item.desc ?: if (item.descResId != 0) {
                ResourceHelper.getString(context, item.descResId)
            } else {
                ""
            }
            holder.binding.tvContent.text = desc
            holder.binding.tvContent.isVisible = desc.isNotEmpty()

            // 设置选中状态
            val currentValue = getSavedVoiceType()
            val isSelected = item.value == currentValue
            holder.binding.ivArrow.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            holder.binding.ivArrow.setImageResource(DrawableIds2.icon_action_check)
            holder.binding.ivArrow.imageTintList = ContextCompat.getColorStateList(requireContext(), ResourceIds2.dl_color_on_surface)

            // 应用圆角背景样式
            val radiusPx = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // The whole flat list is styled as one group, with the adapter position as the index
            // and items.size as the group size, for example index 2 of 5.
            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, radiusPx)
        }

        inner class VH(val binding: ItemSettingsContentArrowBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * 点击语音类型选项
     *
     * @param option 选中的选项
     */
    private fun onVoiceTypeSelected(option: VoiceTypeOption) {
        // 保存选中的语音类型
        ConfigStore.put("voice_assistant_voice_type", option.value)
        // 更新选中状态
        groupedAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * 加载语音类型列表
         *
         * @param context 上下文
         * @param isChinese 是否中文
         * @return 语音类型列表
         */
        fun loadVoiceTypes(context: Context, isChinese: Boolean): List<VoiceTypeOption> {
            // Needs no fragment instance, because the Context and the language flag are passed in
            // and the work is delegated to the repository.
            return VoiceTypeRepository.INSTANCE.getVoiceTypes(context, isChinese)
        }
    }
}
