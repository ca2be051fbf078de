/*
 * Turns a preview source (content URI, local file, device path or cloud URL) into a small image
 * file in a cache directory, bounded by the edge and byte limits of EncoderPolicy. encode first
 * looks for a cached file named from a SHA-256 of the cache key. Cloud URLs then go through
 * encodeCloudUrl, which may store the download unchanged. Every other input is decoded with
 * power-of-two sampling, scaled, rotated per EXIF and passed to compressAndCache. compressAndCache
 * tries each JPEG quality, then the fallback edge, and hands the bytes to writeThumbnailCache,
 * which checks they decode to the expected size before writing through a temp file and a rename.
 * Device downloads try the recommended network, then each bound entry, then the default API.
 */
package unnamed

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi

import java.io.IOException

import okhttp3.Request
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.voiceassistant.image.GatewayException
import com.belrorel.voiceassistant.image.PreviewInput
import com.belrorel.voiceassistant.image.ThumbnailEncoder
import com.belrorel.voiceassistant.image.ThumbnailPayload
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.withContext
import okhttp3.Response

/**
 * Fetches one URL through the given NetHttpApi client and reads the body with the encoder's
 * readLimited, capped at maxInputDownloadBytes, reporting progress through onFetchBytes.
 */
private class CloudPreviewFetcher(
    private val url: String,
    private val encoder: PreviewThumbnailEncoder,
    private val onFetchBytes: (Long, Long?) -> Unit
) {

    suspend fun launch(api: NetHttpApi): PreviewThumbnailEncoder.Fetched {
        val call = this.run {
            api.httpClient.newCall(
                Request.Builder().url(url).build()
            )
        }

        // A non-2xx status becomes an IOException; a content length of zero or -1 (unknown) is
        // reported to progress as a null total.
        return call.readImageCancellable { resp ->
            if (!resp.isSuccessful) throw IOException("cloud preview http ${resp.code}")
            val total = resp.body!!.contentLength().takeIf { it > 0 }
            val bytes = encoder.readLimited(resp.body!!.byteStream(), encoder.policy.maxInputDownloadBytes, total, onFetchBytes)
            PreviewThumbnailEncoder.Fetched(bytes, resp.header("Content-Type"))
        }
    }

}

/**
 * 生成并缓存预览图的缩略图。
 *
 * ## 输出编码
 * - 长边不超过 [EncoderPolicy.maxEdge]（默认 512 px）；若超过，按目标长边缩放。
 * - 大小不超过 [EncoderPolicy.maxBytes]（默认 64 KiB）；依次尝试各个 JPEG 质量，仍超限时退到 [EncoderPolicy.fallbackEdge]。
 * - 结果按缓存 key 写入缓存目录，同一缓存 key 再次请求时复用。
 *
 * ## 来源格式支持
 * - [PreviewInput.DeviceFile]：从设备下载 → 解码 → JPEG 编码
 * - [PreviewInput.ContentUri]：本地 URI → 解码 → JPEG 编码
 * - [PreviewInput.LocalFile]：本地文件 → 解码 → JPEG 编码
 * - [PreviewInput.CloudUrl]：云端 URL；下载后若已在限制内且为 JPEG/PNG 则直接缓存下载内容，
 *   否则解码并重新编码
 */
