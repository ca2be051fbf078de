package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkManager.TryAllError
import com.belrorel.lib_base.utils.FileUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import unnamed.AppLogger
import unnamed.DeviceNetwork
import unnamed.StringResourceIds
import unnamed.TraceLogger

@HiltViewModel
class AstroProcessPreviewVM @Inject constructor() : ViewModel() {
    val status = MutableLiveData<PreviewState>()
    val messageLiveData = MutableLiveData<Int>()

    /**
     * Downloads url into jpegFilePath. The callback runs only on success. Any Exception posts
     * DownloadFailed plus a message instead of propagating.
     */
    suspend fun downloadJpegFromDwarf(jpegFilePath: String, url: String, callback: () -> Unit) {
        try {
            // 下载文件
            val responseBody = tryAllNetworks(url = url)
            // 将响应体的输入流写入到文件
            val file = FileUtil.writeStreamToFile(jpegFilePath, responseBody.byteStream())
            status.postValue(PreviewState.Hide)
            // The callback runs on the main thread, after Hide is posted and the file is fully
            // written.
            withContext(Dispatchers.Main) {
                callback()
            }
            AppLogger.log("AstroProcessPreviewVM", "startDownloadJpgFromDwarf success :$file")
        } catch (ex: Exception) {
            AppLogger.log("AstroProcessPreviewVM", "startDownloadJpgFromDwarf Exception:$ex")
            status.postValue(PreviewState.DownloadFailed)
            messageLiveData.postValue(StringResourceIds.album_175)
        }
    }

    /**
     * Order: recommended entry, then every listed entry, then the default network. A failure on
     * the default network rethrows that error as is, and the collected errorList is lost.
     */
    private suspend fun tryAllNetworks(url: String): ResponseBody {
        TraceLogger.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
        val errorList = ArrayList<Pair<NetworkManager.NetworkEntry, Throwable>>()
        val recommendEntry = DeviceNetwork.manager.recommendEntry(true)
        TraceLogger.log(
            "NetworkBind",
            "tryAllEntry recommend(${recommendEntry?.network}):${recommendEntry?.entryInfo}"
        )
        // 第一步，尝试使用当前推荐的网络
        if (recommendEntry != null) {
            TraceLogger.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val result = tryRunEntry(recommendEntry, url, errorList)
            if (result != null) {
                TraceLogger.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            } else {
                TraceLogger.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
            }
        }
        // 第二步，尝试使用所有可用的网络
        val bindEntryList = DeviceNetwork.manager.entryList()
        TraceLogger.log(
            "NetworkTrace",
            "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}"
        )
        // Iterates a copy, so changes to the manager's list during the loop cannot disturb this
        // pass. An entry already tried as recommended is not skipped and may be tried and recorded
        // twice.
        val bindEntryListCp = DeviceNetwork.manager.entryList()?.toList()
        bindEntryListCp?.forEach { entry ->
            val result = tryRunEntry(entry, url, errorList)
            if (result != null) {
                return result
            }
        }
        // 第三步，尝试默认值
        TraceLogger.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")

        val defaultNetwork = DeviceNetwork.manager.defaultNetwork()
        val start = System.currentTimeMillis()
        val defaultEntry = DeviceNetwork.manager.entryFor(defaultNetwork)
        try {
            // A failed cast is caught below and rethrown like a download error.
            val result = (defaultNetwork as DeviceHttpApi).downloadFile(url)
            val duration = System.currentTimeMillis() - start
            TraceLogger.log(
                "NetworkBind",
                "tryRunEntry($defaultNetwork) Success(${duration}ms):\nresult:$result\nNetworkEntry:${defaultEntry}"
            )
            // A null result here falls through to TryAllError.
            if (result != null) {
                return result
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            val duration = System.currentTimeMillis() - start
            TraceLogger.log(
                "NetworkBind",
                "tryRunEntry($defaultNetwork) Error(${duration}ms):\nerror:${error.message} $error\nNetworkEntry:${defaultEntry}"
            )
            // Unlike tryRunEntry, this failure is neither marked on the manager nor added to
            // errorList.
            throw error
        }

        TraceLogger.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        // 第四步，所有网络都失败了，报错
        throw TryAllError(errorList)
    }

    private suspend fun tryRunEntry(
        entry: NetworkManager.NetworkEntry, url: String,
        errorList: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>
    ): ResponseBody? {
        val api = entry.network
        // Used only for logging.
        val ne = DeviceNetwork.manager.entryFor(api)
        val start = System.currentTimeMillis()
        try {
            val result = (api as DeviceHttpApi).downloadFile(url)
            val duration = System.currentTimeMillis() - start
            TraceLogger.log(
                "NetworkBind",
                "tryRunEntry($api) Success(${duration}ms):\nresult:$result\nNetworkEntry:${ne}"
            )
            // A null result also counts as failure to the caller, but nothing is added to
            // errorList for it.
            return result
        } catch (error: Throwable) {
            error.printStackTrace()
            val duration = System.currentTimeMillis() - start
            TraceLogger.log(
                "NetworkBind",
                "tryRunEntry($api) Error(${duration}ms):\nerror:${error.message} $error\nNetworkEntry:${ne}"
            )
            DeviceNetwork.manager.markError(entry, error)
            errorList.add(Pair(entry, error))

            return null
        }
    }
}
