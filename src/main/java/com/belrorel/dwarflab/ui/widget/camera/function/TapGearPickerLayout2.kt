/*
 * Shows a feature parameter's gear values as a two-column list of named cells, with the current
 * gear highlighted and one optional row drawn disabled. setFeatureParam reloads the rows and finds
 * the highlighted row by matching the parameter's current gear index against each value's index. A
 * tap forwards the tapped value's index to the listener. The highlighted row follows
 * selectedIndex, which only refreshGears sets.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.IndexValue
import com.belrorel.dwarflab.databinding.ItemTapGearPicker2Binding
import com.belrorel.dwarflab.databinding.LayoutTapGearPicker2Binding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup

/**
 * 档位选择器（Tap Gear Picker）
 */
class TapGearPickerLayout2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTapGearPickerListener {
        /**
         * gearIndex is the tapped value's index, not its row position.
         */
        fun onGearSelected(gearIndex: Int)
    }

    private var binding: LayoutTapGearPicker2Binding? = null
    var listener: OnTapGearPickerListener? = null
    private var viewModel: PhotographyViewModel? = null

    private var featureParam: FeatureParam? = null

    /** 禁选索引：该索引处仍可展示，但不可点击选中。-1 表示不禁选 */
    private var disabledIndex: Int = -1

    /**
     * Row position of the highlighted cell; refreshGears resets it to 0 before searching for a
     * match.
     */
    private var selectedIndex = -1

    init {
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }
        initView()
    }

    /**
     * A null parameter leaves an empty list.
     */
    fun setFeatureParam(featureParam: FeatureParam?) {
        this.featureParam = featureParam
        refreshGears()
    }

    private fun initView() {
        binding = LayoutTapGearPicker2Binding.inflate(LayoutInflater.from(context), this, true)

        binding!!.rvGear.grid(2).setup {
            addType<IndexValue>(R.layout.item_tap_gear_picker2)

            // The listener is called only when a parameter with a non-null gearMode is set.
            onClick(R.id.tv_name) {
                val data = getModel<IndexValue>()
                featureParam?.also { param ->
                    param.gearMode?.also {
                        featureParam?.also {
                            listener?.onGearSelected(data.index)
                        }
                    }
                }
                notifyDataSetChanged() // Refresh all to update selection state
            }

            onBind {
                val binding = (getBinding<ItemTapGearPicker2Binding>())
                val data = getModel<IndexValue>()
                val isSelected = layoutPosition == selectedIndex

                binding.tvName.text = data.name
                binding.tvName.isSelected = isSelected
                // Only the row whose position equals disabledIndex is drawn disabled; -1 matches
                // no row.
                binding.tvName.isEnabled = (layoutPosition != disabledIndex)
            }
        }
    }

    /**
     * Does not redraw, so the change shows at the next bind.
     */
    fun setDisabledIndex(index: Int) {
        disabledIndex = index
    }

    private fun refreshGears() {
        val binding = binding!!
        // With values indexed 10, 20, 30 and a current gearIndex of 20, the loop leaves 1; with no
        // match, or an empty list, row 0 stays highlighted.
        selectedIndex = 0
        // Update selected index based on current info
        featureParam?.also { param ->
            param.gearMode?.values?.forEachIndexed { index, value ->
                featureParam?.also { current ->
                    if (current.currentInfo?.gearIndex == value.index) {
                        selectedIndex = index
                    }
                }
            }
        }
        // A new list is built from the values, and an empty one is built when none are present.
        val availableParams: MutableList<IndexValue> = featureParam?.gearMode?.values?.let {
            ArrayList(it)
        } ?: mutableListOf()
        binding.rvGear.bindingAdapter.models = availableParams
    }
}
