/*
 * Main-screen ViewModel that ties the device link, device activation, the login session, startup
 * notices, location forwarding, the support-chat unread badge and astro post-processing jobs to
 * LiveData the main activity and its fragments observe. The init block builds mediators over
 * currentNavigation, booleanState and app-wide LiveData in App.appViewModel, binds device traffic
 * to the device IP, opens the WebSocket if it is down, and restores the cached login. loadData
 * registers forever-observers that onCleared removes again. Activation runs as an RxJava chain
 * held in disposables. Upload, polling and download work runs as viewModelScope coroutines
 * recorded in uploadJobs and downloadJobs, whose active entries stop a second launch for the same
 * id.
 */
package com.belrorel.dwarflab.ui.activity.main

import android.location.Location
import android.net.Network
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.activate.ActivateInfo
import com.belrorel.dwarflab.data.bean.activate.ActivateParam
import com.belrorel.dwarflab.data.bean.system.AppNotice
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.sendLocationToDevice
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.http.Api
import com.belrorel.dwarflab.entity.ActivateErrorType
import com.belrorel.dwarflab.entity.ActivateStatusType
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.entity.user_info.toLoginLog
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.data.db.AppDataDB
import com.google.gson.Gson
import com.qiyukf.nimlib.ysf.attach.attachment.YsfAttachment
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.qiyukf.unicorn.api.YSFUserInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.LoginSession
import unnamed.BadgeManager
import unnamed.FirmwareStore
import unnamed.HttpClient
import unnamed.LocationProvider
import unnamed.UserInfoProvider
import unnamed.NetworkManagerHolder
import unnamed.NetworkChecker
import unnamed.LocationUtil
import unnamed.UploadTaskRecord
import unnamed.AnalyticsClientHolder
import unnamed.IpConfigManager
import unnamed.RetrofitManager
import unnamed.MediaSaver
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.ApiResult
import unnamed.checkConnection
import unnamed.serverApi
import unnamed.subscribeIn
import unnamed.subscribeNext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
class MainViewModel : SupportViewModel() {

    /**
     * Guards requestStartupNotice so only one request is in flight; set before the coroutine
     * starts and cleared in its finally block.
     */
    private var noticeRequesting = false
    /**
     * SystemClock.elapsedRealtime() of the last notice request; 0 means none has been made yet,
     * which disables the five-minute throttle.
     */
    private var lastNoticeRequestTime = 0L
    /**
     * Held until takePendingUpgrade hands it out and clears it, so each upgrade bean is consumed
     * at most once.
     */
    private var pendingUpgrade: AppUpgradeBean? = null
    /**
     * Wall-clock millis of the last fallback location request, compared against
     * locationCooldownMs; it is updated before the request is sent, whatever the request's
     * outcome.
     */
    private var lastLocationRequestTime: Long = 0L
    /**
     * Result code of the most recent activation step; each step in startActivation overwrites it,
     * and any nonzero value fails the chain.
     */
    private var activateCode = 0
    /**
     * Device activation data stored by getDeviceActivateInfo; startActivation does nothing while
     * it is null.
     */
    private var activateInfo: ActivateInfo? = null
    /**
     * Only written and read through its setter and getter; nothing else in this class reads it.
     */
    private var autoLocationEnabled = false
    private var taskDetailUpdate: TaskDetailUpdate? = null
    /**
     * Starts on navigation_device. It drives both navigation mediators, and queryPhotoTaskResult
     * reads it to stop polling once the task list page is left.
     */
    private val currentNavigation = MutableLiveData(R.id.navigation_device)
    private val nonStickyEvents = NonStickyLiveData<Any>()
    /**
     * Fed from registry tag 132, where any non-Boolean payload becomes false. While it is true,
     * the navigation bar is hidden on the album page.
     */
    private val booleanState = MutableLiveData(false)
    private val dataLive = MutableLiveData<Int>()
    /**
     * Recomputed from two sources (currentNavigation and booleanState), each of which reads the
     * other's current value.
     */
    private val navigationVisibleLive = MediatorLiveData<Boolean>()
    /**
     * Carries RUNNING when a chain starts, SUCCESS or FAILURE when it ends, and IDLE after
     * resetActivateState.
     */
    val activateStatusLive = MutableLiveData<ActivateStatusType>()
    val activateErrorLive = MutableLiveData<ActivateErrorType?>()
    /**
     * True only when the app-wide canActivateLive is true and the app-wide activation status is
     * IDLE.
     */
    private val activateEnabledLive = MediatorLiveData<Boolean>()
    private val connectedLive = MutableLiveData(false)
    val statusLive = MutableLiveData<String?>()
    // The watermark base-info group index chosen in WaterMaskRoutineInfoView.
    @get:JvmName("downloadStateLiveValue")
    val downloadStateLive = MutableLiveData<Int>()
    /**
     * True on every destination in the list built in init, false on all others.
     */
    private val navigationMatchLive = MediatorLiveData<Boolean>()
    private val taskListLive = MutableLiveData<Pair<PhotoDTO, Int>>()
    private val photoProcessLive = MutableLiveData<PhotoProcessDTO>()
    /**
     * Holds the process list, whether every process has finished, and the original bucket
     * thumbnail URL passed to the polling job.
     */
    private val photoTaskResultLive = MutableLiveData<Triple<List<PhotoProcessDTO>, Boolean, String>>()
    private val finishedPhotoIdLive = MutableLiveData<Long>()
    /**
     * Shared by upload jobs (keyed by taskInfo.id) and polling jobs (keyed by photoId). An entry
     * that is still active blocks a new launch under the same key, and cancelAllUploadTasks
     * cancels both kinds.
     */
    private val uploadJobs = ConcurrentHashMap<Long, Job>()
    /** One bucket upload at a time (MainViewModelUploadAlterTask). */
    internal val operationLock = Mutex()
    /**
     * Receives a notice only after shouldShowAppNotice has accepted it.
     */
    private val noticeLive = NonStickyLiveData<AppNotice>()
    /**
     * Posted true when the first startup notice request ends, whether it succeeded or failed;
     * isStarted reads this.
     */
    private val noticeDoneLive = MutableLiveData(false)
    /**
     * Kept in memory only, so it resets with the ViewModel. Suppression that survives restarts is
     * stored in ConfigStore.
     */
    private val shownNoticeIds = mutableSetOf<String>()
    /**
     * Combines four app-wide sources through updateRedDot into one flag for the settings tab.
     */
    private val redDotLive = MediatorLiveData<Boolean>()

