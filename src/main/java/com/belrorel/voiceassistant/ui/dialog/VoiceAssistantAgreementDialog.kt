/*
 * Shows an agreement dialog that cannot be cancelled. Its body text links to the service terms and
 * privacy policy pages, and its two buttons report the choice to an OnAgreedListener before
 * dismissing. The listener is a plain field set only by newInstance, so it is not kept when the
 * system re-creates the fragment, and such an instance dismisses itself in onCreate. The view is
 * built in onCreateView, sized in onStart, and the binding is released in onDestroyView.
 */
package com.belrorel.voiceassistant.ui.dialog

import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.databinding.DialogVoiceAssistantAgreementBinding
import com.belrorel.dwarflab.ui.activity.web.WebActivity
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.AlbumStringIds
import unnamed.ColorRes
import unnamed.PolicyTexts

/**
 * VoiceAssistantAgreementDialog 语音助手协议弹窗
 *
 * ## 功能
 *
 * - 协议内容包含两条可点击链接，点击后跳转至对应网页
 * - 提供两个操作：
 *   - **退出**：回调通知调用方后关闭弹窗
 *   - **同意语音助手协议**：回调通知调用方后关闭弹窗
 */
class VoiceAssistantAgreementDialog : BaseDialogFragment() {

    private var _binding: DialogVoiceAssistantAgreementBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, while _binding is
     * null.
     */
    private val binding get() = _binding!!

    /** 由 [newInstance] 注入，点击按钮后回调 */
    private var listener: OnAgreedListener? = null

    /** 按钮点击回调 */
    interface OnAgreedListener {
        /** 用户点击"同意"后触发。 */
        fun onAccepted()

        /** 用户点击"退出"后触发。 */
        fun onDeclined()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, the dialog has no listener to hear the choice: it closes, and the
        // caller's own step shows it again.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Text and listeners write into the binding, so they must run after it is assigned.
        _binding = DialogVoiceAssistantAgreementBinding.inflate(inflater, container, false)
        buildAgreementText()
        bindClickListeners()
        // 禁止点击外部区域或按返回键时取消
        isCancelable = false
        // isCancelable already blocks back and outside taps; this also sets the outside-touch flag
        // on the dialog itself.
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views with the fragment's view; any later binding access throws.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // 宽度设为屏幕宽 84%；高度自适应内容
        dialog?.window?.apply {
            // Transparent background and zero decor padding let the inflated layout define the
            // visible edges.
            setBackgroundDrawableResource(ColorRes.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            // Example: a 1080 px wide screen gives 1080 * 0.84 = 907.2, truncated to 907 px.
            lp.width = (resources.displayMetrics.widthPixels * 0.84f).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * 构建协议文案，服务条款与隐私政策两段设为可点击链接。
     */
    private fun buildAgreementText() {
        // When detached, returns without setting any text.
        val ctx = context ?: return

        val serviceName = getString(AlbumStringIds.settings_about_3)
        val privacyName = getString(AlbumStringIds.settings_about_4)
        val announcement = getString(AlbumStringIds.settings_about_9)
        val tail = getString(AlbumStringIds.voice_assistant_agreement_suffix)
        // isZh only selects the URLs; both branches append the same five strings in the same
        // order.
        val isZh = LanguageUtils.isChinese()
        val middle = getString(AlbumStringIds.voice_assistant_agreement_middle)

        val spannable = SpannableStringBuilder().apply {
            if (isZh) {
                // 中文
                append(announcement)
                // Offsets are read before and after each append; e.g. a 10-char announcement and
                // 4-char serviceName give the span [10, 14).
                val serviceStart = length
                append(serviceName)
                val serviceEnd = length
                append(middle)
                val privacyStart = length
                append(privacyName)
                val privacyEnd = length
                append(tail)
                val linkColor = ContextCompat.getColor(ctx, ColorRes.dl_color_secondary_7)
                applyLinkSpans(this, serviceStart, serviceEnd, privacyStart, privacyEnd, linkColor, isZh)
            } else {
                // 英文
                append(announcement)
                val serviceStart = length
                append(serviceName)
                val serviceEnd = length
                append(middle)
                val privacyStart = length
                append(privacyName)
                val privacyEnd = length
                append(tail)
                val linkColor = ContextCompat.getColor(ctx, ColorRes.dl_color_secondary_7)
                applyLinkSpans(this, serviceStart, serviceEnd, privacyStart, privacyEnd, linkColor, isZh)
            }
        }

        binding.contentText.apply {
            // Without LinkMovementMethod, taps on the text never reach the ClickableSpans'
            // onClick.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }
    }

    private fun bindClickListeners() {
        // 同意协议
        binding.agreeButton.setOnClickListener { onAcceptClicked(it) }
        // 退出
        binding.exitButton.setOnClickListener { onDeclineClicked(it) }
    }

    private fun onAcceptClicked(view: View) {
        listener?.onAccepted() // 通知调用方继续后续逻辑
        // Listener runs before dismiss; with no listener the dialog just closes.
        dismiss()
    }

    private fun onDeclineClicked(view: View) {
        listener?.onDeclined() // 通知调用方
        dismiss()
    }

    // -------------------------------------------------------------------------
    // 链接打开
    // -------------------------------------------------------------------------

    private fun openUrl(url: String) {
        // A detached fragment opens nothing.
        val ctx = context ?: return
        WebActivity.start(ctx, url, "", true)
    }

    /**
     * 为服务条款与隐私政策两段文字设置可点击样式 + ForegroundColorSpan。
     */
    private fun applyLinkSpans(
        ssb: SpannableStringBuilder,
        serviceStart: Int,
        serviceEnd: Int,
        privacyStart: Int,
        privacyEnd: Int,
        linkColor: Int,
        isZh: Boolean,
    ) {
        // service 链接
        ssb.setSpan(
            object : ColorLinkSpan(linkColor) {
                override fun onClick(widget: View) {
                    // The language flag is captured when the text is built, so the URL does not
                    // follow later language changes.
                    openUrl(PolicyTexts.getServiceTerms(isZh))
                }
            },
            serviceStart, serviceEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Colors the link text through a separate span as well as through the ClickableSpan's draw
        // state.
        ssb.setSpan(ForegroundColorSpan(linkColor), serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // privacy 链接
        ssb.setSpan(
            object : ColorLinkSpan(linkColor) {
                override fun onClick(widget: View) {
                    openUrl(PolicyTexts.getPrivacyPolicy(isZh))
                }
            },
            privacyStart, privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        ssb.setSpan(ForegroundColorSpan(linkColor), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // -------------------------------------------------------------------------
    // ColorLinkSpan：统一设置链接颜色，避免点击时变色
    // -------------------------------------------------------------------------
    private abstract class ColorLinkSpan(val linkColor: Int) : ClickableSpan() {
        /**
         * Re-applied on every draw, overriding the TextView's default link color and keeping the
         * underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor // 强制覆盖默认蓝色
            ds.isUnderlineText = true
        }
    }

    // -------------------------------------------------------------------------
    // Factory
    // -------------------------------------------------------------------------

    companion object {
        /**
         * The only path that sets the listener; a dialog created otherwise dismisses itself in
         * onCreate.
         */
        fun newInstance(listener: OnAgreedListener): VoiceAssistantAgreementDialog =
            VoiceAssistantAgreementDialog().apply {
                this.listener = listener
            }
    }
}
