/*
 * Shows a bottom-anchored rename dialog. The caller passes in the current name, the list of
 * existing names and a save callback through chained setters before showing it. On save, a changed
 * name goes through UniqueNameHelper against that list and is then handed to the callback, while
 * an unchanged name just closes the dialog. NameTextWatcher keeps the save button, the field
 * background and the character counter in step with the input. BottomSheetImeAvoider moves the
 * content while the name field has focus, and each close path calls imeHider.closeKeyboardOnce
 * before the view is torn down.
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
import com.belrorel.dwarflab.databinding.DialogScheduleRenameBinding
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceController
import com.belrorel.lib_base.base.BaseDialogFragment
import android.content.DialogInterface
import unnamed.BottomSheetImeAvoider
import unnamed.DrawableIds2
import unnamed.KeyboardCloser
import unnamed.KeyboardHelper
import unnamed.UniqueNameHelper
import unnamed.ResourceIds2

class ScheduleRenameDialog : BaseDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, which is why every use here goes
     * through a safe call.
     */
    private var binding: DialogScheduleRenameBinding? = null
    /**
     * Reset in onCreateView for each new view, and called through closeKeyboardOnce from every
     * close path below.
     */
    private val imeHider = KeyboardCloser(this::hideKeyboard)

    private var onSaveCallback: ((String) -> Unit)? = null
    /**
     * Put into the field when the view is created and compared with the input on save, so an empty
     * default makes any non-empty input count as a change.
     */
    private var originalName: String = ""
    /**
     * Read only when save is pressed, so setting it any time before then takes effect.
     */
    private var nameList: List<String> = emptyList()

    /**
     * Every provider is looked up lazily, so the avoider uses whatever window and binding exist at
     * that moment and gets null once the view is gone; shouldAvoidIme limits the shift to times
     * when the name field has focus.
     */
    private val keyboardAvoider = BottomSheetImeAvoider.create(
        observedViewProvider = { activity?.window?.decorView },
        contentViewProvider = { binding?.root },
        windowProvider = { dialog?.window },
        shouldAvoidIme = {
            binding?.etName?.hasFocus() == true
        },
        insetsViewProvider = { dialog?.window?.decorView },
    )

    /**
     * Each setter returns the dialog itself so calls can be chained after create().
     */
    fun setNameList(nameList: List<String>) = apply {
        this.nameList = nameList
    }

    fun setOriginalName(name: String) = apply {
        this.originalName = name
    }

    fun setOnSaveCallback(callback: ((String) -> Unit)?) = apply {
        this.onSaveCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogScheduleRenameBinding.inflate(inflater, container, false)
        imeHider.reset()
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The !! makes onStart throw if there is no dialog or window; the window layout is applied
        // again on each start.
        val dialog = dialog!!
        val window = dialog.window!!
        window.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
        BottomSheetImeAvoidanceController.configureWindow(window)
        window.decorView.setPadding(0, 0, 0, 0)
        // Pins the sheet to the bottom edge at full width, with its height following the content.
        window.attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Posted so the insets are applied after the root has been laid out in the resized window.
        binding?.root?.post { keyboardAvoider.applyInsets() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvCancel.setOnClickListener {
                dismiss()
            }
            etName.setText(originalName)
            // The counter starts from the preset name, so for example "Dwarf" shows 5/100; after
            // that the watcher keeps it updated.
            tvNum.text = "${originalName.length}/100"
            tvSave.setOnClickListener {
                val updateName = etName.text.toString()
                // An unchanged name calls no callback, and the dialog simply closes.
                if (originalName != updateName) {
                    // Avoids clashing with names already in the list
                    val nextName = UniqueNameHelper.getUniqueName(updateName, nameList)
                    onSaveCallback?.invoke(nextName)
                }
                dismiss()
            }

            // Caps typed input at 100 characters, matching the counter's denominator.
            etName.filters = arrayOf(InputFilter.LengthFilter(100))

            // Added after setText, so the preset name does not fire the watcher; the save button
            // keeps its layout state until the first edit.
            etName.addTextChangedListener(NameTextWatcher(this))
        }
        keyboardAvoider.attach()
    }

    override fun onCancel(dialog: DialogInterface) {
        imeHider.closeKeyboardOnce()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        imeHider.closeKeyboardOnce()
        super.onDismiss(dialog)
    }

    /**
     * onCancel, onDismiss and dismiss can all run for a single close, so each one calls
     * closeKeyboardOnce.
     */
    override fun dismiss() {
        imeHider.closeKeyboardOnce()
        super.dismiss()
    }

    override fun onDestroyView() {
        imeHider.closeKeyboardOnce()
        // Detached before the binding is cleared, while the avoider's providers can still reach
        // the views.
        keyboardAvoider.detach()
        binding = null
        super.onDestroyView()
    }

    private fun hideKeyboard() {
        KeyboardHelper.hide(activity, binding?.etName, dialog?.window?.decorView)
    }

    private class NameTextWatcher(private val binding: DialogScheduleRenameBinding) :
        TextWatcher {

        private var lastLength = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            lastLength = binding.etName.text?.length ?: 0
        }

        override fun afterTextChanged(s: Editable) {
            // Empty text disables save and dims it to 40% alpha, and any character turns it back
            // on, so an empty name cannot be saved.
            if (s.isEmpty()) {
                binding.ivName.isSelected = false
                binding.llytEtName.setBackgroundResource(DrawableIds2.shape_radius_medium_surface_container_high)
                binding.tvSave.isEnabled = false
                binding.tvSave.alpha = 0.4f
            } else {
                binding.tvSave.isEnabled = true
                binding.tvSave.alpha = 1f
                binding.ivName.isSelected = true
                binding.llytEtName.setBackgroundResource(DrawableIds2.shape_radius_medium_surface_container_highest)
            }
            binding.tvNum.text = "${s.length}/100"
        }
    }

    companion object {
        fun create(): ScheduleRenameDialog = ScheduleRenameDialog()
    }
}
