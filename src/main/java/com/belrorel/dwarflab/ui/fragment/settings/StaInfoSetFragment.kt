/*
 * Lets the user confirm or enter the password for one STA Wi-Fi network and then starts the
 * connection step. The SSID comes from a DeviceConnectViewModel scoped to the grandparent
 * fragment. The open-network flag comes from that grandparent's arguments, parsed as
 * StaInfoFragmentArgs, so this fragment must sit two levels below the fragment that owns both. On
 * confirm, a non-open network's password must be 8 to 63 characters. The password is then stored
 * in ConnectionManager, the STA-changed flag is set, and ConnectManual or Success is posted to the
 * shared connectionResult, depending on whether the phone is already on that SSID.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.databinding.FragmentStaInfoSetBinding
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.KeyboardHelper
import unnamed.LayoutResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * 设置 STA 信息
 */
class StaInfoSetFragment : BaseVMBFragment<StaInfoSetViewModel, FragmentStaInfoSetBinding>(LayoutResourceIds.fragment_sta_info_set) {
    /**
     * Filled in initData and stays empty until then; onConfirmClick uses it both as the key for
     * the saved password and to compare against the phone's current SSID.
     */
    private var ssid: String = ""
    private var isOpenNetwork: Boolean = false
    /**
     * Scoped to the grandparent fragment, so the passwordField and connectionResult written here
     * are the same instances seen by anything else that gets DeviceConnectViewModel from that
     * owner.
     */
    private val connectViewModel by viewModels<DeviceConnectViewModel>(ownerProducer = { resolveParentOwner(this) })

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Swaps the search icon whenever the connected device type changes, for as long as the
        // view exists.
        App.getInstance().getConnectedDeviceType().observe(viewLifecycleOwner) {
            binding.searchIcon.setImageResource(DeviceType.getType(it).imgSettingsStaSearch)
        }
    }

    override fun initData() {
        binding.setViewModel(connectViewModel)
        // A null ssidField becomes an empty string rather than failing.
        ssid = connectViewModel.ssidField.get().orEmpty()
        // The host dialog's own flag: an empty saved password does not make a network open.
        isOpenNetwork = StaInfoFragmentArgs.fromBundle(requireParentFragment().requireParentFragment().requireArguments()).isOpenNetwork
        // For an open network the saved password is never looked up and the input starts empty.
        val pwd = if (!isOpenNetwork) ConnectionManager.getWifiPassword(ssid) else ""
        binding.run {
            setViewModel(connectViewModel)
            titleView.text = ssid
            // The password title and card are hidden for open networks, so the user cannot type a
            // value that would be stored.
            passwordTitle.isVisible = !isOpenNetwork
            passwordCard.isVisible = !isOpenNetwork
            passwordInput.setText(pwd)
            connectButton.setOnClickListener {
                onConfirmClick(binding, this@StaInfoSetFragment, it)
            }
        }
    }

    override fun onDestroyView() {
        // Hides the keyboard before super.onDestroyView, while binding.passwordInput is still reachable.
        KeyboardHelper.hideSoftInput(activity, binding.passwordInput)
        super.onDestroyView()
    }

    companion object {
        /**
         * Throws IllegalStateException if the fragment has no parent or grandparent, so this lazy
         * ViewModel can only be resolved once the fragment is nested two levels deep.
         */
        private fun resolveParentOwner(fragment: Fragment): ViewModelStoreOwner {
            return fragment.requireParentFragment().requireParentFragment()
        }

        /**
         * 点击连接按钮处理
         */
        fun onConfirmClick(binding: FragmentStaInfoSetBinding, fragment: StaInfoSetFragment, it: View?) {
            val password = binding.passwordInput.text.toString()
            if (!fragment.isOpenNetwork) {
                // Only non-open networks are length-checked. For example, a 7-character password
                // shows the snackbar and returns before anything is saved, and a 64-character one
                // does the same; 8 through 63 characters pass.
                if (password.length < 8 || password.length > 63) {
                    SnackbarHelper.showSnackbarWithOffset(fragment.requireContext(), fragment.binding.root, ResourceHelper.getString(fragment.requireContext(), StringResourceIds.settings_change_device_19))
                    return
                }
            }
            val context = fragment.requireContext()
            KeyboardHelper.hideKeyboard(context, binding.passwordInput)
            // For an open network the stored and forwarded password is forced to empty, whatever
            // text the hidden input still holds.
            var password1 = password
            if (fragment.isOpenNetwork) {
                password1 = ""
            }
            // The password is saved under the target SSID and the STA-changed flag is set before
            // the result is posted, so both are in place by the time the result is observed.
            ConnectionManager.setWifiPassword(fragment.ssid, password1)
            ConnectionManager.setStaInfoChanged(true)
            val currentSsid = WlanUtils.getCurrentSsid(context)
            AppLog.log("StaInfoSetFragment", "initView currentSsid: ${currentSsid}, ssid: ${fragment.ssid}")
            // If the phone is not on the target network, the password is placed in passwordField
            // and ConnectManual is posted. If the phone is already on that SSID, Success is posted
            // without touching passwordField.
            if (fragment.ssid != currentSsid) {
                fragment.connectViewModel.passwordField.set(password1)
                fragment.connectViewModel.connectionResult.setValueOnMain(BLECommunicationResult.ConnectManual)
            } else {
                fragment.connectViewModel.connectionResult.setValueOnMain(BLECommunicationResult.Success)
            }
        }
    }
}
