/*
 * Shows dark-frame capture progress from the activity's shared PhotographyViewModel and sends
 * button taps back to it as setDarkCapture or retakeLive calls. On attach, updateStatus renders
 * the current gotoStateLive value. observeViewModel then registers observers once, so later values
 * re-render the view and the device type picks which of two item groups is shown. Nothing is wired
 * in edit mode.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.LayoutAstronomyDarkBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import unnamed.Drawables
import unnamed.ErrorCodes
import unnamed.getDrawableCompat
import unnamed.getStringCompat
import unnamed.AppLog
/**
 * 天文暗场帧布局
 */
class AstronomyDarkLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int=0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Every click handler, updateStatus and observeViewModel read this. init sets it only outside
     * edit mode when the context is a FragmentActivity.
     */
    private lateinit var sharedViewModel: PhotographyViewModel
    private var _binding: LayoutAstronomyDarkBinding? = null
    private val binding: LayoutAstronomyDarkBinding
        get() = _binding!!

    init {
        if (!isInEditMode && context is FragmentActivity) sharedViewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]

        initViews()
    }

    fun initViews() {
        _binding = LayoutAstronomyDarkBinding.inflate(LayoutInflater.from(context), this, true)

        binding.mainButton.setOnClickListener {
            AppLog.log("AstronomyDarkLayout", "点击了继续拍摄暗场")
            // This button and otherMainButton differ only in the first argument to setDarkCapture:
            // true here, false there.
            sharedViewModel.setDarkCapture(true, false)
        }
        binding.reshootText.setOnClickListener {
            AppLog.log("AstronomyDarkLayout", "点击了重拍暗场")
            sharedViewModel.retakeLive().postValue(true)
        }
        binding.otherMainButton.setOnClickListener {
            sharedViewModel.setDarkCapture(false, false)
        }

    }


    /**
     * Treats gotoStateLive as hundredths of a percent, with null read as 0. The value 0 shows the
     * start texts. The value 10000 shows the success icon and reshoot link and hides the main
     * button. Any other value shows both the reshoot link and the main button with the action_14
     * text.
     */
    fun updateStatus() {
        val status = sharedViewModel.gotoStateLive.value ?: 0
        // The default icon is set first so that only the 10000 branch replaces it.
        binding.frameStatusIcon.setImageDrawable(context.getDrawableCompat(Drawables.icon_photography_alert_default))
        when (status) {
            0 -> {
                binding.reshootText.isVisible = false
                binding.darkFrameStatus.text = context.getStringCompat(ErrorCodes.camera_astro_7)
                binding.darkFrameContent.text = context.getStringCompat(ErrorCodes.camera_astro_8)
                binding.mainButton.text = context.getStringCompat(ErrorCodes.camera_astro_9)
                binding.mainButton.isVisible = true
            }
            10000 -> {
                binding.frameStatusIcon.setImageDrawable(context.getDrawableCompat(Drawables.icon_photography_status_success))
                binding.reshootText.isVisible = true
                binding.darkFrameStatus.text = context.getStringCompat(ErrorCodes.camera_astro_15)
                binding.mainButton.isVisible = false
                binding.darkFrameContent.text = context.getStringCompat(ErrorCodes.camera_astro_16)
            }
            else -> {
                binding.reshootText.isVisible = true
                binding.darkFrameStatus.text = context.getStringCompat(ErrorCodes.camera_astro_10)
                binding.darkFrameContent.text = context.getStringCompat(ErrorCodes.camera_astro_11)
                binding.mainButton.isVisible = true
                binding.mainButton.text = context.getStringCompat(ErrorCodes.action_14)
            }
        }

        // Integer division truncates: a status of 4567 sets the bar to 45, and 10000 sets it to
        // 100.
        binding.darkFrameProgress.setProgress((status / 100))
        // Dividing by 100.0 keeps the fraction, so 4567 shows "45.67%".
        binding.currentPercent.text = String.format("%.2f%%", status / 100.0)
    }

    private var observersAdded = false

    fun observeViewModel() {
        // Registered on the first attach only, so a re-attach adds no duplicates.
        if (observersAdded) return
        observersAdded = true
        // Observers are tied to the activity's lifecycle, not to this view's attachment, so
        // detaching does not remove them.
        sharedViewModel.gotoStateLive.observe(context as LifecycleOwner) {
            updateStatus()
        }
        App.instance().deviceTypeLive().observe(context as LifecycleOwner) {
            // 设备类型为 1 时显示 DWARF 2 对应项
            val isDwarf = it == 1
            // The two groups are exclusive: exactly one is visible for any device type.
            binding.itemDwarf2.visibility = if (isDwarf) VISIBLE else GONE
            binding.itemOther.visibility = if (isDwarf)  GONE else VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        // Renders the current value at once. When the observer is registered, LiveData delivers
        // the latest value again once the lifecycle is active.
        updateStatus()
        observeViewModel()
    }

    companion object

}
