/*
 * Lets the user retry after a repeated password error by pushing PwdError into the
 * connectionResult of the grandparent-owned DeviceConnectViewModel. Other parts of the connect
 * flow can watch that shared value and react to the new state. The write always happens on the
 * main thread and is skipped when the value is already PwdError, so observers are not notified
 * twice.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectBlePwdErrorAgainBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class DeviceConnectPwdErrorAgainFragment :
    BaseVMBFragment<DeviceConnectPwdErrorAgainViewModel, FragmentDeviceConnectBlePwdErrorAgainBinding>(LayoutResourceIds.fragment_device_connect_ble_pwd_error_again) {

    // Shared with the grandparent fragment that hosts the connect flow
    private val activityViewModel by viewModels<DeviceConnectViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun initData() {
        binding.reEnterButton.setOnClickListener { onSettingsClick(it) }
    }

    private fun onSettingsClick(view: View) {
        val data = activityViewModel.connectionResult
        val result = BLECommunicationResult.PwdError
        // Update on the main thread, and only when the value actually changes
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Comparing first avoids re-emitting PwdError to observers that already hold it.
            if (data.value != result) {
                data.value = result
            }
            // Returning here stops the same update from also being posted to the handler.
            return
        }
        // Off the main thread the write is posted instead, and the check runs again inside because
        // the value may change before the post runs.
        mainHandler.post {
            if (data.value != result) {
                data.value = result
            }
        }
    }
}
