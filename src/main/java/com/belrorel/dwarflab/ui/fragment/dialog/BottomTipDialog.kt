/*
 * Shows a tip dialog docked to the bottom of the screen with an optional title, plain or spanned
 * content and up to two buttons. Callers chain the setters, which only store fields, and then show
 * the dialog. onCreateView reads those fields once to fill the inflated views, so changes made
 * after the view exists don't reach it. Either button calls the matching OnClickListener method
 * and then dismisses, and back presses or outside touches don't cancel the dialog. onStart then
 * stretches the window across the screen width at the bottom.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.belrorel.dwarflab.databinding.DialogBottomTipBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class BottomTipDialog : BaseDialogFragment() {

    /**
     * Optional callbacks. Each one fires from its button's click handler just before the dialog
     * dismisses itself.
     */
    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        /**
         * Returns a fresh dialog with default settings, to be configured through the chained
         * setters before it is shown.
         */
        fun create() = BottomTipDialog()
    }

    private val TAG = "BottomTipDialog"

    private var title = ""
    private var content = ""
    private var spannedContent: SpannableStringBuilder? = null
    private var isError = true
    private var listener: OnClickListener? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var confirmTextColor: Int = 0
    private var confirmVisible: Boolean = true
    private var cancelVisible: Boolean = true
    private var darkMode: Boolean = false

    fun setContent(content: String): BottomTipDialog {
        this.content = content
        return this
    }

    /**
     * Spanned content takes precedence over setContent: when set, it is shown even if the plain
     * content is empty.
     */
    fun setSpannedContent(spanBuilder: SpannableStringBuilder): BottomTipDialog {
        this.spannedContent = spanBuilder
        return this
    }

    fun setError(isError: Boolean): BottomTipDialog {
        this.isError = isError
        return this
    }

    fun setListener(listener: OnClickListener): BottomTipDialog {
        this.listener = listener
        return this
    }

    fun setTitle(title: String): BottomTipDialog {
        this.title = title
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBottomTipBinding.inflate(inflater, container, false)
        // With isCancelable false, back presses and outside touches don't close the dialog, which
        // leaves the buttons to close it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)


        //darkMode支持
        if (darkMode) {
            // In dark mode the two cards, the divider and the texts switch to dark palette
            // colours; the confirm colour set here is replaced just below.
            binding.cardTop.setCardBackgroundColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_surface_container_high_dark)
            )
            binding.cardBottom.setCardBackgroundColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_surface_container_high_dark)
            )
            binding.lineView.setBackgroundColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_border_variant_dark)
            )
            binding.tvTitleDialogTip.setTextColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_on_surface_dark)
            )
            binding.tvContentDialogTip.setTextColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_on_surface_variant_dark)
            )
            binding.tvCancelDialogTip.setTextColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_on_surface_variant_dark)
            )
            binding.tvConfirmDialogTip.setTextColor(
                ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_on_surface_dark)
            )
        }

        // The colour steps run in order and the last one wins: first the dark-mode colour above,
        // then the primary colour here, then any custom colour from setConfirmTextColor.
        if (darkMode) {
            binding.tvConfirmDialogTip.setTextColor(
               ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_primary_dark)
            )
        } else {
            binding.tvConfirmDialogTip.setTextColor(
               ResourceHelper.getColor(requireContext(), ResourceIds.dl_color_primary)
            )
        }


        binding.tvTitleDialogTip.text = title

        // Without a title, the title view is removed and the scroll view gets a 28 dp top margin
        // instead; at density 3.0 that is 28 * 3 + 0.5 = 84.5, truncated to 84 px.
        if (title.isEmpty()) {
            binding.tvTitleDialogTip.visibility = View.GONE
            (binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = (28 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            }.let {
                binding.scrollView.layoutParams = it
            }
        }
        if (content.isEmpty()) {
            binding.tvContentDialogTip.visibility = View.GONE
        }
        // A spanned text forces the content view visible again and is set as SPANNABLE. Otherwise
        // the plain content is assigned, even when it is empty and the view is already gone.
        spannedContent?.let {
            binding.tvContentDialogTip.visibility = View.VISIBLE
            binding.tvContentDialogTip.setText(it, TextView.BufferType.SPANNABLE)
        } ?: run {
            binding.tvContentDialogTip.text = content
        }
        // Hiding either button also removes the shared divider line, so the line stays only when
        // both buttons are shown.
        if (!confirmVisible) {
            binding.lineView.visibility = View.GONE
            binding.tvConfirmDialogTip.visibility = View.GONE
        }
        if (!cancelVisible) {
            binding.lineView.visibility = View.GONE
            binding.tvCancelDialogTip.visibility = View.GONE
        }
        // Zero means unset. Any other value is passed to ResourceHelper.getColor as a colour
        // resource id, not as a colour value.
        if (confirmTextColor != 0) {
            binding.tvConfirmDialogTip.setTextColor(
                ResourceHelper.getColor(requireContext(), confirmTextColor)
            )
        }
        // A blank or missing label falls back to the default string resource. The setters never
        // store a blank label, so once a label is set it can't be reset to the default.
        if (confirmText.isNullOrBlank()) {
            binding.tvConfirmDialogTip.text =
                ResourceHelper.getString(requireContext(), StringResourceIds.action_2)
        } else {
            binding.tvConfirmDialogTip.text = confirmText
        }
        if (cancelText.isNullOrEmpty()) {
            binding.tvCancelDialogTip.text =
                ResourceHelper.getString(requireContext(), StringResourceIds.action_7)
        } else {
            binding.tvCancelDialogTip.text = cancelText
        }
        // The listener runs before dismiss; when no listener is set, the button just dismisses.
        binding.tvCancelDialogTip.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        binding.tvConfirmDialogTip.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, after the view exists, and assumes the dialog and its window are
        // non-null. A transparent background and zero decor padding let the layout reach the
        // screen edges. The edited attributes are assigned back so the window applies the bottom
        // gravity, full width and content height.
        dialog!!.let {
            it.window!!.apply {
                //去除系统Dialog本身的白色背景
                setBackgroundDrawableResource(ResourceIds.dl_color_transparent)
                decorView.setPadding(0, 0, 0, 0)
                val layoutParams = attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = layoutParams
            }
        }
    }

    private var _binding: DialogBottomTipBinding? = null

    /**
     * Valid only after onCreateView assigns _binding; any access before that throws.
     */
    private val binding: DialogBottomTipBinding
        get() = _binding!!

    fun setCancelText(cancel: String): BottomTipDialog {
        if (!cancel.isBlank()) {
            cancelText = cancel
        }
        return this
    }

    fun setConfirmText(confirm: String): BottomTipDialog {
        if (!confirm.isBlank()) {
            confirmText = confirm
        }
        return this
    }

    fun setConfirmTextColor(textColor: Int): BottomTipDialog {
        confirmTextColor = textColor
        return this
    }

    fun setConfirmVisible(isVisible: Boolean): BottomTipDialog {
        confirmVisible = isVisible
        return this
    }

    /** Hides the cancel button (and the line beside it), leaving confirm as the only way out. */
    fun setShowCancel(show: Boolean): BottomTipDialog {
        cancelVisible = show
        return this
    }
}
