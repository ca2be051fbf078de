/*
 * Every change to the device type, firmware version, device info, connection state or one of three
 * switch states ends in refreshItems, which rebuilds all rows. refreshItems reads the current
 * value of each source itself, so the value an observer receives is not passed on. Row taps go to
 * onItemClick, which opens a detail page, an activity or the upgrade page. For reset, reboot and
 * shutdown it first asks for confirmation, then sends only while connected. The reset command
 * reports its progress as numbered states through resetStateLiveData, and these drive the loading
 * HUD, the reset tutorial and the result messages.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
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
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.DeviceResetTutorialDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.launch
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.UpgradeRouter
import unnamed.dismissDialogSafely

/**
 * The device page of the settings tab (navigation_my_device): what the connected device is, its
 * storage, name, password, firmware and switches, and the pages and commands that start from it.
 */
class MyDeviceFragment :
    BaseVMBFragment<MyDeviceViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    private val adapter = MyDeviceSettingsAdapter()
    /**
     * Created once on first use and reused, so hideDialog in states 2 to 5 acts on the same HUD
     * that state 1 showed.
     */
    private val hudDialog by lazy { StatusHUDDialog.createInstance() }
    /**
     * Kept so that a repeated state 3 does not stack a second tutorial, and so that states 4 and 5
     * can close it.
     */
    private var tutorialDialog: DeviceResetTutorialDialog? = null
    /**
     * Holds the fallback type from getType(null) until the current device type is first observed;
     * the optional rows and the power sound request depend on it.
     */
    private var deviceType: DeviceType = DeviceType.getType(null)
    /**
     * Last value from deviceInfoFlow. While it is null the info rows show "-" and taps on Storage,
     * DeviceName and DevicePassword do nothing.
     */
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
        // These four observers ignore the value they receive and only trigger a rebuild;
        // refreshItems reads each source's value again.
        App.appViewModel.fwVersionLive.observe(viewLifecycleOwner) { refreshItems() }
        DeviceWsResponseHandle.instance.autoShutdown.observe(viewLifecycleOwner) { refreshItems() }
        DeviceWsResponseHandle.instance.powerSound.observe(viewLifecycleOwner) { refreshItems() }
        ElectronicLimitWsResponseHandle.openData.observe(viewLifecycleOwner) { refreshItems() }
        viewModel.resetStateLiveData.observe(viewLifecycleOwner) { handleResetState(it) }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deviceInfoFlow.collect {
                deviceInfo = it
                refreshItems()
            }
        }
        // Each (re)connection asks the device again what it is; without one the rows show "-".
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.connectionState.collect { connected ->
                if (connected) {
                    viewModel.requestDeviceInfo()
                    // Uses deviceType as it is at the moment of connection, which may still be the
                    // fallback type if the type observer has not fired yet.
                    if (deviceType.isSupportPowerSound()) viewModel.requestPowerSound()
                }
                refreshItems()
            }
        }
    }

    override fun initData() {
        binding.backImage.setOnClickListener { findNavController().popBackStack() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The item is cast to a nullable entity, so a position without a MyDeviceSettingEntity is
        // ignored.
        adapter.setOnItemClickListener { a, _, position ->
            (a.getItem(position) as MyDeviceSettingEntity?)?.let { onItemClick(it.type) }
        }
        adapter.setOnCheckedChangeListener { type, checked ->
            when (type) {
                MyDeviceSettingType.AutoShutdown -> {
                    // The local state is set before the request goes out. Unlike power sound, this
                    // request is not held back while disconnected.
                    viewModel.setAutoShutdown(checked)
                    viewModel.sendAutoShutdownRequest(checked)
                }
                MyDeviceSettingType.ElectronicLimit -> ElectronicLimitWsResponseHandle.setElectronicLimit(checked)
                // While disconnected, whenConnected sends nothing and rebuilds the rows, so the
                // switch is redrawn from the stored state and the toggle is undone on screen.
                MyDeviceSettingType.PowerSound -> whenConnected { viewModel.sendPowerSoundRequest(checked) }
                else -> {}
            }
        }
        adapter.setOnContentClickListner { copyToClipboard(it) }
        // First build with whatever values exist now, so the list shows before any observer fires.
        refreshItems()
    }

    /** Rebuilds the rows from the device type, its info and its switch states. */
    private fun refreshItems() {
        val info = deviceInfo
        val fw = App.appViewModel.fwVersionLive.value
        // These rows are always present; the optional rows below are added only when the device
        // type supports them.
        val types = mutableListOf(
            MyDeviceSettingType.DeviceType, MyDeviceSettingType.MacAddress, MyDeviceSettingType.SerialNumber,
            MyDeviceSettingType.IPAddress, MyDeviceSettingType.Storage, MyDeviceSettingType.ImageCorrection,
            MyDeviceSettingType.DeviceName, MyDeviceSettingType.DevicePassword, MyDeviceSettingType.Activate,
            MyDeviceSettingType.FirmwareVersion, MyDeviceSettingType.FirmwareUpgrade, MyDeviceSettingType.LightSetting,
            MyDeviceSettingType.ElectronicLimit
        )
        if (deviceType.isSupportBatteryInfo()) types += MyDeviceSettingType.Battery
        // NFC needs support from both the device type and the reported firmware. A null firmware
        // version leaves the row out.
        if (deviceType.isSupportNfc() && fw?.isSupportNfc() == true) types += MyDeviceSettingType.NFCSetting
        if (deviceType.isSupportScreenHorizontalCalibration()) types += MyDeviceSettingType.ScreenHorizontalCalibration
        if (deviceType.isSupportAutoShutdownSetting()) types += MyDeviceSettingType.AutoShutdown
        if (deviceType.isSupportPowerSound()) types += MyDeviceSettingType.PowerSound
        types += listOf(MyDeviceSettingType.ResetDeviceNameAndPwd, MyDeviceSettingType.Reboot, MyDeviceSettingType.ShutDown)
        val autoShutdown = DeviceWsResponseHandle.instance.autoShutdown.value as Boolean?
        val limit = ElectronicLimitWsResponseHandle.openData.value
        val powerSound = DeviceWsResponseHandle.instance.powerSound.value
        // Sorting by ordinal means the display order is the declaration order of
        // MyDeviceSettingType, not the order rows were added. For example, Battery added after
        // ElectronicLimit still shows wherever its constant is declared.
        adapter.submitList(types.sortedBy { it.ordinal }.map { type ->
            when (type) {
                MyDeviceSettingType.DeviceType -> MyDeviceSettingEntity(type, getString(deviceType.nameResId))
                // Uses mac, or macAddress when mac is null.
                MyDeviceSettingType.MacAddress -> MyDeviceSettingEntity(type, (info?.mac ?: info?.macAddress).orDash())
                MyDeviceSettingType.SerialNumber -> MyDeviceSettingEntity(type, info?.sn.orDash())
                // wifiConnectedMode 1 shows the station IP address; any other value, including
                // null info, shows the access point address.
                MyDeviceSettingType.IPAddress -> MyDeviceSettingEntity(type, (if (info?.wifiConnectedMode == 1) info?.staIpAddress else info?.apIpAddress).orDash())
                MyDeviceSettingType.Storage -> MyDeviceSettingEntity(type, info?.sdCardInfo?.usedAndTotalSizeString.orDash())
                MyDeviceSettingType.DeviceName -> MyDeviceSettingEntity(type, info?.deviceName.orDash())
                MyDeviceSettingType.FirmwareVersion -> MyDeviceSettingEntity(type, fw?.getVersionString().orDash())
                // switchKnown is false while no state has been reported (null), so the adapter can
                // tell "unknown" apart from "off".
                MyDeviceSettingType.AutoShutdown -> MyDeviceSettingEntity(type, isChecked = autoShutdown == true, switchKnown = autoShutdown != null)
                MyDeviceSettingType.ElectronicLimit -> MyDeviceSettingEntity(type, isChecked = limit == true, switchKnown = limit != null)
                MyDeviceSettingType.PowerSound -> MyDeviceSettingEntity(type, isChecked = powerSound == true, switchKnown = powerSound != null)
                else -> MyDeviceSettingEntity(type)
            }
        })
    }

    /**
     * Null, empty and whitespace-only values all show as "-".
     */
    private fun String?.orDash(): String = if (isNullOrBlank()) "-" else this

    private fun onItemClick(type: MyDeviceSettingType) {
        val info = deviceInfo
        val nav = findNavController()
        when (type) {
            MyDeviceSettingType.Storage -> info?.sdCardInfo?.let {
                // Passes the card's total and available sizes. Without sd card info the tap does
                // nothing.
                nav.navigate(MyDeviceFragmentDirections.actionToStorageFragment(it.totalSize, it.availableSize))
            }
            MyDeviceSettingType.DeviceName -> info?.let {
                nav.navigate(MyDeviceFragmentDirections.actionToDeviceNameFragment(it.deviceName, it.devicePwd, DEVICE_NAME_MAX_BYTES))
            }
            MyDeviceSettingType.DevicePassword -> info?.let {
                // The password page is told whether the current password equals the firmware's
                // default for this device id.
                val defaultPwd = App.appViewModel.fwVersionLive.value?.getDefaultSsidPwd(it.deviceId)
                nav.navigate(MyDeviceFragmentDirections.actionToDevicePasswordFragment(it.deviceName, it.devicePwd, it.devicePwd == defaultPwd))
            }
            MyDeviceSettingType.Activate -> nav.navigate(MyDeviceFragmentDirections.actionToActivateFragment())
            MyDeviceSettingType.Battery -> nav.navigate(MyDeviceFragmentDirections.actionToBatteryFragment())
            MyDeviceSettingType.ImageCorrection -> nav.navigate(ResourceIds.action_myDevice_to_imageCorrectionFragment)
            MyDeviceSettingType.FirmwareUpgrade -> navigateToUpgrade()
            MyDeviceSettingType.LightSetting -> nav.navigate(ResourceIds.navigation_light_settings)
            MyDeviceSettingType.NFCSetting -> startActivity(Intent(requireContext(), NfcWriteActivity::class.java))
            MyDeviceSettingType.ScreenHorizontalCalibration ->
                startActivity(Intent(requireContext(), LevelCalibrationActivity::class.java))
            // The connection is checked when the user confirms, not when the row is tapped.
            MyDeviceSettingType.ResetDeviceNameAndPwd ->
                confirm(StringResourceIds.settings_change_device_26) { whenConnected { viewModel.resetDevice() } }
            MyDeviceSettingType.Reboot -> confirm(StringResourceIds.settings_my_device_14) { whenConnected { viewModel.sendRestartRequest() } }
            MyDeviceSettingType.ShutDown -> confirm(StringResourceIds.settings_my_device_15) { whenConnected { viewModel.sendShutdownRequest() } }
            else -> {}
        }
    }

    /** Runs a device command while the device is connected; otherwise says it is disconnected. */
    private fun whenConnected(command: () -> Unit) {
        // Reads the connection state at call time rather than a cached copy.
        if (viewModel.connectionState.value) {
            command()
        } else {
            showDialogInFragment(getString(StringResourceIds.connect_host_node_4))
            // Rebuilding redraws any switch that was just toggled back to its stored state.
            refreshItems()
        }
    }

    /**
     * The firmware upgrade page for this product, with the device's Wi-Fi and firmware, as the device
     * tab's and the reminder's upgrade do; a multi-firmware upgrade still running only says so.
     */
    private fun navigateToUpgrade() {
        val productType = App.appViewModel().productType().value
        // For multi-OTA products (a null product type counts as 0), a busy device gets a notice
        // instead of the upgrade page.
        if (UpgradeRouter.isMultiOtaCode(productType ?: 0) && UpgradeRouter.isDeviceBusy()) {
            val tag = CommonDialog::class.java.canonicalName
            // Looked up by tag, so repeated taps do not stack a second notice.
            if (childFragmentManager.findFragmentByTag(tag) !is CommonDialog) {
                createMessageButtonDialog(getString(StringResourceIds.settings_firmware_73), getString(StringResourceIds.action_5))
                    .show(childFragmentManager, tag)
            }
            return
        }
        // Without a firmware version there is nothing to upgrade from, so nothing opens.
        val fwVersion = App.appViewModel().fwVersion().value ?: return
        // Fallbacks are the stored SSID or else the phone's current Wi-Fi, and the stored password
        // or else the firmware default for the product type (1 when null).
        var ssid = App.appViewModel().deviceSsid().value ?: WlanUtils.getCurrentSsid(requireContext())
        var pwd = App.appViewModel().deviceSsidPwd().value ?: fwVersion.getDefaultSsidPwd(productType ?: 1)
        // Device info overrides both fallbacks. Mode 0 uses the device's own name and password,
        // and any other mode uses the station Wi-Fi name and password. For example, mode 0 with
        // device name "A" gives ssid "A".
        App.appViewModel().deviceInfo().value?.let {
            ssid = if (it.wifiConnectedMode == 0) it.deviceName else it.staWifiName
            pwd = if (it.wifiConnectedMode == 0) it.devicePwd else it.staWifiPwd
        }
        val bundle = Bundle().apply {
            putString("ssid", ssid)
            putString("psd", pwd)
            putParcelable("fwVersion", fwVersion)
        }
        // launchSingleTop keeps a second copy of the upgrade page off the stack when it is already
        // on top.
        findNavController().navigate(UpgradeRouter.getOtaNavigationId(productType ?: 1), bundle, navOptions { launchSingleTop = true })
    }

    /** Asks before a command that the device carries out at once. */
    private fun confirm(messageRes: Int, action: () -> Unit) {
        // The left button only closes the dialog; the right one closes it and then runs the
        // action.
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

    /** States of MyDeviceViewModel.resetDevice: 1 sending, 2 failed, 3 sent (press the reset button), 4 reset, 5 timed out. */
    private fun handleResetState(state: Int?) {
        when (state) {
            1 -> hudDialog.showLoading(childFragmentManager, "")
            2 -> {
                hudDialog.hideDialog()
                showDialogInFragment(getString(StringResourceIds.settings_change_device_35))
            }
            3 -> {
                // Sent: the device waits for its reset button, which the tutorial shows.
                hudDialog.hideDialog()
                // A repeated state 3 while the tutorial is still showing changes nothing.
                if (tutorialDialog?.dialog?.isShowing == true) return
                tutorialDialog = DeviceResetTutorialDialog.newInstance()
                tutorialDialog?.show(childFragmentManager, "MyDeviceReset")
            }
            4 -> {
                // The tutorial may be null here, because state 4 can arrive without state 3 having
                // shown it.
                tutorialDialog.dismissDialogSafely()
                hudDialog.hideDialog()
                showDialogInFragment(getString(StringResourceIds.settings_change_device_30)) {
                    // Returns to navigation_device and keeps it, since inclusive is false.
                    findNavController().popBackStack(ResourceIds.navigation_device, false)
                }
            }
            5 -> {
                tutorialDialog.dismissDialogSafely()
                hudDialog.hideDialog()
                showDialogInFragment(getString(StringResourceIds.settings_change_device_35))
            }
            else -> {}
        }
    }

    private fun copyToClipboard(text: String) {
        // The copied text is labelled "device" on the clipboard.
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("device", text))
    }

    companion object {
        /** The device takes names of up to 23 bytes (DeviceNameFragment's own default). */
        const val DEVICE_NAME_MAX_BYTES = 23
    }
}
