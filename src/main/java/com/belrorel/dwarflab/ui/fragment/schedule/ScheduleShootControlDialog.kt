/*
 * Shows two switches, fixed focus and skip calibration, in a full-screen edge-to-edge dialog whose
 * starting values and enabled state are set through create(). Switch changes only update the
 * fields. The values reach the caller through onDismissCallback when the dialog is dismissed, and
 * notifyResult uses resultSent to fire it once per instance. In onStart the window is laid out
 * full size behind the system bars, and the root pads itself by the bar insets. A hint banner
 * shows while DeviceSettings.isScheduleShootControlHint is true; closing it clears that flag so it
 * stays hidden afterwards.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.belrorel.dwarflab.databinding.FragmentScheduleShootControlBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.BoolResIds
import unnamed.DeviceSettings
import unnamed.ResourceIds2
import unnamed.StyleIds
import unnamed.setEnabledWithAlpha

class ScheduleShootControlDialog : BaseDialogFragment() {

    private var binding: FragmentScheduleShootControlBinding? = null
    private var fixedFocus: Boolean = false
    private var skipCalibration: Boolean = false
    /**
     * When false the switches are shown disabled through setEnabledWithAlpha, but their values are
     * still reported on dismiss.
     */
    private var controlsEnabled: Boolean = true
    private var onDismissCallback: ((fixedFocus: Boolean, skipCalibration: Boolean) -> Unit)? =
        null
    /**
     * Never reset, so a second onDismiss on the same instance reports nothing.
     */
    private var resultSent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame plus an edge-to-edge style lets onStart give the dialog the whole window.
        setStyle(STYLE_NO_FRAME, StyleIds.EdgeToEdgeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScheduleShootControlBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Returns early without a window, leaving the insets handling and bar appearance unset.
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Content draws under the system bars, and the insets listener below supplies the padding
        // instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding?.root?.let { rootView ->
            // Keeps the content clear of the status and navigation bars
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
                val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                val navigationBars =
                    windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Left and right padding are kept; for example, a 24px status bar and a 48px
                // navigation bar give top 24 and bottom 48. The insets are returned unconsumed so
                // children still receive them.
                view.setPadding(view.paddingLeft, statusBars.top, view.paddingRight,
                    navigationBars.bottom)
                windowInsets
            }
            // Asks for an insets pass so the padding is applied now rather than on the next insets
            // change.
            ViewCompat.requestApplyInsets(rootView)
        }
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // One resource boolean sets the icon style of both the status bar and the navigation bar.
        val isLight = resources.getBoolean(BoolResIds.is_status_bar_light)
        controller.isAppearanceLightStatusBars = isLight
        controller.isAppearanceLightNavigationBars = isLight
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            cardBanner.visibility =
                if (DeviceSettings.isScheduleShootControlHint) View.VISIBLE else View.GONE

            // Set before the listeners are attached, so these initial checks do not rewrite the
            // fields.
            swFixedFocus.setChecked(fixedFocus)
            swSkipCalibration.setChecked(skipCalibration)
            swFixedFocus.setEnabledWithAlpha(controlsEnabled)
            swSkipCalibration.setEnabledWithAlpha(controlsEnabled)

            // Cancel only dismisses, and onDismiss still reports the current switch values.
            cancelButton.setOnClickListener {
                dismiss()
            }
            bannerCloseButton.setOnClickListener {
                cardBanner.visibility = View.GONE
                DeviceSettings.isScheduleShootControlHint = false
            }
            swFixedFocus.setOnCheckedChangeListener { _, isChecked ->
                fixedFocus = isChecked
            }
            swSkipCalibration.setOnCheckedChangeListener { _, isChecked ->
                skipCalibration = isChecked
            }
        }
    }

    /**
     * Returns the insets untouched, leaving the padding to the listener set in onStart.
     */
    override fun onApplyWindowInsetsListener(
        safeContent: Insets, windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        return windowInsetsCompat
    }

    fun setOnDismissCallback(callback: ((Boolean, Boolean) -> Unit)?): ScheduleShootControlDialog =
        apply {
            onDismissCallback = callback
        }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        notifyResult()
        super.onDismiss(dialog)
    }

    // Delivers the chosen options only once
    private fun notifyResult() {
        if (!resultSent) {
            resultSent = true
            onDismissCallback?.invoke(fixedFocus, skipCalibration)
        }
    }

    companion object {
        /**
         * The values are stored in fields rather than in the fragment's arguments bundle.
         */
        fun create(
            fixedFocus: Boolean, skipCalibration: Boolean, controlsEnabled: Boolean
        ): ScheduleShootControlDialog {
            return ScheduleShootControlDialog().apply {
                this.fixedFocus = fixedFocus
                this.skipCalibration = skipCalibration
                this.controlsEnabled = controlsEnabled
            }
        }
    }
}
