/*
 * Presents a device reset screen with a back icon and a confirm button. The button opens a bottom
 * confirmation dialog, and confirming asks the view model to reset the device. The view model's
 * resetState LiveData then drives the rest of the screen. Depending on the value, it shows or
 * hides a loading HUD, opens a tutorial dialog, or shows a final message dialog. One message
 * dialog's confirm action navigates back to the device page.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentDeviceResetBinding
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.DeviceResetTutorialDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.dismissDialogSafely
import unnamed.ResourceHelper

class DeviceResetFragment : BaseVMBFragment<DeviceResetViewModel, FragmentDeviceResetBinding>(R.layout.fragment_device_reset) {
    /**
     * One lazily created HUD is reused, so a later state can hide the loading view that an earlier
     * one showed.
     */
    private val hudDialog by lazy {
        StatusHUDDialog.createInstance()
    }

    /**
     * Kept as a field so states 4 and 5 can dismiss it and state 3 can avoid opening a second
     * copy.
     */
    private var tutorialDialog: DeviceResetTutorialDialog? = null

    override fun initData() {
        binding.backIcon.setOnClickListener { findNavController().popBackStack() }
        binding.btnConfirm.setOnClickListener { showResetConfirmDialog() }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed and
        // resume with the latest value when it is recreated.
        viewModel.resetState.observe(viewLifecycleOwner) { state ->
            handleResetState(state)
        }
    }

    /**
     * 显示重置确认弹窗
     */
    private fun showResetConfirmDialog() {
        // Hidden while the confirmation dialog is open, so the button cannot open another one;
        // both callbacks make it visible again.
        binding.btnConfirm.visibility = View.GONE
        // Falls back to the application context when the fragment is not attached.
        val ctx = context ?: App.getAppContext()
        BottomTipDialog.create()
            .setContent(ResourceHelper.getString(ctx, R.string.settings_change_device_26))
            .setConfirmText(ResourceHelper.getString(ctx, R.string.settings_change_device_27))
            .setListener(object : BottomTipDialog.OnClickListener {
                override fun onConfirm() {
                    // 用户确认，调用ViewModel方法
                    viewModel.resetDevice()
                    binding.btnConfirm.visibility = View.VISIBLE
                }

                override fun onCancel() {
                    binding.btnConfirm.visibility = View.VISIBLE
                }
            })
            .showDialog(childFragmentManager)
    }

    /**
     * 处理重置设备状态
     * @param state 重置设备状态
     */
    private fun handleResetState(state: Int?) {
        val context = context ?: App.getAppContext()
        // Values outside 1 to 5, including null, change nothing on screen.
        when (state) {
            1 -> {
                hudDialog.showLoading(childFragmentManager, "")
            }

            2 -> {
                hudDialog.hideDialog()
            }

            3 -> {
                hudDialog.hideDialog()

                // Repeated state 3 updates leave an already showing tutorial in place instead of
                // stacking another.
                if (tutorialDialog?.dialog?.isShowing == true) {
                    return
                }
                tutorialDialog = DeviceResetTutorialDialog.newInstance()
                tutorialDialog?.show(childFragmentManager, "DeviceResetFragment")
            }

            4 -> {
                // The tutorial and HUD are both cleared before the result message appears.
                tutorialDialog.dismissDialogSafely()
                hudDialog.hideDialog()
                val appViewModel = App.getAppViewModel()
                val fwVersion = appViewModel.mFwVersionData.value
                // Missing firmware data counts as no NFC support, so string 30 is shown; only a
                // supporting firmware gives string 37.
                val message = if (fwVersion?.isSupportNfc() == true) {
                    ResourceHelper.getString(context, R.string.settings_change_device_37)
                } else {
                    ResourceHelper.getString(context, R.string.settings_change_device_30)
                }
                // Confirming pops the back stack down to navigation_device and keeps that
                // destination, because inclusive is false.
                showDialogInFragment(
                    message = message,
                    onConfirm = {
                        //返回设备页面
                        findNavController().popBackStack(R.id.navigation_device, false)
                    }
                )
            }

            5 -> {
                hudDialog.hideDialog()
                tutorialDialog.dismissDialogSafely()
                // No confirm action is given here, so this dialog only shows the message and the
                // user stays on this screen.
                showDialogInFragment(
                    message = ResourceHelper.getString(context, R.string.settings_change_device_35),
                )
            }
        }
    }
}
