/*
 * Shows the device-connecting screen: a searching animation for any stage but 2, and at stage 2 a
 * STA Wi-Fi item with a confirm button. Stage, connection result and device type all arrive as
 * LiveData observed against the view lifecycle, so the view is rebuilt from the latest values each
 * time it is created. DeviceConnectViewModel is shared with other fragments under the same
 * grandparent. Pressing confirm marks the result as Loading and then calls startConnect. Loading
 * disables the button and shows a loader icon, and any later result re-enables it.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectingBinding
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import unnamed.AppLog
class DeviceConnectingFragment : Fragment() {

    /**
     * Set in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: FragmentDeviceConnectingBinding? = null

    private val binding: FragmentDeviceConnectingBinding
        get() = _binding!!

    /**
     * Owned by the grandparent fragment, so every fragment requesting this class with that owner
     * gets the same instance and the same LiveData.
     */
    private val viewModel: DeviceConnectViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    companion object {
        private const val TAG = "DeviceConnectingFragmen"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDeviceConnectingBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root
        // Both calls read binding, so they must run after the inflate above.
        initView()
        observeViewModel()
        return root
    }

    override fun onPause() {
        super.onPause()
        AppLog.log(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The animation runs only between onStart and onStop, so it does not run while the
        // fragment is stopped.
        binding.glv.startAnimation()
    }

    override fun onStop() {
        super.onStop()
        binding.glv.stopAnimation()
        AppLog.log(TAG, "onStop")
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        AppLog.log(TAG, "initView")
        binding.btnConfirm.setOnClickListener {
            AppLog.info(TAG, "initView click btnConfirm")
            // Loading is set before startConnect so the button is disabled at once. The inequality
            // check avoids re-emitting an identical value to observers.
            val connectionResult = viewModel.connectionResult
            val loading = BLECommunicationResult.Loading
            // 主线程直接更新，否则切换到主线程更新
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (connectionResult.value != loading) {
                    connectionResult.value = loading
                }
            } else {
                // LiveData values must be set on the main thread. Off it, the update is posted and
                // may land after startConnect has already begun.
                getMainHandler().post {
                    if (connectionResult.value != loading) {
                        connectionResult.value = loading
                    }
                }
            }
            // The disabled button is what stops a second click from starting another connection
            // while Loading is shown.
            viewModel.startConnect()
        }
    }

    /**
     * 观察ViewModel数据变化
     */
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner delivers the current value when the view becomes
        // active, so a recreated view restores its stage and result.
        viewModel.stage.observe(viewLifecycleOwner) {
            updateStaViews(it)
        }
        viewModel.connectionResult.observe(viewLifecycleOwner) {
            updateBleResult(it)
        }

        App.getAppViewModel().deviceTypeData.observe(viewLifecycleOwner) {
            updateDeviceType(it)
        }
    }


    /**
     * 更新设备类型相关的资源显示
     */
    private fun updateDeviceType(deviceType: Int?) {
        // A null or unmatched type is passed straight to DeviceType.getType, and both images come
        // from the returned type.
        val type = DeviceType.getType(deviceType)
        binding.glv.setCenterImage(type.imgConnectingDevice)
        binding.searchingIcon.setImageResource(type.imgSettingsStaSearch)
    }

    /** 连接结果更新 */
    private fun updateBleResult(bleCommunicationResult: BLECommunicationResult) {
        AppLog.debug(TAG, "显示连接Loading bleCommunicationResult: $bleCommunicationResult")
        // Only Loading shows the busy state; every other BLECommunicationResult value restores the
        // idle text and an enabled button.
        if (bleCommunicationResult == BLECommunicationResult.Loading) {
            binding.apply {
                contentText.text = getString(StringResourceIds.settings_connection_25)
                btnConfirm.text = getString(StringResourceIds.settings_connection_26)
                btnConfirm.isEnabled = false
                btnConfirm.showLoadingIcon(DrawableIds2.icon_common_loader_1_default)
            }
        } else {
            binding.apply {
                contentText.text = getString(StringResourceIds.settings_connection_23)
                btnConfirm.text = getString(StringResourceIds.action_14)
                btnConfirm.isEnabled = true
                btnConfirm.hideLoadingIcon()
            }
        }

    }


    /**
     * 更新sta连接时的视图显示
     * @param stage，当前步骤
     */
    private fun updateStaViews(stage: Int?) {
        // For example, stage 2 hides the animation and shows the Wi-Fi item and button, while null
        // or any other number, such as 1 or 3, shows only the animation.
        when (stage) {
            // 步骤2：显示STA WiFi项和确认按钮
            2 -> {
                binding.glv.visibility = View.GONE
                binding.itemStaWiFi.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
            }
            else -> {
                binding.glv.visibility = View.VISIBLE
                binding.itemStaWiFi.visibility = View.GONE
                binding.btnConfirm.visibility = View.GONE
            }
        }
    }
}
