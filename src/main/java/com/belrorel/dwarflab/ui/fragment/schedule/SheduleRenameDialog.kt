/*
 * Shows a bottom sheet for renaming, pre-filled with currentName and capped at 100 characters with
 * a live count. Save is disabled while the field is empty and enabled otherwise. Confirming hides
 * the keyboard, passes the text to onSaveCallback and closes the sheet, while cancel just closes
 * it. setCurrentName must run before the view is created, because onViewCreated reads currentName
 * once.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.DialogScheduleRenameBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.KeyboardHelper

class SheduleRenameDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(): SheduleRenameDialog = SheduleRenameDialog()
    }

    private var _binding: DialogScheduleRenameBinding? = null

    internal var onSaveCallback: ((String) -> Unit)? = null
    /**
     * Read only in onViewCreated, so changing it afterwards does not update the field.
     */
    var currentName = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = DialogScheduleRenameBinding.inflate(inflater, container, false).let {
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

            // The text is set before the watcher is added, so the counter is filled by hand here.
            // The icon, background and save state are only refreshed on the first edit.
            etName.setText(currentName)
            tvNum.text = "${currentName.length}/100"
            tvSave.setOnClickListener { onConfirmClick(this, it) }
            // LengthFilter truncates typed or pasted input at 100 characters, which keeps the
            // count at most 100/100.
            val inputFilter = arrayOf(InputFilter.LengthFilter(100))
            etName.filters = inputFilter
            etName.addTextChangedListener(NameTextWatcher(this))
        }
    }

    fun setCurrentName(name: String): SheduleRenameDialog
    {
        currentName = name
        return this
    }

    fun setOnSaveCallback(callback: ((String) -> Unit)?): SheduleRenameDialog {
        onSaveCallback = callback
        return this
    }

    private class NameTextWatcher(private val binding: DialogScheduleRenameBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            previousLength = binding.etName.text?.length ?: 0
        }

        private var previousLength = 0

        /**
         * An empty field disables save at 0.4 alpha and restores the plain icon and background.
         * Any text enables save and switches to the selected icon and background.
         */
        override fun afterTextChanged(s: Editable) {
            val isEmpty = s.isEmpty()

            if (isEmpty) {
                binding.ivName.setImageResource(R.drawable.icon_schedule_name)
                binding.llytEtName.setBackgroundResource(R.drawable.shape_radius_medium_bg3)
                binding.tvSave.isEnabled = false
                binding.tvSave.alpha = 0.4f
            } else {
                binding.tvSave.isEnabled = true
                binding.tvSave.alpha = 1.0f
                binding.ivName.setImageResource(R.drawable.icon_schedule_name_select)
                binding.llytEtName.setBackgroundResource(R.drawable.shape_radius_medium_bg5)
            }

            // The count follows the current length: "abc" shows 3/100.
            binding.tvNum.text = "${s.length}/100"
        }
    }
}

private fun SheduleRenameDialog.onCancelClick(view: View) {
    dismiss()
}

private fun SheduleRenameDialog.onConfirmClick(binding: DialogScheduleRenameBinding, view: View) = binding.run {
    // 隐藏键盘
    KeyboardHelper.hideKeyboard(requireActivity(), etName)
    // The callback gets the raw field text, and the sheet is dismissed afterwards even when the
    // callback is null.
    onSaveCallback?.invoke(etName.text.toString())
    dismiss()
}
