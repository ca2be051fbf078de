/*
 * Holds the album screen's state as LiveData: the media sections grouped by day, per-type counts,
 * selection and panel flags, and the outcome of delete and download operations. The init block
 * wires MediatorLiveData sources so that derived values such as currentCount, hintVisible,
 * canCreate and showActionBar recompute whenever any of their inputs change. Work that goes
 * through DataRepository (counts, media lists, delete, download) runs on Dispatchers.IO and
 * reports back with postValue, so results reach observers on a later main-thread pass.
 * Album-update notifications only set needsRefresh and never reload data themselves; a later
 * switchMediaType call does the reload.
 */
package com.belrorel.dwarflab.ui.fragment.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.MediaCount
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaSectionInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.http.request.DeleteMediaRequest
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.lib_base.utils.FileUtil
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.AppConfig
import unnamed.DataRepository
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.AppLog
class AlbumViewModel : SupportViewModel() {

    /**
     * Values posted to operationState; deleteItems posts Deleting and then DeleteSuccess or
     * DeleteFailed, and downloadItems posts DownLoading and then DownloadSuccess or
     * DownloadFailed.
     */
    enum class ActionState {
        None,
        Hide,
        Deleting,
        DeleteSuccess, DeletePartSuccess, DeleteFailed,
        DownLoading,
        DownloadSuccess,DownloadPartSuccess, DownloadFailed
    }

    val showBack = MutableLiveData<Boolean>()
    /**
     * Seeded in init from the app-wide device type or the configured default, then follows the
     * app-wide LiveData; createTypes is derived from it.
     */
    private val deviceType = MediatorLiveData<Int?>()
    val createTypes = MediatorLiveData<List<AlbumCreateType>>()
    val canCreate = MediatorLiveData<Boolean>()
    val selectionMode = MutableLiveData(false)   // 多选模式
    val panelVisible = MutableLiveData(false)    // 面板可见状态
    val hintVisible = MediatorLiveData<Boolean>()
    /**
     * Starts as an empty list and is only ever posted non-null lists in this class, which the
     * list!! calls in the maps below rely on.
     */
    val sections = MutableLiveData<List<MediaSectionInfo>>(arrayListOf())
    val mediaCounts = MutableLiveData<List<MediaCount>>()
    val selectedType = MutableLiveData(MediaType.All)
    /**
     * Holds the MediaCount entry whose type equals selectedType, recomputed when either
     * selectedType or mediaCounts changes.
     */
    val currentCount = MediatorLiveData<MediaCount>()
    /**
     * Set true by album-update notifications that affect the selected type, and reset to false at
     * the start of switchMediaType.
     */
    val needsRefresh = MutableLiveData<Boolean>(false)

    val operationState = MutableLiveData<ActionState>()

    // 全选状态 (是否全部选择)
    val allSelected: LiveData<Boolean> = sections.map { list ->
        list!!.isNotEmpty() && list.all { it.isSelected() }
    }

    // 已选择数量统计
    val selectedItemCount: LiveData<Int> = sections.map { list ->
        list!!.flatMap { it.items }.count { it.isSelected && !it.isLoading() }
    }

    // 已选择的图片、视频、天文媒体数量统计
    val selectedImageCount: LiveData<Int> = sections.map { list ->
        list!!.flatMap { it.items }.count {
            // Only non-loading Photo, Video and Astronomy items are counted, so selected Burst and
            // Panorama items are excluded, the same rule getSelectedImageItems applies.
            it.isSelected && !it.isLoading() &&
                (it.type == MediaType.Photo || it.type == MediaType.Video || it.type == MediaType.Astronomy)
        }
    }

    // 多选模式下存在选择项时显示操作栏
    val showActionBar = MediatorLiveData<Boolean>()


    /**
     * Starts null and is only written by setTypeFilter; outside code reads it through the
     * read-only typeFilterState.
     */
    private val typeFilter = MutableStateFlow<String?>(null)
    val typeFilterState: StateFlow<String?> = typeFilter

