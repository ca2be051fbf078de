/*
 * Turns three sources into SourceAsset lists for sharing: the connected camera's media list, phone
 * images from MediaStore, and paged cloud gallery items. Each is mapped to a JPG variant, plus a
 * RAW variant when one can be found. For camera astronomy items without an uploaded stacked FITS,
 * RAW is found by reading each source directory's HTML index for a stacked-16_ file, and both hits
 * and misses are cached per device id and directory. Up to 40 directories are probed inline within
 * 5 seconds; the rest go to one background job that publishes its hits on residualFlow. Device-id
 * checks at each stage drop or reject results from a previous device.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.provider.MediaStore
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AstroSubTypeAnn
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.data.bean.album.UploadInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.gallery.PhotoGalleryItem
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.voiceassistant.image.GatewayException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 分享资源库：列出 DWARF、手机和云端资源，并为 DWARF 天文图回填 RAW 变体。
 */
object DwarfMediaRepository {

    /**
     * Output of mergeRawBackfillLists, keeping the input order. firstBatch holds the items probed
     * inline (at most 40). remainderBatch holds the rest, meant for the background job. cachedHits
     * pairs each item's filePath with a variant already known from the directory cache.
     */
    data class RawBackfillPlan(
        val firstBatch: List<MediaItemInfo>,
        val remainderBatch: List<MediaItemInfo>,
        val cachedHits: List<Pair<String, SourceVariant>>
    )

    /**
     * The one background backfill job. It is read and replaced only inside synchronized(lock) in
     * startBackfillJob.
     */
    @Volatile private var currentJob: Job? = null
    /**
     * Device id the running job was started for. A new request with the same id leaves that job
     * running instead of replacing it.
     */
    private var activeBackfillKey: String? = null

    /**
     * No replay, so a batch emitted while nothing collects is not kept. The 16 extra slots let
     * tryEmit succeed without suspending while slow collectors catch up.
     */
    private val mutableResidualFlow = MutableSharedFlow<AssetBatch>(
        extraBufferCapacity = 16
    )

    /** 后台回填命中的 RAW 变体批次 */
    val residualFlow: SharedFlow<AssetBatch> = mutableResidualFlow

    /** dirIndex 缓存: key = (ownerKey, srcDir)，目录里没有结果时存 missSentinel */
    private val dirIndexCache = ConcurrentHashMap<DwarfRawDirectoryKey, SourceVariant>()
    /**
     * Marks a directory that was probed and held no stacked file, so it is not fetched again.
     * backfillRawVariants recognises it by reference (!==), so only this instance counts as a
     * miss. It is turned into null before reaching mergeRawBackfillLists.
     */
    private val missSentinel = SourceVariant(
        format = ImageFormat2.RAW,
        kind = ImageFormat.FITS,
        mimeType = "application/x-fits",
        sizeBytes = null,
        contentRef = SourceContentRef("raw-dirindex-probe-miss")
    )

