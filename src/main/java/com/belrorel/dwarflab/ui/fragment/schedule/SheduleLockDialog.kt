/*
 * Shows a bottom sheet with a single text field whose save button turns on only when exactly four
 * characters are entered. Confirming hides the keyboard, hands the text to onSaveCallback and
 * closes the sheet. Cancel closes it without calling back. The callback is attached with
 * setOnSaveCallback before the sheet is shown.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.DialogScheduleLockBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.KeyboardHelper

class SheduleLockDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(): SheduleLockDialog = SheduleLockDialog()
    }

    private var _binding: DialogScheduleLockBinding? = null

    /**
     * When null, confirming only hides the keyboard and dismisses.
     */
    internal var onSaveCallback: ((String) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = DialogScheduleLockBinding.inflate(inflater, container, false).let {
        // The binding is kept so onViewCreated can wire the buttons and the watcher.
        _binding = it
        it.root
    }

    /**
     * 设置窗口属性 - 在最底部显示
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)

            // Full width, with a height that fits the content.
            val layoutParams = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.apply {
            tvCancel.setOnClickListener { onCancelClick(it) }
            tvSave.setOnClickListener { onConfirmClick(this, it) }
            etName.addTextChangedListener(PinLengthWatcher(this))
        }
    }

    fun setOnSaveCallback(callback: ((String) -> Unit)?): SheduleLockDialog {
        onSaveCallback = callback
        return this
    }

    /**
     * Enables save only at length 4. For example, "12" leaves it disabled at 0.4 alpha, while
     * "1234" enables it at full opacity. A null Editable counts as not four.
     */
    private class PinLengthWatcher(private val binding: DialogScheduleLockBinding) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            binding.tvSave.alpha = if (s?.length == 4) 1.0f else 0.4f
            binding.tvSave.isEnabled = s?.length == 4
        }
    }
}

private fun SheduleLockDialog.onCancelClick(view: View) {
    dismiss()
}

/**
 * The text is read and passed on before dismiss, after the keyboard has been hidden from the
 * field.
 */
private fun SheduleLockDialog.onConfirmClick(binding: DialogScheduleLockBinding, view: View) = binding.run {
    // 隐藏键盘
    KeyboardHelper.hideKeyboard(requireActivity(), etName)
    onSaveCallback?.invoke(etName.text.toString())
    dismiss()
}
