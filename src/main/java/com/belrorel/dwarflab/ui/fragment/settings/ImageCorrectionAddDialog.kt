/*
 * Shows a bottom-anchored dialog where the user sets shutter, gain, resolution and burst count for
 * a calibration frame capture, then hands those settings to the parent fragment's view model. The
 * camera and frame type are read from the parent fragment's arguments. The starting settings come
 * from a parcelable in those arguments, or else from device ranges. onViewCreated first picks a
 * guide state or a settings state, then wires four tabs that each reveal one picker. bindData then
 * attaches the pickers, which write straight into the same CreateImageCorrectionData object that
 * the settings button later passes to startCapture.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.os.BundleCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.setting.CreateImageCorrectionData
import com.belrorel.dwarflab.data.bean.setting.MimMaxData
import com.belrorel.dwarflab.data.bean.setting.intList
import com.belrorel.dwarflab.databinding.DialogImageCorrectionAddBinding
import com.belrorel.dwarflab.ui.adapter.ResolutionAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.EstimateTimeTipDialogs
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.CaptureParamRanges
import unnamed.DeviceManager
import unnamed.DimenResourceIds
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.StyleIds2
import com.belrorel.lib_base.BaseApp

class ImageCorrectionAddDialog : BaseDialogFragment() {

    lateinit var mBinding: DialogImageCorrectionAddBinding

    /**
     * Re-reads the parent's arguments on every access. A missing parent, missing arguments or a
     * missing key all give 0 before fromInt maps it.
     */
    private val caliFrameType: CaliFrameType
        get() = (CaliFrameType.fromInt(parentFragment?.arguments?.getInt("KEY_CALI_FRAME_TYPE") ?: 0))

    private val cameraType: CameraType
        get() = CameraType.fromInt(parentFragment?.arguments?.getInt("KEY_CAMERA_ID") ?: 0)

    /**
     * The defaults are built from CaptureParamRanges for the current device and camera on every
     * call. They are returned only when the parent has no arguments or no "KEY_DATA_CONFIG"
     * parcelable. The four ranges are passed by position, so their order must match the
     * constructor's parameters.
     */
    fun loadCorrectionData(cameraId: Int): CreateImageCorrectionData {
        val arguments = parentFragment?.arguments
        val deviceType = DeviceManager.getDeviceType()
        val defaultData = CreateImageCorrectionData(
            CaptureParamRanges.getDarkFrameExposureRange(deviceType.deviceId, cameraId),
            CaptureParamRanges.getGainRange(deviceType.deviceId, cameraId, true),
            CaptureParamRanges.getResolutionValueRange(deviceType.deviceId, cameraId, null),
            CaptureParamRanges.getDarkFrameCountRange(deviceType.deviceId, cameraId),
        )
        // BundleCompat.getParcelable returns null when the key is absent, which falls through to
        // defaultData.
        return arguments?.run {
            BundleCompat.getParcelable(this, "KEY_DATA_CONFIG", CreateImageCorrectionData::class.java)
        } ?: defaultData
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and without the container, so the root
        // is not attached here.
        mBinding = DialogImageCorrectionAddBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copies make each getter read the parent arguments once. Both listeners and
        // loadCorrectionData then see the same values.
        val cameraType = cameraType
        val caliFrameType = caliFrameType
        val correctionData = loadCorrectionData(cameraType.camId)
        if (EstimateTimeTipDialogs.shouldShowTip(cameraType, false)) {
            showSettingState(cameraType, caliFrameType, correctionData)
        } else {
            // 先显示引导状态 背景动画播放 按钮 ok 点击进入设置状态
            showPrepareState(cameraType, caliFrameType, correctionData)
        }
        // The four tabs share one handler that selects the tapped tab and shows only its picker.
        mBinding.llShutter.setOnClickListener { view ->
            updateTabSelection(view)
        }

        mBinding.lllGain.setOnClickListener { view ->
            updateTabSelection(view)
        }
        mBinding.llResolution.setOnClickListener { view ->
            updateTabSelection(view)
        }

        mBinding.llBurst.setOnClickListener { view ->
            updateTabSelection(view)
        }

        // Burst count is stepped by one per tap through the slider's setter, which tells its listeners
        // (the slider's public field of the same name would not).
        mBinding.ivMinus.setOnClickListener {
            mBinding.rangeColorSlider.setCurrentValue(mBinding.rangeColorSlider.currentValue - 1)
        }

        mBinding.ivPlus.setOnClickListener {
            mBinding.rangeColorSlider.setCurrentValue(mBinding.rangeColorSlider.currentValue + 1)
        }

        // The shutter tab is selected initially, so the shutter ruler is the first picker shown.
        updateTabSelection(mBinding.llShutter)
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  // 使背景透明
            setWindowAnimations(StyleIds2.DialogAnimation)
            // Converts 360dp to pixels with rounding. For example, density 3.0 gives 360 × 3 + 0.5
            // = 1080.5, truncated to 1080. Wider screens get a 1080px window, and narrower ones
            // fill the width.
            val www = (360 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            if (resources.displayMetrics.widthPixels > www) {
                setLayout(
                    www,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            } else {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        }
        mBinding.tvCancel.setOnClickListener { dismiss() }
        // Runs after the state is chosen. Both state listeners captured this same correctionData,
        // so picker edits made through bindData are what startCapture receives.
        bindData(correctionData)
    }

    /**
     * Scoped to the parent fragment, so the capture request reaches the parent's view model
     * instance. It is lazy and is first touched on the settings-button click, where
     * requireParentFragment throws if there is no parent.
     */
    private val imageCorrectionListItemViewModel: ImageCorrectionListItemViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    private fun bindData(dataConfig: CreateImageCorrectionData) {
        mBinding.run {
            setupRuler(shutterView, tvShutterValue, dataConfig.shutter)
            setupRuler(gainView, tvGainValue, dataConfig.gain)
            val resolutionAdapter = ResolutionAdapter()
            mBinding.resolutionView.adapter = resolutionAdapter
            // Builds one row per resolution value and flags the row equal to the current
            // resolution as selected.
            val resolutionList = dataConfig.resolution.intList().map {
                ResolutionAdapter.ResolutionInfo(it, dataConfig.resolution.current == it)
            }
            tvResolutionValue.setText(ResolutionType.fromInt(dataConfig.resolution.current).nameResId)
            resolutionAdapter.submitList(resolutionList)
            // Walks every row, sets selected only at the tapped position and notifies only rows
            // whose flag changed. For example, with rows [A, B, C] and A selected, tapping
            // position 2 clears A and notifies 0, then sets C and notifies 2, and current becomes
            // C's value.
            resolutionAdapter.setOnItemClickListener { adapter, view, position ->
                for (index in resolutionList.indices) {
                    val selected = position == index
                    if (resolutionList[index].selected != selected) {
                        resolutionList[index].selected = selected
                        adapter.notifyItemChanged(index)
                    }
                    if (selected) {
                        dataConfig.resolution.current = resolutionList[index].resolutionType
                        tvResolutionValue.setText(ResolutionType.fromInt(dataConfig.resolution.current).nameResId)
                    }
                }
            }

            val takeNumber = dataConfig.takeNumber
            rangeColorSlider.minValue = takeNumber.min
            rangeColorSlider.maxValue = takeNumber.max
            // Direct field assignment, with min and max set before current. Per the comment above,
            // this does not notify listeners, so tvBurstValue is filled by hand below.
            rangeColorSlider.currentValue = takeNumber.current

            rangeColorSlider.setRangeBarColor(requireActivity().getColor(ResourceIds2.dl_color_on_surface))  // 设置主色
            rangeColorSlider.setDefaultBarColor(requireActivity().getColor(ResourceIds2.dl_color_on_surface_variant))
            tvBurstValue.text = takeNumber.current.toString()
            // Both this listener and the one below store the new count into takeNumber and refresh
            // the label, whichever event the slider reports.
            rangeColorSlider.setOnRangeColorSeekBarListener { _, newValue ->
                takeNumber.current = newValue
                tvBurstValue.text = takeNumber.current.toString()
            }
            rangeColorSlider.setOnRangingColorSeekBarListener { _, newValue ->
                takeNumber.current = newValue
                tvBurstValue.text = takeNumber.current.toString()
            }
        }
    }

    /**
     * Loads one ruler from a range. The ticks and the lookups in the listener use the same
     * valueList, so a ruler index maps directly back to a value.
     */
    private fun setupRuler(rulerView: RulerView, tv: TextView, minMaxData: MimMaxData<NamedValue>) {
        val valueList = minMaxData.valueList
        rulerView.setTickValues(valueList)
        rulerView.setShowScaleResult(true)
        rulerView.setResultNumColor(requireActivity().getColor(ResourceIds2.dl_color_primary))
        rulerView.setCenterScaleColor(requireActivity().getColor(ResourceIds2.dl_color_primary))  // 中央刻度颜色
        rulerView.setSmallScaleColor(requireActivity().getColor(ResourceIds2.dl_color_on_surface)) // 小刻度颜色
        // The starting tick is found by equality between current and the list elements.
        rulerView.setCurrentScaleIndex(valueList.indexOf(minMaxData.current))
        tv.text = minMaxData.current.name.toString()
        rulerView.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
            override fun onChooseResult(tickItem: RulerView.RulerTickItem, index: Int) {
                // Both callbacks store the value at the reported index into the shared range and
                // refresh its label.
                minMaxData.current = valueList[index]
                tv.text = minMaxData.current.name.toString()
            }

            override fun onChooseChanged(tickItem: RulerView.RulerTickItem, index: Int) {
                minMaxData.current = valueList[index]
                tv.text = minMaxData.current.name.toString()
            }
        })
    }

    /**
     * Selects only the tab equal to view and shows its picker. INVISIBLE rather than GONE keeps
     * the hidden pickers' space. The hint uses one string for the burst tab and another for all
     * other tabs.
     */
    private fun updateTabSelection(view: View) {
        mBinding.llShutter.isSelected = view == mBinding.llShutter
        mBinding.lllGain.isSelected = view == mBinding.lllGain
        mBinding.llResolution.isSelected = view == mBinding.llResolution
        mBinding.llBurst.isSelected = view == mBinding.llBurst
        mBinding.shutterView.visibility = if (mBinding.llShutter.isSelected) View.VISIBLE else View.INVISIBLE
        mBinding.gainView.visibility = if (mBinding.lllGain.isSelected) View.VISIBLE else View.INVISIBLE
        mBinding.resolutionView.visibility = if (mBinding.llResolution.isSelected) View.VISIBLE else View.INVISIBLE
        mBinding.countView.visibility = if (mBinding.llBurst.isSelected) View.VISIBLE else View.INVISIBLE
        mBinding.tvHint.setText(if (mBinding.llBurst.isSelected) StringResourceIds.camera_astro_320 else StringResourceIds.camera_astro_319)
    }

    /**
     * Shows the settings panel and replaces the button's listener. A click sends the data, with
     * all edits so far, to startCapture and then closes the dialog.
     */
    private fun showSettingState(cameraType: CameraType, caliFrameType: CaliFrameType, data: CreateImageCorrectionData) {
        mBinding.flPrepare.visibility = View.GONE
        mBinding.flSetting.visibility = View.VISIBLE
        mBinding.btn.setText(StringResourceIds.guide_28)
        mBinding.tvTitle.setText(StringResourceIds.settings_1)
        mBinding.btn.setOnClickListener {
            imageCorrectionListItemViewModel.startCapture(cameraType, caliFrameType, data)
            dismiss()
        }
    }

    /**
     * Shows the guide panel with the animation and text from getDarkFrameTip for this camera. Here
     * the button only switches to the settings state and does not start a capture.
     */
    private fun showPrepareState(cameraType: CameraType, caliFrameType: CaliFrameType, data: CreateImageCorrectionData) {
        mBinding.flPrepare.visibility = View.VISIBLE
        mBinding.flSetting.visibility = View.GONE
        mBinding.btn.setText(StringResourceIds.action_16)
        mBinding.tvTitle.setText(StringResourceIds.camera_astro_316)
        val (animRes, contentRes) = EstimateTimeTipDialogs.getDarkFrameTip(cameraType)
        mBinding.ivAnim.setAnimation(animRes)
        mBinding.tvContent.setText(contentRes)
        mBinding.btn.setOnClickListener {
            showSettingState(cameraType, caliFrameType, data)
        }
    }

    /**
     * Pads the dialog's decor view by the safe-content insets, adding an extra dl_gap_level_8 on
     * the left and right. The insets are returned unchanged.
     */
    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat,
    ): WindowInsetsCompat {
        requireDialog().window?.decorView?.setPadding(
            safeContent.left + resources.getDimensionPixelSize(DimenResourceIds.dl_gap_level_8),
            safeContent.top,
            safeContent.right + resources.getDimensionPixelSize(DimenResourceIds.dl_gap_level_8),
            safeContent.bottom,
        )
        return windowInsetsCompat
    }
}
