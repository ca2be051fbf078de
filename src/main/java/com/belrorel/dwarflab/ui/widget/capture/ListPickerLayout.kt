/*
 * A single-choice picker over the values of an EnumParam; the tapped value is written back into
 * the param and reported to a listener. setCamParam stores the param, and refreshList loads its
 * values into the adapter and takes selectedPosition from the param's currentPosition. onBind
 * highlights the row whose position equals selectedPosition, so taps and drawing share that field.
 * Row labels come from itemNameResId, and this view does not react to camera mode changes.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.databinding.ItemParameterListPickerBinding
import com.belrorel.dwarflab.databinding.LayoutListPickerBinding
import java.util.Objects
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import unnamed.ResourceHelper

class ListPickerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
    }

    private var _binding: LayoutListPickerBinding? = null

    /**
     * _binding is set in initView during init, so this getter cannot see null once construction is
     * done.
     */
    private val binding: LayoutListPickerBinding
        get() = _binding!!

    interface OnTapGearPickerListener {
        fun onGearPicked(param: EnumParam<NamedEnum>)
    }

    /**
     * Adapter index of the highlighted row; -1 until a param is loaded or a row is tapped.
     */
    private var selectedPosition: Int = -1
    private var camParam: EnumParam<NamedEnum>? = null

    fun setCamParam(param: EnumParam<NamedEnum>) {
        camParam = param
        Objects.toString(param)
        refreshList()
    }

    var listener: OnTapGearPickerListener? = null

    init {
        orientation = VERTICAL
        initView()
    }

    private fun initView() {
        _binding = LayoutListPickerBinding.inflate(LayoutInflater.from(context), this, true)

        binding.gearList.setup {
            addType<NamedEnum>(LayoutResourceIds.item_parameter_list_picker)

            onClick(ResourceIds.rootLayout) {
                val item = getModel<NamedEnum>()
                selectItem(item, layoutPosition)
                // Rebinds every row so both the old and the new selection update their highlight.
                notifyDataSetChanged()
            }
            onBind {
                val binding = getBinding<ItemParameterListPickerBinding>()
                val item = getModel<NamedEnum>()
                binding.name.isSelected = layoutPosition == selectedPosition
                binding.name.text = ResourceHelper.getString(context, item.itemNameResId)
            }
        }
    }

    fun selectItem(model: NamedEnum, position: Int) {
        // Repeated taps on the selected row and taps before setCamParam are ignored. For example,
        // with selectedPosition 1, tapping row 3 sets it to 3, stores the model as currentValue
        // and notifies the listener.
        if (selectedPosition != position) {
            val param = camParam
            if (param != null) {
                selectedPosition = position
                param.currentValue = model
                listener?.onGearPicked(param)
            }
        }
    }

    fun refreshList() {
        // Without a param the list is left as it is.
        val param = camParam ?: return
        selectedPosition = param.currentPosition
        binding.gearList.bindingAdapter.models = param.values
    }
}