    init {
        AppLog.debug("MainViewModel", "MainViewModel init: ")
        // The destination list must be edited here whenever a page should count as matching; any
        // id not listed yields false.
        navigationMatchLive.addSource(currentNavigation) { navId ->
            navigationMatchLive.value = when (navId) {
                R.id.navigation_device,
                R.id.navigation_album,
                R.id.navigation_post_process_picker,
                R.id.navigation_mega_stack_picker,
                R.id.navigation_astro_fits,
                R.id.navigation_schedule,
                R.id.navigation_schedule_detail,
                R.id.navigation_advanced,
                R.id.navigation_mega_stack_detail,
                R.id.navigation_mega_stacking,
                R.id.navigation_mega_stack_guide,
                R.id.navigation_storage,
                R.id.navigation_language_settings,
                R.id.navigation_temp_settings,
                R.id.navigation_dark_mode,
                R.id.navigation_joystick_control_settings,
                R.id.navigation_preview,
                R.id.navigation_device_name,
                R.id.navigation_device_password,
                R.id.navigation_my_device,
                R.id.imageCorrectionFragment,
                R.id.imageCorrectionFragmentList,
                R.id.imageCorrectionHelperFragment -> true

                else -> false
            }
        }

        // Device and settings always show the bar. The album page shows it unless booleanState is
        // true, and every other destination hides it.
        navigationVisibleLive.addSource(currentNavigation) { navId ->
            navigationVisibleLive.value = when (navId) {
                R.id.navigation_device,
                R.id.navigation_settings -> true

                R.id.navigation_album -> booleanState.value != true

                else -> false
            }
        }

        // Repeats the rule of the previous source for changes to booleanState. Both blocks must
        // stay identical, or the bar's visibility will depend on which source changed last.
        navigationVisibleLive.addSource(booleanState) { visible ->
            navigationVisibleLive.value = when (currentNavigation.value) {
                R.id.navigation_device,
                R.id.navigation_settings -> true

                R.id.navigation_album -> !visible

                else -> false
            }
        }

        // Each of the two sources recomputes the flag by pairing its own new value with the
        // other's current value. For example, canActivate true with status RUNNING gives false.
        val appViewModel = App.appViewModel
        appViewModel.canActivateLive.let {
            activateEnabledLive.addSource(it) { enable ->
                activateEnabledLive.value =
                    enable && appViewModel.activateStatusLive.value == ActivateStatusType.IDLE
            }
        }
        appViewModel.activateStatusLive.let {
            activateEnabledLive.addSource(it) { status ->
                activateEnabledLive.value =
                    appViewModel.canActivateLive.value == true && status == ActivateStatusType.IDLE
            }
        }
        // Each source passes only its own fresh value; updateRedDot's default arguments read the
        // current values of the other three.
        redDotLive.addSource(App.appViewModel.settingsBadgeLive) {
            redDotLive.updateRedDot(settingsBadge = it)
        }
        redDotLive.addSource(App.appViewModel.unreadCountLive) {
            redDotLive.updateRedDot(unreadCount = it)
        }
        redDotLive.addSource(App.appViewModel.isCnRegionLive) {
            redDotLive.updateRedDot(isCnRegion = it)
        }
        redDotLive.addSource(App.appViewModel.pendingBadgeCountLive) {
            redDotLive.updateRedDot(pendingCount = it)
        }

        // Routes device traffic to the device IP on the current Wi-Fi before any WebSocket
        // connection is attempted; the SSID is passed only as a log tag.
        val currentSSID = WlanUtils.getCurrentSsid(App.context)
        val newTransformation = ProcessNetworkPolicy.bindForDeviceConnect(IpConfigManager.getInstance().ipAddress, "mainInit $currentSSID")
        val isWebsocketConnected = App.appViewModel.deviceConnectedFlow.value
        val isBackgroundPerformance = NetworkChecker.getInstance().isWifiConnected(App.context)
        AppLog.info("MainViewModel", "全局切到WIFI 通道，建立websocket连接，it: $newTransformation," +
                "alreadyConnected: $isWebsocketConnected, wifiConnected: $isBackgroundPerformance")
        // Opens the socket only when it is not already connected, so recreating this ViewModel
        // does not start a second connection.
        if (!isWebsocketConnected) {
            MyWsManager.getInstance()?.initConnection()
        }

        // These run while the object is still being built. Properties declared below the init
        // block (the observers, downloadJobs, errorMessageLive, unreadCountListener) are not yet
        // initialised, so nothing called synchronously from here may use them.
        fetchServerInfo0()
        updateLoginCache()
        registerMtpCallbacks()
    }

    // Re-sends the current location when the observed device value changes
    private val locationObserver = Observer<Location?> { location ->
        onLocationChange(location)
    }

    /**
     * Resends the current location whenever deviceNameLive changes, ignoring the new name itself.
     */
    private val locationRefreshObserver = Observer<String?> {
        onLocationChange(App.appViewModel.locationLive.value)
    }

    private val userInfoObserver = Observer<UserInfo?> { userInfo ->
        onUserInfoChanged(userInfo)
    }

    private val unicornUserObserver = Observer<UserInfo?> { userInfo ->
        updateUnicornUser(userInfo)
    }

    /**
     * Minimum gap of 30 seconds between fallback location requests in
     * requestLocationIfNotInCooldown.
     */
    private val locationCooldownMs = 30_000L

    /**
     * The same instance must be passed to Unicorn when registering and when removing, so it is
     * held as a field.
     */
    private val unreadCountListener = UnreadCountChangeListener { count ->
        onUnreadCountChanged(count)
    }

    /**
     * Keyed by PhotoProcessDTO.id. An active entry blocks a second download of the same process,
     * and downloadPhoto removes its own entry when it finishes.
     */
    private val downloadJobs = ConcurrentHashMap<Long, Job>()

    /**
     * Carries string resource ids, such as R.string.settings_log_33 or the result of
     * errorMessageRes.
     */
    private val errorMessageLive = NonStickyLiveData<Int>()

    fun getDataLive(): MutableLiveData<Int> = dataLive

    val noticeInfoLive: NonStickyLiveData<AppNotice> get() = noticeLive

    val upgradeNewStateLive: MutableLiveData<Boolean> get() = noticeDoneLive

    fun getConnectedLive(): MutableLiveData<Boolean> = connectedLive

    fun getErrorMessageLive(): NonStickyLiveData<Int> = errorMessageLive

    fun getFinishedPhotoIdLive(): MutableLiveData<Long> = finishedPhotoIdLive

    fun getTaskListLive(): MutableLiveData<Pair<PhotoDTO, Int>> = taskListLive

    fun getDownloadStateLive(): MutableLiveData<Int> = downloadStateLive

    fun getActivateInfo(): ActivateInfo? = activateInfo

    val showActivateLive: MediatorLiveData<Boolean> get() = activateEnabledLive

    val navigationLive: MutableLiveData<Int> get() = currentNavigation

    fun getNonStickyEvents(): NonStickyLiveData<Any> = nonStickyEvents

    /** Avatar files to upload, which the profile and avatar pages observe: no other event. */
    val noticeEventLive = NonStickyLiveData<String>()

    val naviIsUpdatePageLive: MediatorLiveData<Boolean> get() = navigationMatchLive

    val navBarVisibleLive: MediatorLiveData<Boolean> get() = navigationVisibleLive

    val settingsRedTipLive: MediatorLiveData<Boolean> get() = redDotLive

    fun getUploadJobs(): ConcurrentHashMap<Long, Job> = uploadJobs

    fun getTaskDetailUpdate(): TaskDetailUpdate? = taskDetailUpdate

    fun getPhotoTaskResultLive(): MutableLiveData<Triple<List<PhotoProcessDTO>, Boolean, String>> = photoTaskResultLive

    fun isAutoLocationEnabled(): Boolean = autoLocationEnabled

    /**
     * Accepts null, 0 and 2; any other value, for example 1, makes shouldShowAppNotice reject the
     * notice.
     */
    fun isNoticeOsSupported(os: Int?): Boolean {
        return os == null || os == 0 || os == 2
    }

    fun setActivateCode(code: Int) {
        activateCode = code
    }

    fun setActivateInfo(info: ActivateInfo?) {
        activateInfo = info
    }

    fun setAutoLocationEnabled(enabled: Boolean) {
        autoLocationEnabled = enabled
    }

    fun setPendingUpgrade(upgrade: AppUpgradeBean?) {
        pendingUpgrade = upgrade
    }

    fun setTaskDetailUpdate(update: TaskDetailUpdate?) {
        taskDetailUpdate = update
    }

    /**
     * Returns the held bean and clears it, so a second call returns null until setPendingUpgrade
     * stores a new one.
     */
    fun takePendingUpgrade(): AppUpgradeBean? {
        val bean = pendingUpgrade
        pendingUpgrade = null
        return bean
    }

    fun getActivateCode(): Int = activateCode

    /** The upgrade info held until the activity may show its dialog. */
    val upgradeInfo: AppUpgradeBean? get() = pendingUpgrade

    fun hasUpgradeInfo(): Boolean = pendingUpgrade != null

    /** Cancels a running activation and returns to IDLE with no error pending. */
    fun resetActivateState() {
        // The chain is disposed first so it stops emitting before the error and status are reset.
        cancelActivation()
        activateErrorLive.value = null
        activateStatusLive.value = ActivateStatusType.IDLE
    }

