/*
 * Shows voice assistant settings as rows with a localized title and group styling, where only the
 * floating-window row shows a switch. Binding reads the switch state from the item's content
 * string. Toggling writes the new state back into that same item and then passes it to the
 * optional callback given at construction. The listener is cleared before the checked state is
 * set, so rebinding a recycled row does not fire the callback.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemSettingsSwBinding
import com.belrorel.dwarflab.entity.VoiceAssistantSettingEntity
import com.belrorel.dwarflab.entity.VoiceAssistantSettingType
import com.belrorel.dwarflab.ui.widget.button.SwitchButton
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class VoiceAssistantSettingsAdapter(
    private val onFloatingWindowToggle: ((Boolean) -> Unit)? = null
) : BaseQuickAdapter<VoiceAssistantSettingEntity, VoiceAssistantSettingsAdapter.VH>() {

    private var selectedSetting: VoiceAssistantSettingEntity? = null

    class VH(parent: ViewGroup, val binding: ItemSettingsSwBinding = ItemSettingsSwBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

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
        item: VoiceAssistantSettingEntity?
    ) {
        item?.let {
            val binding = holder.binding
            binding.tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)

            // Converts 16dp to pixels rounded to the nearest whole pixel: at density 1.33, 21.28 +
            // 0.5 = 21.78, which truncates to 21.
            val dp16 = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // The styler gets the row position, the total item count and the 16dp value, with
            // dividers turned off for this list.
            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, dp16, showDivider = false)

            // The old listener has to go first, because setting isChecked below would otherwise
            // run the previous binding's listener and report a toggle the user never made.
            binding.swItemSettingsSw.setOnCheckedChangeListener(null)
            // Only the floating-window row has a switch; the other rows open their own pages.
            binding.swItemSettingsSw.visibility =
                if (it.type == VoiceAssistantSettingType.FloatingWindow) View.VISIBLE else View.GONE
            // Only the exact string "true" counts as on, so any other content, including "True",
            // shows the switch off.
            val newState = it.content == "true"
            binding.swItemSettingsSw.isChecked = newState
            // The listener captures this row's item, so a toggle writes into the entity bound
            // here.
            binding.swItemSettingsSw.setOnCheckedChangeListener { button, isChecked ->
                onSwitchChanged(it, this, button, isChecked)
            }
        }
    }

    /**
     * 设置选中的设置项
     */
    fun setSelectedSetting(setting: VoiceAssistantSettingEntity) {
        selectedSetting = setting
    }

    /**
     * 切换开关
     */
    private fun onSwitchChanged(item: VoiceAssistantSettingEntity, adapter: VoiceAssistantSettingsAdapter, button: SwitchButton, isChecked: Boolean) {
        // 更新内容
        item.content = isChecked.toString()
        // The callback receives only the new on/off state, not the item that changed.
        onFloatingWindowToggle?.invoke(isChecked)
    }

}
