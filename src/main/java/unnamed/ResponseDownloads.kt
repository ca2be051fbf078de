/*
 * Streams an HTTP response body into a file, reusing the file already on disk when its MD5 (and
 * its size, if given) match, and reports progress as whole percentages. The work runs on the IO
 * dispatcher. After writing, the byte count and the optional MD5 are checked, and an `IOException`
 * is thrown on a mismatch. The directory helpers walk a file tree recursively to add up file
 * lengths.
 */
package unnamed

import com.belrorel.lib_base.utils.FileUtil
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * `body!!` throws if the response has no body. `extraLog` defaults to the request URL, which then
 * appears in every log and error message.
 */
suspend fun Response.downloadFile(
    absolutePath: String,
    fileMD5: String? = null,
    fileSize: Long? = null,
    extraLog: Any? = request.url,
    onProgress: suspend (Int) -> Unit = {},
) = body!!.downloadFile(absolutePath, fileMD5, fileSize, extraLog, onProgress)

suspend fun ResponseBody.downloadFile(
    absolutePath: String,
    fileMD5: String? = null,
    fileSize: Long? = null,
    extraLog: Any? = null,
    onProgress: suspend (Int) -> Unit = {},
) = use { withContext(AppDispatchers.ioDispatcher) {
    val targetFile = File(absolutePath)
    if (targetFile.exists()) {
        if (FileUtil.fileMd5(targetFile) == fileMD5 && (fileSize == null || fileSize == targetFile.length())) {
            log("ResponseBody_downloadFile",
                "download($extraLog) md5 success fileMD5:$fileMD5 absolutePath:$absolutePath"
            )
            return@withContext targetFile
        }
        // A file that fails the MD5 or size check is deleted, so the download starts from an empty
        // file.
        targetFile.delete()
    }
    val startTime = System.currentTimeMillis()
    val contentLength = contentLength()
    log("ResponseBody_downloadFile",
        "download($extraLog) start total:$contentLength absolutePath:$absolutePath"
    )
    // OkHttp reports -1 when the length is unknown, so bodies of unknown or zero length fail here
    // with `IllegalArgumentException` before any byte is written.
    require(contentLength > 0) {
        "download($extraLog) fail contentLength:$contentLength ResponseBody:$this"
    }
    require(fileSize == null || fileSize == contentLength) {
        "download($extraLog) fail contentLength:$contentLength fileSize:$fileSize ResponseBody:$this"
    }
    val parentFile = targetFile.parentFile
    require(parentFile != null) {
        "download($extraLog) fail parent file is null"
    }
    if (parentFile.exists().not()) {
        parentFile.mkdirs()
    }
    targetFile.createNewFile()
    var tempSize = 0L
    FileOutputStream(targetFile).use { fos ->
        byteStream().use { inputStream ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var lastProgress = 0
            while (true) {
                val byteCount = inputStream.read(buffer)
                if (byteCount == -1) {
                    break
                }
                tempSize += byteCount
                // Only the bytes read this time are written, because the tail of the buffer still
                // holds data from the previous read.
                fos.write(buffer.copyOf(byteCount))
                // For example, 512 of 2048 bytes gives 0.25 × 100 = 25f before `toPercent`.
                val nowProgress = ((tempSize.toFloat() / contentLength.toFloat()) * 100f).toPercent()
                // Report only when the whole percentage changes
                if (nowProgress != lastProgress) {
                    lastProgress = nowProgress
                    onProgress(nowProgress)
                }
            }
        }
        fos.flush()
    }

    // The bytes counted during the loop and the length on disk must both equal `contentLength`.
    if (tempSize != contentLength || contentLength != targetFile.length()) {
        throw IOException(
            "download($extraLog) file size mismatch written:$tempSize total:$contentLength file:${targetFile.length()}"
        )
    }
    if (fileMD5 != null) {
        val downloadMd5 = FileUtil.fileMd5(targetFile)
        if (downloadMd5 != fileMD5) {
            throw IOException("download($extraLog) md5 check fail fileMD5:$fileMD5 downloadMd5:$downloadMd5")
        }
    }
    log(
        adapterName = "ResponseBody_downloadFile",
        content = "download($extraLog) success(${System.currentTimeMillis() - startTime}ms) fileSize:${targetFile.length()} total:$contentLength absolutePath:${targetFile.absolutePath}"
    )
    return@withContext targetFile
} }

fun File.forEachFileLength(action: (Long) -> Unit) {
    // A missing path produces no callbacks.
    if (exists().not()) return
    when {
        isDirectory -> {
            // `listFiles` returns null for an unreadable directory, which is then skipped.
            // Directories themselves never reach `action`; only their regular files do.
            listFiles()?.forEach { it.forEachFileLength(action) }
        }

        else -> {
            action(length())
        }
    }
}

/**
 * The total is 0 for a missing path or an empty tree.
 */
fun File.directorySize() = Ref.LongRef().apply {
    forEachFileLength {
        element += it
    }
}.element
