/*
 * Hosts the main screen: a bottom navigation bar drives a NavController, and observers, dialogs
 * and system hooks react to device connection, activation, storage, upgrade and notice state.
 * onCreate registers the state receivers and routes the launch intent. initViews wires navigation,
 * the BLE manager and keyboard tracking. onViewModelReady attaches LiveData observers and starts
 * coroutines that run while the activity is started. Most popups go through the shared
 * DialogQueue, and the handlers that close them usually call showNext to release the next one.
 * Incoming intents are routed by handleIntent, and delayed voice navigation is gated so that only
 * the newest request can run.
 */
package com.belrorel.dwarflab.ui.activity.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Network
import android.net.Uri
import android.net.wifi.WifiManager
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration

import com.clj.fastble.BleManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode
import com.belrorel.dwarflab.data.bean.system.AppNotice
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.ActivityMainBinding
import com.belrorel.dwarflab.entity.ActivateErrorType
import com.belrorel.dwarflab.entity.ActivateStatusType
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.receiver.BluetoothStateReceiver
import com.belrorel.dwarflab.receiver.GPSStateReceiver
import com.belrorel.dwarflab.receiver.WlanStateReceiver
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseUrlWebViewEvent
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseWebViewEvent
import com.belrorel.dwarflab.ui.fragment.dialog.AppUpdateDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.ProductActivateDialog
import com.belrorel.dwarflab.ui.fragment.dialog.HostRefusedDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.SsidChangeDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.NoMoreRemindDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.createCheckBoxDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeState
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.base.BaseVMBActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.lib.listener.OnKeyboardChangedListener

import java.nio.charset.Charset

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.CaptureParamRanges

import unnamed.ActivityCallbackRegistry
import unnamed.ActivityStateHelper
import unnamed.AnalyticsContextProvider2
import unnamed.AppConfig
import unnamed.AppInfo
import unnamed.AppUpgradeHelper
import unnamed.BundleKeys
import unnamed.DialogQueue
import unnamed.DialogQueueUtils
import unnamed.DialogType
import unnamed.AnalyticsProject
import unnamed.AnalyticsTracker
import unnamed.HttpClient
import unnamed.KeyboardVisibilityListener
import unnamed.MainActivityCallback
import unnamed.NetworkChecker
import com.belrorel.dwarflab.ui.activity.main.ObserveConnectionStateJob
import unnamed.PageTracker
import unnamed.RequestGate
import unnamed.ResourceHelper
import unnamed.SessionTokenManager
import com.belrorel.dwarflab.ui.activity.main.SessionWatcherJob
import unnamed.SnackbarHelper
import unnamed.SsidMatcher
import unnamed.TaggedLiveDataRegistry
import com.belrorel.dwarflab.ui.activity.main.UpgradeStateWatcherJob
import unnamed.VoiceFlowLauncher
import unnamed.WindowInsetsHelper
import unnamed.DialogFragmentUtilsKt.dismissDialogByTag
import unnamed.DialogFragmentUtilsKt.dismissDialogSafely
import unnamed.AppLog
import unnamed.ConfigStore
/**
 * The observers share state through these fields. The nullable dialog fields hold the instance now
 * shown, so a repeated trigger can skip it or close it. pendingRunnable and requestGate together
 * track the one delayed voice navigation still outstanding.
 */
