/*
 * Shows a centered dialog that plays a guide animation and closes from its close button.
 * onCreateView inflates the binding, and onViewCreated wires the close button and starts the
 * animation. onStart makes the window full-width with a transparent background and no padding, and
 * the close handler stops the animation before dismissing.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrorel.dwarflab.databinding.DialogScheduleGuideBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ColorRes

class ScheduleGuideDialog : BaseDialogFragment() {
    companion object Factory {
        fun create(): ScheduleGuideDialog {
            return ScheduleGuideDialog()
        }
    }

    private var binding: DialogScheduleGuideBinding? = null


    private fun onCloseClick(
        binding: DialogScheduleGuideBinding,
        dialog: ScheduleGuideDialog,
        view: View
    ) {
        val animation = binding.animGuide
        // The animation is cancelled before dismiss so playback stops before the window is
        // removed.
        animation.cancelAnimation()
        dialog.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogScheduleGuideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog and its window already exist, so the non-null assertions hold
        // here; called earlier they would throw.
        val dialog: Dialog = dialog!!
        val window = dialog.window!!
        window.setBackgroundDrawableResource(ColorRes.dl_color_transparent)
        val decorView = window.decorView
        // Clearing the decor padding lets the content reach the screen edges together with the
        // MATCH_PARENT width below.
        decorView.setPadding(0, 0, 0, 0)

        val attr = window.attributes
        attr.gravity = Gravity.CENTER
        attr.width = WindowManager.LayoutParams.MATCH_PARENT
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what applies the gravity and size to the window.
        window.attributes = attr
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is non-null once onCreateView has inflated it, so the listener and animation
        // are set only in that case.
        binding?.let { viewBind ->
            viewBind.ivClose.setOnClickListener {
                onCloseClick(viewBind, this, it)
            }

            viewBind.animGuide.playAnimation()
        }
    }
}
