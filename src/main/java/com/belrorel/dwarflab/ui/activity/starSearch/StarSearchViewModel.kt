/*
 * Searches a star catalogue held in a native sky database and delivers the results to a UI through
 * LiveData. loadMoreData posts a single page, and refreshData re-fetches every page needed to
 * rebuild a list of a given length. Both set currentContent and share one searchJob, so starting
 * either search, or calling cancelSearch, cancels the query still running. Before querying, each
 * search sets the observing time and location, then converts the JSON reply with Gson and
 * SkyMathUtils. The view model also fetches the device's default config and sends the websocket
 * command that stops one-click goto.
 */
package com.belrorel.dwarflab.ui.activity.starSearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.AtlasBean
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getUtcMJD
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.DataRepository
import unnamed.DarkFrameResult
import unnamed.SkyMathUtils
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
import unnamed.FileStorage
class StarSearchViewModel : BaseViewModel() {

    private val logTag = "StarDownload"
    /**
     * Each posted result carries the query text next to the list; a null list means the sky data
     * directory is missing or the query threw.
     */
    val refreshLiveData = MutableLiveData<DarkFrameResult<String, List<*>?>>()
    val loadMoreLiveData = MutableLiveData<DarkFrameResult<String, List<*>?>>()
    val searchCache = ArrayDeque<Any>()
    private val items: MutableList<Any> = mutableListOf()
    /**
     * Shared by both search methods, so only the most recently started search keeps running.
     */
    private var searchJob: Job? = null
    private val searchId = 1001
    private val skyDataDir = "skydata/"
    /**
     * Both searches check for this path and post a null list without querying when it is absent.
     */
    private val skyDataFile = File(FileStorage.getInstance().resolvePath(skyDataDir))
    var currentContent: String = ""
        private set
    var deviceConfigLiveData  = MutableLiveData<DeviceConfig>()
        private set

    override fun loadData() {

    }

    fun fetchDeviceConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val baseResponse = DataRepository.getDefaultParamsConfig()
                coroutineScope {
                    AppLog.log(logTag, "getDeviceConfig response:$baseResponse")
                    if (baseResponse.code != 0) {
                        // A non-zero code posts null and leaves the App-wide config unchanged, so
                        // observers must treat null as failure.
                        deviceConfigLiveData.postValue(null)
                    } else {
                        deviceConfigLiveData.postValue(baseResponse.data)
                        App.Companion.getInstance().setDeviceConfig(baseResponse.data)
                    }
                }
            } catch (e: Exception) {
                AppLog.log(logTag, "getDeviceConfig e: $e")
                deviceConfigLiveData.postValue(null)
            }
        }
    }

    fun loadMoreData(content: String, pageNum: Int, pageSize: Int) {
        AppLog.log(logTag, "loadMoreData content:$content, pageNum:$pageNum, pageSize:$pageSize")
        if (!skyDataFile.exists()) {
            loadMoreLiveData.postValue(DarkFrameResult(content, null))
            return
        }
        currentContent = content
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                App.Companion.apply {
                    // The search position is set from the current time as UTC MJD plus the
                    // location; the location is LiveData.value and so may still be null.
                    Ste.setDBSearchPosition(getUtcMJD(getInstance().getCurrentTime()), getInstance().getLocationLiveData().value)
                }
                // An empty query is passed as null, and pageNum is zero-based, so 0 asks for the
                // first page.
                val result = Ste.searchDb(AtlasSortType.All.value, if (content.isEmpty()) null else content,
                    pageNum/*不需要+1，从0开始*/, pageSize, false, searchId)
                val atlasBean: AtlasBean =
                    Gson().fromJson(result, object : TypeToken<AtlasBean?>() {}.type)
                val copy = SkyMathUtils.toStarMapBeans(atlasBean.data)
                loadMoreLiveData.postValue(DarkFrameResult(content, copy))
            } catch (e: Exception) {
                loadMoreLiveData.postValue(DarkFrameResult(content, null))
            }
        }
    }

    fun refreshData(content: String, totalItems: Int, pageSize: Int) {
        AppLog.log(logTag, "refreshData content:$content, totalItems:$totalItems, pageSize:$pageSize")
        if (!skyDataFile.exists()) {
            refreshLiveData.postValue(DarkFrameResult(content, null))
            return
        }
        currentContent = content
        searchJob?.cancel()
                searchJob = viewModelScope.launch(Dispatchers.IO) {
                    try {
                            // 向上取整得到需要查询的页数
                            val pageNum = (totalItems + pageSize - 1)/pageSize
                            val copy = ArrayList<Any?>()
                            App.Companion.apply {
                                Ste.setDBSearchPosition(getUtcMJD(getInstance().getCurrentTime()), getInstance().getLocationLiveData().value)
                            }
                            for (index in 0 until pageNum) {
                                val result = Ste.searchDb(AtlasSortType.All.value, if (content.isEmpty()) null else content,
                                    index, pageSize, false, searchId)
                                val atlasBean: AtlasBean =
                                    Gson().fromJson(result, object : TypeToken<AtlasBean?>() {}.type)
                                copy.addAll(SkyMathUtils.toStarMapBeans(atlasBean.data))
                            }
                            // Trims the last page's surplus, so the three pages above are cut from
                            // up to 60 items to 45; fewer rows than totalItems are posted as they
                            // are.
                            val data = copy.take(totalItems)
                            refreshLiveData.postValue(DarkFrameResult(content, data))
                    } catch (e: Exception) {
                        refreshLiveData.postValue(DarkFrameResult(content, null))
                    }
                }
    }

    fun cancelSearch() {
        searchJob?.cancel()
    }

    /**
     * 发送停止一键goto指令
     */
    fun sendStopOneClickGoto() {
        AppLog.log(logTag, "发送 停止一键goto")
        val req = WsStopOneClickGotoReq()
        // When getInstance returns null, the safe call skips sendBytes and the command is not
        // sent.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }
}
