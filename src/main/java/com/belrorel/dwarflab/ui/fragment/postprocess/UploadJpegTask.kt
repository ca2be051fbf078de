/*
 * Uploads an item's preview JPEG, registers it as a processing task, and then uploads the local
 * FITS file in the background. It first gets an MD5 and a bucket token, uploads the JPEG into the
 * bucket, and registers the preview with uploadPreview. It then applies the server result to the
 * view model and posts its loading and preview states. Both network calls go through tryAllEntry,
 * which tries the recommended network entry, then every listed entry, then the default network.
 * Any error other than cancellation ends in the view model's HTTP error handling or a posted error
 * state.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.utils.bucket.uploadWithEntries
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.FileUtil
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.NetworkManagerHolder
import unnamed.AppLog
class UploadJpegTask(
    private val mediaItemInfo: MediaItemInfo,
    private val vm: AstroProcessPreviewVM,
    private val requestParam: PhotoProcessChainParamV2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // A stored validated MD5 wins; otherwise the hash is computed from the local FITS
            // file, not from the JPEG being uploaded.
            val md5 = mediaItemInfo.getValidateMd5() ?: FileUtil.fileMd5(java.io.File(mediaItemInfo.getLocalFitsFilePath()))

            val result: BucketTokenBean =
                tryAllEntry{ entryApi -> entryApi.getUserBucketToken(1101) }
            AppLog.info("AstroProcessPreviewVM", "createTaskByUploadJpeg getUserBucketToken:$result")
            val file = mediaItemInfo.getLocalJpegFilePath()
            val uploadResult = uploadWithEntries(result, file)
            AppLog.info("AstroProcessPreviewVM", "createTaskByUploadJpeg uploadResult:$uploadResult")
            val jpegPath = mediaItemInfo.getLocalJpegFilePath()
            // lastIndexOf returns -1 when there is no slash, so substring(jpegsplit + 1) keeps the
            // whole path; for "/a/b/x.jpg" the index is 4 and the key suffix is "x.jpg".
            val jpegsplit = jpegPath.lastIndexOf('/')

            val uploadJpegResult =
                tryAllEntry{ entryApi ->
                    val bucketPath = result.from
                    val bucket = result.bucket ?: ""
                    val bucketKey = result.bucketKeyPrefix + jpegPath.substring(jpegsplit + 1)
                    val originFile = mediaItemInfo.uploadInfo?.stackedFitsName ?: ""
                    entryApi.uploadPreview(
                        bucketPath, bucket, bucketKey, originFile, md5!!, requestParam, 0,
                        mediaItemInfo.getDetailTargetName() ?: "",
                        Gson().toJson(mediaItemInfo.deviceInfo),
                        mediaItemInfo.deviceInfo?.deviceId ?: App.getInstance().currentDeviceId.value,
                        Gson().toJson(mediaItemInfo.getImageExtensionInfo())
                    )
                }
            // postValue is used because this suspend function may run off the main thread; the
            // result is applied before the states flip so observers see the new result.
            vm.applyPhotoResult(uploadJpegResult, true)
            vm.loadProgress.postValue(true)
            vm.loadingState.postValue(Pair(true, 1))
            vm.status.postValue(AstroProcessPreviewVM.PreviewState.Hide)
            AppLog.info("AstroProcessPreviewVM", "createTaskByUploadJpeg uploadPreviewResult:$uploadJpegResult")
            // 上传完 JPEG 后，若存在本地 FITS 文件，则在后台继续上传 FITS
            val info = mediaItemInfo ?: return
            val fitsLocalPath = info.getLocalFitsFilePath()
            if (fitsLocalPath.isNotBlank() && java.io.File(fitsLocalPath).exists()) {
                // Returning here skips only the FITS upload; the JPEG result and UI states above
                // are already posted.
                val mainVM = vm.mainViewModel ?: run {
                    AppLog.warn("AstroProcessPreviewVM", "mainViewModel 未初始化，跳过 FITS 上传")
                    return
                }
                // Launched in viewModelScope and not awaited, so the FITS upload outlives this
                // call and its failures do not reach the catch below.
                vm.viewModelScope.launch(Dispatchers.IO) {
                    mainVM.uploadFitsFile(fitsLocalPath, uploadJpegResult)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so a cancelled coroutine is not shown as an upload failure.
            if (e is CancellationException) throw e

            AppLog.warn("AstroProcessPreviewVM", "createTaskByUploadJpeg Exception:${e.message}")
            val handled = vm.handleHttpError(e)
            // When handleHttpError returns true, it has dealt with the error and no error state is
            // posted.
            if (handled) return
            vm.postErrorStatus(e, AstroProcessPreviewVM.PreviewState.InternetUnavailable, AstroProcessPreviewVM.PreviewState.UploadFailed
            )
        }
    }

    /**
     * Tries the recommended entry, then every listed entry, then the default network. The first
     * non-null result is returned. A null result moves on to the next attempt without being
     * recorded as an error.
     */
    private suspend inline fun <reified T : Any> tryAllEntry(crossinline runOp: suspend (api: NetHttpApi) -> T?): T {
        val manager = NetworkManagerHolder.networkManager
        val firstUsePingServer = true
        AppLog.d("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:$firstUsePingServer")
        // Collects each failed entry with its exception from the first two stages; these are
        // carried by TryAllError.
        val entries = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
        val entry = manager.getRecommendedEntry(firstUsePingServer)
        AppLog.d("NetworkBind", "tryAllEntry recommend(${entry?.api}):${entry?.monitor}")
        if (entry != null) {
            AppLog.d("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            val response: T? = tryEntry(manager, entry, entries, runOp)
            if (response != null) {
                AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return response
            }
            AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }
        AppLog.d("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${manager.getEntryList()?.size}")
        // The list is copied before iterating, and the recommended entry is not filtered out, so
        // it can be tried a second time.
        for (it1 in manager.getEntryList()?.toList() ?: listOf()) {
            val response1: T? = tryEntry(manager, it1, entries, runOp)
            if (response1 != null) {
                return response1
            }
        }
        AppLog.d("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        val defaultApi = manager.getDefaultNetwork()
        val time = System.currentTimeMillis()
        val monitorEntry = manager.getNetworkEntry(defaultApi)
        // 默认网络的异常不再记录，直接向上抛出
        val response2: T? = try {
            val result = runOp(defaultApi as NetHttpApi)
            val ellipsedTimeInMills = System.currentTimeMillis() - time
            AppLog.d("NetworkBind", "tryRunEntry($defaultApi) Success(${ellipsedTimeInMills}ms):\nresult:$result\nNetworkEntry:" + monitorEntry)
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            val ellipsedTimeInMills = System.currentTimeMillis() - time
            AppLog.d("NetworkBind", "tryRunEntry($defaultApi) Error(${ellipsedTimeInMills}" + "ms):\nerror:${e.message} $e\nNetworkEntry:" + monitorEntry)
            throw e
        }
        if (response2 != null) {
            return response2
        }
        AppLog.d("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${entries.size}")
        // Reached only when the default network itself returned null without throwing.
        throw NetworkManager.TryAllError(entries)
    }

    /**
     * Runs one attempt on an entry's API. On a non-cancellation exception it reports the failure
     * to the manager, records it in entries and returns null. A null result from runOp is returned
     * without being reported.
     */
    private suspend inline fun <reified T : Any> tryEntry(
        manager: NetworkManager<*>,
        entry: NetworkManager.NetworkEntry,
        entries: MutableList<Pair<NetworkManager.NetworkEntry, Throwable>>,
        crossinline runOp: suspend (api: NetHttpApi) -> T?
    ): T? {
        val networkEntry = entry.api
        val time = System.currentTimeMillis()
        val monitorEntry = manager.getNetworkEntry(networkEntry)
        try {
            val result = runOp(networkEntry as NetHttpApi)
            val ellipsedTimeInMills = System.currentTimeMillis() - time
            AppLog.d("NetworkBind", "tryRunEntry($networkEntry) Success(${ellipsedTimeInMills}ms):\nresult:$result\nNetworkEntry:" + monitorEntry)
            return result
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            val ellipsedTimeInMills = System.currentTimeMillis() - time
            AppLog.d("NetworkBind", "tryRunEntry($networkEntry) Error(${ellipsedTimeInMills}" + "ms):\nerror:${e.message} $e\nNetworkEntry:" + monitorEntry)
            manager.reportFailure(entry, e)
            entries.add(entry to e)
        }
        return null
    }

}
