/*
 * Shows the connection-success page. initData marks the app as connected. The page also watches
 * the shared connectionResult, and on Success it sets which views are visible and what the message
 * says. Both depend on the shared stage value and on NFC support.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectSuccessBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.ResourceHelper

/**
 * 设备连接成功页面
 */
class DeviceConnectSuccessFragment : BaseVMBFragment<DeviceConnectSuccessViewModel, FragmentDeviceConnectSuccessBinding>(
    R.layout.fragment_device_connect_success
) {

    private val connectViewModel by viewModels<DeviceConnectViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * The observer is bound to viewLifecycleOwner, so it stops with the view. Any result other
     * than Success leaves the views unchanged.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        connectViewModel.connectionResult.observe(viewLifecycleOwner) { result ->
            if (result == BLECommunicationResult.Success) {
                // 通信成功
                binding.confirmButton.visibility = if (connectViewModel.stage.value == 1) View.VISIBLE else View.GONE
                // Any stage other than 1, null included, hides both the confirm button and the
                // message.
                binding.messageText.visibility = if (connectViewModel.stage.value == 1) View.VISIBLE else View.GONE
                val context = context ?: App.context
                // Both checks must pass to show settings_change_device_38. The device type must
                // report NFC support, and the phone must have the NFC feature. If either check
                // fails, settings_change_device_33 is shown.
                binding.messageText.text = ResourceHelper.getString(
                    context,
                    if (DeviceType.getType(App.appViewModel.deviceType.value).isSupportNfc() && App.context.packageManager.hasSystemFeature(
                            PackageManager.FEATURE_NFC
                        )
                    ) R.string.settings_change_device_38 else R.string.settings_change_device_33
                )
            }
        }
    }

    override fun initData() {
        // Sets the app-wide connected flag when the data is initialised, whether or not
        // connectionResult has arrived yet.
        App.appViewModel.setDeviceConnected(true)
    }

    companion object

}
