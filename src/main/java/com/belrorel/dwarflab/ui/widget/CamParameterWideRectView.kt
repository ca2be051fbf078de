/*
 * Shows a switch for the AUTO_CALIBRATION_WIDE_RECT boolean parameter and keeps it in step with
 * the camera. On attach, onUpdateParams is registered with TaggedLiveDataRegistry and the current
 * data is applied at once. Every update ends in applyParam, which stores the parameter and sets
 * the switch. User toggles reach sendOpenState, which sends a WsSetGeneralBooleanParamReq over
 * MyWsManager.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGeneralBooleanParamReq
import com.belrorel.dwarflab.databinding.ViewCamParameterWideRectBinding
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import unnamed.CameraParamUpdater
import unnamed.TaggedLiveDataRegistry

class CamParameterWideRectView : LinearLayout {

    /**
     * Declared before the init block so the views exist when the listeners are set, because
     * property initializers and init blocks run in declaration order.
     */
    val binding = ViewCamParameterWideRectBinding.inflate(LayoutInflater.from(context), this, true)

    private var param: GeneralBooleanParam? = null

    init {
        binding.swAutoSet.setOnCheckedChangeListener { _, isChecked -> sendOpenState(isChecked) }
        binding.cardTopTitle.setOnClickListener {
            // This goes through the switch listener, so a tap on the card sends the same request
            // as a tap on the switch.
            binding.swAutoSet.isChecked = !binding.swAutoSet.isChecked
        }
        binding.tvTitle.setOnClickListener {
            onEventListener?.onEvent()
        }
    }

    private val captureViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(CaptureViewModel::class.java)
    }

    fun GeneralBooleanParam?.isOpen() = this?.currentValue == true

    var onEventListener: OnEventListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    interface OnEventListener {
        fun onEvent()
    }

    fun onUpdateParams(data: Any?) {
        if (data is GeneralBooleanParam) {
            applyParam(data)
        } else {
            // When the update carries no parameter, this falls back to a copy of the Tele camera's
            // value. If that is not a GeneralBooleanParam either, the stored parameter is cleared,
            // the switch is unchecked and sending stops.
            val target = CameraParamUpdater.getParamCopy(
                ParamType.AUTO_CALIBRATION_WIDE_RECT,
                CameraType.Tele,
                ShootingTech.UNKNOWN
            )
            if (target is GeneralBooleanParam) {
                applyParam(target)
            } else {
                applyParam(null)
            }
        }
    }

    fun sendOpenState(isOpen: Boolean) {
        val tmpParam = param
        if (tmpParam == null) return
        if (isOpen != param.isOpen()) {
            val newParam = tmpParam.copy(currentValue = isOpen)
            val byteString = WsSetGeneralBooleanParamReq(newParam).wsPacketByteString
            MyWsManager.getInstance()?.sendBytes(byteString)
        }
    }

    fun applyParam(param: GeneralBooleanParam?) {
        // Set before the switch changes. The switch listener then calls sendOpenState with a state
        // equal to param.isOpen(), so applying a camera value never sends it back.
        this.param = param
        binding.swAutoSet.isChecked = param.isOpen()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TaggedLiveDataRegistry.observe2(this, 200, ::onUpdateParams)
        // Pulls the current data at once instead of waiting for the first update.
        onUpdateParams(CameraParamUpdater.getCurrentData())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaggedLiveDataRegistry.unregister(this)
    }
}
