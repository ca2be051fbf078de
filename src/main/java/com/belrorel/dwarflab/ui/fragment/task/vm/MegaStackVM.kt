/*
 * Polls the device's media list every five seconds, tags each result with the current page and
 * posts it to listResult, and also drives stopping a stacking task and deleting its items.
 * stopStacking stores the items, sends a stop packet over the websocket and starts a one-minute
 * timeout that posts false to stackingStatus. The stop reply reaches handleStopStackingResponse
 * through the observer registered in loadData. A successful reply cancels the timeout and, if no
 * delete has started, calls deleteItems. A successful delete posts true and restarts polling from
 * page 1; onCleared drops the observer registration.
 */
package com.belrorel.dwarflab.ui.fragment.task.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.megastack.MegaListBean
import com.belrorel.dwarflab.data.bean.ws.request.WsStopMegaStackingTaskReq
import com.belrorel.dwarflab.data.http.Api
import com.belrorel.dwarflab.data.http.request.DeleteMediaItem
import com.belrorel.dwarflab.data.http.request.DeleteMediaRequest
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiResult
import unnamed.NetApiProvider
import unnamed.AppDispatchers
import unnamed.DataRepository
import unnamed.RetrofitManager
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter.CameraResponse
import unnamed.AppLog

class MegaStackVM : BaseViewModel() {

    private val tag = "MegaStackVM"

    // The mega-stack tasks are listed by the device's own HTTP API.
    val api = NetApiProvider.instance

    /**
     * The first value is the page at the time of the response; the second is null when the device
     * returns no items. Nothing is posted for a non-zero response code.
     */
    val listResult = MutableLiveData<Pair<Int, List<MegaListBean>?>>()

    /**
     * This only tags results: every request sends the same MediaInfoRequest, whatever the page.
     */
    var page = 1
        private set

    /**
     * Set in onSubscribe; it is null whenever no polling chain is active.
     */
    var pollingDisposable: Disposable? = null

    val stackingStatus = MutableLiveData<Boolean>()

    private var stopStackingJob: Job? = null

    /**
     * Items that are deleted once the device confirms the stop. The handler passes a toList copy,
     * so a later stopStacking clearing this list doesn't touch a delete in progress.
     */
    val stoppingInfo: MutableList<DeleteMediaItem> = ArrayList()

    /**
     * Keeps one stop confirmation from starting more than one delete; stopStacking resets it to
     * false.
     */
    var isStartDelete: Boolean = false

    override fun loadData() {
        // Every value published under this tag goes to handleStopStackingResponse while this view
        // model is registered.
        TaggedLiveDataRegistry.observe2(this, 153, androidx.lifecycle.Observer<Any> { handleStopStackingResponse(it) })
    }

    private fun handleStopStackingResponse(value: Any) {
        // A value that is not a CameraResponse throws here.
        value as CameraResponse
        AppLog.d(tag, "$value")
        when (value) {
            is CameraResponse.DidReceiveStopMegaTaskResp -> {
                when (value.result) {
                    is ApiResult.OutcomeError -> {
                        val error = value.result.value
                        AppLog.e(tag, "停止多夜叠图响应 失败 error: $error")
                    }

                    is ApiResult.OutcomeValue -> {
                        val success = value.result.value
                        AppLog.e(tag, "停止多夜叠图响应 value: $success,stopingInfo_size:${stoppingInfo.size},isStartDelete:${isStartDelete},threadName:${Thread.currentThread().name}")
                        if (!isStartDelete && stoppingInfo.isNotEmpty()) {
                            deleteItems(stoppingInfo.toList())
                        }
                        // Cancelling the timeout keeps it from later posting false. An error reply
                        // skips this, so the timeout still fires.
                        stopStackingJob?.cancel()
                    }
                }
            }

            else -> {}
        }
    }

