/*
 * Loads stackable media from the device over HTTP, turns it into header and item rows for a picker
 * list, tracks which items are selected, and runs a two-step websocket exchange: first ask whether
 * the selection can be stacked, then start the stack. fetchMediaInfos fills allItems and
 * itemsLive, setGroupByDate regroups the same data, and toggleSelection and clearSelections change
 * flags on the shared MediaItemInfo objects and then republish the list. startStackCheck passes
 * connection, device-ready and host-mode gates before it sends the check request under a 30 s
 * timeout. The reply comes through the observer registered in init, cancels the timeout and, when
 * it is OK, runs the same gates again before startStack. Results reach the UI through stateLive,
 * messageLive, resultLive and errorCode.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaFilterType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MultiMediaItem
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.WsCheckMegaStackableReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMegaStackTaskReq
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.utils.MediaSelectionUtils
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.LanguageUtils
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.NetworkBinders
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter.CameraResponse
import unnamed.AppLog
class MegaStackPickerVM : BaseViewModel() {

    /**
     * Receives PickerState values from the gates, the timeouts and the response handler; every
     * write uses postValue, so it can be set from any thread.
     */
    val stateLive = NonStickyLiveData<PickerState>()
    /**
     * Holds string resource ids to show to the user, posted when host mode is missing, on timeouts
     * and on failure codes.
     */
    var messageLive = NonStickyLiveData<Int?>()
        private set
    /**
     * At most one pending timeout; startTimeout cancels the previous job before it stores a new
     * one, and each response cancels it.
     */
    private var timeoutJob: Job? = null
    /**
     * Replaced only when a check reply reports a dark-frame mismatch, and read by
     * buildDarkFrameDescription; it keeps the last mismatch list until the next one.
     */
    private var darkFrameInfos: List<AstroProto.ResGetDarkFrameInfo> = emptyList()
    /**
     * First value is success and second is the result directory; in the shown code it is only
     * posted with true.
     */
    val resultLive = NonStickyLiveData<Pair<Boolean, String?>>()
    val processingLive = MutableLiveData<Boolean>(false)
    /**
     * Flat list from the last successful fetch; setGroupByDate regroups from it rather than from
     * the current rows.
     */
    private var allItems: List<MediaItemInfo> = emptyList()
    private val groupByDateLive = MutableLiveData<Boolean>(false)
    val groupByDateView: LiveData<Boolean> = groupByDateLive
    private val itemsLive = MutableLiveData<List<MultiMediaItem>>()
    val itemsView: LiveData<List<MultiMediaItem>> = itemsLive
    /**
     * Both derived values recompute only when itemsLive gets a new value, so code that changes
     * selection flags in place must assign the list again for them to update.
     */
    val hasSelectionLive: LiveData<Boolean> = itemsView.map { list -> list.hasAnySelected() }
    val selectedCountLive: LiveData<Int> = itemsView.map { list -> list.countSelected() }
    /**
     * Set only for failed or unrecognised response codes and never reset on success, so it holds
     * the code of the last failure.
     */
    var errorCode = 0
        private set


    companion object {
    }

    /**
     * Registering here keeps response handling active for the whole life of the view model, before
     * any request is sent.
     */
    init {
        observeStackResults()
    }

    /**
     * Tries the recommended entry first, then each bound entry in order, then the default API, and
     * keeps the first non-null response. Any exception that escapes, including the default API's,
     * is caught at the bottom and logged, and itemsLive stays unchanged.
     */
    fun fetchMediaInfos(mediaType: MediaFilterType = MediaFilterType.AstronomyCanMultiStack) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val networkApi = NetworkBinders.device
                AppLog.d("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
                val errorList = ArrayList<Pair<NetworkManager.BindEntry, Throwable>>()
                val recommendEntry = networkApi.getRecommendEntry(true)
                AppLog.d("NetworkBind", "tryAllEntry recommend(${recommendEntry?.api}):${recommendEntry?.networkEntry}")
                var result: List<MediaItemInfo>? = null
                // Try the recommended network first
                if (recommendEntry != null) {
                    AppLog.d("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                    val api = recommendEntry.api as DeviceHttpApi
                    val startTime = System.currentTimeMillis()
                    val networkEntry = networkApi.getNetworkEntry(api)
                    result = try {
                        val response = api.mediaInfos(MediaInfoRequest(mediaType.typeInt, 0, 0))
                        AppLog.d("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                        response
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLog.d("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                        // Each failed entry is reported back to the network manager and collected,
                        // so TryAllError can carry every failure.
                        networkApi.onEntryFailed(recommendEntry, e)
                        errorList.add(recommendEntry to e)
                        null
                    }
                    if (result != null) {
                        AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    } else {
                        AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                    }
                }
                // Then every bound network, and finally the default one
                if (result == null) {
                    val bindEntryList = networkApi.getBindEntryList()
                    AppLog.d("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:" + bindEntryList?.size)
                    // The loop runs over a copy made by toList, so changes to the bound list
                    // during the requests do not affect the iteration.
                    val entries = networkApi.getBindEntryList()?.toList()
                    if (entries != null) {
                        for (entry in entries) {
                            val api = entry.api as DeviceHttpApi
                            val startTime = System.currentTimeMillis()
                            val networkEntry = networkApi.getNetworkEntry(api)
                            result = try {
                                val response = api.mediaInfos(MediaInfoRequest(mediaType.typeInt, 0, 0))
                                AppLog.d("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                                response
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                AppLog.d("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                                networkApi.onEntryFailed(entry, e)
                                errorList.add(entry to e)
                                null
                            }
                            if (result != null) break
                        }
                    }
                    if (result == null) {
                        AppLog.d("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
                        val api = networkApi.getDefaultApi()
                        val startTime = System.currentTimeMillis()
                        val networkEntry = networkApi.getNetworkEntry(api)
                        result = try {
                            val response = api.mediaInfos(MediaInfoRequest(mediaType.typeInt, 0, 0))
                            AppLog.d("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$response\nNetworkEntry:$networkEntry")
                            response
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            AppLog.d("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry")
                            // A failure on the default API is rethrown as is, so the collected
                            // errorList is dropped and the outer catch logs this error alone.
                            throw e
                        }
                        // Reached only when the default API returns null rather than throwing.
                        if (result == null) {
                            AppLog.d("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:" + errorList.size)
                            throw NetworkManager.TryAllError(errorList)
                        }
                    }
                }
                AppLog.d("PostProcessPickerVM", "fetchMediaItemInfos($mediaType) response:$result")
                val mediaInfos: List<MediaItemInfo> = result
                // Keeps selection across a refresh by matching file paths against the current item
                // rows. For example, if the row for a.fits was selected, the new info with that
                // path comes back selected; paths not seen before start unselected and enabled.
                val currentItems = itemsLive.value?.toMutableList() ?: mutableListOf()
                mediaInfos.forEach { newInfo ->
                    val existingInfo = currentItems.firstOrNull { item ->
                        item.itemType == 1 &&
                                item.mediaItemInfo?.filePath == newInfo.filePath
                    }
                    newInfo.isSelected = existingInfo?.mediaItemInfo?.isSelected ?: false
                    newInfo.isDisabled = existingInfo?.mediaItemInfo?.isDisabled ?: false
                }
                // Saved before grouping so a later setGroupByDate regroups this same data with the
                // current mode.
                allItems = mediaInfos
                val isByDate = groupByDateLive.value ?: false
                val newItems = groupItems(allItems, isByDate)
                // itemsLive.value may only be assigned on the main thread, hence the switch from
                // IO.
                withContext(Dispatchers.Main) {
                    itemsLive.value = newItems
                }
            } catch (e: Exception) {
                AppLog.e("PostProcessPickerVM", "fetchMediaItemInfos($mediaType) Exception:$e", e)
            }
        }
    }

    /**
     * Uses .value, so it must be called on the main thread. Selection flags live on the
     * MediaItemInfo objects in allItems, so they carry over to the new grouping.
     */
    fun setGroupByDate(byDate: Boolean) {
        groupByDateLive.value = byDate
        val newItems = groupItems(allItems, byDate)
        itemsLive.value = newItems
    }

    /**
     * Returns a header row (itemType 0) followed by its item rows (itemType 1) for each group.
     * groupBy keeps first-seen key order and input order within a group. For example, by target,
     * input [B(Y), A(X), C(X)] gives header Y, B, header X, A, C.
     */
    fun groupItems(items: List<MediaItemInfo>, groupByDate: Boolean): List<MultiMediaItem> {
        if (items.isEmpty()) return emptyList()
        // The newest-first order matters only in date mode; the target branch groups the unsorted
        // input.
        val sorted = items.sortedByDescending { it.getModificationTimeDate() }
        val locale = LanguageUtils.getLanguageType().locale
        // Header text depends on the app language locale, and in date mode the same string is also
        // the grouping key.
        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL, locale)
        val grouped = if (groupByDate) {
            sorted.groupBy { item ->
                val cal = Calendar.getInstance().apply {
                    time = item.getModificationTimeDate()
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                dateFormat.format(cal.time)
            }
        } else {
            // Null or blank target names all share the "Unknown" group.
            items.groupBy { it.getDetailTargetName()?.takeIf { name -> name.isNotBlank() } ?: "Unknown" }
        }
        // itemType 0 is a group header, 1 a media item
        val result = mutableListOf<MultiMediaItem>()
        grouped.forEach { (groupTitle, groupItems) ->
            result.add(MultiMediaItem(0, headerTitle = groupTitle))
            groupItems.forEach { item ->
                result.add(MultiMediaItem(1, mediaItemInfo = item))
            }
        }
        return result
    }

    /**
     * position indexes the full row list, headers included. Out-of-range positions, headers and
     * disabled items are ignored. The copied list holds the same row objects, so the flip changes
     * shared state, and the new list instance is what notifies observers.
     */
    fun toggleSelection(position: Int) {
        val currentItems = itemsLive.value?.toMutableList() ?: mutableListOf()
        if (position < 0 || position >= currentItems.size) return
        if (currentItems[position].itemType == 0) return
        if (currentItems[position].mediaItemInfo?.isDisabled == true) return
        currentItems[position].mediaItemInfo?.isSelected = !(currentItems[position].mediaItemInfo?.isSelected ?: false)
        // Runs before publishing, so any flag changes made by MediaSelectionUtils arrive in the
        // same emission.
        syncMegaStackSelection(currentItems)
        itemsLive.value = currentItems
    }

    fun clearSelections() {
        // Does nothing while no list has been loaded.
        val currentItems = itemsLive.value?.toMutableList() ?: return
        currentItems.forEach { item ->
            if (item.itemType != 0) {
                item.mediaItemInfo?.isSelected = false
                item.mediaItemInfo?.isDisabled = false
            }
        }
        // postValue lets this run from the response handler without a thread switch. The flags are
        // already cleared on the shared objects before observers see the list.
        itemsLive.postValue(currentItems)
    }

    /**
     * Same gate chain as startStackCheck but ends in startStack. The check reply calls it on
     * WS_OK, so device state is checked again right before the stack starts.
     */
    fun beginStackCheck() {
        checkConnection {
            checkDeviceReady {
                checkHostMode {
                    startStack()
                }
            }
        }
    }

    /**
     * Gates run in order: connection, device readiness, host mode. The first gate that fails posts
     * its state or message and stops the chain.
     */
    fun startStackCheck() {
        checkConnection {
            checkDeviceReady {
                checkHostMode {
                    sendCheckRequest()
                }
            }
        }
    }

    /**
     * The protocol's tracking support picks either the new or the old-version checks for capture
     * state and motion state; the focus check applies in both cases. A missing (null) state counts
     * as not ready. For example, with tracking support and isAlbumCreateAble false, the result is
     * DeviceBusy.
     */
    fun checkDeviceReady(finished: () -> Unit) {
        if (App.appViewModel.protocolVersionLive().value?.isMegaStackSupportAstroTracking() == true
            && CameraStateManager.captureStateLive.value?.isAlbumCreateAble != true
        ) {
            stateLive.postValue(PickerState.DeviceBusy)
            return
        }
        if (App.appViewModel.protocolVersionLive().value?.isMegaStackSupportAstroTracking() != true
            && CameraStateManager.captureStateLive.value?.isAlbumCreateAbleOldVersion != true
        ) {
            stateLive.postValue(PickerState.DeviceBusy)
            return
        }
        if (App.appViewModel.protocolVersionLive().value?.isMegaStackSupportAstroTracking() == true
            && MotionMotorManager.motionStateView.value?.isAlbumCreateAble() != true
        ) {
            stateLive.postValue(PickerState.DeviceBusy)
            return
        }
        if (App.appViewModel.protocolVersionLive().value?.isMegaStackSupportAstroTracking() != true
            && MotionMotorManager.motionStateView.value?.isAlbumCreateAbleOldVersion() != true
        ) {
            stateLive.postValue(PickerState.DeviceBusy)
            return
        }
        if (FocusWsResponseHandle.getFocusRunningType().value?.isAlbumCreateAble() != true) {
            stateLive.postValue(PickerState.DeviceBusy)
            return
        }
        finished()
    }

    fun checkConnection(finished: () -> Unit) {
        // Throws a NullPointerException if the connection state has no value yet.
        if (App.appViewModel.connectionStateLive().value!!) {
            finished()
            return
        }
        stateLive.postValue(PickerState.DeviceConnectInterrupted)
    }

    /**
     * Only host mode continues; any other role, or an unknown role, posts a message and stops.
     */
    fun checkHostMode(finished: () -> Unit) {
        if (ConnectionWsRespHandle.getHostSlaveObservable().value?.isHostMode() == true) {
            finished()
            return
        }
        messageLive.postValue(StringResourceIds.template_32)
    }

    override fun loadData() {
    }

    fun sendCheckRequest() {
        // Shows the checking state before the request goes out, so a reply can only replace it
        // afterwards.
        stateLive.postValue(PickerState.Checking)
        // Sends the effective source directory of each selected item in row order; the list is
        // null when no rows are loaded.
        val selectedItems = itemsLive.value
            ?.filter { it.mediaItemInfo?.isSelected == true }
            ?.mapNotNull { it.mediaItemInfo?.getEffectiveSrcDir() }
        val request = WsCheckMegaStackableReq(selectedItems)
        // If no websocket manager exists, nothing is sent, but the timeout below still starts and
        // later hides the state with a message.
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        // 30000 ms, so the UI gives up after 30 s without a reply.
        startTimeout(30000) {
            onCheckTimeout()
        }
    }

    /**
     * The cancellable delay stops when cancelTimeout runs, and the isActive check skips the
     * callback after a late cancel; the callback runs on the main thread.
     */
    private fun startTimeout(timeout: Long, onTimeout: () -> Unit) {
        cancelTimeout()
        timeoutJob = viewModelScope.launch(Dispatchers.IO) {
            delay(timeout)
            if (isActive) withContext(Dispatchers.Main) {
                onTimeout()
            }
        }
    }

    private fun cancelTimeout() {
        timeoutJob?.cancel()
    }

    private fun onCheckTimeout() {
        // Clears the checking indicator first, then reports the failure through a message.
        stateLive.postValue(PickerState.Hide)
        messageLive.postValue(StringResourceIds.camera_general_122)
    }

    // ── 执行叠图 ──────────────────────────────────────────────────────────

    fun startStack() {
        // Loading replaces the earlier state; the selection is read again here, so changes made
        // between the check and the start are what get sent.
        stateLive.postValue(PickerState.Loading)
        val selectedItems = itemsLive.value
            ?.filter { it.mediaItemInfo?.isSelected == true }
            ?.mapNotNull { it.mediaItemInfo?.getEffectiveSrcDir() }
        val request = WsStartMegaStackTaskReq(selectedItems)
        AppLog.d("PostProcessPickerVM", "开始多夜叠图")
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        // Gets its own 30 s timeout, which replaces any timeout still pending.
        startTimeout(30000) {
            onStartTimeout()
        }
    }

    private fun onStartTimeout() {
        // Reports a start timeout the same way as a check timeout.
        stateLive.postValue(PickerState.Hide)
        messageLive.postValue(StringResourceIds.camera_general_122)
    }

    // ── WebSocket 响应监听 ─────────────────────────────────────────────────

    private fun observeStackResults() {
        // Responses arrive on the registry channel with tag 153
        TaggedLiveDataRegistry.observe2<CameraResponse>(this, 153, Observer { value ->
            onStackResult(value)
        })
    }

    /**
     * Both reply types cancel the timeout and post Hide before branching, so any later state or
     * message replaces the indicator. Results other than OutcomeValue only hide it.
     */
    private fun onStackResult(event: CameraResponse) {
        when (event) {
            is CameraResponse.DidReceiveCheckImagesMegaStackableResp -> {
                cancelTimeout()
                stateLive.postValue(PickerState.Hide)
                when (event.result) {
                    is ApiResult.OutcomeValue -> {
                        // A check reply is assumed to carry ResIsImageStackable; any other payload
                        // throws here.
                        val resp = event.result.value as AstroProto.ResIsImageStackable
                        when (resp.code) {
                            WsRespCode.WS_OK.code -> {
                                // Success does not send the start request directly; it runs the
                                // gates again through beginStackCheck.
                                beginStackCheck()
                            }
                            WsRespCode.CODE_ASTRO_RESTACK_DARKFRAME_MISMATCH.code -> {
                                // Saved so the UI can build the list of needed dark frames after
                                // it sees this state.
                                darkFrameInfos = resp.needDarkFrameInfoList
                                stateLive.postValue(PickerState.DarkFrameMisMatch)
                            }
                            WsRespCode.CODE_ASTRO_RESTACK_TARGET_MISMATCH.code -> {
                                stateLive.postValue(PickerState.TargetMisMarch)
                            }
                            WsRespCode.CODE_GLOBAL_TASK_MANAGER_BUSY.code -> {
                                stateLive.postValue(PickerState.DeviceBusy)
                            }
                            WsRespCode.CODE_ASTRO_RESTACK_INVALID_DATA.code -> {
                                stateLive.postValue(PickerState.OldMedia)
                            }
                            WsRespCode.CODE_ASTRO_RESTACK_FAILED.code -> {
                                // Recorded for both failed and unrecognised codes so the UI can
                                // show the number alongside the message.
                                errorCode = resp.code
                                messageLive.postValue(StringResourceIds.album_241)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST.code -> {
                                stateLive.postValue(PickerState.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR.code, WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                                stateLive.postValue(PickerState.SDCardFull)
                            }
                            else -> {
                                errorCode = resp.code
                                messageLive.postValue(StringResourceIds.errorcode_51)
                            }
                        }
                    }
                    else -> {}
                }
            }
            is CameraResponse.DidReceiveStartMegaStackResp -> {
                cancelTimeout()
                stateLive.postValue(PickerState.Hide)
                when (event.result) {
                    is ApiResult.OutcomeValue -> {
                        // A start reply is assumed to carry ResRepostprocess.
                        val resp = event.result.value as AstroProto.ResRepostprocess
                        when (resp.code) {
                            WsRespCode.WS_OK.code -> {
                                // Selections are cleared before the result is posted, so the list
                                // is already reset when the success is observed.
                                clearSelections()
                                resultLive.postValue(Pair(true, resp.resultDir))
                            }
                            WsRespCode.CODE_GLOBAL_TASK_MANAGER_BUSY.code -> {
                                stateLive.postValue(PickerState.DeviceBusy)
                            }
                            WsRespCode.CODE_ASTRO_RESTACK_INVALID_DATA.code -> {
                                stateLive.postValue(PickerState.OldMedia)
                            }
                            WsRespCode.CODE_ASTRO_RESTACK_FAILED.code -> {
                                errorCode = resp.code
                                messageLive.postValue(StringResourceIds.album_241)
                            }
                            WsRespCode.WS_SDCARD_NOT_EXIST.code -> {
                                stateLive.postValue(PickerState.NoSDCard)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR.code, WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                                stateLive.postValue(PickerState.SDCardFull)
                            }
                            else -> {
                                errorCode = resp.code
                                messageLive.postValue(StringResourceIds.errorcode_51)
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    // ── 辅助方法 ──────────────────────────────────────────────────────────

    fun locateItem(item: MultiMediaItem): Pair<Int, List<MediaItemInfo>> {
        // Returns the item's index among media rows only (headers skipped) together with that
        // list, or -1 and an empty list for a header, a missing path or an unknown path. For
        // example, rows [H, A, B, H, C] give C index 2.
        if (item.itemType == 0) {
            return Pair(-1, emptyList())
        }
        val images = toMediaInfos(itemsLive.value ?: emptyList())
        val filePath = item.mediaItemInfo?.filePath ?: return Pair(-1, emptyList())
        val index = images.indexOfFirst { value -> value.filePath == filePath }
        if (index < 0) {
            return Pair(-1, emptyList())
        }

        return Pair(index, images)
    }

    /**
     * Adds one line per mismatch, each starting with a newline, and returns an empty string when
     * there are none. Fahrenheit is temperature × 1.8 + 32, truncated by toInt; for example -10
     * becomes 14.
     */
    fun buildDarkFrameDescription(isFahrenheit: Boolean): String {
        var describe = ""
        darkFrameInfos.forEach { mismatch ->
            var tempInfo = ""
            if (mismatch.hasTemperature()) {
                tempInfo = if (isFahrenheit) {
                    ", ${(mismatch.temperature * 1.8 + 32).toInt()} ℉"
                } else {
                    ", ${mismatch.temperature}℃"
                }
            }
            val expName = mismatch.expName
            val gainName = mismatch.gainName
            val binName = mismatch.binName
            describe += "\n· ${expName}s/${gainName}/${binName}${tempInfo}"
        }
        return describe
    }

    /**
     * Values posted to stateLive for the UI to act on.
     */
    enum class PickerState {
        None,
        Hide,
        Checking,
        Loading,
        DeviceConnectInterrupted,
        DeviceBusy,
        DarkFrameMisMatch,
        TargetMisMarch,
        NoSDCard,
        SDCardFull,
        OldMedia,
        StackFailed,
    }

    private fun isMediaItem(item: MultiMediaItem): Boolean {
        return item.itemType == 1
    }

    private fun toMediaInfo(item: MultiMediaItem): MediaItemInfo? {
        return item.mediaItemInfo
    }

    private fun List<MultiMediaItem>.hasAnySelected(): Boolean {
        return any { item -> item.mediaItemInfo?.isSelected == true }
    }

    /**
     * Keeps only item rows that have info, in row order; the result shares the same MediaItemInfo
     * objects.
     */
    fun toMediaInfos(list: List<MultiMediaItem>): List<MediaItemInfo> {
        return list.asSequence()
            .filter { isMediaItem(it) }
            .mapNotNull { toMediaInfo(it) }
            .toList()
    }

    /**
     * The mutable copy still holds the same info objects, so changes that update makes to them
     * show in the rows. The new-rule flag is false while the protocol version is unknown.
     */
    fun syncMegaStackSelection(list: List<MultiMediaItem>) {
        val mediaInfos = toMediaInfos(list).toMutableList()
        val isSupportNewRule = App.appViewModel.protocolVersionLive().value?.isSupportMegaStackNewRule(App.appViewModel.stackRuleParamLive().value) ?: false
        MediaSelectionUtils.instance.update(mediaInfos, isSupportNewRule)
    }

    /**
     * Counts every row whose info is selected; header rows have no info, so they are never
     * counted.
     */
    private fun List<MultiMediaItem>.countSelected(): Int {
        return count { item -> item.mediaItemInfo?.isSelected == true }
    }
}
