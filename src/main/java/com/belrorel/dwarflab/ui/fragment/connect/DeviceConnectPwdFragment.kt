/*
 * Collects a password for the device and hands it to a shared DeviceConnectViewModel to start the
 * connection. The page can also start a device reset through a tip dialog, and it styles the
 * password card to match input focus. The connect view model is taken from the grandparent
 * fragment, so its bleDevice, bleKey and results are shared with other fragments under that
 * grandparent. On each valid click, bleKey is set first and startConnect is called after it.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectPwdBinding
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.util.PasswordValidator
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.KeyboardHelper
import unnamed.ResourceHelper

class DeviceConnectPwdFragment : BaseVMBFragment<DeviceConnectPwdViewModel, FragmentDeviceConnectPwdBinding>(
    R.layout.fragment_device_connect_pwd
) {
    /**
     * Scoped to the grandparent fragment so sibling pages see the same instance; both
     * requireParentFragment calls throw if this fragment is not nested two levels deep.
     */
    private val connectViewModel by viewModels<DeviceConnectViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )



    override fun initData() {
        // Shows no name when bleDevice is null.
        binding.deviceNameText.text = connectViewModel.bleDevice?.name

        binding.connectButton.setOnClickListener {
            // Runs on every click, before validation, so the keyboard is hidden whether or not the
            // password passes.
            KeyboardHelper.hideKeyboard(requireContext(),binding.passwordEdit)
            val password = binding.passwordEdit.text.toString()
            // Falls back to the application context when the fragment is no longer attached.
            val context = context ?: App.context
            // A rejected password shows a message and returns early, so nothing is stored on the
            // view model and no connection starts.
            if (!PasswordValidator.isValid(password)) {
                showDialogInFragment(
                    message = ResourceHelper.getString(
                        context,
                        R.string.settings_change_device_19
                    )
                )
                return@setOnClickListener
            }

            // The password is stored on the shared view model before startConnect runs.
            connectViewModel.bleKey.set(password)
            connectViewModel.startConnect()
        }

        // 密码输入框焦点变化时更新卡片背景
        binding.passwordEdit.setOnFocusChangeListener { _, hasFocus ->
            updateCardBackground(hasFocus)
        }

        // 初始化卡片背景
        updateCardBackground(binding.passwordEdit.hasFocus())


        // The forgotten-password link does not connect; it only opens the reset confirmation
        // dialog.
        binding.forgetPasswordText.setOnClickListener {
            showTipDialog()
        }
    }

    /**
     * 显示提示对话框
     */
    private fun showTipDialog() {
        // Only confirming calls startReset on the shared view model; cancelling does nothing. The
        // dialog is shown through childFragmentManager.
        BottomTipDialog.create()
            .setContent(
                ResourceHelper.getString(
                    context ?: App.context,
                    R.string.settings_change_device_41
                )
            )
            .setConfirmText(
                ResourceHelper.getString(
                    context ?: App.context,
                    R.string.settings_change_device_27
                )
            )
            .setListener(object : BottomTipDialog.OnClickListener {
                override fun onConfirm() {
                    connectViewModel.startReset()
                }

                override fun onCancel() {
                }
            })
            .showDialog(childFragmentManager)
    }

    /**
     * 更新卡片背景颜色
     */
    private fun updateCardBackground(hasFocus: Boolean) {
        // A focused field gets the highest surface-container colour; an unfocused field gets the
        // plain surface-container colour.
        val bgColorResId = if (hasFocus) {
            R.color.dl_color_surface_container_highest
        } else {
            R.color.dl_color_surface_container
        }
        binding.passwordCard.setCardBackgroundColor(
            resources.getColor(bgColorResId)
        )
    }

    /**
     * Hides the keyboard while the binding and its edit field can still be reached, and only then
     * runs the base teardown.
     */
    override fun onDestroyView() {
        KeyboardHelper.hideKeyboard(activity, binding.passwordEdit)
        super.onDestroyView()
    }
}
