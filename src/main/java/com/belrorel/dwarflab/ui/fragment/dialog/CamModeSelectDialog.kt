/*
 * Shows a grid of camera modes to pick from, centred at two thirds of the display width.
 * getAvailableModes builds the list and adds AutoCapture only when the current protocol version
 * supports sentry. onCreateView picks span sizes using the same check, so each list lays out in
 * full rows. Tapping a mode hands it to CamModeHelper.switchCamMode, then runs the completion
 * listener and dismisses the dialog. The close icon does the same without switching modes.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.databinding.DialogCamModeSelectBinding
import com.belrorel.dwarflab.ui.adapter.CamModeAdapter
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.CamModeHelper
import unnamed.ResourceIds
import com.belrorel.lib_base.BaseApp

class CamModeSelectDialog : BaseDialogFragment() {

    companion object

    private val TAG = "CamModeGuideDialog"
    lateinit var binding: DialogCamModeSelectBinding
    /**
     * Called both after a mode is picked and when the close icon is tapped, always before dismiss.
     */
    var completionListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCamModeSelectBinding.inflate(inflater, container, false)

        val gridLayoutManager = GridLayoutManager(context, 6) // 创建一个GridLayoutManager，指定6个列
        // The version is read when the view is built. If none has been published yet, no span
        // lookup is set and each item takes one of the six columns.
        var pVersion: ProtocolVersion? = App.getInstance().getProtocolVersionLiveData().value
        pVersion?.let {
            if (!it.isSupportSentry()) {
                // Without sentry there are six modes. Positions 0 to 2 take 2 spans each, making
                // one row of three. Positions 3 and 4 take 3 each, making a row of two. Position
                // 5, Panorama, fills the whole row.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            3, 4 -> 3
                            5 -> 6
                            else -> 2
                        }
                    }
                }
            } else {
                // With sentry there are seven modes. Positions 0 to 5 form two rows of three, and
                // position 6, Panorama, fills the last row.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            6 -> 6
                            else -> 2
                        }

                    }
                }
            }
        }
        binding.rvMode.layoutManager = gridLayoutManager
        binding.rvMode.adapter = CamModeAdapter().also { adapter ->
            adapter.submitList(getAvailableModes())
            adapter.setOnItemClickListener { adapter, _, position ->
                CamModeHelper.switchCamMode(adapter.getItem(position)!!, false)
                completionListener?.invoke()
                this.dismiss()
            }
        }.apply {
            // Adds 4 dp on every side of each item, so neighbouring items sit 8 dp apart.
            binding.rvMode.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.set(
                        (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    )
                }
            })
        }
        binding.ivClose.setOnClickListener {
            completionListener?.invoke()
            this.dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The decor padding is 16 dp at top and bottom. The width is 67% of the display width, so
        // 1080 px gives 723.6, truncated to 723.
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(ResourceIds.dl_color_transparent) //Android的对话框窗口在默认样式下具有白色的背景
            decorView.setPadding(
                0,
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
            attributes = attributes.apply {
                width = (windowManager.defaultDisplay.width * 0.67).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
        // Neither back presses nor outside touches close the dialog, so only a mode pick or the
        // close icon dismisses it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * The order matters because the span lookup keys on positions. Panorama always comes last, and
     * AutoCapture is inserted before it only when sentry is supported.
     */
    fun getAvailableModes(): ArrayList<CamModeType> {
        val modes = ArrayList<CamModeType>()
        modes.addAll(
            arrayListOf(
                CamModeType.Photo,
                CamModeType.Video,
                CamModeType.Burst,
                CamModeType.Astro,
                CamModeType.TimeLapse
            )
        )
        var pVersion: ProtocolVersion? = App.getInstance().getProtocolVersionLiveData().value
        pVersion?.let {
            if (it.isSupportSentry()) {
                modes.addAll(arrayListOf(CamModeType.AutoCapture))
            }
        }
        modes.add(CamModeType.Panorama)
        return modes
    }
}
