/*
 * A settings panel for astronomy capture that offers four two-choice radio pairs (format, binning,
 * preview, AI enhance), an auto-calibration on/off switch and an action to update the infinite
 * position. A tap goes through a set*Gear method, which ignores a repeat choice, stores the index
 * in AstronomySettingsViewModel, updates the matching CameraParamCenter parameter and sends a
 * BaseProto.CommonParam through PhotographyViewModel.sendSetFeatureParam. The radios are redrawn
 * by LiveData observers, which are registered on the first attach, and by restoreRadioStates on
 * every attach. The host context must be a PhotographyActivity, because the init block casts it to
 * that type.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.databinding.LayoutAstronomySettingsBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.ui.activity.photography.PhotographyActivity
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.MultiHorizontalBtnDialog
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils
/**
 * The panel inflates its own layout during construction, so its child views exist before it is
 * attached.
 */
class AstronomySettingsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var binding: LayoutAstronomySettingsBinding? = null
    /**
     * Scoped to the hosting activity, so the selected gears outlive this view. dimmingMode holds
     * format, trackingMode holds binning, exposureMode holds preview and cadenceMode holds AI
     * enhance.
     */
    private val viewModel: AstronomySettingsViewModel
    private lateinit var activity: PhotographyActivity
    private var photographyViewModel: PhotographyViewModel? = null
    /**
     * Set once in onAttachedToWindow and never cleared.
     */
    private var observersAdded = false

    init {
        viewModel = (context as FragmentActivity).run {
            ViewModelProvider(this).get(AstronomySettingsViewModel::class.java)
        }

        // In the layout editor these casts are skipped, so photographyViewModel stays null and
        // every ?. call on it does nothing.
        if (!isInEditMode) {
            activity = context as PhotographyActivity
            if (context is FragmentActivity) {
                photographyViewModel = ViewModelProvider(context).get(
                    PhotographyViewModel::class.java
                )
            }
        }

        initViews()
    }

    /**
     * binding is assigned by initViews during init, so it is non-null for any call made after
     * construction.
     */
    private fun getBinding(): LayoutAstronomySettingsBinding {
        return binding!!
    }

    fun initViews() {
        // attachToParent is true, so the inflated views become children of this LinearLayout.
        binding = LayoutAstronomySettingsBinding.inflate(LayoutInflater.from(context), this, true)

        binding!!.apply {
            // The arguments are positions in the parameter's gear list, 0 for the first button and
            // 1 for the second.
            format1Button.setOnClickListener { setFormatGear(0) }
            format2Button.setOnClickListener { setFormatGear(1) }

            binning1Button.setOnClickListener { setBinningGear(0) }
            binning2Button.setOnClickListener { setBinningGear(1) }

            preview1Button.setOnClickListener { setPreviewGear(0) }
            preview2Button.setOnClickListener { setPreviewGear(1) }

            aiEnhance1Button.setOnClickListener { setAiEnhanceGear(0) }
            aiEnhance2Button.setOnClickListener { setAiEnhanceGear(1) }

            autoCalibrationOpenButton.setOnClickListener {
                // The cache holds 1 for open and 2 for closed; the restore step in this method
                // treats 1 or -1 as open.
                ConfigStore.putInt(BundleKeys.autoCalibrationKey(), 1)
                setAutoCalibration(true)
            }
            autoCalibrationCloseButton.setOnClickListener {
                ConfigStore.putInt(BundleKeys.autoCalibrationKey(), 2)
                setAutoCalibration(false)
            }
            updatePositionText.setOnClickListener {
                MultiHorizontalBtnDialog.newInstance()
                    .setContent(ResourceHelper.getString(context, R.string.camera_astro_236))
                    .setNegative(ResourceHelper.getString(context, R.string.action_7))
                    .setPositive(ResourceHelper.getString(context, R.string.camera_astro_234)) {
                        // Only the positive button requests the update.
                        photographyViewModel?.updateInfinitePosition()
                    }
                    .show(activity.supportFragmentManager)
            }

            //自动校准定位
            App.instance().mProtocolVersion.value?.let { protocolVersion ->

                itemAutoCalibration.visibility =
                    if (protocolVersion.isSupportAutoCalibrationSet(App.instance().mDeviceModel.value == 1)
                    ) View.VISIBLE else View.GONE

                // Both items depend on the protocol version and on whether the device model equals
                // 1. If the protocol version is null, no visibility changes and nothing is
                // restored.
                clytInfinitePosition.visibility  = if(protocolVersion.isSupportUpdateInfinitePosition(App.instance().mDeviceModel.value == 1))
                    View.VISIBLE else View.GONE

                // Restores the switch from the cache, for example a stored 2 shows it closed and
                // writes 2 into captureLive.
                if(itemAutoCalibration.visibility ==  View.VISIBLE){
                    val cache = ConfigStore.getInt(BundleKeys.autoCalibrationKey())

                    if(cache == -1 || cache == 1){
                        setAutoCalibration(true)
                    }else{
                        setAutoCalibration(false)
                    }
                }

                if(itemAutoCalibration.visibility ==  View.VISIBLE){
                    // Refreshes only after the cached state has been applied, and only while the
                    // item is shown.
                    photographyViewModel?.refreshAutoCalibration()
                }

            }

        }

    }

    /**
     * Sets both buttons and maps open to 1 and closed to 2. captureLive is written only when it is
     * null or holds the other value, so observers don't get a repeat of the same value.
     */
    private fun setAutoCalibration(isOpen: Boolean) {
        getBinding().autoCalibrationOpenButton.isChecked = isOpen
        getBinding().autoCalibrationCloseButton.isChecked = !isOpen

        val gear = if (isOpen) 1 else 2

        val oldGear = photographyViewModel?.captureLive?.value
        if (oldGear != null && gear == oldGear) {
            return
        }
        photographyViewModel?.captureLive?.value = if (isOpen) 1 else 2

    }

    /**
     * Any gear other than 0 selects the second button, so gear 3 checks rb_format_2.
     * RadioGroup.check does not run the click listeners, so redrawing here sends nothing to the
     * device.
     */
    fun updateFormatRadio(gear: Int) {
        if (gear == 0) {
            getBinding().formatGroup.check(unnamed.ViewIds.rb_format_1)
        } else {
            getBinding().formatGroup.check(unnamed.ViewIds.rb_format_2)
        }
    }

    /**
     * A null value counts as -1, so the first choice always goes through. For example, dimmingMode
     * 0 and a tap on format2 give 1 != 0, so the code stores 1 and sends the parameter.
     */
    fun setFormatGear(selectedGearIndex: Int) {
        val gearIndex = viewModel.dimmingMode.value ?: -1
        if (gearIndex == selectedGearIndex) {
            return
        }
        viewModel.dimmingMode.value = selectedGearIndex

        //data
        CameraParamCenter.instance.astroFormatParam?.updateCurrentGearIndex(selectedGearIndex)
        //protobuf
        val builder = BaseProto.CommonParam.newBuilder()
        // Unlike the other three methods, this one sends the gearIndex that updateCurrentGearIndex
        // left in currentInfo. When astroFormatParam is null, it falls back to the AstroFormat id,
        // with hasAuto false and zeros for the rest.
        val param = builder.setId(CameraParamCenter.instance.astroFormatParam?.featureType?.id ?: FeatureParamType.AstroFormat.id)
            .setHasAuto(CameraParamCenter.instance.astroFormatParam?.hasAuto ?: false)
            .setAutoMode(CameraParamCenter.instance.astroFormatParam?.currentInfo?.autoMode ?: 0)
            .setModeIndex(CameraParamCenter.instance.astroFormatParam?.currentInfo?.currentModeIndex ?: 0)
            .setIndex(
                CameraParamCenter.instance.astroFormatParam?.currentInfo?.gearIndex ?: 0
            )
            .setContinueValue(0.0).build()

        // The parameter is sent even when the CameraParamCenter entry is null, in which case it
        // carries the fallback values.
        photographyViewModel?.sendSetFeatureParam(param)
    }

    fun updateBinningRadio(gear: Int) {
        if (gear == 0) {
            getBinding().binningGroup.check(unnamed.ViewIds.rb_binning_1)
        } else {
            getBinding().binningGroup.check(unnamed.ViewIds.rb_binning_2)
        }
    }

    /**
     * Picking a binning gear first switches to the Tele camera. That switch happens on every tap,
     * before the repeat check.
     */
    fun setBinningGear(selectedGearIndex: Int) {
        photographyViewModel?.switchCamera(CameraType.Tele, null)
        val gearIndex = viewModel.trackingMode.value ?: -1
        if (gearIndex == selectedGearIndex) {
            return
        }
        viewModel.trackingMode.value = selectedGearIndex

        //data
        CameraParamCenter.instance.astroBinningParam?.updateGearIndex(
            selectedGearIndex,
            CameraParamCenter.instance.astroBinningParam?.gearMode?.values?.get(selectedGearIndex)?.index ?: 0)
        //protobuf
        val builder = BaseProto.CommonParam.newBuilder()
        // The index sent is the device index stored in gearMode.values at the tapped position, not
        // the position itself, so position 1 sends values[1].index, or 0 if the gear list is
        // missing.
        val param = builder.setId(CameraParamCenter.instance.astroBinningParam?.featureType?.id ?: FeatureParamType.AstroBinning.id)
            .setHasAuto(CameraParamCenter.instance.astroBinningParam?.hasAuto ?: false)
            .setAutoMode(CameraParamCenter.instance.astroBinningParam?.currentInfo?.autoMode ?: 0)
            .setModeIndex(CameraParamCenter.instance.astroBinningParam?.currentInfo?.currentModeIndex ?: 0)
            .setIndex(CameraParamCenter.instance.astroBinningParam?.gearMode?.values?.get(selectedGearIndex)?.index ?: 0).setContinueValue(0.0).build()

        photographyViewModel?.sendSetFeatureParam(param)
    }

    fun updatePreviewRadio(gear: Int) {
        if (gear == 0) {
            getBinding().previewGroup.check(unnamed.ViewIds.rb_preview_1)
        } else {
            getBinding().previewGroup.check(unnamed.ViewIds.rb_preview_2)
        }
    }

    /**
     * Same repeat check and ViewModel update as the other gear setters, keyed on exposureMode.
     */
    fun setPreviewGear(selectedGearIndex: Int) {
        val gearIndex = viewModel.exposureMode.value ?: -1
        if (gearIndex == selectedGearIndex) {
            return
        }
        viewModel.exposureMode.value = selectedGearIndex

        //data
        CameraParamCenter.instance.astroDisplayParam?.updateGearIndex(selectedGearIndex,
            CameraParamCenter.instance.astroDisplayParam?.gearMode?.values?.get(selectedGearIndex)?.index ?: 0
        )
        //protobuf
        val builder = BaseProto.CommonParam.newBuilder()
        // Preview has no auto mode, so hasAuto, autoMode and modeIndex are fixed at false, 0 and
        // 0.
        val param = builder.setId(CameraParamCenter.instance.astroDisplayParam?.featureType?.id ?: FeatureParamType.AstroDisplaySource.id)
            .setHasAuto(false).setAutoMode(0).setModeIndex(0)
            .setIndex(CameraParamCenter.instance.astroDisplayParam?.gearMode?.values?.get(selectedGearIndex)?.index ?: 0).setContinueValue(0.0).build()

        AppLog.log(TAG, "Preview: $param")
        photographyViewModel?.sendSetFeatureParam(param)
    }

    fun updateAiEnhanceRadio(gear: Int) {
        if (gear == 0) {
            getBinding().aiEnhanceGroup.check(unnamed.ViewIds.rb_ai_enhance_1)
        } else {
            getBinding().aiEnhanceGroup.check(unnamed.ViewIds.rb_ai_enhance_2)
        }
    }

    /**
     * Same flow as preview, keyed on cadenceMode with the aiEnhanceParam entry.
     */
    fun setAiEnhanceGear(selectedGearIndex: Int) {
        val gearIndex = viewModel.cadenceMode.value ?: -1
        if (gearIndex == selectedGearIndex) {
            return
        }
        viewModel.cadenceMode.value = selectedGearIndex

        //data
        CameraParamCenter.instance.aiEnhanceParam?.updateGearIndex(selectedGearIndex,
            CameraParamCenter.instance.aiEnhanceParam?.gearMode?.values?.get(selectedGearIndex)?.index ?: 0
        )
        //protobuf
        val builder = BaseProto.CommonParam.newBuilder()
        val param = builder.setId(CameraParamCenter.instance.aiEnhanceParam?.featureType?.id ?: FeatureParamType.AIEnhance.id)
            .setHasAuto(false).setAutoMode(0).setModeIndex(0)
            .setIndex(CameraParamCenter.instance.aiEnhanceParam?.gearMode?.values?.get(selectedGearIndex)?.index ?: 0).setContinueValue(0.0).build()

        AppLog.log(TAG, "AI Enhance: $param")
        photographyViewModel?.sendSetFeatureParam(param)
    }

    /**
     * A gear that is still null shows the first button. This runs on every attach, so the radios
     * match the ViewModel even before any observer fires.
     */
    fun restoreRadioStates() {
        updatePreviewRadio(viewModel.exposureMode.value ?: 0)
        updateBinningRadio(viewModel.trackingMode.value ?: 0)
        updateFormatRadio(viewModel.dimmingMode.value ?: 0)
        updateAiEnhanceRadio(viewModel.cadenceMode.value ?: 0)
    }

    /**
     * Radios are restored before the guard, so reattaching still redraws them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restoreRadioStates()
        if (isInEditMode || observersAdded) {
            return
        }
        // Observers use the activity as lifecycle owner, not this view, so they stay registered
        // after the view is detached; they are added on the first attach only.
        observersAdded = true
        observeViewModels()
    }

    /**
     * Each call adds a new set of observers bound to the activity's lifecycle. The attach guard
     * makes sure it runs only once per view.
     */
    fun observeViewModels() {
        App.instance()
        CameraStateManager.captureStateLive().observe(context as LifecycleOwner) { state: CaptureState ->
            val enabled = state.isFeatureParamSettingEnable
            getBinding().binning1Button.isEnabled = enabled
            getBinding().binning2Button.isEnabled = enabled
            getBinding().format1Button.isEnabled = enabled
            getBinding().format2Button.isEnabled = enabled
            getBinding().aiEnhance1Button.isEnabled = enabled
            getBinding().aiEnhance2Button.isEnabled = enabled

            // 0.4 alpha dims the disabled controls, and their text labels are dimmed below in the
            // same way.
            getBinding().format1Button.alpha = if (enabled) 1.0f else 0.4f
            getBinding().format2Button.alpha = if (enabled) 1.0f else 0.4f
            getBinding().binning1Button.alpha = if (enabled) 1.0f else 0.4f
            getBinding().binning2Button.alpha = if (enabled) 1.0f else 0.4f
            getBinding().aiEnhance1Button.alpha = if (enabled) 1.0f else 0.4f
            getBinding().aiEnhance2Button.alpha = if (enabled) 1.0f else 0.4f

            getBinding().formatText.alpha = if (enabled) 1.0f else 0.4f
            getBinding().binningText.alpha = if (enabled) 1.0f else 0.4f
            getBinding().aiEnhanceText.alpha = if (enabled) 1.0f else 0.4f
        }

        // Gear sync from the camera parameters
        photographyViewModel?.gearSyncLive?.observe(context as LifecycleOwner) {
            // Copies each parameter's currentGearIndex into the ViewModel, defaulting to 0, and
            // the radio observers below redraw from it. Nothing is sent to the device here, and a
            // later tap on the same gear returns early.
            viewModel.dimmingMode.value = CameraParamCenter.instance.astroFormatParam?.currentInfo?.currentGearIndex ?: 0
            viewModel.exposureMode.value = CameraParamCenter.instance.astroDisplayParam?.currentInfo?.currentGearIndex ?: 0
            viewModel.trackingMode.value = CameraParamCenter.instance.astroBinningParam?.currentInfo?.currentGearIndex ?: 0
            viewModel.cadenceMode.value = CameraParamCenter.instance.aiEnhanceParam?.currentInfo?.currentGearIndex ?: 0
        }

        // Calibration value display
        photographyViewModel?.enhanceLiveData?.observe(context as LifecycleOwner) { value ->
            value?.let {
                // Null values are ignored, so the last shown position stays on screen.
                getBinding().currentInfinitePositionText.text = it.toString()
            }
        }

        // Toasts
        photographyViewModel?.toastLive?.observe(context as LifecycleOwner) { stringId ->
            stringId?.let {
                // The value is a string resource id, resolved and shown as a toast on the root
                // view.
                ToastUtils.show(context, rootView, ResourceHelper.getString(context, it))
            }
        }

        // Each gear LiveData drives its own radio pair, so any write, whether from a tap or from
        // gear sync, updates the buttons.
        viewModel.trackingMode.observe(context as LifecycleOwner) { gear ->
            updateBinningRadio(gear)
        }
        viewModel.dimmingMode.observe(context as LifecycleOwner) { gear ->
            updateFormatRadio(gear)
        }
        viewModel.exposureMode.observe(context as LifecycleOwner) { gear ->
            updatePreviewRadio(gear)
        }
        viewModel.cadenceMode.observe(context as LifecycleOwner) { gear ->
            updateAiEnhanceRadio(gear)
        }
    }

    companion object {
        private const val TAG = "AstronomySettingsLayout"
    }

}
