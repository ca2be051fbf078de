/*
 * Runs the home page for a connected device: the device card (name, host or node role, battery,
 * storage, Wi-Fi signal, ring and battery indicator lights), the row for the running background
 * task, and the schedule list, with routes to capture, upgrade, device search and other screens.
 * initViews wires the click handlers, the search-result observer, the back-press confirmation and
 * auto-connect, and onViewModelReady then binds views to LiveData and flows from the app-wide view
 * model, the websocket handlers and the device-connect view model. Device search goes through a
 * chain of permission requests chosen by SDK level before it navigates to the search screen. The
 * flags lightingSyncing, masterLockShowing, forceUpdateShowing and backPressConfirmed stop echoed
 * switch changes and repeated popups, dialogs and exits.
 */
package com.belrorel.dwarflab.ui.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.LevelListDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.belrorel.dwarflab.BuildConfig
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle
import com.belrorel.dwarflab.databinding.FragmentHomeBinding
import com.belrorel.dwarflab.entity.ActivateStatusType
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.adapter.ScheduleAdapter
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.ConnectFailedDialog
import com.belrorel.dwarflab.ui.fragment.dialog.FirmwareForceUpdateDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import com.belrorel.dwarflab.ui.widget.NonScrollableLinearLayoutManager
import com.belrorel.dwarflab.ui.widget.RvDividerItemDecoration
import com.belrorel.dwarflab.ui.widget.button.SwitchButton
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.utils.LanguageUtils
import com.hjq.permissions.permission.PermissionLists
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.BubbleTips
import unnamed.DeviceSettingKind
import unnamed.DeviceSettings
import unnamed.DialogQueue
import unnamed.DialogQueueUtils
import unnamed.DialogType
import unnamed.DndController
import unnamed.DndOrigin
import unnamed.HelpCenterUrl
import unnamed.HostNodePopup
import unnamed.LightDndDialogs
import unnamed.LightState
import unnamed.LightingCapability
import unnamed.LocationProvider
import unnamed.LocationUtil
import unnamed.PermissionDescriptions
import unnamed.ServiceLocator2
import unnamed.TopBarHelper
import unnamed.UpgradeRouter
import unnamed.filterNotGranted
import unnamed.getLocationPermissions
import unnamed.getNearbyWifiPermissions
import unnamed.hasDoNotAskAgain
import unnamed.isAllGranted
import unnamed.openPermissionSettings
import unnamed.readSearchResult
import unnamed.requestPermissions
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.IpConfigManager
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.BaseApp
/**
 * The base class provides the viewModel (HomeViewModel) and the binding for fragment_home that
 * every method below reads.
 */
