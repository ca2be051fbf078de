/*
 * Shows a two-action tip dialog that the user cannot dismiss with back or an outside tap. Its only
 * settable state is the dark flag and one OnClickListener carrying both callbacks. onCreateView
 * inflates the layout and applies dark colors when asked. It binds tvSecondaryDialogTip to the
 * negative callback and tvConfirmDialogTip to the positive one. Each companion handler calls the
 * listener, then dismisses. No state is written in onSaveInstanceState, so a recreated instance
 * has darkMode false and a null listener.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogNoMoreRemindersTipBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ResourceHelper
import unnamed.DlColorRes

class NoMoreRemindersDialog : BaseDialogFragment() {

    private var binding: DialogNoMoreRemindersTipBinding? = null

    /**
     * Defaults to false, unlike the other dialogs here, so the light layout colors apply unless
     * setDarkMode(true) is called before onCreateView.
     */
    private var darkMode = false
    private var clickListener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNoMoreRemindersTipBinding.inflate(inflater, container, false)
        // Together with setCanceledOnTouchOutside(false), this leaves the two text actions as the
        // only way to close the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        if (darkMode) {
            binding!!.rootCard.setCardBackgroundColor(
                ResourceHelper.getColor(requireContext(), DlColorRes.dl_color_bg_3_dark)
            )
            binding!!.lineSecondary.setBackgroundColor(
                ResourceHelper.getColor(requireContext(), DlColorRes.dl_color_border_4_dark)
            )
            binding!!.lineConfirm.setBackgroundColor(
                ResourceHelper.getColor(requireContext(), DlColorRes.dl_color_border_4_dark)
            )
            binding!!.tvContentDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(), DlColorRes.dl_color_primary_text_dark
                )
            )
            binding!!.tvSecondaryDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(), DlColorRes.dl_color_secondary_7_dark
                )
            )
            binding!!.tvConfirmDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(), DlColorRes.dl_color_secondary_7_dark
                )
            )
        }
        // The secondary label maps to onNegativeClick and the confirm label to onPositiveClick.
        binding!!.tvSecondaryDialogTip.setOnClickListener { onNegativeClick(this, it) }
        binding!!.tvConfirmDialogTip.setOnClickListener { onPositiveClick(this, it) }
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background on each start so only the card's background shows.
        dialog!!.window!!.setBackgroundDrawableResource(DlColorRes.dl_color_transparent)
    }

    fun getBinding(): DialogNoMoreRemindersTipBinding {
        return binding!!
    }

    companion object Factory {
        fun create(): NoMoreRemindersDialog = NoMoreRemindersDialog()

        /**
         * With no listener set, either click just dismisses.
         */
        private fun onPositiveClick(dialog: NoMoreRemindersDialog, view: View) {
            dialog.clickListener?.onPositiveClick()
            dialog.dismiss()
        }

        private fun onNegativeClick(dialog: NoMoreRemindersDialog, view: View) {
            dialog.clickListener?.onNegativeClick()
            dialog.dismiss()
        }
    }

    fun setDarkMode(darkMode: Boolean): NoMoreRemindersDialog {
        this.darkMode = darkMode
        return this
    }

    fun setClickListener(listener: OnClickListener): NoMoreRemindersDialog {
        this.clickListener = listener
        return this
    }

    /**
     * Implementers must provide both callbacks; each one runs just before the dialog dismisses.
     */
    interface OnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }
}
