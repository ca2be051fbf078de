package com.belrorel.dwarflab.ui.fragment.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.limit.ElectronicLimitWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.MyDeviceSettingEntity
import com.belrorel.dwarflab.entity.MyDeviceSettingType
import com.belrorel.dwarflab.ui.activity.nfc.NfcWriteActivity
import com.belrorel.dwarflab.ui.activity.setting.LevelCalibrationActivity
import com.belrorel.dwarflab.ui.adapter.MyDeviceSettingsAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.launch
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.StringResourceIds

/**
 * The device page of the settings tab (navigation_my_device): what the connected device is, its
 * storage, name, password, firmware and switches, and the pages and commands that start from it.
 */
class MyDeviceFragment :
    BaseVMBFragment<MyDeviceViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    private val adapter = MyDeviceSettingsAdapter()
    private val hudDialog by lazy { StatusHUDDialog.createInstance() }
    private var deviceType: DeviceType = DeviceType.getType(null)
    private var deviceInfo: DeviceInfoResp? = null

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.titleLiveData.observe(viewLifecycleOwner) {
            binding.titleText.text = ResourceHelper.getString(requireContext(), it)
        }
        App.getInstance().getCurrentDeviceType().observe(viewLifecycleOwner) {
            deviceType = DeviceType.getType(it)
            refreshItems()
        }
        App.appViewModel.fwVersionLive.observe(viewLifecycleOwner) { refreshItems() }
        DeviceWsResponseHandle.instance.autoShutdown.observe(viewLifecycleOwner) { refreshItems() }
        ElectronicLimitWsResponseHandle.openData.observe(viewLifecycleOwner) { refreshItems() }
        viewModel.resetStateLiveData.observe(viewLifecycleOwner) { handleResetState(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deviceInfoFlow.collect {
                deviceInfo = it
                refreshItems()
            }
        }
    }

    override fun initData() {
        binding.backImage.setOnClickListener { findNavController().popBackStack() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { a, _, position ->
            (a.getItem(position) as MyDeviceSettingEntity?)?.let { onItemClick(it.type) }
        }
        adapter.setOnCheckedChangeListener { type, checked ->
            when (type) {
                MyDeviceSettingType.AutoShutdown -> {
                    viewModel.setAutoShutdown(checked)
                    viewModel.sendAutoShutdownRequest(checked)
                }
                MyDeviceSettingType.ElectronicLimit -> ElectronicLimitWsResponseHandle.setElectronicLimit(checked)
                else -> {}
            }
        }
        adapter.setOnContentClickListner { copyToClipboard(it) }
        refreshItems()
        viewModel.requestDeviceInfo()
    }

    /** Rebuilds the rows from the device type, its info and its switch states. */
    private fun refreshItems() {
        val info = deviceInfo
        val fw = App.appViewModel.fwVersionLive.value
        val types = mutableListOf(
            MyDeviceSettingType.DeviceType, MyDeviceSettingType.MacAddress, MyDeviceSettingType.SerialNumber,
            MyDeviceSettingType.IPAddress, MyDeviceSettingType.Storage, MyDeviceSettingType.ImageCorrection,
            MyDeviceSettingType.DeviceName, MyDeviceSettingType.DevicePassword, MyDeviceSettingType.Activate,
            MyDeviceSettingType.FirmwareVersion, MyDeviceSettingType.FirmwareUpgrade, MyDeviceSettingType.LightSetting,
            MyDeviceSettingType.ElectronicLimit
        )
        if (deviceType.isSupportBatteryInfo()) types += MyDeviceSettingType.Battery
        if (deviceType.isSupportNfc() && fw?.isSupportNfc() == true) types += MyDeviceSettingType.NFCSetting
        if (deviceType.isSupportScreenHorizontalCalibration()) types += MyDeviceSettingType.ScreenHorizontalCalibration
        if (deviceType.isSupportAutoShutdownSetting()) types += MyDeviceSettingType.AutoShutdown
        types += listOf(MyDeviceSettingType.ResetDeviceNameAndPwd, MyDeviceSettingType.Reboot, MyDeviceSettingType.ShutDown)
        val autoShutdown = DeviceWsResponseHandle.instance.autoShutdown.value as Boolean?
        val limit = ElectronicLimitWsResponseHandle.openData.value
        adapter.submitList(types.sortedBy { it.ordinal }.map { type ->
            when (type) {
                MyDeviceSettingType.DeviceType -> MyDeviceSettingEntity(type, getString(deviceType.nameResId))
                MyDeviceSettingType.MacAddress -> MyDeviceSettingEntity(type, (info?.mac ?: info?.macAddress).orDash())
                MyDeviceSettingType.SerialNumber -> MyDeviceSettingEntity(type, info?.sn.orDash())
                MyDeviceSettingType.IPAddress -> MyDeviceSettingEntity(type, (if (info?.wifiConnectedMode == 1) info?.staIpAddress else info?.apIpAddress).orDash())
                MyDeviceSettingType.Storage -> MyDeviceSettingEntity(type, info?.sdCardInfo?.usedAndTotalSizeString.orDash())
                MyDeviceSettingType.DeviceName -> MyDeviceSettingEntity(type, info?.deviceName.orDash())
                MyDeviceSettingType.FirmwareVersion -> MyDeviceSettingEntity(type, fw?.getVersionString().orDash())
                MyDeviceSettingType.AutoShutdown -> MyDeviceSettingEntity(type, isChecked = autoShutdown == true, switchKnown = autoShutdown != null)
                MyDeviceSettingType.ElectronicLimit -> MyDeviceSettingEntity(type, isChecked = limit == true, switchKnown = limit != null)
                else -> MyDeviceSettingEntity(type)
            }
        })
    }

    private fun String?.orDash(): String = if (isNullOrBlank()) "-" else this

    private fun onItemClick(type: MyDeviceSettingType) {
        val info = deviceInfo
        val nav = findNavController()
        when (type) {
            MyDeviceSettingType.Storage -> info?.sdCardInfo?.let {
                nav.navigate(MyDeviceFragmentDirections.actionToStorageFragment(it.totalSize, it.availableSize))
            }
            MyDeviceSettingType.DeviceName -> info?.let {
                nav.navigate(MyDeviceFragmentDirections.actionToDeviceNameFragment(it.deviceName, it.devicePwd, DEVICE_NAME_MAX_BYTES))
            }
            MyDeviceSettingType.DevicePassword -> info?.let {
                val defaultPwd = App.appViewModel.fwVersionLive.value?.getDefaultSsidPwd(it.deviceId)
                nav.navigate(MyDeviceFragmentDirections.actionToDevicePasswordFragment(it.deviceName, it.devicePwd, it.devicePwd == defaultPwd))
            }
            MyDeviceSettingType.Activate -> nav.navigate(MyDeviceFragmentDirections.actionToActivateFragment())
            MyDeviceSettingType.Battery -> nav.navigate(MyDeviceFragmentDirections.actionToBatteryFragment())
            MyDeviceSettingType.ImageCorrection -> nav.navigate(ResourceIds.action_myDevice_to_imageCorrectionFragment)
            MyDeviceSettingType.FirmwareUpgrade -> nav.navigate(ResourceIds.action_myDevice_to_upgradeFragment)
            MyDeviceSettingType.LightSetting -> nav.navigate(ResourceIds.navigation_light_settings)
            MyDeviceSettingType.NFCSetting -> startActivity(Intent(requireContext(), NfcWriteActivity::class.java))
            MyDeviceSettingType.ScreenHorizontalCalibration ->
                startActivity(Intent(requireContext(), LevelCalibrationActivity::class.java))
            MyDeviceSettingType.ResetDeviceNameAndPwd ->
                confirm(StringResourceIds.settings_change_device_26) { viewModel.resetDevice() }
            MyDeviceSettingType.Reboot -> confirm(StringResourceIds.settings_my_device_14) { viewModel.sendRestartRequest() }
            MyDeviceSettingType.ShutDown -> confirm(StringResourceIds.settings_my_device_15) { viewModel.sendShutdownRequest() }
            else -> {}
        }
    }

    /** Asks before a command that the device carries out at once. */
    private fun confirm(messageRes: Int, action: () -> Unit) {
        createMessageTwoButtonDialog(
            message = getString(messageRes),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = getString(StringResourceIds.action_2),
            rightOnClick = {
                it.dismiss()
                action()
            }
        ).show(childFragmentManager, "MyDeviceConfirm")
    }

    /** States of MyDeviceViewModel.resetDevice: 1 sending, 2 failed, 3 sent, 4 reset, 5 timed out. */
    private fun handleResetState(state: Int?) {
        when (state) {
            1 -> hudDialog.showLoading(childFragmentManager, "")
            2 -> {
                hudDialog.hideDialog()
                showDialogInFragment(getString(StringResourceIds.settings_change_device_35))
            }
            4 -> {
                hudDialog.hideDialog()
                showDialogInFragment(getString(StringResourceIds.settings_change_device_30)) {
                    findNavController().popBackStack(ResourceIds.navigation_device, false)
                }
            }
            5 -> {
                hudDialog.hideDialog()
                showDialogInFragment(getString(StringResourceIds.settings_change_device_35))
            }
            else -> {}
        }
    }

    private fun copyToClipboard(text: String) {
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("device", text))
    }

    companion object {
        /** The device takes names of up to 23 bytes (DeviceNameFragment's own default). */
        const val DEVICE_NAME_MAX_BYTES = 23
    }
}
