/*
 * Lets the user change a device's password. It reads the device name, current password and a
 * default-password flag from the navigation arguments, checks the three input fields locally, and
 * passes valid input to the view model. The view model's result LiveData is observed from
 * onViewModelReady. handleStatus maps each integer state to the save button's enabled and loading
 * look and to a dialog. Submission starts from either the save button or the keyboard Done action
 * on the confirm field, and both run the same checks.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentDevicePasswordBinding
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.connect.hideLoadingIcon
import com.belrorel.dwarflab.ui.fragment.connect.showLoadingIcon
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import com.belrorel.dwarflab.util.PasswordValidator
import unnamed.ResourceHelper

class DevicePasswordFragment :
    BaseVMBFragment<DevicePasswordViewModel, FragmentDevicePasswordBinding>(LayoutResourceIds.fragment_device_password) {
    /**
     * Filled in by initData from the arguments. The empty defaults exist only until that runs.
     */
    private var deviceName: String = ""
    private var devicePassword: String = ""


    override fun onViewModelReady() {
        super.onViewModelReady()
        // Bound to viewLifecycleOwner, so updates stop reaching handleStatus once the view is
        // destroyed.
        viewModel.getResultState().observe(viewLifecycleOwner) { state ->
            handleStatus(state)
        }
    }


    override fun initData() {
        deviceName = DevicePasswordFragmentArgs.fromBundle(requireArguments()).deviceName
        devicePassword = DevicePasswordFragmentArgs.fromBundle(requireArguments()).devicePassword
        val isDefaultPwd = DevicePasswordFragmentArgs.fromBundle(requireArguments()).isDefaultPwd
        binding.run {
            // When the device still uses its default password, the old-password field is prefilled
            // with it, so the user only types the new password twice.
            if (isDefaultPwd){
                etPasswordOld.setText(devicePassword)
            }
            ivBack.setOnClickListener {
                findNavController().popBackStack()
            }
            // Returning true for Done consumes the action. Any other action returns false and is
            // left to the default handling.
            etConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword()
                    true
                } else false
            }

            tvReset.setOnClickListener {
                findNavController().navigate(ResourceIds.action_devicePassword_to_resetDeviceFragment)
            }
            btnSave.setOnClickListener {
                submitPassword()
            }
            // 焦点监听
            etConfirmPassword.setOnFocusChangeListener { _, hasFocus ->
                passwordInputLayout.setBoxBackgroundColor(
                    resources.getColor(
                        if (hasFocus) ResourceIds2.dl_color_surface_container_highest
                        else ResourceIds2.dl_color_surface_container
                    )
                )
            }
            etNewPassword2.setOnFocusChangeListener { _, hasFocus ->
                confirmInputLayout.setBoxBackgroundColor(
                    resources.getColor(
                        if (hasFocus) ResourceIds2.dl_color_surface_container_highest
                        else ResourceIds2.dl_color_surface_container
                    )
                )
            }
            etPasswordOld.setOnFocusChangeListener { _, hasFocus ->
                newPasswordInputLayout.setBoxBackgroundColor(
                    resources.getColor(
                        if (hasFocus) ResourceIds2.dl_color_surface_container_highest
                        else ResourceIds2.dl_color_surface_container
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden through the activity before the view is torn down.
        KeyboardHelper.hideKeyboard(activity)
        super.onDestroyView()
    }

    private fun submitPassword() {
        // The keyboard is hidden first, whether submission came from the button or from the Done
        // action.
        KeyboardHelper.hideSoftInput(requireContext(), binding.etConfirmPassword)
        val passwordOld = binding.etPasswordOld.text.toString()
        val passwordNew = binding.etNewPassword2.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        // Falls back to the application context when the fragment is detached, so the string
        // lookups below still have a context.
        val context = context?:App.getAppContext()
        // 前端验证流程
        when {
            !PasswordValidator.isValid(passwordOld) -> {
                showDialogInFragment(
                    ResourceHelper.getString(context, StringResourceIds.settings_change_device_19)
                )
                return
            }
             passwordNew != confirmPassword -> {
                showDialogInFragment(
                    ResourceHelper.getString(context, StringResourceIds.settings_change_device_18)
                )
                return
            }
            !PasswordValidator.isValid(passwordNew) -> {
                showDialogInFragment(
                    ResourceHelper.getString(context, StringResourceIds.settings_change_device_19)
                )
                return
            }

            else -> {
                // Reached only when all three checks pass. The device name from the arguments
                // tells which device to update.
                viewModel.changeDevicePassword(deviceName, passwordOld, passwordNew)
            }
        }
    }

    // 处理验证状态
    private fun handleStatus(value: Int?) {
        val context = context?:App.getAppContext()
        // Any value not listed, including null, falls to else and leaves the UI unchanged.
        when (value) {
            1 -> {
                binding.btnSave.isEnabled = false
                binding.btnSave.showLoadingIcon(DrawableIds2.icon_common_loader_1_default)       // Loading
            }

            // After success the button stays disabled so the change cannot be sent again. Leaving
            // the screen waits for the dialog's confirm.
            2 -> {
                binding.btnSave.isEnabled = false
                binding.btnSave.hideLoadingIcon()
                showDialogInFragment(
                    message = ResourceHelper.getString(context, StringResourceIds.settings_change_device_21),
                    onConfirm = { navigateBack() })
            }
            // States 3 and 4 are handled the same way: the button is re-enabled for a retry and
            // the same message is shown.
            3 -> {
                binding.btnSave.isEnabled = true
                binding.btnSave.hideLoadingIcon()
                showDialogInFragment(
                    message = ResourceHelper.getString(context, StringResourceIds.settings_change_device_20)
                )
            }
            4->{
                binding.btnSave.isEnabled = true
                binding.btnSave.hideLoadingIcon()
                showDialogInFragment(
                    message = ResourceHelper.getString(context, StringResourceIds.settings_change_device_20)
                )
            }
            // State 5 also re-enables the button but shows a different message from states 3 and
            // 4.
            5 -> {
                binding.btnSave.isEnabled = true
                binding.btnSave.hideLoadingIcon()
                showDialogInFragment(
                    message = ResourceHelper.getString(context, StringResourceIds.settings_change_device_17)
                )
            }

            else-> {}

        }
    }


    private fun navigateBack() {
        findNavController().popBackStack()
    }


}
