/*
 * Runs star-atlas searches on the IO dispatcher and publishes each outcome as a (query, list) pair
 * through LiveData, where a null list means the sky data directory is missing or the search
 * failed. refreshData and loadMoreData share one request counter and one search id. Each call
 * bumps the counter, stops the running search and cancels the earlier job, then drops its own
 * result if a newer request has started since. refreshData rebuilds the first totalItems entries
 * page by page, while loadMoreData fetches a single page. The file also loads the device config
 * and sends a stop one-click goto packet over the websocket.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.AtlasBean
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getUtcMJD
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DataRepository
import unnamed.FileStorage
import unnamed.SkyMathUtils
import unnamed.AppLog
class StarSearchViewModel : BaseViewModel() {

    private val tag = "StarDownload"
    private val searchId = 1001
    private var searchJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * The first element is the query the result answers, so a late result can still be matched to
     * the query that produced it.
     */
    val refreshResult = MutableLiveData<Pair<String, List<StarMapBean>?>?>()
    val loadMoreResult = MutableLiveData<Pair<String, List<StarMapBean>?>?>()
    val searchLock = ArrayDeque<Any>()
    private val searchResults = ArrayList<Any>()
    private val skyDataDir = "skydata/"
    var currentContent = ""
        private set
    var deviceConfigData = MutableLiveData<DeviceConfig?>()
        private set
    /**
     * Every search checks that this path exists first; if it doesn't, a null result is posted at
     * once and no job is launched.
     */
    private val skyDataFile = File(FileStorage.getInstance().resolvePath(skyDataDir))
    private val requestCounter = AtomicInteger(0) // 用于生成唯一的请求ID
    override fun loadData() {
    }

    /**
     * A non-zero response code or any exception posts null; only a success also stores the config
     * in the app-wide view model.
     */
    fun fetchDeviceConfig() {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val result = DataRepository.getDefaultParamsConfig()
                coroutineScope {
                    AppLog.debug(tag, "getDeviceConfig response:$result")
                    if (result.code != 0) {
                        deviceConfigData.postValue(null)
                    } else {
                        deviceConfigData.postValue(result.data)
                        App.appViewModel.setDeviceConfig(result.data)
                    }
                }
            } catch (e: Exception) {
                AppLog.debug(tag, "getDeviceConfig e: $e")
                deviceConfigData.postValue(null)
            }
        }
    }

    /**
     * The running search is stopped by id before the jobs are cancelled, since cancelling a Job
     * only takes effect at its ensureActive checks.
     */
    override fun onCleared() {
        stopSearch()
        refreshJob?.cancel()
        searchJob?.cancel()
        super.onCleared()
    }

    fun loadMoreData(content: String, pageNum: Int, pageSize: Int) {
        AppLog.debug(tag, "loadMoreData content:$content, pageNum:$pageNum, pageSize:$pageSize")
        if (!skyDataFile.exists()) {
            loadMoreResult.postValue(Pair(content, null))
            return
        }
        currentContent = content
        // Taking the id here means the later equality check fails as soon as any refresh or
        // load-more starts after this one.
        val currentRequestId = requestCounter.incrementAndGet()

        stopSearch()
        // refreshJob is not cancelled here, but an in-flight refresh still posts nothing because
        // the counter has moved past its id.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try{
                ensureActive()
                Ste.setDBSearchPosition(
                    getUtcMJD(App.appViewModel.getCurrentTime()),
                    App.appViewModel.locationLiveData.value
                )
                ensureActive()

                // An empty query is passed as null; pageNum is forwarded unchanged.
                val result = Ste.searchDb(AtlasSortType.All.value, content.ifEmpty { null }, pageNum, pageSize, false, searchId)
                ensureActive()

                // For example, if request 3 is still searching when request 4 starts, job 3 sees
                // the counter at 4 and returns without posting.
                if (currentRequestId != requestCounter.get()){
                    return@launch
                }
                val atlasBean = Gson().fromJson<AtlasBean>(result, object : TypeToken<AtlasBean>() {}.type)
                val starMapBeans = SkyMathUtils.toStarMapBeans(atlasBean.data) as List<StarMapBean>
                AppLog.debug(tag, "refreshData content: $content result:$result")
                loadMoreResult.postValue(Pair(content, starMapBeans))
            }catch (e:Exception){
                AppLog.error(tag, "refreshData content: $content Exception:${e.message}", e)
                // A cancelled job posts nothing, so a newer request's result is not overwritten by
                // a null.
                if (e !is CancellationException){
                    loadMoreResult.postValue(Pair(content, null))
                }
            }
        }
    }

    fun refreshData(content: String, totalItems: Int, pageSize: Int) {
        AppLog.debug(tag, "refreshData content:$content, totalItems:$totalItems, pageSize:$pageSize")
        if (!skyDataFile.exists()) {
            refreshResult.postValue(Pair(content, null))
            return
        }
        currentContent = content
        val currentRequestId = requestCounter.incrementAndGet()

        stopSearch()
        searchJob?.cancel()
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {

                ensureActive()
                Ste.setDBSearchPosition(
                    getUtcMJD(App.appViewModel.getCurrentTime()),
                    App.appViewModel.locationLiveData.value
                )
                // Ceiling division: totalItems 45 and pageSize 20 give (45+19)/20 = 3 pages,
                // numbered 0 to 2. A totalItems of 0 gives no pages and posts an empty list. A
                // pageSize of 0 throws an ArithmeticException, which is caught and posts null.
                val pagesNeeded = (totalItems + pageSize - 1) / pageSize
                val allResults = mutableListOf<StarMapBean>()

                for (page in 0 until pagesNeeded) {
                    ensureActive()
                    val result = Ste.searchDb(AtlasSortType.All.value, content.ifEmpty { null }, page, pageSize, false, searchId)
                    ensureActive()

                    // The id is checked after every page, so a superseded refresh stops between
                    // pages instead of finishing the loop.
                    if (currentRequestId != requestCounter.get()){
                        return@launch
                    }
                    val atlasBean = Gson().fromJson<AtlasBean>(result, object : TypeToken<AtlasBean>() {}.type)
                    val pageResults = SkyMathUtils.toStarMapBeans(atlasBean.data) as List<StarMapBean>
                    allResults.addAll(pageResults)
                }

                if (currentRequestId != requestCounter.get()){
                    return@launch
                }
                // This trims the overshoot from the last page: in the example above, up to 60
                // fetched items are cut to 45.
                val finalResults = allResults.take(totalItems)
                AppLog.debug(tag, "refreshData content: $content finalList:$finalResults")
                this@StarSearchViewModel.refreshResult.postValue(Pair(content, finalResults))
            }catch (e:Exception){
                AppLog.error(tag, "refreshData content: $content Exception:${e.message}", e)
                if (e !is CancellationException){
                    this@StarSearchViewModel.refreshResult.postValue(Pair(content, null))
                }
            }
        }
    }
    /**
     * Both search paths use the same fixed searchId, so this stops whichever search is currently
     * running.
     */
    fun stopSearch() {
        Ste.stopSearchById(searchId)
    }

    fun cancelLoadMore() {
        stopSearch()
        searchJob?.cancel()
    }

    fun sendStopOneClickGoto() {
        AppLog.debug(tag, "发送 停止一键goto")
        val stopOneClickGotoReq = WsStopOneClickGotoReq()
        // If getInstance returns null, nothing is sent.
        MyWsManager.getInstance()?.sendBytes(stopOneClickGotoReq.wsPacketByteString)
    }
}
