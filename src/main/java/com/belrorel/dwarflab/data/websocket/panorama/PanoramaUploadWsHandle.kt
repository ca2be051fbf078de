/*
 * Drives a panorama compression job on the device over the websocket, then downloads the resulting
 * zip into local storage. startCompress and stopCompress send requests, and observeResponses turns
 * the start, progress, complete and stop responses into UploadState values on uploadLiveData.
 * resultLiveData watches uploadLiveData: a Success launches a download coroutine in the injected
 * scope, and every other state cancels any running download and clears the result. A null upload
 * state means idle, so responses that arrive while it is null are dropped, and a progress response
 * at that point triggers a stop request instead. Every write goes through setDataState, so
 * observers are notified only on the main thread.
 */
package com.belrorel.dwarflab.data.websocket.panorama

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.ws.request.WsReqPanoramaStartCompress
import com.belrorel.dwarflab.data.bean.ws.request.WsReqPanoramaStopCompress
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.NetworkBinders
import unnamed.FileStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import unnamed.AppLog
import unnamed.downloadFile
import unnamed.resolveUrl
class PanoramaUploadWsHandle(private val scope: CoroutineScope) : WsResponseHandle() {

    /**
     * Feeds from the websocket responses registered in observeResponses, and also holds whatever
     * startCompress, stopCompress and clearUploadState write directly.
     */
    val uploadLiveData: MediatorLiveData<UploadState?> = mediatorLiveDataForever {
        observeResponses(this@PanoramaUploadWsHandle, this)
    }

    /**
     * Derived only from uploadLiveData, so clearing or restarting the upload also cancels the
     * download.
     */
    val resultLiveData: MediatorLiveData<ResultState?> = mediatorLiveDataForever {
        observeUploadStates(this@PanoramaUploadWsHandle, this)
    }

    fun clearUploadState() {
        uploadLiveData.setDataState(null)
    }

    fun startCompress(panoramaName: String) {
        // Setting Progress(0) before sending makes the state non-null, so the first progress
        // response is applied rather than treated as a reason to stop.
        uploadLiveData.setDataState(UploadState.Progress(0))
        WsReqPanoramaStartCompress(panoramaName).send()
    }

    /**
     * Becomes true only when the stop request was actually sent, and is reset by a start or stop
     * response, so repeated progress messages after a clear send one stop request rather than
     * many.
     */
    @Volatile
    private var stopRequested: Boolean = false
    @Synchronized
    fun stopCompress() {
        if (stopRequested) return
        // Clearing the state first makes the progress and complete handlers ignore the job's later
        // messages.
        uploadLiveData.setDataState(null)
        if (WsReqPanoramaStopCompress().send()) stopRequested = true
    }

    override val responses: List<KClass<*>> get() = listOf(PanoramaUploadWsResponse::class)