class HomeFragment :
    BaseVMBFragment<HomeViewModel, FragmentHomeBinding>(R.layout.fragment_home) {
    /**
     * Shared with the host activity and assigned first in initViews; onDestroy checks
     * isInitialized because it may run without initViews having run.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * True for three seconds after a first back press; a second press inside that window moves the
     * task to the back instead of showing the toast again.
     */
    private var backPressConfirmed = false
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var attached = false
    /**
     * True while the host-node popup is open and for 300 ms after it closes, so the tap that
     * closes the popup cannot open a new one straight away.
     */
    private var masterLockShowing = false
    /**
     * The force-update dialog last created; its isAdded and isShowing are checked before another
     * one is built, and it is dismissed when the force-update state clears.
     */
    var firmwareUpdateDialog: FirmwareForceUpdateDialog? = null

    /**
     * True only inside updateLightingSwitches, so both switch listeners return at once and a
     * switch changed by code is not sent back to the device as a user request.
     */
    private var lightingSyncing = false
    /**
     * Kept so onDestroyView can dismiss the popup; it is replaced by a new instance each time the
     * host-node item opens it.
     */
    var hostNodePopup: HostNodePopup? = null
    /**
     * Set after a force-update dialog is queued and cleared when its update button is tapped, when
     * the state leaves force update with no firmware version, or through setForceUpdateShowing;
     * while true, further true emissions build no new dialog.
     */
    private var forceUpdateShowing = false
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached by
     * initScheduleList after a view is recreated.
     */
    private val scheduleAdapter = ScheduleAdapter()

    /**
     * Lazy because requireActivity throws until the fragment is attached; first read in initViews.
     */
    private val backPressedDispatcherLazy by lazy {
        requireActivity().onBackPressedDispatcher
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. RESULT_OK opens the location screen with keyFromCapture set,
     * resultCodeSwitchTab selects the second bottom-nav item, and any other code is ignored.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.resultCode
            if (it.resultCode == Activity.RESULT_OK) {
                val bundle = Bundle()
                bundle.putBoolean(BundleKeys.keyFromCapture, true)
                findNavController().navigate(R.id.action_homeFragment_to_locationFragment,
                    bundle)
            } else if (it.resultCode == BundleKeys.resultCodeSwitchTab) {
                // Assumes the host is MainActivity; menu index 1 is the second tab.
                val navView = (activity as MainActivity).binding.navView
                navView.selectedItemId = navView.menu.getItem(1).itemId
            }
        }

    private var fwVersion: FwVersion? = null

    /**
     * Order matters: mainViewModel must be set before the handlers and observers below read it,
     * and initScheduleList must attach the adapter before onViewModelReady pushes schedule data
     * into it.
     */
    override fun initViews() {
        // Scoped to the activity, so this is the same MainViewModel the activity and its other
        // fragments see.
        mainViewModel = ViewModelProvider(context as FragmentActivity)
            .get(MainViewModel::class.java)
        // Lets the screen turn off on the home page, whatever another screen set on the shared
        // window.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.apply {
            TopBarHelper.adjust(itemTopBar, tvTitle, tvHelpCenter)
            // Routes by the task id read at tap time, not by the id shown when the row last
            // changed; ids without a branch do nothing.
            llTask.setOnClickListener {
                val state = SystemIOTaskResponseHandle.readOnlyState.value
                when (state?.taskId) {
                    TaskCenterProto.TaskId.TASK_ID_CAPTURE_CALI_FRAME -> {
                        val param = SystemIOTaskResponseHandle.readOnlyState
                            .value
                            ?.param
                            ?.captureCaliFrameTaskParam
                        // When the task parameter is missing, the list opens with the DARK frame
                        // type and the Tele camera id.
                        val args = HomeFragmentDirections
                            .toCaliFrameList(
                                param?.caliFrameType
                                    ?: CaliFrameType.DARK.value,
                                param?.cameraType
                                    ?: CameraType.Tele.camId
                            )
                        findNavController().navigate(args)
                    }
                    TaskCenterProto.TaskId.TASK_ID_PANORAMA_UPLOAD -> {
                        // Only the user who started the panorama upload may open its task list;
                        // anyone else, including the case with no logged-in user, gets a bubble
                        // tip on the task row.
                        val uid = App.appViewModel().userInfo().value?.first() ?: ""
                        val userId =
                            SystemIOTaskResponseHandle.readOnlyState.value?.param?.panoramaUpload?.userId
                        if (uid == userId) {
                            val albumType = AlbumCreateType.Panorama.ordinal
                            val args = HomeFragmentDirections.toTaskList(albumType)
                            findNavController().navigate(args)
                        } else {
                            // The last value turns 28 dp into pixels, rounded to nearest: at
                            // density 3.0, 28 × 3 + 0.5 = 84.5 truncates to 84 px.
                            BubbleTips
                                .show(
                                    requireContext(),
                                    root,
                                    llTask,
                                    ResourceHelper.getString(requireContext(), R.string.camera_general_155),
                                    0,
                                    (28 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                                )
                        }
                    }
                    // MegaStack and panorama reuse the task-list destination and differ only in
                    // the album type ordinal passed.
                    TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK -> {
                        val albumType = AlbumCreateType.MegaStack.ordinal
                        val args = HomeFragmentDirections.toTaskList(albumType)
                        findNavController().navigate(args)
                    }
                    // The thumbnail task opens the FITS screen on the task's source directory,
                    // with an empty string when the parameter is missing.
                    TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION -> {
                        val srcDir = SystemIOTaskResponseHandle
                            .readOnlyState
                            .value
                            ?.param
                            ?.makeFitsThumbTaskParam
                            ?.srcDir ?: ""
                        val args = HomeFragmentDirections.toAstroFits(srcDir)
                        findNavController().navigate(args)
                    }
                    else -> {}
                }
            }
            // Opens the web screen on a help URL built from the current app locale, with a blank
            // title and a fixed type key.
            tvHelpCenter.setOnClickListener {
                val bundle = Bundle()
                bundle.putString(
                    "extra_url",
                    HelpCenterUrl.build(
                        LanguageUtils.getLocale()
                    )
                )
                bundle.putString("extra_title", "")
                bundle.putString(
                    "extra_type",
                    "KEY_EXTRA_TYPE_APP_CONFIG"
                )
                with(findNavController()) {
                    navigate(R.id.action_homeFragment_to_webFragment, bundle)
                }
            }
            // Title and switch-device icon share one path: a location-services check, then a fresh
            // device search.
            tvTitle.setOnClickListener { confirmAndSearchDevice() }
            ivSwitchDevice.setOnClickListener { confirmAndSearchDevice() }
            // Capture needs an activated device and location permission; an IDLE activation status
            // shows the activate dialog and stops here.
            tvEnterCapture.setOnClickListener {
                AppLog.d("HomeFragment", "进入拍摄界面")
                if (App.appViewModel().activateStatus().value ==
                    ActivateStatusType.IDLE
                ) {
                    (activity as MainActivity).showActivateDialog()
                    return@setOnClickListener
                }
                // enterPhotographyActivity runs only when every location permission is granted; a
                // permanent denial sends the user to settings instead.
                requestLocationPermissions {
                    enterPhotographyActivity()
                }
            }
            // The lighting profile of the current product type decides what a tap does; NONE does
            // nothing, though the switch state still changes on screen.
            swRingIndicator.setOnCheckedChangeListener { _, checked ->
                if (lightingSyncing) return@setOnCheckedChangeListener
                when (lightingProfile()) {
                    LightingCapability.STATEFUL_LIGHTING -> {
                        LightDndDialogs.instance.handleDndRequest(
                            this@HomeFragment,
                            DeviceSettingKind.RING,
                            checked,
                            DndOrigin.HOME
                        )
                        // After handing the request to the DND dialogs, the switches are reset
                        // from the controller's state, so the switch shows the real light state
                        // rather than the tap until the controller changes.
                        updateLightingSwitches(DndController.getLightController().getLightState())
                    }
                    LightingCapability.LEGACY_RGB -> {
                        // rgbState's observer sets isChecked, which fires this listener again; the
                        // equality check stops that echo from sending the same command back.
                        if (checked == DeviceWsResponseHandle.rgbState.value) return@setOnCheckedChangeListener
                        // The choice is saved locally before the command goes to the device.
                        DeviceSettings.saveRingLight(checked)
                        if (checked) {
                            viewModel.turnOnRingLight()
                        } else {
                            viewModel.turnOffRingLight()
                        }
                        // Read at tap time; a null mode is not an error and only skips the slave
                        // step.
                        val mCurrentMode =
                            ConnectionWsRespHandle.getHostSlaveObservable().value
                        // In Slave mode the change is also passed on through setRgbState. A null
                        // mode, or any other mode, skips this step.
                        if (mCurrentMode != null && mCurrentMode.mode == HostSlaveMode.Slave) {
                            DeviceWsResponseHandle.setRgbState(checked)
                        }
                    }
                    LightingCapability.NONE -> Unit
                }
            }

            // Battery indicator counterpart of the ring switch, with the same three profile cases
            // and the same echo and sync guards.
            swBatteryIndicator.setOnCheckedChangeListener { _, checked ->
                if (lightingSyncing) return@setOnCheckedChangeListener
                when (lightingProfile()) {
                    LightingCapability.STATEFUL_LIGHTING -> {
                        LightDndDialogs.instance.handleDndRequest(
                            this@HomeFragment,
                            DeviceSettingKind.BATTERY,
                            checked,
                            DndOrigin.HOME
                        )
                        updateLightingSwitches(DndController.getLightController().getLightState())
                    }
                    LightingCapability.LEGACY_RGB -> {
                        // Same echo guard as the ring switch: a value that already matches
                        // powerIndState is not sent again.
                        if (checked == DeviceWsResponseHandle.powerIndState.value) return@setOnCheckedChangeListener
                        // Saved locally before the device command, as for the ring light.
                        DeviceSettings.saveBatteryLight(checked)
                        if (checked) {
                            viewModel.turnOnBatteryLight()
                        } else {
                            viewModel.turnOffBatteryLight()
                        }
                        val mCurrentMode =
                            ConnectionWsRespHandle.getHostSlaveObservable().value
                        if (mCurrentMode != null && mCurrentMode.mode == HostSlaveMode.Slave) {
                            DeviceWsResponseHandle.setPowerIndState(checked)
                        }
                    }
                    LightingCapability.NONE -> Unit
                }
            }

            // Opens the host-node popup only when none is showing; the item is clickable only when
            // the protocol version supports the host lock.
            itemHostNodeFragmentHome.setOnClickListener {
                AppLog.d("HomeFragment", "itemHostNodeFragmentHome_onClick isMasterLockShowing:${ masterLockShowing},hostSlaveMode:${
                        ConnectionWsRespHandle.getHostSlaveObservable().value}")
                if (masterLockShowing.not()) {
                    val mCurrentMode =
                        ConnectionWsRespHandle.getHostSlaveObservable().value ?: return@setOnClickListener
                    hostNodePopup = HostNodePopup(mCurrentMode, requireContext(), false)
                    masterLockShowing = true
                    // Anchored top-right: x is 28 dp; y is 84 dp plus 16 dp plus the item's
                    // bottom. At density 2.0 that is 56 px across and 168 + 32 + bottom px down.
                    hostNodePopup?.showAtLocation(
                        itemHostNodeFragmentHome,
                        Gravity.TOP or Gravity.RIGHT,
                        (28 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        (84 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() +
                                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() +
                                binding.itemHostNodeFragmentHome.bottom
                    )
                    // Uses the fragment's lifecycleScope, so the flag reset still happens if the
                    // view goes first; onDestroyView's dismiss also reaches here.
                    hostNodePopup?.setOnDismissListener {
                        lifecycleScope.launch {
                            delay(300)
                            masterLockShowing = false
                        }
                    }
                }
            }

            // Navigates only when home is the current destination, so a second tap during the
            // transition does not navigate from the wrong place; navigation errors are only
            // logged.
            rlytScheduleEnter.setOnClickListener {
                try {
                    if (findNavController().currentDestination?.id == R.id.navigation_device) {
                        findNavController().navigate(R.id.action_homeFragment_to_ScheduleFragment)
                    }
                } catch (e: Exception) {
                    AppLog.d("HomeFragment", "rlytScheduleEnter_onClick:${e.message}")
                }
            }
        }

        // Receives the result the device search screen leaves in this entry's saved state. The
        // failure dialog opens only when readSearchResult returns a value and no dialog with the
        // same tag is already showing, so repeated emissions give one dialog.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<String>(BundleKeys.keySearchResult)?.observe(viewLifecycleOwner) { it ->
                AppLog.d("HomeFragment", "navigation_pop_stack_search it:${ it},nfcMsg:${ mainViewModel.statusLive.value},it:${ it}")
                if (readSearchResult(savedStateHandle) != null &&
                    childFragmentManager.findFragmentByTag("ConnectFailedDialogFrag") == null
                ) {
                    ConnectFailedDialog.newInstance()
                        .withContent(ResourceHelper.getString(requireContext(), R.string.settings_62))
                        .show(childFragmentManager, "ConnectFailedDialogFrag")
                }
            }
        }
        initScheduleList()
        // Bound to this fragment as owner, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        backPressedDispatcherLazy.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Example: press at 0 s shows the toast, press at 2 s moves the task back,
                    // press at 4 s shows the toast again.
                    if (backPressConfirmed) {
                        activity?.moveTaskToBack(true)
                    } else {
                        backPressConfirmed = true
                        Toast.makeText(
                            requireContext(),
                            ResourceHelper.getString(requireContext(), R.string.template_52),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Runs on the view's scope, so if the view is destroyed within the three
                        // seconds the flag is never reset.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(3000)
                            backPressConfirmed = false
                        }
                    }
                }
            }
        )
        // Starts the helper's device observation last, after every handler and the back callback
        // are in place.
        startAutoConnect()
    }

    /**
     * Public read-only access to the fragment's view model.
     */
    val homeViewModel: HomeViewModel get() = viewModel

    /**
     * Every observer here uses the view's lifecycle, except the statusLive cleanup in onDestroy,
     * so a recreated view subscribes afresh with no duplicates.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        // The device card follows the link: connected or not, its views, and on a change the
        // device's state is fetched or the device's dialogs and state are cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each return to STARTED builds new watcher instances; they are cancelled whenever the
            // view drops below STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ConnectedViewWatcher(this@HomeFragment).watch() }
                launch { ConnectionStateWatcher(this@HomeFragment).watch() }
            }
        }
        // Relevant only for the stateful lighting profile; updateLightingSwitches returns at once
        // for the others.
        DndController.getStateLiveData()
            .observe(viewLifecycleOwner) { state ->
                updateLightingSwitches(state)
            }

        // Decides which switches are usable: stateful lighting takes its enabled state from the
        // light controller, legacy RGB enables both, and no lighting disables both.
        App.appViewModel().productType().observe(viewLifecycleOwner) { productType ->
            when (
                DeviceType
                    .getType(productType)
                    .lightingProfile
            ) {
                LightingCapability.STATEFUL_LIGHTING -> updateLightingSwitches(DndController.getLightController().getLightState())
                LightingCapability.LEGACY_RGB -> {
                    binding.swRingIndicator.isEnabled = true
                    binding.swBatteryIndicator.isEnabled = true
                }
                LightingCapability.NONE -> {
                    binding.swRingIndicator.isEnabled = false
                    binding.swBatteryIndicator.isEnabled = false
                }
            }
        }

        // Launched on the fragment's scope but repeated by the view lifecycle, so collection stops
        // below STARTED and a new view starts it again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Combine emits only after each of the three sources has a value, then on any
                // change. A Wi-Fi verification error outranks the socket result; banner shows only
                // while connectionErrorVisible is true.
                combine(
                    App.appViewModel().connectionErrorVisible(),
                    App.appViewModel().socketConnectResult(),
                    App.appViewModel().wifiVerifyResult()
                ) { connectionErrorVisible, socketConnectSuccess, wifiVerifyResult ->
                    Triple(connectionErrorVisible, socketConnectSuccess, wifiVerifyResult)
                }
                    .collect { (connectionErrorVisible, socketConnectSuccess, wifiVerifyResult) ->
                        AppLog.d("HomeFragment", "Triple changed - isConnectionErrorViewVisible:$connectionErrorVisible, " +
                                    "isSocketConnectSuccess:$socketConnectSuccess, " +
                                    "wifiVerifyResult:$wifiVerifyResult")

                        if (connectionErrorVisible) {
                            // Example: visible true, wifiVerifyResult WrongWifi gives home_29
                            // whatever the socket result; visible true, Wi-Fi None, socket
                            // DeviceNeedUnbind gives home_30.
                            if (wifiVerifyResult != BLEErrorType.None) {
                                binding.llConnectionError.visibility = View.VISIBLE
                                binding.tvConnectionError.text = when (wifiVerifyResult) {
                                    BLEErrorType.WrongWifi -> ResourceHelper.getString(
                                        requireContext(),
                                        R.string.home_29
                                    )
                                    BLEErrorType.WifiNeedConnect -> ResourceHelper.getString(
                                        requireContext(),
                                        R.string.connect_32
                                    )
                                    else -> ResourceHelper.getString(requireContext(), R.string.home_31)
                                }
                            } else if (socketConnectSuccess == BLEErrorType.None) {
                                // Both results None: nothing to report, so the banner hides even
                                // while connectionErrorVisible is true.
                                binding.llConnectionError.visibility = View.GONE
                            } else {
                                binding.llConnectionError.visibility = View.VISIBLE
                                binding.tvConnectionError.text = when (socketConnectSuccess) {
                                    BLEErrorType.DeviceNeedUnbind -> ResourceHelper.getString(
                                        requireContext(),
                                        R.string.home_30
                                    )
                                    BLEErrorType.DeviceNeedFactoryReset -> ResourceHelper.getString(
                                        requireContext(),
                                        R.string.home_31
                                    )
                                    else -> ResourceHelper.getString(requireContext(), R.string.home_31)
                                }
                            }
                        } else {
                            binding.llConnectionError.visibility = View.GONE
                        }
                    }
            }
        }

        // Re-checks the firmware only on the change from no version to a version while a reboot is
        // in progress; the field then keeps the latest value, so later non-null emissions do not
        // check again.
        App.appViewModel().fwVersion()
            .observe(viewLifecycleOwner) { version ->
                if (version != null && fwVersion == null) {
                    val isRebooting = App.appViewModel().isRebooting().value ?: false
                    if (isRebooting) {
                        AppLog.d("HomeFragment", "fwVersion refreshed after reconnect, re-check firmware version")
                        viewModel.checkFirmwareVersion()
                    }
                }
                fwVersion = version
            }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A link that is up hides llConnectionError here too; while it is down, the
                // collector above alone decides whether the banner shows and with which text.
                combine(
                    App.appViewModel().socketConnected(),
                    App.appViewModel().onlyProjection(),
                ) { connected, onlyPrj ->
                    Pair(connected, onlyPrj)
                }.collect {
                    AppLog.d("HomeFragment", "observeTwoStates2--->socketConnected: ${it.first}, onlyPrj: ${it.second}")
                    if (it.first) binding.llConnectionError.visibility = View.GONE
                }
            }
        }
        // A null or blank name shows the generic settings_connection_12 title.
        App.appViewModel().deviceName()
            .observe(viewLifecycleOwner) {
                if (it != null && !it.isBlank()) {
                    binding.tvTitle.text = it
                } else {
                    binding.tvTitle.text = getString(
                        R.string.settings_connection_12
                    )
                }
            }

        // A true value shows the dialog once; a false value closes it only when no firmware
        // version is known, and leaves it in place otherwise.
        App.appViewModel().isNeedForceUpdate().observe(viewLifecycleOwner) {
            AppLog.d("HomeFragment", "isNeedForceUpdate_observe it:$it,isShowingForceUpdateDialog:$forceUpdateShowing,isAdded:${firmwareUpdateDialog?.isAdded}")
            // 检查是否需要强制升级
            if (it == true) {
                // 如果强制升级对话框已经在显示或已经添加到FragmentManager中，则不再显示
                if (firmwareUpdateDialog?.isAdded == true ||
                    firmwareUpdateDialog?.dialog?.isShowing == true
                ) {
                    return@observe
                }
                // 检查当前是否已经在显示强制升级对话框
                if (!forceUpdateShowing) {
                    AppLog.d("HomeFragment", "isNeedForceUpdate show!")
                    // Tapping update clears forceUpdateShowing and navigates to the OTA screen
                    // with the device's Wi-Fi details.
                    firmwareUpdateDialog = FirmwareForceUpdateDialog.newInstance()
                        .setOnUpdateClick {
                            navigateToForceUpgrade()
                        }
                    // The dialog goes through the activity's dialog queue as a DeviceUpdate entry,
                    // and showNext asks the queue to show its next dialog.
                    dialogQueue()?.let {
                        DialogQueueUtils.showDialogIfEnabled(it, DialogType.DeviceUpdate, firmwareUpdateDialog, null)
                    }
                    dialogQueue()?.showNext()
                    // Set after the queue call, so any true value that arrives before a reset
                    // returns early.
                    forceUpdateShowing = true
                }
            } else if (App.appViewModel().fwVersion().value == null) { // 不是强制升级状态且没有固件版本信息时关闭对话框
                firmwareUpdateDialog?.dismiss()
                // 更新实际显示状态
                forceUpdateShowing = false
            }
        }
        // Acts only for legacy RGB devices; stateful devices take the switch from DndController
        // instead. A null state counts as off.
        DeviceWsResponseHandle.rgbState.observe(viewLifecycleOwner) { state ->
            if (DeviceType.getType(App.appViewModel().productType().value).lightingProfile !=
                LightingCapability.LEGACY_RGB
            ) {
                return@observe
            }
            // Setting isChecked fires the ring switch listener, where the rgbState equality check
            // keeps it from sending a command.
            binding.itemRingIndicator.isSelected = state == true
            binding.swRingIndicator.isChecked = state == true
            binding.ivRingIndicator.isSelected = state == true
        }
        // Battery counterpart of the rgbState observer, with null also counting as off.
        DeviceWsResponseHandle.powerIndState.observe(viewLifecycleOwner) { state ->
            if (DeviceType.getType(App.appViewModel().productType().value).lightingProfile !=
                LightingCapability.LEGACY_RGB
            ) {
                return@observe
            }
            binding.itemBatteryIndicator.isSelected = state == true
            binding.swBatteryIndicator.isChecked = state == true
            binding.ivBatteryIndicator.isSelected = state == true
        }
        val appViewModel = App.appViewModel()
        // One-shot trigger: the value is reset to false at once so it fires only once, and no
        // search starts while the device reboots.
        appViewModel.startReconnect().observe(viewLifecycleOwner) {
            AppLog.d("HomeFragment", "startReconnect_observe :$it")
            if (it) {
                appViewModel.startReconnect().postValue(false)
                if ((App.appViewModel().isRebooting().value ?: false).not()) {
                    restartDeviceSearch()
                }
            }
        }

        // A non-idle task dims the capture button to 0.4 alpha and disables it; IDLE hides the
        // task row; UNRECOGNIZED keeps the row but hides its arrow. A null state is treated like
        // idle.
        SystemIOTaskResponseHandle
            .readOnlyState
            .observe(
                viewLifecycleOwner
            ) {
                if (it != null) {
                    binding.llTask.visibility =
                        if (it.taskId ==
                            TaskCenterProto.TaskId.TASK_ID_IDLE
                        ) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }

                    binding.ivTaskCenterArrow.visibility =
                        if (it.taskId ==
                            TaskCenterProto.TaskId.UNRECOGNIZED
                        ) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    binding.llEnterCapture.alpha =
                        if (it.taskId ==
                            TaskCenterProto.TaskId.TASK_ID_IDLE
                        ) {
                            1.0f
                        } else {
                            0.4f
                        }
                    binding.tvEnterCapture.isEnabled =
                        it.taskId == TaskCenterProto.TaskId.TASK_ID_IDLE
                    when (it.taskId) {
                        TaskCenterProto.TaskId.TASK_ID_PANORAMA_UPLOAD -> {
                            // A panorama upload that is stopping shows camera_general_154; any
                            // other state shows camera_general_141.
                            val id =
                                if (it
                                        .state
                                        .baseState ==
                                    NotifyProto.OperationState.OPERATION_STATE_STOPPING
                                ) {
                                    R.string.camera_general_154
                                } else {
                                    R.string.camera_general_141
                                }
                            binding.tvTask.text =
                                ResourceHelper.getString(
                                    requireContext(),
                                    id
                                )
                        }

                        TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK -> {
                            binding.tvTask.text =
                                ResourceHelper.getString(
                                    requireContext(),
                                    R.string.camera_general_151
                                )
                        }

                        TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION -> {
                            binding.tvTask.text =
                                ResourceHelper.getString(
                                    requireContext(),
                                    R.string.camera_general_152
                                )
                        }

                        TaskCenterProto.TaskId.TASK_ID_CAPTURE_CALI_FRAME -> {
                            binding.tvTask.text =
                                ResourceHelper.getString(
                                    requireContext(),
                                    R.string.camera_astro_330
                                )
                        }

                        else -> {
                            binding.tvTask.text =
                                ResourceHelper.getString(
                                    requireContext(),
                                    R.string.camera_general_150
                                )
                        }
                    }
                } else {
                    // With no state at all, capture is enabled as when idle; the arrow is left as
                    // it was.
                    binding.llTask.visibility = View.GONE
                    binding.llEnterCapture.alpha = 1.0f
                    binding.tvEnterCapture.isEnabled = true
                }
            }
        // Sets the device image from the product type, and stores the auto-calibration flag from
        // the protocol version, passing whether the product type is 1. Without a protocol version
        // the stored flag is left unchanged.
        App.appViewModel().productType().observe(viewLifecycleOwner) {
            val currentImgRefId =
                DeviceType.getType(it).imgHomeConnectedDevice
            binding.ivConnectedDevice.setImageResource(currentImgRefId)

            val protocolVersion = App.appViewModel().protocolVersion().value

            protocolVersion?.let {
                if (it.isSupportAutoCalibrationSet(1 == App.appViewModel().productType().value)) {
                    ConfigStore.putBoolean(BundleKeys.keyAutoCalibration, true)
                } else {
                    ConfigStore.putBoolean(BundleKeys.keyAutoCalibration, false)
                }
            }
        }

        // A device name handed over by MainViewModel, such as from NFC, starts a search aimed at
        // that name; blank or null values are ignored.
        mainViewModel.statusLive.observe(viewLifecycleOwner) {
            if (it != null && !it.isBlank()) {
                AppLog.d("HomeFragment", "nfcMessage_observe  deviceName:$it")
                // Cleared before the search starts so the same name is not handled twice, such as
                // when the view is recreated and the observer gets the last value again.
                mainViewModel.statusLive.value = null
                startDeviceSearch(it)
            }
        }

        /** 当前设备主从关系 */
        ConnectionWsRespHandle
            .getHostSlaveObservable()
            .observe(
                viewLifecycleOwner
            ) { bean ->
                context?.run {
                    // Host mode shows home_6 with the host icon; every other mode, including
                    // Slave, shows home_7 with the node icon. Skipped while detached.
                    val resultText =
                        when (bean.mode) {
                            HostSlaveMode.Host -> ResourceHelper.getString(this, R.string.home_6)
                            else -> ResourceHelper.getString(this, R.string.home_7)
                        }
                    binding.tvHostNodeFragmentHome.text = resultText
                    binding.ivHostNode.setImageDrawable(
                        ResourceHelper.getDrawable(
                            this,
                            if (bean.mode ==
                                HostSlaveMode
                                    .Host
                            ) {
                                R.drawable.icon_device_dwarf_host
                            } else {
                                R.drawable.icon_device_dwarf_node
                            }
                        )
                    )
                }
            }
        App.appViewModel().homeNavigateEvent().observe(
            viewLifecycleOwner,
            Observer {
                // Value 1 leads to the upgrade flow and 0 to the location screen; other values do
                // nothing.
                when (it) {
                    1 -> {
                        // A multi-OTA product whose device is busy gets only a message dialog; the
                        // tag lookup keeps it to one such dialog at a time.
                        if (UpgradeRouter.isMultiOtaCode(
                                App.appViewModel().productType().value ?: 0
                            ) &&
                            UpgradeRouter.isDeviceBusy()
                        ) {
                            val tag = CommonDialog::class.java.canonicalName
                            val commonDialog =
                                childFragmentManager.findFragmentByTag(tag)

                            if (commonDialog is CommonDialog) {
                                return@Observer
                            }
                            createMessageButtonDialog(
                                ResourceHelper.getString(requireContext(), R.string.settings_firmware_73),
                                ResourceHelper.getString(requireContext(), R.string.action_5)
                            ).show(childFragmentManager, tag)
                        } else {
                            // Wi-Fi details for the upgrade screen: saved SSID, or the phone's
                            // current one, and the saved password, both replaced by the device
                            // info when it exists.
                            val bundle = Bundle()
                            var ssid =
                                App.appViewModel().deviceSsid().value ?: WlanUtils.getCurrentSsid(requireContext())
                            var defaultSsidPwd =
                                App.appViewModel().deviceSsidPwd().value
                            val deviceInfo =
                                App.appViewModel().deviceInfo().value
                            if (deviceInfo != null) {
                                // Mode 0 uses the device's own name and password; any other mode
                                // uses the station Wi-Fi name and password.
                                if (deviceInfo.wifiConnectedMode == 0) {
                                    ssid = deviceInfo.deviceName
                                    defaultSsidPwd = deviceInfo.devicePwd
                                } else {
                                    ssid = deviceInfo.staWifiName
                                    defaultSsidPwd = deviceInfo.staWifiPwd
                                }
                            }
                            bundle.putString("ssid", ssid)
                            bundle.putString("psd", defaultSsidPwd)
                            // Multi-OTA products open the multi-OTA screen with the Wi-Fi bundle,
                            // single-top so a repeat event does not stack a second copy; others
                            // take the plain upgrade action without the bundle.
                            if (UpgradeRouter
                                    .isMultiOtaCode(
                                        App.appViewModel().productType().value ?: 1
                                    )
                            ) {
                                findNavController().navigate(
                                    R.id.navigation_multi_ota_upgrade,
                                    bundle,
                                    navOptions {
                                        launchSingleTop = true
                                    }
                                )
                            } else {
                                findNavController().navigate(
                                    R.id.action_homeFragment_to_upgradeFragment
                                )
                            }
                        }
                    }

                    0 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_locationFragment)
                    }

                    else -> {}
                }
            }
        )
        App.appViewModel().wifiSignalLevel().observe(viewLifecycleOwner) {
            // The reported signal level is used only when the device host is the hotspot address.
            // Any other host shows level 4.
            if (ConnectionManager.devIp == IpConfigManager.HOTSPOT_IP) {
                binding.ivWifiSignal.setImageLevel(it)
            } else {
                binding.ivWifiSignal.setImageLevel(4)
            }
        }
        // Opens the location screen each time the value is true; false does nothing.
        App.appViewModel().navigateToLocation()
            .observe(
                viewLifecycleOwner,
                Observer<Boolean> {
                    if (it) {
                        findNavController().navigate(R.id.action_homeFragment_to_locationFragment)
                    }
                }
            )
        // Each battery observer passes only its own value; the other argument takes its default,
        // which reads the other LiveData's current value, so the icon always shows both together.
        DeviceWsResponseHandle.batteryPercentage
            .observe(
                viewLifecycleOwner
            ) { updateBatteryIcon(level = it) }
        DeviceWsResponseHandle.chargingState
            .observe(
                viewLifecycleOwner
            ) { updateBatteryIcon(charging = it?.isCharging ?: false) }

        // A missing storage info or size hides the storage item.
        DeviceWsResponseHandle.storageInfo
            .observe(viewLifecycleOwner) { info ->
                updateStorageInfo(info?.availableSize)
            }
        // Observed with the view as lifecycle owner, so it is removed when the view is destroyed.
        App.appViewModel().protocolVersion()
            .observe(
                viewLifecycleOwner
            ) {
                // Host-lock support makes the host-node item a tappable control with an expand
                // icon and hides the plain role and Wi-Fi labels; without it the item is static
                // and the labels show.
                if (it != null) {
                    if (it.isSupportHostLock()) {
                        binding.itemHostNodeFragmentHome.isClickable = true
                        binding.itemHostNodeFragmentHome.setBackgroundResource(
                            R.drawable.bg_master_slave_control
                        )
                        binding.tvHostNodeFragmentHome.visibility = View.GONE
                        binding.ivHostExplainExpand.visibility = View.VISIBLE
                        binding.tvWifiConnectStatus.visibility = View.GONE
                    } else {
                        binding.itemHostNodeFragmentHome.isClickable = false
                        binding.itemHostNodeFragmentHome.background = null
                        binding.tvHostNodeFragmentHome.visibility = View.VISIBLE
                        binding.ivHostExplainExpand.visibility = View.GONE
                        binding.tvWifiConnectStatus.visibility = View.VISIBLE
                    }
                    if (BuildConfig.DEBUG) {
                        AppEventBus.post(154, false)
                    }
                }
            }
        // Refreshes the activation info on every change; the IDLE label on the capture button
        // matches the tap handler, which shows the activate dialog in that state.
        App.appViewModel().activateStatus().observe(viewLifecycleOwner) {
            mainViewModel.getDeviceActivateInfo()
            if (ActivateStatusType
                    .IDLE ==
                it
            ) {
                binding.tvEnterCapture.text =
                    ResourceHelper.getString(requireContext(), R.string.settings_25)
            } else {
                binding.tvEnterCapture.text =
                    ResourceHelper.getString(requireContext(), R.string.home_9)
            }
        }
        // The lottie animation comes from the device type's unconnected resource.
        viewModel.deviceType().observe(
            viewLifecycleOwner
        ) {
            binding.lavDevice.setAnimation(it.unconnectedLottieResId)
        }
        // Single-schedule changes go through the adapter's updateSchedule, while scheduleList
        // below replaces the whole list.
        viewModel.scheduleChanged().observe(
            viewLifecycleOwner
        ) {
            scheduleAdapter.updateSchedule(it)
        }

        // An empty list hides both the divider line and the list; otherwise every row is rebound.
        viewModel.scheduleList().observe(
            viewLifecycleOwner,
            Observer { list ->
                binding.viewLine.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                binding.rvSchedule.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE

                scheduleAdapter.items = list
                scheduleAdapter.notifyDataSetChanged()
            }
        )

        // Called last so BLE result handling starts after the view observers.
        observeBleCommunication()
    }

    /**
     * 强制升级对话框点击升级后，携带设备 Wi-Fi 信息跳转到升级页面
     */
    private fun navigateToForceUpgrade() {
        // Clears forceUpdateShowing before leaving so a later force-update state can show a new
        // dialog. Needs a firmware version, as the non-null assertions throw otherwise. Password
        // priority, lowest first: the firmware default for the product type, then the saved
        // password, then the device info, which also replaces the SSID.
        forceUpdateShowing = false
        val version = App.appViewModel().fwVersion().value!!
        var defaultSsidPwd: String? =
            version.getDefaultSsidPwd(App.appViewModel().productType().value ?: 1)
        var ssid = App.appViewModel().deviceSsid().value ?: WlanUtils.getCurrentSsid(requireContext())
        val savedPwd = App.appViewModel().deviceSsidPwd().value
        if (savedPwd != null) {
            defaultSsidPwd = savedPwd
        }
        val deviceInfo = App.appViewModel().deviceInfo().value
        if (deviceInfo != null) {
            if (deviceInfo.wifiConnectedMode == 0) {
                ssid = deviceInfo.deviceName
                defaultSsidPwd = deviceInfo.devicePwd
            } else {
                ssid = deviceInfo.staWifiName
                defaultSsidPwd = deviceInfo.staWifiPwd
            }
        }
        val bundle = Bundle()
        bundle.putBoolean(BundleKeys.keyForceUpdate, true)
        bundle.putString("ssid", ssid)
        bundle.putString("psd", defaultSsidPwd)
        bundle.putParcelable("fwVersion", App.appViewModel().fwVersion().value!!)
        findNavController().navigate(
            UpgradeRouter.getOtaNavigationId(
                App.appViewModel().productType().value ?: 1
            ),
            bundle,
            navOptions {
                launchSingleTop = true
            }
        )
    }

    /**
     * No-op unless the product uses stateful lighting. The flag around the changes makes both
     * switch listeners return early, so this sync is not taken as a user request.
     */
    fun updateLightingSwitches(state: LightState) {
        if (lightingProfile() != LightingCapability.STATEFUL_LIGHTING) return
        lightingSyncing = true
        bindSwitchState(state, binding.swRingIndicator, state.isRingOn)
        bindSwitchState(state, binding.swBatteryIndicator, state.isBatteryOn)
        binding.itemRingIndicator.isSelected = state.isRingOn == true
        binding.ivRingIndicator.isSelected = state.isRingOn == true
        binding.ivBatteryIndicator.isSelected = state.isBatteryOn == true
        binding.itemBatteryIndicator.isSelected = state.isBatteryOn == true
        lightingSyncing = false
    }

    /**
     * The checked argument is nullable; null counts as off.
     */
    private fun bindSwitchState(
        state: LightState,
        button: SwitchButton,
        checked: Boolean?
    ) {
        // The button is enabled before toggling and then set from state.isEnabled, so its final
        // enabled state always comes from the lighting state, whatever it was before.
        button.isEnabled = true
        // Toggles only when the state differs, so a switch already in place is not changed.
        if (button.isChecked != (checked == true)) {
            button.toggle(false)
        }
        button.isEnabled = state.isEnabled
    }

    /**
     * Reads the product type at call time, so the result follows the connected device; a null type
     * is passed on to DeviceType.getType as is.
     */
    fun lightingProfile(): LightingCapability =
        DeviceType.getType(App.appViewModel().productType().value).lightingProfile

    /**
     * observeBleCommunication calls these hooks for the matching results.
     */
    fun onWaitingWebSocket() {
    }

    fun onAutoConnectSuccess() {
    }

    fun onAutoConnectLoading() {
    }

    fun onManualConnectRequired() {
    }

    fun onAutoConnectFailed(msg: String) {
    }

    /**
     * Forwards the outcome to the helper's event report; success passes no reason code.
     */
    fun reportAutoConnectResult(eventResult: String, failureReasonCode: String? = null) {
        ServiceLocator2.helper.reportEvent(eventResult, failureReasonCode)
    }

    /**
     * Every terminal BLE result, success or failure, is both reported and recorded through the
     * helper before the matching hook runs; Loading, WaitingConnectWebSocket and WaitingReset are
     * neither reported nor recorded.
     */
    fun observeBleCommunication() {
        deviceConnectViewModel()
            .connectionResult
            .observe(viewLifecycleOwner) {
                AppLog.d("HomeFragment", "首页观察 bleCommunicationResult: $it")
                when (it) {
                    BLECommunicationResult.Loading -> {
                        onAutoConnectLoading()
                    }
                    BLECommunicationResult.WaitingConnectWebSocket -> {
                        onWaitingWebSocket()
                    }
                    BLECommunicationResult.Success -> {
                        AppLog.log(
                            "HomeFragment",
                            "蓝牙自动连接停止：连接成功"
                        )
                        reportAutoConnectResult("success")
                        recordBleResult(it)
                        onAutoConnectSuccess()
                    }
                    BLECommunicationResult.ConnectManual -> {
                        AppLog.log(
                            "HomeFragment",
                            "蓝牙自动连接停止：API连接Wi-Fi失败，需要手动连接"
                        )
                        reportAutoConnectResult("failed", "manual_connect_required")
                        recordBleResult(it)
                        onManualConnectRequired()
                    }
                    is BLECommunicationResult.STAConnectFailed -> {
                        AppLog.log(
                            "HomeFragment",
                            "蓝牙自动连接停止：STA WiFi 连接失败收到错误码"
                        )
                        reportAutoConnectResult("failed", "sta_connect_failed")
                        recordBleResult(it)
                        onAutoConnectFailed("STA WiFi 连接失败收到错误码")
                    }
                    BLECommunicationResult.PwdError, BLECommunicationResult.PwdErrorAgain -> {
                        AppLog.log(
                            "HomeFragment",
                            "蓝牙自动连接停止：蓝牙密码错误"
                        )
                        reportAutoConnectResult("failed", "pwd_error")
                        recordBleResult(it)
                        onAutoConnectFailed("蓝牙密码错误, 请在连接页面重新输入")
                    }
                    BLECommunicationResult.STAPwdError -> {
                        AppLog.log(
                            "HomeFragment",
                            "蓝牙自动连接停止：STA WiFi 密码错误"
                        )
                        reportAutoConnectResult("failed", "sta_pwd_error")
                        recordBleResult(it)
                        onAutoConnectFailed("STA WiFi 密码错误")
                    }
                    BLECommunicationResult.WaitingReset -> {
                        // 等待重置
                    }
                    is BLECommunicationResult.Failed -> {
                        // The reason code is the simple class name of the error type, so each
                        // BLEErrorType reports under its own name.
                        reportAutoConnectResult("failed", it.type.javaClass.simpleName)
                        recordBleResult(it)
                        // DeviceRejectConnect and DeviceRejectConnectByBLE share one message;
                        // WebSocketConnection has its own; every other type falls to a general
                        // one.
                        when (it.type) {
                            BLEErrorType.DeviceRejectConnect, BLEErrorType.DeviceRejectConnectByBLE -> {
                                onAutoConnectFailed("设备拒绝连接")
                            }
                            BLEErrorType.WebSocketConnection -> {
                                onAutoConnectFailed("WebSocket 连接失败")
                            }
                            else -> {
                                onAutoConnectFailed("自动连接失败")
                            }
                        }
                    }
                    else -> {}
                }
            }
        // The event with id 131 delivers a Wi-Fi name; connecting resumes only when all four
        // checks hold, so an empty or different name does nothing.
        AppEventBus.observe(viewLifecycleOwner, 131, Observer<String> { ssid ->
            val model = deviceConnectViewModel()
            // 手动连接模式下，收到与目标一致的 Wi-Fi 名称时继续连接
            if (model.stage.value == 0 &&
                model.connectionResult.value == BLECommunicationResult.ConnectManual &&
                !ssid.isBlank() &&
                ssid == model.ssidField.get()
            ) {
                // Runs on the fragment's lifecycleScope, so it is cancelled when the fragment is
                // destroyed, not when its view is.
                lifecycleScope.launch {
                    AutoConnectCoroutine(ssid, model).run()
                }
            }
        })
    }

    /**
     * Passes every result on to the helper, which observeBleCommunication calls for each terminal
     * result.
     */
    fun recordBleResult(result: BLECommunicationResult) {
        ServiceLocator2.helper
            .handleResult(
                result
            )
    }

    /**
     * Taken from the helper rather than a ViewModelProvider, so this screen sees the same
     * connection state the helper drives.
     */
    fun deviceConnectViewModel(): DeviceConnectViewModel = ServiceLocator2.helper.viewModel

    /**
     * Called once per initViews, so a recreated view asks the helper to observe devices again.
     */
    fun startAutoConnect() {
        ServiceLocator2.helper.observeDevices()
    }

    /**
     * Null when the host is not MainActivity; the force-update path then queues nothing.
     */
    private fun dialogQueue(): DialogQueue? =
        (activity as? MainActivity)?.dialogManager

    /**
     * Keeps the attached flag in step with the fragment's attachment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
    }

    /**
     * The size is in whole gigabytes; null hides the item and leaves its text and icon as they
     * were.
     */
    fun updateStorageInfo(remainingGb: Int?) {
        // 根据剩余容量大小显示/隐藏storage视图
        binding.itemMicroSdCardFragmentHome.visibility = if (remainingGb != null) View.VISIBLE else View.GONE

        if (remainingGb != null) {
            // 更新容量显示文本
            binding.tvMicroSdCard.text = "${remainingGb}GB"

            // 根据存储空间大小选择图标
            val iconRes = when {
                // Example: 5 GB shows the warning icon, 6 GB the normal one.
                remainingGb <= 5 -> R.drawable.icon_status_storage_warning // 5GB或以下，显示警告图标
                else -> R.drawable.icon_status_storage_normal // 其他情况，显示正常图标
            }

            binding.ivMicroSdCard.setImageDrawable(ResourceHelper.getDrawable(context, iconRes))
        }
    }

    /**
     * 初始化日程列表
     */
    fun initScheduleList() {
        // 设置日程列表
        binding.rvSchedule.let {
            // The non-scrolling layout manager lets the list sit inside the page's own scrolling.
            val layoutManager = NonScrollableLinearLayoutManager(requireContext())
            it.layoutManager = layoutManager
            val instance = RvDividerItemDecoration(requireContext())
            it.addItemDecoration(instance)
            it.adapter = scheduleAdapter
            // Each item is cast to ScheduleWithTask, so the adapter must hold only that type; the
            // detail screen opens only while home is the current destination.
            scheduleAdapter.setOnItemClickListener { _, _, position ->
                val sid =
                    (
                        scheduleAdapter.items[
                            position
                        ] as ScheduleWithTask
                    ).schedule.schedule_id
                val args = Bundle()
                args.putString(BundleKeys.scheduleIdKey, sid)
                if (findNavController().currentDestination?.id ==
                    R.id.navigation_device
                ) {
                    val action =
                        R.id.action_homeFragment_to_scheduleDetailFragment
                    findNavController().navigate(action, args)
                }
            }
        }
    }

    /**
     * 更新电池图标
     * @param level 电池电量（0-100）
     * @param charging 是否正在充电
     */
    fun updateBatteryIcon(
        level: Int? = DeviceWsResponseHandle.batteryPercentage.value,
        charging: Boolean = DeviceWsResponseHandle.chargingState.value?.isCharging ?: false
    ) {
        // 根据电池电量大小显示/隐藏电池视图
        binding.batClyt.visibility = if (level != null) View.VISIBLE else View.GONE

        // Visibility is set before this return, so a null level hides the battery view without
        // touching the icon.
        if (level == null) return

        val MIN_BATTERY_LEVEL = 0
        val MAX_BATTERY_LEVEL = 100
        // The text shows the raw level while the drawable gets it clamped: 120 shows as 120% with
        // level 100, and -3 shows as -3% with level 0.
        val clampedLevel =
            level.coerceIn(MIN_BATTERY_LEVEL, MAX_BATTERY_LEVEL)

        // 更新电池电量显示文本
        binding.tvBattery.text =
            "$level%"

        // 根据充电状态获取对应的图标资源
        val iconRes =
            when (charging) {
                true -> R.drawable.icon_battery_state_charging_on
                false -> R.drawable.icon_battery_state_charging_off
            }

        // 获取对应的drawable
        val drawable = AppCompatResources.getDrawable(requireContext(), iconRes)

        // mutate gives this drawable its own state, so setting its level does not change other
        // drawables loaded from the same resource.
        val levelListDrawable = drawable?.mutate()
        if (levelListDrawable is LevelListDrawable) {
            levelListDrawable.level = clampedLevel
        }
        // The level is also set on the ImageView, which passes it to the drawable even when it is
        // not a LevelListDrawable.
        binding.ivBattery.setImageDrawable(levelListDrawable)
        binding.ivBattery.setImageLevel(clampedLevel)
    }

    /**
     * 进入拍摄活动并处理返回结果
     */
    fun enterPhotographyActivity() {
        // Records the current SSID as the camera's SSID before capture opens, posting only when
        // they differ.
        if (App.appViewModel().cameraSsid().value != App.appViewModel().currentSsid().value) {
            App.appViewModel().cameraSsid().postValue(App.appViewModel().currentSsid().value)
        }
        val intent =
            Intent(
                requireActivity(),
                CaptureActivity::class.java
            )
        intent.putExtra(
            BundleKeys.extraFromHome,
            true
        )
        // 使用新的ActivityResultLauncher方式启动拍摄活动
        cameraLauncher.launch(intent)
        // postValue lands on the main thread later, so this log may still show the previous camera
        // SSID.
        val cameraSsid = App.appViewModel().cameraSsid().value
        val currentSsid = App.appViewModel().currentSsid().value
        AppLog.d("HomeFragment", "enterPhotographyActivity deviceSSID: $cameraSsid,currentSsid:$currentSsid")
    }

    private fun tryRequestLocation() {
        val location = App.appViewModel().location().value
        // Only an exact 0,0 location counts as default; a null location yields false and triggers
        // no request.
        val isDefaultLocation =
            location?.latitude == 0.0 && location?.longitude == 0.0
        AppLog.d("HomeFragment", "tryRequestLocation: isDefaultLocation=$isDefaultLocation")
        if (isDefaultLocation) {
            AppLog.d("HomeFragment", "tryRequestLocation: 触发位置请求")
            LocationProvider().requestLocation(requireContext())
        }
    }

    fun requestBluetoothPermissions(deviceName: String?) {
        // The view at request time is kept so the callback can tell whether that same view is
        // still the one showing.
        val currentView = view ?: return
        val prefixRationale =
            ResourceHelper.getString(requireContext(), R.string.connect_ap_16)
        val suffixRationale =
            ResourceHelper.getString(requireContext(), R.string.connect_ap_4)
        // Asks for both Bluetooth scan and connect; the callback acts only when all are granted or
        // some are permanently denied, and any other denial does nothing.
        requireActivity().requestPermissions(
            arrayListOf(
                PermissionLists.getBluetoothScanPermission(),
                PermissionLists.getBluetoothConnectPermission()
            ),
            PermissionDescriptions.createPermissionDescription(
                prefixRationale,
                suffixRationale
            )
        ) { permissions ->
            val allGrantedResult = isAllGranted(permissions)
            val hasDenied =
                hasDoNotAskAgain(
                    permissions
                )
            // 此处需要判断是否是 onViewCreated 触发的，getView() 返回的是当前点击事件的 view，而不是 onViewCreated 的 view，需要进行判断过滤
            if (getView() == currentView) {
                if (allGrantedResult) {
                    try {
                        AppLog.d("HomeFragment", "获得权限，开始搜索设备 deviceName:$deviceName")
                        // Starts the search, refreshes discovery and cancels the pending BLE scan
                        // request before opening the search screen with the optional device name.
                        ServiceLocator2.startDeviceSearch()
                        ServiceLocator2
                            .refreshDiscovery()
                        ServiceLocator2
                            .bleAutoConnectManager
                            .cancelScanRequest()
                        val args =
                            HomeFragmentDirections
                                .toDeviceSearch(
                                    0,
                                    deviceName
                                )
                        findNavController().navigate(
                            args
                        )
                    } catch (e: Exception) {
                        // If any step or the navigation throws, the search is released so it is
                        // not left running without its screen.
                        ServiceLocator2.releaseDeviceSearch()
                        AppLog.d("HomeFragment", "跳转到搜索设备页面失败 Exception:${e.message}")
                    }
                } else if (hasDenied) {
                    ToastUtils.show(
                        requireContext(),
                        ResourceHelper.getString(
                            requireContext(),
                            R.string.connect_ap_9
                        )
                    )
                    // Permanent denial shows a toast and opens settings for the permissions still
                    // missing.
                    requireActivity().openPermissionSettings(
                        filterNotGranted(permissions)
                    )
                }
            }
        }
    }

    /**
     * Runs allGranted only when every nearby-Wi-Fi permission is granted and the view is
     * unchanged; a permanent denial goes to settings instead.
     */
    fun requestNearbyPermissions(allGranted: () -> Unit) {
        val currentView = view ?: return
        requireActivity().requestPermissions(
            getNearbyWifiPermissions(),
            PermissionDescriptions.createPermissionDescription(
                ResourceHelper.getString(requireContext(), R.string.settings_72),
                ResourceHelper.getString(requireContext(), R.string.settings_73)
            )
        ) { permissions ->
            val allGrantedResult = isAllGranted(permissions)
            val hasDenied =
                hasDoNotAskAgain(
                    permissions
                )
            if (getView() == currentView) {
                if (allGrantedResult) {
                    allGranted()
                } else if (hasDenied) {
                    ToastUtils.show(
                        requireContext(),
                        ResourceHelper.getString(
                            requireContext(),
                            R.string.settings_71
                        )
                    )
                    requireActivity().openPermissionSettings(
                        filterNotGranted(permissions)
                    )
                }
            }
        }
    }

    /**
     * On full grant a location fix is requested first when the stored location is the 0,0 default,
     * then allGranted runs.
     */
    fun requestLocationPermissions(allGranted: () -> Unit) {
        val currentView = view ?: return
        requireActivity().requestPermissions(
            getLocationPermissions(),
            PermissionDescriptions.createPermissionDescription(
                ResourceHelper.getString(requireContext(), R.string.settings_21),
                ResourceHelper.getString(requireContext(), R.string.settings_22)
            )
        ) { permissions ->
            val allGrantedResult = isAllGranted(permissions)
            val hasDenied =
                hasDoNotAskAgain(
                    permissions
                )
            if (getView() == currentView) {
                if (allGrantedResult) {
                    tryRequestLocation()
                    allGranted()
                } else if (hasDenied) {
                    // 不能使用用户的位置，请前往设置手动启用位置权限以连接Wi-Fi
                    ToastUtils.show(
                        requireContext(),
                        ResourceHelper.getString(
                            requireContext(),
                            R.string.connect_ap_11
                        )
                    )
                    requireActivity().openPermissionSettings(
                        filterNotGranted(permissions)
                    )
                }
            }
        }
    }

    /**
     * Permission chain by SDK level: 33 and up asks nearby Wi-Fi then Bluetooth; 31 and 32 ask
     * Bluetooth only; older versions ask location then Bluetooth. The Bluetooth step always runs
     * last and starts the search.
     */
    fun startDeviceSearch(deviceName: String? = null) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                requestNearbyPermissions { requestBluetoothPermissions(deviceName) }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                // Android 12+ 需要动态申请 BLUETOOTH_SCAN 和 BLUETOOTH_CONNECT 权限
                requestBluetoothPermissions(deviceName)
            }

            else -> {
                requestLocationPermissions { requestBluetoothPermissions(deviceName) }
            }
        }
    }

    /**
     * Clears any pending device name so the statusLive observer does not start a second, named
     * search, then searches with no name.
     */
    fun restartDeviceSearch() {
        mainViewModel.statusLive.value = null
        startDeviceSearch()
    }

    /**
     * Each return to the page clears any internet routing override left by another screen before
     * resuming.
     */
    override fun onResume() {
        super.onResume()
        ProcessNetworkPolicy
            .clearInternetOverrideAndRestore(
                "HomeFragment onResume safety clear"
            )
        viewModel.onPageResume()
        // Discovery and the silent BLE reconnect, stopped in onDestroyView, run again on return.
        ServiceLocator2.restartDiscoveryAndBle()
    }

    /**
     * Removes only observers bound to the fragment itself; those bound to the view's lifecycle go
     * away with the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mainViewModel.isInitialized) {
            mainViewModel.statusLive.removeObservers(this)
        }
    }

    /**
     * Stops discovery and the pending BLE scan before the view is destroyed, and dismisses the
     * popup so it does not outlive its anchor view.
     */
    override fun onDestroyView() {
        ServiceLocator2.refreshDiscovery()
        ServiceLocator2.bleAutoConnectManager.cancelScanRequest()
        super.onDestroyView()
        hostNodePopup?.dismiss()
        hostNodePopup = null
    }

    /**
     * Lets other code set the force-update flag directly.
     */
    fun setForceUpdateShowing(forceUpdateShowing: Boolean) {
        this.forceUpdateShowing = forceUpdateShowing
    }

    /**
     * Lets code in the same module set the popup and back-press flags without going through the
     * UI.
     */
    internal fun setMasterLockShowing(showing: Boolean) { masterLockShowing = showing }

    internal fun setBackPressConfirmed(confirmed: Boolean) { backPressConfirmed = confirmed }

    /**
     * Read-only access to the current force-update dialog and host-node popup.
     */
    fun currentForceUpdateDialog(): FirmwareForceUpdateDialog? {
        return firmwareUpdateDialog
    }

    fun currentHostNodePopup(): HostNodePopup? {
        return hostNodePopup
    }

    /**
     * With location services on, searches at once; otherwise one confirmation dialog is shown,
     * kept to one by its tag, whose right button dismisses it and starts the search and whose left
     * button only dismisses it.
     */
    fun confirmAndSearchDevice() {
        if (LocationUtil.isGpsOpen(requireContext())) {
            restartDeviceSearch()
            return
        }
        val tag = CommonDialog::class.java.canonicalName
        val resultFragment =
            childFragmentManager.findFragmentByTag(tag)

        if (resultFragment is CommonDialog) {
            return
        }
        // 弹窗提示
        val title = ResourceHelper.getString(requireContext(), R.string.connect_ap_60)
        val content = ResourceHelper.getString(requireContext(), R.string.connect_ap_61)
        createTitledTwoButtonDialog(
            title = title,
            message = content,
            leftContent = ResourceHelper.getString(requireContext(), R.string.action_7),
            leftOnClick = {
                it.dismiss()
            },
            rightContent =
                ResourceHelper.getString(
                    requireContext(),
                    R.string.action_29
                ),
            rightOnClick = {
                it.dismiss()
                restartDeviceSearch()
            }
        ).show(childFragmentManager, tag)
    }

    companion object
}