    init {
        // resetMediaCounts uses postValue, so mediaCounts is still null at this point and is
        // filled later with six zero counts.
        resetMediaCounts()
        currentCount.addSource(selectedType) { type ->
            val counts = mediaCounts.value
            if (counts != null) {
                for (count in counts) {
                    // If no entry matches, currentCount keeps its previous value; if several
                    // matched, the last one would win.
                    if (type == count.type) {
                        currentCount.value = count
                    }
                }
            }
        }
        currentCount.addSource(mediaCounts) { list ->
            for (count in list!!) {
                if (selectedType.value == count.type) {
                    currentCount.value = count
                }
            }
        }
        // The hint is shown only when the panel is hidden and there is at least one section; both
        // sources apply the same rule, each reading the other input's current value.
        hintVisible.addSource(panelVisible) { visible ->
            hintVisible.value = !visible && sections.value?.isNotEmpty() == true
        }
        hintVisible.addSource(sections) { list ->
            hintVisible.value = panelVisible.value == false && !list.isNullOrEmpty()
        }
        // 优先使用当前设备类型，否则使用默认值
        deviceType.value = App.Companion.appViewModel.deviceTypeLiveData.value ?: AppConfig.defaultDeviceType.deviceId
        // While the mediator is active, every change to the app-wide device type replaces the
        // seeded value above.
        deviceType.addSource(App.Companion.appViewModel.deviceTypeLiveData) { deviceType.value = it }

        createTypes.value = listOf()

        // 根据设备类型更新可创建的类型
        createTypes.addSource(deviceType) { deviceType ->
            val createTypes = arrayListOf(
                AlbumCreateType.MegaStack,
                AlbumCreateType.Stellar
            )
            // MegaStack and Stellar are always offered; Panorama is added as a third entry only
            // when the device type supports panorama post-processing.
            val type = DeviceType.getType(deviceType)
            if (type.isSupportPanoramaPostProcess()) {
                createTypes.add(AlbumCreateType.Panorama)
            }
            this.createTypes.value = createTypes
        }

        // showBack has no value yet, so isShowBack is null and canCreate starts false; it becomes
        // true only once showBack is false and createTypes is non-empty.
        canCreate.value = shouldShowCreate(showBack.value, createTypes.value)
        canCreate.addSource(showBack) { isShowBack ->
            canCreate.value = shouldShowCreate(isShowBack, createTypes.value)
        }
        canCreate.addSource(createTypes) { createItems ->
            canCreate.value = shouldShowCreate(showBack.value, createItems)
        }

        showActionBar.addSource(selectedItemCount) { count ->
            val show = count > 0 && (selectionMode.value ?: false)
            // Writing only on change keeps observers from getting repeated identical values; both
            // sources require at least one selected item and selection mode on.
            if (showActionBar.value != show) {
                showActionBar.value = show
            }
        }
        showActionBar.addSource(selectionMode) { selecting ->
            val show = (selectedItemCount.value ?: 0) > 0 && selecting
            if (showActionBar.value != show) {
                showActionBar.value = show
            }
        }

        // 监听相册数据更新通知
        observeAlbumUpdates()
    }


    private fun observeAlbumUpdates() {
        // Only DidReceiveNotifyAlbumUpdate events are handled; any other camera response delivered
        // under this tag is ignored.
        TaggedLiveDataRegistry.observe2<WsResponseCenter.CameraResponse>(this, 153, Observer { event ->
            if (event is WsResponseCenter.CameraResponse.DidReceiveNotifyAlbumUpdate) {
                val result = event.result
                AppLog.log("AlbumViewModel", "收到相册数据更新通知")
                when (result) {
                    // 处理成功响应
                    is ApiResult.OutcomeValue -> {
                        // The cast assumes a successful result always carries a
                        // NotifyProto.AlbumUpdate; any other payload would throw
                        // ClassCastException inside this observer.
                        val notification = result.value as NotifyProto.AlbumUpdate

                        // 当前类型受此次更新影响时标记需要刷新
                        val mediaType = MediaType.getType(notification.mediaType)
                        AppLog.log("AlbumViewModel", "相册数据更新: $mediaType")

                        // Refresh is flagged when the update's media type matches the selected
                        // type, or when all types are selected. Otherwise any earlier flag is
                        // kept.
                        if (selectedType.value == MediaType.All || selectedType.value == mediaType) {
                            needsRefresh.postValue(true)
                        }

                    }
                    // 处理主从模式通知失败
                    is ApiResult.OutcomeError -> {
                        val error = result.value
                        AppLog.log("AlbumViewModel", "主从模式通知失败: $error")
                    }

                }
            }
        })
    }

    /**
     * Overrides the base hook without doing any work; data is loaded by fetchMediaCounts and
     * switchMediaType instead.
     */
    override fun loadData() {

    }


    fun setTypeFilter(newType: String?) {
        typeFilter.value = newType
    }


