package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.utils.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import unnamed.AppLog
import unnamed.NetworkManagerHolder
import unnamed.StringResourceIds

class AstroProcessPreviewVM : BaseVM() {
    /**
     * Downloads url into jpegFilePath on the IO dispatcher; callback runs only after the file
     * write succeeds.
     */
    fun startDownloadJpgFromServer(jpegFilePath: String, url: String, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Tries the recommended entry, then every bound entry, then the default one; throws if all fail
                val result: ResponseBody = NetworkManagerHolder.networkManager.runAllNetworkOrNull { api: NetHttpApi -> api.downloadFile(url) }
                val file = FileUtil.writeStreamToFile(jpegFilePath, result.byteStream())
                status.postValue(PreviewState.Hide)
                // Callback is switched to the main thread so it can touch views.
                withContext(Dispatchers.Main) {
                    callback()
                }
                AppLog.log("AstroProcessPreviewVM", "startDownloadJpgFromServer Success : $file")
            } catch (e: Exception) {
                AppLog.log("AstroProcessPreviewVM", "startDownloadJpgFromServer Exception:$e")
                // A failure in either the download or the file write lands here and never calls
                // callback.
                status.postValue(PreviewState.DownloadFailed)
                toastEvent.postValue(StringResourceIds.album_175)
            }
        }
    }
}