class PreviewThumbnailEncoder(
    private val contextProvider: () -> Context,
    private val cacheDirProvider: () -> File,
    internal val policy: EncoderPolicy = EncoderPolicy(),
) : ThumbnailEncoder {


    /** 在 IO 调度器上生成缩略图：优先复用缓存，否则按输入类型编码。 */
    override suspend fun encode(
        preview: PreviewParams,
        attempt: AttemptInfo,
        onFetchBytes: (Long, Long?) -> Unit,
    ): ThumbnailPayload.FileJpeg {
        // The key is computed once; it both names the cache file via cacheFileName and is stored
        // as previewVersion in every payload returned for it.
        val cacheKey = CacheKeys.build(preview, policy)
        // All file, decode and network work below, including the cache lookup, runs on the IO
        // dispatcher.
        return withContext(AppDispatchers.ioDispatcher) {
            // 同一缓存 key 已有可用缩略图时直接复用。
            cachedPayload(cacheKey, preview)?.let { return@withContext it }

            // PreviewInput.CloudUrl 直接携带云端缩略图 URL。
            // 下载后如果它已经在限制内，就直接缓存下载内容，否则重新编码。
            val input = preview.input
            // Only this path forwards onFetchBytes; device and local inputs are read without
            // progress reporting.
            if (input is PreviewInput.CloudUrl) {
                return@withContext encodeCloudUrl(input.url, preview, cacheKey, onFetchBytes)
            }

            encodeFromInput(input, preview, cacheKey)
        }
    }

    // region 缓存

    private fun cachedPayload(cacheKey: String, preview: PreviewParams): ThumbnailPayload.FileJpeg? = runCatching {
        // A cached file is used only if it is a regular file of at most maxBytes whose header
        // decodes to a positive size with long edge within maxEdge; any exception during the check
        // yields null through runCatching, so encoding proceeds as if nothing was cached.
        val file = File(cacheDirProvider(), cacheFileName(cacheKey))
        if (!file.isFile || file.length() > policy.maxBytes) return@runCatching null
        // inJustDecodeBounds reads only the header, filling outWidth, outHeight and outMimeType
        // without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@runCatching null
        if (maxOf(bounds.outWidth, bounds.outHeight) > policy.maxEdge) return@runCatching null
        // mime comes from the decoded header, so a PNG stored by encodeCloudUrl is reported as
        // image/png; byteLength fits Int because the file is at most maxBytes.
        ThumbnailPayload.FileJpeg(
            file = file,
            encoderVersion = policy.encoderVersion,
            mime = bounds.outMimeType ?: "image/jpeg",
            width = bounds.outWidth,
            height = bounds.outHeight,
            byteLength = file.length().toInt(),
            identity = preview.identity,
            previewRole = PreviewRole.DISPLAY,
            previewVersion = cacheKey,
        )
    }.getOrNull()

    /**
     * Stores already encoded bytes under the key's file name and returns the payload for them;
     * size must be the exact pixel size the bytes decode to.
     */
    private fun writeThumbnailCache(
        jpegBytes: ByteArray,
        size: SizeInfo,
        preview: PreviewParams,
        cacheKey: String,
        mime: String = "image/jpeg",
    ): ThumbnailPayload.FileJpeg {
        // A full decode confirms the bytes form a readable image of exactly the stated size; e.g.
        // bytes that decode to 512x384 but arrive with SizeInfo(384, 512) raise
        // THUMBNAIL_DECODE_FAILED before anything is written.
        val decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
        val validDecode = decoded != null && decoded.width == size.width && decoded.height == size.height
        decoded?.recycle()
        if (!validDecode) {
            throw GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_DECODE_FAILED, GatewayStage.THUMBNAIL, retryable = true))
        }

        val dir = cacheDirProvider()
        dir.mkdirs()
        val dest = File(dir, cacheFileName(cacheKey))
        // A uniquely named temp file means concurrent writers for the same key never share a file,
        // and dest is only ever replaced by a completely written file.
        val tmp = File(dir, "${dest.name}.${UUID.randomUUID()}.tmp")
        try {
            tmp.outputStream().use { it.write(jpegBytes) }
            // An existing dest is removed first because File.renameTo can fail when the target
            // exists; if it cannot be removed the write fails.
            if (dest.exists() && !dest.delete()) throw IOException("stale thumb cache not replaceable: $dest")
            if (!tmp.renameTo(dest)) throw IOException("rename thumb cache failed: $dest")
        } catch (e: Exception) {
            tmp.delete()
            if (e is IOException) throw missingThumbnailError()
            throw e
        }
        // The file name is 32 hex characters plus ".jpg", so take(36) logs it whole.
        VaLogger.imageDebug(
            "thumb encoded input=${preview.input::class.java.simpleName} " +
                    "${size.width}x${size.height} bytes=${jpegBytes.size} file=${dest.name.take(36)}",
        )
        return ThumbnailPayload.FileJpeg(
            file = dest,
            encoderVersion = policy.encoderVersion,
            mime = mime,
            width = size.width,
            height = size.height,
            byteLength = jpegBytes.size,
            identity = preview.identity,
            previewRole = PreviewRole.DISPLAY,
            previewVersion = cacheKey,
        )
    }

    /**
     * 将 bitmap 编码为 JPEG 并写入缓存；bitmap 随后被回收。
     * 如果所有质量和兜底尺寸下仍超过 maxBytes，则抛出 [GatewayException]（THUMBNAIL_TOO_LARGE）。
     */
    private fun compressAndCache(input: Pair<Bitmap, SizeInfo>, preview: PreviewParams, cacheKey: String): ThumbnailPayload.FileJpeg {
        // The input bitmap is recycled in finally whether compression succeeds, returns null or
        // throws, so callers must not touch it afterwards; a null result becomes
        // THUMBNAIL_TOO_LARGE.
        val (bitmap, size) = input
        val result = try {
            compressToLimit(bitmap, size)
        } finally {
            if (!bitmap.isRecycled) bitmap.recycle()
        } ?: throw GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_TOO_LARGE, GatewayStage.THUMBNAIL, retryable = true))

        // The size passed on is the one actually encoded, which is the fallback size when
        // compressToLimit had to shrink the image.
        return writeThumbnailCache(result.first, result.second, preview, cacheKey)
    }

    /** 压缩到硬性上限内；若连主尺寸和兜底尺寸的最低质量都仍超限则返回 null。 */
    private fun compressToLimit(bitmap: Bitmap, size: SizeInfo): Pair<ByteArray, SizeInfo>? {
        // Qualities are tried in list order (with defaults 75, then 60, then 40) and the first
        // result at or under maxBytes is kept; an empty list goes straight to the fallback, which
        // then also finds nothing and returns null.
        for (quality in policy.jpegQualities) {
            val bytes = compressJpeg(bitmap, quality)
            if (bytes.size <= policy.maxBytes) return bytes to size
        }
        // 主尺寸在最低质量下仍超过 maxBytes：兜底到更小尺寸。
        val fallback = scaleBitmapToEdge(bitmap, policy.fallbackEdge)
        try {
            for (quality in policy.jpegQualities) {
                val bytes = compressJpeg(fallback, quality)
                if (bytes.size <= policy.maxBytes) {
                    return bytes to SizeInfo(fallback.width, fallback.height)
                }
            }
        } finally {
            // Whichever bitmap fallback is, it is released here, and compressAndCache's finally
            // skips recycling because isRecycled is then true.
            if (!fallback.isRecycled) fallback.recycle()
        }
        return null
    }

    // endregion

    // region 编码

    private suspend fun encodeFromInput(
        input: PreviewInput,
        preview: PreviewParams,
        cacheKey: String,
    ): ThumbnailPayload.FileJpeg {
        // URI and file inputs get three stream factories because the bounds, decode and EXIF
        // passes each consume a fresh stream.
        val decoded = when (input) {
            is PreviewInput.ContentUri -> decodeFromProviders(
                { openUriStream(input.uri) },
                { openUriStream(input.uri) },
                { openUriStream(input.uri) },
            )
            is PreviewInput.LocalFile -> {
                val file = File(input.path)
                // A missing or non-regular path is reported as THUMBNAIL_MISSING before any decode
                // is attempted.
                if (!file.isFile) throw missingThumbnailError()
                decodeFromProviders({ FileInputStream(file) }, { FileInputStream(file) }, { FileInputStream(file) })
            }
            is PreviewInput.DeviceFile -> decodeBytes(fetchDevicePreview(input.path))
            is PreviewInput.CloudUrl -> decodeBytes(fetchCloudBytes(input.url))
        }
        return compressAndCache(decoded, preview, cacheKey)
    }

    /**
     * Downloads the cloud preview with progress reporting, then either stores the bytes unchanged
     * or decodes and re-encodes them as JPEG.
     */
    private suspend fun encodeCloudUrl(
        url: String,
        preview: PreviewParams,
        cacheKey: String,
        onFetchBytes: ((Long, Long?) -> Unit)?,
    ): ThumbnailPayload.FileJpeg {
        val fetched = fetchBytes(url, onFetchBytes)
        val bytes = fetched.bytes
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // The detector is given both the bytes and the response Content-Type.
        val format = ImageFormatDetector.detect(bytes, fetched.contentType)
        // The downloaded bytes are cached as they are only when they already meet every limit and
        // are JPEG or PNG. In that case the mime type follows the detected format.
        if (bounds.outWidth > 0 && bounds.outHeight > 0 &&
            max(bounds.outWidth, bounds.outHeight) <= policy.maxEdge &&
            bytes.size <= policy.maxBytes &&
            (format == ImageFormat.JPEG || format == ImageFormat.PNG)
        ) {
            VaLogger.imageDebug(
                "thumb reused cloud bytes ${bounds.outWidth}x${bounds.outHeight} bytes=${bytes.size}",
            )
            return writeThumbnailCache(
                bytes, SizeInfo(bounds.outWidth, bounds.outHeight), preview, cacheKey, MimeTypes.mimeTypeOf(format),
            )
        }
        // Anything else, such as a 1024x768 JPEG, a 300x300 image of 80 KiB or a format other than
        // JPEG or PNG, is sampled, EXIF-rotated and compressed through the same quality and
        // fallback steps.
        return compressAndCache(decodeBytesScaled(bytes), preview, cacheKey)
    }

    /**
     * Cancellation and GatewayException (such as THUMBNAIL_TOO_LARGE from readLimited) pass
     * through; any other failure, including a non-2xx status or an I/O error, becomes
     * THUMBNAIL_MISSING.
     */
    private suspend fun fetchBytes(url: String, onFetchBytes: ((Long, Long?) -> Unit)?): Fetched {
        return try {
            HttpRequester.executeCachedUrlWrapped(url) { api ->
                api.httpClient.newCall(Request.Builder().url(url).build()).readImageCancellable { response: Response ->
                if (!response.isSuccessful) throw IOException("cloud preview http ${response.code}")
                val body = response.body!!
                // An unknown length (-1) becomes a null total for progress; a zero length stays 0.
                val total = body.contentLength().takeIf { it >= 0 }
                Fetched(
                    bytes = readLimited(body.byteStream(), policy.maxInputDownloadBytes, total, onFetchBytes),
                    contentType = body.contentType()?.toString(),
                )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: GatewayException) {
            throw e
        } catch (e: Exception) {
            throw missingThumbnailError()
        }
    }

    private suspend fun fetchCloudBytes(url: String): ByteArray = fetchBytes(url, null).bytes

    /** 依次尝试推荐网络、所有绑定网络和默认网络，从设备下载预览图。 */
    private suspend fun fetchDevicePreview(path: String): ByteArray {
        try {
            // DeviceHttpApi.buildUrl takes device paths and absolute URLs alike.
            val requestPath = path
            val manager = NetworkHolder.manager
            AppLog.d("NetworkTrace", "tryAllEntry\u5f00\u59cb\u6267\u884c firstUsePingServer:" + true)
            // Each failed entry is kept with its cause, for the TryAllError thrown at the end and
            // for finding an earlier GatewayException to rethrow.
            val errors = ArrayList<Pair<NetworkManager.BindEntry, Throwable>>()
            val recommend = manager.recommendEntry(true)
            AppLog.d("NetworkBind", "tryAllEntry recommend(${recommend?.api}):${recommend?.networkEntry}")
            // With no recommended entry, the search goes straight to the bound entries.
            if (recommend != null) {
                AppLog.d("NetworkTrace", "tryAllEntry \u5f00\u59cb\u4f7f\u7528\u63a8\u8350\u7f51\u7edc\u6267\u884caction")
                val api = recommend.api
                val start = System.currentTimeMillis()
                val networkEntry = manager.networkEntryOf(api)
                val bytes: ByteArray? = try {
                    val deviceApi = api as DeviceHttpApi
                    // use closes the response once the body is read; readPreviewBody turns a
                    // non-2xx status into an IOException and caps the body at
                    // maxInputDownloadBytes.
                    val result = deviceApi.downloadFileResponse(requestPath).use { response -> readPreviewBody(response) }
                    val elapsed = System.currentTimeMillis() - start
                    AppLog.d("NetworkBind", "tryRunEntry($api) Success(${elapsed}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                    result
                } catch (e: Throwable) {
                    e.printStackTrace()
                    val now = System.currentTimeMillis()
                    val message = e.message
                    AppLog.d("NetworkBind", "tryRunEntry($api) Error(${now - start}ms):\nerror:$message $e\nNetworkEntry:$networkEntry")
                    // Cancellation is rethrown before markFailed, so a cancelled coroutine is not
                    // recorded as a network failure and no further networks are tried.
                    if (e is CancellationException) throw e
                    manager.markFailed(recommend, e)
                    errors.add(recommend to e)
                    null
                }
                if (bytes != null) {
                    AppLog.d("NetworkTrace", "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u6210\u529f")
                    return bytes
                }
                AppLog.d("NetworkTrace", "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u5931\u8d25\uff0cresult=null")
            }

            val bindEntries = manager.bindEntryList
            AppLog.d("NetworkTrace", "tryAllEntry \u5f00\u59cb\u5faa\u73af\u6240\u6709\u7f51\u7edc\u5c1d\u8bd5 bindEntryList.size:" + bindEntries?.size)
            // The list is read again and copied before iterating, and a null list skips the loop;
            // the size read just above only feeds the log.
            val entries = manager.bindEntryList?.toList()
            if (entries != null) {
                // Entries are tried in list order and the first successful body is returned; each
                // failure is reported to the manager before moving on.
                for (entry in entries) {
                    val api = entry.api
                    val start = System.currentTimeMillis()
                    val networkEntry = manager.networkEntryOf(api)
                    val bytes: ByteArray? = try {
                        val deviceApi = api as DeviceHttpApi
                        val result = deviceApi.downloadFileResponse(requestPath).use { response -> readPreviewBody(response) }
                        val elapsed = System.currentTimeMillis() - start
                        AppLog.d("NetworkBind", "tryRunEntry($api) Success(${elapsed}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                        result
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        val now = System.currentTimeMillis()
                        val message = e.message
                        AppLog.d("NetworkBind", "tryRunEntry($api) Error(${now - start}ms):\nerror:$message $e\nNetworkEntry:$networkEntry")
                        if (e is CancellationException) throw e
                        manager.markFailed(entry, e)
                        errors.add(entry to e)
                        null
                    }
                    if (bytes != null) return bytes
                }
            }

            AppLog.d("NetworkTrace", "tryAllEntry \u6240\u6709\u7f51\u7edc\u5931\u8d25\uff0c\u5c1d\u8bd5\u4f7f\u7528\u9ed8\u8ba4\u503c")
            // The default API is the last attempt; a success returns its bytes at once.
            val defaultApi = manager.defaultApi()
            val start = System.currentTimeMillis()
            val networkEntry = manager.networkEntryOf(defaultApi)
            val bytes: ByteArray? = try {
                val deviceApi = defaultApi as DeviceHttpApi
                val result = deviceApi.downloadFileResponse(requestPath).use { response -> readPreviewBody(response) }
                val elapsed = System.currentTimeMillis() - start
                AppLog.d("NetworkBind", "tryRunEntry($defaultApi) Success(${elapsed}ms):\nresult:$result\nNetworkEntry:$networkEntry")
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                val elapsed = System.currentTimeMillis() - start
                val message = e.message
                AppLog.d("NetworkBind", "tryRunEntry($defaultApi) Error(${elapsed}ms):\nerror:$message $e\nNetworkEntry:$networkEntry")
                // A failure on the default API is rethrown as it is, unless it is a plain failure
                // and an earlier attempt produced a GatewayException, which is thrown instead. The
                // outer catches turn it into THUMBNAIL_MISSING unless it is a GatewayException.
                if (e !is CancellationException && e !is GatewayException) {
                    // Example: the recommended entry throws THUMBNAIL_TOO_LARGE and every later
                    // attempt fails with an IOException; the earlier TOO_LARGE exception is thrown
                    // here instead, and the GatewayException catch below lets it through.
                    errors.firstNotNullOfOrNull { it.second as? GatewayException }?.let { throw it }
                }
                throw e
            }
            if (bytes == null) {
                AppLog.d("NetworkTrace", "tryAllEntry \u6240\u6709\u5c1d\u8bd5\u90fd\u5931\u8d25\uff0c\u629b\u51faTryAllError errorList.size:" + errors.size)
                throw NetworkManager.TryAllError(errors)
            }
            return bytes
        } catch (e: CancellationException) {
            throw e
        } catch (e: GatewayException) {
            throw e
        } catch (e: NetworkManager.TryAllError) {
            // 优先抛出某次尝试中已经产生的 GatewayException。
            val gatewayError = e.errorList.firstNotNullOfOrNull { it.second as? GatewayException }
            if (gatewayError != null) throw gatewayError
            throw missingThumbnailError()
        } catch (e: Exception) {
            throw missingThumbnailError()
        }
    }

    /**
     * Reads the whole stream in 16 KiB chunks and fails with THUMBNAIL_TOO_LARGE as soon as the
     * running count exceeds limit, so a body of exactly limit bytes is accepted; with the default
     * 8 MiB limit, byte 8,388,609 triggers the error. The stream is not closed here; callers own
     * it.
     */
    internal fun readLimited(stream: InputStream, limit: Long, total: Long?, onProgress: ((Long, Long?) -> Unit)?): ByteArray {
        val out = ByteArrayOutputStream()
        val buf = ByteArray(16384)
        var read = 0L
        while (true) {
            val n = stream.read(buf)
            if (n < 0) break
            read += n
            if (read > limit) {
                throw GatewayException(
                    GatewayError(ShareErrorCode.THUMBNAIL_TOO_LARGE, GatewayStage.THUMBNAIL, retryable = true),
                )
            }
            out.write(buf, 0, n)
            // Progress is reported after each chunk is buffered, with the cumulative count and the
            // total the caller passed in.
            onProgress?.invoke(read, total)
        }
        return out.toByteArray()
    }

    private fun readPreviewBody(response: okhttp3.Response): ByteArray {
        // Device downloads never report progress, so total and onProgress are both null.
        if (!response.isSuccessful) throw IOException("device preview http ${response.code}")
        return readLimited(
            stream = response.body!!.byteStream(),
            limit = policy.maxInputDownloadBytes,
            total = null,
            onProgress = null,
        )
    }

    /**
     * Decodes in three passes over fresh streams: header bounds, sampled pixel decode, EXIF
     * orientation. A null first stream is THUMBNAIL_MISSING, a null second stream or an
     * undecodable image is THUMBNAIL_DECODE_FAILED, and a null or unreadable EXIF stream just
     * means no rotation.
     */
    private fun decodeFromProviders(
        openBounds: () -> InputStream?,
        openDecode: () -> InputStream?,
        openExif: () -> InputStream?,
    ): Pair<Bitmap, SizeInfo> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (openBounds() ?: throw missingThumbnailError()).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_DECODE_FAILED, GatewayStage.THUMBNAIL, retryable = true))
        }
        // Sampling skips full-resolution decoding; e.g. a 4000x3000 source at maxEdge 512 decodes
        // at sample 4 as 1000x750.
        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSizeFor(bounds, policy.maxEdge) }
        val decoded = openDecode()?.use { BitmapFactory.decodeStream(it, null, decodeOpts) }
            ?: throw GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_DECODE_FAILED, GatewayStage.THUMBNAIL, retryable = true))
        val exifMatrix = matrixFromStream(openExif)
        // Sampling only halves, so the bitmap is then scaled down exactly to maxEdge; rotating
        // after scaling keeps the long edge unchanged while working on fewer pixels.
        val scaled = scaleBitmapToEdge(decoded, policy.maxEdge)
        val oriented = if (exifMatrix != null) {
            // A 90 or 270 degree matrix swaps width and height, which is why SizeInfo is read from
            // the oriented bitmap, not the scaled one.
            val rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, exifMatrix, true)
            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap was produced.
            if (rotated != scaled) scaled.recycle()
            rotated
        } else scaled
        return oriented to SizeInfo(oriented.width, oriented.height)
    }

    /** 返回 `(bitmap, SizeInfo(width,height))` 二元组。 */
    private fun decodeBytes(bytes: ByteArray): Pair<Bitmap, SizeInfo> {
        return decodeBytesScaled(bytes)
    }

    /**
     * Same steps as decodeFromProviders over one in-memory array; EXIF is parsed from the same
     * bytes.
     */
    private fun decodeBytesScaled(bytes: ByteArray): Pair<Bitmap, SizeInfo> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_DECODE_FAILED, GatewayStage.THUMBNAIL, retryable = true))
        }
        val sampleSize = sampleSizeFor(bounds, policy.maxEdge)
        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOpts)
            ?: throw GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_DECODE_FAILED, GatewayStage.THUMBNAIL, retryable = true))
        val exifMatrix = matrixFromBytes(bytes)
        val scaled = scaleBitmapToEdge(decoded, policy.maxEdge)
        val oriented = if (exifMatrix != null) {
            val rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, exifMatrix, true)
            if (rotated != scaled) scaled.recycle()
            rotated
        } else scaled
        return oriented to SizeInfo(oriented.width, oriented.height)
    }

    /** 尽量使用满足目标尺寸的粗粒度 [inSampleSize]，避免整张 decode。 */
    private fun sampleSizeFor(bounds: BitmapFactory.Options, maxEdge: Int): Int {
        // Doubles the sample size only while both halved edges stay at or above maxEdge, so the
        // shorter edge limits it: 4000x3000 gives 4 (1000x750), while 4000x600 stays at 1 because
        // 600/2 is below 512.
        var sample = 1
        val w = bounds.outWidth
        val h = bounds.outHeight
        while (w / (sample * 2) >= maxEdge && h / (sample * 2) >= maxEdge) {
            sample *= 2
        }
        return sample
    }

    /**
     * Returns the input unchanged when its long edge is within maxEdge; otherwise it keeps the
     * aspect ratio, truncates to at least 1 px per side and recycles the input, e.g. 1000x750 at
     * 512 uses scale 0.512 and gives 512x384. Callers must use only the returned bitmap.
     */
    private fun scaleBitmapToEdge(bitmap: Bitmap, maxEdge: Int): Bitmap {
        val longEdge = max(bitmap.width, bitmap.height)
        if (longEdge <= maxEdge) return bitmap
        val scale = maxEdge.toFloat() / longEdge.toFloat()
        val newW = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val newH = (bitmap.height * scale).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
        if (scaled != bitmap) bitmap.recycle()
        return scaled
    }

    private fun compressJpeg(bitmap: Bitmap, quality: Int): ByteArray {
        val baos = ByteArrayOutputStream()
        // Each call encodes into a fresh buffer, so every quality attempt measures the full
        // encoded size from scratch.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        return baos.toByteArray()
    }

    /** 按 EXIF 方向标签计算 [Matrix]。 */
    private fun exifMatrix(orientation: Int): Matrix? {
        // Maps an EXIF orientation to the transform that shows the image upright; the two diagonal
        // mirror cases rotate first and then flip horizontally via postScale.
        val m = Matrix()
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                m.setRotate(90f)
                m
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                m.setRotate(180f)
                m
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                m.setRotate(270f)
                m
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                m.setScale(-1f, 1f)
                m
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                m.setScale(1f, -1f)
                m
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                m.setRotate(90f)
                m.postScale(-1f, 1f)
                m
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                m.setRotate(-90f)
                m.postScale(-1f, 1f)
                m
            }
            else -> null // ORIENTATION_NORMAL / ORIENTATION_UNDEFINED。
        }
    }

    /**
     * A null stream or any failure opening or parsing EXIF yields null, so the image is used
     * unrotated rather than failing.
     */
    private fun matrixFromStream(open: () -> InputStream?): Matrix? {
        return runCatching {
            open()?.use { input ->
                val exif = ExifInterface(input)
                exifMatrix(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
            }
        }.getOrNull()
    }

    /**
     * Any EXIF parse failure on the byte array likewise yields null and leaves the image
     * unrotated.
     */
    private fun matrixFromBytes(bytes: ByteArray): Matrix? {
        return runCatching {
            val exif = ExifInterface(bytes.inputStream())
            exifMatrix(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
        }.getOrNull()
    }

    // endregion

    // region 工具

    private fun cacheFileName(cacheKey: String): String {
        // The name is the first 32 hex characters (128 bits) of the SHA-256 of the UTF-8 key plus
        // ".jpg", so any key maps to a fixed 36-character file name.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(cacheKey.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }.take(32) + ".jpg"
    }

    /**
     * Any resolver exception becomes a null stream, which each decode pass in decodeFromProviders
     * handles in its own way.
     */
    private fun openUriStream(uri: Uri): InputStream? = runCatching {
        contextProvider().contentResolver.openInputStream(uri)
    }.getOrNull()

    /**
     * Missing or unreadable sources and failed cache writes all surface as this retryable
     * THUMBNAIL_MISSING error.
     */
    private fun missingThumbnailError(): GatewayException =
        GatewayException(GatewayError(ShareErrorCode.THUMBNAIL_MISSING, GatewayStage.THUMBNAIL, retryable = true))

    // endregion

    data class SizeInfo(val width: Int, val height: Int)

    data class Fetched(val bytes: ByteArray, val contentType: String?)

    /**
     * Defaults: 512 px long edge, 256 px fallback edge, 65,536-byte output cap, qualities tried as
     * 75, 60, 40, and an 8 MiB download cap; encoderVersion is copied into every payload, whether
     * cached or freshly written.
     */
    data class EncoderPolicy(
        val maxEdge: Int = 512,
        val fallbackEdge: Int = 256,
        val maxBytes: Int = 64 * 1024,
        val jpegQualities: List<Int> = listOf(75, 60, 40),
        val maxInputDownloadBytes: Long = 8L * 1024 * 1024,
        val encoderVersion: Int = 2,
    )
}
