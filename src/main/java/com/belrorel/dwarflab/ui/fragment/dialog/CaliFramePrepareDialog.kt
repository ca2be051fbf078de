/*
 * Shows a centred confirmation dialog whose animation and text come from
 * EstimateTimeTipDialogs.getDarkFrameTip for the chosen camera type. Callers chain setCameraType
 * and setConfirmListener before showing the dialog. onViewCreated then binds the content, sizes
 * the window and wires the buttons. The main button runs the confirm listener and dismisses, while
 * cancel only dismisses. The window insets pad the decor view so the dialog stays inside the safe
 * content area.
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
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.databinding.DialogCaliFramePrepareBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DimenResourceIds
import unnamed.StringResourceIds
import unnamed.StyleIds
import com.belrorel.lib_base.BaseApp

class CaliFramePrepareDialog : BaseDialogFragment() {

    /**
     * Read once by bindContent during onViewCreated, so it must be set before the dialog is shown;
     * Tele is used otherwise.
     */
    private var cameraType: CameraType = CameraType.Tele
    private lateinit var mBinding: DialogCaliFramePrepareBinding

    private var confirmListener: (() -> Unit)? = null

    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // apply returns the insets unchanged after padding the decor view. The left and right
        // sides get their safe inset plus dl_gap_level_8. The bottom uses its safe inset when
        // nonzero, otherwise dl_gap_level_24.
        return windowInsetsCompat.apply {
            requireDialog().window?.decorView?.apply {
                setPadding(
                    safeContent.left + this@CaliFramePrepareDialog.resources.getDimensionPixelSize(DimenResourceIds.dl_gap_level_8),
                    safeContent.top,
                    safeContent.right + this@CaliFramePrepareDialog.resources.getDimensionPixelSize(DimenResourceIds.dl_gap_level_8),
                    if (safeContent.bottom > 0) safeContent.bottom else this@CaliFramePrepareDialog.resources.getDimensionPixelSize(
                        DimenResourceIds.dl_gap_level_24
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogCaliFramePrepareBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(StyleIds.DialogAnimation)
            // The window is 360 dp wide but never wider than the screen: at density 3.0 that is
            // 1080 px, so a screen 720 px wide gets 720.
            var width = (360 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            width = width.coerceAtMost(screenWidth)
            val lp = attributes
            lp.width = width
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
            setGravity(Gravity.CENTER)
            // The content view gets 16 dp of padding on each side, inside the window width set
            // above.
            findViewById<View>(android.R.id.content)?.let {
                it.setPadding(
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    0,
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    0
                )
            }
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    fun setCameraType(cameraType: CameraType): CaliFramePrepareDialog {
        this.cameraType = cameraType
        return this
    }

    fun setConfirmListener(listener: () -> Unit): CaliFramePrepareDialog {
        this.confirmListener = listener
        return this
    }

    private fun bindContent() {
        mBinding.flPrepare.visibility = View.VISIBLE
        mBinding.btn.setText(StringResourceIds.action_33)
        mBinding.tvTitle.setText(StringResourceIds.camera_astro_316)
        // The tip's first value goes to the animation view and its second to the content text.
        EstimateTimeTipDialogs.getDarkFrameTip(cameraType).let { tip ->
            mBinding.ivAnim.setAnimation(tip.first)
            mBinding.tvContent.setText(tip.second)
        }
        // The confirm listener runs before dismiss; without one, the button just dismisses.
        mBinding.btn.setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }
    }

}
