/*
 * Shows a bottom-anchored progress dialog with a cancel action and no dim behind it. Callers set
 * message, progress and onCancelAction before the view is created. onCreateView copies them into
 * the inflated layout once, so later changes to these properties do not reach the shown views.
 * onStart then restyles the window: transparent background, no dimming, edge padding, wrap-content
 * size and bottom placement. Back and outside-touch cancelling stay off because cancelable is
 * never set to true.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrorel.dwarflab.databinding.DialogAiEnhanceProgressBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.BaseApp

class AiEnhanceProgressDialog : BaseDialogFragment() {
    private var cancelable = false
    var message: String = ""
    var progress: Int = 0
    var onCancelAction: (() -> Unit)? = null

    private var _binding: DialogAiEnhanceProgressBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    // dp values converted to pixels
    private val paddingLeft = (48 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    private val paddingRight = (48 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    /**
     * These sizes are computed when the instance is built, so BaseApp.appContext must already be
     * available. The +0.5 rounds to the nearest pixel: at density 2.75, 24*2.75 = 66.0, plus 0.5
     * gives 66.5, which truncates to 66.
     */
    private val paddingBottom = (24 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogAiEnhanceProgressBinding.inflate(inflater, container, false)
        isCancelable = cancelable
        dialog?.setCanceledOnTouchOutside(cancelable)
        // A blank message keeps the text defined in the layout.
        if (message.isNotBlank()) {
            binding.tvContentDialog.text = message
        }
        binding.progressBar.setValue(progress)
        binding.tvActionDialog.setOnClickListener {
            // This only invokes the callback. Dismissing the dialog is left to onCancelAction.
            onCancelAction?.invoke()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // dialog!! throws if no dialog exists, while a null window just skips the styling.
        val window = dialog!!.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.decorView.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        val wlp = window.attributes
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Gravity.CENTER's vertical bit is already contained in BOTTOM (0x10 inside 0x50), so the
        // result is bottom plus horizontal centring.
        wlp.gravity = Gravity.BOTTOM or Gravity.CENTER
        window.attributes = wlp
    }

    companion object
}
