/*
 * Navigation-destination form of the same switch screen. Starting values come from
 * ScheduleShootControlFragmentArgs, and switch changes update the two fields. Back press and the
 * cancel button both go through returnResult, which writes a bundle into the previous back stack
 * entry's saved state handle under "schedule_shoot_control_result" and then pops this screen.
 * Closing the banner here only hides it and stores no setting.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentScheduleShootControlBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class ScheduleShootControlFragment :
    BaseVMBFragment<ScheduleShootControlVM, FragmentScheduleShootControlBinding>(LayoutResourceIds.fragment_schedule_shoot_control) {

    private var fixedFocus: Boolean = false
    private var skipCalibration: Boolean = false

    override fun onViewModelReady() {
    }

    override fun initData() {
        val args = ScheduleShootControlFragmentArgs.fromBundle(requireArguments())
        fixedFocus = args.isFixedFocus
        skipCalibration = args.isSkipCalibration

        // Bound to the view lifecycle so it is removed with the view; because it is enabled from
        // the start, it replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    returnResult()
                }
            })
        binding.apply {
            // Set before the listeners are attached, so the starting values do not pass through
            // them.
            swFixedFocus.setChecked(fixedFocus)
            swSkipCalibration.setChecked(skipCalibration)
            cancelButton.setOnClickListener {
                returnResult()
            }
            bannerCloseButton.setOnClickListener {
                cardBanner.visibility = View.GONE
            }
            swFixedFocus.setOnCheckedChangeListener { _, isChecked ->
                fixedFocus = isChecked
            }
            swSkipCalibration.setOnCheckedChangeListener { _, isChecked ->
                skipCalibration = isChecked
            }
        }
    }

    // Hands the chosen options back to the previous screen before leaving
    private fun returnResult() {
        // Written before popBackStack so the previous screen can read it; if there is no previous
        // entry, nothing is stored but the pop still runs.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "schedule_shoot_control_result",
            bundleOf(
                "result_fixed_focus" to fixedFocus, "result_skip_calibration" to skipCalibration
            ))
        findNavController().popBackStack()
    }

    companion object
}
