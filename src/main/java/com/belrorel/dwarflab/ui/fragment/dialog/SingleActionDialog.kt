/*
 * Shows a one-button dialog whose text, icon, colours, cancel behaviour and click action are set
 * through chained setters before it is shown. Each setter only stores a field and returns the
 * dialog. onCreateView reads all of these fields once while building the view, so later setter
 * calls show up only if the view is rebuilt. updateTitle is the one method besides onCreateView
 * that writes into the live binding. onStart then makes the window background transparent and
 * removes the decor padding, so the layout's card defines the visible shape.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogSingleActionBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.AppColors
import unnamed.AppStrings
import unnamed.ResourceHelper

class SingleActionDialog : BaseDialogFragment() {
    private var allowCancel: Boolean = true
    private var darkMode: Boolean = true
    private var action: (() -> Unit)? = null
    private var title: String = ""
    /**
     * -1 means no icon. Any other value is treated as a drawable resource for the title image.
     */
    private var titleResId: Int = -1
    private var content: String = ""
    private var buttonText: String = ""
    private var _binding: DialogSingleActionBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    companion object {
        fun create() = SingleActionDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSingleActionBinding.inflate(inflater, container, false)
        // Both the back press and touches outside the dialog follow allowCancel, which defaults to
        // true.
        isCancelable = allowCancel
        dialog?.setCanceledOnTouchOutside(allowCancel)
        if (darkMode) {
            binding.rootCard.setCardBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_bg_3_dark))
            binding.lineConfirm.setBackgroundColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_border_4_dark))
            binding.tvTitleDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_title_text_dark))
            binding.tvContentDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_primary_text_dark))
            binding.tvConfirmDialogTip.setTextColor(ResourceHelper.getColor(requireContext(), AppColors.dl_color_title_text_dark))
        }
        if (titleResId != -1) {
            binding.ivTitleDialogTip.setImageResource(titleResId)
        }
        // The icon is only shown when there is no text title and an icon was set
        binding.ivTitleDialogTip.visibility =
            if (title.isEmpty() && titleResId != -1) View.VISIBLE else View.GONE
        // Text and icon titles exclude each other. If both title and titleResId are set, both
        // views are hidden. For example, title "Done" with an icon set leaves no title at all.
        binding.tvTitleDialogTip.visibility =
            if (title.isNotEmpty() && titleResId == -1) View.VISIBLE else View.GONE
        binding.tvContentDialogTip.visibility =
            if (content.isEmpty()) View.GONE else View.VISIBLE
        binding.tvContentDialogTip.text = content
        binding.tvTitleDialogTip.text = title
        // A blank or whitespace-only buttonText falls back to the AppStrings.action_5 resource, so
        // the button is never left empty.
        binding.tvConfirmDialogTip.text =
            if (buttonText.isBlank()) {
                ResourceHelper.getString(requireContext(), AppStrings.action_5)
            } else {
                buttonText
            }
        // The action runs before dismiss. A null action still closes the dialog.
        binding.tvConfirmDialogTip.setOnClickListener {
            this.action?.invoke()
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(AppColors.dl_color_transparent)
        window.decorView.setPadding(0, 0, 0, 0)
    }

    fun setButtonText(btnContent: String): SingleActionDialog {
        this.buttonText = btnContent
        return this
    }

    fun setAllowCancel(isCancelable: Boolean): SingleActionDialog {
        this.allowCancel = isCancelable
        return this
    }

    fun setContent(content: String): SingleActionDialog {
        this.content = content
        return this
    }

    fun setDarkMode(darkMode: Boolean): SingleActionDialog {
        this.darkMode = darkMode
        return this
    }

    fun setAction(listener: (() -> Unit)?): SingleActionDialog {
        this.action = listener
        return this
    }

    fun setTitle(title: String): SingleActionDialog {
        this.title = title
        return this
    }

    fun setTitleResId(titleResId: Int): SingleActionDialog {
        this.titleResId = titleResId
        return this
    }

    /**
     * Needs the view to exist, because binding throws before onCreateView. Unlike onCreateView,
     * this ignores titleResId, so the text title can appear next to an icon.
     */
    fun updateTitle(title: String) {
        this@SingleActionDialog.title = title
        binding.tvTitleDialogTip.text = title
        binding.tvTitleDialogTip.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
