/*
 * Shows the gear values of one camera parameter as a single-column list with a checkbox on the
 * current gear. A tap on another row stores the choice in the parameter, sends it to the camera
 * through the activity's photography view model, and reports it to the listener. setCamParam, or a
 * switch between astro and other camera modes while attached, reloads the list and the selection
 * from the parameter. The mode observer is added on attach and removed on detach.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.IndexValue
import com.belrorel.dwarflab.databinding.ItemTapGearPickerBinding
import com.belrorel.dwarflab.databinding.LayoutTapGearPickerBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup

/**
 * 档位选择器（Tap Gear Picker）
 */
class TapGearPickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * gearIndex receives the tapped item's index value, not its row position.
     */
    interface OnTapGearPickerListener {
        fun onGearSelected(param: CameraParam, gearIndex: Int)
    }

    private var binding: LayoutTapGearPickerBinding? = null

    private var camParam: CameraParam? = null
    
    /**
     * Row position of the checked gear, or -1 for none; onBind compares it with layoutPosition.
     */
    private var selectedIndex = -1

    /**
     * Set only when the view is not in edit mode and its context is a FragmentActivity; otherwise
     * taps update the parameter and listener but send no command.
     */
    private var viewModel: PhotographyViewModel? = null
    var listener: OnTapGearPickerListener? = null
    
    /** 当前是否处于天文相机模式 */
    private var isAstroMode: Boolean = false

    /** 当前附着期间注册的模式观察者 */
    private var cameraModeObserver: Observer<Any?>? = null
    
    init {
        orientation = VERTICAL
        if (!isInEditMode && context is FragmentActivity) {
            // Scoped to the activity, so this is the same view model instance other views of that
            // activity get.
            viewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }
        initView()
    }

    /**
     * Replaces the parameter and reloads both the rows and the checked position from it.
     */
    fun setCamParam(param: CameraParam) {
        this.camParam = param
        refreshGears()
    }


    private fun initView() {
        binding = LayoutTapGearPickerBinding.inflate(LayoutInflater.from(context), this, true)
        
        binding!!.rvGear.grid(1).setup {
            addType<IndexValue>(R.layout.item_tap_gear_picker)
            
            onClick(R.id.rootLayout) {
                val data = getModel<IndexValue>()
                val position = layoutPosition
                
                selectGear(data, position)
                // Every row is redrawn so the old checked row clears and the new one checks.
                notifyDataSetChanged() // Refresh all to update selection state
            }

            onBind {
                val binding = (getBinding<ItemTapGearPickerBinding>())
                val data = getModel<IndexValue>()
                val isSelected = layoutPosition == selectedIndex
                
                // Set text title
                binding.tvTitle.text = data.getTitle(
                    context,
                    App.inst.getDisplayMode().value ?: 2,
                    camParam?.id ?: 0,
                    false
                )
                
                binding.cbSelected.isChecked = isSelected
            }
        }
    }

    private fun selectGear(data: IndexValue, position: Int) {
        // Tapping the row that is already checked sends nothing and does not notify the listener.
        if (selectedIndex == position) return
        
        camParam?.also { param ->
            selectedIndex = position
            // The parameter gets both the row position and the value's own index.
            param.updateGearIndex(position, data.index)
            
            // Send command
            viewModel?.updateCameraGearIndex(param.camType, param.cameraParamType, data.index)
            
            // Notify listener
            listener?.onGearSelected(param, data.index)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 监听天文相机模式变化
        (context as? LifecycleOwner)?.let { owner ->
            val observer = Observer<Any?> { camModeType ->
                val newAstroMode = camModeType == CamModeType.Astro
                // Only a change between astro and non-astro reloads the list; since isAstroMode
                // starts false, a first non-Astro value causes no reload.
                if (newAstroMode != isAstroMode) {
                    isAstroMode = newAstroMode
                    // 刷新档位列表
                    refreshGears()
                }
            }
            cameraModeObserver = observer
            // Kept in cameraModeObserver so detaching can remove it and a later attach does not
            // stack a second observer.
            App.inst.getCameraModeType().observe(owner, observer)
        }
    }

    override fun onDetachedFromWindow() {
        cameraModeObserver?.let { App.inst.getCameraModeType().removeObserver(it) }
        cameraModeObserver = null
        super.onDetachedFromWindow()
    }

    private fun refreshGears() {
        val param = camParam ?: return

        // When gearMode is null, null is handed to the adapter as the model list.
        val availableParams = param.gearMode?.values
        
        // Update selected index based on current info
        selectedIndex = param.currentInfo.currentGearIndex
        
        binding!!.rvGear.bindingAdapter.models = availableParams
    }
}
