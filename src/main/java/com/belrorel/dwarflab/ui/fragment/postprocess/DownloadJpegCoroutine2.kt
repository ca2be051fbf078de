/*
 * Downloads a JPEG from a URL via the NetApi service, saves the body to jpegFilePath, then reports
 * to the preview view model: success hides the preview and runs callback, while a failed response
 * or any exception posts DownloadFailed with an error string resource.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.net.NetApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.Md5Util
import unnamed.ServiceLocator
import unnamed.AppDispatchers
import com.belrorel.dwarflab.ui.fragment.postprocess.AstroProcessPreviewVM.PreviewState
internal suspend fun CoroutineScope.downloadJpegCoroutine2(
    url: String,
    vm: AstroProcessPreviewVM,
    jpegFilePath: String,
    callback: () -> Unit
) {
    try {
        val netApi = ServiceLocator.service(NetApi::class.java)
        val call = netApi.downloadFile(url)
        val response = call
        AppLog.log("AstroProcessPreviewVM", "downloadJpegFileFromServer response:" + response.isSuccessful+",url:"+url)
        if (response.isSuccessful) {
            // A successful response with a null body returns silently: no status is posted and
            // callback never runs.
            val body = response.body() ?: return
            val rt = async {
                Md5Util.saveStreamToFile(jpegFilePath, body.byteStream())
            }
            // Awaiting the save keeps Hide from being posted before the file is fully written.
            rt.await()
            vm.status.postValue(PreviewState.Hide)
            return withContext(AppDispatchers.ioDispatcher) { callback() }
        }

        AppLog.log("AstroProcessPreviewVM", "下载jpeg失败")
        vm.status.postValue(PreviewState.DownloadFailed)
        vm.codeLiveData.postValue(R.string.album_175)
        return
    }catch (e: Exception){
        AppLog.log("AstroProcessPreviewVM", "生成水印图片资源从服务端下载 Exception:${e}")
        vm.status.postValue(PreviewState.DownloadFailed)
        vm.codeLiveData.postValue(R.string.album_175)
    }

}
