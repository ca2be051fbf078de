/*
 * Shows a confirmation dialog that cannot be cancelled, with a message and a single confirm
 * button. Chained setters store the message, the dark-mode flag and the listener, and onCreateView
 * applies them only when it inflates the layout, so they must be set before the dialog is shown.
 * Tapping confirm calls the listener and then dismisses the dialog.
 */
package com.belrorel.lib_base.widgets.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belrorel.lib_base.R
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.databinding.DialogConfirmTipBinding

class ConfirmTipDialog : BaseDialogFragment() {

    private var binding: DialogConfirmTipBinding? = null
    /**
     * This asserts non-null, so it throws if it is used before onCreateView has set binding.
     */
    private val getBinding get() = binding!!

    private var message: String? = null
    private var darkMode: Boolean = false
    private var clickListener: OnClickListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): ConfirmTipDialog {
            return ConfirmTipDialog()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogConfirmTipBinding.inflate(inflater, container, false)
        // Together these block dismissal by the back key and by touches outside the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        if (darkMode) {
            getBinding.itemRootLayout.background = ContextCompat.getDrawable(requireContext(), R.color.dl_color_bg_2_dark)
            getBinding.tvContentDialogTip.setTextColor(ContextCompat.getColor(requireContext(), R.color.dl_color_primary_text_dark))
            getBinding.tvConfirmDialogTip.setTextColor(ContextCompat.getColor(requireContext(), R.color.dl_color_title_text_dark))
        }

        // If no non-blank message was set, message is null and the text stays empty.
        getBinding.tvContentDialogTip.text = message
        getBinding.tvConfirmDialogTip.setOnClickListener {
            clickListener?.onClick()
            // The listener runs before dismiss, so it is called while the dialog is still
            // attached.
            dismiss()
        }
        return getBinding.root
    }

    override fun onStart() {
        super.onStart()
        // A transparent window lets the layout's own background show. It throws if the dialog or
        // its window is null.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.dl_color_transparent)
    }

    fun setMessage(content: String): ConfirmTipDialog {
        // Blank input is ignored and any earlier message is kept.
        if (content.isNotBlank()) {
            this.message = content
        }
        return this
    }

    fun setDarkMode(darkMode: Boolean): ConfirmTipDialog {
        this.darkMode = darkMode
        return this
    }

    fun setClickListener(listener: OnClickListener): ConfirmTipDialog {
        this.clickListener = listener
        return this
    }

    interface OnClickListener {
        fun onClick()
    }

}
