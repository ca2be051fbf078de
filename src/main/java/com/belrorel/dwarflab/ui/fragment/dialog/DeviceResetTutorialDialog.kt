/*
 * Shows a tutorial dialog that cannot be cancelled, sits centred at full width, and shows a device
 * image and a countdown. The dialog closes itself when the countdown reaches zero. Once the view
 * exists, the fragment gets its view model and subscribes to the app's device-type id stream and
 * to the view model's countdown. It then starts a 30-second countdown. Each device-type update
 * swaps the tutorial image, and each tick rewrites the label.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.DialogDeviceResetTutorialBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ColorRes

class DeviceResetTutorialDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(): DeviceResetTutorialDialog {
            return DeviceResetTutorialDialog()
        }
    }

    private lateinit var viewModel: DeviceResetTutorialVM
    private var binding: DialogDeviceResetTutorialBinding? = null
    /**
     * Throws if read while binding is null, so it must not be used before onCreateView sets it.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeviceResetTutorialBinding.inflate(inflater, container, false)
        // Back press and outside taps do not close the dialog, so in this code only the zero tick
        // calls dismiss.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return requireBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Transparent background and zero decor padding let the layout's own shape fill the full
        // window width.
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(ColorRes.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[DeviceResetTutorialVM::class.java]
        observeViewModel()
        // Posts 30 down to 0 one second apart, so the zero tick arrives about 30 seconds after the
        // first.
        viewModel.startCountdown(30)
    }

    private fun observeViewModel() {
        App.app.getInstance().deviceTypeIdData().observe(viewLifecycleOwner) { integer ->
            updateDeviceImage(integer)
        }
        viewModel.countdownData.observe(viewLifecycleOwner) { time ->
            onCountdownTick(time)
        }
    }

    private fun updateDeviceImage(integer: Int?) {
        val deviceType = DeviceType.getType(integer)
        requireBinding.ivTutorial.setImageResource(deviceType.imgSettingsResetPassword)
    }

    private fun onCountdownTick(time: Int) {
        if (time == 0) {
            dismiss()
        }
        // Still runs on the zero tick, so the label reads (0 s) as the dialog closes.
        requireBinding.tvCountDownTime.text = "($time s)"
    }

}
