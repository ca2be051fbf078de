/*
 * Builds a dialog fragment that the user cannot dismiss with back or an outside tap, with up to
 * three buttons (positive, neutral, negative). Each button is a card that is shown only when its
 * text is non-empty. Chained setters store texts, listeners, per-button color pairs and bold
 * flags. onCreateView restores saved texts and takes each pair's second color in dark mode or its
 * first otherwise, then sets visibility, typefaces and click handlers that call the listener and
 * then dismiss. onViewCreated then sizes the window: transparent background, an animation, a width
 * from ScreenUtil.dialogWidth for 360dp against the screen width, centered, with 16dp side
 * padding.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrorel.dwarflab.databinding.DialogMultiVerticalBtnBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import java.util.Objects
import unnamed.ResourceHelper
import unnamed.DarkFrameResult
import unnamed.DlColorRes
import unnamed.ScreenUtil
import unnamed.StyleResourceIds
import com.belrorel.lib_base.BaseApp

class MultiVerticalBtnDialog : BaseDialogFragment() {

    companion object Factory {
        fun create(): MultiVerticalBtnDialog = MultiVerticalBtnDialog()

        private fun onPositiveClick(dialog: MultiVerticalBtnDialog, view: View) {
            dialog.positiveListener?.invoke()
            dialog.dismiss()
        }

        private fun onNegativeClick(dialog: MultiVerticalBtnDialog, view: View) {
            dialog.negativeListener?.invoke()
            dialog.dismiss()
        }

        private fun onNeutralClick(dialog: MultiVerticalBtnDialog, view: View) {
            dialog.neutralListener?.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Assigned in onCreateView; getBinding throws NullPointerException before that.
     */
    private var binding: DialogMultiVerticalBtnBinding? = null

    private var positiveListener: (() -> Unit)? = null
    private var neutralListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    private val TAG = "MultiVerticalBtnDialog"

    private var darkMode = true
    private var trailingFlag = true
    private var title = ""
    private var contentText = ""
    private var positiveText = ""
    private var neutralText = ""
    private var negativeText = ""
    /**
     * Each DarkFrameResult holds two color resource ids: onCreateView reads .first in light mode
     * and .second in dark mode.
     */
    private var positiveColors = DarkFrameResult(
        DlColorRes.dl_color_on_surface_variant,
        DlColorRes.dl_color_on_surface_variant_dark
    )
    private var neutralColors = DarkFrameResult(
        DlColorRes.dl_color_primary,
        DlColorRes.dl_color_primary_dark
    )
    private var negativeColors = DarkFrameResult(
        DlColorRes.dl_color_on_surface_variant,
        DlColorRes.dl_color_on_surface_variant_dark
    )
    /**
     * By default the positive label is bold and the neutral one normal; the negative label's
     * typeface is never changed here.
     */
    private var positiveBold = true
    private var neutralBold = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMultiVerticalBtnBinding.inflate(inflater, container, false)
        Objects.toString(savedInstanceState)
        // Restores the texts and darkMode that onSaveInstanceState wrote under the same keys, so a
        // recreated dialog shows its buttons again. The listeners are not kept: a click then only
        // dismisses.
        savedInstanceState?.let {
            // Color pairs and bold flags are not in the bundle, so a recreated dialog uses the
            // field defaults for them.
            darkMode = it.getBoolean("darkMode", true)
            title = it.getString("title") ?: ""
            contentText = it.getString("contentText") ?: ""
            positiveText = it.getString("positiveText") ?: ""
            neutralText = it.getString("neutralText") ?: ""
            negativeText = it.getString("negativeText") ?: ""
        }
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // The dark branch also recolors the title, content and the three button cards; the light
        // branch only sets the button text colors and leaves the rest as inflated.
        if (darkMode) {
            binding!!.rootCard.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_surface_container_dark
                )
            )
            binding!!.tvTitleDialogTip.setTextColor(
                ResourceHelper.getColor(requireContext(), DlColorRes.dl_color_on_surface_dark)
            )
            binding!!.tvContentDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_on_surface_variant_dark
                )
            )
            binding!!.tvPositive.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    positiveColors.second
                )
            )
            binding!!.tvNeutral.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    neutralColors.second
                )
            )
            binding!!.tvNegative.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    negativeColors.second
                )
            )
            binding!!.itemPositive.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_surface_container_high_dark
                )
            )
            binding!!.itemNeutral.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_surface_container_high_dark
                )
            )
            binding!!.itemNegative.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_surface_container_high_dark
                )
            )
        } else {
            binding!!.tvPositive.setTextColor(
                ResourceHelper.getColor(requireContext(), positiveColors.first)
            )
            binding!!.tvNeutral.setTextColor(
                ResourceHelper.getColor(requireContext(), neutralColors.first)
            )
            binding!!.tvNegative.setTextColor(
                ResourceHelper.getColor(requireContext(), negativeColors.first)
            )
        }
        // Visibility is set in both directions, so an empty title or content is GONE regardless of
        // the layout's default.
        binding!!.tvTitleDialogTip.visibility =
            if (title.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (title.isNotEmpty()) {
            binding!!.tvTitleDialogTip.text = title
        }
        binding!!.tvContentDialogTip.visibility =
            if (contentText.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (contentText.isNotEmpty()) {
            binding!!.tvContentDialogTip.text = contentText
        }
        // setTypeface(current, style) keeps the existing font family and changes only the weight.
        if (positiveBold) {
            binding!!.tvPositive.setTypeface(binding!!.tvPositive.typeface, Typeface.BOLD)
        } else {
            binding!!.tvPositive.setTypeface(binding!!.tvPositive.typeface, Typeface.NORMAL)
        }
        if (neutralBold) {
            binding!!.tvNeutral.setTypeface(binding!!.tvNeutral.typeface, Typeface.BOLD)
        } else {
            binding!!.tvNeutral.setTypeface(binding!!.tvNeutral.typeface, Typeface.NORMAL)
        }
        // An empty text hides the whole card, which also makes that button's listener unreachable.
        binding!!.itemPositive.visibility =
            if (positiveText.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (positiveText.isNotEmpty()) {
            binding!!.tvPositive.text = positiveText
        }
        binding!!.itemNeutral.visibility =
            if (neutralText.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (neutralText.isNotEmpty()) {
            binding!!.tvNeutral.text = neutralText
        }
        binding!!.itemNegative.visibility =
            if (negativeText.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (negativeText.isNotEmpty()) {
            binding!!.tvNegative.text = negativeText
        }

        // Click listeners sit on the item cards, not on the labels, so a tap anywhere on a card
        // triggers its action.
        binding!!.itemPositive.setOnClickListener {
            onPositiveClick(this, it)
        }
        binding!!.itemNegative.setOnClickListener {
            onNegativeClick(this, it)
        }
        binding!!.itemNeutral.setOnClickListener {
            onNeutralClick(this, it)
        }
        return binding!!.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("darkMode", darkMode)
        outState.putString("title", title)
        outState.putString("contentText", contentText)
        outState.putString("positiveText", positiveText)
        outState.putString("neutralText", neutralText)
        outState.putString("negativeText", negativeText)
    }

    /**
     * Runs after onCreateView; requireDialog throws IllegalStateException if the fragment is not
     * hosted as a dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().window?.let { window ->
            // 1. 设置背景为透明 + 动画
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setWindowAnimations(StyleResourceIds.DialogAnimation)

            // 2. 设置窗口宽度（响应式计算）
            val desiredWidth = (360 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() // 360dp
            // The screen width comes from the window's context, while the density above comes from
            // BaseApp.appContext.
            val screenWidth = window.context.resources.displayMetrics.widthPixels
            val finalWidth = ScreenUtil.dialogWidth(desiredWidth, screenWidth)

            // 3. 更新 LayoutParams
            val params = window.attributes
            params.width = finalWidth
            // Height follows the content, so the dialog grows with the number of visible buttons
            // and text length.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params

            // 4. 设置重力
            window.setGravity(Gravity.CENTER)

            // Pads the content view 16dp on the left and right (48 px at density 3.0); if the view
            // is not found, no padding is set.
            window.findViewById<View>(android.R.id.content)?.run {
                setPadding(
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    0,
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    0
                )
            }
        }
    }


    fun getBinding(): DialogMultiVerticalBtnBinding {
        return binding!!
    }

    fun setDarkMode(darkMode: Boolean): MultiVerticalBtnDialog {
        this.darkMode = darkMode
        return this
    }

    /**
     * The listener has no default, so callers pass null explicitly for a button that only
     * dismisses.
     */
    fun setPositive(content: String, listener: (() -> Unit)?): MultiVerticalBtnDialog {
        this.positiveText = content
        this.positiveListener = listener
        return this
    }

    fun setTitle(title: String): MultiVerticalBtnDialog {
        this.title = title
        return this
    }

    fun setNegative(content: String, listener: (() -> Unit)?): MultiVerticalBtnDialog {
        this.negativeText = content
        this.negativeListener = listener
        return this
    }

    fun setContent(content: String): MultiVerticalBtnDialog {
        this.contentText = content
        return this
    }

    /**
     * pair.first is the light-mode color resource and pair.second the dark-mode one, as read in
     * onCreateView.
     */
    fun setPositiveColors(pair: DarkFrameResult<Int, Int>): MultiVerticalBtnDialog {
        positiveColors = pair
        return this
    }

    fun setPositiveBold(isPositiveBold: Boolean): MultiVerticalBtnDialog {
        positiveBold = isPositiveBold
        return this
    }

    /**
     * Setting a non-empty text here is what makes the neutral card visible; without it the dialog
     * has at most two buttons.
     */
    fun setNeutral(content: String, listener: (() -> Unit)?): MultiVerticalBtnDialog {
        this.neutralText = content
        this.neutralListener = listener
        return this
    }

    fun setNeutralColors(pair: DarkFrameResult<Int, Int>): MultiVerticalBtnDialog {
        neutralColors = pair
        return this
    }

    fun setNeutralBold(isNeutralBold: Boolean): MultiVerticalBtnDialog {
        neutralBold = isNeutralBold
        return this
    }
}
