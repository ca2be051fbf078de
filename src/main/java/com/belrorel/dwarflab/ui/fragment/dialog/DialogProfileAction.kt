package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.belrorel.dwarflab.entity.ProfileAction
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.StringResourceIds

/**
 * The bottom action sheet of the profile screens: two rows from the [ProfileAction] and Cancel.
 * For SET_PHOTO the rows choose the camera (true) or the album (false); for EXIT_LOGIN the first
 * row names the action and the second confirms it. Every row closes the sheet.
 */
class DialogProfileAction : BaseDialogFragment() {

    companion object {
        fun newInstance() = DialogProfileAction()
    }

    private var profileAction = ProfileAction.SET_PHOTO
    private var resultCallback: ((Boolean) -> Unit)? = null
    private var actionCallback: (() -> Unit)? = null

    fun setProfileAction(action: ProfileAction): DialogProfileAction {
        profileAction = action
        return this
    }

    /** For SET_PHOTO: true when the camera was chosen, false for the album. */
    fun setResultCallback(callback: (Boolean) -> Unit): DialogProfileAction {
        resultCallback = callback
        return this
    }

    /** For EXIT_LOGIN: the action was confirmed. */
    fun setActionCallback(callback: () -> Unit): DialogProfileAction {
        actionCallback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val rowHeight = (56 * density + 0.5f).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        fun row(textRes: Int, clickable: Boolean, onClick: () -> Unit) {
            root.addView(TextView(context).apply {
                setText(textRes)
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(if (clickable) Color.BLACK else Color.GRAY)
                if (clickable) {
                    setOnClickListener {
                        dismissAllowingStateLoss()
                        onClick()
                    }
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        when (profileAction) {
            ProfileAction.SET_PHOTO -> {
                row(profileAction.firstResId, true) { resultCallback?.invoke(true) }
                row(profileAction.secondResId, true) { resultCallback?.invoke(false) }
            }
            ProfileAction.EXIT_LOGIN -> {
                row(profileAction.firstResId, false) {}
                row(profileAction.secondResId, true) { actionCallback?.invoke() }
            }
        }
        row(StringResourceIds.action_7, true) {}
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
