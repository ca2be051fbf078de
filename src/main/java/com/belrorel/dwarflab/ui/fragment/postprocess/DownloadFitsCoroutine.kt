/*
 * Fetches the FITS file of a media item and calls vm.onFitsFileReady only once the file is on disk
 * with the expected MD5. A matching local copy is reused without a download. Otherwise the body
 * streams into a sibling ".downloading" file, is checked, and is then moved over the final path.
 * Failures post a status to vm.status instead.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.http.Api
import unnamed.RetrofitManager
import unnamed.Md5Util
import java.io.File
import java.io.IOException

class DownloadFitsCoroutine(
    private val item: MediaItemInfo,
    private val vm: AstroProcessPreviewVM,
    private val processType: Int
) {

      suspend operator fun invoke() {
        val fitsFile = File(item.getLocalFitsFilePath())
        val expectedMd5 = item.getValidateMd5()
        val tmpFile = File("${fitsFile.path}.downloading")

        try {
            // The MD5 comparison ignores case, so an upper-case expected hash still matches a
            // lower-case computed one.
            if (fitsFile.exists() &&
                Md5Util.getFileMd5(fitsFile).equals(expectedMd5, true)) {
                vm.onFitsFileReady(item, processType)
                return
            }
            // Removes a partial file left by an earlier failed attempt before writing a new one.
            tmpFile.delete()

            val apiService = RetrofitManager.getService(Api::class.java)
            val response = apiService.downloadFile(item.getFitsUrl())
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
            val body = response.body() ?: throw IOException("body==null")
            val total = body.contentLength()
            var written = 0L
            body.byteStream().use { ins ->
                java.io.FileOutputStream(tmpFile).use { out ->
                    val buf = ByteArray(8 * 1024)
                    var n: Int
                    while (ins.read(buf).also { n = it } != -1) {
                        out.write(buf, 0, n)
                        written += n
                    }
                    out.flush()
                }
            }
            // contentLength is -1 when the length is unknown, so the check runs only when one was
            // sent; for example, total 1000 with written 800 throws.
            if (total > 0 && written != total) {
                throw IOException("download interrupted: $written/$total")
            }

            val gotMd5 = Md5Util.getFileMd5(tmpFile)
            if (!gotMd5.equals(expectedMd5, true)) {
                throw IOException("md5 mismatch: $gotMd5 / $expectedMd5")
            }
            if (fitsFile.exists()) fitsFile.delete()
            // If the rename fails, the file is copied over the target and then the temporary copy
            // is deleted.
            if (!tmpFile.renameTo(fitsFile)) {
                tmpFile.copyTo(fitsFile, true)
                tmpFile.delete()
            }
            vm.onFitsFileReady(item, processType)
        } catch (e: Exception) {
            tmpFile.delete()
            // Only an IOException also removes the final file, which forces a fresh download next
            // time.
            if (e is IOException) fitsFile.delete()
            e.printStackTrace()
            val msg = e.message ?: ""
            // The status is chosen from the message text: connection errors map to
            // DeviceConnectInterrupted, and anything else maps to DownloadFailed.
            if (msg.contains("hostname") || msg.contains("Failed to connect")) {
                vm.status
                    .postValue(AstroProcessPreviewVM.PreviewState.DeviceConnectInterrupted)
            } else {
                vm.status.postValue(AstroProcessPreviewVM.PreviewState.DownloadFailed)
            }
        }
    }


}
