/*
 * Downloads one firmware file for each combination of mac, firmware type and file name into an app
 * directory. It resumes from the bytes already on disk with an HTTP Range request and keeps a
 * persisted record whose offset advances as data arrives. downloadWithTimeout is the entry point:
 * it creates a fresh attempt id, moves to the IO dispatcher and runs runDownloadAttempt under a
 * transfer watchdog. runDownloadAttempt checks the stored record against the task, returns early
 * for complete files or too little free space, then requests the remaining range through
 * tryAllEntries and branches on the status code, with writeBodyToFile streaming the body. Outcomes
 * come back as a DownloadResult; a transfer timeout is the one case runDownloadAttempt rethrows,
 * and downloadWithTimeout converts it into a result.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.os.StatFs
import android.os.SystemClock
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask
import com.belrorel.dwarflab.net.FirmwareTransferTimeoutException
import com.belrorel.dwarflab.net.FirmwareTransferWatchdog
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.network.NetworkManager
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.FirmwareTransferLimits
import unnamed.NetworkManagerHolder
import unnamed.withTransferWatchdog
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import unnamed.AppLog
/**
 * Firmware download engine. Handles per-file resume with Range header,
 * disk-space preflight, stall/maximum timeout guards, and structured result reporting.
 */
internal class MultiFirmwareDownloader(
    private val filesDir: File,
    private val store: FirmwareDownloadStore = FirmwareDownloadStore,
    private val networkCall: (suspend (downloadLink: String, range: String, registerCancellation: (() -> Unit) -> Unit) -> Response)? = null,
    private val freeSpaceBytes: (File) -> Long = { StatFs(it.absolutePath).availableBytes },
    private val logger: (String, String) -> Unit = { tag, message -> AppLog.log(tag, message) },
    private val stallTimeoutMillis: Long = 120000L,
    private val maxTotalMillis: Long = 3600000L,
    private val retryIntervalMillis: Long = 1000L,
    private val transferClock: () -> Long = { SystemClock.elapsedRealtime() },
) {
    companion object

    // Marks IO failures that happen while making the request or reading the response stream, so
    // runDownloadAttempt can report isNetworkError. Local IO failures stay plain IOExceptions and
    // are still reported as failures, but not as network errors: a failed partial-file delete, a
    // missing body or an oversized download.
    internal class WrappedIOException(cause: IOException) : IOException(cause.message, cause)

    // Every variant carries the attempt id, so callers can match a result to the progress
    // callbacks of the same attempt, which receive that id as their first argument.
    sealed class DownloadResult {
        abstract val attemptId: String

        data class Success(
            override val attemptId: String,
            val file: File,
            val totalBytes: Long,
        ) : DownloadResult()

        /**
         * The offset is the length of the file on disk when cancellation was caught, and it is
         * also saved as the checkpoint.
         */
        data class Cancelled(
            override val attemptId: String,
            val offset: Long,
        ) : DownloadResult()

        /**
         * requiredBytes is only the remaining part, not the whole file. For example, fileSize
         * 10_000_000 with 4_000_000 bytes already on disk gives requiredBytes 6_000_000.
         */
        data class NoSpace(
            override val attemptId: String,
            val requiredBytes: Long,
            val availableBytes: Long,
        ) : DownloadResult()

        /**
         * httpCode is null when the failure came from an exception. isTransferTimeout is set only
         * by downloadWithTimeout. isNetworkError is true only when the caught exception was a
         * WrappedIOException.
         */
        data class Failed(
            override val attemptId: String,
            val reason: String,
            val httpCode: Int? = null,
            val isTransferTimeout: Boolean = false,
            val isNetworkError: Boolean = false,
        ) : DownloadResult()
    }

    /**
     * Returns the local download file for the given task.
     * Never throws if the file does not exist.
     */
    fun getDownloadFile(mac: String, task: FirmwareUpgradeTask): File {
        // Resolving the path calls getDownloadDirectory, which creates the multi_firmware
        // directory as a side effect even if the file itself does not exist yet.
        return FirmwareDownloadStore.getRecordFile(
            downloadRoot = getDownloadDirectory(),
            mac = mac,
            firmwareType = task.firmwareType,
            fileName = task.fileName,
        )
    }

    /**
     * Deletes the partial file at the given path if it exists.
     * Throws [IOException] if deletion fails.
     */
    fun deletePartialFile(file: File) {
        // File.delete reports failure only through its return value. Turning that into an
        // IOException sends runDownloadAttempt into its IO branch, where the checkpoint is kept
        // instead of reset.
        if (file.exists() && !file.delete()) {
            throw IOException("delete partial file failed")
        }
    }

    /**
     * Clears the download checkpoint for the given task key.
     * Deletes the local partial file and removes the record(s) from the store.
     */
    fun resetCheckpoint(key: String, file: File) {
        // Exceptions thrown while deleting are only logged, so the record removal below still
        // runs.
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            logger("MultiFirmwareDownloader", "reset checkpoint delete file failed: ${e.message}")
        }
        // Once the record is gone, saveCheckpoint does nothing for this key until saveRecord
        // creates a new record.
        store.removeRecord(key)
    }

    /**
     * Computes the effective total download length for progress reporting.
     *
     * For server 200 (full download): [lastOffset] = 0.
     * For server 206 (resume): [lastOffset] = the offset we resumed from.
     */
    fun computeTotalLength(
        task: FirmwareUpgradeTask,
        body: ResponseBody?,
        lastOffset: Long,
        isResume: Boolean,
    ): Long {
        // A positive task.fileSize always wins; otherwise the result is built from the body
        // length, and -1 means unknown. For example, with fileSize 0, a resume from 3_000_000 and
        // a Content-Length of 2_000_000, the total is 5_000_000.
        if (task.fileSize > 0) return task.fileSize
        val contentLength = body?.contentLength() ?: -1L
        if (contentLength < 0) return -1L
        return if (isResume) lastOffset + contentLength else contentLength
    }

    /**
     * Writes response body to [file], starting at [startOffset].
     *
     * Response closing is handled by the caller ([runDownloadAttempt]).
     */
    suspend fun writeBodyToFile(
        body: ResponseBody?,
        file: File,
        startOffset: Long,
        totalLength: Long,
        expectedTotalLength: Long,
        attemptId: String,
        key: String,
        watchdog: FirmwareTransferWatchdog,
        onProgress: (String, Long, Long) -> Unit,
    ): Long {
        // A null body becomes an unwrapped IOException. runDownloadAttempt then keeps the
        // checkpoint and reports isNetworkError false.
        val src = body?.byteStream() ?: throw IOException("empty response body")
        // downloaded is an absolute position in the file, not a count of bytes from this response,
        // so progress and checkpoints stay absolute across resumes.
        var downloaded = startOffset
        var lastCheckpointAt = startOffset
        src.use { input ->
            RandomAccessFile(file, "rw").use { raf ->
                raf.seek(startOffset)
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    // Cancellation and the watchdog are checked before each read that may block,
                    // so a stopped transfer ends between buffers.
                    coroutineContext.ensureActive()
                    watchdog.throwIfTimedOut()
                    // A timeout exception passes through unchanged so it reaches the timeout
                    // handling. Any other read failure is wrapped and reported as a network error.
                    val n = try {
                        input.read(buffer)
                    } catch (e: FirmwareTransferTimeoutException) {
                        throw e
                    } catch (e: IOException) {
                        throw WrappedIOException(e)
                    }
                    if (n < 0) break
                    // The watchdog receives the byte count before the bytes are written and is
                    // checked again, so a limit that expired during the read stops the transfer
                    // before the write.
                    watchdog.onProgress(n.toLong())
                    watchdog.throwIfTimedOut()
                    raf.write(buffer, 0, n)
                    downloaded += n
                    onProgress(attemptId, downloaded, totalLength)
                    // A checkpoint is saved at most about once per MiB. With 8 KiB reads that is
                    // roughly every 128 full reads; short reads stretch the interval.
                    if (downloaded - lastCheckpointAt >= 1024 * 1024) {
                        saveCheckpoint(key, attemptId, downloaded)
                        lastCheckpointAt = downloaded
                    }
                }
                // The size checks run only when fileSize is positive. A stream ending at 4_200_000
                // of an expected 5_000_000 is wrapped and reported as a network error, while an
                // oversized result is a plain IOException.
                if (expectedTotalLength > 0 && downloaded < expectedTotalLength) {
                    throw WrappedIOException(
                        IOException("download truncated, expected=$expectedTotalLength, actual=$downloaded")
                    )
                }
                if (expectedTotalLength > 0 && downloaded > expectedTotalLength) {
                    throw IOException("download oversized, expected=$expectedTotalLength, actual=$downloaded")
                }
                // The final checkpoint stores the full length, so a later run finds the size equal
                // to fileSize and skips the network.
                saveCheckpoint(key, attemptId, downloaded)
            }
        }
        return downloaded
    }

    /**
     * Closes the response, suppressing any exceptions.
     */
    fun closeResponse(response: Response) {
        // runCatching drops any exception from close, so closing never changes the result being
        // returned.
        runCatching { response.close() }
    }

    /**
     * Executes one download attempt for the given task.
     *
     * Cancellation is reported as [DownloadResult.Cancelled].
     * Returns [DownloadResult] for all recoverable outcomes.
     */
    suspend fun runDownloadAttempt(
        mac: String,
        task: FirmwareUpgradeTask,
        attemptId: String,
        watchdog: FirmwareTransferWatchdog,
        onProgress: (String, Long, Long) -> Unit,
    ): DownloadResult {
        // The key and the file come from the same mac, firmware type and file name, which keeps
        // each record paired with its partial file.
        val key = FirmwareDownloadStore.buildTaskKey(mac, task.firmwareType, task.fileName)
        val file = getDownloadFile(mac, task)
        try {
            // Must run before the file length is read, because it may delete a partial file that
            // no longer matches the task and it rewrites the record with this attempt id.
            prepareResume(mac, task, key, file, attemptId)

            // The resume point is the real length of the file on disk, not the offset stored in
            // the record.
            var existingLength = if (file.exists()) file.length() else 0L
            // A local file longer than the declared size cannot be resumed, so both file and
            // record are reset and a fresh record at offset 0 is saved.
            if (task.fileSize > 0 && existingLength > task.fileSize) {
                logger("MultiFirmwareDownloader", "download local file larger than expected, reset")
                resetCheckpoint(key, file)
                saveRecord(mac, task, key, attemptId, 0L)
                existingLength = 0L
            }
            // File is already fully downloaded
            if (task.fileSize > 0 && existingLength == task.fileSize) {
                // Completion is judged by size alone, and no request is made in this case.
                logger("MultiFirmwareDownloader", "download already complete, type=${task.firmwareType}, size=$existingLength")
                saveCheckpoint(key, attemptId, existingLength)
                return DownloadResult.Success(attemptId, file, existingLength)
            }
            // Disk space preflight
            if (task.fileSize > 0) {
                // Only the remaining bytes are required; without a positive fileSize the space
                // check is skipped entirely.
                val needed = task.fileSize - existingLength
                // Falls back to filesDir if the file has no parent, so free space is still
                // measured somewhere.
                val parentDir = file.parentFile ?: filesDir
                val available = freeSpaceBytes(parentDir)
                if (available < needed) {
                    logger(
                        "MultiFirmwareDownloader",
                        "download no space, type=${task.firmwareType}, needed=$needed, available=$available, checkpoint preserved"
                    )
                    // Returned before any request, leaving both the partial file and its record in
                    // place for a later attempt.
                    return DownloadResult.NoSpace(attemptId, needed, available)
                }
            }

            // Allows exactly one restart from zero after a 416 response; a second 416 fails the
            // attempt.
            var retried416 = false
            var lastOffset = existingLength
            while (true) {
                coroutineContext.ensureActive()
                // The range is open-ended, so a fresh download requests "bytes=0-".
                val range = "bytes=$lastOffset-"
                // Network-level IO errors are wrapped so they are reported as network errors
                val response = try {
                    // Timeouts are rethrown unchanged; any other IOException from the request is
                    // wrapped so the catch below reports it as a network error.
                    tryAllEntries(task.downloadLink, range, watchdog)
                } catch (e: FirmwareTransferTimeoutException) {
                    throw e
                } catch (e: IOException) {
                    throw WrappedIOException(e)
                }
                val statusCode = response.code
                when (statusCode) {
                    200 -> {
                        // A 200 response carries the whole file from byte 0, so appending it to
                        // existing partial bytes would corrupt the file; the partial file is
                        // deleted and writing starts at 0.
                        if (lastOffset > 0) {
                            logger("MultiFirmwareDownloader", "download server ignored range(200), restart from scratch")
                            deletePartialFile(file)
                            lastOffset = 0L
                            saveCheckpoint(key, attemptId, lastOffset)
                        }
                        // isResume is false because after the reset above the body always starts
                        // at offset 0.
                        val totalLength = computeTotalLength(task, response.body, lastOffset, isResume = false)
                        val downloaded = writeBodyToFile(
                            body = response.body,
                            file = file,
                            startOffset = lastOffset,
                            totalLength = totalLength,
                            expectedTotalLength = task.fileSize,
                            attemptId = attemptId,
                            key = key,
                            watchdog = watchdog,
                            onProgress = onProgress,
                        )
                        logger("MultiFirmwareDownloader", "download success(full), type=${task.firmwareType}, size=$downloaded")
                        closeResponse(response)
                        return DownloadResult.Success(attemptId, file, downloaded)
                    }
                    206 -> {
                        // Validate 206 Content-Range start matches our request range
                        val contentRangeHeader = response.headers["Content-Range"]
                        // Reads the start of the Content-Range header, case-insensitively; for
                        // example "bytes 1048576-2097151/2097152" gives 1048576. A missing or
                        // unreadable header gives null, and no check is made.
                        val contentRangeStart = contentRangeHeader?.let { cr ->
                            val m = Regex("""(?i)^\s*bytes\s+(\d+)-""").find(cr)
                            m?.groupValues?.get(1)?.toLongOrNull()
                        }
                        // The start is checked only when resuming, since a request from 0 has
                        // nothing to misalign.
                        if (lastOffset > 0 && contentRangeStart != null && contentRangeStart != lastOffset) {
                            // A start of 0 means the server sent the whole file, which is handled
                            // like the 200 case by restarting at 0 and reusing this response.
                            if (contentRangeStart == 0L) {
                                logger("MultiFirmwareDownloader", "206 Content-Range start=0 (full body), restart from scratch")
                                deletePartialFile(file)
                                lastOffset = 0L
                                saveCheckpoint(key, attemptId, lastOffset)
                                // Continue downloading full body
                            } else {
                                closeResponse(response)
                                logger("MultiFirmwareDownloader",
                                    "206 Content-Range start mismatch: got=$contentRangeStart expect=$lastOffset, fail")
                                // Any other start would place bytes at the wrong position, so the
                                // file and record are both removed and the next attempt begins
                                // clean.
                                resetCheckpoint(key, file)
                                return DownloadResult.Failed(attemptId, "content-range mismatch start=$contentRangeStart", statusCode, isTransferTimeout = false, isNetworkError = false)
                            }
                        }
                        // The total is lastOffset plus the body length only when resuming; the
                        // restart above turns this back into a full-length total.
                        val totalLength = computeTotalLength(
                            task,
                            response.body,
                            lastOffset,
                            isResume = lastOffset > 0,
                        )
                        val downloaded = writeBodyToFile(
                            body = response.body,
                            file = file,
                            startOffset = lastOffset,
                            totalLength = totalLength,
                            expectedTotalLength = task.fileSize,
                            attemptId = attemptId,
                            key = key,
                            watchdog = watchdog,
                            onProgress = onProgress,
                        )
                        logger("MultiFirmwareDownloader", "download success(resume), type=${task.firmwareType}, size=$downloaded")
                        closeResponse(response)
                        return DownloadResult.Success(attemptId, file, downloaded)
                    }
                    // Closes the response, then restarts once from 0 by deleting the partial file
                    // and looping to send a new request with "bytes=0-".
                    416 -> {
                        closeResponse(response)
                        if (!retried416) {
                            retried416 = true
                            logger("MultiFirmwareDownloader", "download 416, reset and retry, type=${task.firmwareType}")
                            deletePartialFile(file)
                            lastOffset = 0L
                            saveCheckpoint(key, attemptId, lastOffset)
                            continue
                        }
                        logger("MultiFirmwareDownloader", "download 416 twice, fail")
                        // After a second 416 the record and file are removed and the attempt
                        // fails.
                        resetCheckpoint(key, file)
                        return DownloadResult.Failed(
                            attemptId, "range not satisfiable twice", statusCode,
                            isTransferTimeout = false, isNetworkError = false,
                        )
                    }
                    else -> {
                        closeResponse(response)
                        // For other status codes the checkpoint is set to the real file length, so
                        // the next attempt resumes from there.
                        val actualOffset = if (file.exists()) file.length() else 0L
                        saveCheckpoint(key, attemptId, actualOffset)
                        logger("MultiFirmwareDownloader", "download failed, code=${statusCode}, checkpoint preserved, type=${task.firmwareType}, offset=$actualOffset")
                        return DownloadResult.Failed(
                            attemptId, "http $statusCode", statusCode,
                            isTransferTimeout = false, isNetworkError = false,
                        )
                    }
                }
            }
        } catch (e: FirmwareTransferTimeoutException) {
            // Timeouts are rethrown so downloadWithTimeout can turn them into a result marked
            // isTransferTimeout.
            throw e
        } catch (e: CancellationException) {
            // kotlinx coroutine cancellation is this java.util.concurrent type, so cancelling the
            // coroutine returns Cancelled with the saved offset instead of propagating.
            val actualOffset = if (file.exists()) file.length() else 0L
            saveCheckpoint(key, attemptId, actualOffset)
            logger("MultiFirmwareDownloader", "download cancelled, type=${task.firmwareType}, offset=$actualOffset")
            return DownloadResult.Cancelled(attemptId, actualOffset)
        } catch (e: Exception) {
            // IO failures keep the partial file and checkpoint for a resume. Any other exception
            // resets both, so the next attempt starts from zero.
            if (e is IOException) {
                val resolvedOffset = if (file.exists()) file.length() else 0L
                saveCheckpoint(key, attemptId, resolvedOffset)
                logger("MultiFirmwareDownloader", "download IO error, network=${e is WrappedIOException}, checkpoint preserved, type=${task.firmwareType}, offset=$resolvedOffset, reason=${e.message}")
            } else {
                logger("MultiFirmwareDownloader", "download failed, type=${task.firmwareType}, reason=${e.message}")
                resetCheckpoint(key, file)
            }
            // The reason falls back to the exception class name when the exception has no message.
            return DownloadResult.Failed(
                attemptId,
                e.message ?: e::class.java.simpleName,
                httpCode = null,
                isTransferTimeout = false,
                isNetworkError = e is WrappedIOException,
            )
        }
    }

    /**
     * Executes a download attempt wrapped in a [FirmwareTransferWatchdog].
     * A transfer timeout is reported as a failed result with the checkpoint preserved.
     */
    suspend fun downloadWithTimeout(
        mac: String,
        task: FirmwareUpgradeTask,
        onProgress: (String, Long, Long) -> Unit,
    ): DownloadResult {
        // Each call creates a new attempt id, which is written into the record and passed to every
        // progress callback.
        return withContext(AppDispatchers.ioDispatcher) {
            val attemptId = UUID.randomUUID().toString()
            try {
                // The stall, total and retry limits come from the constructor, and time is read
                // from transferClock.
                withTransferWatchdog(
                    FirmwareTransferLimits(stallTimeoutMillis, maxTotalMillis, retryIntervalMillis),
                    transferClock,
                ) { watchdog ->
                    runDownloadAttempt(mac, task, attemptId, watchdog, onProgress)
                }
            } catch (e: FirmwareTransferTimeoutException) {
                // The key and file are derived again here, because runDownloadAttempt's local
                // values are not available once the timeout has propagated out of it.
                val file = getDownloadFile(mac, task)
                val offset = if (file.exists()) file.length() else 0L
                val key = FirmwareDownloadStore.buildTaskKey(mac, task.firmwareType, task.fileName)
                saveCheckpoint(key, attemptId, offset)
                logger("MultiFirmwareDownloader", "download timeout: ${e.reason}, checkpoint preserved, offset=$offset")
                // The message falls back to an empty string, and httpCode stays null.
                DownloadResult.Failed(
                    attemptId, e.message ?: "", httpCode = null,
                    isTransferTimeout = true, isNetworkError = false,
                )
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Private helpers
    // ---------------------------------------------------------------------------

    private fun getDownloadDirectory(): File {
        val directory = File(filesDir, "multi_firmware")
        // The result of mkdirs is not checked, and it is called on every lookup of a download
        // file.
        directory.mkdirs()
        return directory
    }

    // Does nothing when no record exists for the key. Otherwise it copies the stored record,
    // changing only the attempt id, the offset and the update time.
    private fun saveCheckpoint(key: String, attemptId: String, offset: Long) {
        val record = store.getRecord(key) ?: return
        store.saveRecord(
            record.copy(
                attemptId = attemptId,
                offset = offset,
                updatedAtMs = System.currentTimeMillis(),
            )
        )
    }

    private fun prepareResume(
        mac: String,
        task: FirmwareUpgradeTask,
        key: String,
        file: File,
        attemptId: String,
    ) {
        val record = store.getRecord(key)
        // A record that is missing or no longer matches the task's file identity means any partial
        // file cannot be trusted, so both are reset.
        if (record == null || !record.isSameFileIdentity(task)) {
            if (file.exists() && file.length() > 0) {
                logger("MultiFirmwareDownloader", "download record invalid, clear stale partial, type=${task.firmwareType}")
            }
            resetCheckpoint(key, file)
        }
        // The stored offset is reused only while the file exists; after a reset the record is
        // gone, so this falls back to 0.
        val offset = if (file.exists()) {
            store.getRecord(key)?.offset ?: 0L
        } else {
            0L
        }
        // The record is always rewritten from the current task fields with this attempt id, so
        // later saveCheckpoint calls have a record to update.
        saveRecord(mac, task, key, attemptId, offset)
    }

    private fun saveRecord(
        mac: String,
        task: FirmwareUpgradeTask,
        key: String,
        attemptId: String,
        offset: Long,
    ) {
        // Builds a whole new record from the task, replacing every field of any stored record for
        // the same key.
        store.saveRecord(
            FirmwareDownloadStore.DownloadRecord(
                taskKey = key,
                mac = mac,
                firmwareType = task.firmwareType,
                fileName = task.fileName,
                fileSize = task.fileSize,
                url = task.downloadLink,
                md5 = task.fileMd5,
                versionDisplay = task.versionDisplay,
                attemptId = attemptId,
                offset = offset,
                updatedAtMs = System.currentTimeMillis(),
            )
        )
    }

    /**
     * Downloads via the injected [networkCall] if present; otherwise tries the recommended
     * network entry, then every bound entry, then the default API.
     *
     * Each request uses a client without read/call timeouts; its call is cancelled
     * through [watchdog].
     */
    internal suspend fun tryAllEntries(
        downloadLink: String,
        range: String,
        watchdog: FirmwareTransferWatchdog,
    ): Response {
        // Stops before any network work if the watchdog limit has already expired.
        watchdog.throwIfTimedOut()
        // When a networkCall is injected it is used alone, and it receives the watchdog's
        // setOnTimeout so it can register its own cancellation.
        networkCall?.let { return it(downloadLink, range, watchdog::setOnTimeout) }
        val nm = NetworkManagerHolder.networkManager
        val errorList = mutableListOf<Pair<NetworkManager.BindEntry, Throwable>>()
        AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
        val entry = nm.getRecommendEntry(true)
        AppLog.log("NetworkBind", "tryAllEntry recommend(${entry?.api}):${entry?.networkEntry}")
        if (entry != null) {
            AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
            // Entry failures are collected in errorList, and a null result moves on to the next
            // candidate.
            val result = tryRunEntry(nm, entry, downloadLink, range, watchdog, errorList)
            if (result != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            }
            AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
        }
        val entryList = nm.bindEntryList
        AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${entryList?.size}")
        // The loop runs over a copy of the bind entry list and returns the first response
        // obtained.
        nm.bindEntryList?.toList()?.forEach { e ->
            val result = tryRunEntry(nm, e, downloadLink, range, watchdog, errorList)
            if (result != null) return result
        }
        // All configured network entries fail — attempt default/fallback endpoint.
        // The isolated client shares the connection pool but has independent timeout policy.
        AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
        // Errors from the default API are rethrown rather than collected, so they replace the
        // TryAllError below.
        val origApi = nm.defaultApi
        val startMs = System.currentTimeMillis()
        val defaultEntry = nm.getNetworkEntry(origApi)
        val event = let {
            try {
                watchdog.throwIfTimedOut()
                // Connection-failure retries and the read and call timeouts are turned off; the
                // watchdog then limits the transfer by cancelling the call through setOnTimeout.
                val isolatedClient = origApi.httpClient.newBuilder()
                    .retryOnConnectionFailure(false)
                    .readTimeout(0L, TimeUnit.MILLISECONDS)
                    .callTimeout(0L, TimeUnit.MILLISECONDS)
                    .build()
                val isolatedApi = NetHttpApi(isolatedClient)
                val result = isolatedApi.downloadRange(downloadLink, range) { call ->
                    watchdog.setOnTimeout { call.cancel() }
                }
                val cost = System.currentTimeMillis() - startMs
                AppLog.log("NetworkBind", "tryRunEntry($origApi) Success(${cost}ms):\nresult:$result\nNetworkEntry:$defaultEntry")
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                val cost = System.currentTimeMillis() - startMs
                AppLog.log("NetworkBind", "tryRunEntry($origApi) Error(${cost}ms):\nerror:${e.message} $e\nNetworkEntry:$defaultEntry")
                throw e
            }
        }
        // A null response here raises TryAllError with every entry error collected before.
        if (event == null) {
            AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
            throw NetworkManager.TryAllError(errorList)
        }
        return event
    }

    /**
     * Tries one network entry. Returns the [Response] on success; on failure marks the
     * entry as failed, adds the error to [errorList] and returns null.
     */
    private suspend fun tryRunEntry(
        nm: NetworkManager<NetHttpApi>,
        e: NetworkManager.BindEntry,
        downloadLink: String,
        range: String,
        watchdog: FirmwareTransferWatchdog,
        errorList: MutableList<Pair<NetworkManager.BindEntry, Throwable>>,
    ): Response? {
        // A failed cast throws inside the try below and is handled as a failure of this entry.
        val origApi = e.api as NetHttpApi
        val startMs = System.currentTimeMillis()
        val networkEntry = nm.getNetworkEntry(origApi)
        return try {
            watchdog.throwIfTimedOut()
            val isolatedClient = origApi.httpClient.newBuilder()
                .retryOnConnectionFailure(false)
                .readTimeout(0L, TimeUnit.MILLISECONDS)
                .callTimeout(0L, TimeUnit.MILLISECONDS)
                .build()
            val isolatedApi = NetHttpApi(isolatedClient)
            val result = isolatedApi.downloadRange(downloadLink, range) { call ->
                watchdog.setOnTimeout { call.cancel() }
            }
            val cost = System.currentTimeMillis() - startMs
            AppLog.log("NetworkBind", "tryRunEntry($origApi) Success(${cost}ms):\nresult:$result\nNetworkEntry:$networkEntry")
            result
        } catch (e2: Throwable) {
            // Cancellation and timeouts end the whole search. The checks that follow raise a
            // failure as cancellation or timeout if either happened during it, instead of
            // recording it against the entry.
            if (e2 is CancellationException || e2 is FirmwareTransferTimeoutException) throw e2
            coroutineContext.ensureActive()
            watchdog.throwIfTimedOut()
            e2.printStackTrace()
            val cost = System.currentTimeMillis() - startMs
            AppLog.log("NetworkBind", "tryRunEntry($origApi) Error(${cost}ms):\nerror:${e2.message} $e2\nNetworkEntry:$networkEntry")
            // The entry is marked failed in the network manager and its error is recorded.
            // Returning null tells the caller to try the next entry.
            nm.markEntryFailed(e, e2)
            errorList.add(Pair(e, e2))
            null
        }
    }
}
