/*
 * Drives a panorama stitching task screen: it polls the task list over HTTP every five seconds
 * into taskListLiveData, exports stitch results, and deletes tasks or uploaded sources. Deleting
 * during an upload takes two phases. stopStitchUpload queues one PanorDeleteInfo and sends a
 * WebSocket stop request. The camera's stop response reaches the handler registered in loadData,
 * which either runs the queued delete or posts a resource id to errorStateLiveData. onCleared must
 * stop polling and remove that handler.
 */
package com.belrorel.dwarflab.ui.fragment.task.vm

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.task.PanorDeleteInfo
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsStopPanoramaStitchUploadReq
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.data.bean.ApiPageResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.R
import unnamed.ApiResult
import unnamed.NetworkManagerHolder
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter.CameraResponse
import unnamed.exceptionAutoTryRxNext
import unnamed.AppLog
class PanorMosicVM : SupportViewModel() {
    internal val tag = "PanorMosicVM"
    var pageIndex = 1
        private set
    /**
     * Handle of the running poll subscription, set in onSubscribe and nulled by stopPolling.
     */
    var pollDisposable: Disposable? = null
    val taskListLiveData: NonStickyLiveData<List<PanorTaskInfo>?> = NonStickyLiveData()
    /**
     * Ten-second timeout started by stopStitchUpload; cancelled as soon as a stop response
     * arrives.
     */
    private var stopJob: Job? = null
    /**
     * Holds at most one delete waiting on the stop response, because stopStitchUpload clears it
     * before adding and processPendingDelete clears it before running the delete.
     */
    private val pendingDeletes = ArrayList<PanorDeleteInfo>()

    var errorStateLiveData: NonStickyLiveData<Int> = NonStickyLiveData()
        private set

    /** Poll results received since polling last started. */
    private var polls = 0
    /**
     * True from the call to exportStitchResult until its callback runs on the main dispatcher.
     */
    private var exporting = false

    fun pollCount() = polls

    fun isExporting() = exporting

    override fun loadData() {
        // Registers this handler under key 153 for the VM's lifetime; onCleared unregisters it.
        TaggedLiveDataRegistry.observe2(this, 153, androidx.lifecycle.Observer<Any> { onStopStitchResponse(it) })
        startPolling()
    }

    private fun onStopStitchResponse(it: Any) {
        val result = it as CameraResponse
        if (result is CameraResponse.DidReceiveStopPanoramaStitchUploadResp) {
            // Any reply, success or failure, ends the timeout so it cannot post album_17 later.
            stopJob?.cancel()
            when (result.result) {
                is ApiResult.OutcomeValue -> {
                    val value = result.result.value
                    AppLog.e(tag, "停止全景上传响应 value: $value")
                    processPendingDelete()  // 成功后再决定
                }

                is ApiResult.OutcomeError -> {
                    val error = result.result.error
                    AppLog.e(tag, "停止全景上传响应 失败 error: $error")

                    when {
                        // Code -15610 posts album_121 but leaves the queued delete in place.
                        error is WsRespError.FailedWithUnknownCode && error.code == -15610 -> {
                            // Skips posting when this id is already current; a -1 posted by
                            // deleteUploadedSource resets the check so the dialog can show again.
                            if (errorStateLiveData.value == null || errorStateLiveData.value != R.id.album_121) {
                                // 防止重复弹窗
                                errorStateLiveData.postValue(R.id.album_121)
                            }
                        }
                        // Code -15606 is handled like success, and the queued delete proceeds.
                        error is WsRespError.FailedWithUnknownCode && error.code == -15606 -> {
                            processPendingDelete()
                        }

                        else -> {
                            if (errorStateLiveData.value == null || errorStateLiveData.value != R.id.album_17) {
                                // 防止重复弹窗
                                errorStateLiveData.postValue(R.id.album_17)
                            }
                        }
                    }
                }
            }
        }
    }

    fun processPendingDelete() {
        // Example: after stopStitchUpload("42", 7, true) this calls deleteUploadedSource(42); with
        // false it calls deleteTasks("42"). An empty queue does nothing, so a repeated response
        // runs no second delete.
        val deleteInfo = pendingDeletes.firstOrNull()
        if (deleteInfo != null) {
            pendingDeletes.clear()
            if(deleteInfo.isDeleteSource){
                deleteUploadedSource(deleteInfo.taskIds.toLong())
            }else{
                deleteTasks(deleteInfo.taskIds)
            }
        }
    }

