/*
 * Shows a consent dialog that the user can leave only through its deny and agree buttons. Its body
 * is a tips string in which the user-terms and privacy-policy ranges are clickable and
 * link-colored. Link taps and button presses are forwarded to the hosting activity, when it
 * implements OnClickListener, and both buttons dismiss the dialog after notifying. After layout,
 * both buttons take the measured height of the action container, and onStart centers a
 * transparent, unpadded window.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.DialogPolicyBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class PolicyDialog : BaseDialogFragment() {

    private var _binding: DialogPolicyBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable from onCreateView onward.
     */
    private val binding get() = _binding!!

    /**
     * Resolved on every click instead of cached. It yields null when the fragment has no activity
     * or the activity does not implement the interface, and the tap is then ignored.
     */
    private fun getListener(): OnClickListener? = activity as? OnClickListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPolicyBinding.inflate(inflater, container, false)

        val privacyClickListener = object : LinkSpan() {
            override fun onClick(widget: View) {
                getListener()?.onPrivacyPolicyClick()
            }
        }

        val useClickListener = object : LinkSpan() {
            override fun onClick(widget: View) {
                getListener()?.onUserTermsClick()
            }
        }

        val privacyPolicy = ResourceHelper.getString(
            requireContext(), StringResourceIds.settings_about_4
        )
        val useTerms: String =
            ResourceHelper.getString(requireContext(), StringResourceIds.settings_about_3)
        val policyTips: String =
            ResourceHelper.getString(requireContext(), StringResourceIds.settings_about_12)

        val spannable = SpannableStringBuilder()
        spannable.append(policyTips)
        // Each link range also covers the character before and after the term
        var useTermsStart = policyTips.indexOf(useTerms) - 1
        // indexOf gives -1 when the term is absent, so the start becomes -2 and is clamped to 0.
        // Example: terms of length 5 found at index 10 give the range 9..16, which covers indices
        // 9 to 15. When the term starts at index 0, the range 0..7 reaches one character further
        // past the term instead.
        if (useTermsStart < 0) {
            useTermsStart = 0
        }
        val useTermsEnd = useTerms.length + useTermsStart + 2
        spannable.setSpan(
            useClickListener, useTermsStart, useTermsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var privacyPolicyStart = policyTips.indexOf(privacyPolicy) - 1
        if (privacyPolicyStart < 0) {
            privacyPolicyStart = 0
        }
        val privacyPolicyEnd = privacyPolicy.length + privacyPolicyStart + 2
        spannable.setSpan(
            privacyClickListener,
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Falls back to the application context when the fragment has no context.
        val color: Int = ContextCompat.getColor(
            context ?: App.getAppContext(), ResourceIds2.dl_color_link
        )
        val colorSpan = ForegroundColorSpan(color)
        // The color spans cover exactly the clickable ranges. LinkSpan.updateDrawState also paints
        // the same link color.
        spannable.setSpan(
            colorSpan, useTermsStart,
            useTermsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(color),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        binding.tvContentDialogPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContentDialogPolicy.text = spannable

        binding.itemCancel.setOnClickListener { onDenyClicked() }

        binding.itemConfirm.setOnClickListener { onAgreeClicked() }

        // Together with the next line, this disables back-press and outside-touch dismissal.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        // 等 view measure 完再同步高度（关键）
        binding.itemAction.post {
            syncButtonHeights(binding)
        }

        return binding.root
    }

    /**
     * Copies itemAction's measured height onto both buttons. Reassigning layoutParams makes the
     * new heights take effect. Run before layout, this would set both heights to 0.
     */
    private fun syncButtonHeights(binding: DialogPolicyBinding) {
        val cardHeight = binding.itemAction.height

        val leftLp = binding.itemCancel.layoutParams
        val rightLp = binding.itemConfirm.layoutParams

        leftLp.height = cardHeight
        rightLp.height = cardHeight

        binding.itemCancel.layoutParams = leftLp
        binding.itemConfirm.layoutParams = rightLp
    }

    override fun onStart() {
        super.onStart()

        // Uses !!, so this throws if the dialog or its window is null when the fragment starts.
        dialog!!.window!!.run {
            setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            attributes.gravity = Gravity.CENTER
        }
    }

    private fun onDenyClicked() {
        getListener()?.onDenied()
        dismiss()
    }

    private fun onAgreeClicked() {
        getListener()?.onAgreed()
        dismiss()
    }


    /**
     * The hosting activity implements this to receive the agree, deny and link-tap events.
     */
    interface OnClickListener {

        fun onAgreed()
        fun onPrivacyPolicyClick()

        fun onUserTermsClick()

        fun onDenied()
    }

    companion object {
        fun newInstance() = PolicyDialog()

        /**
         * One Factory instance is shared through the companion.
         */
        val factory = Factory()
    }

    /** Creates the dialog for hosts that show it through a factory. */
    class Factory {
        fun create(): PolicyDialog = newInstance()
    }

    /**
     * Subclasses override onClick. Drawing uses the application context, so the link color and the
     * removed underline do not depend on the fragment being attached.
     */
    abstract class LinkSpan : ClickableSpan() {

        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResourceHelper.getColor(
                App.getAppContext(), ResourceIds2.dl_color_link
            )
            ds.isUnderlineText = false
        }
    }


}
