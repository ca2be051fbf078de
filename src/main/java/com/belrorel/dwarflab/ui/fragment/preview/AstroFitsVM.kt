/*
 * Manages a selectable list of FITS entries for one source directory, plus the device-side
 * thumbnail task for that directory. reloadFits fetches the list and publishes it through
 * selectionList, and every derived LiveData (counts, progress, selection flags) is mapped from it.
 * selectedPaths mirrors the selected file paths, so a selection survives reloads and drives
 * deleteSelected. startThumbTask and stopThumbTask send websocket requests. The start response is
 * handled in subscribeWsEvents, which turns result codes into actionState, messageRes or taskBusy
 * updates.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.album.AstroFitsUiModel
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMakeFitsThumbTaskReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopMakeFitsThumbTaskReq
import com.belrorel.dwarflab.data.http.request.AstroFitsRequest
import com.belrorel.dwarflab.data.http.request.DeleteFitsItem
import com.belrorel.dwarflab.data.http.request.DeleteFitsRequest
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.TaskCenterProto.ResNotifyTaskState
import com.belrorel.dwarflab.proto.TaskCenterProto.TaskId
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.AlbumStringIds
import unnamed.ApiResult
import unnamed.AppDispatchers
import unnamed.DataRepository
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.AppLog
class AstroFitsVM : BaseViewModel() {
    /**
     * None is not posted anywhere in this class. The other states come from the start-thumbnail
     * response handler and from deleteSelected.
     */
    enum class UiState { None,   Hide,  Deleting, DeleteSuccess, DeleteFailed, InvalidParam }

    companion object

    val actionState = NonStickyLiveData<UiState>()
    var messageRes = NonStickyLiveData<Int>()
        private set

    private val selectionList = MutableLiveData<List<AstroFitsUiModel>>()

    val items: LiveData<List<AstroFitsUiModel>> = selectionList
    /**
     * Insertion-ordered, so deleteSelected sends paths in the order they were selected. Access is
     * synchronized because reloadFits and deleteSelected touch it from the IO dispatcher.
     */
    private val selectedPaths = LinkedHashSet<String>()

    /**
     * All of these maps recompute only when items emits. The ones that read totalCount go stale if
     * totalCount changes without a new list.
     */
    val hasSelection: LiveData<Boolean> = items.map { list -> list.any { it.isSelected } }
    val itemCount: LiveData<Int> = items.map { it.size }
    val fullyLoaded: LiveData<Boolean> = items.map { it.isNotEmpty() && totalCount == it.size }
    val selectedCount: LiveData<Int> = items.map { list -> list.count { it.isSelected } }
    /**
     * Percentage of the reported total that is loaded, truncated. For example, 30 of 120 gives 25.
     * It is 0 while totalCount is still 0, which avoids dividing by zero.
     */
    val progress: LiveData<Int> = items.map {
        if (totalCount > 0) {
            (it.size * 100f / totalCount).toInt()
        } else {
            0
        }
    }

    val loadIncomplete: LiveData<Boolean> = items.map {
        totalCount > 0 && totalCount != it.size
    }

    /**
     * Fed by two sources, the item list and the shared task state. Either one recomputes the whole
     * value, so a direct postValue(true) lasts only until the next emission.
     */
    val taskBusy = MediatorLiveData<Boolean>()

    var lastErrorCode = 0
        private set
    var totalCount: Int = 0
    /**
     * Set by startThumbTask. The busy checks compare the running task's directory against it, and
     * deleteSelected reloads it.
     */
    var srcDir: String? = null
        private set

    init {
        taskBusy.addSource(items) {
            updateBusyFromItems()
        }
        taskBusy.addSource(SystemIOTaskResponseHandle.readOnlyState) {
            updateBusyFromTask(it)
        }
        subscribeWsEvents()
    }

    override fun loadData() {
    }

    private fun subscribeWsEvents() {
        // Every start-thumbnail response first posts Hide. The codes are then checked in order,
        // and the first match decides the outcome. An OutcomeError result and any other response
        // type are ignored.
        TaggedLiveDataRegistry.observe2<WsResponseCenter.CameraResponse>(this, 153, Observer {
            when (it) {
                is WsResponseCenter.CameraResponse.DidReceiveStartMakingFitsThumbResp -> {
                    actionState.postValue(UiState.Hide)
                    when (val result = it.result) {
                        is ApiResult.OutcomeValue -> {
                            if ((result.value as AstroProto.ResMakeFitsThumb).code == WsRespCode.WS_OK.code) {
                                //收到的结果
                                return@Observer
                            }
                            if ((result.value as AstroProto.ResMakeFitsThumb).code == WsRespCode.CODE_ASTRO_RESTACK_INVALID_DATA.code ||
                                (result.value as AstroProto.ResMakeFitsThumb).code == WsRespCode.WS_INVAID_PARAM.code) {
                                actionState.postValue(UiState.InvalidParam)
                                return@Observer
                            }
                            if ((result.value as AstroProto.ResMakeFitsThumb).code == WsRespCode.WS_SDCARD_WRITE_ERROR.code) {
                                messageRes.postValue(AlbumStringIds.album_131)
                                return@Observer
                            }

                            // Marks the view busy directly. The mapped busy logic overrides this
                            // on the next list or task-state change.
                            if ((result.value as AstroProto.ResMakeFitsThumb).code == WsRespCode.CODE_GLOBAL_TASK_MANAGER_BUSY.code) {
                                taskBusy.postValue(true)
                                return@Observer
                            }

                            // Recorded only for codes not handled above, so the shown message can
                            // be paired with the raw code.
                            lastErrorCode = (result.value as AstroProto.ResMakeFitsThumb).code
                            messageRes.postValue(AlbumStringIds.errorcode_51)
                        }
                        is ApiResult.OutcomeError -> {
                        }
                    }
                }
                else -> {

                }
            }
        })
    }

    fun selectAll() {
        // toMutableList copies the list but not the models. Flags are set on the shared objects,
        // and the new list is assigned so observers fire. Assigning with value requires the main
        // thread.
        val list = selectionList.value?.toMutableList() ?: return
        list.forEach {
            // Non-selectable entries are skipped, which matches how allSelected ignores them.
            if (it.info.isSelectable) {
                it.isSelected = true
                synchronized(selectedPaths) { selectedPaths.add(it.info.filePath) }
            }
        }
        selectionList.value = list
    }

    fun startThumbTask(srcDir: String) {
        this.srcDir = srcDir
        val req = WsStartMakeFitsThumbTaskReq(srcDir)
        // If no websocket manager instance exists, nothing is sent and no response will arrive.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun stopThumbTask() {
        val req = WsStopMakeFitsThumbTaskReq()
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }


    fun toggleSelection(item: AstroFitsUiModel) {
        val newValue = !item.isSelected
        item.isSelected = newValue

        // The path set is updated even if the item is missing from the current list; in that case
        // no new list is emitted.
        synchronized(selectedPaths) {
            if (newValue) selectedPaths.add(item.info.filePath) else selectedPaths.remove(item.info.filePath)
        }

        val list = selectionList.value?.toMutableList() ?: mutableListOf()
        val index = list.indexOfFirst { it.info.filePath == item.info.filePath }
        if (index != -1) {
            list[index] = item
            selectionList.value = list
        }
    }

    fun clearSelection() {
        // With no list loaded, this returns before clearing selectedPaths.
        val list = selectionList.value?.toMutableList() ?: return
        list.forEach { it.isSelected = false }
        synchronized(selectedPaths) { selectedPaths.clear() }
        selectionList.value = list
    }

    fun deleteSelected() {
        // The paths are snapshotted under the lock, so selection changes after this point do not
        // alter the request.
        val deletePaths = synchronized(selectedPaths) { selectedPaths.toList() }
        val deleteList = deletePaths.map { DeleteFitsItem(it) }
        // The total is captured before the async call, so the new total is based on the count at
        // the moment of deletion.
        val tempTotalCount = totalCount
        if (deleteList.isEmpty()) return
        actionState.postValue(UiState.Deleting)
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val deleteResponse = DataRepository.deleteFits(DeleteFitsRequest(deleteList))
                AppLog.d("PostProcessPickerVM", "deleteFits response: $deleteResponse")
                if (deleteResponse.code != 0) {
                    AppLog.d("PostProcessPickerVM", "deleteFits failed: ${deleteResponse.code}")
                    actionState.postValue(UiState.DeleteFailed)
                    return@launch
                }
                actionState.postValue(UiState.DeleteSuccess)
                val curList = selectionList.value?.toMutableList() ?: mutableListOf()
                val newList = curList.filter { !deletePaths.contains(it.info.filePath) }
                synchronized(selectedPaths) { selectedPaths.clear() }
                // For example, with a total of 120, 50 loaded and 3 deleted, this gives minOf(117,
                // 47) = 47. The reload that follows replaces it with the server's total.
                totalCount = minOf(tempTotalCount - deleteList.size,  newList.size)
                selectionList.postValue(newList)
                // An unset directory falls back to an empty string in the request.
                reloadFits(srcDir ?: "")
            } catch (e: Exception) {
                AppLog.d("PostProcessPickerVM", "deleteFits Exception: ${e.message}")
                actionState.postValue(UiState.DeleteFailed)
            }
        }
    }

    fun reloadFits(srcDir: String) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val fitsResponse = DataRepository.astroFits(AstroFitsRequest(srcDir))
                // A non-zero code leaves the list, total and selection unchanged. An exception is
                // only printed.
                if (fitsResponse.code != 0) {
                    return@launch
                }
                totalCount = fitsResponse.data.totalCount
                val fitsList = fitsResponse.data.fitsInfo ?: emptyList()
                // Selections for paths no longer returned are dropped. The new models take their
                // selected flag from the surviving set.
                synchronized(selectedPaths) { selectedPaths.retainAll(fitsList.map { it.filePath }) }
                val newItems = fitsList.map { info ->
                    AstroFitsUiModel(
                        info = info,
                        isSelected = synchronized(selectedPaths) { selectedPaths.contains(info.filePath) },
                    )
                }
                selectionList.postValue(newItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Busy while loading is incomplete and another task, or a thumbnail task for another directory, is running
    private fun updateBusyFromItems() {
        val currentCount = items.value?.size ?: 0
        val state = SystemIOTaskResponseHandle.readOnlyState.value
        // Because && binds tighter than ||, this means (task not idle and not thumbnail) or
        // (thumbnail task on a different srcDir). The result is also gated on an incomplete load.
        taskBusy.value = totalCount > 0 &&
                currentCount < totalCount &&
                state != null &&
                (
                        state.taskId != TaskId.TASK_ID_IDLE &&
                                state.taskId != TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION ||
                                (state.taskId == TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION &&
                                        state.param.makeFitsThumbTaskParam.srcDir != srcDir))
    }

    /**
     * Same rule as updateBusyFromItems, but it uses the task state just delivered instead of
     * reading the current value.
     */
    private fun updateBusyFromTask(state: ResNotifyTaskState?) {
        val currentCount = items.value?.size ?: 0
        taskBusy.value = totalCount > 0 &&
                currentCount < totalCount &&
                state != null &&
                ( state.taskId != TaskId.TASK_ID_IDLE &&
                    state.taskId != TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION ||
                    (state.taskId == TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION &&
                            state.param.makeFitsThumbTaskParam.srcDir != srcDir))
    }

    val allSelected: LiveData<Boolean> = items.map { list ->
        if (list.isEmpty()) {
            false
        } else {
            // Empty lists, or lists with no selectable entry, report false. Otherwise this is true
            // when every selectable entry is selected.
            list.any { it.info.isSelectable } && list.all { it.isSelected || !it.info.isSelectable }
        }
    }
}