    companion object {
        private const val TAG = "PanoramaUploadWsHandle"

        private fun observeResponses(handle: PanoramaUploadWsHandle, data: MediatorLiveData<UploadState?>) {
            data.addSource(handle.getResponseLiveData(PanoramaUploadWsResponse.PanoramaStartCompress)) { code ->
                handle.stopRequested = false
                // A nonzero code from the device becomes Error, and zero restarts progress at 0.
                data.setDataState(if (code.code != 0) UploadState.Error(code.code) else UploadState.Progress(0))
            }

            data.addSource(handle.getResponseLiveData(PanoramaUploadWsResponse.PanoramaCompressProgress)) { progress ->
                AppLog.log(TAG, "PanoramaCompressProgress value " + data.value + " ,  isStopPanoProcessCompress:" + handle.stopRequested)
                // 状态已被清空时，停止服务端的转码任务
                if (data.value == null) {
                    handle.stopCompress()
                    return@addSource
                }
                // Percent is compressed over total files; for example 3 of 8 gives 37.5, which
                // rounds to 38. A total of 0 yields 0 instead of dividing by zero.
                val percent = if (progress.totalFilesNum == 0) 0
                else (progress.compressedFilesNum * 100f / progress.totalFilesNum).roundToInt()
                data.setDataState(UploadState.Progress(percent))
            }

            data.addSource(handle.getResponseLiveData(PanoramaUploadWsResponse.PanoramaCompressComplete)) { complete ->
                if (data.value == null) return@addSource
                data.setDataState(
                    if (complete.code == 0) UploadState.Success(complete)
                    else UploadState.Error(complete.code)
                )
            }

            data.addSource(handle.getResponseLiveData(PanoramaUploadWsResponse.PanoramaStopCompress)) {
                handle.stopRequested = false
                AppLog.log(TAG, "stopPanoProcessCompress response : $it")
                data.setDataState(null)
            }
        }

        private fun observeUploadStates(handle: PanoramaUploadWsHandle, data: MediatorLiveData<ResultState?>) {
            // Captured by both the observer and the coroutine; each coroutine compares it with its
            // own Job, so a cancelled or replaced download cannot post stale progress or success.
            var downloadJob: Job? = null
            data.addSource(handle.uploadLiveData) { state ->
                // 外部设置或者发送的信息都会响应这个livedata的变化
                // 取消前面执行的任务
                downloadJob?.cancel()
                downloadJob = null
                when (state) {
                    /*
                     * 加工完成
                     * 返回文件路径、md5、size
                     * 下载到指定目录下存放
                     */
                    is UploadState.Success -> {
                        val complete = state.complete
                        // 请求开始时强制将进度设为0，而不是延用之前的progress
                        data.setDataState(ResultState.Progress(0))
                        downloadJob = handle.scope.launch {
                            val job = coroutineContext[Job]
                            try {
                                val fileName = complete.zipFilePath
                                val fileMd5 = complete.zipFileMd5
                                val fileSize = complete.zipFileSize
                                val saveDir = FileStorage.instance.panoramaRoot.absolutePath.trimEnd('/') + "/PanoramaCompress"
                                val savePath = saveDir + "/" + fileName.trimStart('/')
                                // Rejects names that resolve outside saveDir, such as one starting
                                // with "../"; the thrown IllegalArgumentException is caught below
                                // and reported as Error(-1).
                                require(File(savePath).canonicalPath.startsWith(File(saveDir).canonicalPath + File.separator)) {
                                    "Invalid file name: $fileName"
                                }
                                val target = NetworkBinders.device.tryAllEntry { api ->
                                    api.downloadFileResponse(api.resolveUrl().trimEnd('/') + "/" + fileName.trimStart('/'))
                                }
                                val file = target.downloadFile(
                                    absolutePath = savePath,
                                    fileMD5 = fileMd5,
                                    fileSize = fileSize,
                                    extraLog = fileName
                                ) { progress ->
                                    getMainHandler().post {
                                        if (downloadJob === job) data.setDataState(ResultState.Progress(progress))
                                    }
                                }
                                getMainHandler().post {
                                    if (downloadJob === job) data.setDataState(ResultState.Success(complete, file))
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                // An ApiError keeps the code from its result, or -1 when that code
                                // is null.
                                if (e is BaseHttpApi.ApiError) {
                                    data.setDataState(ResultState.Error(e.result.code ?: -1))
                                } else {
                                    // A cancellation comes from the observer replacing or clearing
                                    // the job, which has already set the new state, so no error is
                                    // reported.
                                    if (e is CancellationException) return@launch
                                    data.setDataState(ResultState.Error(-1))
                                }
                            }
                        }
                    }

                    is UploadState.Progress,
                    is UploadState.Error,
                    null -> data.setDataState(null)
                }
            }
        }
    }


    sealed class UploadState {
        data class Progress(val progress: Int) : UploadState()
        data class Error(val code: Int) : UploadState()
        data class Success(val complete: NotifyProto.PanoramaCompressionComplete) : UploadState()
    }

    sealed class ResultState {
        data class Progress(val progress: Int) : ResultState()
        data class Error(val code: Int) : ResultState()
        data class Success(val complete: NotifyProto.PanoramaCompressionComplete, val file: File) : ResultState()
    }

}

// 在主线程上更新值，值未变化时不重复设置
private fun <T> MutableLiveData<T>.setDataState(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // Data-class equality means an identical Progress value does not notify observers again.
        if (this.value != value) this.value = value
    } else {
        getMainHandler().post {
            if (this.value != value) this.value = value
        }
    }
}