    /** Asks the connected device for its whole state again (the device page is shown). */
    fun refreshDeviceInfo() {
        if (App.appViewModel.deviceConnectedFlow.value) {
            App.appViewModel.requestDeviceStateInfo()
        }
    }

    /** Work that waits for the main screen to come back: the startup notice and a missing fix. */
    fun checkPendingTasks() {
        requestStartupNotice()
        requestLocationIfNeeded()
    }

    /** The support chat's unread count is followed while the main screen exists. */
    fun updateActiveState(active: Boolean) {
        if (App.appViewModel.isQiyuSdkInit) {
            setUnreadListenerEnabled(active)
        }
    }

    /**
     * While the phone's Wi-Fi cannot reach the internet (it is the device's access point), cloud
     * requests go over mobile data: the mobile network is requested and bound once granted.
     */
    fun mobileNetworkOpen() {
        // Returns early when Wi-Fi reaches the internet. Otherwise, the callback rebinds through
        // onNetworkChanged only when a network is granted; a null grant is ignored.
        if (NetworkChecker.getInstance().isWifiAvailable(App.context)) return
        WlanUtils.requestMobileNetwork { network -> network?.let { onNetworkChanged(it) } }
    }

    /** Back in the foreground the cloud channel is chosen again: Wi-Fi with internet, else mobile. */
    fun mobileNetworkSwitchOpen() {
        // With Wi-Fi available, onNetworkChanged(null) clears the mobile binding; otherwise a
        // mobile network is requested again.
        if (NetworkChecker.getInstance().isWifiAvailable(App.context)) {
            onNetworkChanged(null)
        } else {
            mobileNetworkOpen()
        }
    }

    /**
     * A mobile network came (or went, null): cloud requests are bound to it afresh unless Wi-Fi
     * reaches the internet.
     */
    fun mobileNetworkResetTimeOutTimes(network: Network?) {
        // A non-null network is ignored while Wi-Fi has internet, whereas null (the network was
        // lost) is always passed on.
        if (network != null && NetworkChecker.getInstance().isWifiAvailable(App.context)) return
        onNetworkChanged(network)
    }

    /** The phone's Wi-Fi changed: the device traffic follows it and the link is reopened if down. */
    fun checkPhoneWifiState() {
        val ssid = WlanUtils.getCurrentSsid(App.context)
        // Rebinding comes before the reconnect so that a reopened socket goes through the new
        // Wi-Fi path.
        ProcessNetworkPolicy.bindForDeviceConnect(IpConfigManager.getInstance().ipAddress, "checkPhoneWifiState $ssid")
        reConnectDeviceIfNeeded()
    }

    /** Opens the device WebSocket again when it is not connected. */
    fun reConnectDeviceIfNeeded() {
        if (!App.appViewModel.deviceConnectedFlow.value) {
            MyWsManager.getInstance()?.initConnection()
        }
    }

    fun postFinishedPhotoId(photoId: Long) {
        finishedPhotoIdLive.postValue(photoId)
    }

    /**
     * Cancels polling jobs as well as uploads, since both live in uploadJobs; the values are
     * copied to a list before cancelling, and the map is cleared afterwards.
     */
    fun cancelAllUploadTasks() {
        AppLog.debug("MainViewModel", "取消所有天文后期任务")
        uploadJobs.values.toList().forEach { job ->
            job.cancel()
        }
        uploadJobs.clear()
    }

    /**
     * Runs on IO, so results are posted. If any network is available, activation starts at once.
     * Below API 26, a server probe decides. Otherwise, Wi-Fi must be available, or a NET error is
     * posted.
     */
    fun startActivate() {
        AppLog.debug("MainViewModel", "开始激活")
        viewModelScope.launch(Dispatchers.IO) {
            if (NetworkChecker.getInstance().isNetworkAvailable(App.context)) {
                startActivation()
            } else {
                if (Build.VERSION.SDK_INT < 26) {
                    checkNetworkAndActivate()
                } else {
                    val isWifiAvailable = NetworkChecker.getInstance().isWifiAvailable(App.context)
                    AppLog.debug("MainViewModel", "开始激活 isWifiAvailable:${isWifiAvailable}")
                    if (!isWifiAvailable) {
                        activateErrorLive.postValue(ActivateErrorType.NET)
                    } else {
                        startActivation()
                    }
                }
            }
        }
    }

    fun cancelActivation() {
        AppLog.debug("MainViewModel", "取消激活")
        // After dispose, a CompositeDisposable disposes anything added to it at once, which is why
        // startActivation builds a new one before subscribing.
        disposables.clear()
        disposables.dispose()
    }

    fun startActivation() {
        AppLog.debug("MainViewModel", "开始激活 activateStateResult：${activateInfo}")
        // A new container is needed here because cancelActivation leaves the old one disposed.
        disposables = CompositeDisposable()
        serverApi()
        // Returns before RUNNING is posted, so a missing activateInfo leaves the status unchanged.
        val info = activateInfo ?: return
        activateStatusLive.postValue(ActivateStatusType.RUNNING)
        // Device-side HTTP API at the device IP on port 8082; it is used for writing the
        // activation file and for the status notification.
        val deviceApi = RetrofitManager.getService(Api::class.java, "http://${IpConfigManager.getInstance().ipAddress}:8082/")
        // A process status below 2 runs all four steps: fetch the code from the server, write it
        // to the device, report to the server, and notify the device. Otherwise the chain starts
        // at the report step.
        if (info.response.activateProcessStatus < 2) {
            val netApi = HttpClient.create(NetApi::class.java)
            AppLog.debug("MainViewModel", "开始激活 ! serverRequest：${info.serverRequest}")
            val observable = netApi.activateCode(info.serverRequest)
                .flatMap { response ->
                    setActivateCode(response.code ?: 0)
                    AppLog.debug("MainViewModel", "1.从服务端获取激活码 结果:${response.code}")
                    // Every step follows the same pattern: store the code, and turn any nonzero
                    // code into an error carrying the response message, which ends the chain in
                    // doOnError.
                    if (getActivateCode() != 0) {
                        Observable.error(Throwable(response.msg))
                    } else {
                        deviceApi.deviceActivateWriteFile(toJsonRequestBody(response.data))
                    }
                }.flatMap { response ->
                    setActivateCode(response.code ?: 0)
                    AppLog.debug("MainViewModel", "2.向DWARF写激活码 结果:${response.code}")
                    if (getActivateCode() != 0) {
                        Observable.error(Throwable(response.message))
                    } else {
                        netApi.notifyActivation(response.data.serverRequest)
                    }
                }.flatMap { response ->
                    setActivateCode(response.code ?: 0)
                    AppLog.debug("MainViewModel", "3.App激活状态上报 结果:${response.code}")
                    // When the report step fails, the backend's status for this device is read
                    // with a direct, blocking call (mac and sn fall back to empty strings). If
                    // activateStatus is 1, the device is still notified with the report data;
                    // otherwise the chain fails.
                    if (getActivateCode() != 0) {
                        val sn = App.appViewModel.deviceInfoLive.value?.sn ?: ""
                        val mac = App.appViewModel.deviceInfoLive.value?.mac ?: ""
                        val statusResponse = netApi.getActivateStatus(mac, sn)
                        AppLog.debug("MainViewModel", "获取后端激活状态 result:$statusResponse")
                        if (statusResponse.data.activateStatus == 1) {
                            deviceApi.deviceActivateStatusNotify(toJsonRequestBody(response.data))
                        } else {
                            Observable.error(Throwable(response.msg))
                        }
                    } else {
                        deviceApi.deviceActivateStatusNotify(toJsonRequestBody(response.data))
                    }
                }.flatMap { response ->
                    setActivateCode(response.code ?: 0)
                    AppLog.debug("MainViewModel", "4.服务端激活成功通知DWARF 结果:${response.code}")
                    if (getActivateCode() != 0) {
                        Observable.error(Throwable(response.message))
                    } else {
                        // The final value is only passed to the success callback, which ignores it
                        // and sets SUCCESS.
                        Observable.just(response.data)
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    AppLog.debug("MainViewModel", "激活异常 :${it.message}")
                    activateStatusLive.postValue(ActivateStatusType.FAILURE)
                }
            observable.subscribeIn(disposables) {
                AppLog.debug("MainViewModel", "激活成功")
                // Runs on the main thread because of observeOn, so it sets the value directly.
                activateStatusLive.value = ActivateStatusType.SUCCESS
            }
            // Prevents the shorter chain below from also running.
            return
        }
        // Used when the process status is 2 or more, meaning the code has already been written to
        // the device; only the server report and the device notification remain.
        val observable = HttpClient.create(NetApi::class.java).notifyActivation(info.serverRequest)
            .flatMap { response ->
                setActivateCode(response.code ?: 0)
                AppLog.debug("MainViewModel", "3.App激活状态上报 结果:${response.code}")
                if (getActivateCode() != 0) {
                    Observable.error(Throwable(response.msg))
                } else {
                    deviceApi.deviceActivateStatusNotify(toJsonRequestBody(response.data))
                }
            }.flatMap { response ->
                setActivateCode(response.code ?: 0)
                AppLog.debug("MainViewModel", "4.服务端激活成功通知DWARF 结果:${response.code}")
                if (getActivateCode() != 0) {
                    Observable.error(Throwable(response.message))
                } else {
                    Observable.just(response.data)
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                AppLog.debug("MainViewModel", "激活异常 :${it.message},activateCode:${getActivateCode()}")
                activateStatusLive.postValue(ActivateStatusType.FAILURE)
            }
        observable.subscribeIn(disposables) {
            AppLog.debug("MainViewModel", "激活成功")
            activateStatusLive.value = ActivateStatusType.SUCCESS
        }
    }

    /**
     * Probes the server with a three-second timeout. A failure or timeout posts the NET error, and
     * a successful probe starts activation.
     */
    fun checkNetworkAndActivate() {
        val observable = serverApi().checkConnection()
            .timeout(3L, TimeUnit.SECONDS).doOnError {
                activateErrorLive.postValue(ActivateErrorType.NET)
            }
        observable.subscribeNext {
            startActivation()
        }
    }

    /**
     * Reads activation data from the device over IO. Exceptions are only logged, so on failure the
     * stored activateInfo keeps its previous value.
     */
    fun getDeviceActivateInfo(isStartActivate: Boolean = false) {
        AppLog.debug("MainViewModel", "getDeviceActivateInfo isStartActivate:$isStartActivate")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = RetrofitManager.getService(Api::class.java, "http://${IpConfigManager.getInstance().ipAddress}:8082/")
                    .getDeviceActivateInfo(toJsonRequestBody(ActivateParam(0)))
                AppLog.debug("MainViewModel", "getDeviceActivateInfo result:$result")
                // This local shadows the field; the field is written only through setActivateInfo
                // below.
                val activateInfo = result.data
                // Only a device whose activateState is 0 is stored and, if requested, activated;
                // any other state leaves everything unchanged.
                if (activateInfo != null && activateInfo.response.activateState == 0) {
                    setActivateInfo(activateInfo)
                    if (isStartActivate) {
                        startActivate()
                    }
                }
            } catch (e: Exception) {
                AppLog.debug("MainViewModel", "getDeviceActivateInfo Exception:${e.message}")
            }
        }
    }