    /** 后台回填任务用的作用域 */
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher)

    /** 保护 currentJob 和 activeBackfillKey */
    private val lock = Any()

    /** 取出缓冲区里的命中结果，仍是当前设备时推送到 residualFlow */
    private fun drainResidualBatch(buffer: MutableList<Pair<String, SourceVariant>>, sourceToken: String): Int {
        // Copying and clearing under the list's own lock means an add from another coroutine
        // cannot land between the copy and the clear and be lost.
        val items = synchronized(buffer) { buffer.toList().also { buffer.clear() } }
        // When the device has changed since the job started, the hits are still cleared but are
        // not published, and 0 is returned.
        if (items.isEmpty() || sourceToken != DeviceIdResolver.INSTANCE.deviceId) return 0
        // tryEmit never suspends. It returns false only when the 16 buffered batches are still
        // waiting for slow subscribers.
        val emitted = mutableResidualFlow.tryEmit(AssetBatch(sourceToken, items))
        if (!emitted) {
            VaLogger.imageWarn("dirIndex RAW residual emit dropped (buffer full), batchSize=${items.size}")
        }
        // Returns the drained count even when the emit was dropped.
        return items.size
    }

    /**
     * True only when a stacked path is present and the name ends in .fits or .zip, ignoring case.
     * Example: path "/x" with name "A.ZIP" gives true; a blank path gives false whatever the name.
     */
    fun isStackedFitsUpload(info: UploadInfo?): Boolean {
        if (info == null || info.stackedFitsPath.isBlank()) return false
        return info.stackedFitsName.endsWith(".fits", ignoreCase = true) ||
            info.stackedFitsName.endsWith(".zip", ignoreCase = true)
    }

    /**
     * 挑出需要回填 RAW 的天文图：目录已缓存的直接取缓存结果，
     * 其余前 40 个同步探测，剩下的交给后台任务。
     */
    fun mergeRawBackfillLists(
        items: List<MediaItemInfo>,
        srcDirCache: Map<String, SourceVariant?>
    ): RawBackfillPlan {
        // Filled as a side effect of the filter predicate below, so it is complete once pending
        // has been built.
        val cachedHits = ArrayList<Pair<String, SourceVariant>>()
        val pending = items.filter {
            // Skips, in this order: items that are not astronomy or are still loading;
            // astroSubType 0; items whose uploaded stacked FITS already gives a RAW variant in
            // buildDwarfEntry; and items with no source directory to probe.
            if (it.type != MediaType.Astronomy || it.isLoading()) return@filter false
            if (it.astroSubType == 0) return@filter false
            if (isStackedFitsUpload(it.uploadInfo)) return@filter false
            if (it.getEffectiveSrcDir().isNullOrBlank()) return@filter false
            // The ?: "" fallback never applies, because null and blank directories were rejected
            // just above.
            val dir = it.getEffectiveSrcDir() ?: ""
            // Uses containsKey rather than get, so a directory cached as a miss (null) still takes
            // the item out of probing but adds no hit. Example: with cache {"/a": null, "/b": v},
            // items in /a are dropped silently and items in /b yield (filePath, v).
            if (srcDirCache.containsKey(dir)) {
                srcDirCache[dir]?.let { variant -> cachedHits.add(it.filePath to variant) }
                return@filter false
            }
            true
        }

        // Example: 55 pending items give a firstBatch of 40 and a remainderBatch of 15. With
        // nothing pending, both are empty.
        return RawBackfillPlan(
            firstBatch = pending.take(40),
            remainderBatch = pending.drop(40),
            cachedHits = cachedHits
        )
    }

    /** 读取设备目录页，找到 stacked-16_ 文件后生成 RAW 变体并写入缓存 */
    private suspend fun fetchRawFileEntry(
        srcDir: String,
        semaphore: Semaphore,
        sourceToken: String,
        cameraIp: String
    ): SourceVariant? {
        // runCatching also catches CancellationException, which is why it is rethrown below.
        val result = runCatching {
            // The permit covers only the device check and getting the response. Reading the body
            // happens after the permit is released.
            val response = semaphore.withPermit {
                // Checked inside the permit, so probes waiting in the queue stop once the device
                // changes. The GatewayException is caught by runCatching and leads to a null
                // result with nothing cached.
                requireSourceMatch(sourceToken)
                tryAllEntry { api ->
                    api.downloadFileResponse("http://" + cameraIp + srcDir.trimEnd('/') + "/")
                }
            }
            // use closes the response once the body has been read on the IO dispatcher. A null
            // body gives null html, which returns null without caching.
            response.use {
                withContext(AppDispatchers.ioDispatcher) { response.body?.string() }
            }
        }
        // Cancellation, including a withTimeoutOrNull expiry, is passed on. Any other failure
        // becomes null and is not cached, so that directory is tried again on the next load.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val html = result.getOrNull() ?: return null
        // If the device switched during the fetch, the result is thrown away rather than cached
        // under the old token.
        if (sourceToken != DeviceIdResolver.INSTANCE.deviceId) return null
        val info = extractRawFilename(html)?.let { buildRawFileInfo(srcDir, it, cameraIp) }
        // Both hits and misses are cached. The key includes the device token, so another device's
        // entries are never reused.
        dirIndexCache[DwarfRawDirectoryKey(sourceToken, srcDir)] = info ?: missSentinel
        return info
    }

    /** 依次尝试推荐网络、所有绑定网络和默认网络，返回第一个非空结果 */
    private suspend inline fun <T : Any> tryAllEntry(action: (DeviceHttpApi) -> T?): T {
        // Tries the recommended entry, then each bound entry, then the default API. It is inline,
        // so the action body can call suspend functions when used inside a suspend caller.
        val manager = NetworkBinders.device
        AppLog.d("NetworkTrace", "tryAllEntry\u5f00\u59cb\u6267\u884c firstUsePingServer:" + true)
        // Collects the failures of the recommended and bound entries. It is only thrown, inside
        // TryAllError, when the default API also returns null.
        val errors = ArrayList<Pair<NetworkManager.BindEntry, Throwable>>()
        val recommend = manager.recommendEntry(true)
        AppLog.d("NetworkBind", "tryAllEntry recommend(" + recommend?.api + "):" + recommend?.networkEntry)
        if (recommend != null) {
            AppLog.d("NetworkTrace", "tryAllEntry \u5f00\u59cb\u4f7f\u7528\u63a8\u8350\u7f51\u7edc\u6267\u884caction")
            // A null here means the action returned null or threw a non-cancellation error; either
            // way the loop below is tried next.
            val result = tryRunEntry(manager, recommend, errors, action)
            if (result != null) {
                AppLog.d("NetworkTrace", "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u6210\u529f")
                return result
            }
            AppLog.d("NetworkTrace", "tryAllEntry \u63a8\u8350\u7f51\u7edc\u6267\u884c\u5931\u8d25\uff0cresult=null")
        }
        AppLog.d("NetworkTrace", "tryAllEntry \u5f00\u59cb\u5faa\u73af\u6240\u6709\u7f51\u7edc\u5c1d\u8bd5 bindEntryList.size:" +
                manager.bindEntryList()?.size)
        // Iterates over a copy made by toList, and skips the loop when the list is null. The
        // recommended entry is not excluded, so it may be tried a second time here.
        manager.bindEntryList()?.toList()?.forEach { entry ->
            val result = tryRunEntry(manager, entry, errors, action)
            if (result != null) return result
        }
        AppLog.d("NetworkTrace", "tryAllEntry \u6240\u6709\u7f51\u7edc\u5931\u8d25\uff0c\u5c1d\u8bd5\u4f7f\u7528\u9ed8\u8ba4\u503c")
        // Unlike tryRunEntry, an exception from the default API is rethrown as it is: it is not
        // added to errors and markFailed is not called.
        val api = manager.defaultApi()
        val start = System.currentTimeMillis()
        val networkEntry = manager.networkEntryOf(api)
        val result = try {
            action(api).also {
                AppLog.d("NetworkBind", "tryRunEntry(" + api + ") Success(" + (System.currentTimeMillis() - start) +
                        "ms):\nresult:" + it + "\nNetworkEntry:" + networkEntry)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.d("NetworkBind", "tryRunEntry(" + api + ") Error(" + (System.currentTimeMillis() - start) +
                    "ms):\nerror:" + e.message + " " + e + "\nNetworkEntry:" + networkEntry)
            throw e
        }
        // Reached only when the default API returned null. errors may be empty if nothing threw.
        if (result == null) {
            AppLog.d("NetworkTrace", "tryAllEntry \u6240\u6709\u5c1d\u8bd5\u90fd\u5931\u8d25\uff0c\u629b\u51faTryAllError errorList.size:" +
                    errors.size)
            throw NetworkManager.TryAllError(errors)
        }
        return result
    }

    /** 用一个绑定网络执行 action，失败时记录错误并返回 null */
    private suspend inline fun <T : Any> tryRunEntry(
        manager: NetworkManager<*>,
        entry: NetworkManager.BindEntry,
        errors: MutableList<Pair<NetworkManager.BindEntry, Throwable>>,
        action: (DeviceHttpApi) -> T?
    ): T? {
        val api = entry.api
        val start = System.currentTimeMillis()
        val networkEntry = manager.networkEntryOf(api)
        return try {
            // The cast sits inside the try, so a failing cast is handled like any other error from
            // the action.
            action(api as DeviceHttpApi).also {
                AppLog.d("NetworkBind", "tryRunEntry(" + api + ") Success(" + (System.currentTimeMillis() - start) +
                        "ms):\nresult:" + it + "\nNetworkEntry:" + networkEntry)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.d("NetworkBind", "tryRunEntry(" + api + ") Error(" + (System.currentTimeMillis() - start) +
                    "ms):\nerror:" + e.message + " " + e + "\nNetworkEntry:" + networkEntry)
            // Cancellation is logged but passed on without being recorded. Any other error marks
            // the entry failed in the manager, is added to errors, and gives null so the caller
            // moves on.
            if (e is CancellationException) throw e
            manager.markFailed(entry, e)
            errors.add(entry to e)
            null
        }
    }

    /** 列出 DWARF 设备上的全部资源，并回填 RAW 变体 */
    suspend fun loadMediaItems(): List<SourceAsset> {
        // Needs both a connected state and a non-null device id. Without either, it throws
        // SOURCE_DISCONNECTED at the LIST stage.
        if (!App.getDeviceState().isConnected.value) {
            throw GatewayException(GatewayError(
                ShareErrorCode.SOURCE_DISCONNECTED, GatewayStage.LIST, true))
        }
        // Taken once. Every later device check compares against this value, so a reconnect
        // mid-load is caught.
        val sessionToken = DeviceIdResolver.INSTANCE.deviceId
            ?: throw GatewayException(GatewayError(
                ShareErrorCode.SOURCE_DISCONNECTED, GatewayStage.LIST, true))

        val items = tryAllEntry { api ->
            api.mediaInfos(MediaInfoRequest(MediaType.All.typeInt, 0, 0))
        }
        // If the device changed during the request, this throws DEVICE_CHANGED instead of
        // returning another device's list.
        requireSourceMatch(sessionToken)
        // buildDwarfEntry drops items that are loading, and video, burst and panorama items, so
        // list can be shorter than items.
        var list = items.mapNotNull { it.buildDwarfEntry(sessionToken) }

        // The returned map is keyed by filePath, which is the asset's identity.id.
        val backfill = backfillRawVariants(items, list, sessionToken)
        requireSourceMatch(sessionToken)

        // Map + replaces any existing RAW entry. Backfill never covers items whose uploaded FITS
        // already supplied one, because mergeRawBackfillLists filters those out.
        if (backfill.isNotEmpty()) {
            list = list.map { item ->
                backfill[item.identity.id]?.let { raw ->
                    item.copy(variants = item.variants + (ImageFormat2.RAW to raw))
                } ?: item
            }
        }

        logRawVariantStats(items, list)
        return list
    }

    /** 云端资源分页 */
    suspend fun loadMediaPage(page: Int): PageResult<SourceAsset> = withContext(AppDispatchers.ioDispatcher) {
        // The next key is page + 1 while the fetch returns photos. Example: page 3 with 20 photos
        // gives "4", and an empty page 4 gives null. The test counts fetched photos, not mapped
        // ones, so items dropped by buildCloudEntry do not end paging.
        val photos = CloudGalleryRepository.fetchPage(page)
        PageResult(
            photos.mapNotNull { buildCloudEntry(it) },
            if (photos.isEmpty()) null else (page + 1).toString()
        )
    }

    /**
     * 分页查询手机相册，取消时通过 CancellationSignal 中断 MediaStore 查询。
     */
    suspend fun loadPhonePage(context: Context,
                              page: Int?,
                              pageSize: Int = 200): PageResult<SourceAsset> {
        // A null page means the first page. This value is the page index passed to paginate and
        // used to build the next key.
        val offset = page ?: 0
        // The same signal is given to query and is cancelled by the first lambda passed to
        // runCancellable.
        val signal = CancellationSignal()
        val ym: MediaPage = QueryRunner.runCancellable({ signal.cancel() }) { checkActive: () -> Unit ->
            val cursor = try {
                // Sorted newest first by DATE_ADDED, with ties broken by _ID descending, so row
                // order is stable from one page to the next.
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media.DISPLAY_NAME
                    ),
                    null, null,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC, ${MediaStore.Images.Media._ID} DESC",
                    signal
                )
            } catch (e: CancellationException) {
                // Cancellation and SecurityException pass through unchanged. Any other exception
                // first calls checkActive and then falls into the null-cursor case, which throws
                // SOURCE_MISSING.
                throw e
            } catch (e: SecurityException) {
                throw e
            } catch (e: Exception) {
                checkActive(); null
            }
            if (cursor == null)
                throw GatewayException(GatewayError(
                    ShareErrorCode.SOURCE_MISSING, GatewayStage.LIST, true))
            // The sequence reads from rows, so it has to be consumed before use closes the cursor.
            cursor.use { rows ->
                checkActive()
                val rawCount = rows.count
                var scannedRows = 0
                var mappedScannedRows = 0
                val scannedMimes = sortedMapOf<String, Int>()
                // Pulls a lowercase type/subtype token out of the column. Example: "Image/JPEG; x"
                // becomes "image/jpeg". Text with no such token gives null and is counted under
                // the "" key in scannedMimes.
                val mimeTypeTokenRegex = Regex("[a-z0-9.+-]+/[a-z0-9.+-]+")
                // Only rows that map to an asset are yielded, so page boundaries count assets, not
                // cursor rows. scannedRows counts every row read.
                val items = PagingHelper.paginate(sequence<SourceAsset> {
                    while (rows.moveToNext()) {
                        checkActive()
                        ++scannedRows
                        val id = rows.getLong(0)
                        // A size of zero or less reaches buildPhoneEntry as null.
                        val size = rows.getLong(1)
                        val mime = mimeTypeTokenRegex.find(rows.getString(2).orEmpty().lowercase())?.value
                        val mimeKey = mime ?: ""
                        scannedMimes[mimeKey] = (scannedMimes[mimeKey] ?: 0) + 1
                        // Rows for which the factory returns null are skipped and do not count
                        // toward the page.
                        val entry = buildPhoneEntry(
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                            size.takeIf { it > 0L },
                            mime,
                            rows.getString(3)
                        ) ?: continue
                        mappedScannedRows++
                        yield(entry)
                    }
                }, offset, pageSize)
                VaLogger.imageInfoKey("phone query page=$offset rawCount=$rawCount scannedRows=$scannedRows " +
                    "mappedScannedRows=$mappedScannedRows pageItems=${items.items.size} " +
                    "hasMore=${items.hasMore} scannedMimes=$scannedMimes")
                items
            }
        }
        // The next key is offset + 1 only while paginate reports more items.
        return PageResult(ym.items,
            if (ym.hasMore) (offset + 1).toString() else null)
    }

    fun buildPhoneEntry(uri: Uri, sizeBytes: Long?, mimeType: String?, displayName: String?): SourceAsset? =
        UploadRequestFactory.INSTANCE.buildUploadRequest(uri.toString(), sizeBytes, mimeType, displayName)

    /** DWARF 资源：JPG 变体，加上已上传堆叠 FITS 时的 RAW 变体；视频、连拍和全景不参与 */
    fun MediaItemInfo.buildDwarfEntry(ownerKey: String): SourceAsset? {
        // Returns null for loading items and for video, burst and panorama items, so none of these
        // is ever offered.
        if (isLoading()) return null
        if (type == MediaType.Video || type == MediaType.Burst || type == MediaType.Panorama) return null
        val isAstro = type == MediaType.Astronomy
        // filePath becomes identity.id. backfillRawVariants and logRawVariantStats both match
        // items to assets through it.
        val identity = SourceKey(
            ImageSource.DWARF,
            ownerKey,
            filePath,
            null,
            modificationTime.toString()
        )

        // The JPG variant is always present. A fileSize of zero or less is stored as an unknown
        // size (null).
        val jpgVariant = SourceVariant(
            format = ImageFormat2.JPG,
            kind = ImageFormat.JPEG,
            mimeType = "image/jpeg",
            sizeBytes = fileSize.takeIf { it > 0L },
            contentRef = SourceContentRef(getUrl())
        )

        // A RAW variant built from the uploaded stacked file. A .zip name gives ASTRO_MOSAIC_ZIP
        // with application/zip, anything else FITS. The size is kept only when positive, and an
        // MD5 checksum only when the value is not blank.
        val stackedFitsInfo = uploadInfo.takeIf { isStackedFitsUpload(it) }
        val rawVariant = stackedFitsInfo?.let { info ->
            val isZip = info.stackedFitsName.endsWith(".zip", ignoreCase = true)
            SourceVariant(
                format = ImageFormat2.RAW,
                kind = if (isZip) ImageFormat.ASTRO_MOSAIC_ZIP else ImageFormat.FITS,
                mimeType = if (isZip) "application/zip" else "application/x-fits",
                sizeBytes = info.stackedFitsSize.takeIf { it > 0 }?.toLong(),
                contentRef = SourceContentRef(getFitsUrl()),
                checksum = info.stackedFitsMd5.takeUnless { it.isBlank() }?.let {
                    ContentChecksum("MD5", it)
                }
            )
        }

        // Every extra is a string, blank when missing. Exposure uses the multi-stack details for
        // mega stacks and the single-stack details otherwise. Example: shotsStacked 10 with exp
        // "1/2" gives 5.0, stored as "5.0".
        return SourceAsset(
            identity,
            isAstro,
            CacheState.AVAILABLE,
            buildMap<ImageFormat2, SourceVariant> {
                put(ImageFormat2.JPG, jpgVariant)
                if (rawVariant != null) put(ImageFormat2.RAW, rawVariant)
            },
            getThumbnailUrl(),
            mapOf(
                "target" to (getDetailTargetName() ?: ""),
                "modeIcon" to
                    if (isAstro) AstroSubTypeAnn.Companion.getIconRes(astroSubType).toString()
                    else type.iconRes.toString(),
                "mosaic" to isMosaicV2().toString(),
                "device" to App.getContext().getString(
                    DeviceType.Companion.getType(deviceInfo?.deviceId
                        ?: App.getDeviceState().deviceId.value).nameResId),
                "totalExposureSeconds" to (
                    if (isMegaStack())
                        exposureForMegaStack(
                            astroMultiImageDetails?.totalExp,
                            astroMultiImageDetails?.shotsStacked,
                            astroMultiImageDetails?.params?.exp
                        )
                    else exposureForStack(
                        astroImageDetails?.shotsStacked,
                        astroImageDetails?.params?.exp
                    )
                    )?.toString().orEmpty(),
                "filter" to (
                    if (isMegaStack()) astroMultiImageDetails?.params?.filter
                    else astroImageDetails?.params?.filter
                    ).orEmpty()
            )
        )
    }

    /** 云端资源：原图作 JPG 变体，destBucketUrl 可解析时加 RAW 变体 */
    private fun buildCloudEntry(item: PhotoGalleryItem): SourceAsset? {
        // Tries originalUrl (passing destBucketPngUrl as well), then destBucketPngUrl alone. If
        // neither resolves, the item is skipped.
        val resolver = CloudOriginalResolver.INSTANCE
        val compressed = resolver.resolveOriginal(item.originalUrl, null, item.destBucketPngUrl, null)
            ?: resolver.resolveOriginal(item.destBucketPngUrl, null, null, null)
            ?: return null
        // Falls back from id to photoId, then to the hashCode of the first non-null URL, so items
        // without either id still get a key.
        val taskId = item.id ?: item.photoId
            ?: (item.destBucketPngUrl ?: item.destBucketUrl ?: item.originalUrl ?: "").hashCode()
        // Every cloud asset has owner "cloud". createTimestamp falls back to "1" when it is
        // missing.
        val identity = SourceKey(
            ImageSource.CLOUD,
            "cloud",
            "task-$taskId",
            item.photoId?.toString(),
            item.createTimestamp?.toString() ?: "1"
        )
        // A RAW variant is added only when destBucketUrl resolves as a FITS original.
        val raw = resolver.fitsOriginal(item.destBucketUrl)
        val compressedRef = item.imageExtensionInfo
        // Preview is the first non-blank of the prev and original URLs, then the PNG URL, then the
        // resolved compressed URL.
        val preview = resolver.firstNonBlank(item.destBucketPrevUrl, item.originalUrl)
            ?: item.destBucketPngUrl ?: compressed.url
        // Cloud assets are always flagged astronomy, and neither variant carries a size.
        return SourceAsset(
            identity,
            true,
            CacheState.AVAILABLE,
            buildMap<ImageFormat2, SourceVariant> {
                put(ImageFormat2.JPG, SourceVariant(
                    format = ImageFormat2.JPG,
                    kind = compressed.kind,
                    mimeType = compressed.mime,
                    sizeBytes = null,
                    contentRef = SourceContentRef(compressed.url)
                ))
                if (raw != null) {
                    val rawEntry = SourceVariant(
                        format = ImageFormat2.RAW,
                        kind = raw.kind,
                        mimeType = raw.mime,
                        sizeBytes = null,
                        contentRef = SourceContentRef(raw.url)
                    )
                    put(ImageFormat2.RAW, rawEntry)
                }
            },
            resolver.thumbnailUrl(preview),
            buildExtensionParams(compressedRef),
            preview
        )
    }

    /** 云端图片的附加参数 */
    fun buildExtensionParams(e: ImageExtensionInfo?): Map<String, String> {
        // st becomes null for an unknown type, for All and for a missing mediaType, which leaves
        // modeIcon blank.
        val st = e?.mediaType?.let { MediaType.Companion.getType(it) }
            .takeIf { it != null && it != MediaType.Unknown && it != MediaType.All }
        return mapOf(
            "target"           to (e?.target         ?: ""),
            "modeIcon"         to (st?.iconRes?.toString() ?: ""),
            "device"           to (e?.deviceId?.toInt()?.let { deviceId ->
                App.getContext().getString(DeviceType.Companion.getType(deviceId).nameResId)
            } ?: ""),
            "totalExposureSeconds" to (exposureForExtension(
                e?.astroSubType, e?.totalExp, e?.shotsStacked, e?.exp)?.toString() ?: ""),
            "filter"           to (e?.filter         ?: "")
        )
    }

    fun buildRawFileInfo(srcDir: String, fileName: String,
                         cameraIp: String): SourceVariant {
        val compressed = fileName.endsWith(".zip", ignoreCase = true)
        return SourceVariant(
            format = ImageFormat2.RAW,
            kind = if (compressed) ImageFormat.ASTRO_MOSAIC_ZIP
                else ImageFormat.FITS,
            mimeType = if (compressed) "application/zip"
                else "application/x-fits",
            sizeBytes = null,
            contentRef = SourceContentRef("http://" + cameraIp + srcDir.trimEnd('/') + "/" + fileName)
        )
    }

    /**
     * 为列表中的天文图回填 RAW 变体。
     *
     *  - 目录已在 dirIndexCache 中的直接取缓存
     *  - 第一批最多等 5 秒同步探测（信号量 4）
     *  - 其余交给后台任务，结果经 residualFlow 推送
     */
    private suspend fun backfillRawVariants(
        items: List<MediaItemInfo>,
        album: List<SourceAsset>,
        sessionToken: String
    ): Map<String, SourceVariant> {
        // Only items that survived buildDwarfEntry, matched by filePath, are considered.
        val index = album.associateBy { it.identity.id }

        val candidateRefs = items.filter {
            index.containsKey(it.filePath)
        }
        if (candidateRefs.isEmpty()) return emptyMap()

        // This device's view of the cache, with misses turned into null so mergeRawBackfillLists
        // drops those items without adding hits.
        val cached = dirIndexCache.entries
            .filter { it.key.ownerKey == sessionToken }
            .associate { (key, info) -> key.directory to (if (info !== missSentinel) info else null) }

        // The host is read once and used for both the inline and the background probes.
        val host = IpConfigManager.getInstance().ipAddress
        val commList = mergeRawBackfillLists(candidateRefs, cached)

        // This early return also skips startBackfillJob, so any job already running is left alone.
        if (commList.firstBatch.isEmpty() && commList.remainderBatch.isEmpty() && commList.cachedHits.isEmpty()) {
            return emptyMap()
        }

        val start = System.currentTimeMillis()
        // A new semaphore for each call, separate from the background job's, so up to four inline
        // probes and four background probes may hold permits at once.
        val sem = Semaphore(4)
        // Coroutines running at the same time add to this list, hence the synchronized wrapper.
        val hits = Collections.synchronizedList(ArrayList<Pair<String, SourceVariant>>())

        if (commList.firstBatch.isNotEmpty()) {
            // On timeout the unfinished probes are cancelled. Hits already added are kept, and
            // directories cut off before their cache write stay uncached.
            withTimeoutOrNull(5000L) {
                commList.firstBatch.map { item ->
                    async {
                        fetchRawFileEntry(item.getEffectiveSrcDir() ?: "", sem, sessionToken, host)
                            ?.let { hits.add(item.filePath to it) }
                    }
                }.awaitAll()
            }
        }

        // Runs even after a timeout. First-batch items cut off by the timeout are not handed over,
        // so they wait for the next load.
        startBackfillJob(commList.remainderBatch, sessionToken, host)

        val fresh = hits.toMap()
        // Fresh hits override cached ones that share a filePath key.
        val result = commList.cachedHits.toMap() + fresh
        // timedOut is inferred from elapsed time of at least 5000 ms, not from the null result of
        // withTimeoutOrNull. candidates counts only the first batch.
        VaLogger.imageInfoKey(
            "dirIndex RAW backfill: candidates=${commList.firstBatch.size}, " +
                "hits=${fresh.size}, timedOut=${System.currentTimeMillis() - start >= 5000L}, " +
                "elapsedMs=${System.currentTimeMillis() - start}, " +
                "cachedIn=${commList.cachedHits.size}, residual=${commList.remainderBatch.size}"
        )
        return result
    }

    fun logRawVariantStats(
        items: List<MediaItemInfo>,
        album: List<SourceAsset>
    ) {
        // Keeps assets whose matching item is an astronomy item that is not loading. Each asset
        // searches items linearly.
        val stats = album.filter {
            items.firstOrNull { pid -> pid.filePath == it.identity.id }
                ?.type == MediaType.Astronomy && items.firstOrNull {
                        pid -> pid.filePath == it.identity.id
                }?.isLoading() != true
        }
        if (stats.isEmpty()) return
        // Example: 3 astro assets, 2 of them with RAW, log total=3, withRaw=2, missing=1.
        val rawCount = stats.count { i -> i.variants.containsKey(ImageFormat2.RAW) }
        VaLogger.imageInfoKey(
            "DWARF astro RAW variants: total=${stats.size}, " +
                "withRaw=$rawCount, missing=${stats.size - rawCount}"
        )
    }

    /** 从目录页 HTML 中找出第一个 stacked-16_*.fits / .zip 文件名 */
    fun extractRawFilename(html: String): String? {
        // Only "&amp;" is unescaped. The prefix must match case-sensitively, while the extension
        // does not. The first match in page order wins. Example: href="stacked-16_A.FITS" returns
        // "stacked-16_A.FITS".
        for (m in Regex("href=\"([^\"]+)\"").findAll(html).map { it.groupValues[1].replace("&amp;", "&") })
            if (m.startsWith("stacked-16_") &&
                (m.endsWith(".fits", ignoreCase = true) || m.endsWith(".zip", ignoreCase = true)))
                return m
        // Null when no href matches, including when the page has no href at all.
        return null
    }

    /**
     * 在后台探测剩余目录；同一设备已有任务在跑时不重复启动，设备变化时取消旧任务。
     */
    fun startBackfillJob(
        items: List<MediaItemInfo>,
        sessionToken: String,
        cameraIp: String
    ) {
        // An empty remainder returns before taking the lock, leaving any existing job running.
        if (items.isEmpty()) return
        synchronized(lock) {
            if (sessionToken != DeviceIdResolver.INSTANCE.deviceId) return
            // A running job for the same device is kept, and the new items are dropped rather than
            // queued.
            if (currentJob?.isActive == true &&
                activeBackfillKey == sessionToken) {
                return
            }
            // Otherwise the old job, whether for another device or already finished, is cancelled
            // and replaced under the same lock.
            currentJob?.cancel()
            activeBackfillKey = sessionToken
            // The job publishes one batch after every probe has finished, not one per hit.
            // Cancelling it cancels the probes before the drain runs.
            currentJob = scope.launch {
                val sem = Semaphore(4)
                val hits = Collections.synchronizedList(ArrayList<Pair<String, SourceVariant>>())
                items.map { item ->
                    async {
                        fetchRawFileEntry(item.getEffectiveSrcDir() ?: "", sem, sessionToken, cameraIp)
                            ?.let { hits.add(item.filePath to it) }
                    }
                }.awaitAll()
                // drainResidualBatch checks the device id again, so hits for a device switched
                // away from are dropped.
                drainResidualBatch(hits, sessionToken)
            }
        }
    }

    fun requireSourceMatch(sessionToken: String) {
        // A null device id never equals the token, so a disconnect also throws DEVICE_CHANGED.
        if (sessionToken != DeviceIdResolver.INSTANCE.deviceId)
            throw GatewayException(GatewayError(
                ShareErrorCode.DEVICE_CHANGED, GatewayStage.LIST, false))
    }

    /** 把 URL 的 host 换成当前设备地址 */
    fun rewriteUrlHost(url: String): String {
        val actual = IpConfigManager.getInstance().ipAddress
        // The URL is returned unchanged when the current address is not a valid IPv4 address.
        if (!NetworkInfoHelper.isValidIpv4(actual))
            return url
        val schemeEnd = url.indexOf("//")
        // The http prefix check also admits https.
        if (schemeEnd < 0 || !url.startsWith("http")) return url
        val pathStart = url.indexOf('/', schemeEnd + 2)
        if (pathStart <= 0) return url
        return url.substring(0, schemeEnd + 2) + actual + url.substring(pathStart)
    }
    /** Exposure time in seconds from its text, e.g. "30" or "1/100"; null when unreadable. */
    private fun exposureSeconds(exp: String?): Double? {
        // Only one trailing "s" is removed. Example: "1/100s" becomes "1/100" and gives 0.01.
        val text = exp?.trim()?.removeSuffix("s") ?: return null
        val parts = text.split('/')
        // Exactly two parts means a fraction. Three parts fall to the plain parse below, which
        // gives null.
        if (parts.size == 2) {
            val num = parts[0].toDoubleOrNull() ?: return null
            // A zero denominator gives null instead of an infinite value. Example: "1/0" gives
            // null.
            val den = parts[1].toDoubleOrNull()?.takeIf { it != 0.0 } ?: return null
            return num / den
        }
        return text.toDoubleOrNull()
    }

    /** Total exposure of a stack: frames stacked times the exposure of one frame. */
    private fun exposureForStack(shotsStacked: Int?, exp: String?): Double? {
        // A missing frame count gives null even when exp is readable. Example: 20 frames at "30"
        // give 600.0.
        val single = exposureSeconds(exp) ?: return null
        return shotsStacked?.let { it * single }
    }

    /** A mega stack reports its total; without one it is worked out like a stack. */
    private fun exposureForMegaStack(totalExp: Double?, shotsStacked: Int?, exp: String?): Double? =
        totalExp ?: exposureForStack(shotsStacked, exp)

    /** Cloud items: the reported total, else frames times exposure for astronomy items. */
    private fun exposureForExtension(astroSubType: Int?, totalExp: Double?, shotsStacked: Int?, exp: String?): Double? =
        totalExp ?: astroSubType?.let { exposureForStack(shotsStacked, exp) }
}
