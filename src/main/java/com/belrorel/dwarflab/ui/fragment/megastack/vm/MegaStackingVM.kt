/*
 * Runs a mega-stacking session against the device. startPolling asks the device HTTP API for the
 * media item at a file path every five seconds. stopStacking cancels that poll, sends a stop
 * packet over WebSocket and starts a 60-second timer that posts false. The tag-153 observer
 * registered in loadData posts true and cancels the timer when the device confirms the stop. Poll
 * results and stop outcomes reach the UI through non-sticky LiveData.
 */
package com.belrorel.dwarflab.ui.fragment.megastack.vm

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.megastack.StackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopMegaStackingTaskReq
import com.belrorel.dwarflab.data.http.Api
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.WsResponseCenter
import unnamed.ApiClient
import com.belrorel.dwarflab.utils.NonStickyLiveData
import unnamed.ApiResult
import unnamed.TaggedLiveDataRegistry
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import unnamed.AppLog
class MegaStackingVM : BaseViewModel() {
    private val tag = MegaStackingVM::class.java.simpleName

    val api: Api = ApiClient.instance.create(Api::class.java)
    /**
     * Handle to the current poll subscription, set in onSubscribe and cleared by stopPolling.
     */
    var disposable: Disposable? = null

    // 我方（app 端）发起请求的停止多夜摄影任务，返回的 设备端 停止多夜摄影任务 的结果。
    val stopResult = NonStickyLiveData<Boolean?>()

    override fun loadData() {
        // Only the stop-mega-task response is handled here; any other event on this tag is
        // ignored.
        TaggedLiveDataRegistry.observe2<Any?>(this, 153, { event->  // 停止多夜叠图
            if (event is WsResponseCenter.CameraResponse.DidReceiveStopMegaTaskResp) {
                when (event.result) {
                    is ApiResult.OutcomeValue -> {
                        val value = event.result.value
                        AppLog.log(tag, "停止多夜叠图响应 value: $value")
                        // Skips posting when the value is already true; the check reads value,
                        // which a still-pending postValue has not updated.
                        if (stopResult.value != true) stopResult.postValue(true) // bool
                        // Cancels the timeout coroutine so it can no longer post false after a
                        // confirmed stop.
                        pollingJob?.cancel()
                    }
                    is ApiResult.OutcomeError -> {
                        // stopResult is left alone on error, so the running timeout still posts
                        // false later.
                        val error = event.result.value
                        AppLog.log(tag, "停止多夜叠图响应 失败 error: $error")
                    }
                }
            }
        })
    }

    /**
     * Latest polled media item, or null when the device reply has a missing or non-zero code.
     */
    val result = NonStickyLiveData<MediaItemInfo?>()

    private var pollingJob: Job? = null

    fun stopPolling() {
        AppLog.log(tag, "停止轮询获取叠图中数据 disposable：$disposable")
        disposable?.dispose()
        disposable = null
    }

    fun stopStacking() {
        stopPolling() // 再停止轮询。

        // 60s 设备端没反应 置 false
        pollingJob = viewModelScope.launch(Dispatchers.IO) {
            val req = WsStopMegaStackingTaskReq()
            AppLog.log(tag, "停止多夜叠图")
            MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
            delay(60 * 1000)
            stopResult.postValue(false)
            AppLog.log(tag, "停止多夜叠图超时")
        }
    }

    // 根据图像路径，轮询已经生成的图像
    fun startPolling(isDisposed: Boolean, path: String) {
        // With false, a poll that is already running keeps going, and disposable is then
        // overwritten by the new subscription.
        if (isDisposed) {
            stopPolling()
        }
        val req = StackingReq(mediaType = 4, subType = 2, filePath = path)
        // Ticks at once and then every 5 s; flatMap merges the requests, so a slow reply can
        // overlap the next tick.
        Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMap { api.getMediaInfoByFilePath(req) }
            .subscribeOn(Schedulers.newThread()) // 保证定时任务运行在新线程
            .subscribe(object : Observer<ApiDeviceResponse<MediaItemInfo>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(it: ApiDeviceResponse<MediaItemInfo>) {
                    // A missing or non-zero code ends polling and posts null, while code 0 posts
                    // the data and keeps polling.
                    if (it.code == null || it.code != 0) {
                        stopPolling()
                        result.postValue(null)
                    } else
                        result.postValue(it.data)
                }

                // An error ends the stream for good; stopPolling only disposes and clears the
                // stored handle.
                override fun onError(e: Throwable) {
                    stopPolling()
                    AppLog.log(tag, "轮询获取叠图中异常:$e,path:$path,disposable:$disposable")
                }

                override fun onComplete() {}
            })
    }
}
