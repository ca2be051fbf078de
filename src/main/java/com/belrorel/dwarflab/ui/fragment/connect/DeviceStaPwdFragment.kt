/*
 * Asks for the Wi-Fi password of the network whose SSID is shown in tipView, then hands it to the
 * DeviceConnectViewModel owned by the grandparent fragment. Pressing connect hides the keyboard
 * and checks the password length. A password that passes is stored in ConnectionManager under the
 * SSID, and then configureSta is called with that SSID. The password card's background color
 * follows the input's focus, both at setup and on every focus change, and the keyboard is hidden
 * again when the view is torn down.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentStaConnectPwdBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.KeyboardHelper
import unnamed.SnackbarHelper
import unnamed.ResourceHelper

/**
 * 连接热点密码
 * */
class DeviceStaPwdFragment : BaseVMBFragment<DeviceStaPwdViewModel, FragmentStaConnectPwdBinding>(R.layout.fragment_sta_connect_pwd) {

    private val  connectViewModel by viewModels<DeviceConnectViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })



    override fun initData() {
        binding.setVariable(2, connectViewModel)
        binding.connectButton.setOnClickListener{
            KeyboardHelper.hideKeyboard(requireContext(),binding.passwordInput)
            val ssid = binding.tipView.text.toString()
            val password = binding.passwordInput.text.toString()
            // getContext returns null once the fragment is detached, so the app context is used
            // for the snackbar instead.
            val context = getContext() ?: App.getAppContext()

            // && binds tighter than ||, so this reads as (non-empty and shorter than 8) or longer
            // than 63. An empty password passes, "abc" (3 characters) is rejected, 8 to 63
            // characters pass, and 64 characters are rejected.
            if (password.isNotEmpty() && password.length<8 || password.length > 63) {
                // 密码长度不足8位或超过63位
                SnackbarHelper.showSnackbarWithOffset(context, binding.root, ResourceHelper.getString(context,
                    R.string.settings_change_device_42))
            } else {
                // The password is saved before configureSta is called.
                ConnectionManager.setWifiPassword(ssid, password)
                connectViewModel.configureSta(ssid)
            }
        }


        /**
         * 当输入框获得或失去焦点时，改变卡片背景色
         * @param hasFocus 输入框是否获得焦点
         */
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus ->
            updateCardColor(hasFocus)
        }

        // 初始化时设置卡片背景色
        updateCardColor(binding.passwordInput.hasFocus())
    }

    /**
     * 用于更新卡片视图的背景颜色。
     * @param hasFocus 表示输入框是否获得焦点
     */
    fun updateCardColor(hasFocus: Boolean) {
        binding.passwordCard.setCardBackgroundColor(
            if (hasFocus) {
                resources.getColor(R.color.dl_color_surface_container_highest)
            } else {
                resources.getColor(R.color.dl_color_surface_container)
            }
        )
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so binding.passwordInput is still reachable.
        KeyboardHelper.hideKeyboard(activity, binding.passwordInput)
        super.onDestroyView()
    }

}
