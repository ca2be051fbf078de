package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.DialogSingleActionBinding
import com.belrorel.lib_base.base.BaseDialogFragment

/**
 * Says that the device's firmware must be upgraded before the device can be used. It cannot be
 * cancelled: its one button starts the upgrade, and the caller dismisses it when the device
 * disconnects. Set the click action before showing it.
 */
class FirmwareForceUpdateDialog : BaseDialogFragment() {
    private var onUpdateClick: (() -> Unit)? = null

    companion object {
        fun newInstance() = FirmwareForceUpdateDialog()
    }

    fun setOnUpdateClick(listener: () -> Unit): FirmwareForceUpdateDialog {
        onUpdateClick = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogSingleActionBinding.inflate(inflater, container, false)
        isCancelable = false
        binding.ivTitleDialogTip.visibility = View.GONE
        binding.tvTitleDialogTip.text = getString(R.string.settings_firmware_6)
        binding.tvContentDialogTip.text = getString(R.string.settings_firmware_71)
        binding.tvConfirmDialogTip.text = getString(R.string.settings_firmware_12)
        binding.tvConfirmDialogTip.setOnClickListener {
            onUpdateClick?.invoke()
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The card draws its own background, so the window's is cleared.
        dialog?.window?.run {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            // A set width: at the wrap-content minimum width the window kept the height of the
            // content on one line, so the wrapped text squeezed Upgrade to about 32 dp.
            val width = (300 * resources.displayMetrics.density + 0.5f).toInt()
            setLayout(width.coerceAtMost(resources.displayMetrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
