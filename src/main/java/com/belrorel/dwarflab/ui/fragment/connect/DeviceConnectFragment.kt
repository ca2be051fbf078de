/*
 * Shows a dialog that runs one device connection attempt and displays its progress as pages in a
 * nested navigation graph. onViewCreated reads the navigation arguments in initView and registers
 * observers in observeUI. It then resolves the connected device and only after that asks the view
 * model to start the flow, so the observers are in place before the first result arrives. Each
 * connectionResult picks a hint string and a child destination. Stage-0 successes and Wi-Fi
 * messages leave through the outer nav controller to the upgrade reminder page. View-model
 * connections are released from onDestroyView, onDismiss and onDestroy.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.clj.fastble.data.BleDevice
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.databinding.FragmentDeviceConnectBinding
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import com.belrorel.dwarflab.ui.widget.bottomsheet.BottomSheetImeAvoidanceController
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belrorel.lib_base.BaseApp
import unnamed.ServerIpHolder
import unnamed.IpConfigManager
import unnamed.AnalyticsTracker
import unnamed.AppEventBus
import unnamed.BleDeviceHelper
import unnamed.BottomSheetImeAvoider
import unnamed.BundleKeys
import unnamed.DialogSizer
import unnamed.KeyboardHelper
import unnamed.ResourceHelper
import unnamed.ServiceLocator2
import unnamed.SourceType
import unnamed.AppLog
/**
 * Connection state lives in DeviceConnectViewModel. The fragment itself holds only copies of the
 * arguments, the view binding and the pending delayed-navigation job.
 */
class DeviceConnectFragment : BaseDialogFragment() {

    companion object {
        /**
         * Converted to pixels with +0.5 rounding both for the container's minimum height and for
         * the height passed to DialogSizer.applyHeightOnPreDraw; only the minimum height is capped
         * by the window bounds.
         */
        private const val DESIGN_DIALOG_HEIGHT_DP = 420
    }

    /**
     * Filled from the navigation arguments in initView; bleDevice is what the BLE MTU lookup in
     * onViewCreated reads.
     */
    private var bleDevice: BleDevice? = null
    private var deviceInfo: DeviceInfo? = null
    /**
     * Read only by reportConnectEvent to build the analytics label, and stays AUTO until initView
     * parses args.connectType.
     */
    private var connectType: ConnectType = ConnectType.AUTO
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that can run later (the imeController lambdas and
     * onConfigurationChanged) read _binding directly.
     */
    private var _binding: FragmentDeviceConnectBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the delayed success navigation so that a device rejection or onDestroyView can cancel
     * it before it fires.
     */
    private var connectJob: Job? = null

    /**
     * Seeded from args.type, then overwritten by every stage emission, so after the first
     * observation it mirrors viewModel.stage.
     */
    private var connectTypeCode = 0

    private val viewModel by viewModels<DeviceConnectViewModel>()

    /**
     * The lambdas look up views and windows on each call rather than capturing them, which allows
     * creation at construction time before any dialog exists. The fourth lambda reports an editor
     * focused inside the root, and returns false once the binding is gone. attach runs in
     * onViewCreated and detach in onDestroyView.
     */
    private val imeController = BottomSheetImeAvoider.create(
        { activity?.window?.decorView },
        { _binding?.root },
        { dialog?.window },
        { _binding?.root?.let { BottomSheetImeAvoidanceController.hasFocusedEditor(it) } == true },
        { dialog?.window?.decorView },
    )

    /**
     * Pads the dialog's decor view at the bottom by the navigation-bar inset so content stays
     * above the bar, and passes the insets on unchanged.
     */
    override fun onApplyWindowInsetsListener(safeContent: Insets, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val bottomMargin = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        dialog?.window?.decorView?.setPadding(0, 0, 0, bottomMargin)
        return windowInsetsCompat
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDeviceConnectBinding.inflate(inflater, container, false)
        // Must be set before onViewCreated, because initView writes the first hint through
        // binding.viewModel and the question-mark handler reads isAutoStaMode through it.
        binding.viewModel = viewModel

        return binding.root
    }

