/*
 * Shows a centered dialog after a log upload. The body text is built from a format string in which
 * three marker characters are swapped for localized texts, and the third becomes a tappable link
 * to the log analysis list. The two buttons close the dialog and pop the host's navigation back to
 * the support destination. The boolean passed to show() selects the format string and whether the
 * contact button appears. The view binding is only valid from onCreateView until onDestroyView.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.DialogUploadCompleteBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.NetworkCompatHelper
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class UploadCompleteDialog : BaseDialogFragment() {

    /**
     * Backing field for binding, non-null only while the view exists and cleared in onDestroyView.
     */
    private var _binding: DialogUploadCompleteBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Read from the arguments on every access, and false when no arguments or no flag were set.
     */
    private val isDomestic get() = arguments?.getBoolean(ARG_IS_DOMESTIC, false) ?: false

    companion object {
        private const val ARG_IS_DOMESTIC = "is_domestic"
        /**
         * Puts the flag in the arguments bundle rather than a field, so the flag is restored when
         * the framework recreates the fragment.
         */
        fun show(fragmentManager: FragmentManager, isDomestic: Boolean) {
            UploadCompleteDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_DOMESTIC, isDomestic)
                }
            }.show(fragmentManager, "UploadCompleteDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must be assigned before setupContent and setupButtons run, because both read
        // views through it.
        _binding = DialogUploadCompleteBinding.inflate(inflater, container, false)
        setupContent()
        setupButtons()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Window tweaks happen in onStart because the dialog window exists only after the dialog has
     * been created.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
            window.decorView.setPadding(0, 0, 0, 0)
            dialog?.setCanceledOnTouchOutside(false)
            window.setDimAmount(0.35f)
            val params = window.attributes
            // dp are converted to px with rounding. At density 2.75, the margin is
            // 32*2.75+0.5=88.5, so 88 px, and the max width is 1100 px. On a 1080 px wide screen
            // the width is min(1100, 992) = 992.
            val horizontalMargin = (32 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            val maxWidth = (400 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            params.width = minOf(maxWidth, resources.displayMetrics.widthPixels - horizontalMargin)
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    private fun setupContent() {
        val ctx = context ?: return
        val resId = if (isDomestic) {
            StringResourceIds.voice_assistant_50
        } else {
            StringResourceIds.voice_assistant_51
        }
        val uploadLogText = getString(StringResourceIds.home_17)
        val settingsLogText = getString(StringResourceIds.settings_7)
        val linkText = getString(StringResourceIds.voice_assistant_21)
        // The marker characters are given as format arguments, so after formatting they show where
        // each inserted text belongs.
        val format = getString(resId, '\u0001'.toString(), '\u0002'.toString(), '\u0003'.toString())
        // A value of -1 means no link marker was found.
        var linkStart = -1
        var linkEnd = -1
        val builder = SpannableStringBuilder()
        // The marker characters are replaced by the texts; the third one becomes the clickable link
        for (char in format) {
            when (char) {
                '\u0001' -> builder.append(uploadLogText)
                '\u0002' -> builder.append(settingsLogText)
                '\u0003' -> {
                    // If the link marker appears more than once, each occurrence overwrites the
                    // range, so only the last one gets the link spans.
                    linkStart = builder.length
                    builder.append(linkText)
                    linkEnd = builder.length
                }
                else -> builder.append(char)
            }
        }
        // When the marker is absent or the link text is empty, no spans are added and the text
        // stays plain and non-clickable.
        if (linkStart >= 0 && linkEnd > linkStart) {
            val linkColor = ContextCompat.getColor(ctx, ResourceIds2.dl_color_link)
            builder.setSpan(
                ForegroundColorSpan(linkColor),
                linkStart,
                linkEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(UnderlineSpan(), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        navigateToLogAnalysis()
                    }

                    // Forces the link color and underline on the drawn text, replacing whatever
                    // color the default draw state applied.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = linkColor
                        ds.isUnderlineText = true
                    }
                },
                linkStart,
                linkEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A ClickableSpan receives taps only when the TextView has LinkMovementMethod.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.tvContent.text = builder
    }

    private fun setupButtons() {
        // The contact button shows only in the domestic case. Otherwise the got-it button's top
        // margin is zeroed, before the first layout, so no gap is left above it.
        binding.btnContact.visibility = if (isDomestic) View.VISIBLE else View.GONE
        if (!isDomestic) {
            val params = binding.btnGotIt.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
        }
        binding.btnContact.setOnClickListener { view ->
            AppLog.log("UploadCompleteDialog", "btnContact click, enter qiyu consult page")
            // The host and its NavController are captured before dismiss(), so navigation does not
            // depend on this dialog still being attached.
            val parent = parentFragment as? UploadLogFragment
            val navController = parentFragment?.findNavController()
            dismiss()
            // queryState is called only when the host is an UploadLogFragment. Any other host
            // skips it.
            parent?.queryState()
            // With inclusive false, every destination above navigation_support is popped and
            // support itself stays on top.
            navController?.popBackStack(ResourceIds.navigation_support, false)
        }
        binding.btnGotIt.setOnClickListener { view ->
            AppLog.log("UploadCompleteDialog", "btnGotIt click, pop to support")
            val navController = parentFragment?.findNavController()
            dismiss()
            navController?.popBackStack(ResourceIds.navigation_support, false)
        }
    }

    private fun navigateToLogAnalysis() {
        // While offline the dialog stays open, and an indefinite snackbar is anchored to the
        // content text instead.
        if (!NetworkCompatHelper.isFusionNetAvailable()) {
            AppLog.log("UploadCompleteDialog", "navigateToLogAnalysis blocked: network unavailable")
            SnackbarHelper.showIndefiniteSnackbarWithOffset(
                requireContext(),
                binding.tvContent,
                getString(StringResourceIds.settings_log_33),
            )
            return
        }
        val parent = parentFragment
        val navController = parent?.findNavController()
        dismiss()
        AppLog.log("UploadCompleteDialog", "navigateToLogAnalysis navigate to navigation_log_analysis_list")
        // popUpTo support, not inclusive, clears the destinations above support and then pushes
        // the analysis list, so Back from the list returns to support.
        navController?.navigate(
            ResourceIds.navigation_log_analysis_list,
            null,
            androidx.navigation.navOptions {
                popUpTo(ResourceIds.navigation_support) {
                    inclusive = false
                }
            }
        )
    }
}
