/*
 * Shows the failure screen for an STA-mode connection and offers two ways to retry. It shares
 * DeviceConnectViewModel with its grandparent fragment, so it observes the results that model
 * posts and calls startConnect on that same instance. Only an STAConnectFailed result changes the
 * screen, replacing the text with the error code's message; any other result is only logged. The
 * close button stores AUTO as the preferred connect type before reconnecting, while tapping the
 * error text retries with the stored preference unchanged.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.databinding.FragmentDeviceStaConnectFailedBinding
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.AppLog
/**
 * 连接失败提示
 * */
class DeviceStaConnectFailedFragment :
    BaseVMBFragment<DeviceStaConnectFailedViewModel, FragmentDeviceStaConnectFailedBinding>(R.layout.fragment_device_sta_connect_failed) {

    companion object {
    }


    /**
     * requireParentFragment throws if this fragment is not nested at least two levels deep.
     */
    private val connectViewModel by viewModels<DeviceConnectViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        connectViewModel.connectionResult.observe(viewLifecycleOwner) {
            AppLog.info("DeviceConnectFailedFrag", "STA模式连接出错:$it")
            when (it) {
                is BLECommunicationResult.STAConnectFailed -> {
                    binding.connectAgainText.text=it.errorCode.getErrMsg(requireContext())
                }

                else -> {

                }
            }

        }
    }

    override fun initData() {
        binding.closeButton.setOnClickListener {
            ConnectionManager.setPreferredConnectType(ConnectType.AUTO.value)
            connectViewModel.startConnect()
        }
        binding.errorText.setOnClickListener {
            connectViewModel.startConnect()
        }
    }
}
