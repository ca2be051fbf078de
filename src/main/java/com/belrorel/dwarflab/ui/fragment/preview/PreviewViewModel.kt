/*
 * Keeps the preview pager's item list and start position, and runs delete and download requests
 * for one item on the IO dispatcher. loadItems seeds the list once per view model. The request
 * methods post their progress and results to operationState, and a successful delete also posts
 * the item's index to deleteResult.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import unnamed.DataRepository
import com.belrorel.dwarflab.data.http.request.DeleteMediaRequest
import unnamed.AppDispatchers
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AppLog
class PreviewViewModel : BaseViewModel() {

    companion object
    {
        private const val TAG = "PreviewViewModel"
    }

    //接收的数据
    var hasLoaded = false
    /**
     * Only the first call to loadItems sets this.
     */
    var fromMega = false

    // 预览内容相关
    val items = MutableLiveData<MutableList<MediaItemInfo>>()
    val position = MutableLiveData<Int>()

    // 删除操作相关
    val deleteResult = MutableLiveData<Int?>()
    /**
     * Holds Deleting or DownLoading when a request starts, then one success or failure state per
     * request.
     */
    val operationState = NonStickyLiveData<OperationState>()

    val titleField = ObservableField<String>()
    val descriptionField = ObservableField<String>()
    private val _mediaTypeFlow = MutableStateFlow<String?>(null)
    val mediaTypeState: StateFlow<String?> = _mediaTypeFlow

    fun deleteMediaItem(item: MediaItemInfo, position: Int)
    {
        // Clearing the last index first means a failed delete leaves deleteResult at null rather
        // than at a stale position.
        deleteResult.postValue(null)
        operationState.postValue(OperationState.Deleting)

        val deleteItems = arrayListOf(item.getDeleteMediaItem())
        val deleteMediaRequest = DeleteMediaRequest(deleteItems)
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try
            {
                val deleteReq = DataRepository.deleteMedia(deleteMediaRequest)
                coroutineScope {
                    AppLog.log(TAG, "delete response: $deleteReq")
                    // A null or nonzero code counts as failure whatever data holds.
                    if (deleteReq.code != null && deleteReq.code == 0) {
                        // Only the first result entry is checked, because the request holds a
                        // single item; an empty data list counts as not deleted.
                        val deleted = deleteReq.data.isNotEmpty() && deleteReq.data[0].isSuccess
                        operationState.postValue(if (deleted) OperationState.DeleteSuccess else OperationState.DeleteFailed)
                        val size = items.value!!.size
                        // Only a file the device deleted leaves the list.
                        if (deleted) deleteResult.postValue(position)
                    }else{
                        operationState.postValue(OperationState.DeleteFailed)
                    }
                }
            } catch (e: Exception) {
                AppLog.log(TAG, "delete e: $e")
                operationState.postValue(OperationState.DeleteFailed)
            }
        }
    }

    fun downloadMediaItem(item: MediaItemInfo)
    {
        operationState.postValue(OperationState.DownLoading)
        val items = arrayListOf(item)
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val successCount = DataRepository.downloadMediaList(items)
                coroutineScope {
                    AppLog.log(TAG, "download successCount: $successCount,items_size:${items.size}")
                    // The list holds one item, so success needs a successCount of exactly 1, and 0
                    // posts DownloadFailed.
                    if (successCount == items.size) {
                        operationState.postValue(OperationState.DownloadSuccess)
                    }else{
                        operationState.postValue(OperationState.DownloadFailed)
                    }
                }
            } catch (e: Exception) {
                AppLog.log(TAG, "download e: $e")
                operationState.postValue(OperationState.DownloadFailed)
            }
        }
    }

    /**
     * After the first call this returns at once, so later calls keep the current list and position
     * rather than reset them.
     */
    fun loadItems(items: List<MediaItemInfo>, startPosition: Int, fromMega: Boolean) {
        if (hasLoaded) return

        // The items are copied into a new mutable list, so later edits here do not touch the
        // caller's list.
        this.items.value = items.toMutableList()
        // This uses setValue, so it must run on the main thread, unlike the postValue calls above.
        position.value = startPosition
        hasLoaded = true
        this.fromMega = fromMega
    }


    override fun loadData()
    {
    }


    fun setMediaType(newType: String?)
    {
        _mediaTypeFlow.value = newType
    }

    // 操作状态
    enum class OperationState {
        /**
         * This class never posts None.
         */
        None, Deleting, DeleteSuccess, DeleteFailed, DownLoading, DownloadSuccess, DownloadFailed
    }
}
