/*
 * Shows a tip with an optional title, content text, indicator image and looping Lottie animation
 * above a confirm button and an optional cancel button. Callers set the public properties or the
 * chained setters before the dialog is shown, because onCreateView reads them once while it
 * inflates the view. That pass applies dark colours, texts, visibility and the content margin, and
 * it posts two size adjustments that need measured views. onViewCreated then sizes and centres the
 * window, and either button calls the listener and then dismisses.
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
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieDrawable
import com.belrorel.dwarflab.databinding.DialogTipBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import java.util.Objects
import unnamed.ResourceIds2
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class TipDialog : BaseDialogFragment() {
    override val logTag: String = "TipDialog"

    /**
     * Both callbacks run from the matching button click, right before the dialog dismisses.
     */
    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * When null, the buttons only dismiss the dialog.
     */
    var listener: OnClickListener? = null
    /**
     * An empty title hides the title view and an empty content hides the content view; empty
     * button texts keep the labels from the layout.
     */
    var title: String = ""
    var content: String = ""
    var confirmText: String = ""
    var cancelText: String = ""
    // Its setter would otherwise clash with DialogFragment.setCancelable.
    @set:JvmName("setTipCancelable")
    var cancelable = false
    /**
     * False hides the whole cancel card, leaving confirm as the only button.
     */
    var cancelVisible = true

    /**
     * When true, onCreateView replaces the layout colours of both button cards, the root card and
     * all four text views with the dark palette; false keeps the layout colours.
     */
    var isDark = false

    /**
     * 可以为dl开头的资源id(Raw)
     */
    var animationResId = -1

    /**
     * 可以为dl开头的资源id(drawable)
     */
    var indicatorResId = -1

    /**
     * 宽高比ratio
     */
    var ratio = "2:1"

    // Chained setters for the screens that build a tip in one expression. The JVM names keep them
    // apart from the setters of the properties above.
    @JvmName("withContent")
    fun setContent(content: String): TipDialog = apply { this.content = content }

    @JvmName("withConfirmText")
    fun setConfirmText(confirmText: String): TipDialog = apply { this.confirmText = confirmText }

    @JvmName("withCancelText")
    fun setCancelText(cancelText: String): TipDialog = apply { this.cancelText = cancelText }

    fun setShowCancel(show: Boolean): TipDialog = apply { cancelVisible = show }

    /** Back press and touch outside both follow this, see [cancelable]. */
    fun setOutsideCancelable(cancelable: Boolean): TipDialog = apply { this.cancelable = cancelable }

    fun setOnClickListener(listener: OnClickListener): TipDialog = apply { this.listener = listener }

    /** A listener that runs [action] on confirm and does nothing more on cancel. */
    fun setOnConfirmListener(action: () -> Unit): TipDialog = setOnClickListener(object : OnClickListener {
        override fun onConfirm() = action()
        override fun onCancel() {}
    })

    private var binding: DialogTipBinding? = null
    /**
     * Non-null only after onCreateView has inflated the layout; reading it earlier throws a
     * NullPointerException.
     */
    private val requireBinding get() = binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Objects.toString(dialog)
        binding = DialogTipBinding.inflate(inflater, container, false)
        // 深色主题
        if (isDark) {
            requireBinding.itemConfirm.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_surface_container_high_dark
                )
            )
            requireBinding.itemCancel.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_surface_container_high_dark
                )
            )
            requireBinding.cardRoot.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_surface_container_dark
                )
            )
            requireBinding.tvTitleDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_on_surface_dark
                )
            )
            requireBinding.tvContentDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_on_surface_variant_dark
                )
            )
            requireBinding.tvCancelDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_on_surface_dark
                )
            )
            requireBinding.tvConfirmDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_primary_dark
                )
            )
        }
        requireBinding.itemCancel.isVisible = cancelVisible
        // 对外部未设置内容和标题，设置tag就dismiss掉
        if (title.isEmpty() && content.isEmpty()) {
            // dismiss() only schedules the close, so the rest of the setup still runs and the view
            // is still returned.
            dismiss()
        }
        requireBinding.tvTitleDialogTip.isVisible = title.isNotEmpty()
        requireBinding.tvTitleDialogTip.text = title
        requireBinding.tvContentDialogTip.isVisible = content.isNotEmpty()
        requireBinding.tvContentDialogTip.text = content
        if (confirmText.isNotEmpty()) {
            requireBinding.tvConfirmDialogTip.text = confirmText
        }
        if (cancelText.isNotEmpty()) {
            requireBinding.tvCancelDialogTip.text = cancelText
        }
        // 指示器
        if (indicatorResId != -1) {
            // -1 is the unset value; any other value is used as a drawable resource id.
            requireBinding.ivIndicate.isVisible = true
            requireBinding.ivIndicate.setImageResource(indicatorResId)
        } else {
            requireBinding.ivIndicate.isGone = true
        }
        // 动画
        if (animationResId != -1) {
            // ratio is width:height and must split into at least two numbers, or toFloat or the
            // destructuring throws; "2:1" gives width 2f and height 1f.
            val (width, height) = ratio.split(":").map { it.toFloat() }
            // Posting defers the resize until the animation view has been laid out, so its width
            // holds measured pixels: a width of 600 px with "2:1" gives 600 * 1 / 2 = 300 px
            // height.
            requireBinding.lavDialogTip.post {
                (requireBinding.lavDialogTip.width * height / width).toInt()
                    .let { newHeight ->
                        requireBinding.lavDialogTip.layoutParams.height = newHeight
                        requireBinding.lavDialogTip.requestLayout()
                    }
            }
            requireBinding.lavDialogTip.requestLayout()
            requireBinding.lavDialogTip.isVisible = true
            // animationResId is read as a raw resource, and the infinite repeat count makes the
            // animation loop endlessly.
            requireBinding.lavDialogTip.setAnimation(animationResId)
            requireBinding.lavDialogTip.playAnimation()
            requireBinding.lavDialogTip.repeatCount = LottieDrawable.INFINITE
        } else {
            requireBinding.lavDialogTip.isGone = true
        }
        // 修改content上边间距
        val contentLp = requireBinding.tvContentDialogTip.layoutParams as LinearLayout.LayoutParams
        // 12 dp when an indicator, an animation or a title sits above the content, otherwise 20
        // dp.
        val topMargin =
            when {
                indicatorResId != -1 || animationResId != -1 || title.isNotEmpty() -> 12
                else -> 20
            }
        // Converts dp to pixels, rounding by adding 0.5 before truncating: 12 dp at density 2.75
        // gives 33.5, stored as 33.
        contentLp.topMargin =
            (topMargin * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        requireBinding.tvContentDialogTip.layoutParams = contentLp
        requireBinding.tvCancelDialogTip.setOnClickListener { onCancelClick(it) }
        requireBinding.tvConfirmDialogTip.setOnClickListener { onConfirmClick(it) }
        // Both follow cancelable, so by default neither a back press nor a touch outside closes
        // the dialog.
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.setCancelable(cancelable)
        // The local copy lets the posted block resize the views of this binding without going
        // through the nullable field.
        val currentBinding = requireBinding
        // Posted so that the action row has been measured when its height is copied to the
        // buttons.
        currentBinding.itemAction.post {
            syncButtonHeights(currentBinding)
        }
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a window, the size, background and padding are left unchanged.
        val window = requireDialog().window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is 360 dp but never wider than the screen: at density 3 that is 1080 px, cut
        // to 720 on a 720 px wide screen.
        val rawWidth = (360 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val screenWidth = window.context.resources.displayMetrics.widthPixels
        val dialogWidth = rawWidth.coerceAtMost(screenWidth)
        window.attributes = window.attributes.apply {
            width = dialogWidth
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window.setGravity(Gravity.CENTER)
        // The 16 dp side padding on the window content keeps the card inset even when the dialog
        // width equals the screen width.
        val rootView = window.findViewById<View?>(android.R.id.content)
        if (rootView != null) {
            val paddingPx = (16f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            rootView.setPadding(paddingPx, 0, paddingPx, 0)
        }
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel()
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        dismiss()
    }

    /**
     * Gives both button labels the action row's current height. That height is read as it stands,
     * so a call made before the row is laid out sets both heights to 0.
     */
    fun syncButtonHeights(dialogTipBinding: DialogTipBinding) {
        val action = dialogTipBinding.itemAction
        val cancel = dialogTipBinding.tvCancelDialogTip
        val confirm = dialogTipBinding.tvConfirmDialogTip

        val height = action.height
        val cancelLP = cancel.layoutParams
        val confirmLP = confirm.layoutParams

        cancelLP.height = height
        confirmLP.height = height

        cancel.layoutParams = cancelLP
        confirm.layoutParams = confirmLP
    }
}
