/*
 * Queries the star catalogue engine Ste in three ways: a paged search by type, a lookup of the
 * favourites stored in the local database, and today's recommendations for the current location.
 * Each query runs on the IO dispatcher inside viewModelScope. The JSON result is parsed with Gson
 * into AtlasBean, converted by SkyMathUtils into StarMapBean objects and posted to starListData.
 * Every query returns early when the sky data directory is absent. A separate method sends a
 * stop-one-click-goto packet over the websocket.
 */
package com.belrorel.dwarflab.ui.fragment.starsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.AtlasBean
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteDBSearchInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.FileStorage
import unnamed.StarMapEntry
import unnamed.TimeUtils
import unnamed.SkyMathUtils
import unnamed.AppLog
class StarSearchFgmViewModel : BaseViewModel() {
    /**
     * Guards only loadStarDwarf. It is set before the coroutine starts and cleared in its finally
     * block, so a call made while a page is still loading returns without querying.
     */
    private var loading = false
    private val tag = "StarDownload"

    override fun loadData() {

    }

    val dwarfListData = MutableLiveData<List<StarMapBean>>()

    val starListData = MutableLiveData<List<StarMapBean>>()

    val oneShotData = NonStickyLiveData<Any>()


    private val skyDataPath = "skydata/"
    /**
     * Resolved once when the ViewModel is built. The load methods check that it exists before each
     * query.
     */
    private val skyDataDir = File(FileStorage.getInstance().getFullPath(skyDataPath))

    //接口，加载星辰
    fun loadStarDwarf(type: Int, pageNum: Int) {
        AppLog.log(tag, "loadStarDwarf type:$type,pageNum:$pageNum,isLoading:$loading")
        if (loading) {
            return
        }
        if (!skyDataDir.exists()) {
            return
        }
        loading = true
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val strJson =
                    Ste.searchDb(type, null, pageNum, 10, true, 0)
                val resultList: AtlasBean? =
                    Gson().fromJson<AtlasBean>(strJson, object : TypeToken<AtlasBean>() {}.type)
                resultList?.run {
                    val starDataList = (SkyMathUtils.toStarMapBeans(data) as List<StarMapBean>)
                    AppLog.log(tag, "startSearch starDataList:$starDataList")

                    starListData.postValue(starDataList)
                }


            } catch (e: Exception) {
                AppLog.log(tag, "startSearch Exception:${e.message}")
            } finally {
                // Kept in finally so the flag clears after success, a parse error or an exception;
                // otherwise every later page request would return early.
                setLoading(false)
            }
        }
    }

    fun loadStarFavoriteDatas(){
        if (!skyDataDir.exists()) {
            return
        }
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try{
                // Favourites are stored as rows with a type and an id. Each row becomes a
                // SteDBSearchInfo so the engine can fetch the full records by class.
                val list = AppDataDB.getInstance().getStarMapDao().getAll()
                if(list.isNotEmpty()){
                    val ids = list.map {
                        val starInfo = SteDBSearchInfo();
                        starInfo.class_type = it.type
                        starInfo.id = it.id
                        starInfo
                    }.toTypedArray()

                    val searchDb: String = Ste.searchDbByClass(ids)
                    val resultList: AtlasBean? =
                        Gson().fromJson<AtlasBean>(searchDb, object : TypeToken<AtlasBean>() {}.type)
                    resultList?.run {
                        val starDataList = (SkyMathUtils.toStarMapBeans(data) as List<StarMapBean>)
                        starListData.postValue(starDataList)
                    }
                }else{
                    // An empty favourites table posts an empty list, so observers replace the
                    // previous results rather than keep them.
                    starListData.postValue(ArrayList())
                }


            }catch (e: Exception){
                //查询失败时忽略
            }
        }
    }


    //根据当前位置加载推荐的星辰
    fun loadStarRecommendDatas() {
        if (!skyDataDir.exists()) {
            return
        }

        val tempAppViewModel = App.appViewModel
        // When there is no current location, the stored GPS records and info are reset. gpsData
        // below is then null, and no recommendation query is launched.
        if(tempAppViewModel.locationLiveData.value == null){
            tempAppViewModel.gpsRecords.clear()
            tempAppViewModel.gpsInfoData.value = null
        }
        //毫秒转为秒
        val scheduleTime = tempAppViewModel.currentTimeMillis() / 1000

        val gpsData = tempAppViewModel.locationLiveData.value
        gpsData?.run {
            viewModelScope.launch(AppDispatchers.ioDispatcher) {
                try {
                    // Time is passed as UTC seconds plus the zone offset. Longitude and latitude
                    // are converted from degrees to radians (90 becomes about 1.5708), and 30
                    // entries are requested.
                    val strJson= Ste.searchTodayRecommen(
                        TimeUtils.toUtcSeconds(scheduleTime),
                        TimeUtils.getTimeZoneOffsetSeconds(scheduleTime),
                        Math.toRadians(longitude),
                        Math.toRadians(latitude),
                        "",
                        0,
                        30,
                        0
                    )
                    val resultList: AtlasBean? =
                        Gson().fromJson<AtlasBean>(
                            strJson,
                            object : TypeToken<AtlasBean>() {}.type
                        )
                    // Unlike the paged search, a null parse here posts an empty list.
                    if(resultList == null){
                        starListData.postValue(ArrayList())
                    }else {
                        resultList.run {
                            (SkyMathUtils.toStarMapBeans(data) as List<StarMapBean>).let {
                                starListData.postValue(it)
                            }

                        }
                    }
                } catch (e: Exception) {
                    //查询失败时忽略
                }
            }

        }
    }

    fun setLoading(loading: Boolean){
        this.loading = loading
    }

    fun sendStopOneClickGoto() {
        AppLog.log(tag, "发送 停止一键goto")
        val stopGotoReqBean = WsStopOneClickGotoReq()
        // getInstance may return null; the safe call then sends nothing.
        MyWsManager.getInstance()?.sendBytes(stopGotoReqBean.wsPacketByteString)
    }

}
