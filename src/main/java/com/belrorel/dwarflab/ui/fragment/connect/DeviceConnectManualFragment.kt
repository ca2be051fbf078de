/*
 * Shows the manual Wi-Fi join instructions for the connect flow, using the DeviceConnectViewModel
 * owned by the grandparent fragment rather than this fragment's own view model. initData binds
 * that model to the layout, shows the password row only when a password exists, and picks the tip
 * text from the auto STA mode and the password. The buttons open the system Wi-Fi settings or copy
 * the password to the clipboard.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectManualBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.AppLog
import unnamed.ResourceHelper
class DeviceConnectManualFragment :
    BaseVMBFragment<DeviceConnectManualViewModel, FragmentDeviceConnectManualBinding>(LayoutResourceIds.fragment_device_connect_manual) {

    private val TAG = "DeviceConnectManualFrag"

    // Shared with the grandparent fragment that hosts the connect flow
    private val connectViewModel by viewModels<DeviceConnectViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun initData() {
        // The layout reads its fields from the shared connect model, so these values match the
        // rest of the flow.
        binding.setViewModel(connectViewModel)
        AppLog.log(TAG, "ssid: ${connectViewModel.ssidField.get()}")
        AppLog.log(TAG, "psd: <redacted>")

        // INVISIBLE hides the row but keeps its space, so the layout does not shift when there is
        // no password.
        binding.passwordLayout.visibility =
            if (connectViewModel.isPasswordEmpty()) View.INVISIBLE else View.VISIBLE
        // Auto STA with an empty password gives connect_sta_20, and auto STA with a password gives
        // connect_ap_59; any other mode gives connect_ap_42, whatever the password.
        binding.tipText.text = ResourceHelper.getString(
            requireContext(),
            if (connectViewModel.isAutoStaMode()) {
                if (connectViewModel.isPasswordEmpty()) {
                    StringResourceIds.connect_sta_20
                } else {
                    StringResourceIds.connect_ap_59
                }
            } else {
                StringResourceIds.connect_ap_42
            }
        )

        binding.connectButton.setOnClickListener { onWifiSettingsClick(it) }
        binding.copyPasswordIcon.setOnClickListener { onCopyClick(it) }
    }

    private fun onWifiSettingsClick(view: View) {
        // Leaves the app for the system Wi-Fi screen, where the user joins the network by hand.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    private fun onCopyClick(view: View) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        AppLog.log(TAG, "ssid: ${connectViewModel.ssidField.get()}")
        AppLog.log(TAG, "psd: <redacted>")
        // Copies the current passwordField value as plain text with no label, replacing whatever
        // the clipboard held.
        clipboard.setPrimaryClip(
            ClipData.newPlainText(null, connectViewModel.passwordField.get())
        )

        SnackbarHelper.showIndefiniteSnackbar(
            requireContext(),
            binding.root,
            ResourceHelper.getString(requireContext(), StringResourceIds.action_40)
        )
    }
}
