/*
 * Shows a two-button dialog that cannot be dismissed by back press or outside touch, so the user
 * has to tap one of the buttons. Callers chain setDarkMode and setListener before showing it.
 * onCreateView reads darkMode once to recolour the card, divider lines and texts. It also wires
 * each button to its listener callback followed by dismiss. onStart clears the window background
 * so only the card is drawn.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogStorageBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.AppColors
import unnamed.ResourceHelper

class StorageDialog : BaseDialogFragment() {
    private var darkMode: Boolean = false
    /**
     * Optional. When no listener is set, both buttons just close the dialog.
     */
    private var listener: OnClickListener? = null
    private var _binding: DialogStorageBinding? = null
    private val binding get() = _binding!!

    interface OnClickListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogStorageBinding.inflate(inflater, container, false)
        // Fixed to non-cancelable whatever the caller wants; this class has no setter for it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        if (darkMode) {
            binding.rootCard.setCardBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_bg_3_dark))
            binding.tvTitleDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_title_text_dark))
            binding.lineSecondary.setBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_border_4_dark))
            binding.lineConfirm.setBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_border_4_dark))
            binding.tvContentDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_primary_text_dark))
            binding.tvSecondaryDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_secondary_7_dark))
            binding.tvConfirmDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_secondary_7_dark))
        }
        // The secondary button maps to onSecondaryClick and the confirm button to onPrimaryClick.
        // The callback always runs before dismiss.
        binding.tvSecondaryDialogTip.setOnClickListener {
            listener?.onSecondaryClick()
            dismiss()
        }
        binding.tvConfirmDialogTip.setOnClickListener {
            listener?.onPrimaryClick()
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(AppColors.dl_color_transparent)
    }

    fun setDarkMode(darkMode: Boolean): StorageDialog {
        this.darkMode = darkMode
        return this
    }

    fun setListener(listener: OnClickListener): StorageDialog {
        this.listener = listener
        return this
    }

    companion object {
        fun create() = StorageDialog()
    }

}
