/*
 * Keeps a switch in step with a boolean auto-calibration camera parameter and sends the user's
 * changes to the device over the websocket. While attached, it listens for updates under two
 * parameter tags and also reads the current snapshot at once. Each update goes through
 * setCurrentParam, which stores the parameter and sets the switch; an update of another type falls
 * back to a Tele snapshot lookup. Toggling the switch, directly or by tapping the top card,
 * reaches applyOpenState, which sends a request only when the new state differs from the stored
 * parameter.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGeneralBooleanParamReq
import com.belrorel.dwarflab.databinding.ViewCamParameterAutoFocusBinding
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import com.belrorel.dwarflab.ui.widget.button.SwitchButton
import unnamed.CameraParamUpdater
import unnamed.TaggedLiveDataRegistry
import unnamed.AnalyticsTracker

class CamParameterAutoFocusView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ViewCamParameterAutoFocusBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first use, which is the first calibration tap; the context must be a
     * FragmentActivity or the cast in createCaptureViewModel throws.
     */
    private val viewModelLazy = lazy {
        createCaptureViewModel()
    }

    /**
     * Last parameter received; null means none is known, so the switch shows off and toggles send
     * nothing.
     */
    private var currentParam: GeneralBooleanParam? = null

    var onEventListener: OnEventListener? = null

    init {
        binding.swAutoSet.setOnCheckedChangeListener { button, isChecked ->
            onAutoFocusChecked(button, isChecked)
        }

        binding.cardTopTitle.setOnClickListener { view ->
            onToggleClicked(view)
        }

        binding.btnCalibration.setOnClickListener { view ->
            onRequestFocusClicked(view)
        }

        binding.tvTitle.setOnClickListener { view ->
            onSettingsClicked(view)
        }
    }

    private fun onAutoFocusChecked(button: SwitchButton, isChecked: Boolean) {
        applyOpenState(isChecked)
    }

    private fun onToggleClicked(view: View) {
        // Flipping the switch fires its change listener, so a card tap takes the same path as a
        // direct toggle.
        binding.swAutoSet.run { isChecked = !isChecked }
    }

    private val captureViewModel by viewModelLazy

    private fun onRequestFocusClicked(view: View) {
        requestCalibration()
    }

    private fun onSettingsClicked(view: View) {
        onEventListener?.onEvent()
    }

    private fun createCaptureViewModel() = (context as FragmentActivity).run {
        ViewModelProvider(this).get(CaptureViewModel::class.java)
    }

    private fun isParamOn(param: GeneralBooleanParam?) = param?.currentValue == true

    private fun onUpdateParams(data: Any?) {
        data.toString()

        when (data) {
            is GeneralBooleanParam -> {
                setCurrentParam(data)
                return
            }

            else -> {
                // 在快照数据里面查找这个参数
                val param = CameraParamUpdater.getParamCopy(
                    ParamType.AUTO_CALIBRATION,
                    CameraType.Tele, ShootingTech.UNKNOWN
                )
                // A snapshot entry of any other type, or none at all, falls through to
                // setCurrentParam(null).
                if (param is GeneralBooleanParam) {
                    setCurrentParam(param)
                    return
                }
            }
        }

        // 没有找到参数
        setCurrentParam(null)
    }

    private fun requestCalibration() {
        captureViewModel.shootingLiveData.postValue(true)
    }

    private fun applyOpenState(isChecked: Boolean) {
        currentParam.toString()
        // Without a parameter there is nothing to copy into a request, so the switch change stays
        // local.
        val param = currentParam ?: return

        // setCurrentParam moves the switch to match currentParam, so a change notice it causes
        // finds equal values and nothing is sent.
        if (isChecked != isParamOn(currentParam)) {
            // 状态更新
            AnalyticsTracker.INSTANCE.logAutoCalibrationSettingStatus(isChecked)
            // Only the copy carries the new value; currentParam keeps the old one until
            // setCurrentParam replaces it.
            val req = WsSetGeneralBooleanParamReq(
                param.copy(currentValue = isChecked)
            )
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        }
    }

    fun interface OnEventListener {
        fun onEvent()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 按参数编号监听参数更新
        TaggedLiveDataRegistry.observe2(
            this,
            235,
            ::onUpdateParams
        )
        TaggedLiveDataRegistry.observe2(
            this,
            200,
            ::onUpdateParams
        )
        // Read right after subscribing so the switch shows the present state without waiting for
        // the next update.
        CameraParamUpdater.getCurrentData().run {
            onUpdateParams(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaggedLiveDataRegistry.unregister(this)
    }

    private fun setCurrentParam(param: GeneralBooleanParam?) {
        this.currentParam = param
        this.currentParam.toString()
        binding.swAutoSet.isChecked = isParamOn(param)
    }

}