    /**
     * Serialises with a new Gson instance; a null argument produces the JSON literal null.
     */
    fun toJsonRequestBody(params: Any?): RequestBody {
        val type = "application/json".toMediaType()
        val json = Gson().toJson(params)
        return json.toRequestBody(type)
    }

    fun requestLocationIfNeeded() {
        val hasLocationPermission = LocationUtil.hasLocationPermission(App.context)
        val location = App.appViewModel.locationLive.value
        // True only for a non-null fix at exactly 0.0,0.0. A null location gives false here, so it
        // never triggers a request.
        val isDefaultLocation = (location?.latitude == 0.0 && location.longitude == 0.0)
        val isAutoSetLocation = UserInfoProvider.isAutoLocation()
        AppLog.info("MainViewModel", "tryRequestLocationIfNeeded: hasPermission=$hasLocationPermission, " +
                    "isDefaultLocation=$isDefaultLocation, isAutoSetLocation=$isAutoSetLocation")
        // All three conditions are required: location permission, the default fix, and auto
        // location turned on by the user.
        if (hasLocationPermission && isDefaultLocation && isAutoSetLocation) {
            requestLocationIfNotInCooldown()
        }
    }

    fun requestLocationIfNotInCooldown() {
        val now = System.currentTimeMillis()
        val lastTime = lastLocationRequestTime
        // Uses the wall clock. For example, a last request at 10 000 and now at 35 000 gives 25
        // 000, which is below 30 000, so the request is skipped.
        if (now - lastTime < locationCooldownMs) {
            AppLog.info("MainViewModel", "requestLocationIfNotInCooldown: 冷却中，跳过 (距上次 ${now - lastTime}ms)")
            return
        }
        lastLocationRequestTime = now
        AppLog.info("MainViewModel", "requestLocationIfNotInCooldown: 触发兜底定位请求")
        LocationProvider().requestLocation(App.context)
    }

