/*
 * Shows progress and completion text for a RawDark capture and forwards its single button press to
 * a listener. While attached to a window it observes four LiveData sources with the host's
 * lifecycle. Each observer goes through a companion function into refreshState, which takes any
 * value it is not given from the current LiveData and then calls updateUi. Camera type and device
 * info only affect the completion text, so their changes re-render the view only in
 * RawDarkStopped.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.websocket.captureprogress.CaptureProgressWsRespHandle
import com.belrorel.dwarflab.data.websocket.captureprogress.ProgressWrapper
import com.belrorel.dwarflab.databinding.LayoutCaliFrameProgressBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.DeviceCameraMapper
import unnamed.DeviceManager
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class CaliFrameProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var _binding: LayoutCaliFrameProgressBinding? = null

    /**
     * This throws if read before initBinding runs; the init block calls initBinding, so every
     * later access finds it set.
     */
    private val binding: LayoutCaliFrameProgressBinding
        get() = _binding!!

    /**
     * Receives every button click, whatever the button currently reads; while it is null, clicks
     * do nothing.
     */
    var listener: OnCaliFrameProgressListener? = null

    /**
     * Typed Any? because the mediator LiveData is not typed as ProgressWrapper; the cast assumes
     * every posted value is a ProgressWrapper or null.
     */
    private val captureProgressObserver = Observer<Any?> { captureProgress ->
        onCaptureProgress(this, captureProgress as ProgressWrapper?)
    }

    private val captureStateObserver = Observer<CaptureState?> { captureState ->
        onCaptureStateChanged(this, captureState)
    }

    private val cameraTypeObserver = Observer<CameraType?> { cameraType ->
        onCameraTypeChanged(this, cameraType)
    }

    private val deviceInfoObserver = Observer<DeviceInfoResp?> { deviceInfo ->
        onDeviceInfoChanged(this, deviceInfo)
    }

    init {
        initBinding()
    }

    /**
     * Only the two RawDark in-progress states and RawDarkStopped change the views; any other state
     * leaves the previous texts and visibility untouched.
     */
    fun updateUi(captureState: CaptureState?, caliFrameProgress: ProgressWrapper?) {
        when (captureState) {
            CaptureState.RawDarkStopping,
            CaptureState.RawDarkTaking -> {
                // With no progress yet the title is fixed; otherwise the progress number is
                // formatted into the title, so a progress of 40 is passed as the argument "40".
                if (caliFrameProgress == null) {
                    binding.tvTitle.text = ResourceHelper.getString(context, StringResourceIds.camera_astro_330)
                } else {
                    // Assumes the wrapper in these states is a CaliFrameProgress that carries a
                    // CaptureCaliFrameProgress proto; any other subtype throws ClassCastException.
                    val progress = (caliFrameProgress as ProgressWrapper.CaliFrameProgress).value as NotifyProto.CaptureCaliFrameProgress
                    binding.tvTitle.text = ResourceHelper.getString(context, StringResourceIds.camera_astro_321, progress.progress.toString())
                }

                binding.tvContent.visibility = VISIBLE
                binding.tvContent.text = ResourceHelper.getString(context, StringResourceIds.camera_astro_336)
                binding.btnMain.text = ResourceHelper.getString(context, StringResourceIds.action_7)
            }

            CaptureState.RawDarkStopped -> {
                binding.tvTitle.text = ResourceHelper.getString(context, StringResourceIds.camera_astro_337)

                // 获取完成状态对应的文本内容
                val deviceType = DeviceManager.deviceType()
                // This is read here rather than passed in, which is why changes to camera type and
                // device info have to trigger a refresh in this state.
                val cameraType = CameraStateManager.getCameraTypeLiveData().value
                val completionCopy = DeviceCameraMapper.INSTANCE.getCompletionCopy(deviceType, cameraType)

                // When the mapper supplies no message, the content line is hidden and keeps its
                // old text.
                binding.tvContent.visibility = if (completionCopy.messageResId == null) GONE else VISIBLE
                completionCopy.messageResId?.let {
                    binding.tvContent.text = ResourceHelper.getString(context, it)
                }
                binding.btnMain.text = ResourceHelper.getString(context, completionCopy.actionResId)
            }

            else -> {}
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers use the host's lifecycle and are removed on detach, so the context must be
        // a LifecycleOwner.
        observeStates()
    }

    /**
     * Removing each observer stops the shared LiveData holders from calling into a detached view
     * and lets the same observer instances be registered again on the next attach.
     */
    override fun onDetachedFromWindow() {
        CaptureProgressWsRespHandle.getMediatorLive().removeObserver(captureProgressObserver)
        CameraStateManager.getCaptureStateLiveData().removeObserver(captureStateObserver)
        CameraStateManager.getCameraTypeLiveData().removeObserver(cameraTypeObserver)
        DeviceManager.deviceInfoLiveData().removeObserver(deviceInfoObserver)
        super.onDetachedFromWindow()
    }

    /**
     * LiveData delivers its current value on observe once the owner is started, so attaching
     * refreshes the views right away. Calling this again with the same owner is accepted, but the
     * context cast throws if the host is not a LifecycleOwner.
     */
    fun observeStates() {
        // 观察拍摄进度
        CaptureProgressWsRespHandle.getMediatorLive().observe(context as LifecycleOwner, captureProgressObserver)
        // 拍摄状态
        CameraStateManager.getCaptureStateLiveData().observe(context as LifecycleOwner, captureStateObserver)
        // 观察相机类型
        CameraStateManager.getCameraTypeLiveData().observe(context as LifecycleOwner, cameraTypeObserver)
        // 观察设备信息
        DeviceManager.deviceInfoLiveData().observe(context as LifecycleOwner, deviceInfoObserver)
    }

    fun initBinding() {
        _binding = LayoutCaliFrameProgressBinding.inflate(LayoutInflater.from(context), this, true)

        binding.btnMain.setOnClickListener {
            onButtonClick()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * Default arguments are evaluated on each call, so a caller that passes only one value gets
     * the other from LiveData at that moment; a progress update, for example, is paired with the
     * current capture state.
     */
    private fun refreshState(
        captureState: CaptureState? = CameraStateManager.getCaptureStateLiveData().value,
        snapProgress: ProgressWrapper? = CaptureProgressWsRespHandle.getMediatorLive().value as ProgressWrapper?
    ) {
        updateUi(captureState, snapProgress)
    }

    private fun onButtonClick() {
        listener?.onCancel()
    }

    interface OnCaliFrameProgressListener {
        fun onCancel()
    }

    companion object {
        private fun onCaptureProgress(view: CaliFrameProgressLayout, captureProgress: ProgressWrapper?) {
            view.refreshState(
                snapProgress = captureProgress
            )
        }

        private fun onCaptureStateChanged(view: CaliFrameProgressLayout, captureState: CaptureState?) {
            view.refreshState(
                captureState = captureState,
            )
        }

        /**
         * The new camera type is not used here; refreshState re-reads the state, and only the
         * RawDarkStopped branch looks at camera type.
         */
        private fun onCameraTypeChanged(view: CaliFrameProgressLayout, cameraType: CameraType?) {
            if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RawDarkStopped) {
                view.refreshState()
            }
        }

        /**
         * Uses the same gate as onCameraTypeChanged, because device type only affects the
         * completion text.
         */
        private fun onDeviceInfoChanged(view: CaliFrameProgressLayout, deviceInfo: DeviceInfoResp?) {
            if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RawDarkStopped) {
                view.refreshState()
            }
        }
    }
}