    fun deleteItems(items: List<DeleteMediaItem>) {
        isStartDelete = true
        AppLog.d(tag, "deleteItems size: ${items.size}")
        val param = DeleteMediaRequest(items)
        // The work runs off the main thread, so results are posted with postValue.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                AppLog.d(tag, "start delete: $param")
                val response = DataRepository.deleteMedia(param)
                AppLog.e(tag, "delete response: $response")
                // On a non-zero code nothing is posted and polling is not restarted; exceptions
                // are only logged.
                if (response.code == 0) {
                    AppLog.d(tag, "start delete: ${response.data}")
                    stackingStatus.postValue(true)
                    delay(1000)
                    // Passing false resets page to 1 before polling resumes.
                    startPolling(false)
                }
            } catch (e: Exception) {
                AppLog.e(tag, "delete e: $e")
            }
        }
    }

    fun stopPolling() {
        AppLog.e(tag, "停止轮询获取叠图任务 disposable：${pollingDisposable}")
        pollingDisposable?.dispose()
        pollingDisposable = null
    }

    /**
     * For example, page 3 becomes 4 with isLoadMore true, or 1 with false. Any earlier chain is
     * disposed first, so only one interval runs.
     */
    fun startPolling(isLoadMore: Boolean) {
        if (isLoadMore) {
            page++
        } else {
            page = 1
        }
        stopPolling()
        val param = MediaInfoRequest(7, 1, 9999)
        // The interval emits at once and then every five seconds. flatMap does not wait for a
        // request to finish, so slow responses can overlap.
        val observable = Observable.interval(0, 5, TimeUnit.SECONDS)
        observable
            .flatMap(object : Function<Long, ObservableSource<ApiDeviceResponse<List<MediaItemInfo>>>> {
                override fun apply(t: Long): ObservableSource<ApiDeviceResponse<List<MediaItemInfo>>> {
                    return api.getMediaInfos(buildRequestBody(param))
                }
            })
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<ApiDeviceResponse<List<MediaItemInfo>>> {
                override fun onComplete() = Unit

                override fun onSubscribe(d: Disposable) {
                    pollingDisposable = d
                }

                // Any request error ends the chain; polling stays stopped until startPolling is
                // called again.
                override fun onError(e: Throwable) {
                    stopPolling()
                    AppLog.e(tag, "轮询获取叠图任务异常:$e,disposable:$pollingDisposable")
                }

                override fun onNext(it: ApiDeviceResponse<List<MediaItemInfo>>) {
                    AppLog.d(tag, "轮询获取叠图任务:code = ${it.code},data:${it.data?.size},disposable:$pollingDisposable")
                    if (it.code == 0) {
                        if (it.data.isNullOrEmpty()) {
                            listResult.postValue(Pair(page, null))
                        } else {
                            listResult.postValue(Pair(page, convert2Bean((it.data as List<MediaItemInfo>))))
                        }
                    }
                }
            })
    }

    private fun convert2Bean(list: List<MediaItemInfo>): List<MegaListBean> {
        val newList = ArrayList<MegaListBean>()
        list.forEach {
            newList.add(MegaListBean(it))
        }
        return newList
    }

    /**
     * Gson serialises the request to JSON and sends it with an application/json media type.
     */
    fun buildRequestBody(params: MediaInfoRequest): RequestBody =
        Gson().toJson(params).toRequestBody("application/json".toMediaType())

    override fun onCleared() {
        super.onCleared()
        TaggedLiveDataRegistry.unregister(this)
    }

    /**
     * The items are stored before the packet is sent, so a fast reply finds them.
     */
    fun stopStacking(items: List<DeleteMediaItem>) {
        isStartDelete = false
        stoppingInfo.clear()
        stoppingInfo.addAll(items)
        stopStackingJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            AppLog.d(tag, "stopStacking size: ${stoppingInfo.size}")
            val param = WsStopMegaStackingTaskReq()
            AppLog.e(tag, "停止多夜叠图")
            MyWsManager.getInstance()?.sendBytes(param.wsPacketByteString)
            // Give up waiting for the stop response after one minute
            delay(1000L * 60)
            // This runs only if no successful stop reply cancels the job within the minute.
            stackingStatus.postValue(false)
            AppLog.e(tag, "停止多夜叠图超时")
        }
    }

}
