/*
 * Shows a single-line text input dialog pinned to the bottom of the screen, configured entirely
 * through its arguments Bundle, which show() fills. onViewCreated reads the limit, byte mode, hint
 * and initial text, installs the filters and a TextChangeListener, then focuses the field and
 * opens the soft keyboard. inputCallback receives every edit with false and the final text with
 * true when OK is tapped. Because inputCallback is a plain field and not in the Bundle, it is null
 * after the fragment is recreated until it is set again.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.databinding.DialogBottomInputBinding
import com.belrorel.dwarflab.ui.fragment.dialog.composition.argumentsOrEmpty
import com.belrorel.dwarflab.utils.addLengthFilter
import com.belrorel.dwarflab.utils.addLimitFilter
import com.belrorel.dwarflab.utils.addSingleLineFilter
import com.belrorel.dwarflab.utils.moveCursorToEnd
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ResourceIds2
import unnamed.StyleIds2
import unnamed.WindowInsetsHelper

/**
 * Description :底部输入Dialog
 */


class BottomInputDialog : BaseDialogFragment() {

    /**
     * Nullable so onViewCreated can stop early when the view was never inflated.
     */
    private var binding: DialogBottomInputBinding? = null

    /**
     * 输入回调，布尔型表示是否确定点击
     */
    internal var inputCallback: ((text: String, confirmClick: Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogBottomInputBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the window is null, both the window styling and the keyboard step below are
        // skipped.
        val window = dialog?.window
        window?.run {
            setWindowAnimations(StyleIds2.DialogAnimation)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置底部
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(ResourceIds2.dl_color_surface_bright)
        }

        // This local non-null copy shadows the field for the rest of the method.
        val binding = this.binding ?: return
        val maxInput = getMaxInput()
        // A limit of 0, which is the default, hides the counter and adds no length filter.
        binding.tvTextCount.isVisible = maxInput > 0
        if (maxInput > 0) {
            // Byte mode and character mode use different filters; TextChangeListener counts the
            // same way for the counter.
            if (isByteCountMode()) { // 如果只允许输入字节数
                binding.edit.addLengthFilter(maxInput, binding.edit)
            } else {
                binding.edit.addLimitFilter(maxInput, binding.edit)
            }
        }
        // 只允许输入一行
        binding.edit.addSingleLineFilter()
        // 软键盘动作设为完成
        binding.edit.imeOptions = EditorInfo.IME_ACTION_DONE
        // Attached before setText, so the initial text already triggers afterTextChanged. That
        // fills the counter and calls inputCallback with false.
        binding.edit.addTextChangedListener(TextChangeListener(binding, this, maxInput))
        // 点击清空按钮，清空输入
        binding.ivClearText.setOnClickListener {
            // Clearing also goes through the listener, so the counter shows 0 and the empty text
            // is reported with false.
            binding.edit.setText("")
        }
        // 点击确认，传递输入内容并返回
        binding.tvOk.setOnClickListener {
            val text = binding.edit.text.toString()
            // Only this path reports true; the dialog then dismisses.
            inputCallback?.invoke(text, true)
            dismiss()
        }
        binding.edit.hint = getHint()
        binding.edit.setText(getInitialText())
        // 将光标置于输入框末尾
        binding.edit.moveCursorToEnd()
        binding.edit.showSoftInputOnFocus = true
        binding.edit.isFocusable = true
        binding.edit.isFocusableInTouchMode = true
        // Focus is requested before showing the IME so the keyboard targets this field.
        if (window != null) {
            binding.edit.requestFocus()
            WindowInsetsHelper.getInsetsController(window).show(WindowInsetsCompat.Type.ime())
        }
    }

    fun getHint(): String? {
        return arguments?.getString(KEY_HINT)
    }

    fun getMaxInput(): Int {
        // Missing arguments or a missing key both give 0, meaning no limit.
        return arguments?.getInt(KEY_MAX_INPUT, 0) ?: 0
    }

    fun getInitialText(): String? {
        return arguments?.getString(KEY_TEXT)
    }

    /**
     * Internal so TextChangeListener can pick the same counting mode.
     */
    internal fun isByteCountMode(): Boolean {
        return arguments?.getBoolean(KEY_IS_BYTE_COUNT, false) ?: false
    }

    companion object {

        /**
         * 显示底部输入框
         *
         * @param fragmentManager 被显示时的FragmentManager
         * @param text 初始文本
         * @param hint 提示文本
         * @param maxInput 最大输入数
         * @param isByteCountMode 是否输入数为字节数
         * @param inputCallback 输入回调
         */
        fun show(
            fragmentManager: FragmentManager,
            text: String?,
            hint: String?,
            maxInput: Int,
            isByteCountMode: Boolean,
            inputCallback: (text: String, confirmClick: Boolean) -> Unit
        ): BottomInputDialog {
            // The class name is the tag, so one instance is looked up per FragmentManager.
            val tag = BottomInputDialog::class.java.canonicalName
            // If a dialog with this tag already exists, it is returned unchanged. The new text,
            // hint, limit and callback are not applied, and show is not called again.
            return (fragmentManager.findFragmentByTag(tag) as? BottomInputDialog ?: BottomInputDialog().let {
                // The values are written before show, so they are in place when onViewCreated
                // reads them.
                it.arguments = it.argumentsOrEmpty().apply {
                    putInt(KEY_MAX_INPUT, maxInput)
                    putBoolean(KEY_IS_BYTE_COUNT, isByteCountMode)
                    putString(KEY_TEXT, text)
                    putString(KEY_HINT, hint)
                }
                it.inputCallback = inputCallback
                it.show(fragmentManager, tag)
                it
            })
        }

        private const val KEY_MAX_INPUT = "KEY_MAX_INPUT"
        private const val KEY_IS_BYTE_COUNT = "KEY_IS_BYTE_COUNT"
        private const val KEY_TEXT = "KEY_TEXT"
        private const val KEY_HINT = "KEY_HINT"
    }
}
