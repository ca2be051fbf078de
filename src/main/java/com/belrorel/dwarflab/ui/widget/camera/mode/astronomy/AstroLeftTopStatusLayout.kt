/*
 * Shows a small astronomy status block: the mount mode label, a mosaic scale text and a divider
 * line, each shown or hidden from shared state. The view model comes from the hosting activity,
 * and every observer uses that activity as lifecycle owner, so observers are registered once, on
 * first attach. The scale text is fed by two streams, and the current capture state decides which
 * of them may write it.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.astronomy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.LayoutAstroLeftTopStatusBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import unnamed.ResourceHelper

@Suppress("DEPRECATION")
class AstroLeftTopStatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: LayoutAstroLeftTopStatusBinding
    lateinit var sharedViewModel: PhotographyViewModel
    /**
     * Set on the first attach and never cleared, so later attaches skip registration.
     */
    private var observing = false

    init {
        // sharedViewModel stays uninitialised in the layout editor or outside a FragmentActivity,
        // while observeViewModel reads it.
        if (!isInEditMode && context is FragmentActivity) {
            sharedViewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }
        initBinding()
    }

    /**
     * Observers use the activity as lifecycle owner, so they follow the activity rather than this
     * view; they are registered on the first attach only, so a re-attach adds no duplicates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observing) return
        observing = true
        observeViewModel()
    }

    /**
     * Needs an initialised sharedViewModel and a context that is a LifecycleOwner, since each
     * registration casts the context.
     */
    fun observeViewModel() {
        sharedViewModel.bodyStatusVisible.observe(context as LifecycleOwner) { visible ->
            binding.tvBodyStatus.visibility = if (visible) VISIBLE else GONE
        }
        sharedViewModel.switchStatus.observe(context as LifecycleOwner) { visible ->
            binding.tvTitleMosaicScale.visibility = if (visible) VISIBLE else GONE
            binding.tvMosaicScale.visibility = if (visible) VISIBLE else GONE
        }
        sharedViewModel.autoFocusStatus.observe(context as LifecycleOwner) { visible ->
            binding.tvLineLayoutAstroLeftTopStatus.visibility = if (visible) VISIBLE else GONE
        }
        App.instance()
        DeviceWsResponseHandle.bodyStatusLive
            .observe(context as LifecycleOwner) { status ->
                binding.tvBodyStatus.text = when (status) {
                    NotifyProto.BodyStatus.BodyStatusEnum.EQ_MODE -> ResourceHelper.getString(
                        context,
                        com.belrorel.dwarflab.R.string.camera_astro_247
                    )

                    NotifyProto.BodyStatus.BodyStatusEnum.AZI_MODE -> ResourceHelper.getString(
                        context,
                        com.belrorel.dwarflab.R.string.camera_astro_248
                    )

                    else -> ""
                }
            }
        // Outside raw capture only the plain scale is written; during RawTaking only the
        // scale-with-field-of-view text from the next observer is. The capture state is checked
        // when a value arrives, so a state change alone leaves the text as it was until one of the
        // streams emits again.
        MotionMotorManager.scaleLive.observe(context as LifecycleOwner) { fovInfo: MosaicFovInfo ->
            if (CameraStateManager.captureStateLive.value != CaptureState.RawTaking) {
                binding.tvMosaicScale.text = fovInfo.scaleStr
            }
        }
        MotionMotorManager.scaleAndFovLive.observe(context as LifecycleOwner) { fovInfo: MosaicFovInfo ->
            if (CameraStateManager.captureStateLive.value == CaptureState.RawTaking) {
                binding.tvMosaicScale.text = fovInfo.getScaleAndFovStr(context)
            }
        }
    }


    /**
     * Inflates into this view and attaches the result; called from init, before any observer
     * touches binding.
     */
    fun initBinding() {
        binding = LayoutAstroLeftTopStatusBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }
}
