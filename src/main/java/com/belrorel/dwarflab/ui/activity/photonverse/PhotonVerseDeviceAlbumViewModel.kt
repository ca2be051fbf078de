/*
 * Loads the device's media list for the album screen and publishes it through albumList. loadData
 * or loadAlbumList starts a coroutine in viewModelScope that runs tryAllEntry. tryAllEntry walks
 * the network manager's entries in order: the recommended one, then each bound one, then the
 * default. Each attempt casts the entry key to DeviceHttpApi and requests media of the chosen
 * type, and the first success writes albumList and stops. Only a failure of the default entry
 * escapes tryAllEntry, where loadAlbumList catches and logs it, so observers get no update when
 * every entry fails.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.NetworkHolder
import unnamed.AppLog
class PhotonVerseDeviceAlbumViewModel : BaseViewModel() {

    companion object {

    }

    /**
     * Written only when a fetch succeeds, so a failed load leaves the previous list in place.
     */
    val albumList: MutableLiveData<List<MediaItemInfo>> = MutableLiveData()

    override fun loadData() {
        loadAlbumList()
    }

    /**
     * Each call launches an independent coroutine, so repeated calls can overlap and whichever
     * succeeds last sets the value observers see.
     */
    fun loadAlbumList(mediaType: MediaType = MediaType.All) {
        viewModelScope.launch {
            try {
                tryAllEntry(mediaType)
            } catch (e: Throwable) {
                AppLog.i("PhotonVerseDeviceAlbumViewModel", "loadAlbumList error: ${e.message}", e)
            }
        }
    }

    /**
     * Works only when the receiver is a DeviceHttpApi; any other key throws ClassCastException,
     * which the callers catch like any other request failure.
     */
    private suspend fun Any.fetch(mediaType: MediaType): List<MediaItemInfo> {
        return (this as DeviceHttpApi).mediaInfos(MediaInfoRequest(mediaType.typeInt, 0, 0))
    }

    /**
     * Loads the album through the recommended network entry first, then every bound entry,
     * and finally the default entry, whose failure is rethrown.
     */
    private suspend  fun tryAllEntry(mediaType: MediaType) {
        NetworkHolder.manager.run {
            val errors = mutableListOf<Pair<Any,Throwable>>()
            AppLog.d("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
            val recommend = recommendEntry(true)
            AppLog.d("NetworkBind", "tryAllEntry recommend(${recommend?.component1()}):${recommend?.component2()}")
            // With no recommended entry, control goes straight to the bound entries.
            if (recommend != null) {
                AppLog.d("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                val recommendKey = recommend.component1()
                val startTime = System.currentTimeMillis()
                val entry = entryFor(recommendKey)
                val recommendResult = try {
                    // The let block yields Unit, so on success recommendResult is Unit, not null;
                    // null comes only from the catch branch, which the null check below relies on.
                    val result = recommendKey.fetch(mediaType).let { albumList.value = it }
                    AppLog.d("NetworkBind", "tryRunEntry(${recommendKey}) Success(${System.currentTimeMillis() - startTime}ms):\nresult:${result}\nNetworkEntry:${entry}")
                    result
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that a cancelled scope stops the fallback chain
                    // instead of being counted as a network failure and moving on to the next
                    // entry.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    AppLog.d("NetworkBind", "tryRunEntry(${recommendKey}) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
                    reportFailure(recommend, e)
                    errors.add(recommend to e)
                    null
                }
                if (recommendResult != null) {
                    AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    return
                }
                AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }
            AppLog.d("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntries()?.size}")
            // Iterates a copy of the bound entries, so the manager's collection changing during
            // the loop does not affect it; a null collection gives no iterations via orEmpty.
            val bindEntryList = bindEntries()?.toList()
            for (pair in bindEntryList.orEmpty()) {
                val (k, _) = pair
                val startTime = System.currentTimeMillis()
                val entry = entryFor(k)
                try {
                    val result = k.fetch(mediaType).let { albumList.value = it }
                    AppLog.d("NetworkBind", "tryRunEntry(${k}) Success(${System.currentTimeMillis() - startTime}ms):\nresult:${result}\nNetworkEntry:${entry}")
                    // Returning here skips the remaining bound entries and the default entry.
                    return
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    AppLog.d("NetworkBind", "tryRunEntry(${k}) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
                    reportFailure(pair, e)
                    errors.add(pair to e)
                }
            }
            AppLog.d("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            // Reached only when the recommended entry was absent or failed and every bound entry
            // failed or none existed.
            val defaultKey = defaultKey()
            val startTime = System.currentTimeMillis()
            val entry = entryFor(defaultKey)
            try {
                val result = defaultKey.fetch(mediaType).let { albumList.value = it }
                AppLog.d("NetworkBind", "tryRunEntry(${defaultKey}) Success(${System.currentTimeMillis() - startTime}ms):\nresult:${result}\nNetworkEntry:${entry}")
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLog.d("NetworkBind", "tryRunEntry($defaultKey) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
                // Every exception, cancellation included, is rethrown here and ends up in
                // loadAlbumList's catch.
                throw e
            }
        }
    }
}
