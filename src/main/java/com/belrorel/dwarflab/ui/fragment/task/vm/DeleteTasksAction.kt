/*
 * Deletes panorama tasks locally, then asks the server to delete them by trying network entries in
 * turn: the manager's recommended entry, then each bound entry, then the default entry. The
 * tryEntry method sends the delete request through one entry. A failed attempt on a recommended or
 * bound entry is reported to the manager, added to a shared error list and returns null, so the
 * next entry is tried. When an entry succeeds, the view model gets -1 and polling restarts; any
 * other failure posts album_17.
 */
package com.belrorel.dwarflab.ui.fragment.task.vm

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.fragment.postprocess.PanoUploadManager
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import unnamed.NetworkManagerHolder
import unnamed.StringResourceIds
import unnamed.AppLog
import kotlin.coroutines.cancellation.CancellationException
internal class DeleteTasksAction(
    private val taskIds: String,
    private val vm: PanorMosicVM
) {

    /**
     * Runs as action(), in a coroutine; cancellation passes through rather than being turned into
     * an error state.
     */
    suspend operator fun invoke() {
        runCatching {
            // The local deletion runs before any request, so if it throws, no entry is tried and
            // onFailure handles it.
            PanoUploadManager.deleteTasks(taskIds)

            val manager = NetworkManagerHolder.manager

            // Shared by every non-default attempt, so TryAllError carries all entries that failed,
            // in the order tried.
            val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()

            var result: ApiResponse<*>? = null

            // Yields null when there is no recommended entry or its attempt failed, which sends
            // control to the bound entries.
            result = run {
                AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
                val recommended = manager.recommend(true)
                AppLog.log("NetworkBind", "tryAllEntry recommend(${recommended?.api()}):${recommended?.entry()
                }")
                if (null != recommended) {
                    AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                    recommended
                        .let { tryEntry(manager, it.api() as NetHttpApi, it, errorList) }
                        ?.also {
                            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                        } ?: kotlin.run {
                        AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                        null
                    }
                } else null
            } ?: kotlin.run {
                val bindEntryList = manager.bindEntries()
                AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
                // A null list counts as empty. Entries are tried only until one returns a
                // response: if the recommended entry fails and the second bound entry succeeds,
                // errorList holds two failures and the third entry is never tried.
                manager.bindEntries()?.toList()
                    .orEmpty()
                    .firstNotNullOfOrNull {
                        tryEntry(manager, it.api() as NetHttpApi, it, errorList)
                    }
            }

            // Null here means no recommended or bound entry returned a response.
            result = result ?: kotlin.run {
                AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
                // The default entry is tried last; its failure is rethrown instead of being collected
                tryEntry(manager, manager.defaultEntry(), null, null)
                    ?: kotlin.run {
                        AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                        throw NetworkManager.TryAllError(errorList)
                    }
            }

            // This is reached only when some entry returned a result. Any throw but a
            // cancellation, including TryAllError, posts album_17 instead.
            vm.errorStateLiveData.postValue(-1)
            vm.startPolling(true)
            AppLog.info(vm.tag, "deleteTasks taskIds:$taskIds result:$result")
        }.onFailure {
            // Rethrowing keeps coroutine cancellation working instead of showing an error.
            if (it is CancellationException) throw it
            AppLog.error(vm.tag, "deleteTasks taskIds:$taskIds error:${it.message}")
            vm.errorStateLiveData.postValue(StringResourceIds.album_17)
        }
    }

    private suspend fun tryEntry(
        manager: NetworkManager<NetHttpApi>,
        api: NetHttpApi,
        entry: NetworkManager.NetworkEntry?,
        errors: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>?
    ): ApiResponse<*>? {
        val timeBegin = System.currentTimeMillis()
        val msg = manager.describe(api)
        return try {
            val result = api.deletePanoramaTask(
                arrayOf(taskIds)
            )
            val timeCost = System.currentTimeMillis() - timeBegin
            AppLog.log("NetworkBind", "tryRunEntry($api) Success(${timeCost}ms):\nresult:$result\nNetworkEntry:$msg")
            result
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            val timeCost = System.currentTimeMillis() - timeBegin
            AppLog.log("NetworkBind", "tryRunEntry($api) Error(${timeCost}ms):\nerror:${e.message} $e\nNetworkEntry:$msg")
            // A null entry or error list marks the default-entry attempt, whose error goes to the
            // caller uncollected.
            if (entry == null || errors == null) throw e
            // The failure is reported to the manager before it is recorded and the next entry is
            // tried.
            manager.reportFailure(entry, e)
            errors.add(entry to e)
            null
        }
    }


}
