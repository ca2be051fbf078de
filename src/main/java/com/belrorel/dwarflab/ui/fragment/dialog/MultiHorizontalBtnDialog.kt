/*
 * Builds a two-button dialog fragment that the user cannot dismiss with back or an outside tap.
 * Chained setters store the title, content, button texts, listeners and the dark flag before the
 * dialog is shown. onCreateView inflates the binding, restores saved texts, applies dark colors,
 * and fills and shows only the views whose value is set. It wires each button to a companion
 * handler that calls the listener and then dismisses, and posts a pass that stretches both buttons
 * to the action row's measured height. onSaveInstanceState writes the keys that onCreateView reads
 * back, and setters only take effect if they run before onCreateView.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogMultiHorizontalBtnBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ResourceHelper
import unnamed.DlColorRes

class MultiHorizontalBtnDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView and never cleared here, so getBinding throws NullPointerException if it
     * is called before the view is inflated.
     */
    private var binding: DialogMultiHorizontalBtnBinding? = null

    /**
     * Each listener runs before dismiss; a null listener makes the button only close the dialog.
     */
    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    private var darkMode = true
    private var enabledFlag = true
    private var title = ""
    private var contentText = ""
    private var positiveText = ""
    private var negativeText = ""
    /**
     * -1 is the "no icon" value checked in onCreateView; any other value shows ivTitleDialogTip
     * with that drawable resource.
     */
    private var iconResId = -1
    /**
     * An empty value leaves tvContentTip as inflated; a non-empty one makes it visible with this
     * text.
     */
    private var contentTip = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMultiHorizontalBtnBinding.inflate(inflater, container, false)
        // Restores the texts and darkMode that onSaveInstanceState wrote under the same keys. A
        // missing text key falls back to "", which leaves the matching view as inflated.
        savedInstanceState?.let {
            darkMode = it.getBoolean("darkMode", true)
            title = it.getString("title") ?: ""
            contentText = it.getString("contentText") ?: ""
            positiveText = it.getString("positiveText") ?: ""
            negativeText = it.getString("negativeText") ?: ""
        }
        // With isCancelable false, back presses do not close the dialog, and
        // setCanceledOnTouchOutside(false) also blocks outside taps, so only the two buttons
        // dismiss it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // Dark colors are only applied when the flag is true; otherwise every view keeps the
        // colors from the layout.
        if (darkMode) {
            binding!!.rootCard.setCardBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_bg_2_dark
                )
            )
            binding!!.tvTitleDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_primary_text_dark
                )
            )
            binding!!.tvContentDialogTip.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_primary_text_dark
                )
            )
            binding!!.tvPositive.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_title_text_dark
                )
            )
            binding!!.tvNegative.setTextColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_primary_text_dark
                )
            )
            binding!!.lineTop.setBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_border_4_dark
                )
            )
            binding!!.lineCenter.setBackgroundColor(
                ResourceHelper.getColor(
                    requireContext(),
                    DlColorRes.dl_color_border_4_dark
                )
            )
        }
        // Title, content, icon and tip views are only made visible when their value is set; an
        // unset value keeps the layout's own visibility.
        if (title.isNotEmpty()) {
            binding!!.tvTitleDialogTip.text = title
            binding!!.tvTitleDialogTip.visibility = View.VISIBLE
        }
        if (contentText.isNotEmpty()) {
            binding!!.tvContentDialogTip.visibility = View.VISIBLE
            binding!!.tvContentDialogTip.text = contentText
        }
        // Unlike tvNegative, tvPositive's visibility is never touched, so an empty positiveText
        // keeps the layout's default label.
        if (positiveText.isNotEmpty()) {
            binding!!.tvPositive.text = positiveText
        }
        if (negativeText.isNotEmpty()) {
            binding!!.tvNegative.visibility = View.VISIBLE
            binding!!.tvNegative.text = negativeText
        }
        if (iconResId != -1) {
            binding!!.ivTitleDialogTip.visibility = View.VISIBLE
            binding!!.ivTitleDialogTip.setImageResource(iconResId)
        }
        if (contentTip.isNotEmpty()) {
            binding!!.tvContentTip.visibility = View.VISIBLE
            binding!!.tvContentTip.text = contentTip
        }
        binding!!.tvPositive.setOnClickListener {
            onPositiveClick(this, it)
        }
        binding!!.tvNegative.setOnClickListener {
            onNegativeClick(this, it)
        }

        // The posted block runs after layout, when itemAction has a real height (it is 0 right
        // after inflate). Capturing the non-null binding in a local lets the lambda skip
        // re-reading the nullable field.
        val actionBinding = binding!!
        actionBinding.itemAction.post { adjustButtonHeights(actionBinding) }
        return binding!!.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("darkMode", darkMode)
        outState.putString("title", title)
        outState.putString("contentText", contentText)
        outState.putString("positiveText", positiveText)
        outState.putString("negativeText", negativeText)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and makes the window background transparent, so only the card's own
        // background is drawn.
        dialog!!.window!!.setBackgroundDrawableResource(DlColorRes.dl_color_transparent)
    }

    fun getBinding(): DialogMultiHorizontalBtnBinding {
        return binding!!
    }

    companion object Factory {
        fun create(): MultiHorizontalBtnDialog = MultiHorizontalBtnDialog()

        /**
         * The listener is invoked while the dialog is still shown and only then dismissed, so
         * listener code runs before the fragment is removed.
         */
        private fun onPositiveClick(dialog: MultiHorizontalBtnDialog, view: View) {
            dialog.positiveListener?.invoke()
            dialog.dismiss()
        }

        private fun onNegativeClick(dialog: MultiHorizontalBtnDialog, view: View) {
            dialog.negativeListener?.invoke()
            dialog.dismiss()
        }

        /**
         * Gives both buttons the container's pixel height. For example, if itemAction measured 144
         * px, tvNegative and tvPositive both get height 144. Reassigning layoutParams makes each
         * view lay out again with the new height.
         */
        private fun adjustButtonHeights(binding: DialogMultiHorizontalBtnBinding) {
            val containerHeight = binding.itemAction.height

            val negativeParams = binding.tvNegative.layoutParams
            val positiveParams = binding.tvPositive.layoutParams

            negativeParams.height = containerHeight
            positiveParams.height = containerHeight

            binding.tvNegative.layoutParams = negativeParams
            binding.tvPositive.layoutParams = positiveParams
        }
    }

    /**
     * Every setter returns this, so calls chain, e.g. create().setTitle(t).setPositive(p) { ... }.
     */
    fun setDarkMode(darkMode: Boolean): MultiHorizontalBtnDialog {
        this.darkMode = darkMode
        return this
    }

    /**
     * listener defaults to null, so setPositive("OK") gives a button that only dismisses.
     */
    fun setPositive(content: String, listener: (() -> Unit)? = null): MultiHorizontalBtnDialog {
        positiveText = content
        positiveListener = listener
        return this
    }

    fun setTitle(title: String): MultiHorizontalBtnDialog {
        this.title = title
        return this
    }

    fun setNegative(content: String, listener: (() -> Unit)? = null): MultiHorizontalBtnDialog {
        negativeText = content
        negativeListener = listener
        return this
    }

    fun setContent(content: String): MultiHorizontalBtnDialog {
        this.contentText = content
        return this
    }
}
