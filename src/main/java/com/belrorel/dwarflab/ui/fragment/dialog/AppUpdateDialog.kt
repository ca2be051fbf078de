/*
 * Update prompt dialog configured through chained setters before it is shown. setUpgradeBean
 * supplies the version, text and update type, and setClickListener supplies the cancel and confirm
 * callbacks. onViewCreated fills the views from the bean once and wires the buttons. onStart fixes
 * the width, centres the window and turns off back and outside-touch cancelling, so only the
 * buttons close it. Update type 3 hides cancel and keeps the dialog open after confirm, and type 2
 * relabels cancel.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import com.belrorel.dwarflab.databinding.DialogAppUpdateBinding
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ColorResourceIds
import unnamed.StringResourceIds
import com.belrorel.lib_base.BaseApp

/**
 * 更新弹窗
 */
class AppUpdateDialog : BaseDialogFragment() {
    private var binding: DialogAppUpdateBinding? = null
    /**
     * When null, the layout's default texts stay and cancel remains visible and dismisses.
     */
    private var upgradeBean: AppUpgradeBean? = null
    private var clickListener: OnClickListener? = null

    interface OnClickListener {
        fun onCancel()
        fun onConfirm()
    }

    companion object {
        fun newInstance() = AppUpdateDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAppUpdateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Both !! throw if the dialog or its window is missing.
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(ColorResourceIds.dl_color_transparent)
        window.decorView.setPadding(
            (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(), 0,
            (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(), 0)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        // At density 3 this is 335*3+0.5 = 1005.5, truncated to 1005 px. The side paddings come to
        // 36 px each.
        lp.width = (335 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvCancel.setOnClickListener {
                clickListener?.onCancel()
                // Cancel always dismisses, after the listener has run.
                dismiss()
            }

            tvUpdate.setOnClickListener {
                clickListener?.onConfirm()
                // update type 3 keeps the dialog open
                if (upgradeBean?.updateType != 3) {
                    dismiss()
                }
            }

            upgradeBean?.let { upgradeBean ->
                if (upgradeBean.updateType == 2) {
                    // Type 2 changes only the label; the button still cancels and dismisses.
                    tvCancel.text = getString(StringResourceIds.settings_about_8)
                }

                tvContent.text = upgradeBean.updateContent
                // Shown with a "V" prefix, e.g. upVersion "2.1" appears as "V2.1".
                tvVersion.text = "V${upgradeBean.upVersion}"
                tvCancel.isVisible = upgradeBean.updateType != 3
            }
        }
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    fun setClickListener(listener: OnClickListener): AppUpdateDialog {
        clickListener = listener
        return this
    }

    fun setUpgradeBean(upgradeBean: AppUpgradeBean): AppUpdateDialog {
        this.upgradeBean = upgradeBean
        return this
    }
}
