/*
 * A test screen that routes both its back button and the system back press to one pop of the
 * navigation back stack. It also checks that ParamIdUtils round-trips a fixed id: it parses the id
 * into a tree, rebuilds the id and prints the tree and whether the result matches. It then
 * attaches listeners with empty bodies to a rocker view and a d-pad joystick.
 */
package com.belrorel.dwarflab.ui.fragment.widgettest

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.data.bean.capture.ParamIdUtils
import com.belrorel.dwarflab.databinding.FragmentWidgetTestBinding
import com.belrorel.dwarflab.ui.widget.camera.motion.RockerView
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class WidgetTestFragment :
    BaseVMBFragment<WidgetTestModel, FragmentWidgetTestBinding>(LayoutResourceIds.fragment_widget_test) {

    companion object {}

    override fun initViews() {
        super.initViews()
        viewModel.apply {
        }
    }

    override fun initData() {
        binding.btnBack.setOnClickListener {
            navigateBack()
        }
        // Registered with the fragment as lifecycle owner, so the callback only acts while the
        // fragment is started and is removed once it is destroyed. Enabled from creation, it
        // replaces the activity's default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            })
        // Test ParamId
        val tree = ParamIdUtils.parse(72638136177393677L)
        println(tree)
        val builtId = ParamIdUtils.build(tree)
        // Prints true only if build reproduces exactly the id that parse started from.
        println(builtId == 72638136177393677L)
        // Rocker
        binding.rockerView.setOnAngleChangeListener(object : RockerView.OnAngleChangeListener{
            override fun onStart() {
            }

            override fun onAngleChanged(angle: Double, progress: Double) {
            }

            override fun onFinish() {
            }

        })
        // D-Pad
        binding.dpadJoystick.listener = object : PolarDpadJoystickView.Listener {
            override fun onJoystickMoved(angle: Double, speedRatio: Double) {

            }

            override fun onSectorEngaged(dir: PolarDpadJoystickView.Direction) {
            }

            override fun onSectorRepeat(dir: PolarDpadJoystickView.Direction) { }

            override fun onSectorRelease(dir: PolarDpadJoystickView.Direction) {
            }

            override fun onRelease() {
            }
        }
    }

    fun navigateBack() {
        // The boolean that tells whether anything was popped is ignored.
        findNavController().popBackStack()
    }
}
