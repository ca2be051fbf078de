/*
 * Shows a dialog for the atlas goto flow whose content, icon and buttons follow a status pushed in
 * from outside through updateStatus. A status that arrives before the view exists is stored and
 * replayed in onCreateView. When no status has arrived, the dialog shows initial text. The confirm
 * and cancel buttons choose their action by comparing their current label with a string resource,
 * so the labels set by updateStatus and showGuideState decide what a click does. The window is
 * sized in onStart and on configuration changes, and the guide image follows the device type
 * LiveData.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.DialogAltasGotoBinding
import com.belrorel.dwarflab.entity.AltasGotoStatusType
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.atlas.AtlasViewModel
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import kotlin.math.min
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
class AtlasGotoDialog : BaseDialogFragment() {

    private val TAG = "AtlasGotoDialog"
    /**
     * Called by the cancel click with true only when the cancel label equals camera_astro_185,
     * which only the failure branch of updateStatus sets; otherwise it gets false.
     */
    private var inputCallback: ((Boolean) -> Unit)? = null

    /**
     * Returns this through apply, so it can be chained after create().
     */
    fun setInputCallback(onGotoCallback: (Boolean) -> Unit) = apply {
        this.inputCallback = onGotoCallback
    }

    private lateinit var binding: DialogAltasGotoBinding
    private lateinit var sharedViewModel: AtlasViewModel

    /**
     * Called by the confirm click whenever the confirm label is not camera_astro_82, just before
     * the dialog dismisses.
     */
    private var gotoCallback: (() -> Unit)? = null
    /**
     * The last status given to updateStatus. While it is null, onCreateView shows the initial
     * content instead of a status.
     */
    private var status: AltasGotoStatusType? = null

    fun setGotoCallback(onGotoCallback: () -> Unit) = apply {
        this.gotoCallback = onGotoCallback
    }

    companion object {
        fun create(): AtlasGotoDialog {
            return AtlasGotoDialog()
        }
    }


    /**
     * Always stores the status. The views change only once binding exists and the fragment is
     * added; otherwise onCreateView applies the stored value later. Both images are hidden first
     * and shown again only by the success or failure branch.
     */
    fun updateStatus(status: AltasGotoStatusType) {
        this.status = status
        if (::binding.isInitialized && isAdded) {
            binding.ivGuide.isVisible = false
            binding.ivGotoStatus.isVisible = false
            val str = ResourceHelper.getString(requireContext(), status.nameResId)
            // For these in-progress states, only confirm is shown, labelled action_7. That label
            // is not camera_astro_82, so tapping it runs gotoCallback and dismisses.
            if (status == AltasGotoStatusType.GotoProcessing || status == AltasGotoStatusType.Focusing || status == AltasGotoStatusType.Calibrating || status == AltasGotoStatusType.AUTO_DETECT_OBSTRUCTION) {
                binding.tvConfirm.isVisible = true
                binding.tvCancel.isVisible = false
                binding.tvConfirm.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_7)
            }
            status.toString()
            binding.tvContent.text = str
            // Success hides confirm and leaves cancel as the earlier calls set it, for example
            // hidden after an in-progress status.
            if (status == AltasGotoStatusType.GotoSuccess) {
                binding.ivGotoStatus.isVisible = true
                binding.ivGotoStatus.setImageResource(DrawableIds2.icon_action_check_circle_primary)
                binding.tvConfirm.isVisible = false
            } else if (isFailureStatus()) {
                binding.ivGotoStatus.isVisible = true
                binding.tvCancel.isVisible = true
                binding.ivGotoStatus.setImageResource(DrawableIds2.icon_action_cancel_circle_error)
                binding.tvConfirm.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_82)
                binding.tvCancel.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_185)
            }
        }

    }

    /**
     * Reads the field rather than a parameter. updateStatus assigns the field before calling this,
     * so both refer to the same value.
     */
    private fun isFailureStatus(): Boolean {
        return status == AltasGotoStatusType.FocusFailure ||
                status == AltasGotoStatusType.CalibrateFailure ||
                status == AltasGotoStatusType.GotoFailure ||
                status == AltasGotoStatusType.DetectFailure
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE -> {

            }
        }
        updateWindowLayout()
    }

    /**
     * Reached from a confirm tap in the failure state. Confirm becomes action_5, so its next tap
     * runs gotoCallback. Cancel becomes action_7, so it now passes false.
     */
    private fun showGuideState() {
        binding.ivGuide.isVisible = true
        binding.ivGotoStatus.isVisible = false
        binding.tvConfirm?.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_5)
        binding.tvCancel?.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_7)
        binding.tvContent.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_106)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ):  View {
        binding = DialogAltasGotoBinding.inflate(inflater, container, false)
        // Scoped to the host activity, so the state is shared with that screen. The context must
        // be a FragmentActivity, or the cast throws ClassCastException.
        sharedViewModel = ViewModelProvider(context as FragmentActivity)[AtlasViewModel::class.java]
        // Back presses and outside touches do not close the dialog; only the two button handlers
        // dismiss it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        binding.tvConfirm?.setOnClickListener {
            AppLog.log(TAG, "setOnClickListener_tvConfirm  ")
            val isConfirm = (binding.tvConfirm.text.toString() == ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_82))
            if (isConfirm) {
                showGuideState()
            } else {
                gotoCallback?.invoke()
                dismiss()
            }
        }
        binding.tvCancel.setOnClickListener {
            // True only when the cancel label was set by the failure branch of updateStatus.
            val isSet = (ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_185) == binding.tvCancel.text.toString())
            inputCallback?.invoke(
                isSet
            )
            dismiss()
        }
        if (status == null) {
            // When mosaicInfoLive is true, the guide image is hidden and camera_astro_240 is
            // filled with the two scale strings of the primary mosaic FOV. A default MosaicFovInfo
            // is used if that value is null.
            val firstShow = sharedViewModel.mosaicInfoLive.value == true
            binding.ivGuide.isVisible = !firstShow
            binding.tvContent.text = if (firstShow) {
                var startFov = MotionMotorManager.instance.mosaicFovPrimary.value ?: MosaicFovInfo()
                ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_240, startFov.getRealHScaleStr(), startFov.getRealVScaleStr())
            } else {
                ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_106)
            }

        }
        // Applies a status that was set before the binding existed.
        status?.let { updateStatus(it) }
        getDialog()?.setOnDismissListener { di: DialogInterface? ->
        }
        observeDeviceType()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isGototing", true)
    }


    override fun onStart() {
        super.onStart()
        updateWindowLayout()
    }

    /**
     * The double !! requires both the dialog and its window to exist. Calls from onStart and
     * onConfigurationChanged happen after the dialog is created.
     */
    private fun updateWindowLayout() {
        dialog!!.window!!.run {
            setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
            // 16dp、8dp 换算为像素
            val margin = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // Rounds dp to pixels. At density 2.0, 16 * 2 + 0.5 = 32.5 becomes 32 px, and 8 * 2 +
            // 0.5 = 16.5 becomes 16 px.
            val margin2 = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            decorView.setPadding(margin, margin2, margin, margin2)
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Uses the shorter side so the width stays the same across orientations. On a
            // 1080x2400 screen it is 1080 in both.
            val smallestScreenWidth = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
            attributes = attributes.apply {
                // Centered when hosted by CaptureActivity, and pinned to the bottom in any other
                // activity.
                gravity = if (activity is CaptureActivity) Gravity.CENTER else Gravity.BOTTOM
                width = smallestScreenWidth
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun observeDeviceType() {
        App.instance.deviceTypeData().observe(viewLifecycleOwner, ::updateGuideImage)
    }

    /**
     * Maps the raw device type value to DeviceType and shows that type's imgTutorialGoTo image.
     */
    private fun updateGuideImage(value: Int) {
        var type = DeviceType.getType(value)
        binding.ivGuide.setImageResource(type.imgTutorialGoTo)
    }
}
