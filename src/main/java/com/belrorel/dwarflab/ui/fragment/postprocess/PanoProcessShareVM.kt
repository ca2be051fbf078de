/*
 * Exports a stitched panorama on the server and saves the result to the gallery, exposing progress
 * through a UiState flow and one-shot events. startExport runs a simulated progress counter while
 * it polls the export status every five seconds. When the export completes, the poller stores the
 * export URL and hands off to downloadPano, which sets progress to 50, downloads the file and sets
 * 100 once the save succeeds. Failure paths call setError, which cancels all three jobs.
 * pendingUrl holds the URL of the running download so that repeated calls for the same URL are
 * ignored.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.dwarflab.utils.isServerOkCode
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DataRepository
import unnamed.ServiceLocator
import unnamed.StringResourceIds

class PanoProcessShareVM : SupportViewModel() {

    companion object {}

    enum class DialogState {
        None,
        Hide,
        InternetUnavailable,
        DownloadFailed
    }

    /**
     * progress runs from 0 to 100, and errorMsg is a string resource id. For example, progress 30
     * with an error gives isLoading false, and progress 100 with no error also gives false.
     */
    data class UiState(
        val progress: Int = 0,
        val shareUriPath: String? = null,
        val errorMsg: Int? = null,
        val retryVisible: Boolean = false
    ) {
        /** Export or download still runs: below 100 with no error. */
        val isLoading: Boolean get() = progress < 100 && errorMsg == null
    }

    val dialogState = MutableLiveData(DialogState.None)
    /**
     * Remembered by startExport so that shareOrLoad can restart the export while no share URL
     * exists yet.
     */
    private var taskId: Long? = null
    private var loadJob: Job? = null
    private var pollJob: Job? = null
    private var downloadJob: Job? = null
    /**
     * Set by the poller on completion and by every downloadPano call. A non-empty value makes
     * shareOrLoad skip the export and go straight to the download.
     */
    var shareUrl: String = ""

    /** The server answered with a code that asks the user to log in again. */
    val serverCodeEvent = NonStickyLiveData<Boolean>()

    /** A message (string resource) to show once. */
    val errorEvent = NonStickyLiveData<Int>()

    private fun showMessage(@StringRes messageRes: Int) = errorEvent.postValue(messageRes)

    val uiStateFlow = MutableStateFlow(UiState())

    /** 只读状态流 */
    val uiState: StateFlow<UiState>
        get() = uiStateFlow

    // 防重入：记录当前正在下载的 URL
    private val pendingUrl = AtomicReference<String?>(null)

    /** 取消所有任务 */
    private fun cancelJobs() {
        loadJob?.cancel()
        pollJob?.cancel()
        downloadJob?.cancel()
        // Replaces the whole state with defaults, so progress returns to 0 and any error and retry
        // flag are cleared.
        uiStateFlow.value = UiState()
    }

    /** 取消下载 */
    fun cancelDownload() {
        val p = uiStateFlow.value.progress
        // Acts only while a task is still loading; at progress 100 or after an error, nothing is
        // cancelled. The current progress value is left as it is.
        if (p in 0..99 && uiStateFlow.value.errorMsg == null) {
            loadJob?.cancel()
            pollJob?.cancel()
            downloadJob?.cancel()
            pendingUrl.set(null)
        }
    }

    /**
     * This keeps the current progress; retry is shown only for download and network failures.
     */
    private fun setError(msg: Int, show: Boolean) {
        loadJob?.cancel()
        pollJob?.cancel()
        downloadJob?.cancel()
        uiStateFlow.update {
            it.copy(
                errorMsg = msg,
                retryVisible = show
            )
        }
    }

    fun shareOrLoad() {
        if (shareUrl.isNotEmpty()) {
            // 已经有了分享链接
            downloadPano(shareUrl)
        } else {
            // With no share URL and no remembered task id, the call does nothing.
            taskId?.let {
                startExport(it)
            }
        }
    }

    /**
     * 先模拟加载50%，轮询状态，
     */
    fun startExport(taskId: Long) {
        this.taskId = taskId
        cancelJobs()

        // 模拟用 1 秒 一个百分比的速度在增长
        loadJob = viewModelScope.launch {
            // index runs from 0 to 49, one step per second, so the simulated progress stops at 49
            // after about 50 seconds. The download step then jumps to 50.
            repeat(50) { index ->
                uiStateFlow.update { it.copy(progress = index) }
                delay(1000)
            }
        }

        // 轮询状态
        pollJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                while (isActive) {
                    val api = ServiceLocator.awaitService(NetApi::class.java, true)
                    // Without a login session the request is sent with an empty token.
                    val token = App.instance.loginSession.value?.token ?: ""
                    val response = api.getStitchProcessDetail(token, taskId)
                    if (response.code == 0) {
                        val status = response.data?.processList?.firstOrNull()?.exportProcessStatus
                        if (status == TaskRunState.STATE_COMPLETED.state) {
                            // Index 0 exists because the status was read from the first element.
                            // An empty URL counts as an error without retry.
                            val url = response.data?.processList!![0]?.destBucketExportUrl ?: ""
                            if (url.isEmpty()) {
                                setError(StringResourceIds.album_73, false)
                            } else {
                                shareUrl = url
                                // downloadPano calls cancelJobs, which cancels this polling
                                // coroutine. The download runs in its own viewModelScope job, so
                                // it is not cancelled with the poller, and the return below ends
                                // polling.
                                downloadPano(url)
                            }
                            return@launch
                        }
                        if (status == TaskRunState.STATE_FAILURE.state) {
                            setError(TaskRunState.STATE_FAILURE.textRes, false)
                            return@launch
                        }
                        if (status == TaskRunState.STATE_RETRIEVE_FAILURE.state) {
                            setError(TaskRunState.STATE_RETRIEVE_FAILURE.textRes, false)
                            return@launch
                        }
                    } else if (response.code != null) {
                        if (isServerOkCode(response.code!!)) {
                            // Polling stops without setting an error.
                            serverCodeEvent.postValue(true)
                        } else {
                            setError(StringResourceIds.template_63, false)
                        }
                        return@launch
                    }
                    delay(5000)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by cancelJobs or setError is not reported as a
                // network failure.
                throw e
            } catch (e: Exception) {
                // Any other exception shows a one-time message and also leaves a retryable error
                // in the state.
                showMessage(StringResourceIds.settings_firmware_64)
                setError(StringResourceIds.settings_firmware_64, true)
            }
        }
    }

    /**
     * 下载全景文件并保存，成功后更新分享路径
     */
    fun downloadPano(url: String) {
        // Recorded before the duplicate check, so even an ignored call updates shareUrl.
        shareUrl = url

        // 防重复执行：如果已有相同 URL 的下载任务，忽略本次调用
        if (!pendingUrl.compareAndSet(null, url)) {
            // 已有内容 — 如果不是同一个 URL 则取消旧下载并替换
            if (pendingUrl.get() == url) return
            // Reached only for a different URL: with "a" pending and "b" requested, compareAndSet
            // fails and get() returns "a", so the old download is cancelled and "b" is claimed.
            downloadJob?.cancel()
            pendingUrl.set(url)
        }

        // Also resets the state to progress 0 with no error, just before progress is set to 50.
        cancelJobs()

        // 开始下载时进度置为 50
        uiStateFlow.update { it.copy(progress = 50) }

        downloadJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val api = ServiceLocator.service(NetApi::class.java)
                val response = api.downloadFile(url)
                if (!response.isSuccessful) {
                    setError(StringResourceIds.template_64, true)
                    return@launch
                }
                val body = response.body()
                if (body != null) {
                    // The file is named after the last path segment, so ".../pano/x.jpg" gives
                    // "x.jpg"; a URL with no slash is used whole.
                    val fileName = url.substringAfterLast('/')
                    if (DataRepository.saveFileToGallery(App.context, body.byteStream(), fileName)) {
                        uiStateFlow.update { it.copy(progress = 100) }
                    } else {
                        setError(StringResourceIds.template_64, true)
                    }
                } else {
                    setError(StringResourceIds.template_64, true)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                setError(StringResourceIds.template_64, true)
            } finally {
                // Runs after success, failure or cancellation alike, so a later call for the same
                // URL starts a new download.
                pendingUrl.set(null)
            }
        }
    }
}