    /**
     * The minimum heights are rounded to the nearest pixel and capped at bounds.height. At
     * density 2.0, the container gets 420*2+0.5 = 840 px and the nav host gets 664 px. If
     * maxHeight is 700, the container gets 700 instead.
     */
    private fun adjustDialogLayout() {
        // Without a dialog window there is nothing to size, so the whole layout pass is skipped.
        val window = dialog?.window ?: return
        BottomSheetImeAvoidanceController.configureWindow(window)
        val bounds = DialogSizer.sizeDialogWindow(window, requireContext())
        // WRAP_CONTENT lets the minimum heights below act as the floor instead of a fixed height.
        binding.contentContainer.layoutParams = binding.contentContainer.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val density = BaseApp.appContext.resources.displayMetrics.density
        binding.contentContainer.minimumHeight =
            minOf((density * DESIGN_DIALOG_HEIGHT_DP + 0.5f).toInt(), bounds.height)
        binding.root.findViewById<View>(R.id.nav_host_fragment_fragment_device_connect).minimumHeight =
            minOf((332 * density + 0.5f).toInt(), bounds.height)
        DialogSizer.applyHeightOnPreDraw(
            window,
            bounds,
            binding.contentContainer,
            (DESIGN_DIALOG_HEIGHT_DP * density + 0.5f).toInt()
        )
        // Posted to the root's queue so the IME insets are applied after the size changes above
        // have been queued, not during them.
        binding.root.post { imeController.applyInsets() }
    }

    private fun observeUI() {
        viewModel.stage.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the stage LiveData ever emits null.
            connectTypeCode = it!!
        }

        viewModel.connectionResult.observe(viewLifecycleOwner) {
            // Uses the child NavHostFragment's controller, which is separate from
            // findNavController(); the latter moves the outer graph. The cast throws if that id
            // does not hold a NavHostFragment.
            val navController =
                (childFragmentManager.findFragmentById(R.id.nav_host_fragment_fragment_device_connect) as NavHostFragment).navController

            AppLog.debug("DeviceConnectFragment", "bleCommunicationResult_observe it:$it")

            when (it) {
                BLECommunicationResult.WaitingWiFiList -> {
                    viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.settings_connection_22))
                    // 导航至等待ws连接页面
                    navController.popBackStack(R.id.navigation_fragment_connecting, false)
                }

