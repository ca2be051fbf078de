/*
 * Shows a bottom-aligned dialog where the user types a four-character password and passes it to a
 * save callback. The text watcher enables Save only at length 4. Save hands the text to the
 * callback and dismisses, while Cancel only dismisses. A BottomSheetImeAvoider is attached in
 * onViewCreated and detached in onDestroyView, and it avoids the keyboard only while etName has
 * focus. Every exit path (dismiss, onCancel, onDismiss, onDestroyView) asks the KeyboardCloser to
 * close the keyboard once, and onCreateView resets it for each new view.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.text.Editable
import android.text.TextWatcher
import com.belrorel.dwarflab.databinding.DialogScheduleLockBinding
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceController
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.BottomSheetImeAvoider
import unnamed.ColorRes
import unnamed.KeyboardCloser
import unnamed.KeyboardHelper

class ScheduleLockDialog: BaseDialogFragment() {
    companion object Factory {
        fun create(): ScheduleLockDialog {
            return ScheduleLockDialog()
        }
    }

    private var binding: DialogScheduleLockBinding? = null


    /**
     * When this is null, Save only dismisses the dialog.
     */
    private var onSaveCallback: ((String) -> Unit)? = null
    /**
     * Runs applyImeAvoidance, which hides the keyboard for etName.
     */
    private val imeHelper: KeyboardCloser = KeyboardCloser { applyImeAvoidance() }
    /**
     * The providers are lambdas because binding and dialog are null before onCreateView and after
     * onDestroyView. Each one is read at the moment the controller needs it, so it returns null
     * instead of a stale view.
     */
    private val stateController = BottomSheetImeAvoider.create(
        observedViewProvider = { activity?.window?.decorView },
        contentViewProvider = { binding?.root },
        windowProvider = { dialog?.window },
        shouldAvoidIme = { binding?.etName?.hasFocus() == true },
        insetsViewProvider = { dialog?.window?.decorView },
    )

    /**
     * Hides the soft keyboard for etName using the activity and the dialog's decor view.
     */
    private fun applyImeAvoidance() {
        KeyboardHelper.instance.hide(activity, binding?.etName, dialog?.window?.decorView)
    }

    private fun showStateLayout() {
        stateController.applyInsets()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSaveClick(binding: DialogScheduleLockBinding, view: View) {
        onSaveCallback?.invoke(binding.etName.text.toString())
        dismiss()
    }


    /**
     * Returns this so the call can be chained after create().
     */
    fun setOnSaveCallback(onSaveCallback: ((String) -> Unit)?): ScheduleLockDialog {
        this.onSaveCallback = onSaveCallback
        return this
    }

    override fun dismiss() {
        imeHelper.closeKeyboardOnce()
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        imeHelper.closeKeyboardOnce()
        super.onCancel(dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog!!
        val window = dialog.window!!
        window.setBackgroundDrawableResource(ColorRes.dl_color_transparent)

        // The controller's window setup runs after the background is set and before the gravity
        // and size below.
        BottomSheetImeAvoidanceController.configureWindow(window)

        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)

        val attr = window.attributes
        attr.gravity = Gravity.BOTTOM
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attr

        // Posting waits until the root has been laid out with the bottom gravity and sizes set
        // above, so applyInsets sees the final layout.
        binding?.root?.post {
            showStateLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { viewBind ->
            viewBind.tvCancel.setOnClickListener { onCancelClick(it) }
            viewBind.tvSave.setOnClickListener { onSaveClick(viewBind, it) }
            viewBind.etName.addTextChangedListener(PasswordLengthWatcher(viewBind))
        }

        // Attached after the listeners are set; detach in onDestroyView is the matching call.
        stateController.attach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        imeHelper.closeKeyboardOnce()
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogScheduleLockBinding.inflate(inflater, container, false)
        imeHelper.reset()

        return binding?.root
    }

    override fun onDestroyView() {
        imeHelper.closeKeyboardOnce()
        stateController.detach()

        // Clearing the binding releases the destroyed view, and afterwards the provider lambdas
        // return null.
        binding = null
        super.onDestroyView()
    }

    // Save is only enabled once a 4-character password has been entered
    private class PasswordLengthWatcher(private val binding: DialogScheduleLockBinding): TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        override fun afterTextChanged(p0: Editable?) {
            // Worked example: "1234" has length 4, so Save is drawn at alpha 1.0 and enabled;
            // "123", "12345" or null text gives alpha 0.4 and disabled. The watcher runs only on
            // edits, so Save's state before the first edit comes from the layout.
            val isVerify = p0?.length == 4
            binding.tvSave.let {
                it.alpha = if(isVerify) 1.0f else 0.4f
                it.isEnabled = isVerify
            }
        }

    }
}
