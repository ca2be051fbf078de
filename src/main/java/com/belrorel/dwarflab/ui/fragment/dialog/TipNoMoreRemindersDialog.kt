/*
 * Shows a two-button tip dialog with a toggleable "no more reminders" check, and passes the check
 * state to the listener with whichever button is tapped. Setters store texts, the listener and the
 * dismissible flag before the dialog is shown. onCreateView applies them once, wires the toggle
 * row and both buttons, and after layout gives both buttons the height of the action row. The
 * check state lives only in ivStatus.isSelected, so each button reads it at click time rather than
 * from a field.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogTipWithNoMoreRemindersBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.AppColors
import unnamed.AppDrawables
import unnamed.ResourceHelper

class TipNoMoreRemindersDialog : BaseDialogFragment() {
    private var darkMode: Boolean = false
    /**
     * Defaults to false, so back presses and outside taps are ignored unless setDismissible(true)
     * is called.
     */
    private var dismissible: Boolean = false
    private var listener: OnClickListener? = null
    private var title: String = ""
    private var content: String = ""
    private var confirmText: String = ""
    private var cancelText: String = ""
    private val tag = "TipDialog"
    private var _binding: DialogTipWithNoMoreRemindersBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun create() = TipNoMoreRemindersDialog()
    }

    fun setDismissible(isDismiss: Boolean): TipNoMoreRemindersDialog {
        this.dismissible = isDismiss
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog.toString()
        _binding = DialogTipWithNoMoreRemindersBinding.inflate(inflater, container, false)
        dialog?.setCanceledOnTouchOutside(dismissible)
        dialog?.setCancelable(dismissible)
        binding.apply {
            if (darkMode) {
                itemRootLayout.background = ResourceHelper.getDrawable(requireContext(), AppColors.dl_color_bg_2_dark)
                lineTop.setBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_border_4_dark))
                lineCenter.setBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_border_4_dark))
                tvContentDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_primary_text_dark))
                tvCancelDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_primary_text_dark))
                tvConfirmDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_title_text_dark))
                ivStatus.setImageDrawable(ResourceHelper.getDrawable(requireContext(), AppDrawables.selector_no_more_reminders_check_dark))
            }
            // With neither title nor content, dismiss is requested while the view is still being
            // built. The rest of this block still runs and the view is still returned.
            if (title.isEmpty() && content.isEmpty()) {
                this@TipNoMoreRemindersDialog.dismiss()
            }
            tvTitleDialogTip.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            tvTitleDialogTip.text = title
            tvContentDialogTip.text = content
            // The view names run opposite to their roles. tvConfirmDialogTip shows cancelText and
            // calls onCancel. tvCancelDialogTip shows confirmText and calls onConfirm. An empty
            // text keeps the layout's default label.
            if (cancelText.isNotEmpty()) {
                tvConfirmDialogTip.text = cancelText
            }
            if (confirmText.isNotEmpty()) {
                tvCancelDialogTip.text = confirmText
            }
            // Tapping anywhere on the row flips the selected state. The check drawable, a selector
            // in dark mode, renders that state.
            itemNoMoreReminders.setOnClickListener {
                ivStatus.isSelected = !ivStatus.isSelected
            }
            tvCancelDialogTip.setOnClickListener {
                // Read at tap time, so the listener gets whatever the user toggled last.
                val check = ivStatus.isSelected
                listener?.onConfirm(check)
                dismiss()
            }
            tvConfirmDialogTip.setOnClickListener {
                val check = ivStatus.isSelected
                listener?.onCancel(check)
                dismiss()
            }
            // Both buttons take the height of the action row once it has been laid out
            val updateButtonHeights = {
                val targetHeight = itemAction.height
                val lpChild = tvCancelDialogTip.layoutParams
                val lpConfirm = tvConfirmDialogTip.layoutParams
                lpChild.height = targetHeight
                lpConfirm.height = targetHeight
                tvCancelDialogTip.layoutParams = lpChild
                tvConfirmDialogTip.layoutParams = lpConfirm
            }
            // Deferred with post until after layout, when itemAction has a measured height. Read
            // directly in onCreateView, the height would still be 0.
            itemAction.post { updateButtonHeights() }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(AppColors.dl_color_transparent)
    }

    fun setConfirmText(text: String): TipNoMoreRemindersDialog {
        this.confirmText = text
        return this
    }

    fun setCancelText(text: String): TipNoMoreRemindersDialog {
        this.cancelText = text
        return this
    }

    fun setContent(content: String): TipNoMoreRemindersDialog {
        // A blank value is ignored and the previous content kept. For example, setContent("A")
        // followed by setContent("  ") still shows "A".
        if (content.isBlank()) return this
        this.content = content
        return this
    }

    fun setListener(listener: OnClickListener): TipNoMoreRemindersDialog {
        this.listener = listener
        return this
    }

    interface OnClickListener {
        fun onConfirm(noMoreReminders: Boolean)
        fun onCancel(noMoreReminders: Boolean)
    }
}
