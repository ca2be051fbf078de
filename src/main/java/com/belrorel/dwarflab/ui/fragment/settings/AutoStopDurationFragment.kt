/*
 * Shows a settings list of auto-stop duration choices and saves the chosen value as a float under
 * the voice_assistant_auto_stop_duration key in ConfigStore. buildItems reads the stored value and
 * turns the presets into display rows, marking the row whose value matches. DurationAdapter draws
 * preset rows with a check icon, and custom rows with a text field limited by DecimalInputFilter
 * and a confirm button. Every change writes ConfigStore first and then rebuilds the whole list, so
 * the check marks come from the stored value, not from view state.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.databinding.ItemAutoStopDurationCustomBinding
import com.belrorel.dwarflab.databinding.ItemSettingsContentArrowBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.ConfigStore
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds2
import unnamed.SettingsGroupItemStyler
import unnamed.StringResourceIds
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class AutoStopDurationFragment : BaseVMBFragment<VoiceAssistantViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    companion object {
        /**
         * Log tag used by the confirm-button handler.
         */
        private const val TAG = "AutoStopDurationFragment"
    }
    /** 预设的自动停止时长选项 */
    data class DurationOption(
        val value: Float,
        val nameResId: Int
    )

    /**
     * Created on first access; this same instance is bound to the RecyclerView and is refreshed
     * from the confirm handler through this@AutoStopDurationFragment.
     */
    private val adapter: DurationAdapter by lazy { DurationAdapter() }

    /**
     * The list order here is the display order; a value equal to the stored setting gets the check
     * mark.
     */
    private val presets = listOf(
        DurationOption(value = 1f, nameResId = StringResourceIds.settings_voice_assistant_5),
        DurationOption(value = 2f, nameResId = StringResourceIds.settings_voice_assistant_6),
        DurationOption(value = 3f, nameResId = StringResourceIds.settings_voice_assistant_7),
    )

    /**
     * One row as the adapter sees it: isCustom picks the view type, isSelected shows the check
     * icon, and customDisplay fills the custom input, which is left empty when it is null.
     */
    data class DurationDisplayItem(
        val value: Float,
        val nameResId: Int,
        val isCustom: Boolean,
        val isSelected: Boolean,
        val customDisplay: String? = null
    )

    private fun buildItems(): List<DurationDisplayItem> {
        // Defaults to 1.0f when nothing is stored, so the 1f preset is checked on first use.
        val current = ConfigStore.getFloat("voice_assistant_auto_stop_duration", 1.0f)
        val items = mutableListOf<DurationDisplayItem>()
        // Selection uses exact float equality, so a stored custom value such as 0.8 leaves every
        // preset unchecked.
        presets.forEach { preset ->
            items.add(
                DurationDisplayItem(
                    value = preset.value,
                    nameResId = preset.nameResId,
                    isCustom = false,
                    isSelected = preset.value == current
                )
            )
        }
        return items
    }

    override fun initData() {
        binding.backImage.setOnClickListener { onBackClicked(it) }
        binding.titleText.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_voice_assistant_4)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        adapter.items = buildItems()
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val items = adapter.items
            // Ignores positions outside the current list instead of indexing past its end.
            if (position < items.size) {
                val item = items[position]
                // Custom rows save through their own confirm button, so a tap on the row itself
                // does nothing.
                if (!item.isCustom) {
                    ConfigStore.putFloat("voice_assistant_auto_stop_duration", item.value)
                    // Rebuilding checks isSelected again against the new stored value, and
                    // notifyDataSetChanged redraws every row so the old check mark is cleared.
                    adapter.items = buildItems()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onBackClicked(v: View) {
        // Pops this screen; the value is already saved, so nothing is passed back.
        findNavController().popBackStack()
    }

    /**
     * 限制小数位数和范围的 InputFilter
     */
    class DecimalInputFilter(private val maxIntegerDigits: Int, private val maxDecimalDigits: Int) : InputFilter {
        /**
         * Returning null accepts the edit and returning an empty string rejects it. The checks run
         * on the text as it would look after the edit, built from dest before dstart, then the new
         * source slice, then dest after dend. With limits (2, 1): typing '.' after '12' gives
         * '12.', which parses and passes; '5' then gives '12.5'; a further '3' gives '12.53',
         * which is rejected for having two decimals; '61' is rejected by the 60 cap.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val destStr = "" + (dest?.subSequence(0, dstart) ?: "") +
                    (source?.subSequence(start, end) ?: "") +
                    (dest?.subSequence(dend, dest.length) ?: "")

            // An empty field is allowed, so the user can delete everything.
            if (destStr.isEmpty()) return null
            // Text that does not parse as a float, such as a lone '.', is blocked.
            val value = try { destStr.toFloat() } catch (e: NumberFormatException) { return "" }
            if (value > 60f) return ""

            // split keeps a trailing empty part, so '12.' yields ['12', ''] and passes the decimal
            // check.
            val parts = destStr.split(".")
            if (parts.size > 2) return ""
            if (parts[0].length > maxIntegerDigits) return ""
            if (parts.size == 2 && parts[1].length > maxDecimalDigits) return ""

            return null
        }
    }

    inner class CustomVH(val binding: ItemAutoStopDurationCustomBinding) : RecyclerView.ViewHolder(binding.root)
    inner class PresetVH(val binding: ItemSettingsContentArrowBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DurationAdapter : BaseQuickAdapter<DurationDisplayItem, RecyclerView.ViewHolder>() {

        /**
         * Type 1 is the custom input row and type 0 is a preset row; onCreateViewHolder relies on
         * the same numbers.
         */
        override fun getItemViewType(position: Int, list: List<DurationDisplayItem>): Int {
            return if (list[position].isCustom) 1 else 0
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val b = ItemAutoStopDurationCustomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CustomVH(b)
            } else {
                val b = ItemSettingsContentArrowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PresetVH(b)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: DurationDisplayItem?) {
            if (item == null) return
            val ctx = holder.itemView.context

            if (holder is PresetVH) {
                holder.binding.tvTitle?.text = ResourceHelper.getString(ctx, item.nameResId)
                holder.binding.tvContent?.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not a row is checked.
                holder.binding.ivArrow?.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
                holder.binding.ivArrow?.setImageResource(DrawableIds2.icon_action_check)
                holder.binding.ivArrow?.imageTintList = ContextCompat.getColorStateList(ctx, ResourceIds2.dl_color_on_surface)

                // Converts 16dp to pixels, rounded to nearest: at density 2.75, 16 × 2.75 + 0.5 =
                // 44.5, which truncates to 44.
                val defaultPadding = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                // Receives the row's position and the size of the whole list, so the styling
                // depends on where the row sits.
                SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, defaultPadding)
            } else if (holder is CustomVH) {
                holder.binding.durationInput.setText(item.customDisplay ?: "")
                holder.binding.durationInput.setHint("0.8")
                // Allows at most two integer digits and one decimal, such as 12.5, and nothing
                // above 60.
                holder.binding.durationInput.filters = arrayOf(DecimalInputFilter(2, 1))

                holder.binding.checkIcon.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE

                // A new listener is set on every bind and replaces the one left from the holder's
                // previous item.
                holder.binding.confirmButton.setOnClickListener {
                    val text = holder.binding.durationInput.text?.toString()?.trim() ?: ""
                    AppLog.d(TAG, "btnConfirm clicked, text=$text")
                    if (text.isNotEmpty()) {
                        try {
                            val value = text.toFloat()
                            AppLog.d(TAG, "parsed value=$value, in range=${value in 0.1f..60f}")
                            // Both ends of the range are inclusive; a value outside 0.1–60, such
                            // as 0.05, is dropped without saving or any message.
                            if (value in 0.1f..60f) {
                                ConfigStore.putFloat("voice_assistant_auto_stop_duration", value)
                                AppLog.d(TAG, "saved autoStopDuration=$value")
                                // Rebuilds the rows through the fragment's adapter, which is this
                                // same instance, then redraws every row.
                                this@AutoStopDurationFragment.adapter.items = buildItems()
                                notifyDataSetChanged()
                            }
                        } catch (e: NumberFormatException) {
                            // A parse failure is only logged, and the stored value stays as it
                            // was.
                            AppLog.d(TAG, "NumberFormatException: ${e.message}")
                        }
                    }
                }

                val defaultPadding = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, defaultPadding)
            }
        }
    }
}
