/*
 * Shows a message with OK and Cancel buttons, and back press and outside touches cannot close it.
 * The text depends on the "KEY_IS_MOON" argument and on whether the connected device is
 * DeviceType.DWARF_2. The chosen button is reported once through onResult before the dialog
 * dismisses.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.DialogTrackSunHintBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DeviceManager
import unnamed.RawRes
import unnamed.StringResourceIds
import com.belrorel.lib_base.BaseApp

class TrackSunHintDialog : BaseDialogFragment() {

    /**
     * Inflated on first access from onCreateView, without a parent; the window size is set in
     * onViewCreated instead.
     */
    private val binding: DialogTrackSunHintBinding by lazy { DialogTrackSunHintBinding.inflate(layoutInflater) }

    /**
     * Receives true for OK and false for Cancel.
     */
    var onResult: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches are ignored, so the dialog is closed through its two
        // buttons.
        isCancelable = false

        dialog?.window?.apply {
            // Converts 315 dp to rounded pixels: at density 2 that is 630 px.
            attributes.width = (315 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        binding.tvCancel.setOnClickListener { finishWithResult(false) }
        binding.tvOk.setOnClickListener { finishWithResult(true) }

        if (isSunHintEnabled()) {
            binding.tvContent.setText(StringResourceIds.camera_astro_301)
            binding.ivAnim.visibility = View.VISIBLE
            if (DeviceManager.instance.getDeviceType() == DeviceType.DWARF_MINI) {
                binding.ivAnim.setAnimation(RawRes.install_sun_glass_hint_mini)
            } else {
                binding.ivAnim.setAnimation(RawRes.install_sun_glass_hint_d3)
            }
            binding.tvOk.setText(StringResourceIds.action_53)
            return
        }

        val isD2 = DeviceManager.instance.getDeviceType() == DeviceType.DWARF_2
        // Moon on a DWARF_2 gives camera_general_26 and moon on other devices gives
        // camera_astro_345; otherwise a DWARF_2 gives camera_general_22 and any other device gives
        // camera_astro_344.
        val text = when {
            isMoon() -> {
                if (isD2) StringResourceIds.camera_general_26 else StringResourceIds.camera_astro_345
            }

            else -> {
                when {
                    isD2 -> StringResourceIds.camera_general_22
                    else -> StringResourceIds.camera_astro_344
                }
            }
        }
        binding.tvContent.setText(text)
        binding.ivAnim.visibility = View.GONE
        binding.tvOk.setText(StringResourceIds.camera_general_23)
    }

    private fun isMoon(): Boolean {
        // Missing arguments or a missing key count as false, which selects the non-moon text.
        return arguments?.getBoolean("KEY_IS_MOON") ?: false
    }

    private fun finishWithResult(clickOk: Boolean) {
        onResult?.invoke(clickOk)
        // Clearing the callback means a second tap before the dismissal completes reports nothing.
        onResult = null
        dismiss()
    }

    companion object {

        fun isSunHintEnabled(): Boolean {
            return false
        }
    }
}
