package com.belrorel.dwarflab.ui.activity.capture

import unnamed.VoiceCaptureController
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.websocket.error.JoystickErrorWsResponseHandler
import com.belrorel.dwarflab.databinding.ActivityCaptureBinding
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog
import com.belrorel.dwarflab.ui.widget.capture.CaptureRightControlPanel
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.base.BaseVMBActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.ServerIpHolder
import unnamed.StringResourceIds

/**
 * The capture screen. It binds activity_capture, enters the device's camera mode, and starts what
 * its callers hand it in the intent: a shooting mode (with_params + mode_id) or a one-click
 * shooting request (KEY_ONE_CLICK_SHOOTING_INFO, the request as JSON).
 */
class CaptureActivity :
    BaseVMBActivity<CaptureViewModel, ActivityCaptureBinding>(R.layout.activity_capture) {

    /** The stream type each camera's device reports (0 before the first report). */
    var teleStreamType = 0
        private set
    var wideStreamType = 0
        private set

    override fun getViewModelClass(): Class<CaptureViewModel> = CaptureViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.enterCam()
        VoiceCaptureController(this).initVoiceNavigation()
        // The device's stream type for each camera, while the screen is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { CameraStateObserver(this@CaptureActivity).observe() }
                launch { CameraModeObserver(this@CaptureActivity).observe() }
            }
        }
        // The device's replies to joystick moves, while the screen exists.
        JoystickErrorWsResponseHandler().also(lifecycle::addObserver).getError().observe(this) { JoystickErrorFunction(this)(it as Int?) }
        // The device's replies reach the view model.
        viewModel.startObserving()
        // The tips the view model posts (device refusals such as a full SD card).
        viewModel.toastLiveData.observe(this) { res -> res?.let { ToastUtils.show(this, getString(it)) } }
        // The right panel's focus, parameter and shoot buttons.
        binding.captureRightControlPanel.setListener(object : CaptureRightControlPanel.CaptureRightControlListener {
            override fun onFocusClick() = viewModel.setRightActionType(RightActionType.FOCUS)
            override fun onParameterClick() = viewModel.setRightActionType(RightActionType.PARAMETER)
            override fun onCapture(isLongPress: Boolean) = viewModel.handleShootClick(isLongPress)
        })
        // The right action marks its button; the parameter action opens the camera-parameter dialog, whose closing ends it.
        viewModel.rightActionLiveData.observe(this) { type ->
            binding.captureRightControlPanel.setActionType(type)
            if (type == RightActionType.PARAMETER && supportFragmentManager.findFragmentByTag(PARAMETER_DIALOG) == null) {
                CamParameterSetDialog.create().apply { setDismissCallback { viewModel.setRightActionType(RightActionType.NORMAL) } }
                    .show(supportFragmentManager, PARAMETER_DIALOG)
            }
        }
        // A recreated screen keeps its view model, so the intent's request is not sent again.
        if (savedInstanceState != null) return
        if (intent.getBooleanExtra(BundleKeys.withParamsKey(), false)) {
            viewModel.startShootingMode(intent.getIntExtra(BundleKeys.modeIdKey(), 0))
        }
        intent.getStringExtra(KEY_ONE_CLICK_SHOOTING_INFO)?.let {
            viewModel.startOneClickShooting(Gson().fromJson(it, TogetherPublicRequestInfo::class.java))
        }
    }

    /**
     * A camera's stream type as the device reports it: 1 plays the camera's RTSP stream in its
     * player view, 2 delivers frames as bitmaps (through the view model), so the player stops.
     */
    fun setStreamTypeState(type: Int, isTele: Boolean) {
        val player = if (isTele) binding.rtspPlayerSurface else binding.surfaceCcRtspPlayer
        if (isTele) teleStreamType = type else wideStreamType = type
        if (type == 1) {
            player.setVideoPath("rtsp://${ServerIpHolder.ip}/ch${if (isTele) 0 else 1}/stream0")
        } else {
            player.stopPlayback()
        }
    }

    /** The device's reply code to a joystick move: a motor at or near its limit shows that tip. */
    fun onJoystickErrorResponse(code: Int?) {
        val tip = when (code) {
            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code -> StringResourceIds.errorcode_20
            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code -> StringResourceIds.errorcode_30
            else -> return
        }
        ToastUtils.show(this, getString(tip))
    }

    /** The guide-camera debug panel shown or hidden: the right control panel switches to or from its debug layout. */
    fun applyGuideDebugCaptureMode(enabled: Boolean) = binding.captureRightControlPanel.setGuideDebugMode(enabled)

    companion object {
        const val KEY_ONE_CLICK_SHOOTING_INFO = "KEY_ONE_CLICK_SHOOTING_INFO"
        const val PARAMETER_DIALOG = "CamParameterSetDialog"
    }
}