    /**
     * One zero entry per type in the order All, Astronomy, Photo, Video, Burst, Panorama; also the
     * fallback when fetchMediaCounts fails.
     */
    fun resetMediaCounts() {
        val list = arrayListOf(
            MediaCount(0, MediaType.All.typeInt),
            MediaCount(0, MediaType.Astronomy.typeInt),
            MediaCount(0, MediaType.Photo.typeInt),
            MediaCount(0, MediaType.Video.typeInt),
            MediaCount(0, MediaType.Burst.typeInt),
            MediaCount(0, MediaType.Panorama.typeInt)
        )
        mediaCounts.postValue(list)

    }

    /**
     * 全选所有媒体项
     */
    fun selectAll() {
        // Copying gives a new list instance to post, but setSelected mutates the shared section
        // objects in place, so the old list sees the same changes.
        val list = sections.value?.toMutableList() ?: mutableListOf()
        list.forEach {
            it.setSelected(true)
        }
        // Posting re-triggers the maps, so allSelected, selectedItemCount and showActionBar update
        // on the next main-thread pass.
        sections.postValue(list)
    }

    /**
     * 取消全选所有媒体项
     */
    fun deselectAll() {
        val list = sections.value?.toMutableList() ?: mutableListOf()
        list.forEach {
            it.setSelected(false)
        }
        sections.postValue(list)
    }

    /**
     * 获取所有选中的媒体项
     * @return 包含所有选中项的列表
     */
    fun getSelectedItems(): List<MediaItemInfo> {
        // Selected items that are still loading are skipped, matching selectedItemCount.
        return sections.value!!.flatMap { it.items }.filter { it.isSelected && !it.isLoading() }
    }

    fun getSelectedDeleteItems() = getSelectedItems().map { it.getDeleteMediaItem() }

    /**
     * 获取选中的图片媒体项
     */
    fun getSelectedImageItems(): List<MediaItemInfo> {
        return getSelectedItems().filter { it.type == MediaType.Photo || it.type == MediaType.Video || it.type == MediaType.Astronomy }
    }

    /**
     * 计算媒体项的文件总大小
     * @param list 媒体项列表
     * @param sizeType 大小单位类型
     */
    fun getTotalFileSize(list: List<MediaItemInfo>, sizeType: Int): Double {
        // Summed as Long so many large files don't overflow before FileUtil.formatSize converts
        // the total by sizeType.
        var total = 0L
        for (info in list) {
            total += info.fileSize
        }
        return FileUtil.formatSize(total, sizeType)
    }

    /**
     * 设置面板可见状态
     * @param isVisible 是否可见
     */
    fun setPanelVisible(isVisible: Boolean) {
        panelVisible.postValue(isVisible)
    }


    /**
     * Returns the clicked item's position within the flattened previewable items, plus that list;
     * for example sections [A loading, B] and [C] with C clicked give (1, [B, C]), while an
     * unpreviewable click gives (-1, empty).
     */
    fun findPreviewIndex(clickedItem: MediaItemInfo): Pair<Int, List<MediaItemInfo>> {
        // 如果 clickedItem 正在加载，不进行预览
        if (clickedItem.isLoading()) {
            return Pair(-1, emptyList())
        }

        // 天文延时堆栈的 state 为 1 或 2 时，不进行预览
        if (clickedItem.type == MediaType.Astronomy && clickedItem.isMegaStack()) {
            // The same astro state test is repeated in the filter below, so the clicked item and
            // the preview list use one rule.
            val astroState = clickedItem.astroMultiImageDetails?.state
            if (astroState == 1 || astroState == 2) {
                return Pair(-1, emptyList())
            }
        }

        val currentSections = sections.value ?: emptyList()
        // 从所有 sections 中平坦化出所有 items，并过滤出可预览的项
        val previewableItems = currentSections
            .flatMap { it.items }
            .filter { item ->
                if (item.isLoading()) return@filter false

                // 检查天文延时堆栈的状态
                if (item.type == MediaType.Astronomy && item.isMegaStack()) {
                    val astroState = item.astroMultiImageDetails?.state
                    if (astroState == 1 || astroState == 2) {
                        return@filter false
                    }
                }

                true
            }
        // indexOf matches by MediaItemInfo equality and returns the first match.
        val clickedInPreviewableIndex = previewableItems.indexOf(clickedItem)
        return if (clickedInPreviewableIndex == -1) {
            // 按理说不应该发生，但以防万一
            Pair(-1, emptyList())
        } else {
            Pair(clickedInPreviewableIndex, previewableItems)
        }
    }

