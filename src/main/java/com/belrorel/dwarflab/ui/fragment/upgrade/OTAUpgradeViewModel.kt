/*
 * Runs a firmware over-the-air upgrade for a connected device: it fetches version information,
 * uploads the package by one of three routes (direct HTTP upload, HTTP diff upgrade, or an SFTP
 * copy followed by an HTTP upgrade request), and turns each outcome into a UI state. Most of the
 * work is done by task objects that are handed this model instance, so they can reach its public
 * fields such as firmwarePath, packageMode, retryTimes and firmwareResponse. Results go out
 * through postUiState as Event-wrapped UpgradeUiState values on statusEvents. When an upload
 * reports failure, confirmUpgradeAfterFailure reads the device's version again and reports success
 * only if it now equals the expected new version. The single disposable field tracks that
 * confirmation request.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.bean.ws.request.WsRestartReq
import com.belrorel.dwarflab.data.http.Api
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.ApiResult
import unnamed.AppDispatchers
import unnamed.Event
import unnamed.FetchGuard
import unnamed.IpConfigManager
import unnamed.PackageMode
import unnamed.UpgradeError
import unnamed.AppLog
class OTAUpgradeViewModel : BaseViewModel() {
    companion object

    var upgradeVersion: String? = null

    // 固件包下载到本地的路径
    var firmwarePath: String? = null

    var firmwareUrl: String? = null
    var firmwareMd5: String? = null

    private var lastHost: String? = null
    var ssid: String? = null

    // 上一次获取固件版本信息的结果
    var lastFwVersion: FwVersion? = null

    // 是否正在获取固件版本信息
    var isGettingFirmwareVersion = false
    /**
     * Set by uploadFirmwareHttp and diffUpgradeViaHttp from their argument before the task starts,
     * so the task can read the attempt number from the model.
     */
    var retryTimes = 0
    /**
     * Subscription of the pending request from confirmUpgradeAfterFailure; each terminal callback
     * sets it back to null, and disposeSubscription cancels it.
     */
    private var disposable: Disposable? = null

    /**
     * UI状态
     */
    sealed class UpgradeUiState {
        /**
         * Posted by checkVersionBeforeUpgrade when isShowLoading is true, as the fetch starts.
         */
        object Idle : UpgradeUiState()
        object Cancelled : UpgradeUiState()
        object Hidden : UpgradeUiState()
        /**
         * Final result of an attempt: OutcomeValue(true) for success, or OutcomeError carrying an
         * UpgradeError.
         */
        data class UpgradeResult(val result: ApiResult) : UpgradeUiState()
    }

    private val stateSource = MutableLiveData<UpgradeState>().apply { value = UpgradeState.Disconnect }
    /**
     * Points at the same object as stateSource, which starts at UpgradeState.Disconnect, so a
     * write through either is seen by observers of both.
     */
    var upgradeState: MutableLiveData<UpgradeState> = stateSource

    // 进度
    var progress = ObservableField(0)

    // 固件包文件名与大小（展示用）
    var fileName: String? = null
    var fileSize: String = ""

    // 上传异常信息含此关键字（网络切换时套接字被中断）时，重新绑定设备网络后重试
    val retryErrorKeyword = "Software caused connection abort"

    // 固件版本信息响应：是否检查网络，以及版本信息
    var firmwareResponse = MutableLiveData<Pair<Boolean, FirmVersionResp?>?>()

    /**
     * uploadFirmwareViaSftp maps Success to the HTTP upgrade step, Failure to an SftpFailed
     * result, and Retry to a network rebind followed by a fresh upload.
     */
    sealed class SftpResult {
        object Failure : SftpResult()
        object Retry : SftpResult()
        object Success : SftpResult()
    }

    /**
     * Same as getFirmwareVersion with a no-op onStarted; the result says whether a fetch was
     * launched.
     */
    fun requestFirmwareVersion(isCheckNet: Boolean): Boolean {
        return getFirmwareVersion(isCheckNet)
    }
    /**
     * A forced FORCE_FULL mode wins even when the response itself does not ask for a full package.
     */
    fun needsFullUpgrade(firmVersionResult: FirmVersionResp): Boolean {
        return firmVersionResult.isFullUpgrade || packageMode == PackageMode.FORCE_FULL
    }

    /**
     * Assigns the value synchronously, so it must run on the main thread; code on other threads
     * uses postUiState.
     */
    fun setUiState(status: UpgradeUiState) {
        _statusEvents.value = Event(status)
    }

    /**
     * 请求固件版本信息
     * @param isCheckNet 是否检查网络
     * @param onStarted 请求开始回调
     */
    fun getFirmwareVersion(isCheckNet: Boolean = true, onStarted: () -> Unit = {}): Boolean {
        AppLog.debug("OTAUpgradeViewModel", "getFirmwareVersion isCheckNet:$isCheckNet, isGettingFirmwareVersion:$isGettingFirmwareVersion, lastFwVersion:$lastFwVersion")
        val fwVersion = lastFwVersion
        // FetchGuard.shouldFetch gets the in-progress flag and whether lastFwVersion is known; a
        // false answer returns without starting anything.
        if (!FetchGuard.shouldFetch(isGettingFirmwareVersion, fwVersion != null)) {
            return false
        }
        // The fetcher needs the device's current version, so with no lastFwVersion nothing is
        // launched and false is returned.
        if (fwVersion == null) return false
        // Set before the launch so a call made while the fetcher runs sees it; nothing in this
        // class sets it back to false.
        isGettingFirmwareVersion = true
        // onStarted runs on the caller's thread before the IO coroutine begins.
        onStarted()
        // The fetcher runs on the IO dispatcher, so anything it reports to LiveData has to go
        // through postValue rather than setValue.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            FirmwareVersionFetcher(fwVersion, this@OTAUpgradeViewModel, isCheckNet).fetch()
        }
        return true
    }
    /**
     * A new Event wraps every emission, so posting the same state twice still produces two
     * distinct values.
     */
    private val _statusEvents = MutableLiveData<Event<UpgradeUiState>>()
    val statusEvents: LiveData<Event<UpgradeUiState>> = _statusEvents


    @Volatile var packageMode: PackageMode = PackageMode.AUTO
    var pendingMessage: String = ""

    // 当无法与设备通信时显示的错误消息
    val networkErrorMessage = "Machine is not on the network"

    // 当前显示的版本
    var displayVersion: String = ""

    fun restartWebSocket() {
        val webSocketRequest = WsRestartReq()
        // If getInstance() returns null, nothing is sent.
        MyWsManager.getInstance()?.sendBytes(webSocketRequest.wsPacketByteString)
    }

    // 定义数据加载逻辑
    override fun loadData() {
        // 获取设备信息
        val distanceUnit = App.appViewModel.distanceUnit.value ?: 1
        // distanceUnit 1, or no unit at all, selects the metric form of the version string; with
        // no firmware version, displayVersion stays empty.
        val fwVersion = App.appViewModel.deviceFwVersion.value
        // 生成版本号字符
        displayVersion = fwVersion?.getVersionString(distanceUnit == 1) ?: ""
    }

    /**
     * Calling it again when nothing is pending has no effect.
     */
    fun disposeSubscription() {
        disposable?.dispose()
        disposable = null
    }
    /**
     * Works from any thread; LiveData keeps only the last value posted before the main thread
     * handles it, so two quick posts may deliver only the second.
     */
    fun postUiState(state: UpgradeUiState) {
        _statusEvents.postValue(Event(state))
    }

    // 根据上传后的判定结果更新包模式，并发布结果或再次确认版本
    fun handlePostUploadDecision(oldVersion: String, code: Int?, decision: UpgradeErrorMapper.Decision) {
        // Saved before nextPackageMode replaces it, so the verification step computes the version
        // that the finished upload would have produced.
        val previousPackageMode = packageMode
        decision.nextPackageMode?.let { packageMode = it }
        AppLog.i("OTAUpgradeViewModel", "handlePostUploadDecision code:$code outcome:${decision.outcome} fallbackError:${decision.fallbackError} previousPackageMode:$previousPackageMode currentPackageMode:$packageMode oldVersion:$oldVersion")
        when (decision.outcome) {
            UpgradeErrorMapper.Outcome.TrustedSuccess ->
                postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeValue(true)))
            UpgradeErrorMapper.Outcome.TrustedFailure ->
                postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(decision.fallbackError ?: UpgradeError.UploadFailed)))
            // With no fallbackError, UploadFailed is the error reported if the device's version
            // does not match.
            UpgradeErrorMapper.Outcome.VerifyAfterFailure ->
                confirmUpgradeAfterFailure(oldVersion, decision.fallbackError ?: UpgradeError.UploadFailed, previousPackageMode)
        }
    }

    /**
     * Launched on viewModelScope's default main dispatcher without switching to the IO dispatcher
     * here.
     */
    fun uploadFirmwareHttp(path: String, md5: String, retryTimes: Int = 0) {
        this.retryTimes = retryTimes
        AppLog.debug("OTAUpgradeViewModel", "新固件直接使用HTTP接口上传并升级 retryTimes:$retryTimes wifiSsid:${App.appViewModel.wifiSsid.value} deviceSsid:${App.appViewModel.deviceSsid.value} currentSsid:${App.appViewModel.currentSsid.value}")
        viewModelScope.launch {
            UploadFirmwareTask(path = path, md5 = md5, model = this@OTAUpgradeViewModel).invoke()
        }
    }


    /**
     * Second step of the SFTP route: once the package is on the device, HttpUpgradeFirmware runs
     * on the IO dispatcher.
     */
    fun startHttpUpgrade() {
        AppLog.debug("OTAUpgradeViewModel", "老固件HTTP请求升级固件")
        viewModelScope.launch {
            withContext(AppDispatchers.ioDispatcher) {
                HttpUpgradeFirmware(this@OTAUpgradeViewModel).invoke()
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels a pending confirmation request so its callbacks do not post to a cleared model;
        // coroutines in viewModelScope are cancelled by the framework.
        disposeSubscription()
    }

    /**
     * uploadPackageMode must be the mode the upload used, because getFirmwareInfo derives the
     * expected newVersion from it.
     */
    fun confirmUpgradeAfterFailure(oldFwVersion: String, error: UpgradeError, uploadPackageMode: PackageMode = packageMode) {
        // Only one confirmation is tracked, so any earlier pending request is dropped first.
        disposeSubscription()
        try {
            // Both !! throw when no version response is stored, for example after
            // checkVersionBeforeUpgrade has posted null; the catch below then reports the given
            // error.
            val firmwareInfo = firmwareResponse.value!!.second!!
            val latestFwVersion = firmwareInfo.getFirmwareInfo(oldFwVersion = oldFwVersion, packageMode = uploadPackageMode).newVersion
            // Asks the device for its current config with a 2-second limit; a timeout arrives in
            // onError and is reported as the given error.
            ApiClient.instance.create(Api::class.java)
                .getDefaultParamsConfigRx()
                .timeout(2, TimeUnit.SECONDS)
                .subscribe(object: Observer<ApiDeviceResponse<DeviceConfig>> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(response: ApiDeviceResponse<DeviceConfig>) {
                        val deviceConfig = response.data
                        val version = FwVersion(
                            fwMajorVersion = deviceConfig.fwMajorVersion,
                            fwMinorVersion = deviceConfig.fwMinorVersion,
                            fwPatchVersion = deviceConfig.fwPatchVersion,
                            deviceId = deviceConfig.id,
                            fwBuildVersion = deviceConfig.fwBuildVersion,
                            fwUpdateId = deviceConfig.fwUpdateId
                        )
                        // Same unit rule as loadData: 1 or a missing unit selects metric
                        // formatting.
                        val useMetric = App.appViewModel.distanceUnit.value?.let { it == 1 } ?: true
                        val newFwVersion = version.getVersionString(useMetric) ?: ""
                        // Success needs an exact string match; a device that still reports its old
                        // version, or any other string, yields the original error.
                        if (newFwVersion == latestFwVersion) {
                            postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeValue(true)))
                        } else {
                            postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(error)))
                        }
                        AppLog.debug("OTAUpgradeViewModel", "confirmUpgradeAfterFailure newFwVersion:$newFwVersion,latestFwVersion:$latestFwVersion")
                        disposable = null
                    }

                    override fun onError(e: Throwable) {
                        disposable = null
                        postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(error)))
                    }

                    override fun onComplete() {
                        disposable = null
                    }
                })
        } catch (e: Exception) {
            // Any exception while computing the expected version or subscribing ends here and is
            // reported as the given error.
            AppLog.debug("OTAUpgradeViewModel", "confirmUpgradeAfterFailure e: $e")
            e.printStackTrace()
            disposable = null
            postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(error)))
        }
    }

    /**
     * 从设备获取配置信息
     */
    fun fetchDeviceConfig() {
        // Unlike the other tasks here, FetchDeviceConfig is not handed this model.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            FetchDeviceConfig().invoke()
        }
    }

    fun uploadFirmwareViaSftp() {
        AppLog.debug("OTAUpgradeViewModel", "老固件先使用SFTP上传固件")
        // Built before the launch, so firmwarePath must already be set; a null path makes the File
        // constructor throw.
        val firmPathFile = File(firmwarePath)
        val firmFileName = firmPathFile.name
        viewModelScope.launch {
            // Read inside the coroutine, so each retry uses the current address; the package goes
            // to /tmp on the device under the local file's name.
            val ip = IpConfigManager.getInstance().ipAddress
            when (uploadFirmwareWithSftp(ip, 22, "root", "<ssh-password>", firmwarePath!!, "/tmp/$firmFileName")) {
                is SftpResult.Success -> {
                    AppLog.debug("OTAUpgradeViewModel", "老固件使用SFTP上传固件成功")
                    startHttpUpgrade()
                }
                is SftpResult.Failure -> {
                    AppLog.debug("OTAUpgradeViewModel", "老固件使用SFTP上传固件失败")
                    postUiState(UpgradeUiState.UpgradeResult(ApiResult.OutcomeError(UpgradeError.SftpFailed)))
                }
                is SftpResult.Retry -> {
                    // Rebinds the process to the device's network, then starts the whole SFTP
                    // upload again.
                    ensureBoundToDeviceNetwork("uploadFirmwareWithSFTP retry")
                    uploadFirmwareViaSftp()
                }
            }
        }
    }
    /**
     * 通过SFTP上传固件包到设备
     * @param host IP地址
     * @param username SSH用户名
     * @param password SSH密码
     * @param localFilePath 本地固件包路径
     * @param remoteFilePath 设备上的远端固件路径
     * @return 上传结果
     */
    private suspend fun uploadFirmwareWithSftp(
        host: String,
        port: Int,
        username: String,
        password: String,
        localFilePath: String,
        remoteFilePath: String
    ): SftpResult = withContext(AppDispatchers.ioDispatcher) {
        // Runs on the IO dispatcher and returns the task's SftpResult to the calling coroutine.
        SftpUploadFirmware(
            username = username,
            host = host,
            port = port,
            localFilePath = localFilePath,
            remoteFilePath = remoteFilePath,
            password = password,
            model = this@OTAUpgradeViewModel
        ).invoke()
    }
    /**
     * 使用HTTP差分升级方案上传固件并升级
     * @param retryTimes 重试次数
     */
    fun diffUpgradeViaHttp(retryTimes: Int = 0) {
        // Stored on the model before the launch, so the diff task can read the attempt number.
        this.retryTimes = retryTimes
        AppLog.debug("OTAUpgradeViewModel", "使用HTTP差分升级方案上传并升级 retryTimes:$retryTimes wifiSsid:${App.appViewModel.wifiSsid.value} deviceSsid:${App.appViewModel.deviceSsid.value} currentSsid:${App.appViewModel.currentSsid.value}")
        viewModelScope.launch {
            withContext(AppDispatchers.ioDispatcher) {
                UploadFirmwareDiffCoroutine(this@OTAUpgradeViewModel).invoke()
            }
        }
    }

    /**
     * Called before an SFTP upload is retried after a Retry result.
     */
    private fun ensureBoundToDeviceNetwork(reason: String) {
        val ip = IpConfigManager.getInstance().ipAddress
        // This binds the process to the network the device's address is on, so later sockets go
        // to the device.
        ProcessNetworkPolicy.bindForDeviceConnect(ip, reason = "OTA ensureBoundToDeviceNetwork, $reason")
    }

    /**
     * 升级前检测固件版本，是否需要升级
     */
    fun checkVersionBeforeUpgrade(isShowLoading: Boolean): Boolean {
        AppLog.debug("OTAUpgradeViewModel", "checkVersionBeforeUpgrade isShowLoading:$isShowLoading")
        // Clears firmwareResponse to null, and posts Idle if isShowLoading is true, only when a
        // fetch is actually launched; otherwise it returns false and changes nothing.
        return getFirmwareVersion(onStarted = {
            if (isShowLoading) {
                postUiState(UpgradeUiState.Idle)
            }
            firmwareResponse.postValue(null)
        })
    }
}
