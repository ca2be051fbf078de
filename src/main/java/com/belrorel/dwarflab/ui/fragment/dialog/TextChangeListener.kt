/*
 * After each edit, updates BottomInputDialog's counter as "length/maxInput" and reports the
 * current text to the dialog's inputCallback with confirmClick false. Length is counted in bytes
 * through TextByteCounts in byte mode, and in characters otherwise.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.text.Editable
import android.text.TextWatcher
import com.belrorel.dwarflab.databinding.DialogBottomInputBinding
import unnamed.TextByteCounts

class TextChangeListener(
    private val binding: DialogBottomInputBinding,
    private val dialog: BottomInputDialog,
    private val maxInput: Int
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Reads the text from the bound field rather than from the s parameter.
        val text = binding.edit.text.toString()
        val length = if (dialog.isByteCountMode()) {
            TextByteCounts.byteLength(text)
        } else {
            text.length
        }
        // For example, 5 characters with a limit of 20 shows "5/20". With a limit of 0 the text is
        // still set, but the counter is hidden.
        binding.tvTextCount.text = "$length/$maxInput"
        dialog.inputCallback?.invoke(text, false)
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

    }
}
