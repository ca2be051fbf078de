/*
 * Downloads a JPEG from the given url into jpegFilePath. On success it posts Hide to vm.status and
 * then runs the callback on the main dispatcher. HTTP errors and exceptions both post
 * DownloadFailed plus the album_175 string to codeLiveData.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.AppStrings
import com.belrorel.dwarflab.data.http.Api
import unnamed.RetrofitManager
import unnamed.Md5Util
import unnamed.AppLog
class DownloadJpegCoroutine(
    private val url: String,
    private val vm: AstroProcessPreviewVM,
    private val jpegFilePath:String,
    private val callback: () -> Unit
) {

      suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val apiService = RetrofitManager.getService(Api::class.java)
            val response = apiService.downloadFile(url)
            AppLog.log("AstroProcessPreviewVM", "downloadJpegFileFromDwarf response:" + response.isSuccessful +",url:" +url)
            if (response.isSuccessful) {
                // A successful response with a null body returns silently: no status is posted and
                // the callback is not run.
                val responseBody = response.body() ?: return

                // The save is awaited immediately, so Hide and the callback only follow a
                // completed write.
                coroutineScope.async {
                    Md5Util.saveStreamToFile(jpegFilePath,responseBody.byteStream())
                }.await()
                vm.status.postValue(AstroProcessPreviewVM.PreviewState.Hide)
                withContext(Dispatchers.Main) {
                    callback()
                }
            } else {
                AppLog.log("AstroProcessPreviewVM", "下载jpeg失败")
                vm.status.postValue(AstroProcessPreviewVM.PreviewState.DownloadFailed)
                vm.codeLiveData.postValue(AppStrings.album_175)
            }
        } catch (e: Exception) {
            AppLog.log("AstroProcessPreviewVM", "生成水印图片资源从DWARF下载 Exception:$e")
            vm.status.postValue(AstroProcessPreviewVM.PreviewState.DownloadFailed)
            vm.codeLiveData.postValue(AppStrings.album_175)
        }
    }
}
