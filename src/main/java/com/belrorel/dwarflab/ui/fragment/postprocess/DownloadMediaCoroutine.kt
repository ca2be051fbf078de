/*
 * Ensures the item's JPEG exists locally before calling createTask with the given parameters. A
 * missing file is downloaded through the device API into a sibling ".downloading" file and then
 * moved into place, so the JPEG path never holds a half-written download. Any exception removes
 * the partial file and posts an error state instead of creating the task.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import java.io.File
import unnamed.AppLog
import unnamed.NetworkBinders

suspend fun AstroProcessPreviewVM.downloadMediaCoroutine(item: MediaItemInfo, requestParam: PhotoProcessChainParamV2) {
    val filePath = item.getLocalJpegFilePath()
    val tempFile = File(filePath)
    val tempDownloadFile = File(tempFile.path + ".downloading")
    try {
        val jpegFileExists = tempFile.exists()
        AppLog.d("AstroProcessPreviewVM", "startDownloadMedia jpegFileExists:${jpegFileExists} requestParam:${requestParam} item:${item}")
        if (!jpegFileExists) {
            // Clears a partial file left by an earlier attempt before a new download writes to it.
            tempDownloadFile.delete()
            val responseBody = NetworkBinders.device.tryAllEntry(true) { api: DeviceHttpApi ->
                api.downloadFile(item.getUrl())
            }
            // Download into a temporary file, then move it into place
            tempDownloadFile.outputStream().use { responseBody.byteStream().copyTo(it) }
            if (tempFile.exists()) {
                tempFile.delete()
            }
            // If the rename fails, copying with overwrite and then deleting the temporary file
            // gives the same end result.
            var rename = tempDownloadFile.renameTo(tempFile)
            if (!rename) {
                tempDownloadFile.copyTo(tempFile, true)
                tempDownloadFile.delete()
            }
        }
        // Reached both when the JPEG was already present and after a successful download.
        createTask(item, requestParam)
    } catch (e: Exception) {
        // Only the temporary file is removed here; a JPEG already in place stays.
        tempDownloadFile.delete()
        e.printStackTrace()
        postErrorStatus(
            e,
            AstroProcessPreviewVM.PreviewState.DeviceConnectInterrupted,
            AstroProcessPreviewVM.PreviewState.DownloadFailed
        )
        AppLog.e("AstroProcessPreviewVM", "DownloadMedia_error: " + e.message)
    }

}
