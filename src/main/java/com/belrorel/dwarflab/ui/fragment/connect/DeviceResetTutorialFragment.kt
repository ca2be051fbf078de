/*
 * Shows a reset tutorial image that matches the device type, plus a remaining-seconds countdown.
 * Both are bound once the base class reports that its view model is ready. The countdown comes
 * from the DeviceConnectViewModel shared through the grandparent fragment, not from this
 * fragment's own view model.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.FragmentDeviceResetTutorialBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class DeviceResetTutorialFragment :
    BaseVMBFragment<DeviceResetTutorialViewModel, FragmentDeviceResetTutorialBinding>(LayoutResourceIds.fragment_device_reset_tutorial) {
    override fun initData() {}

    override fun onViewModelReady() {
        super.onViewModelReady()
        App.getAppViewModel().deviceTypeData.observe(viewLifecycleOwner) { deviceType ->
            updateResetImage(deviceType)
        }
        connectViewModel.resetCountdown.observe(viewLifecycleOwner) { count ->
            updateCountdown(count)
        }
    }

    /**
     * Resolved with the same grandparent owner as the connecting screen, so resetCountdown is the
     * shared instance's value.
     */
    private val connectViewModel: DeviceConnectViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * 更新重置图片
     * @param deviceType Int? 设备类型
     */
    private fun updateResetImage(deviceType: Int?) {
        //设置重置图片
        binding.tutorialImage.setImageResource(
            DeviceType.getType(deviceType).imgSettingsResetPassword
        )
    }


    /**
     * 更新倒计时显示
     * @param remaining，剩余时间
     */
    private fun updateCountdown(remaining: Int?) {
        // A count of 30 shows "(30 s)"; a null count shows "(null s)".
        binding.tipText.text = "($remaining s)"
    }

}