                BLECommunicationResult.Loading -> {
                    // Stage 0 shows the device name, which is null when deviceInfo is absent.
                    // Stages 1 and 2 show fixed strings, and any other stage value leaves the
                    // previous hint.
                    if (viewModel.stage.value == 0) {
                        viewModel.connectHint.set(viewModel.deviceInfo?.name)
                    } else if (viewModel.stage.value == 1) {
                        viewModel.connectHint.set(
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.settings_change_device_31
                            )
                        )
                    } else if (viewModel.stage.value == 2) {
                        viewModel.connectHint.set(
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.settings_connection_24
                            )
                        )
                    }

                    // 导航至等待ws连接页面
                    navController.popBackStack(R.id.navigation_fragment_connecting, false)
                }

                BLECommunicationResult.PwdError -> {
                    // Each password or STA failure logs an analytics event with its own reason
                    // code before switching the hint and the child page.
                    reportConnectEvent("failed", "pwd_error")
                    viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.connect_ap_30))
                    navController.navigate(R.id.navigation_fragment_connect_pwd)
                }

                BLECommunicationResult.PwdErrorAgain -> {
                    reportConnectEvent("failed", "pwd_error_again")
                    viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.connect_ap_50))
                    navController.navigate(R.id.navigation_fragment_connect_pwd_err_again)
                }

                BLECommunicationResult.STAPwdError -> {
                    reportConnectEvent("failed", "sta_pwd_error")
                    viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.connect_sta_18))
                    navController.navigate(R.id.navigation_fragment_sta_connect_pwd)
                }

                is BLECommunicationResult.STAConnectFailed -> {
                    reportConnectEvent("failed", "sta_connect_failed")
                    viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.connect_ap_48))
                    navController.navigate(R.id.navigation_fragment_sta_connect_fail)
                }

                BLECommunicationResult.WaitingReset -> {
                    // Only the page changes here; the hint stays as it was and no analytics event
                    // is sent.
                    navController.navigate(R.id.navigation_fragment_device_reset_tutorial)
                }

                BLECommunicationResult.ConnectManual -> {
                    viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.connect_ap_30))
                    navController.navigate(R.id.navigation_fragment_connect_manual)
                }

                // Leaves both the hint and the current page as they are.
                BLECommunicationResult.WaitingConnectWebSocket -> {}

                BLECommunicationResult.Success -> {
                    // Reported once per Success emission, before the stage-specific handling
                    // below.
                    reportConnectEvent("success")
                    if (viewModel.stage.value == 0) {
                        // Persists the last connected device type only when one is already set.
                        App.getInstance().lastConnectedDeviceType.value?.let {
                            App.getInstance().saveLastConnectedDeviceType(it)
                        }
                        viewModel.connectHint.set(ResourceHelper.getString(requireContext(), R.string.connect_ap_47))
                        navController.navigate(R.id.navigation_fragment_connect_success)
                        // Shows the success page for 2000 ms, then ConnectSuccessNav leaves the
                        // dialog. lifecycleScope follows the fragment rather than the view, so the
                        // cancel in onDestroyView is what stops the job when the view is
                        // destroyed.
                        connectJob = lifecycleScope.launch {
                            kotlinx.coroutines.delay(2000)
                            withContext(Dispatchers.Main) {
                                ConnectSuccessNav(viewModel, this@DeviceConnectFragment)
                            }
                        }
                    } else if (viewModel.stage.value == 1) {
                        viewModel.connectHint.set(
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.settings_change_device_32
                            )
                        )
                        // 导航至连接SSID成功页面
                        navController.navigate(R.id.navigation_fragment_connect_success)
                        connectJob = lifecycleScope.launch {
                            kotlinx.coroutines.delay(2000)
                            withContext(Dispatchers.Main) {
                                ConnectSuccessNav(viewModel, this@DeviceConnectFragment)
                            }
                        }
                    } else if (viewModel.stage.value == 2) {
                        // 导航至连接SSID成功页面
                        navController.navigate(R.id.navigation_fragment_connect_success)
                        // Stage 2 leaves at once for the Wi-Fi list through the outer graph,
                        // passing the collected networks. If deviceInfo is null, the !! throws;
                        // the catch only prints the exception, and the dialog stays on the success
                        // page.
                        try {
                            val directions = DeviceConnectFragmentDirections.actionDeviceConnectFragmentToWifiListFragment(
                                viewModel.wifiList.toTypedArray(),
                                viewModel.deviceInfo!!
                            )
                            findNavController().navigate(directions)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                is BLECommunicationResult.Failed -> {
                    // The help icon is shown only for stage-0 failures. The hint is chosen per
                    // stage, and every failure ends on the failed page whatever the stage value.
                    if (viewModel.stage.value == 0) {
                        binding.questionMarkIcon.visibility = View.VISIBLE
                    } else {
                        binding.questionMarkIcon.visibility = View.GONE
                    }
                    if (viewModel.stage.value == 0) {
                        viewModel.connectHint.set(
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.connect_ap_48
                            )
                        )
                    } else if (viewModel.stage.value == 1) {
                        viewModel.connectHint.set(
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.settings_change_device_34
                            )
                        )
                    } else if (viewModel.stage.value == 2) {
                        viewModel.connectHint.set(
                            ResourceHelper.getString(
                                requireContext(),
                                R.string.connect_sta_3
                            )
                        )
                    }
                    navController.navigate(R.id.navigation_fragment_connect_failed)
                }
            }
        }

        viewModel.staWifiMessages.observe(viewLifecycleOwner) {
            // Null messages are dropped, and so are those isCurrentMessage rejects, so leftovers
            // from an earlier attempt do not act on this one.
            if (it == null || !viewModel.isCurrentMessage(it)) {
                return@observe
            }

            if (TextUtils.isEmpty(it.ssid)) {
                // An empty SSID is turned into a ConfigFailed failure, which reaches the user
                // through the connectionResult observer above.
                viewModel.connectionResult.setValueOnMain(BLECommunicationResult.Failed(BLEErrorType.ConfigFailed))
            } else {
                // STA mode uses the address the device reported; stage 0 keeps the hotspot address.
                if (viewModel.stage.value == 0) it.ip = IpConfigManager.HOTSPOT_IP
                ConnectionManager.devIp = it.ip

                if (viewModel.stage.value == 0) {
                    // The WebSocket's host is updated only when it differs from the hotspot address.
                    if( IpConfigManager.getInstance().ipAddress != IpConfigManager.HOTSPOT_IP )
                        // The WebSocket's host is updated only when it differs from the hotspot
                        // address.
                        ServerIpHolder.INSTANCE.updateIp( IpConfigManager.HOTSPOT_IP )

                    // Stage 0 does not wait for the view model: it saves device type 1 and moves
                    // to the upgrade reminder with the entered credentials, a fixed version and
                    // the reminder flag set to true.
                    App.getInstance().saveLastConnectedDeviceType(1)
                    AppLog.d("DeviceConnectFragment", "ssid: ${viewModel.getSsid().get()}")
                    val bundle = Bundle().apply {
                        putString("ssid", viewModel.getSsid().get())
                        putString("psd", viewModel.getPassword().get())
                        putString("version", "1.3.26")
                        putParcelable("fwVersion", FwVersion(1, 3, 26, 1))
                        putBoolean(
                            BundleKeys.Args.getReminderFlagKey(),
                            true
                        )
                    }
                    // Popping non-inclusively to the device search page first removes the
                    // destinations stacked above it before the reminder is pushed.
                    findNavController().popBackStack(R.id.navigation_device_search, false)
                    findNavController().navigate(
                        R.id.navigation_upgrade_reminder,
                        bundle
                    )
                } else {
                    // Other stages hand the message to the view model with the flag true; the AP
                    // path below passes false.
                    viewModel.onWifiMessage(requireContext(), it, true)
                }
            }
        }

        viewModel.apWifiMessages.observe(viewLifecycleOwner) {
            if (it == null || !viewModel.isCurrentMessage(it)) {
                return@observe
            }

            // AP mode always uses the hotspot address.
            it.ip = IpConfigManager.HOTSPOT_IP
            // The device address is forced to the hotspot address whatever the message carried,
            // before the view model sees it.
            ConnectionManager.devIp = IpConfigManager.HOTSPOT_IP

            viewModel.onWifiMessage(requireContext(), it, false)
        }

        // Manual connection: once the phone has joined the device's Wi-Fi, start the WebSocket connection
        AppEventBus.observe(this, 131, Observer<String> {
            if (viewModel.stage.value == 0 &&
                viewModel.connectionResult.value == BLECommunicationResult.ConnectManual &&
                !it.isBlank() &&
                it == viewModel.getSsid().get()
            ) {
                lifecycleScope.launch {
                    ConnectTask(it, this@DeviceConnectFragment)
                }
            }
        })

        // The device rejected the connection
        AppEventBus.observe(this, 136, Observer<Boolean> {
            // Cancels any pending success navigation and ends the current attempt before posting
            // the failure. The close button later maps this failure type to pauseAutoConnect.
            connectJob?.cancel()
            viewModel.endCurrentAttempt()
            viewModel.connectionResult.setValueOnMain(BLECommunicationResult.Failed(BLEErrorType.DeviceRejectConnect))
        })
    }

    /**
     * Both arguments are this fragment's own view model and the fragment itself. Stage 0 goes to
     * the upgrade reminder like the stage-0 Wi-Fi path, but without the version string or the
     * reminder flag. Other stages pop to the device page while the fragment is still added; if
     * that page is not on the back stack, the activity is finished.
     */
    private suspend fun ConnectSuccessNav(
        viewModel: DeviceConnectViewModel,
        deviceConnectFragment: DeviceConnectFragment
    ) {
        if (viewModel.stage.value == 0) {
            val bundle = Bundle().apply {
                putString("ssid", viewModel.getSsid().get())
                putString("psd", viewModel.getPassword().get())
                putParcelable("fwVersion", FwVersion(1, 3, 26, 1))
            }
            deviceConnectFragment.findNavController()
                .popBackStack(R.id.navigation_device_search, false)
            deviceConnectFragment.findNavController().navigate(
                R.id.navigation_upgrade_reminder,
                bundle
            )
        } else {
            if (deviceConnectFragment.isAdded) {
                if (!deviceConnectFragment.findNavController()
                        .popBackStack(R.id.navigation_device, false)
                ) {
                    deviceConnectFragment.requireActivity().finish()
                }
            }
        }
    }

    /**
     * Logs the SSID and starts the view model's WebSocket connection. It is launched in
     * lifecycleScope by the manual-connection observer.
     */
    private suspend fun ConnectTask(
        it: String,
        deviceConnectFragment: DeviceConnectFragment
    ) {
        AppLog.log(
            "DeviceConnectFragment",
            "连接上$it,开始websocket连接!"
        )
        deviceConnectFragment.viewModel.startWebSocketConnect()
    }

    override fun onStart() {
        super.onStart()
        // The dialog is resized on every start, not just the first.
        adjustDialogLayout()
        val currentSsid = WlanUtils.getCurrentSsid(requireContext())
        // Uses the same check as the manual-connection event, but against the phone's current
        // SSID, so the connection starts even when that event was missed while the fragment was
        // stopped.
        if (viewModel.stage.value == 0 &&
            viewModel.connectionResult.value == BLECommunicationResult.ConnectManual &&
            !currentSsid.isBlank() &&
            currentSsid == viewModel.getSsid().get()
        ) {
            lifecycleScope.launch {
                AppLog.log(
                    "DeviceConnectFragment",
                    "进入设备连接页面,开始websocket连接!"
                )
                viewModel.startWebSocketConnect()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The keyboard is hidden even when the view is already gone and the rest is skipped.
        KeyboardHelper.hideForDialog(activity, dialog)
        val currentBinding = _binding
        val window = dialog?.window
        if (currentBinding == null || window == null) {
            return
        }
        val attributes = window.attributes
        // Both the window height and the container are reset to WRAP_CONTENT and a zero minimum,
        // so the next layout measures the natural size in the new configuration before
        // adjustDialogLayout re-applies the floor.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        currentBinding.contentContainer.layoutParams = currentBinding.contentContainer.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        currentBinding.contentContainer.minimumHeight = 0
        currentBinding.contentContainer.requestLayout()
        currentBinding.contentContainer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so the resize runs once per
                    // configuration change. It is also skipped if the view was destroyed in the
                    // meantime.
                    currentBinding.contentContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (_binding != null) {
                        adjustDialogLayout()
                    }
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeUI()

        // Seeds the stage LiveData from the argument; the stage observer then writes the same
        // value back to connectTypeCode.
        viewModel.stage.setValueOnMain(connectTypeCode)

        viewModel.deviceInfo = deviceInfo
        viewModel.bleDevice = deviceInfo?.bleDevice
        deviceInfo?.name?.let {
            viewModel.deviceName = it
        }

        // Holds the model family only when dwarfEcho reports a model, and null otherwise.
        val glassesModel = deviceInfo?.dwarfEcho.takeIf {
            deviceInfo?.dwarfEcho?.hasModel() == true
        }?.model?.family

        val connectionType = deviceInfo?.sourceType
        // The MTU is looked up only for BLE-sourced devices; other sources and a missing bleDevice
        // give null.
        val connectedBleMtu = if (deviceInfo?.sourceType == SourceType.BLE) {
            bleDevice?.let { BleDeviceHelper.getMtu(it) }
        } else {
            null
        }
        val connectedDevice = ConnectedDeviceResolver.resolve(
            connectionType,
            glassesModel,
            connectedBleMtu,
        )
        // The resolved device is stored both app-wide and in the view model.
        App.getInstance().connectedDevice(connectedDevice)
        viewModel.connectedDevice = connectedDevice

        imeController.attach()

        // startDeviceConnect is paired with releaseDeviceConnect in onDestroyView, onDismiss and
        // onDestroy.
        ServiceLocator2.resumeAutoConnectAfterRealManualConnect()
        ServiceLocator2.startDeviceConnect()

        // Runs last, so the observers, the stage, the device info and the IME controller are all
        // in place before any result is emitted.
        viewModel.startConnectFlow(connectTypeCode, true)

        AppLog.log(
            "DeviceConnectFragment",
            "onViewCreated 开始设备连接 type：$connectTypeCode,bleDevice:$bleDevice"
        )
    }

    override fun onDestroyView() {
        // Teardown runs before _binding is cleared, while the IME controller's lambdas can still
        // reach the root.
        connectJob?.cancel()
        viewModel.disconnectAll()
        ServiceLocator2.releaseDeviceConnect()
        imeController.detach()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // disconnectAll and releaseDeviceConnect are called here as well as in onDestroyView and
        // onDismiss, so they run on whichever path comes first. Only this path releases Bluetooth
        // and leaves AppEventBus, and exceptions from unsubscribing are printed rather than
        // thrown.
        viewModel.disconnectAll()
        ServiceLocator2.releaseDeviceConnect()
        viewModel.releaseBluetooth()
        try {
            AppEventBus.unsubscribe(this)
            AppEventBus.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Dismissal also disconnects, without waiting for the view to be destroyed.
        viewModel.disconnectAll()
        ServiceLocator2.releaseDeviceConnect()
        super.onDismiss(dialog)
    }

    override fun onStop() {
        val focusedView = dialog?.window?.decorView?.findFocus()
        // The result is null when nothing is focused or when the focused editor is not an
        // EditText; in that case only the decor view is passed on for hiding.
        val focusedTextView = focusedView?.takeIf(View::onCheckIsTextEditor) as? EditText
        KeyboardHelper.clearFocusAndHide(
            activity,
            focusedTextView,
            dialog?.window?.decorView,
        )
        super.onStop()
    }

    private fun initView() {
        // Throws if the arguments bundle is missing. The connectType integer is mapped through
        // ConnectType.fromInt.
        val args = DeviceConnectFragmentArgs.fromBundle(requireArguments())
        connectTypeCode = args.type
        val info = args.deviceInfo
        deviceInfo = info
        bleDevice = info?.bleDevice
        connectType = ConnectType.fromInt(args.connectType)

        // Sets the initial hint by type code; any value other than 0, 1 or 2 leaves the hint
        // unset.
        if (connectTypeCode == 0) {
            binding.viewModel?.connectHint?.set(ResourceHelper.getString(requireContext(), R.string.connect_ap_46))
        } else if (connectTypeCode == 1) {
            binding.viewModel?.connectHint?.set(
                ResourceHelper.getString(
                    requireContext(),
                    R.string.settings_change_device_31
                )
            )
        } else if (connectTypeCode == 2) {
            binding.viewModel?.connectHint?.set(ResourceHelper.getString(requireContext(), R.string.connect_sta_1))
        }

        binding.closeDialogIcon.setOnClickListener { _ ->
            KeyboardHelper.hideForDialog(activity, dialog)
            // Auto-connect is paused only when the last result was a failure caused by a device
            // rejection, over BLE or otherwise. Every outcome then pops the outer back stack once.
            when (val result = viewModel.connectionResult.value) {
                is BLECommunicationResult.Failed -> {
                    if (result.type is BLEErrorType.DeviceRejectConnectByBLE || result.type is BLEErrorType.DeviceRejectConnect) {
                        ServiceLocator2.pauseAutoConnect()
                    }
                    findNavController().popBackStack()
                }
                else -> {
                    findNavController().popBackStack()
                }
            }

        }

        binding.questionMarkIcon.setOnClickListener { _ ->
            AnalyticsTracker.INSTANCE.logHelpClick("device_connect")
            // The help body depends on isAutoStaMode; when the view model is missing that check is
            // false and the AP text is shown.
            val helpMessageBodyRes = if (
                binding.viewModel?.isAutoStaMode() == true
            ) {
                R.string.connect_sta_15
            } else {
                R.string.connect_ap_52
            }

            val bundle = Bundle().apply {
                putString(BundleKeys.helperTitleKey, getString(R.string.connect_ap_51))
                putString(BundleKeys.helperContentKey, getString(helpMessageBodyRes))
            }
            findNavController().navigate(
                R.id.navigation_helper, bundle
            )
        }
    }

    /**
     * Transport is bluetooth when deviceInfo carries a BLE device and udp otherwise, and a null
     * isAp counts as sta. AP and STA connect types both report manual. Example: a BLE device with
     * isAp true, connectType AUTO and a password error gives bluetooth, ap, auto, failed,
     * pwd_error.
     */
    private fun reportConnectEvent(
        eventResult: String,
        failureReasonCode: String? = null
    ) {
        AnalyticsTracker.INSTANCE.logDeviceConnectionResult(
            if (deviceInfo?.bleDevice != null) "bluetooth" else "udp",
            if (deviceInfo?.isAp == true) "ap" else "sta",
            when (connectType) {
                ConnectType.AUTO -> "auto"
                ConnectType.AP -> "manual"
                ConnectType.STA -> "manual"
            },
            eventResult,
            failureReasonCode
        )
    }
}
