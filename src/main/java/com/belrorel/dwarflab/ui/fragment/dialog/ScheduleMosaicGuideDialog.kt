/*
 * Shows a centered guide dialog whose text is rendered as markdown and whose animation depends on
 * the current device type and hemisphere. A caller creates it with newInstance and passes latitude
 * through setLatitude before the view is built. onViewCreated then reads the latitude to pick the
 * north or south instruction. onStart sizes and pads the window each time the dialog starts.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.DialogScheduleMosaicGuideBinding
import com.belrorel.lib_base.base.BaseDialogFragment

import io.noties.markwon.Markwon

import unnamed.ColorResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class ScheduleMosaicGuideDialog : BaseDialogFragment() {

    private var binding: DialogScheduleMosaicGuideBinding? = null

    /**
     * Stays 0.0 unless setLatitude is called, and 0.0 counts as the northern hemisphere.
     */
    private var latitude: Double = 0.0

    companion object Companion{
        fun newInstance(): ScheduleMosaicGuideDialog {
            return ScheduleMosaicGuideDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogScheduleMosaicGuideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        //设置背景透明
        val window = dialog!!.window
        window!!.setBackgroundDrawableResource(ColorResourceIds.dl_color_transparent)

        //设置内边距
        val decorView = window.decorView
        // Converts dp to pixels, and the added 0.5 rounds to nearest: at density 3, 18 * 3 + 0.5 =
        // 54.5, which truncates to 54.
        val paddingLeft =
            (18 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
        val paddingTop =
            (26 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
        val paddingRight =
            (18 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
        val paddingBottom =
            (26 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()

        decorView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        //设置弹窗布局属性
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER            //居中弹窗
        val width = (335 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
        layoutParams.width = width                                //宽度为 335dp
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //高度为 WRAP_CONTENT
        window.attributes = layoutParams
        // With outside touches and back presses both disabled, the close icon is the only way to
        // dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {

            ivClose.setOnClickListener {
                dismiss()
            }

            // Turns literal backslash-r sequences into carriage returns and <br> tags into
            // newlines, so Markwon receives plain line breaks.
            val msg = ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_170).let {
                "$it"
                    .replace("\\r", "\r")
                    .replace("<br>", "\n")
            }
            val markwon = Markwon.create(requireContext())
            markwon.setMarkdown(tvContent, msg)

            // Zero latitude, which includes the default, is treated as north.
            val isNorthHemisphere = latitude >= 0
            val animation = DeviceType.getType(App.getInstance().getCurrentDeviceType().value)
                .getEqHemisphereInstruction(isNorthHemisphere)

            ivGuide1.setAnimation(animation)
        }

    }

    /**
     * Returns this same dialog for chaining, as in newInstance().setLatitude(-33.9), which selects
     * the south animation. It only has an effect if called before onViewCreated runs.
     */
    fun setLatitude(latitude : Double) = this.apply {
        this.latitude = latitude
    }

}
