/*
 * Renames the device. The current name, the password and a byte limit come from navigation
 * arguments. Input is measured in UTF-8 bytes with a live "used/limit" counter, and the length is
 * checked again before the name goes to the view model. The view model's status LiveData then
 * drives the confirm button and the dialogs. Status 1 disables the button and shows a loader.
 * Status 2 shows a success dialog that leaves the screen on confirm. Statuses 3 and 4 re-enable
 * the button and show the byte-limit message.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.pm.PackageManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.databinding.FragmentDeviceNameBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.connect.hideLoadingIcon
import com.belrorel.dwarflab.ui.fragment.connect.showLoadingIcon
import com.belrorel.dwarflab.ui.widget.edittext.UTF8ByteLengthFilter
import com.belrorel.lib_base.base.BaseVMBFragment
import java.util.Objects
import unnamed.TextByteCounts
import unnamed.DrawableIds2
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class DeviceNameFragment : BaseVMBFragment<DeviceNameViewModel, FragmentDeviceNameBinding>(LayoutResourceIds.fragment_device_name) {

    private var deviceName = ""
    private var devicePassword = ""
    /**
     * Default limit, replaced in initData by the nameLength argument. It is readable from outside
     * but set only here.
     */
    var nameLength = 23
        private set

    override fun onViewModelReady() {
        super.onViewModelReady()

        viewModel.status.observe(viewLifecycleOwner) {
            // Falls back to the application context when the fragment has no context.
            val context = context ?: App.context
            when (it) {
                0 -> {}
                1 -> {
                    binding.confirmButton.isEnabled = false
                    binding.confirmButton.showLoadingIcon(DrawableIds2.icon_common_loader_1_default)
                }

                2 -> {
                    val fwVersion = App.appViewModel.fwVersionData.value
                    val hasNfc = App.context.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_NFC)
                    Objects.toString(fwVersion)
                    binding.confirmButton.hideLoadingIcon()

                    // 显示成功后退出页面
                    val msg = (App.appViewModel.fwVersionData.value as FwVersion?)?.isSupportNfc()?.let { supportNfc ->
                        if (supportNfc) {
                            StringResourceIds.settings_change_device_36
                        } else {
                            StringResourceIds.settings_change_device_6
                        }
                    } ?: StringResourceIds.settings_change_device_6
                    showDialogInFragment(ResourceHelper.getString(context, msg),
                                                              onConfirm = { navigateBack() })
                }

                3, 4 -> {
                    // Re-enabled so the user can try again, and the dialog repeats the byte-limit
                    // message used by the local check.
                    binding.confirmButton.isEnabled = true
                    binding.confirmButton.hideLoadingIcon()

                    val msg = ResourceHelper.getString(context,
                                                      StringResourceIds.settings_change_device_4,
                                                      nameLength.toString())
                    showDialogInFragment(msg)
                }
            }
        }
    }

    override fun initData() {
        deviceName = DeviceNameFragmentArgs.fromBundle(requireArguments()).deviceName
        devicePassword = DeviceNameFragmentArgs.fromBundle(requireArguments()).devicePassword
        // Each line parses the bundle again, and fromBundle throws if any of the three arguments
        // is missing.
        nameLength = DeviceNameFragmentArgs.fromBundle(requireArguments()).nameLength

        val msg = ResourceHelper.getString(requireContext(),
                                          StringResourceIds.settings_change_device_2,
                                          nameLength.toString())
        binding.limitSizeText.text = msg

        // 设置长度
        val length =
            binding.deviceNameEdit.text.toString().toByteArray(charset("utf-8")).size
        binding.tipText.text = "$length/$nameLength"

        binding.backIcon.setOnClickListener { onCancelClick() }

        KeyboardHelper.showKeyboard(requireContext(), binding.deviceNameEdit)
        binding.confirmButton.setOnClickListener { onConfirmClick() }
        // The keyboard's Done action submits exactly like the confirm button. Returning true
        // consumes the action, and any other action is left to the default handling.
        binding.deviceNameEdit.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitName()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        // Replaces any filters already set on the field with this one, built from the argument
        // limit.
        val filters = arrayOf<InputFilter>(UTF8ByteLengthFilter(nameLength))

        binding.deviceNameEdit.filters = filters

        binding.deviceNameEdit.addTextChangedListener(object : TextWatcher {
            var beforeLength = 0

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                beforeLength = binding.deviceNameEdit.text?.length ?: 0
            }

            override fun afterTextChanged(s: Editable) {
                // Recounts the whole text after every change, so pasted or deleted text updates
                // the counter too.
                val length = s.toString().toByteArray(charset("utf-8")).size
                binding.tipText.text = "$length/$nameLength"
            }
        })
    }

    private fun onCancelClick() {
        findNavController().popBackStack()
    }

    private fun onConfirmClick() {
        submitName()
    }

    private fun submitName() {
        // 隐藏软键盘
        KeyboardHelper.hideKeyboard(requireContext(), binding.deviceNameEdit)

        val name = binding.deviceNameEdit.text.toString()
        val context = context ?: App.context

        // Second guard that uses TextByteCounts. When the name is too long it shows the limit
        // message and sends nothing to the view model.
        if (TextByteCounts.byteLength(name) > nameLength) {
            val msg = ResourceHelper.getString(context,
                                              StringResourceIds.settings_change_device_4,
                                              nameLength.toString())
            showDialogInFragment(msg)
            return
        }
        // Passes the old name from the arguments, the new text and the password from the
        // arguments.
        viewModel.changeDeviceName(deviceName, name, devicePassword)
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        // Hides the keyboard before the base class tears the view down, while the binding still
        // resolves.
        KeyboardHelper.hideSoftInput(activity, binding.deviceNameEdit)
        super.onDestroyView()
    }

    companion object
}