    fun deleteItems(items: List<MediaItemInfo>) {
        // Deleting is posted before the coroutine starts, so observers see it ahead of the result.
        operationState.postValue(ActionState.Deleting)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = DataRepository.deleteMedia(DeleteMediaRequest(items.map { it.getDeleteMediaItem() }))
                // Only response code 0 counts as success; any other code, or a thrown exception,
                // gives DeleteFailed.
                operationState.postValue(if (response.code == 0) ActionState.DeleteSuccess else ActionState.DeleteFailed)
            } catch (e: Exception) {
                AppLog.log("AlbumViewModel", "deleteItems Exception:$e")
                operationState.postValue(ActionState.DeleteFailed)
            }
        }
    }

    fun downloadItems(list: List<MediaItemInfo>) {
        operationState.postValue(ActionState.DownLoading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Success only when the returned count equals the request size; for example 4 of 5
                // downloaded gives DownloadFailed.
                val success = DataRepository.downloadMediaList(list) == list.size
                operationState.postValue(if (success) ActionState.DownloadSuccess else ActionState.DownloadFailed)
            } catch (e: Exception) {
                AppLog.log("AlbumViewModel", "downloadItems Exception:$e")
                operationState.postValue(ActionState.DownloadFailed)
            }
        }
    }

    /**
     * 组合/合并列表 - 按修改时间分组
     * @param items 要分组的媒体项列表
     * @return 按天分组后的区块列表
     */
    fun groupByDate(items: List<MediaItemInfo>): List<MediaSectionInfo> {
        // mutableMapOf keeps insertion order, so sections follow the order in which each day first
        // appears in items, and items keep their input order within a day.
        val groups = mutableMapOf<Date, MutableList<MediaItemInfo>>()

        // 按日期分组（去掉时分秒）
        items.forEach { item ->
            val calendar = Calendar.getInstance().apply {
                // Calendar.getInstance uses the default time zone, so two items at 10:00 and 22:30
                // on the same local day land in one group.
                time = item.getModificationTimeDate()
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val date = calendar.time

            // Date equality compares milliseconds, so truncated times from the same local day
            // produce the same key.
            if (groups.containsKey(date)) {
                groups[date]!!.add(item)
            } else {
                groups[date] = mutableListOf(item)
            }
        }

        // 转换为区块列表
        val sectionsList = mutableListOf<MediaSectionInfo>()
        for ((date, groupedItems) in groups) {
            sectionsList.add(MediaSectionInfo(date, groupedItems))
        }
        return sectionsList
    }

    /**
     * 获取媒体数量并更新mediaCounts
     */
    fun fetchMediaCounts() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = DataRepository.mediaCounts()
                AppLog.log("AlbumViewModel", "fetchMediaCounts response:$response")
                if (response.code == 0) {
                    // Entries are ordered by the MediaType declaration order rather than the order
                    // the server returned them.
                    mediaCounts.postValue(response.data.sortedBy { it.type.ordinal })
                } else {
                    // A non-zero code replaces the counts with zeros rather than keeping the old
                    // ones.
                    resetMediaCounts()
                }


            } catch (e: Exception) {
                AppLog.log("AlbumViewModel", "fetchMediaCounts Exception:$e")
                resetMediaCounts()
            }
        }
    }

    /**
     * 切换媒体类型
     *
     * @param mediaType 要切换到的媒体类型
     */
    fun switchMediaType(mediaType: MediaType) {
        // 切换类型前重置刷新标记
        needsRefresh.postValue(false)

        viewModelScope.launch(Dispatchers.IO) {
            // On a non-zero code, or with no device to answer, the current sections are kept.
            try {
                val response = DataRepository.mediaInfos(MediaInfoRequest(mediaType.typeInt, 0, 0))
                if (response.code == 0) {
                    // groupByDate runs on the IO thread and its result replaces the whole sections
                    // list.
                    sections.postValue(groupByDate(response.data))
                }
            } catch (e: Exception) {
                AppLog.log("AlbumViewModel", "switchMediaType Exception:$e")
            }
        }
    }


    /**
     * 检查是否显示创建入口
     *
     * @param isShowBack 是否显示返回
     * @param createItems 创建类型列表
     * @return 不显示返回且创建类型列表不为空时返回 true
     */
    fun shouldShowCreate(isShowBack: Boolean?, createItems: List<*>?): Boolean {
        // For example null with any list gives false, and false with three create types gives
        // true.
        return isShowBack == false && (createItems?.size ?: 0) > 0
    }

    companion object
}