    fun requestStartupNotice() {
        // A request already in flight wins over a new one.
        if (noticeRequesting) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        val lastTime = lastNoticeRequestTime
        val elapsed = now - lastTime
        // Throttles to once every 300 000 ms (five minutes). For example, a last request at 100
        // 000 and now at 250 000 gives 150 000, so the call returns. A negative elapsed value is
        // not throttled.
        if (lastTime > 0L && elapsed >= 0L && elapsed < 300000L) {
            return
        }
        lastNoticeRequestTime = now
        noticeRequesting = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = NetworkManagerHolder.networkManager.tryAllEntry(true) { api ->
                    api.getSystemAppNotice(0) as AppNotice? ?: AppNotice()
                }
                if (shouldShowAppNotice(result)) {
                    noticeLive.postValue(result)
                }
            } catch (exception: Throwable) {
                AppLog.error("MainViewModel", "requestStartupAppNoticeIfNeeded Exception:${exception.message}", exception)
            } finally {
                noticeRequesting = false
                noticeDoneLive.postValue(true)
            }
        }
    }

    /**
     * Checks run in order: supported OS, status 1, a non-blank title or content, not yet shown by
     * this instance, and not suppressed in ConfigStore. Accepting a notice records its key, so a
     * second call with the same notice returns false.
     */
    fun shouldShowAppNotice(notice: AppNotice): Boolean {
        if (!isNoticeOsSupported(notice.os)) {
            AppLog.debug("MainViewModel", "ignore app notice by os: ${notice.os}")
            return false
        }
        if (notice.status != 1) return false
        if (notice.title.isNullOrBlank() && notice.content.isNullOrBlank()) return false
        val key = buildNoticeKey(notice)
        if (shownNoticeIds.contains(key)) return false
        val suppressed = ConfigStore.getBoolean(
            "app_notice_suppressed_$key",
            false
        )
        if (suppressed) return false
        shownNoticeIds.add(key)
        return true
    }

    /**
     * Stored under the same key that shouldShowAppNotice reads, so this notice stays hidden across
     * restarts until its key changes.
     */
    fun suppressAppNotice(notice: AppNotice) {
        ConfigStore.putBoolean(
            "app_notice_suppressed_" + buildNoticeKey(notice),
            true
        )
    }

    /**
     * Uses the id, or a hash of title|content when the id is null, followed by updateTimestamp (0
     * when null). For example, id 42 with timestamp 1700 gives 42_1700. Changing the timestamp
     * therefore creates a new key and shows the notice again.
     */
    fun buildNoticeKey(notice: AppNotice): String {
        val base = notice.id?.toString()
            ?: "no_id_${(notice.title.orEmpty() + "|" + notice.content.orEmpty()).hashCode()}"
        return "${base}_${notice.updateTimestamp ?: 0L}"
    }

    suspend fun refreshLoginToken(token: String) {
        AppLog.debug("MainViewModel", "refreshLoginToken token:<redacted>")
        try {
            val netApi = HttpClient.create(NetApi::class.java)
            val result = netApi.refreshToken(token)
            // Any nonzero code stops the refresh, but only 300201 also logs the user out; other
            // failures keep the current session.
            if (result.code != 0) {
                if (result.code == 300201) {
                    logoutOnExpiry()
                }
                return
            }
            val loginInfo = result.data ?: return
            // Missing regions fall back to the response's serverInfo region, or an empty string,
            // before the session is persisted.
            if (loginInfo.region == null) {
                loginInfo.region = result.serverInfo?.region ?: ""
            }
            ConfigStore.putObject(
                BundleKeys.KEY_LOGIN_INFO,
                loginInfo
            )
            App.appViewModel.loginInfoLive.postValue(LoginSession(loginInfo.accessToken, loginInfo.userId, loginInfo))
            // The user profile is fetched with the new access token, so it only runs after a
            // successful refresh.
            fetchUserInfo(loginInfo.accessToken, loginInfo.userId)
        } catch (exception: Exception) {
            AppLog.debug("MainViewModel", "refreshLoginToken Exception:${exception.message}")
        }
    }

    suspend fun fetchUserInfo(authorization: String, userId: String) {
        AppLog.debug("MainViewModel", "getUserInfo token:<redacted>,userId:${userId}")
        try {
            val netApi = HttpClient.create(NetApi::class.java)
            val result = netApi.fetchUserInfo(authorization, userId)
            // A null code counts as a failure. Only 300201 logs the user out; other failures
            // change nothing.
            if (result.code == null || result.code != 0) {
                if (result.code != null && result.code == 300201) {
                    logoutOnExpiry()
                }
            } else {
                result.data?.let { user ->
                    App.appViewModel.userInfoLive.postValue(user)
                    ConfigStore.putObject(BundleKeys.UserInfoKey, user)
                }
                // The cn region flag is refreshed from the same response, independently of whether
                // user data was present.
                result.serverInfo?.let { serverInfo ->
                    App.appViewModel.isCnRegionLive.postValue("cn" == serverInfo.region)
                }
            }
            AppLog.debug("MainViewModel", "getUserInfo result_code:${result.code}")
        } catch (exception: Exception) {
            // On a network error, the last cached user is republished so the UI keeps showing a
            // profile.
            val cached = ConfigStore.getObject(BundleKeys.UserInfoKey) as UserInfo?
            AppLog.debug("MainViewModel", "getUserInfo Exception:${exception.message},userInfo:$cached")
            cached?.let { App.appViewModel.userInfoLive.postValue(it) }
        }
    }

    fun updateLoginCache() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no cached login, nothing happens. The session and user are posted from cache
            // before any network call, so the UI has data at once.
            val loginInfo = ConfigStore.getObject(BundleKeys.KEY_LOGIN_INFO) as LoginInfo? ?: return@launch
            if (loginInfo.expiresAt < System.currentTimeMillis()) {
                AppLog.debug("MainViewModel", "登录Token已过期")
                logoutOnExpiry()
                return@launch
            }
            App.appViewModel.loginInfoLive.postValue(LoginSession(loginInfo.accessToken, loginInfo.userId, loginInfo))
            val cachedUser = ConfigStore.getObject(BundleKeys.UserInfoKey) as UserInfo?
            cachedUser?.let { App.appViewModel.userInfoLive.postValue(it) }
            val remaining = loginInfo.expiresAt - System.currentTimeMillis()
            // Integer division rounds the day count down. For example, 6.9 days left gives 6,
            // which triggers a token refresh; 7.5 days gives 7, which only fetches the user
            // profile.
            val day = remaining / (24 * 60 * 60 * 1000)
            if (day < 7L) {
                refreshLoginToken(loginInfo.refreshToken)
            } else {
                fetchUserInfo(loginInfo.accessToken, loginInfo.userId)
            }
            AppLog.debug("MainViewModel", "updateLoginCache day:$day,loginInfo:${loginInfo},userInfo:$cachedUser")
        }
    }

    /**
     * Runs on IO. A non-zero code or a missing serverInfo ends it without posting anything.
     */
    fun fetchServerInfo() {
        AppLog.debug("MainViewModel", "getServerInfo")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val netApi = HttpClient.create(NetApi::class.java)
                val result = netApi.getServerInfo()
                if (result.code != 0) return@launch
                val serverInfo = result.serverInfo ?: return@launch
                val loginInfo = ConfigStore.getObject(BundleKeys.KEY_LOGIN_INFO) as LoginInfo?
                if (loginInfo != null) {
                    AppLog.debug("MainViewModel", "getServerInfo serverInfo:$serverInfo,loginRegion：${loginInfo.region}，loginInfoLive :${App.appViewModel.loginInfoLive.value.toLoginLog()}")
                    // Logs the user out when the server reports a non-empty region different from
                    // the stored login's region while a session is live.
                    if (serverInfo.region.isNotEmpty() && serverInfo.region != loginInfo.region && App.appViewModel.loginInfoLive.value != null) {
                        logoutOnExpiry()
                    }
                }
                App.appViewModel.isCnRegionLive.postValue("cn" == serverInfo.region)
                ConfigStore.putBoolean(BundleKeys.cnRegionKey, "cn" == serverInfo.region)
            } catch (exception: Exception) {
                // On any exception, the last stored cn flag (false if it was never stored) is
                // posted instead.
                val result = ConfigStore.getBoolean(BundleKeys.cnRegionKey, false)
                App.appViewModel.isCnRegionLive.postValue(result)
                exception.message
            }
        }
    }

    /**
     * Mutates the item in place and posts the same instance, so observers see the failure status
     * on the object they already hold.
     */
    fun markDownloadFailed(item: PhotoProcessDTO) {
        errorMessageLive.postValue(R.string.settings_log_33)
        item.status = TaskRunState.STETE_DOWNLOAD_FAILURE.state
        photoProcessLive.postValue(item)
    }

    /**
     * Cancellation only takes effect at the caller's next suspension point, so code after this
     * call in the caller still runs until then.
     */
    suspend fun onUploadTaskFailed(id: Long, errorRes: Int) {
        finishedPhotoIdLive.postValue(id)
        errorMessageLive.postValue(errorRes)
        uploadJobs.remove(id)
        coroutineContext.cancel()
    }

    /**
     * When the device is connected, every change is forwarded to it along with the location-switch
     * flag, null location included.
     */
    fun onLocationChange(location: Location?) {
        val hasLocationPermission = LocationUtil.hasLocationPermission(App.context)
        val isTagOpen = UserInfoProvider.isLocationSwitchOn()
        val isDeviceConnected = App.appViewModel.deviceConnectedFlow.value
        AppLog.info("MainViewModel", "onLocationChange hasLocationPermission:$hasLocationPermission isTagOpen:$isTagOpen isDeviceConnected:$isDeviceConnected location:$location")
        if (isDeviceConnected) {
            sendLocationToDevice(isTagOpen, location)
        }
        // Both coordinates must be nonzero before the fix is saved to user preferences. For
        // example, latitude 0.0 with longitude 12.5 is neither saved nor retried.
        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            if (UserInfoProvider.isAutoLocation()) {
                UserInfoProvider.setLatitude(location.latitude)
                UserInfoProvider.setLongitude(location.longitude)
            }
        }
        // An exact 0.0,0.0 fix, with permission and auto location on, asks for a new fix, subject
        // to the 30-second cooldown.
        if (hasLocationPermission && location?.latitude == 0.0 && location.longitude == 0.0) {
            if (UserInfoProvider.isAutoLocation()) {
                requestLocationIfNotInCooldown()
            }
        }
    }

    /**
     * A null user clears the stored user key and the user cache, and resets analytics; a non-null
     * user identifies analytics by userId.
     */
    private fun onUserInfoChanged(userInfo: UserInfo?) {
        if (userInfo == null) {
            ConfigStore.putString(ConfigStore.Keys.userKey, null)
            App.appViewModel.userCache.clear()
            AnalyticsClientHolder.getClient().reset()
            return
        }
        AnalyticsClientHolder.getClient().identify(userInfo.userId)
    }

    fun initQiyuSdk() {
        AppLog.info("MainViewModel", "initQiyuSdk isQiyuSdkInit:${App.appViewModel.isQiyuSdkInit}")
        // The state is posted as 0 on every call, even when the SDK is already initialised.
        App.appViewModel.qiyuStateLive.postValue(0)
        // isQiyuSdkInit takes the init result, so a failed init is attempted again on the next
        // call. The listener and the forever-observer are only registered on the branch that
        // initialises the SDK.
        if (!App.appViewModel.isQiyuSdkInit) {
            val initSdk = Unicorn.initSdk()
            AppLog.info("MainViewModel", "initQiyuSdk result:$initSdk")
            App.appViewModel.isQiyuSdkInit = initSdk
            setUnreadListenerEnabled(true)
            App.appViewModel.userInfoLive.observeForever(unicornUserObserver)
        }
    }

    /**
     * true registers and false removes the listener with Unicorn; both use the single
     * unreadCountListener instance.
     */
    fun setUnreadListenerEnabled(add: Boolean) {
        Unicorn.addUnreadCountChangeListener(unreadCountListener, add)
    }

    private fun updateUnicornUser(userInfo: UserInfo?) {
        // Always hops to the main handler, whichever thread delivered the user change.
        mainHandler.post { updateUnicornUserInternal(userInfo) }
    }

    private fun updateUnicornUserInternal(userInfo: UserInfo?) {
        if (userInfo == null) {
            Unicorn.setUserInfo(null)
        } else {
            val ysfUserInfo = YSFUserInfo()
            // Takes the second value of the session, which this file always builds from the
            // login's userId; it is empty when no session exists.
            ysfUserInfo.userId = App.appViewModel.loginInfoLive.value?.second ?: ""
            ysfUserInfo.data = buildUserInfoJson()
            Unicorn.setUserInfo(ysfUserInfo)
        }
        // After the user changes, the badge is recomputed with Unicorn's current count through the
        // same path a real unread event takes.
        unreadCountListener.onUnreadCountChange(Unicorn.getUnreadCount())
    }

    private fun onUnreadCountChanged(count: Int) {
        // Without a signed-in user, the badge and count are forced to 0, whatever count Unicorn
        // reports.
        val hasUser = App.appViewModel.userInfoLive.value != null
        AppLog.info("queryLastMessage", "Qiyu onUnreadCountChange count:$count,unreadCount:${Unicorn.getUnreadCount()},threadName:${Thread.currentThread().name},userInfoLive:${App.appViewModel.userInfoLive.value}")
        if (hasUser) {
            BadgeManager.updateUnreadCount(Unicorn.getUnreadCount())
            App.appViewModel.unreadCountLive.postValue(Unicorn.getUnreadCount())
        } else {
            BadgeManager.updateUnreadCount(0)
            App.appViewModel.unreadCountLive.postValue(0)
        }
        // The last message is only logged: attachment content for a YsfAttachment, the raw
        // attachment string for any other attachment, and the text when there is no attachment.
        if (count > 0) {
            Unicorn.queryLastMessage()?.let { message ->
                AppLog.info("queryLastMessage", "getFromAccount: ${message.fromAccount}")

                val attachment = message.attachment
                if (attachment != null) {
                    if (attachment is YsfAttachment) {
                        AppLog.info("queryLastMessage", "message：${attachment.content}")
                    } else {
                        AppLog.info("queryLastMessage", "message：${message.attachStr}")
                    }
                    return
                }
                AppLog.info("queryLastMessage", "message：${message.content}")
            }
        }
    }

    private fun registerMtpCallbacks() {
        // Tag 132 drives booleanState and tag 153 routes WebSocket responses to handleWsMessage,
        // both with this ViewModel as the owner.
        TaggedLiveDataRegistry.observe2<Any?>(
            this,
            132,
            {
                booleanState.postValue(it as? Boolean ?: false)
            },
            true,
        )

        TaggedLiveDataRegistry.observe2<Any>(
            this,
            153,
            {
                handleWsMessage(it)
            },
            true,
        )
    }

    /**
     * Time and timezone replies are only logged, while MTP and CPU mode notifications update
     * app-wide state; any other response type falls through to the empty else branch.
     */
    private fun handleWsMessage(msg: Any) {
        // Only WsResponseCenter.CameraResponse is expected here; any other type throws a ClassCastException.
        when (val result = msg as WsResponseCenter.CameraResponse) {
            is WsResponseCenter.CameraResponse.DidReceiveSetTimeResp -> {
                AppLog.debug("MainViewModel", "收到同步时间响应")
                when (val resultReply = result.result) {
                    is ApiResult.OutcomeValue -> {
                        resultReply.value as Boolean
                        AppLog.debug("MainViewModel", "同步时间成功")
                    }

                    is ApiResult.OutcomeError -> {
                        val wsRespError = resultReply.error as WsRespError
                        AppLog.debug("MainViewModel", "同步时间失败: $wsRespError")
                        when (wsRespError) {
                            is WsRespError.ParseDataFailed -> AppLog.error("MainViewModel", "同步时间消息转换失败")
                            is WsRespError.FailedWithCode -> AppLog.error("MainViewModel", "同步时间消息失败 code: ${wsRespError.code}")
                            is WsRespError.FailedWithUnknownCode -> AppLog.error("MainViewModel", "同步时间消息失败 未知code:${wsRespError.code}")
                            else -> {}
                        }
                    }
                }
            }

            is WsResponseCenter.CameraResponse.DidReceiveSetTimezoneResp -> {
                AppLog.debug("MainViewModel", "收到同步时区返回")
                when (val resultReply = result.result) {
                    is ApiResult.OutcomeValue -> {
                        AppLog.debug("MainViewModel", "同步时区成功:${resultReply.value as Boolean}")
                    }

                    is ApiResult.OutcomeError -> {
                        val wsRespError = resultReply.error as WsRespError
                        AppLog.debug("MainViewModel", "同步时区失败: $wsRespError")
                        when (wsRespError) {
                            is WsRespError.ParseDataFailed -> AppLog.error("MainViewModel", "同步时区消息转换失败")
                            is WsRespError.FailedWithCode -> AppLog.error("MainViewModel", "同步时区消息失败 code: ${wsRespError.code}")
                            is WsRespError.FailedWithUnknownCode -> AppLog.error("MainViewModel", "同步时区消息失败 未知code:${wsRespError.code}")
                            else -> {}
                        }
                    }
                }
            }

            is WsResponseCenter.CameraResponse.DidReceiveNotifyMTPStateResp -> {
                AppLog.debug("MainViewModel", "收到MTP模式状态通知")
                when (val resultReply = result.result) {
                    is ApiResult.OutcomeValue -> {
                        val state = resultReply.value as NotifyProto.MTPState
                        AppLog.debug("MainViewModel", "收到MTP模式状态成功: $state")
                        // A mode of 1 posts true and any other mode posts false.
                        App.appViewModel.mtpModeLive
                            .postValue(state.mode == 1)
                    }

                    is ApiResult.OutcomeError -> {
                        val wsRespError = resultReply.error as WsRespError
                        AppLog.debug("MainViewModel", "收到MTP模式状态通知失败: $wsRespError")
                        when (wsRespError) {
                            is WsRespError.ParseDataFailed -> AppLog.error("MainViewModel", "MTP模式状态通知消息转换失败")
                            is WsRespError.FailedWithCode -> AppLog.error("MainViewModel", "MTP模式状态通知消息失败 code: ${wsRespError.code}")
                            is WsRespError.FailedWithUnknownCode -> AppLog.error("MainViewModel", "MTP模式状态通知消息失败 未知code:${wsRespError.code}")
                            else -> {}
                        }
                    }
                }
            }

            is WsResponseCenter.CameraResponse.DidReceiveNotifyCPUModeResp -> {
                AppLog.error("MainViewModel", "收到CPU模式状态通知")
                when (val resultReply = result.result) {
                    is ApiResult.OutcomeValue -> {
                        val state = resultReply.value as NotifyProto.CPUMode
                        AppLog.debug("MainViewModel", "收到CPU模式状态成功: $state")
                        // Same mapping as the MTP state: mode 1 gives true, anything else false.
                        App.appViewModel.cpuModeLive
                            .postValue(state.mode == 1)
                    }

                    is ApiResult.OutcomeError -> {
                        val error = resultReply.error as WsRespError
                        AppLog.debug("MainViewModel", "收到CPU模式状态通知失败, $error")
                        when (error) {
                            is WsRespError.ParseDataFailed -> AppLog.error("MainViewModel", "CPU模式状态通知消息转换失败")
                            is WsRespError.FailedWithCode -> AppLog.error("MainViewModel", "CPU模式状态通知消息失败 code: ${error.code}")
                            is WsRespError.FailedWithUnknownCode -> AppLog.error("MainViewModel", "CPU模式状态通知消息失败 未知code:${error.code}")
                            else -> {}
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * True once the first startup notice request has finished, whatever its outcome.
     */
    fun isStarted(): Boolean = noticeDoneLive.value == true

    /**
     * One poll: fetches the task, copies the task's watermarkParam onto each process, and posts
     * the result. It stops its own coroutine once every process has finished or the task list page
     * is no longer shown.
     */
    suspend fun queryPhotoTaskResult(photoId: Long, origBucketThumbUrl: String) {
        try {
            val photoTask = NetworkManagerHolder.networkManager.tryAllEntry(true) { api ->
                api.getSingleTask(photoId) as PhotoDTO?
            }
            AppLog.info("MainViewModel", "轮询获取天文后期任务结果 photoId:$photoId, jobMap_size:${uploadJobs.size},$photoTask")
            var isAllFinished = true
            photoTask.photoProcessList?.forEach { process ->
                process.watermarkParam = photoTask.watermarkParam
                // For completed or failed processes, the local database record overrides the
                // server status; downloadPhoto and pauseDownloadTask write that record. Any other
                // status marks the task as still unfinished.
                if (process.status == TaskRunState.STATE_COMPLETED.state || process.status == TaskRunState.STATE_FAILURE.state) {
                    process.id?.let { id ->
                        val localRecord = AppDataDB.getInstance().getAstroLaterTaskDao().getById(id)
                        if (localRecord != null) {
                            process.status = localRecord.status
                            Log.i("MainViewModel", "轮询获取天文后期任务本地状态 photoId:$photoId，id:${process.id},localStatus:${localRecord.status}")
                        }
                    }
                } else {
                    isAllFinished = false
                }
            }
            // Posted on the main thread with setValue, so observers receive each poll in order. A
            // null process list posts an empty list and, since isAllFinished stays true, ends
            // polling.
            withContext(Dispatchers.Main) {
                photoTaskResultLive.value = Triple(
                    photoTask.photoProcessList ?: emptyList(),
                    isAllFinished,
                    origBucketThumbUrl
                )
            }
            // Checked after posting, so the last result still reaches observers before polling
            // stops.
            val isStellarPageStop = currentNavigation.value != R.id.navigation_task_list
            if (isAllFinished || isStellarPageStop) {
                // Nothing suspends before the end of this block, so the log and the map removal
                // below still run after the cancel.
                coroutineContext.cancel()
                AppLog.info("MainViewModel", "轮询获取天文后期取消 photoId:$photoId ,isStellarPageStop:$isStellarPageStop,isAllFinished:$isAllFinished")
                uploadJobs.remove(photoId)
            }
        } catch (exception: Throwable) {
            // Cancellation is rethrown so the polling loop's delay and isActive checks end the
            // job.
            if (exception is CancellationException) throw exception
            AppLog.warn("MainViewModel", "轮询获取天文后期任务状态异常 Exception:${exception.message}")
            // Server error codes are mapped to a message resource; any other failure shows the
            // generic download error string. Either way, polling stops.
            if (exception is BaseHttpApi.ErrorWithCode) {
                errorMessageLive.postValue(App.appViewModel.errorMessageRes(exception.code))
            } else {
                errorMessageLive.postValue(R.string.settings_log_33)
            }
            coroutineContext.cancel()
            uploadJobs.remove(photoId)
        }
    }

    suspend fun pollPhotoTask(photoId: Long, origBucketThumbUrl: String) {
        // Each pass queries, then waits 5000 ms. A cancel issued inside queryPhotoTaskResult makes
        // the delay throw, which ends the loop.
        while (coroutineContext.isActive) {
            AppLog.info("MainViewModel", "天文后期任务轮询中 photoId:$photoId")
            queryPhotoTaskResult(photoId, origBucketThumbUrl)
            delay(5000L)
        }
    }

    fun startPhotoTask(photoId: Long, origBucketThumbUrl: String) {
        // The key check is shared with uploads, so an active upload job under the same id also
        // prevents polling from starting.
        if (uploadJobs.containsKey(photoId) && uploadJobs[photoId]?.isActive == true) {
            return
        }
        // The job is stored after launch. A completed or cancelled entry is simply overwritten.
        val task = viewModelScope.launch(Dispatchers.IO) {
            pollPhotoTask(photoId, origBucketThumbUrl)
        }
        uploadJobs[photoId] = task
    }

    fun executeUploadAlterTask(fitPath: String, tokenBean: BucketTokenBean, taskInfo: PhotoDTO) {
        AppLog.info("MainViewModel", "executeUploadAlterTask 开始上传天文后期fits图 fitPath:$fitPath ,taskInfo:$taskInfo, tokenBean:$tokenBean")
        try {
            val id = taskInfo.id
            // Without a task id there is no key to track the job, so the upload is skipped.
            if (id == null) {
                AppLog.warn("MainViewModel", "executeUploadAlterTask 跳过，taskInfo.id为空 taskInfo:$taskInfo")
                return
            }
            if (uploadJobs.containsKey(id)) {
                val job = uploadJobs[id]
                if (job != null && job.isActive) {
                    AppLog.info("MainViewModel", "executeUploadAlterTask 开始上传天文后期fits图 任务正在进行中 ！id:${taskInfo.id}")
                    return
                }
            }
            // The upload task object is invoked with this coroutine's scope, and receives this
            // ViewModel and the id so it can report back through methods such as
            // onUploadTaskFailed.
            val job = viewModelScope.launch(Dispatchers.IO) {
                MainViewModelUploadAlterTask(taskInfo, fitPath, this@MainViewModel, id, tokenBean)(this)
            }
            uploadJobs[id] = job
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun startDownloadTasks(items: List<PhotoProcessDTO>) {
        // Only the first item in the list is downloaded. For example, a list of three starts one
        // download, and an empty list or a null id starts nothing.
        val first = items.firstOrNull() ?: return
        val itemId = first.id ?: return
        if (downloadJobs[itemId]?.isActive == true) {
            AppLog.debug("MainViewModel", "下载天文后期文件 任务正在执行中 taskId:${first.id},photoId:${first.photoId}")
            return
        }

        val task = viewModelScope.launch(Dispatchers.IO) {
            downloadPhoto(first)
        }

        downloadJobs[itemId] = task
    }

    suspend fun downloadPhoto(item: PhotoProcessDTO) {
        try {
            // Each download restarts at DOWNLOADING with 0 progress, which is posted before any
            // network call.
            item.status = TaskRunState.STETE_DOWNLOADING.state
            item.progress = 0
            photoProcessLive.postValue(item)
            AppLog.debug("MainViewModel", "天文后期任务下载参数 destBucketUrl:${item.destBucketUrl}，destBucketPrevUrl:${item.destBucketPrevUrl}，Id:${item.id},phtotoId:${item.photoId}")

            val imageUrl = item.destBucketPrevUrl
            if (imageUrl.isNullOrBlank()) {
                markDownloadFailed(item)
                return
            }

            // Uses the text after the last slash as the gallery file name. For example,
            // a/b/result.jpg gives result.jpg, while a URL without a slash gets the current millis
            // plus .jpg.
            val filename = imageUrl.substringAfterLast(
                '/', System.currentTimeMillis().toString() + ".jpg"
            )

            val netApi = HttpClient.create(NetApi::class.java)
            val response = netApi.downloadFile(imageUrl)
            AppLog.debug("MainViewModel", "天文后期任务下载响应 responseSuccessful:${response.isSuccessful}，id:${item.id},phtotoId:${item.photoId},fileName:$filename")
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val resultSuccess = MediaSaver.INSTANCE.saveStreamToGallery(responseBody.byteStream(), filename)
                    if (resultSuccess) {
                        item.status = TaskRunState.STETE_DOWNLOADED.state
                        photoProcessLive.postValue(item)

                        // This record is what queryPhotoTaskResult later reads, so finished
                        // processes keep the DOWNLOADED status instead of the server's status. A
                        // missing photoId is stored as 0.
                        item.id?.let {
                            AppDataDB
                                .getInstance()
                                .getAstroLaterTaskDao()
                                .insert(
                                    UploadTaskRecord(
                                        it,
                                        item.photoId ?: 0L,
                                        item.status ?: TaskRunState.STETE_DOWNLOADED.state,
                                        "",
                                        item.bucketMd5 ?: "",
                                        ""
                                    )
                                )
                        }
                    } else {
                        markDownloadFailed(item)
                    }

                    AppLog.debug("MainViewModel", "天文后期任务相册保存结果 saved:${resultSuccess}，groupId:${item.id}，status:${item.status}")
                } else {
                    markDownloadFailed(item)
                }
            } else {
                markDownloadFailed(item)
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so pauseDownloadTask's cancel is not reported as a download
            // failure.
            if (exception is CancellationException) throw exception
            AppLog.debug("MainViewModel", "天文后期任务下载异常 Exception:${exception.message}")
            markDownloadFailed(item)
        } finally {
            // The finally block also runs after the early return for a blank URL, so the job entry
            // is always removed.
            AppLog.debug("MainViewModel", "天文后期任务下载 数据清空 id:${item.id}")
            item.id?.let { downloadJobs.remove(it) }
            coroutineContext.cancel()
        }
    }

    fun pauseDownloadTask(photoProcess: PhotoProcessDTO) {
        try {
            // The job is cancelled and removed first; the pause status is then posted and written
            // to the database, replacing any earlier record for this id.
            val id = photoProcess.id ?: return
            if (downloadJobs.containsKey(id)) {
                downloadJobs[id]?.cancel()
                downloadJobs.remove(id)
            }
            photoProcess.status = TaskRunState.STETE_DOWNLOAD_PAUSE.state
            photoProcessLive.postValue(photoProcess)
            AppDataDB
                .getInstance()
                .getAstroLaterTaskDao()
                .insert(
                    UploadTaskRecord(
                        id,
                        photoProcess.photoId ?: 0L,
                        photoProcess.status ?: TaskRunState.STETE_DOWNLOAD_PAUSE.state,
                        "",
                        photoProcess.bucketMd5 ?: "",
                        ""
                    )
                )
        } catch (exception: Exception) {
        }
    }

    /**
     * Builds a log label for a state. Any state not listed, including pause, download failure and
     * null, gives UNKNOWN followed by the raw value.
     */
    fun getTaskStateName(state: Int?): String {
        return when (state) {
            TaskRunState.STATE_UPLOADING.state -> "UPLOADING"
            TaskRunState.STATE_QUEUING.state -> "QUEUING"
            TaskRunState.STATE_OPTIMIZING.state -> "OPTIMIZING"
            TaskRunState.STATE_FAILURE.state -> "FAILURE"
            TaskRunState.STATE_COMPLETED.state -> "COMPLETED"
            TaskRunState.STATE_RETRIEVING.state -> "RETRIEVING"
            TaskRunState.STATE_RETRIEVE_FAILURE.state -> "RETRIEVE_FAILURE"
            TaskRunState.STETE_DOWNLOADING.state -> "DOWNLOADING"
            TaskRunState.STETE_DOWNLOADED.state -> "DOWNLOADED"
            else -> "UNKNOWN($state)"
        }
    }

    /**
     * The three forever-observers are not tied to a lifecycle, so onCleared must remove each of
     * them. The deviceConnectedFlow collector resends the current location on every connect and
     * stops with viewModelScope.
     */
    override fun loadData() {
        FirmwareStore.getLastVersion()?.let { App.appViewModel.firmwareVersionLive.postValue(it.toFwVersion()) }
        launchBackgroundSync()
        App.appViewModel.locationLive.observeForever(locationObserver)
        viewModelScope.launch {
            App.appViewModel.deviceConnectedFlow.collect { connected ->
                if (connected) {
                    onLocationChange(App.appViewModel.locationLive.value)
                }
            }
        }
        App.appViewModel.deviceNameLive.observeForever(locationRefreshObserver)
        App.appViewModel.userInfoLive.observeForever(userInfoObserver)
        requestLocationIfNeeded()
    }

    fun launchBackgroundSync() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun fetchServerInfo0() {
        // Does nothing once ConfigStore records that the startup task is done.
        if (ConfigStore.getBoolean(ConfigStore.Keys.startupTaskDone, false)) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun onNetworkChanged(network: Network?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each network change launches a new check on IO, with this ViewModel passed in.
            NetworkCheckCoroutine(network, this@MainViewModel).run()
        }
    }

    fun resetHttpNetwork(network: Network?) {
        val mobileNetwork = HttpClient.mobileNetwork
        AppLog.debug("MainViewModel", "resetHttpNetwork network:$network,mobileNetWork:$mobileNetwork")
        // The HTTP client is reset only when the network differs from the current mobile network;
        // fetchServerInfo0 runs in either case.
        if (network != HttpClient.mobileNetwork) {
            HttpClient.resetNetwork(network)
        }
        fetchServerInfo0()
    }

    override fun onCleared() {
        // The forever-observers registered in loadData and initQiyuSdk are removed here.
        super.onCleared()
        App.appViewModel.locationLive.removeObserver(locationObserver)
        App.appViewModel.deviceNameLive.removeObserver(locationRefreshObserver)
        App.appViewModel.userInfoLive.removeObserver(userInfoObserver)
        App.appViewModel.userInfoLive.removeObserver(unicornUserObserver)
    }

    companion object {
        private fun MediatorLiveData<Boolean>.updateRedDot(
            settingsBadge: Boolean? = App.appViewModel.settingsBadgeLive.value,
            unreadCount: Int? = App.appViewModel.unreadCountLive.value,
            isCnRegion: Boolean? = App.appViewModel.isCnRegionLive.value,
            pendingCount: Int? = App.appViewModel.pendingBadgeCountLive.value
        ) {
            // The tab is flagged by the settings badge, by any unread chat in the CN region, or by
            // a positive pending count. For example, 3 unread messages outside CN with no badge
            // and 0 pending gives false.
            val isTxtCard = (unreadCount ?: 0) > 0 && isCnRegion == true
            val isDowning = settingsBadge == true || isTxtCard || (pendingCount ?: 0) > 0
            // The value is set directly on the main thread and posted through mainHandler
            // otherwise. It is only assigned when it changes, so observers are not notified with
            // the same value again.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (value != isDowning) {
                    value = isDowning
                }
            } else {
                mainHandler.post {
                    if (value != isDowning) {
                        value = isDowning
                    }
                }
            }
        }
    }

    /**
     * Stored in taskDetailUpdate through its setter and getter; this class reads none of its
     * fields.
     */
    data class TaskDetailUpdate(
        val photoId: Long,
        val processList: List<PhotoProcessDTO>,
        val deletedProcessIds: Set<Long>,
    )
}
