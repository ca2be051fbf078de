package com.belrorel.dwarflab.ui.fragment.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.http.request.DeleteMediaItem
import com.belrorel.dwarflab.data.http.response.DeleteMediaItemResp
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.DeviceNetwork
import unnamed.Logger2

class AlbumViewModel : ViewModel() {

    // 操作状态
    val operationState: MutableLiveData<ActionState> by lazy {
        MutableLiveData<ActionState>()
    }

    // 多选状态
    val selectionMode = MutableLiveData<Boolean>()

    fun deleteItems(items: List<DeleteMediaItem>) {
        // Runs on the IO dispatcher, so every LiveData update below uses postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = tryAllEntries(items)
                AppLog.info("AlbumViewModel", "delete result success: $result")
                // Counts successful responses but compares them with the number of requested
                // items. For example, 3 items with 2 successes gives DeletePartSuccess, and 0
                // successes gives DeleteFailed.
                val successCount = result.count {
                    it.isSuccess()
                }
                // An empty request list gives 0 == 0, so it is reported as DeleteSuccess.
                if (successCount == items.size) {
                    operationState.postValue(ActionState.DeleteSuccess)
                } else if (successCount > 0) {
                    operationState.postValue(ActionState.DeletePartSuccess)
                } else {
                    operationState.postValue(ActionState.DeleteFailed)
                }
            } catch (e: Exception) {
                // Reached when every network path fails. The exception from the default entry, or
                // TryAllError, ends up here.
                AppLog.error("AlbumViewModel", "delete result error: ${e.message}", e)
                operationState.postValue(ActionState.DeleteFailed)
            } finally {
                // Multi-select is left on every outcome, including failure.
                selectionMode.postValue(false)
            }
        }
    }
    /**
     * 操作结果状态
     */
    enum class ActionState {
        /// 全部删除成功
        DeleteSuccess,
        /// 部分删除成功
        DeletePartSuccess,
        /// 操作失败
        DeleteFailed
    }

    // 依次尝试推荐网络、所有已绑定网络和默认网络，全部失败时抛出 TryAllError
    private suspend fun tryAllEntries(items: List<DeleteMediaItem>): List<DeleteMediaItemResp> {
        val manager = DeviceNetwork.manager
        Logger2.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
        // Collects the failure of each entry except the default one. It is only used if the
        // default call returns null.
        val errorList = arrayListOf<Pair<NetworkManager.Entry<DeviceHttpApi>, Throwable>>()
        val recommend = manager.recommendEntry(true)
        Logger2.log("NetworkBind", "tryAllEntry recommend(${recommend?.api}):${recommend?.networkEntry}")
        if (recommend != null) {
            Logger2.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val api = recommend.api
            val start = System.currentTimeMillis()
            val networkEntry = manager.networkEntryOf(api)
            val result = try {
                api.deleteMediaItems(items).also {
                    Logger2.log(
                        "NetworkBind",
                        "tryRunEntry($api) Success(${System.currentTimeMillis() - start}ms):\nresult:$it\nNetworkEntry:$networkEntry"
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.log(
                    "NetworkBind",
                    "tryRunEntry($api) Error(${System.currentTimeMillis() - start}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry"
                )
                // The failure is reported to the manager before falling through to the bound
                // entries.
                manager.onEntryError(recommend, e)
                errorList.add(recommend to e)
                null
            }
            if (result != null) {
                Logger2.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            }
            Logger2.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }

        Logger2.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${manager.bindEntryList()?.size}")
        // Iterates a copy of the bound list taken here, not the live list.
        val entries = manager.bindEntryList()?.toList()
        if (entries != null) {
            for (entry in entries) {
                val api = entry.api
                val start = System.currentTimeMillis()
                val networkEntry = manager.networkEntryOf(api)
                val result = try {
                    api.deleteMediaItems(items).also {
                        Logger2.log(
                            "NetworkBind",
                            "tryRunEntry($api) Success(${System.currentTimeMillis() - start}ms):\nresult:$it\nNetworkEntry:$networkEntry"
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger2.log(
                        "NetworkBind",
                        "tryRunEntry($api) Error(${System.currentTimeMillis() - start}ms):\nerror:${e.message} $e\nNetworkEntry:$networkEntry"
                    )
                    manager.onEntryError(entry, e)
                    errorList.add(entry to e)
                    null
                }
                // The first entry that returns a non-null result wins, and the remaining entries
                // are not tried.
                if (result != null) {
                    return result
                }
            }
        }

        Logger2.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        val defaultApi = manager.defaultEntry()
        val defaultStart = System.currentTimeMillis()
        val defaultNetworkEntry = manager.networkEntryOf(defaultApi)
        val result = try {
            defaultApi.deleteMediaItems(items).also {
                Logger2.log(
                    "NetworkBind",
                    "tryRunEntry($defaultApi) Success(${System.currentTimeMillis() - defaultStart}ms):\nresult:$it\nNetworkEntry:$defaultNetworkEntry"
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.log(
                "NetworkBind",
                "tryRunEntry($defaultApi) Error(${System.currentTimeMillis() - defaultStart}ms):\nerror:${e.message} $e\nNetworkEntry:$defaultNetworkEntry"
            )
            // A failing default entry rethrows its own exception, so TryAllError is never thrown
            // in this case.
            throw e
        }
        // TryAllError is only reached when the default call returns null without throwing.
        if (result != null) {
            return result
        }
        Logger2.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        throw NetworkManager.TryAllError(errorList)
    }
}
