/*
 * Renders the light and do-not-disturb state from DndController as three switches and a brightness
 * slider, and sends the user's changes back. The view model's LiveData drives bindState, and
 * onResume asks DndController to refresh. Switch taps go to LightDndDialogs, and the switches are
 * then redrawn from the controller's current state rather than left as tapped. Slider moves set
 * brightness as they happen, and releasing the slider commits it.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentLightSettingsBinding
import com.belrorel.dwarflab.ui.widget.button.SwitchButton
import com.belrorel.lib_base.base.BaseVMBFragment
import java.text.NumberFormat
import unnamed.DndController
import unnamed.DndOrigin
import unnamed.LayoutResourceIds
import unnamed.LightDndDialogs
import unnamed.DeviceSettingKind
import unnamed.LightState
import unnamed.StringResourceIds

/**
 * 灯光 / 免打扰控制页。
 *
 * 状态来自 [DndController]；页面本身只持有开关 UI 与亮度 seekbar：
 *  - `updating` 标志在我们主动刷 UI 时压制回调，避免 `setChecked` 被误当用户操作。
 *  - 拖动亮度 seekbar 时更新亮度，松手（[SeekBar.OnSeekBarChangeListener.onStopTrackingTouch]）时提交。
 *  - 用户点灯光开关交给 [LightDndDialogs] 处理。
 *
 * 状态在 [onViewModelReady] 里订阅，生命周期跟随 viewLifecycleOwner。
 */
class LightSettingsFragment :
    BaseVMBFragment<LightSettingsViewModel, FragmentLightSettingsBinding>(
        LayoutResourceIds.fragment_light_settings
    ) {

    /**
     * True only while bindState runs; the switch and slider listeners ignore events while it is
     * set.
     */
    private var updating: Boolean = false
    /**
     * True from touch start to touch release on the slider; while it is set, bindState leaves the
     * slider's position alone.
     */
    private var draggingBrightness: Boolean = false

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.state.observe(viewLifecycleOwner) { state ->
            bindState(state)
        }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.ringSwitch.setOnCheckedChangeListener { _, checked ->
            sendToggle(DeviceSettingKind.RING, checked)
        }
        binding.batterySwitch.setOnCheckedChangeListener { _, checked ->
            sendToggle(DeviceSettingKind.BATTERY, checked)
        }
        binding.dndSwitch.setOnCheckedChangeListener { _, checked ->
            sendToggle(DeviceSettingKind.DND, checked)
        }
        binding.brightness.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser && !updating) {
                    // Slider progress is offset by MIN_BRIGHTNESS: progress 0 sends 5, and
                    // progress 45 sends 50.
                    DndController.getLightController().setBrightness(progress + MIN_BRIGHTNESS)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                draggingBrightness = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                draggingBrightness = false
                // 松手时提交亮度。
                DndController.getLightController().commitBrightness()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so this is cleared to keep a new view from starting
        // as if a drag were in progress.
        draggingBrightness = false
    }

    override fun onResume() {
        super.onResume()
        // 进入页面时刷新一次状态。
        DndController.refresh()
    }

    private fun sendToggle(kind: DeviceSettingKind, checked: Boolean) {
        // This stops bindState's own toggles from reaching the dialogs as user requests.
        if (updating) return
        LightDndDialogs.instance.handleDndRequest(this, kind, checked, DndOrigin.SETTINGS)
        // 把 UI 回显到 DndController 的当前状态。
        bindState(DndController.getLightController().getLightState())
    }

    private fun bindState(s: LightState) {
        updating = true
        bindSwitch(s, binding.ringSwitch, s.isRingOn)
        bindSwitch(s, binding.batterySwitch, s.isBatteryOn)
        bindSwitch(s, binding.dndSwitch, s.isDndOn)
        binding.brightnessRow.visibility =
            if (s.isBrightnessVisible) View.VISIBLE else View.GONE
        // A hidden row can't be dragged, and its release event may never come, so the flag is
        // cleared to let later states move the slider.
        if (!s.isBrightnessVisible) {
            draggingBrightness = false
        }
        binding.brightnessRow.alpha = if (s.isEnabled) 1f else 0.4f
        // Falls back from brightness to defaultBrightness to 50 and is then raised to at least 5,
        // so a value of 3 becomes 5 and shows as progress 0.
        val current = s.brightness ?: s.defaultBrightness ?: 50
        val progress = current.coerceAtLeast(MIN_BRIGHTNESS)
        if (!draggingBrightness) {
            binding.brightness.progress = progress - MIN_BRIGHTNESS
        }
        binding.brightness.isEnabled = s.isEnabled
        // progress 50 gives 50 / 100.0 = 0.5, which the locale's percent format renders, for
        // example as "50%".
        binding.brightness.contentDescription =
            "${getString(StringResourceIds.home_11)} ${NumberFormat.getPercentInstance().format(progress / 100.0)}"
        updating = false
    }

    private fun bindSwitch(
        state: LightState,
        switch: SwitchButton,
        checked: Boolean?,
    ) {
        // The switch is enabled while its checked state is synced, and only afterwards set to
        // state.isEnabled.
        switch.isEnabled = true
        // A null value counts as off. The switch is toggled only when it differs, so binding the
        // same state again flips nothing.
        if (switch.isChecked != (checked == true)) {
            switch.toggle(false)
        }
        switch.isEnabled = state.isEnabled
    }

    companion object {
        /**
         * This is the lowest brightness sent, and it is subtracted to get slider progress.
         */
        private const val MIN_BRIGHTNESS = 5
    }
}
