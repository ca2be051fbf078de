/*
 * A view model for choosing media to post-process. Its init block registers a listener for
 * album-update notifications, which sets astronomyUpdated to true when the updated media type is
 * Astronomy and to false for any other type. fetchMediaItems first clears that flag, then loads
 * the media list for a filter type on the IO dispatcher. It publishes the list unchanged in
 * mediaItemsLiveData and grouped by calendar day in sectionsLiveData. A non-zero response code or
 * any exception publishes empty lists to both.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.belrorel.dwarflab.data.bean.album.MediaFilterType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaSectionInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.lib_base.base.BaseViewModel

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import unnamed.ApiResult
import unnamed.DataRepository
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.AppLog
class PostProcessPickerVM: BaseViewModel() {

    /**
     * Set to false at the start of every fetchMediaItems call, so it only stays true while no
     * reload has happened since an Astronomy update notification arrived.
     */
    val astronomyUpdated = MutableLiveData<Boolean>(false) // 数据未更新

    /**
     * 二级列表 全天中不同时间点采集的照片/ 视频
     */
    val sectionsLiveData = MutableLiveData<List<MediaSectionInfo>>(mutableListOf())

    /**
     * 一级列表 不同媒体种类的数据
     */
    val mediaItemsLiveData = MutableLiveData<List<MediaItemInfo>>(mutableListOf())


    companion object {
        private const val TAG = "PostProcessPickerVM"
    }


    init {
        // Registering here means notifications are handled from construction onward, before any
        // fetch is made.
        observeNotify()
    }

    fun observeNotify() {
        // 153: album update notification
        TaggedLiveDataRegistry.observe2<WsResponseCenter.CameraResponse>(this, 153, Observer { event ->
            if (event is WsResponseCenter.CameraResponse.DidReceiveNotifyAlbumUpdate) {
                val result = event.result
                AppLog.log(TAG, "收到相册数据更新通知")
                when (result) {
                    is ApiResult.OutcomeValue -> {
                        // The success value is cast straight to NotifyProto.AlbumUpdate, so this
                        // branch expects that payload type for this tag.
                        val type = MediaType.getType(
                            (result.value as NotifyProto.AlbumUpdate).mediaType
                        )
                        AppLog.log(TAG, "相册数据更新: $type")
                        if (MediaType.Astronomy == type) {
                            astronomyUpdated.postValue(true)
                        } else {
                            astronomyUpdated.postValue(false)
                        }
                    }
                    is ApiResult.OutcomeError -> {
                        val error = result.value as WsRespError
                        AppLog.log(TAG, "主从模式通知失败: $error")
                        // Both branches are empty, so an error is only logged and astronomyUpdated
                        // keeps its previous value.
                        when (error) {
                            is WsRespError.ParseDataFailed -> {}
                            else -> {}
                        }
                    }
                }
            }
        })
    }


    /**
     * A no-op: the lists are filled only when fetchMediaItems is called.
     */
    override fun loadData() {}


    fun fetchMediaItems(mediaType: MediaFilterType) {
        astronomyUpdated.postValue(false)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The filter's typeInt goes into the request together with the two zero arguments,
                // exactly as written here.
                val response = DataRepository.mediaInfos(MediaInfoRequest(mediaType.typeInt, 0, 0))
                withContext(Dispatchers.Main) {
                    AppLog.log(TAG, "fetchMediaItemInfos count: ${response.data.size}")
                    AppLog.log(TAG, "fetchMediaItemInfos response:$response")
                    // Any code other than 0 counts as failure, and both lists are replaced with
                    // empty ones so earlier results are no longer shown.
                    if (response.code != 0) {
                        sectionsLiveData.postValue(mutableListOf())
                        mediaItemsLiveData.postValue(mutableListOf())
                    } else {
                        AppLog.log(TAG, "before handleMediaItems")
                        // Sections are computed here and published
                        sectionsLiveData.postValue(groupIntoSections(response.data))
                        AppLog.log(TAG, "after handleMediaItems")
                        if (response.data != null) {
                            mediaItemsLiveData.postValue(response.data!!)
                        } else {
                            mediaItemsLiveData.postValue(mutableListOf())
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or from handling the response ends up here and
                // empties both lists, the same as a failure code.
                AppLog.log(TAG, "fetchMediaItemInfos Exception:$e")
                sectionsLiveData.postValue(mutableListOf())
                mediaItemsLiveData.postValue(mutableListOf())

            }
        }

    }




    // 分组按时间分组 处理模型数据的业务逻辑
    fun groupIntoSections(items: List<MediaItemInfo>): List<MediaSectionInfo> {
        // Each section pairs one midnight date with the items modified on that day.
        val groupedByDate = mutableListOf<MediaSectionInfo>()
        // mutableMapOf keeps insertion order, so sections follow the order in which each day first
        // appears in the input, and items keep their input order within a section.
        val groupedMap = mutableMapOf<Date, MutableList<MediaItemInfo>>()

        for (item in items) {
            // The modification time is truncated to midnight in the default time zone. For
            // example, items at 09:15 and 22:40 on the same day share one key, while an item at
            // 00:05 the next day starts a new section.
            val date = Calendar.getInstance().apply {
                time = item.getModificationTimeDate()
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time

            groupedMap.getOrPut(date) { mutableListOf() }.add(item)
        }

        for ((date, groupedItems) in groupedMap) {
            val sectionInfo = MediaSectionInfo(date, groupedItems)
            groupedByDate.add(sectionInfo)
        }

        return groupedByDate
    }


}
