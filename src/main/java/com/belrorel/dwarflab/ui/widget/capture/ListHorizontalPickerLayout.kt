/*
 * A horizontally scrolling single-choice picker over the values of an EnumParam; the tapped value
 * is written back into the param and reported to a listener. setCamParam stores the param, and
 * refreshList loads its values into the adapter and takes selectedPosition from the param's
 * currentPosition. onBind highlights the row whose position equals selectedPosition, so that field
 * is the state shared between taps and drawing. While attached, and only when the context is a
 * LifecycleOwner, the view also watches the app-wide camera mode and re-runs refreshList when
 * astro mode turns on or off.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.databinding.ItemParameterListHorizontalPickerBinding
import com.belrorel.dwarflab.databinding.LayoutListPickerHorizontalBinding
import java.util.Objects
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import unnamed.ResourceHelper

class ListHorizontalPickerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
    }

    private var _binding: LayoutListPickerHorizontalBinding? = null
    /**
     * _binding is set in initView during init, so this getter cannot see null once construction is
     * done.
     */
    private val binding: LayoutListPickerHorizontalBinding
        get() = _binding!!

    interface OnTapGearPickerListener {
        fun onGearPicked(param: EnumParam<NamedEnum>)
    }

    /**
     * Adapter index of the highlighted row; -1 means no row is chosen yet.
     */
    private var selectedPosition: Int = -1
    private var camParam: EnumParam<NamedEnum>? = null

    fun setCamParam(param: EnumParam<NamedEnum>) {
        camParam = param
        Objects.toString(param)
        refreshList()
    }

    var listener: OnTapGearPickerListener? = null

    private var astroMode = false

    // Rebuild the list whenever the camera switches into or out of astro mode
    private val camModeObserver = Observer<Any?> {
        // astroMode starts false, so a first non-astro value causes no refresh, while a first
        // Astro value refreshes once.
        val astro = it == CamModeType.Astro
        if (astro != astroMode) {
            astroMode = astro
            refreshList()
        }
    }

    init {
        orientation = VERTICAL
        initView()
    }

    private fun initView() {
        _binding = LayoutListPickerHorizontalBinding.inflate(LayoutInflater.from(context), this, true)

        // stackFromEnd lays the rows out from the end of the strip, so a short list sits against
        // that end instead of the start.
        binding.gearList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
            stackFromEnd = true
        }
        binding.gearList.setup {
            orientation = LinearLayoutManager.HORIZONTAL
            addType<NamedEnum>(LayoutResourceIds.item_parameter_list_horizontal_picker)

            onClick(ResourceIds.rootLayout) {
                val item = getModel<NamedEnum>()
                selectItem(item, layoutPosition)
                // Rebinds every row so the old and new rows both update their isSelected state.
                notifyDataSetChanged()
            }
            onBind {
                val binding = getBinding<ItemParameterListHorizontalPickerBinding>()
                val item = getModel<NamedEnum>()
                binding.name.isSelected = layoutPosition == selectedPosition
                binding.name.text = ResourceHelper.getString(context, item.nameResId)
            }
        }
    }

    fun selectItem(model: NamedEnum, position: Int) {
        // Nothing happens if the tapped row is already selected or no param is set. For example,
        // with selectedPosition 2, tapping row 2 does nothing; tapping row 4 sets it to 4, writes
        // the model into the param and calls the listener once.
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
        // Returns without touching the adapter until setCamParam has supplied a param.
        val param = camParam ?: return
        selectedPosition = param.currentPosition
        binding.gearList.bindingAdapter.models = param.values
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is LifecycleOwner) {
            val owner = context as LifecycleOwner
            // Observing through the owner means the observer also stops when that lifecycle is
            // destroyed.
            App.app.getAppViewModel().getCamModeLiveData().observe(owner, camModeObserver)
        }
    }

    override fun onDetachedFromWindow() {
        // Runs even if nothing was registered; LiveData ignores the removal of an unknown
        // observer.
        App.app.getAppViewModel().getCamModeLiveData().removeObserver(camModeObserver)
        super.onDetachedFromWindow()
    }
}