class MainActivity : BaseVMBActivity<MainViewModel, ActivityMainBinding>(R.layout.activity_main),
    OnKeyboardChangedListener {
    /**
     * Lets showAppUpdateDialog skip while a dialog is visible. The dialog's buttons clear it
     * through updateAppUpdateDialog(null), and onDestroy dismisses it.
     */
    private var appUpdateDialog : AppUpdateDialog? = null
    /**
     * The last low-storage dialog. It is kept so that a later false lowStorage value can both
     * dismiss it and remove it from the queue.
     */
    private var storageDialog : BaseDialogFragment? = null
    /**
     * The activation dialog currently built, or null. activateStatusLive pushes status updates
     * into it, and dismissActivateDialog clears it.
     */
    private var activateDialog : ProductActivateDialog? = null
    /**
     * Reused by showModeSnackbar: while it is visible, its text is replaced rather than stacking
     * another snackbar.
     */
    private var snackbar : Snackbar? = null
    /**
     * Assigned in onStart. On devices without NFC the default adapter is null, which turns the
     * dispatch calls in onResume and onPause into no-ops.
     */
    private var nfcAdapter : NfcAdapter? = null
    /**
     * Built in onStart and handed to enableForegroundDispatch in onResume.
     */
    private var nfcPendingIntent : PendingIntent? = null
    /**
     * Assigned in initViews. refreshDeviceState checks isInitialized before reading it.
     */
    internal lateinit var navController: NavController
    /**
     * Unregistered in onDestroy on API 31 and above when it is non-null.
     */
    private var telephonyCallback : TelephonyCallback? = null
    /**
     * Read and written from outside through isMainPageShown and updateMainPageShown. This class
     * only stores it.
     */
    private var mainPageShown = false
    /**
     * Serializes popups. Dialogs are offered through DialogQueueUtils.showDialogIfEnabled with a
     * DialogType, and the code that closes a queued dialog calls showNext to let the next one
     * appear.
     */
    val dialogManager = DialogQueue(this)
    /**
     * Stays true until the first destination change is handled, so the initial navigation never
     * sends the log-analysis page analytics event.
     */
    private var firstNavigation = true
    /**
     * Set when the show animation starts and when the hide animation ends, so it follows the bar's
     * real visibility rather than the requested one.
     */
    private var navBarVisible = true
    /**
     * Runs the delayed voice-navigation runnable, so cancelPendingNavigation can remove the
     * runnable from this same handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The single voice navigation waiting to run, or null when none is queued.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Issues request ids. postVoiceNavigation runs its action only when isCurrent and complete
     * accept the id, and cancelPendingNavigation calls newRequest to move past any id still
     * outstanding.
     */
    private val requestGate = RequestGate()

    /**
     * Attaches the observers and jobs. Each observer is bound to this activity as LifecycleOwner,
     * so it stops receiving values once the activity is destroyed.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        // The capture, schedule and dark-frame pages read their parameter ranges from this file.
        lifecycleScope.launch { CaptureParamRanges.preload(this@MainActivity) }
        // repeatOnLifecycle cancels the connection-state job when the activity stops and starts a
        // fresh one each time it is started again, so the job runs only while the activity is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ObserveConnectionStateJob(this@MainActivity).run()
            }
        }

        // Inside this block, hostSlaveBean is ConnectionWsRespHandle's cached bean from the
        // previous update.
        ConnectionWsRespHandle.run {

            // The incoming value is cast to HostSlaveBean; the observable is typed loosely.
            getHostSlaveObservable().observe(this@MainActivity) { value ->
                val bean = value as HostSlaveBean
                // A change counts only when an earlier mode is known and differs. For example,
                // Unknown to Host shows nothing, Host to Slave shows the slave tip, and Host to
                // Host shows nothing.
                val isChanged: Boolean =
                    hostSlaveBean.mode != HostSlaveMode.Unknown
                            && hostSlaveBean.mode != bean.mode
                // Tips appear only while the device page is the recorded destination. Changes on
                // other pages pass silently.
                if (isChanged && viewModel.navigationLive.value == R.id.navigation_device) {
                    when (bean.mode) {
                        HostSlaveMode.Host -> {
                            // 主机
                            showHostConnectedTip()
                        }

                        HostSlaveMode.Slave -> {
                            // 从机
                            showSlaveConnectedTip()
                        }

                        else -> {}
                    }
                }

                // The bean is cached after the comparison even when no tip was shown, so the next
                // update is compared with the latest mode.
                hostSlaveBean = bean // 缓存上一次的连接信息
            }
        }

        // The app-wide view model shared by all pages, as opposed to this activity's own
        // viewModel.
        val appViewModel: AppViewModel = App.appViewModel()

        // 监听 WIFI 连接
        appViewModel.phoneWifiStateLive.observe(this) { b: Boolean ->
            val isMobileConnected =
                NetworkChecker.instance().isMobileConnected(App.appContext())
            // Read only for the log line below.
            val mobileNetWork = HttpClient.getMobileNetWork()
            AppLog.log("MainActivity", "WIFI 连接监听 it:${b},isMobileConnected:${isMobileConnected},mobileNetWork:${mobileNetWork}")
            // When phone Wi-Fi connects, both checks run. When it drops, they run in the other
            // order and only if mobile data is connected; otherwise nothing happens.
            if (b) {
                viewModel.mobileNetworkOpen()
                viewModel.checkPhoneWifiState()
            } else {
                if (NetworkChecker.instance().isMobileConnected(App.appContext())) {
                    viewModel.checkPhoneWifiState()
                    viewModel.mobileNetworkOpen()
                }
            }
        }

        // A 300 ms debounce plus distinctUntilChanged turns rapid toggles into one decision. The
        // SSID-change dialog shows only when this flag and the activity view model's flag are both
        // true and the client is not connected; in every other case it is dismissed.
        appViewModel.naviIsUpdatePageLive.asFlow()  // 将 LiveData 转换为 Flow
            .debounce(300)
            .distinctUntilChanged()
            .onEach {
                if (it
                    && viewModel.naviIsUpdatePageLive.value == true
                    && !(App.appViewModel().clientConnectedLive.value as Boolean)
                ) {
                    SsidChangeDialogs.showSsidChangeDialog(this@MainActivity, appViewModel.phoneWifiStateLive.value == true)
                } else {
                    SsidChangeDialogs.dismissSsidChangeDialog(this@MainActivity)
                }
            }
            .launchIn(lifecycleScope)

        // Returning to the foreground re-runs the mobile network switch check. A false value does
        // nothing here.
        appViewModel.isForegroundLive.observe(this) { b: Boolean ->
            AppLog.log("MainActivity", "isForegroundLive_observe it:$b")
            if (b) {
                viewModel.mobileNetworkSwitchOpen()
            }
        }
        appViewModel.deviceNameLive.observe(this) {
        }
        // A false value closes and dequeues any storage dialog. A true value queues a new one only
        // when none is showing, the handler's isStorageLow flag is unset, and the user has not
        // chosen to ignore storage tips.
        @Suppress("UNCHECKED_CAST")
        (DeviceWsResponseHandle.lowStorage as LiveData<Boolean>).observe(this) { b: Boolean ->
            val deviceWsRespHandle = DeviceWsResponseHandle

            if(!b){
                dismissDialogSafely(storageDialog)
                dialogManager.remove(storageDialog)
            }
            if (storageDialog?.dialog?.isShowing != true && !deviceWsRespHandle.isStorageLow) {
                if (b && !AppConfig.isStorageTipIgnored()) {
                    // The dialog's callback advances the queue, so popups waiting behind it are
                    // released when it fires.
                    val dialog = NoMoreRemindDialogs.createNoMoreRemindDialog(this, false) { _ ->
                        dialogManager.showNext()
                    }
                    storageDialog = dialog
                    DialogQueueUtils.showDialogIfEnabled(dialogManager, DialogType.DeviceStorage, dialog, null)
                }
            }
        }

        //Init Activate
        appViewModel.activateStatusLive.observe(this) {
            // Activation info is fetched only while the status is IDLE and no info is cached yet.
            // This keeps repeated IDLE values from refetching.
            if (ActivateStatusType.IDLE == it && viewModel.getActivateInfo() == null) {
                viewModel.getDeviceActivateInfo()
            }
        }

        // Null values, and values that arrive after destroy, are dropped. Until the view model
        // holds upgrade info, the bean is parked with setPendingUpgrade; after that it is shown at
        // once.
        appViewModel.upgradeInfoLive.observe(this) { upgradeInfo: AppUpgradeBean?
            ->
            if (this@MainActivity.isDestroyed) return@observe
            if (upgradeInfo == null) return@observe
            if (!viewModel.hasUpgradeInfo()) {
                viewModel.setPendingUpgrade(upgradeInfo)
            } else {
                showAppUpdateDialog(upgradeInfo)
            }
        }

        viewModel.apply {
            // When the upgrade state is marked read, the view model's stored upgradeInfo is shown.
            // If no info is stored, nothing is shown.
            upgradeNewStateLive.observe(this@MainActivity) { isRead: Boolean? ->
                // 监听升级状态信息
                if (isRead == true) {
                    val info = upgradeInfo
                    if (info != null) {
                        showAppUpdateDialog(info)
                    }
                }
            }
            // Notices go through showNotice, which queues them as AppNotice dialogs.
            noticeInfoLive.observe(this@MainActivity) { this@MainActivity.showNotice(it) }

            // Adds or removes the red badge on the settings tab so it follows the view model flag.
            settingsRedTipLive.observe(this@MainActivity) { showSettingsBadge ->
                if (showSettingsBadge) {
                    showSettingsBadge()
                } else {
                    binding.navView.removeBadge(R.id.navigation_settings)
                }
            }

            naviIsUpdatePageLive.observe(this@MainActivity) {
            }

            // Shows or hides the bar with the slide animations below.
            navBarVisibleLive.observe(this@MainActivity) { visible ->
                if (visible) {
                    showNavBar()
                } else {
                    hideNavBar()
                }
            }

            // Requires both a true value and a connected client. showActivateDialog repeats the
            // connection check itself.
            showActivateLive.observe(this@MainActivity) {
                if ((App.appViewModel().clientConnectedLive.value as Boolean) && it) {
                    showActivateDialog()
                }
            }

            // Pushes every status, with the current activation code, into the open dialog if there
            // is one. On SUCCESS it also clears any error dialog and copies success into the
            // app-wide status.
            activateStatusLive.observe(this@MainActivity) {
                activateDialog?.updateUi(it, getActivateCode())
                if (it == ActivateStatusType.SUCCESS) {
                    onActivateSuccess()
                }
            }

            // Null means there is no error. Both buttons reset the value to null, so the same
            // error can be raised again later. The tag lookup keeps a second error dialog from
            // stacking on one already shown.
            activateErrorLive.observe(this@MainActivity) {
                if (it == null) return@observe
                val fm = supportFragmentManager
                val tag = "ActivateErrorDialog"
                if (fm.findFragmentByTag(tag) is CommonDialog) {
                    return@observe
                }
                // This dialog is shown directly on the fragment manager, not through the queue.
                // For the left button, NET opens the helper page with network guidance, EXIT
                // resets activation, and both close the activation dialog; other types only close
                // this dialog.
                createTwoButtonDialog(
                    title = ResourceHelper.getString(this@MainActivity, it.title),
                    leftContent = ResourceHelper.getString(
                        this@MainActivity, it.negative
                    ),
                    leftOnClick = { dialog ->
                        when (it) {
                            ActivateErrorType.NET -> {
                                val bundle = Bundle().apply {
                                    putString(
                                        BundleKeys.keyHelperTitle(),
                                        getString(R.string.settings_51)
                                    )
                                    putString(BundleKeys.keyHelperContent(), getString(R.string.settings_38))
                                    putBoolean(BundleKeys.keyHelperOption(), false)
                                }
                                navController.navigate(R.id.navigation_helper, bundle)
                                dismissActivateDialog()
                            }

                            ActivateErrorType.EXIT -> {
                                viewModel.resetActivateState()
                                dismissActivateDialog()
                            }

                            else -> {}
                        }
                        activateErrorLive.value = null
                        dialogManager.showNext()
                        dialog.dismiss()
                    },
                    rightContent = ResourceHelper.getString(this@MainActivity, it.positive),
                    rightOnClick = { dialog ->
                        activateErrorLive.value = null
                        dialogManager.showNext()
                        dialog.dismiss()
                    }).show(fm, tag)
            }
        }

        // Registers an observer under the numeric key 136. On each event, a host-refused dialog
        // appears unless the current page is the device connect page.
        TaggedLiveDataRegistry.observe2(
            this,
            136,
            Observer<Any> { _ ->
                // 不在设备连接页时提示
                if (viewModel.navigationLive.value != R.id.navigation_device_connect) {
                    HostRefusedDialogs.showHostRefused(this, false)
                }
            },
            false
        )

        // 启动升级状态协程
        startCoordinators()

    }

    fun onUpgradeEventHandled(event: MultiUpgradeCoordinator.Event) {
        // 暂无 UI 处理
    }

    /**
     * Wires the bottom bar to the NavController and keeps its checked item in sync with
     * destinations. It also configures the BLE manager and keyboard tracking, and observes a flag
     * that other pages can set to reopen the activation dialog.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val navView: BottomNavigationView = binding.navView
        // A null tint list makes the menu icons keep their own colors.
        navView.setItemIconTintList(null)

        navController = findNavController(R.id.nav_host_fragment_activity_main)
        AppBarConfiguration(
            setOf(
                R.id.navigation_album, R.id.navigation_device, R.id.navigation_settings
            ),
            null
        ) { false }
        // Returning false leaves the tapped item unselected, and true keeps it selected. The
        // photonverse item opens a web view in another activity instead of navigating. Reselecting
        // the current destination returns early, so its fragment is not recreated.
        navView.setOnItemSelectedListener { item ->
            try {
                val graph = navController.graph
                if (graph == null) {
                    AppLog.log("MainActivity", "\u26a0\ufe0f Navigation graph is null, skip navigation")
                    return@setOnItemSelectedListener false
                }
                // navigate throws for an id the graph does not contain, so such ids are rejected
                // before the call.
                if (graph.findNode(item.itemId) == null) {
                    AppLog.log("MainActivity", "\u26a0\ufe0f Destination not found for itemId: ${item.itemId}")
                    return@setOnItemSelectedListener false
                }
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == item.itemId) {
                    AppLog.log("MainActivity", "\u26a0\ufe0f Already on destination ${item.itemId}, skip navigation to avoid Fragment recreation")
                    return@setOnItemSelectedListener true
                }
                if (item.itemId == R.id.navigation_photonverse) {
                    NavActivity.startWebView(this, PhotonVerseWebViewEvent::class.java)
                    return@setOnItemSelectedListener true
                }
                navController.navigate(item.itemId)
                true
            } catch (e: Exception) {
                AppLog.log("MainActivity", "\u274c Bottom nav navigation error: ${e.message}")
                false
            }
        }

        // Runs on every destination change, including ones not started from the bar. It briefly
        // disables the bar for pages that have no menu item and rechecks the matching item. It
        // also records the destination in navigationLive and PageTracker, and on the device page
        // it refreshes device info and releases the next queued dialog.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateNavSelection(destination)
            val menu = navView.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item.itemId == destination.id) {
                    item.isChecked = true
                }
            }
            val isOnMainPage = destination.id == R.id.navigation_device
            // Skipped on the very first navigation, so only later visits to the log analysis list
            // are tracked.
            if (!firstNavigation && destination.id == R.id.navigation_log_analysis_list) {
                AnalyticsTracker.INSTANCE.trackEventWithDefaults(
                    "voice_assistant_log_analysis_page_show",
                    AnalyticsContextProvider2.instance.buildUsageContext() as Map<String, Any?>,
                    AnalyticsProject.DEFAULT
                )
            }
            firstNavigation = false
            val nfcName = viewModel.statusLive.value
            val destinationId = destination.id
            AppLog.log("MainActivity", "切換 $destination 頁面 ,nfcName:$nfcName,isOnMainPage:$isOnMainPage,destinationId:$destinationId")
            // Other observers read this value to know the current page: the host/slave tips, NFC
            // routing, the host-refused dialog and refreshDeviceState.
            viewModel.navigationLive.value = destination.id
            PageTracker.onPageChanged(destination.id)
            if (isOnMainPage) {
                refreshDeviceState()
                // Arriving on the device page lets a dialog that waited in the queue appear.
                dialogManager.showNext()
            }
        }
        // Sets up the BLE library with logging on, a reconnect count of 1 at a 5000 ms interval, a
        // 12000 ms connect timeout and an 8000 ms operation timeout.
        BleManager.getInstance().init(application)
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setConnectOverTime(12000)
            .setOperateTimeout(8000)
        windowManager.defaultDisplay
        // The listener reports keyboard changes on the container back to onKeyboardChanged in this
        // activity.
        val viewTreeObserver = binding.container.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                binding.container, this, this
            )
        )
        // Observes only the back stack entry current at this moment. A page that sets this key to
        // true in that entry's saved state reopens the activation dialog.
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            BundleKeys.keyShowActivateDialog()
        )?.observe(this) { show ->
            if (show) {
                showActivateDialog()
            }
        }

        checkMultiWifiSupport()

    }

    override fun isEdgeToEdgeEnabled(): Boolean {
        return false
    }

    /**
     * 执行语音导航命令
     */
    fun executeVoiceCommand(targetName: String, commandType: String) {
        // The floating control hides automatically, and the completion result is ignored.
        VoiceFlowLauncher.navigateWithCallback(targetName, this, commandType, autoHideFloating = true) { _: Boolean ->
        }
    }

    /**
     * Moves requestGate past any outstanding id and removes the queued runnable. It is called from
     * handleIntent, postVoiceNavigation, onPause and onDestroy, so a voice navigation scheduled
     * earlier does not run after a newer intent or a pause.
     */
    private fun cancelPendingNavigation() {
        requestGate.newRequest()
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
    }

    /**
     * Only logs whether Wi-Fi STA concurrency for multi-internet is supported. The API exists from
     * Android 13 (TIRAMISU), so older versions skip it, and any exception is caught and logged.
     */
    private fun checkMultiWifiSupport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                val wifiManager = applicationContext.getSystemService(
                    Context.WIFI_SERVICE
                ) as WifiManager
                //判断是否支持WiFi同时链接多个WiFi网络用于多路径网络传输
                val isMultiWiFi = wifiManager.isStaConcurrencyForMultiInternetSupported
                AppLog.log("MainActivity", "是否支持 同时连接多个 Wi-Fi 网络用于多路径网络传输:${isMultiWiFi}")
            } catch (e: Exception) {
                AppLog.log("MainActivity", "不支持 同时连接多个 Wi-Fi 网络用于多路径网络传输 Exception:${e}")
            }
        }
    }

    /**
     * Routes an intent. A voice target, the device-connect flag and the upload-log flag each
     * return early. Otherwise NFC actions, support-notification extras, and http(s) view or share
     * links are handled, and then a function-type extra may switch tabs. Processed intents are
     * replaced with an empty one, so a later read of getIntent in this instance finds no extras.
     */
    private fun handleIntent(intent: Intent?) {
        // 取消所有待处理的导航任务（防止过时的任务执行）
        cancelPendingNavigation()

        AppLog.log("MainActivity", "handleIntent intent_action:${intent?.action}")

        intent?.let { intent ->
            // 检查是否是跨进程语音导航 Intent
            if (intent.getStringExtra("voice_navigation_target")?.isNotEmpty() == true) {
                // The !! is covered by the isNotEmpty check just above.
                val navTarget = intent.getStringExtra("voice_navigation_target")!!
                // Falls back to "execution" when no command type is supplied.
                val commandType =
                    intent.getStringExtra("voice_navigation_command_type") ?: "execution"

                // 标记 Intent 已处理，防止重复执行
                setIntent(Intent())

                AppLog.log("MainActivity", "收到跨进程语音导航: target=$navTarget, type=$commandType")

                // When a token is present, it must still be valid when the delayed action runs.
                // Without one, only the lifecycle checks apply.
                val requestToken = intent.getStringExtra("voice_navigation_request_token")
                postVoiceNavigation(requestToken) {
                    executeVoiceCommand(navTarget, commandType)
                }
                return
            }

            // 处理设备连接页面跳转标记（用于语音助手等场景）
            if (intent.getBooleanExtra("navigate_to_device_connect", false)) {
                // 标记 Intent 已处理，防止重复执行
                setIntent(Intent())

                // 先关闭可能存在的 ASR 弹窗
                supportFragmentManager.findFragmentByTag("AsrDialog")?.let { existingDialog ->
                    (existingDialog as? DialogFragment)?.dismissAllowingStateLoss()
                }
                // 延迟 300ms 再导航
                Handler(Looper.getMainLooper()).postDelayed({
                    // This delay goes through a new handler and is not tracked by requestGate, so
                    // cancelPendingNavigation does not remove it. navigateToDeviceSearch itself
                    // skips when the search page is already current.
                    navigateToDeviceSearch()
                }, 300)
                return
            }

            // Copies the voice flag, plus the problem and email fields when present, into the page
            // arguments; missing strings are left out rather than stored as null. The local intent
            // still holds the extras after setIntent replaces the activity's intent.
            if (intent.getBooleanExtra("navigate_to_upload_log", false)) {
                val extras = Bundle().apply {
                    putBoolean(
                        "is_voice_triggered",
                        intent.getBooleanExtra("is_voice_triggered", false)
                    )
                    intent.getStringExtra("problem_type")?.let { putString("problem_type", it) }
                    intent.getStringExtra("problem_description")
                        ?.let { putString("problem_description", it) }
                    intent.getStringExtra("user_email")?.let { putString("user_email", it) }
                }
                setIntent(Intent())
                postVoiceNavigation(intent.getStringExtra("voice_navigation_request_token")) {
                    navigateToVoiceUploadLog(extras)
                }
                return
            }


            // 处理设备连接页面跳转标记（用于语音助手等场景）
            if (intent.getBooleanExtra("navigate_to_device_connect", false)) {
                // 标记 Intent 已处理，防止重复执行
                setIntent(Intent())

                // 延迟 300ms 再导航
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateToDeviceSearchOnce()
                }, 300)
                return
            }


            // Tags are read only when the recorded page is device, album or settings. On any other
            // page, or before any destination is recorded, the tag is ignored.
            if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || intent.action == NfcAdapter.ACTION_TAG_DISCOVERED) {
                val tag = intent.getParcelableExtra<Tag?>(NfcAdapter.EXTRA_TAG)
                val rawMsgs =
                    intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                viewModel.navigationLive.value?.let { currentDestId ->
                    when (currentDestId) {
                        R.id.navigation_device -> {
                            readNfcTag(intent)
                        }

                        R.id.navigation_album -> {
                            readNfcTag(intent)
                        }

                        R.id.navigation_settings -> {
                            readNfcTag(intent)
                        }
                    }
                }
            } else if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
                // 点击七鱼通知栏消息 跳转到客服页面
                val bundle = Bundle().apply {
                    putBoolean(BundleKeys.keyFromNotification(), true)
                }
                // Opens the support page with a flag marking it as launched from a notification.
                navController.navigate(R.id.navigation_support, bundle)
            } else if (intent.action == Intent.ACTION_VIEW) {
                val data = intent.data
                // Only http and https links open in the PhotonVerse web view. Other schemes and
                // missing data are ignored.
                if (data != null && (data.scheme == "http" || data.scheme == "https")) {
                    PhotonVerseUrlWebViewEvent.open(this, data.toString())
                }
            } else if (intent.action == Intent.ACTION_SEND) {
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                val data = if (sharedText != null) Uri.parse(sharedText) else null
                if (data != null && (data.scheme == "http" || data.scheme == "https")) {
                    PhotonVerseUrlWebViewEvent.open(this, data.toString())
                }
            }
        }

        // Reached only by intents that did not return early above. The function-type extra picks
        // which tab or page to show.
        intent?.let { intent ->
            intent.getStringExtra(BundleKeys.keyFunctionType())?.let { fnType ->
                val navHostFragment =
                    findNavController(R.id.nav_host_fragment_activity_main)
                // For the album type, the stack is popped back to the album tab if it is there. If
                // the device page is then on top, selecting the album item navigates through the
                // bar listener. The device type, or -1 when absent, is posted for the album page.
                if (fnType == BundleKeys.functionTypeAlbum()) {

                    val deviceType = intent.getIntExtra(BundleKeys.keyDeviceType(), -1)
                    navHostFragment.popBackStack(R.id.navigation_album, false)

                    val currentDest = navHostFragment.currentDestination
                    if (currentDest?.id == R.id.navigation_device) {
                        val navView = findViewById<BottomNavigationView>(R.id.nav_view)
                        navView.selectedItemId = R.id.navigation_album
                    } else {
                        navHostFragment.popBackStack(R.id.navigation_album, false)
                    }
                    App.appViewModel().albumDeviceTypeLive.postValue(deviceType)

                } else if (fnType == BundleKeys.functionTypeDevice()) {
                    // Returns to the device tab and asks the pages to cancel any select-all state.
                    navHostFragment.popBackStack(R.id.navigation_device, false)
                    // 发送取消全选事件
                    App.appViewModel().cancelSelectAllLive.postValue(true)
                } else if (fnType == BundleKeys.functionTypeLogin()) {
                    // 导航到登录页面
                    navHostFragment.navigate(R.id.navigation_login_register)
                }
            }
        }

        // 清空intent，避免重复处理
        setIntent(Intent())
    }

    /**
     * Skips when the search page is already current, so repeated triggers do not stack copies.
     * Failures such as a missing nav host are swallowed.
     */
    private fun navigateToDeviceSearch() {
        try {
            val controller = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
            if (controller.currentDestination?.id == R.id.navigation_device_search) {
                return
            }
            controller.navigate(R.id.navigation_device_search)
        } catch (e: Exception) {
            // 导航失败时忽略
        }
    }

    /**
     * Skips when the upload log page is already current, so repeated voice triggers do not push
     * duplicates. Navigation errors are swallowed.
     */
    private fun navigateToVoiceUploadLog(bundle: Bundle) {
        try {
            val controller = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
            if (controller.currentDestination?.id == R.id.navigation_upload_log) {
                AppLog.log("MainActivity", "already on upload log page, skip duplicate voice navigation")
                return
            }
            controller.navigate(R.id.navigation_upload_log, bundle)
        } catch (e: Exception) {
            // 导航失败时忽略
        }
    }

    /**
     * Same check-then-navigate as navigateToDeviceSearch, but it logs the skipped duplicate.
     */
    private fun navigateToDeviceSearchOnce() {
        try {
            val controller = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
            if (controller.currentDestination?.id == R.id.navigation_device_search) {
                AppLog.log("MainActivity", "already on device search page, skip duplicate navigation")
                return
            }
            controller.navigate(R.id.navigation_device_search)
        } catch (e: Exception) {
            // 导航失败时忽略
        }
    }

    // 目的地不在底部菜单中时，短暂禁用底部导航
    private fun updateNavSelection(destination: NavDestination) {
        val navView = binding.navView
        val menu = navView.menu
        var notInMenu = true
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == destination.id) {
                notInMenu = false
            }
        }
        // For a destination that has no bar item, every view in the bar is disabled and re-enabled
        // 100 ms later on the bar's own queue. Taps on the bar have no effect during that window.
        if (notInMenu) {
            setBottomNavEnabled(false)
            navView.postDelayed({
                setBottomNavEnabled(true)
            }, 100)
        }
    }

    /**
     * Reads the first record of the first NDEF message as a UTF-8 device name. A non-blank name
     * reaches onNfcDeviceRead only if SsidMatcher accepts it against the connection state and
     * current SSID; a blank one shows a message dialog. Missing messages are logged, and failures
     * inside the try, such as an empty record list, are caught and logged.
     */
    private fun readNfcTag(intent: Intent) {
        // 获取 NDEF 消息
        val rawMsgs =
            intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        val msgs: Array<NdefMessage?>? = if (rawMsgs != null) {
            val msgs = arrayOfNulls<NdefMessage>(rawMsgs.size)
            for (i in rawMsgs.indices) {
                msgs[i] = rawMsgs[i] as NdefMessage
            }
            msgs
        } else {
            null
        }
        try {
            if (msgs != null) {

                // NDEF 消息中读取设备名称
                val deviceName =
                    String(msgs[0]!!.records[0].payload, Charset.forName("UTF-8"))
                if (deviceName.isNotBlank()) {
                    if (SsidMatcher.shouldConnect(
                            App.appViewModel().clientConnectedLive.value as Boolean?,
                            App.appViewModel().currentSsidLive.value as String?,
                            deviceName
                        )
                    ) {
                        //与我们设备热点名称匹配成功，尝试连接
                        onNfcDeviceRead(deviceName)
                    }
                } else {
                    // 弹出弹窗，告诉用户NFC 卡中无设备信息，请重新操作！
                    val fm = supportFragmentManager
                    val tag = "NFCConnectTimeoutDialog"
                    // The tag check keeps a second copy from stacking while one is already shown.
                    if (fm.findFragmentByTag(tag) !is CommonDialog) {
                        createMessageButtonDialog(
                            message = getString(R.string.settings_62),
                            buttonText = getString(R.string.action_5),
                            onButtonClick = { dialog -> dialog.dismiss() },
                        )
                            .show(fm, tag)
                    }
                }

                AppLog.log("MainActivity", "readNfcTag deviceName: $deviceName")
            } else {
                AppLog.log("MainActivity", "readNfcTag msgs is NULL !")
            }
        } catch (e: Exception) {
            AppLog.log("MainActivity", "readNfcTag Exception:$e")
        }
    }

    /** 当前在设备页时 手动刷新设备状态 */
    private fun refreshDeviceState() {
        // Prefers the NavController's current destination and falls back to navigationLive only
        // when the controller has none. Device info is refreshed only on the device page.
        if (this::navController.isInitialized) {
            // 获取当前目的地ID（优先从导航控制器获取）
            val currentDestId =
                navController.currentDestination?.id ?: viewModel.navigationLive.value
            if (currentDestId == R.id.navigation_device) {
                viewModel.refreshDeviceInfo()
            }
        }
    }


    /**
     * Schedules the action 300 ms later. When it fires, it proceeds only if its id is still
     * current, the activity is neither finishing nor destroyed and is at least RESUMED,
     * ActivityStateHelper reports it interactive, and any token is valid. complete receives that
     * result and decides whether the action runs. Example: with two intents 100 ms apart, the
     * first runnable is removed and superseded, so only the second navigates.
     */
    private fun postVoiceNavigation(requestToken: String?, action: () -> Unit) {
        cancelPendingNavigation()
        val requestId = requestGate.newRequest()
        val runnable = Runnable {
            if (requestGate.isCurrent(requestId)) {
                pendingRunnable = null
                val allowExecution =
                    !isFinishing &&
                        !isDestroyed &&
                        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        ActivityStateHelper.isInteractive(this) &&
                        (requestToken == null || SessionTokenManager.INSTANCE.isTokenValid(requestToken))

                if (requestGate.complete(requestId, allowExecution)) {
                    action()
                }
            }
        }
        pendingRunnable = runnable
        mainHandler.postDelayed(runnable, 300)
    }

    private fun registerActivityCallback() {
        // Registers a MainActivityCallback wrapping this activity in the shared registry.
        ActivityCallbackRegistry.register(this, MainActivityCallback(this))
    }

    /**
     * Does nothing while a dialog is showing or the client is disconnected. Otherwise it builds a
     * new dialog and offers it to the queue as DeviceActive, where it may wait behind other
     * popups.
     */
    fun showActivateDialog() {
        val dialog = activateDialog
        val isShowing = dialog?.dialog?.isShowing == true
        val isConnected = App.appViewModel().clientConnectedLive.value as Boolean
        AppLog.info("MainActivity", "showActivateDialog isShowing:$isShowing isConnected:$isConnected")
        if (isShowing || !isConnected) {
            return
        }
        // The help listener opens the helper page with the given string resources and closes the
        // activation dialog.
        activateDialog = ProductActivateDialog.newInstance()
            .setHelpListener { titleRes: Int, contentRes: Int ->
                val bundle = Bundle().apply {
                    putString(
                        BundleKeys.keyHelperTitle(),
                        ResourceHelper.getString(this@MainActivity, titleRes)
                    )
                    putString(
                        BundleKeys.keyHelperContent(),
                        ResourceHelper.getString(this@MainActivity, contentRes)
                    )
                    putBoolean(BundleKeys.keyHelperOption(), false)
                }
                navController.navigate(R.id.navigation_helper, bundle)
                dismissActivateDialog()
            }
            .setRetryListener { btn: Boolean ->
                AppLog.log("MainActivity", "激活按钮点击 it:${btn},activateStateLive:${viewModel.activateStatusLive.value}")
                // True is the primary action: after SUCCESS it resets; when disconnected it shows
                // one disconnected notice; with no cached info it refetches and advances the
                // queue; otherwise it starts activation. False: after SUCCESS it resets; while
                // connected and not in FAILURE it raises the EXIT error dialog; otherwise it
                // closes the dialog.
                if (btn) {
                    if (ActivateStatusType.SUCCESS == viewModel.activateStatusLive.value) {
                        this@MainActivity.resetActivation()
                    } else {
                        if (!(App.appViewModel().clientConnectedLive.value as Boolean)) {
                            val fm = supportFragmentManager
                            val tag = "ActivateDeviceDisconnectedDialog"
                            if (fm.findFragmentByTag(tag) !is CommonDialog) {
                                createMessageButtonDialog(
                                    message = ResourceHelper.getString(
                                        this@MainActivity, R.string.camera_astro_103
                                    ),
                                    buttonText = getString(R.string.action_5),
                                    onButtonClick = {
                                        it.dismiss()
                                        dismissActivateDialog()
                                        dialogManager.showNext()
                                    },
                                )
                                    .show(fm, tag)
                            }
                        } else if (viewModel.getActivateInfo() == null) {
                            viewModel.getDeviceActivateInfo(true)
                            dialogManager.showNext()
                        } else {
                            viewModel.startActivate()
                        }
                    }
                } else {
                    val status = viewModel.activateStatusLive.value
                    if (ActivateStatusType.SUCCESS == status) {
                        this@MainActivity.resetActivation()
                    } else {
                        if ((App.appViewModel().clientConnectedLive.value as Boolean) && ActivateStatusType.FAILURE != status) {
                            viewModel.activateErrorLive.value = ActivateErrorType.EXIT
                        } else {
                            dismissActivateDialog()
                        }
                        dialogManager.showNext()
                    }
                }
            }
        activateDialog?.let { DialogQueueUtils.showDialogIfEnabled(dialogManager, DialogType.DeviceActive, it, null) }
    }

    /**
     * Closes the dialog, clears the activation state in the view model and releases the next
     * queued popup, in that order.
     */
    private fun resetActivation() {
        dismissActivateDialog()
        viewModel.resetActivateState()
        dialogManager.showNext()
    }

    /**
     * Closes any error dialog and copies success into the app-wide status, which the
     * activateStatusLive observer in onViewModelReady also sees.
     */
    private fun onActivateSuccess() {
        dismissActivateErrorDialog()
        App.appViewModel().activateStatusLive.value = ActivateStatusType.SUCCESS
    }

    /**
     * Clears the error value as well, so the error observer does not reopen the dialog for the
     * same error.
     */
    private fun dismissActivateErrorDialog() {
        dismissDialogByTag(supportFragmentManager, "ActivateErrorDialog")
        viewModel.activateErrorLive.value = null
    }

    /**
     * Removes the dialog from the queue as well as dismissing it, then forgets it, so the next
     * showActivateDialog builds a fresh instance.
     */
    private fun dismissActivateDialog() {
        dismissDialogSafely(activateDialog)
        dialogManager.remove(activateDialog)
        activateDialog = null
    }

    /**
     * Rechecks the bar item for the current destination and enables NFC foreground dispatch while
     * in front. It also refreshes the device page, releases the next queued dialog and runs any
     * pending view-model tasks.
     */
    override fun onResume() {
        super.onResume()

        // 恢复底部导航选中状态
        try {
            val currentDestination = navController.currentDestination
            if (currentDestination != null) {
                val menu = binding.navView.menu

                // 遍历菜单项，匹配当前目的地 ID
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.itemId == currentDestination.id) {
                        item.isChecked = true
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.log("MainActivity", "onResume sync nav error: ${e.message}")
        }

        // With null filters, every tag is sent to nfcPendingIntent, which targets this activity
        // with SINGLE_TOP. Tags therefore arrive through onNewIntent and handleIntent.
        nfcAdapter?.enableForegroundDispatch(
            this, nfcPendingIntent, null, null
        )
        refreshDeviceState()
        dialogManager.showNext()
        viewModel.checkPendingTasks()
    }

    /**
     * Rebuilds the NFC PendingIntent on every start. Its action is ACTION_TAG_DISCOVERED, one of
     * the two actions handleIntent treats as NFC.
     */
    override fun onStart() {
        super.onStart()
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        val intent = Intent(this, MainActivity::class.java).apply {
            action = NfcAdapter.ACTION_TAG_DISCOVERED
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // Mutable, because the system fills the tag extras into this intent when it dispatches.
        val flags: Int = PendingIntent.FLAG_MUTABLE
        nfcPendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
    }


    /**
     * Runs for each intent delivered to the existing instance, including SINGLE_TOP NFC
     * dispatches.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLog.log("MainActivity", "onNewIntent intent:$intent")
        handleIntent(intent)
    }

    /**
     * Pending voice navigation is cancelled before pausing. Android requires foreground dispatch
     * to be turned off before the activity leaves the foreground.
     */
    override fun onPause() {
        cancelPendingNavigation()
        super.onPause()
        nfcAdapter?.disableForegroundDispatch(this)
    }

    /**
     * Cancels pending navigation, marks the view model inactive, closes the update dialog and
     * empties the queue. It then unregisters the receivers that onCreate registered, and the
     * telephony callback if one is set.
     */
    override fun onDestroy() {
        cancelPendingNavigation()
        viewModel.updateActiveState(false)
        dismissDialogSafely(appUpdateDialog)
        // 清空弹窗队列
        dialogManager.clear()
        appUpdateDialog = null

        BluetoothStateReceiver.unregister(this)
        WlanStateReceiver.unregisterWlanReceiver(this)
        GPSStateReceiver.unregisterGpsReceiver(this)
        telephonyCallback?.let { callback ->
            val telephonyManager =
                (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
            // TelephonyCallback and its unregister call exist only from API 31 (S).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    telephonyManager.unregisterTelephonyCallback(callback)
                } catch (e: Exception) {
                    AppLog.log("MainActivity", "unregisterTelephonyCallback Exception:" + e)
                }
            }
        }
        super.onDestroy()
    }


    private fun showHostConnectedTip() {
        showModeSnackbar(ResourceHelper.getString(this, R.string.connect_host_node_1))
    }

    private fun showSlaveConnectedTip() {
        showModeSnackbar(ResourceHelper.getString(this, R.string.connect_host_node_2))
    }

    /**
     * A visible snackbar is reused by swapping its text. Otherwise SnackbarHelper creates a new
     * one on the container. Nothing is shown while finishing, and exceptions are printed instead
     * of thrown.
     */
    private fun showModeSnackbar(message: String) {
        try {
            if (!isFinishing) {
                if (snackbar?.isShown == true) {
                    snackbar?.setText(message)
                    snackbar?.show()
                    return
                }
                snackbar = SnackbarHelper.show(this, binding.container, message, 0, 16)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the WlanUtils mobile listener registered in onCreate. It resets the timeout
     * counters for the new network and, when no device info is loaded, tries to reconnect the
     * device.
     */
    private fun onMobileNetworkChanged(network: Network?) {
        val latestFwVersion = App.appViewModel().latestFwVersionLive.value
        val mobileNetWork = HttpClient.getMobileNetWork()
        AppLog.log("MainActivity", "移动网络开启 ,绑定Retrofit netWork:${network},latestFwVersion:${latestFwVersion}" + ",mobileNetWork:${mobileNetWork}")
        viewModel.mobileNetworkResetTimeOutTimes(network)

        //移动网络断线重连
        if (App.appViewModel().deviceInfoLive.value == null) {
            viewModel.reConnectDeviceIfNeeded()
        }
    }

    /**
     * Serves as the MultiUpgradeState callback. A null value, or any exception while reading it,
     * counts as not connected.
     */
    private fun isDeviceConnected(): Boolean {
        return runCatching {
            App.appViewModel().deviceOnlineLive.value == true
        }.getOrDefault(false)
    }

    /**
     * Only the keyboard height is published to the view model. A hidden keyboard is reported
     * through the height value passed in.
     */
    override fun onKeyboardChanged(
        isShow: Boolean,
        keyboardHeight: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
        viewModel.getDataLive().value = keyboardHeight
    }

    /**
     * Sets the upgrade-state callback, then matches the status and navigation bar icons to the
     * theme. It registers the receivers that onDestroy unregisters and routes the launch intent
     * the same way onNewIntent routes later ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MultiUpgradeState.INSTANCE.setCallback { isDeviceConnected() }

        // Light bars, which use dark icons, are requested only outside night mode.
        WindowInsetsHelper.setLightStatusBar(window, !WindowInsetsHelper.isNightMode(resources))
        WindowInsetsHelper.setLightNavigationBar(window, !WindowInsetsHelper.isNightMode(resources))

        // 注册蓝牙状态广播接收器
        BluetoothStateReceiver.register(this)
        // 注册WIFI连接状态广播接收器
        WlanStateReceiver.registerWlanReceiver(this)
        // 注册GPS状态广播接收器
        GPSStateReceiver.registerGpsReceiver(this)
        // The listener is invoked with the new mobile network, which may be null.
        WlanUtils.registerMobileChangeListener { network: Network? ->
            onMobileNetworkChanged(network)
        }

        handleIntent(intent)
        PageTracker.init()
        registerActivityCallback()
    }


    /**
     * Makes the bar visible as the animation starts, so it slides back to offset 0 and fades in
     * from wherever hideNavBar left it. The binding is returned only because of apply.
     */
    private fun showNavBar(): ActivityMainBinding = binding.apply {
        navView.animate().translationY(0f).alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    navBarVisible = true
                    binding.navView.visibility = View.VISIBLE
                }
            })
    }

    /**
     * translationYBy moves the bar down by its own height from its current offset, and GONE is set
     * only once the animation ends. Example: a 56 px bar at offset 0 ends at 56 and is then GONE,
     * and showNavBar animates it back to 0.
     */
    private fun hideNavBar(): ActivityMainBinding = binding.apply {
        navView.animate()
            .translationYBy(navView.height.toFloat()).alpha(0f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    navBarVisible = false
                    binding.navView.visibility = View.GONE
                }
            })
    }

    /**
     * Creates the badge on first use and colors it with the error color each time it is shown.
     */
    private fun showSettingsBadge() {
        val badge = binding.navView.getOrCreateBadge(R.id.navigation_settings)
        badge.isVisible = true
        badge.backgroundColor = ResourceHelper.getColor(this, R.color.dl_color_error)
    }

    /**
     * Skips when the activity is destroyed or finishing, or when the content is missing or blank.
     * A blank title becomes null. The checkbox state lives in a local that both lambdas capture;
     * if it is checked when the button is pressed, the notice is suppressed through the view
     * model.
     */
    private fun showNotice(noticeInfo: AppNotice) {
        if (this.isDestroyed || this.isFinishing) {
            return
        }
        val title = noticeInfo.title?.takeIf { it.isNotBlank() }
        // The elvis return stops here when the content is absent or blank, so no empty dialog is
        // queued.
        val message = noticeInfo.content?.takeIf { it.isNotBlank() } ?: return
        var isOpen = false
        val dialog = createCheckBoxDialog(title = title,
            message = message,
            checkBoxText = getString(R.string.album_39),
            checked = false,
            onCheckChange = { isOpen = it },
            buttonText = getString(R.string.action_29),
            onButtonClick = { dialog ->
                if (isOpen) {
                    this.viewModel.suppressAppNotice(noticeInfo)
                }
                dialog.dismiss()
                dialogManager.showNext()
            })

        DialogQueueUtils.showDialogIfEnabled(dialogManager, DialogType.AppNotice, dialog, null)
    }

    /**
     * A global ignore flag, set by either button, stops all later prompts. For updateType 1, the
     * type is stored under a key per version name, so later type 1 calls for that version return
     * early. Example: with version 2.1 and type 1, 1 is stored under the prefix plus "2.1". A type
     * 2 call still proceeds and overwrites the stored value with 2.
     */
    private fun showAppUpdateDialog(upgradeInfo: AppUpgradeBean) {
        if (ConfigStore.getBoolean(ConfigStore.KEY_APP_UPDATE_IGNORED, false)) {
            return
        }
        val versionName = AppInfo.getVersionName(App.appContext())
        // Only the pair "incoming type 1 and stored type 1" returns here. Any other type is stored
        // below and shown.
        if (upgradeInfo.updateType == 1
            && ConfigStore.getInt(ConfigStore.KEY_APP_UPDATE_TYPE_PREFIX + versionName) == 1
        ) {
            return
        }
        ConfigStore.putInt(ConfigStore.KEY_APP_UPDATE_TYPE_PREFIX + versionName, upgradeInfo.updateType)
        // A dialog that is already visible is kept, although the stored type above has already
        // been updated.
        if (appUpdateDialog?.dialog?.isShowing == true) {
            return
        }
        try {
            appUpdateDialog = AppUpdateDialog.newInstance()
            appUpdateDialog?.let { dialog ->
                dialog.setUpgradeBean(upgradeInfo).setClickListener(object : AppUpdateDialog.OnClickListener {
                    // Both buttons set the ignore flag, so after either choice no update dialog
                    // appears until that setting is cleared. Only cancel advances the queue.
                    override fun onConfirm() {
                        AppUpgradeHelper.goUpgrade(this@MainActivity)
                        ConfigStore.putBoolean(ConfigStore.KEY_APP_UPDATE_IGNORED, true)
                        updateAppUpdateDialog(null)
                    }

                    override fun onCancel() {
                        ConfigStore.putBoolean(ConfigStore.KEY_APP_UPDATE_IGNORED, true)
                        updateAppUpdateDialog(null)
                        getDialogQueue().showNext()
                    }
                })
                DialogQueueUtils.showDialogIfEnabled(dialogManager, DialogType.AppUpdate, dialog, null)
            }
        } catch (e: Exception) {
            AppLog.log("MainActivity", "enqueueAppUpdateDialog Exception:${e.message}")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Disabling a ViewGroup does not disable its children, so every descendant of the bar is
     * toggled one by one.
     */
    private fun setBottomNavEnabled(enable: Boolean) {
        val navView = binding.navView
        // 禁用整个 BottomNavigationView 的所有子 View
        forEachView(navView) { view ->
            view.isEnabled = enable
        }
    }

    /**
     * Applies action depth-first, to the parent before its children.
     */
    private fun forEachView(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                forEachView(view.getChildAt(i), action)
            }
        }
    }

    /**
     * Lets code that holds only the activity advance the queue, for example the update dialog's
     * cancel handler.
     */
    fun getDialogQueue() : DialogQueue {
        return dialogManager
    }

    /**
     * Setting null lets the next showAppUpdateDialog build a new dialog.
     */
    fun updateAppUpdateDialog(dialog: AppUpdateDialog?) {
        this.appUpdateDialog = dialog
    }

    /**
     * Returns to the device page and publishes the name to statusLive. The destination listener
     * logs that value as nfcName.
     */
    fun onNfcDeviceRead(deviceName: String) {
        findNavController(R.id.nav_host_fragment_activity_main)
            .popBackStack(R.id.navigation_device, false)
        viewModel.statusLive.value = deviceName
    }

    fun isMainPageShown(): Boolean {
        return mainPageShown
    }

    fun updateMainPageShown(shown: Boolean) {
        this.mainPageShown = shown
    }

    /**
     * Both jobs share the single coordinator returned by getOrCreate. Each runs only while the
     * activity is started and restarts whenever it is started again.
     */
    private fun startCoordinators() {
        val coordinator = MultiUpgradeCoordinator.getOrCreate()

        // 启动升级协程
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                UpgradeStateWatcherJob(coordinator, this@MainActivity).run()
            }
        }

        // 启动会话状态协程
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionWatcherJob(coordinator, this@MainActivity).run()
            }
        }
    }

    companion object {
        /**
         * A context that is not an activity has no task to launch into, so NEW_TASK is added in
         * that case, as Android requires.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