    /**
     * finished gets (succeeded, false) on both paths; the HTTP result itself is only logged.
     */
    fun exportStitchResult(taskId: Long,finished: (Boolean, Boolean) -> Unit) {
        exporting = true
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            runCatching {
                val result = NetworkManagerHolder.tryAllEntry { api: NetHttpApi ->
                    api.stitchProcessExport(taskId )
                }
                AppLog.info(tag, "stitchProcessExport result: $result")
                // Switches to the main dispatcher so the flag and callback change on the UI
                // thread.
                withContext(AppDispatchers.mainDispatcher){
                    exporting = false
                    finished(true, false)
                }
            }.onFailure {
                AppLog.error(tag, "stitchProcessExport error:${it.message}")
                withContext(AppDispatchers.mainDispatcher){
                    exporting = false
                    finished(false, false)
                }
            }
        }
    }
    
    fun deleteTasks(taskIds : String) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // The request is delegated to DeleteTasksAction, which is passed this VM.
            DeleteTasksAction(taskIds,this@PanorMosicVM)()
        }
    }

    fun stopStitchUpload(id: String,uploadingId: Long,isDeleteSource: Boolean) {
        pendingDeletes.clear()
        pendingDeletes.add(PanorDeleteInfo(id,isDeleteSource))
        // Sends the stop request, then waits ten seconds; unless a response cancels this job
        // first, album_17 is posted as a timeout.
        stopJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // When the session LiveData has no value, the request is built with an empty key.
            val sessionKey = (App.getInstance().getSessionLiveData().value?.e() as String?) ?: ""
            val stopReq = WsStopPanoramaStitchUploadReq(sessionKey)
            MyWsManager.getInstance()?.sendBytes(stopReq.wsPacketByteString)
            AppLog.info(tag, "发送停止全景任务指令 id:$id,uploadingId:$uploadingId,isDeleteSource:$isDeleteSource")
            delay(10000)
            errorStateLiveData.postValue(R.id.album_17)
            AppLog.info(tag, "发送停止全景任务指令超时无响应 id:$id,uploadingId:$uploadingId,isDeleteSource:$isDeleteSource")
        }
    }

    fun deleteUploadedSource(uploadId: Long) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            runCatching {
                val result = NetworkManagerHolder.tryAllEntry { api: NetHttpApi ->
                    api.deletePanoUpload(uploadId)
                }
                // -1 resets the error state, and polling restarts with the old subscription
                // disposed so the list reflects the deletion.
                errorStateLiveData.postValue(-1)
                startPolling(true)
                AppLog.info(tag, "deleteUploadedSource id:$uploadId result:$result")
            }.onFailure {
                // Rethrows cancellation so a cleared viewModelScope ends the coroutine instead of
                // posting album_17.
                if (it is CancellationException) throw it
                AppLog.error(tag, "deleteUploadedSource id:$uploadId  error:${it.message}")
                errorStateLiveData.postValue(R.id.album_17)
            }
        }
    }

    fun stopPolling() {
        AppLog.e(tag, "停止轮询获取全景任务列表数据 disposable：$pollDisposable")

        // Disposing ends the interval; nulling the field records that no poll is active.
        pollDisposable?.dispose()
        pollDisposable = null
    }

    fun startPolling(isDisposed: Boolean = false) {
        if (isDisposed) {
            stopPolling()
        }

        AppLog.info(tag, "开始轮询获取全景任务列表数据 pageIndex：$pageIndex,isDisposed：$isDisposed")
        // Reset so pollCount counts only results from this run.
        polls = 0

        // The first tick fires at once, then every 5 s; each tick requests page pageIndex with
        // page size 9999 through exceptionAutoTryRxNext bound to viewModelScope.
        Observable.interval(0, 5, TimeUnit.SECONDS)
            .exceptionAutoTryRxNext(viewModelScope) {
                NetworkManagerHolder.tryAllEntry { api: NetHttpApi ->
                    api.getPanoramaTaskList(pageIndex, 9999)
                }
            }
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<ApiPageResponse<PanorTaskInfo>> {
                override fun onSubscribe(d: Disposable) {
                    pollDisposable = d
                }

                override fun onNext(it: ApiPageResponse<PanorTaskInfo>) {
                    polls++
                    AppLog.info(tag, "轮询获取全景任务列表数据 pageIndex：$pageIndex,code:${it.code},disposable:$pollDisposable,data_size:${it.data?.size}")
                    // Code 0 with data posts the list, and code 0 with null or empty data falls
                    // through to post null. A non-zero code goes to handleErrorMessage and posts
                    // nothing, so the last list stays.
                    if (it.code == 0) {
                        if (it.data != null && it.data?.isEmpty() == false) {
                            taskListLiveData.postValue(it.data)
                            return
                        }
                    } else {
                        // 处理错误消息
                        handleErrorMessage(it.code, it.msg)
                        return
                    }

                    taskListLiveData.postValue(null)
                }

                override fun onError(e: Throwable) {
                    // An error ends the stream, so polling stays stopped until startPolling runs
                    // again; null is posted only when the current value is null, so a shown list
                    // stays visible.
                    stopPolling()
                    AppLog.error(tag, "轮询获取全景任务列表异常:$e,runTaskInfos:${taskListLiveData.value},disposable:$pollDisposable")
                    if (taskListLiveData.value == null) {
                        taskListLiveData.postValue(null)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    override fun onCleared() {
        super.onCleared()
        // The interval subscription is not tied to viewModelScope, so it must be disposed here
        // explicitly.
        stopPolling()
        TaggedLiveDataRegistry.unregister(this)
    }
}
