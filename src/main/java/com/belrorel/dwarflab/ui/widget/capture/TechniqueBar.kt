/*
 * A horizontal capture-screen bar with four tappable controls (atlas text, technique icon,
 * parameter text, scene icon) that forwards taps to one listener and shows a one-line summary of
 * the current shooting parameters. The summary is built from the three text slots of
 * rightTopParam. refreshParams fills them in one pass from a parameter list, and the registry
 * observers registered on attach each rewrite a single slot as values change; both paths end in
 * refreshShootingParam, whose result reaches tvParam through the shootingParam setter. While the
 * view is attached, CameraStateManager LiveData enables or dims three controls. The shootingTech,
 * shootingModeType and rightActionType setters push icons and selection to the views, and
 * mainPreviewType and shootingModeType should be set before a refresh because they decide which
 * values are read.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.databinding.ViewTechniqueBarBinding
import com.belrorel.dwarflab.entity.RightTopParam
import com.belrorel.dwarflab.manager.CameraStateManager
import unnamed.TaggedLiveDataRegistry
import unnamed.ResourceHelper

class TechniqueBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val TAG = "CamTechniqueBar"

    private val binding: ViewTechniqueBarBinding
    private var listener: TechniqueBarListener? = null
    /**
     * Each of the three enabled-state observers drives one control: a disabled control stops
     * taking taps and is drawn at 0.4 alpha, and an enabled one returns to full opacity.
     */
    private val modeSwitchObserver = Observer<Boolean> { enabled ->
        binding.ivScene.isEnabled = enabled
        binding.ivScene.alpha = if (enabled) 1f else 0.4f
    }
    private val captureModeSwitchObserver = Observer<Boolean> { enabled ->
        binding.ivTechnique.isEnabled = enabled
        binding.ivTechnique.alpha = if (enabled) 1f else 0.4f
    }
    private val atlasEnabledObserver = Observer<Boolean> { enabled ->
        binding.tvAtlas.isEnabled = enabled
        binding.tvAtlas.alpha = if (enabled) 1f else 0.4f
    }
    /**
     * Shared text slots for the summary: left, center and right. The registry observers and the
     * update methods write them, and refreshShootingParam reads them; a non-empty center switches
     * the output to the panorama format.
     */
    var rightTopParam: RightTopParam = RightTopParam()
    /**
     * Assigning a value immediately re-applies the selected state of the three controls.
     */
    var rightActionType = RightActionType.NORMAL
        set(value) {
            field = value
            updateSelectedStates()
        }

    /**
     * Chooses between the tele and wide values in the observers and resolution lookups; any type
     * other than Tele falls to the wide side. Changing it redraws nothing until the next update
     * writes a slot.
     */
    var mainPreviewType: CameraType = CameraType.Tele

    /**
     * The setter only swaps the technique icon; it does not rebuild the summary. The observers and
     * refreshParams read the technique from CameraStateManager, not from this property.
     */
    var shootingTech: ShootingTech = ShootingTech.UNKNOWN
        set(value) {
            field = value
            setTechnique(value.getIconResId())
        }

    /**
     * The setter swaps the scene icon and shows or hides the atlas entry, and the star-trail
     * branches in the observers and in refreshParams read this value.
     */
    var shootingModeType: ShootingModeType = ShootingModeType.UNKNOWN
        set(value) {
            field = value
            applyModeIcon(value)
        }

    /**
     * Written by refreshShootingParam; the setter mirrors it into tvParam. A direct setParamText
     * call changes the view text without updating this field.
     */
    var shootingParam: String = ""
        set(value) {
            field = value
            setParamText(value)
        }

    init {
        // Inflates the layout into this LinearLayout as its parent, so binding is ready before the
        // orientation and the click handlers below are applied.
        binding = ViewTechniqueBarBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // 设置监听器
        binding.tvAtlas.setOnClickListener { listener?.onAtlasClick() }
        // The handlers call the listener through a null-safe call, so taps made before setListener
        // are ignored.
        binding.ivTechnique.setOnClickListener { listener?.onTechniqueClick() }
        binding.tvParam.setOnClickListener { listener?.onParamClick() }
        binding.ivScene.setOnClickListener { listener?.onSceneClick() }

        // Registry observers are registered in onAttachedToWindow. onDetachedFromWindow
        // removes every observer registered for this view.
    }

    fun setListener(listener: TechniqueBarListener) {
        this.listener = listener
    }

    /**
     * These getters return the child views as plain View.
     */
    fun getIVScene(): View = binding.ivScene
    fun getIvTechnique(): View = binding.ivTechnique
    fun getTvTechniqueParam(): View = binding.tvParam

    /**
     * Observers are added on every attach and removed in onDetachedFromWindow, so a view that is
     * detached and attached again holds one set of observers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both calls cast context to LifecycleOwner, so the bar must be inflated with a context
        // that is one; any other context throws ClassCastException here.
        observeDeviceState()
        observeParamChanges()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaggedLiveDataRegistry.unregister(this)
        // These observers are bound to the context's lifecycle, which can outlive this view, so
        // they are removed by hand on detach.
        CameraStateManager.getModeSwitchEnabledLiveData().removeObserver(modeSwitchObserver)
        CameraStateManager.getCaptureModeSwitchLiveData().removeObserver(captureModeSwitchObserver)
        CameraStateManager.getAtlasEnabledLiveData().removeObserver(atlasEnabledObserver)
    }

    fun setAtlasVisible(visible: Boolean) {
        binding.tvAtlas.visibility = if (visible) VISIBLE else GONE
    }

    fun setParamText(text: String) {
        binding.tvParam.text = text
    }

    fun setTechnique(@DrawableRes iconRes: Int) {
        binding.ivTechnique.setImageResource(iconRes)
    }

    fun setSceneIcon(@DrawableRes iconRes: Int) {
        binding.ivScene.setImageResource(iconRes)
    }

    private fun observeDeviceState() {
        with(CameraStateManager) {
            // LiveData sends the latest value to a newly added observer once the owner is started,
            // so the enabled states sync right after attach.
            getModeSwitchEnabledLiveData().observe(context as LifecycleOwner, modeSwitchObserver)

            getCaptureModeSwitchLiveData().observe(context as LifecycleOwner, captureModeSwitchObserver)

            getAtlasEnabledLiveData().observe(context as LifecycleOwner, atlasEnabledObserver)
        }
    }

    private fun observeParamChanges() {
        // 视频参数观察
        TaggedLiveDataRegistry.observe2(this, 232, Observer<Pair<*, *>?> { pair ->
            if (pair == null) return@Observer
            // Because of type erasure, as? checks only the EnumParam class; anything else becomes
            // null. The listener is still called with whatever each side yields.
            val tele = pair.first as? EnumParam<NamedEnum>
            val wide = pair.second as? EnumParam<NamedEnum>
            // The text is rewritten only for video, and only the right slot. The listener is
            // notified for every technique.
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.VIDEO) {
                if (mainPreviewType == CameraType.Tele) {
                    if (tele != null) {
                        rightTopParam.right = ResourceHelper.getString(context, tele.currentValue.nameResId)
                    }
                } else {
                    if (wide != null) {
                        rightTopParam.right = ResourceHelper.getString(context, wide.currentValue.nameResId)
                    }
                }
                refreshShootingParam()
            }
            listener?.onParamChanged(tele, wide)
        })

        // 星轨参数
        TaggedLiveDataRegistry.observe2(this, 231, Observer<Pair<*, *>?> { pair ->
            if (pair == null) return@Observer
            // This observer does nothing outside star-trail mode, and that includes the listener
            // call.
            if (shootingModeType == ShootingModeType.STAR_TRAIL) {
                val tele = pair.first as? EnumParam<NamedEnum>
                val wide = pair.second as? EnumParam<NamedEnum>
                val star = CameraStateManager.getCurrentShootingTech()
                // For timelapse and burst the summary text is left as it is, but the listener is
                // still notified below.
                if (star != ShootingTech.TIMELAPSE && star != ShootingTech.BURST) {
                    if (mainPreviewType == CameraType.Tele) {
                        if (tele != null) {
                            // In panorama the left and center slots hold rows and columns, so this
                            // value goes right. For example, 3 rows and 4 columns give "<pano
                            // label> 3*4 <value>"; other techniques put it in the left slot.
                            if (star == ShootingTech.PANORAMA) {
                                rightTopParam.right = ResourceHelper.getString(context, tele.currentValue.nameResId)
                            } else {
                                rightTopParam.left = ResourceHelper.getString(context, tele.currentValue.nameResId)
                            }
                        }
                    } else {
                        if (wide != null) {
                            if (star == ShootingTech.PANORAMA) {
                                rightTopParam.right = ResourceHelper.getString(context, wide.currentValue.nameResId)
                            } else {
                                rightTopParam.left = ResourceHelper.getString(context, wide.currentValue.nameResId)
                            }
                        }
                    }
                    refreshShootingParam()
                }
                listener?.onParamChanged(tele, wide)
            }
        })

        // Burst 单次拍摄张数
        TaggedLiveDataRegistry.observe2(this, 221, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            // The burst count is shown as integer text via toInt().
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.BURST) {
                rightTopParam.right = param.currentValue.toInt().toString()
                refreshShootingParam()
            }
        })

        // Burst 间隔时间
        TaggedLiveDataRegistry.observe2(this, 222, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.BURST) {
                // getValueName supplies the display text for the interval instead of the raw
                // number.
                rightTopParam.left = param.getValueName(context, param.currentValue)
                refreshShootingParam()
            }
        })

        // Pano 行数
        TaggedLiveDataRegistry.observe2(this, 228, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.PANORAMA) {
                // Rows go to the left slot; the matching columns observer fills center, and a
                // non-empty center selects the panorama format in refreshShootingParam.
                rightTopParam.left = param.currentValue.toInt().toString()
                refreshShootingParam()
            }
        })

        // Pano 列数
        TaggedLiveDataRegistry.observe2(this, 229, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.PANORAMA) {
                rightTopParam.center = param.currentValue.toInt().toString()
                refreshShootingParam()
            }
        })

        // Timelapse 间隔时间
        TaggedLiveDataRegistry.observe2(this, 225, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            // Timelapse uses two slots: this interval goes left and the total duration observer
            // below writes right.
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.TIMELAPSE) {
                rightTopParam.left = param.getValueName(context, param.currentValue)
                refreshShootingParam()
            }
        })

        // Timelapse 总时长
        TaggedLiveDataRegistry.observe2(this, 226, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.TIMELAPSE) {
                rightTopParam.right = param.getValueName(context, param.currentValue)
                refreshShootingParam()
            }
        })

        // 星轨模式下的堆栈参数
        TaggedLiveDataRegistry.observe2(this, 238, Observer<GeneralIntParam?> { param ->
            if (param == null) return@Observer
            // Stacking applies only in star-trail mode; the star-trail total time set by
            // refreshParams uses the same left slot.
            if (CameraStateManager.getCurrentShootingTech() == ShootingTech.STACKING && shootingModeType == ShootingModeType.STAR_TRAIL) {
                rightTopParam.left = param.getValueName(context, param.currentValue)
                refreshShootingParam()
            }
        })
    }

    /**
     * 刷新拍摄参数显示
     */
    fun refreshShootingParam() {
        // Three cases: a non-empty center gives "<pano label> left*center right"; left and right
        // both non-empty give "left right"; otherwise the two are joined with no space, so one
        // value shows alone. Only rightTopParam.reset(), called in refreshParams, clears center.
        shootingParam = if (rightTopParam.center.isNotEmpty()) {
            context.getString(R.string.camera_pano_49) + " " + rightTopParam.left + "*" + rightTopParam.center + " " + rightTopParam.right
        } else {
            if (rightTopParam.left.isNotEmpty() && rightTopParam.right.isNotEmpty()) {
                rightTopParam.left + " " + rightTopParam.right
            } else {
                rightTopParam.left + rightTopParam.right
            }
        }
    }

    /**
     * 更新视频分辨率参数
     */
    fun updateResolutionParams(params: List<CamFeatureContainer>) {
        // Picks the first RESOLUTION container whose camera type matches the main preview. Its
        // param fills left and its plus, if present, fills right; every container checked must
        // have a non-null param, or !! throws.
        val mainType = mainPreviewType
        val item = params.firstOrNull {
            it.param!!.paramType == ParamType.RESOLUTION && mainType == it.param!!.pidTree?.cameraType
        }
        var param = item?.param
        var param2 = item?.plus
        if (item != null) {
            // This cast smart-casts param for the next line and throws ClassCastException if the
            // resolution value is not an EnumParam.
            param as EnumParam<NamedEnum>
            rightTopParam.left = ResourceHelper.getString(context, param.currentValue.nameResId)
            if (param2 != null) {
                param2 as EnumParam<NamedEnum>
                rightTopParam.right = ResourceHelper.getString(context, param2.currentValue.nameResId)
            }
        }
    }

    /**
     * 更新分辨率文本
     */
    fun updateResolutionText(params: List<CamFeatureContainer>, isShowRight: Boolean = false) {
        val mainType = mainPreviewType
        // For Wide the resolution is looked up on each container's plus value; for any other type
        // it is looked up on the primary param.
        val item = if (mainType == CameraType.Wide) {
            params.firstOrNull { it.plus?.paramType == ParamType.RESOLUTION }
        } else {
            params.firstOrNull { it.param!!.paramType == ParamType.RESOLUTION }
        }
        if (item != null) {
            val param = if (mainType == CameraType.Wide) {
                item.plus as EnumParam<NamedEnum>
            } else {
                item.param as EnumParam<NamedEnum>
            }
            // Panorama passes true so that the resolution lands on the right, with left and center
            // kept for rows and columns.
            if (isShowRight) {
                rightTopParam.right = ResourceHelper.getString(context, param.currentValue.nameResId)
            } else {
                rightTopParam.left = ResourceHelper.getString(context, param.currentValue.nameResId)
            }
        }
    }

    /**
     * 星轨时间
     */
    fun updateStarTrailTime(params: List<CamFeatureContainer>) {
        // Takes the first star-trail total-time container and places its subTitle text in the left
        // slot.
        val item = params.firstOrNull {
            it.param!!.paramType == ParamType.STARTRAIL_TOTAL_TIME
        }
        if (item != null) {
            rightTopParam.left = item.param!!.subTitle(context)
        }
    }

    /**
     * 更新参数显示
     */
    fun refreshParams(params: List<CamFeatureContainer>) {
        // Clearing the slots first keeps values from an earlier technique, such as panorama
        // columns, out of the new summary.
        rightTopParam.reset()
        // The branch depends on CameraStateManager's current technique, not on the shootingTech
        // property.
        when (CameraStateManager.getCurrentShootingTech()) {
            ShootingTech.VIDEO -> {
                updateResolutionParams(params)
            }
            ShootingTech.SINGLE_SHOT -> {
                updateResolutionText(params)
            }
            ShootingTech.STACKING -> {
                if (shootingModeType == ShootingModeType.STAR_TRAIL) {
                    updateStarTrailTime(params)
                } else {
                    updateResolutionText(params)
                }
            }
            ShootingTech.PANORAMA -> {
                // In panorama, rows go left and columns go center, both as integer text; then the
                // resolution goes right.
                params.find { it.param!!.paramType == ParamType.PANO_ROW }?.let {
                    rightTopParam.left = ((it.param as GeneralIntParam).currentValue.toInt()).toString()
                }
                params.find { it.param!!.paramType == ParamType.PANO_COL }?.let {
                    rightTopParam.center = ((it.param as GeneralIntParam).currentValue.toInt()).toString()
                }
                updateResolutionText(params, true)
            }
            ShootingTech.BURST -> {
                params.find { it.param!!.paramType == ParamType.BURST_INTERVAL_TIME }?.let {
                    val param = it.param as GeneralIntParam
                    rightTopParam.left = param.getValueName(context, param.currentValue)
                }
                params.find { it.param!!.paramType == ParamType.BURST_COUNT }?.let {
                    // The burst count here is printed with toString() on a GeneralParam, while the
                    // tag observer formats the same count through toInt().
                    rightTopParam.right = ((it.param as GeneralParam).currentValue).toString()
                }
            }
            ShootingTech.TIMELAPSE -> {
                // Timelapse puts the interval on the left and the total time on the right, both
                // through getValueName.
                params.find { it.param!!.paramType == ParamType.TIMELAPSE_INTERVAL_TIME }?.let {
                    val param = it.param as GeneralIntParam
                    rightTopParam.left = param.getValueName(context, param.currentValue)
                }
                params.find { it.param!!.paramType == ParamType.TIMELAPSE_TOTAL_TIME }?.let {
                    val param = it.param as GeneralIntParam
                    rightTopParam.right = param.getValueName(context, param.currentValue)
                }
            }
            else -> {}
        }
        // This runs for every technique, including those with no branch, so every call republishes
        // the summary text.
        refreshShootingParam()
    }

    /**
     * 右侧功能选中时更新选中状态
     */
    fun onRightActionSelected(rightActionType: RightActionType) {
        // Assigning the property already runs updateSelectedStates through its setter.
        this.rightActionType = rightActionType
        updateSelectedStates()
    }

    /**
     * At most one control is selected: TECHNOLOGY, TECHNOLOGY_SETTING or MODE each light one view,
     * and any other action type clears all three.
     */
    private fun updateSelectedStates() {
        binding.ivTechnique.isSelected = rightActionType == RightActionType.TECHNOLOGY
        binding.tvParam.isSelected = rightActionType == RightActionType.TECHNOLOGY_SETTING
        binding.ivScene.isSelected = rightActionType == RightActionType.MODE
    }

    /**
     * The mode drives the atlas entry's visibility, which overrides any earlier setAtlasVisible
     * call until it is called again.
     */
    private fun applyModeIcon(type: ShootingModeType) {
        binding.ivScene.setImageResource(type.iconResId)
        binding.tvAtlas.visibility = if (type.isEnterAtlasVisible) VISIBLE else GONE
    }

    /**
     * 点击与参数变化监听器
     */
    interface TechniqueBarListener {
        fun onAtlasClick()
        fun onTechniqueClick()
        fun onParamClick()
        fun onSceneClick()
        /**
         * Either argument may be null when the pair from the registry holds no EnumParam on that
         * side.
         */
        fun onParamChanged(tele: EnumParam<NamedEnum>?, wide: EnumParam<NamedEnum>?)
    }
}
