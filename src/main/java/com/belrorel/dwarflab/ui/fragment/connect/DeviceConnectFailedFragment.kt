/*
 * Shows the result of a failed device connection and offers retry and cancel actions. Everything
 * it shows comes from the connect flow's shared DeviceConnectViewModel. The observer in
 * onViewModelReady turns each connectionResult into three things: a retry label chosen by connect
 * stage, a cancel link that is shown or hidden, and an error message that usually embeds a fixed
 * code. The click handlers in initData read the same current result to choose between special
 * reject and reconnect paths, navigating back, or restarting the flow. isRetryableError is the
 * shared rule for both the label and the retry branch, and the error text is kept across state
 * saving under one key.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectFailedBinding
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BleResultCode
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ServiceLocator2
import unnamed.StringResourceIds
import unnamed.VpnStatusHelper
import unnamed.ResourceHelper
import unnamed.AppLog
class DeviceConnectFailedFragment : BaseVMBFragment<DeviceConnectFailedViewModel, FragmentDeviceConnectFailedBinding>(
    LayoutResourceIds.fragment_device_connect_failed
) {
    // Shared with the connect flow two fragment levels up
    private val connectViewModel: DeviceConnectViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed; as a
     * LiveData observer it also receives the latest result when a new view starts observing.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        connectViewModel.connectionResult.observe(viewLifecycleOwner) {
            AppLog.log("DeviceConnectFailedFrag", "蓝牙通信结果:$it")
            // Stage takes priority over the error. Stage 2 and stage 1 get fixed labels whatever
            // the result. Any other stage, including null, falls back to isRetryableError: for
            // example, Failed(MTU) at stage 0 gives connect_ap_50, while Failed(ConfigFailed)
            // gives template_2.
            val retryText = when (connectViewModel.stage.value) {
                2 -> {
                    ResourceHelper.getString(requireContext(), StringResourceIds.connect_ap_29)
                }
                1 -> {
                    ResourceHelper.getString(requireContext(), StringResourceIds.action_5)
                }
                else -> {
                    if (isRetryableError(it)) {
                        ResourceHelper.getString(requireContext(), StringResourceIds.connect_ap_50)
                    } else {
                        ResourceHelper.getString(requireContext(), StringResourceIds.template_2)
                    }
                }
            }
            binding.connectAgainButton.text = retryText

            // Results that are not Failed leave cancelText and errorText as they were.
            if (it is BLECommunicationResult.Failed) {
                // The cancel link is visible only for the two device-reject errors, which are also
                // the only types whose cancel click pauses auto-connect.
                binding.cancelText.visibility =
                    if (it.type is BLEErrorType.DeviceRejectConnect || it.type is BLEErrorType.DeviceRejectConnectByBLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // Most branches format connect_ap_49 with a fixed code string per error type.
                // Reject errors and Bluetooth error codes use the code enum's own message, and
                // ResetTimeout uses a separate string with no code. Unlisted types leave errorText
                // as it was.
                when (it.type) {
                    BLEErrorType.BluetoothConnection -> {
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1001"
                            )
                        )

                    }

                    BLEErrorType.BluetoothListen -> {
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1003"
                            )
                        )

                    }

                    BLEErrorType.Communication -> {
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1004"
                            )
                        )

                    }

                    BLEErrorType.ConfigFailed -> {
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1005"
                            )
                        )

                    }

                    BLEErrorType.WebSocketConnection -> {
                        // The VPN status is logged only for WebSocket failures, before the message
                        // is shown.
                        AppLog.log("DeviceConnectFailedFrag", "当前VPN连接状态：${VpnStatusHelper.getStatus(requireContext())}")
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1000"
                            )
                        )

                    }

                    BLEErrorType.DeviceRejectConnect,
                    BLEErrorType.DeviceRejectConnectByBLE -> {
                        binding.errorText.setText(BleResultCode.BLE_WIFI_DEVICE_REJECT_CONNECT.getErrMsg(requireContext()))
                    }

                    is BLEErrorType.FailedWith -> {
                        // FailedWith carries its own numeric code, which goes into the same
                        // template as the fixed codes.
                        binding.errorText.setText(ResourceHelper.getString(requireContext(), StringResourceIds.connect_ap_49, it.type.errorCode.toString()))

                    }

                    is BLEErrorType.FailedWithBluetoothErrorCode -> {
                        binding.errorText.setText(it.type.errorCode.getErrMsg(requireContext()))
                    }

                    BLEErrorType.MTU -> {
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1002"
                            )
                        )
                    }

                    BLEErrorType.MessageParseError -> {
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.connect_ap_49,
                                "1006"
                            )
                        )
                    }

                    BLEErrorType.ResetTimeout -> {
                        //重置超时错误
                        binding.errorText.setText(
                            ResourceHelper.getString(
                                requireContext(),
                                StringResourceIds.settings_change_device_35
                            )
                        )
                    }

                    else -> {}
                }
            }

        }
    }

    override fun initData() {
        binding.connectAgainButton.setOnClickListener {
            // Runs before any branch, even when there is no current result, undoing a pause that
            // the cancel link may have set.
            ServiceLocator2.clearAutoConnectPause()
            val currentResult = connectViewModel.connectionResult.value
            val currentSsid =
                WlanUtils.getCurrentSsid(requireContext())

            // Branch order matters: the BLE reject case returns first. The Wi-Fi reconnect runs
            // only when ssidField equals the phone's current SSID. Otherwise a DeviceRejectConnect
            // or WebSocketConnection result falls through to the generic handling below.
            if (currentResult is BLECommunicationResult.Failed && currentResult.type is BLEErrorType.DeviceRejectConnectByBLE) {
                connectViewModel.retryRejectedBleConnection()
                return@setOnClickListener
            } else if (currentResult is BLECommunicationResult.Failed && (currentResult.type is BLEErrorType.DeviceRejectConnect || currentResult.type is BLEErrorType.WebSocketConnection) && connectViewModel.ssidField.get() == currentSsid) {
                connectViewModel.reconnectOnCurrentWifi()
                return@setOnClickListener
            }
            // A null result does nothing further. A retryable error pops back to
            // navigation_device, which stays on the stack because inclusive is false. Any other
            // result, including a non-Failed one, restarts the flow at the current stage, or at 0
            // when stage is null.
            currentResult?.let {
                if (isRetryableError(it)) {
                    // Navigation goes through the grandparent's controller, the same fragment that
                    // owns the shared view model.
                    requireParentFragment().requireParentFragment().findNavController()
                        .popBackStack(ResourceIds.navigation_device, false)
                } else {
                    connectViewModel.apply {
                        startConnectFlow(connectViewModel.stage.value ?: 0, false)
                    }
                }
            }
        }

        // Cancel always pops back to navigation_device_search. For the two reject errors it first
        // pauses auto-connect, which the retry button clears again.
        binding.cancelText.setOnClickListener {
            connectViewModel.connectionResult.value?.let {
            if (it is BLECommunicationResult.Failed){
                    when(it.type) {
                        is  BLEErrorType.DeviceRejectConnectByBLE, is BLEErrorType.DeviceRejectConnect-> {
                            ServiceLocator2.pauseAutoConnect()
                        }
                        else-> {
                        }
                        }
                }
            }
            requireParentFragment().requireParentFragment().findNavController()
                .popBackStack(ResourceIds.navigation_device_search, false) }
    }

    /**
     * Returns true only for a Failed result whose type is BluetoothConnection, MTU,
     * BluetoothListen, Communication, or a Bluetooth error code equal to BLE_MESSAGE_MALLOC_ERROR.
     * Every other type and every non-Failed result gives false. The answer sets the retry label
     * and decides whether retry navigates back or restarts the flow.
     */
    fun isRetryableError(it: BLECommunicationResult): Boolean {
        return when (it) {
            is BLECommunicationResult.Failed -> {
                when (it.type) {
                    is BLEErrorType.BluetoothConnection -> {
                        true
                    }

                    BLEErrorType.MTU -> {
                        true
                    }

                    is BLEErrorType.BluetoothListen -> {
                        true
                    }

                    is BLEErrorType.Communication -> {
                        true
                    }

                    is BLEErrorType.FailedWithBluetoothErrorCode -> {
                        (it.type is BLEErrorType.FailedWithBluetoothErrorCode && (it.type as BLEErrorType.FailedWithBluetoothErrorCode).errorCode == BleResultCode.BLE_MESSAGE_MALLOC_ERROR)
                    }

                    else -> {
                        false
                    }
                }

            }
            else -> {
                false
            }
        }

    }

    /**
     * Saves the displayed message as a plain string under KEY_ERROR_TEXT, so a recreated view can
     * show it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ERROR_TEXT, binding.errorText.text.toString())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the message only when a string was saved; the observer also writes errorText,
        // so the later of the two writes is what stays on screen.
        savedInstanceState?.let {
            it.getString(KEY_ERROR_TEXT)?.let { errorText ->
                binding.errorText.text = errorText
            }
        }
    }

    companion object {
        private const val KEY_ERROR_TEXT = "KEY_ERROR_TEXT"
    }
}
