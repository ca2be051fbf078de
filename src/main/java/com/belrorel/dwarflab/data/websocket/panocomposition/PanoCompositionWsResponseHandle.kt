/*
 * Turns panorama-framing websocket notifications into LiveData and sends the framing commands.
 * Framing-state, thumbnail and rect notifications each feed their own MediatorLiveData, and the
 * thumbnail's WebP bytes are decoded on the io dispatcher first. A fourth MediatorLiveData listens
 * to those three and to the tele camera info, and rebuilds a PreviewInfo from their latest values
 * by scaling the device's normalized rects into a grid sized by the row and column limits. Every
 * LiveData write here happens directly when on the main looper, or is posted through mainHandler
 * otherwise. The suspend methods wrap the start, stop, update, reset and grid requests, most of
 * them with timeouts.
 */
package com.belrorel.dwarflab.data.websocket.panocomposition

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.wsPanoramaResetFraming
import com.belrorel.dwarflab.data.bean.ws.request.wsPanoramaStartFraming
import com.belrorel.dwarflab.data.bean.ws.request.wsPanoramaStartGrid
import com.belrorel.dwarflab.data.bean.ws.request.wsPanoramaStopFraming
import com.belrorel.dwarflab.data.bean.ws.request.wsPanoramaUpdateFraming
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.launchBlock
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import kotlin.math.roundToInt
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.getParam
import unnamed.AppLog
class PanoCompositionWsResponseHandle : WsResponseHandle() {
    /**
     * The notification keys passed to getResponseLiveData below are members of this listed type.
     */
    override val responses get() = listOf(PanoCompositionWsResponse::class)

    companion object {
        private const val TAG = "PanoCompositionWsResponseHandle"

        // True when any limit edge lies inside the unit square, e.g. limits 0,0,1,1 give false but
        // a left limit of 0.2 gives true; a null update counts as unlimited.
        fun isRectLimited(rectUpdate: NotifyProto.PanoFramingRectUpdateNotify?): Boolean {
            if (rectUpdate == null) return false
            return rectUpdate.normLimitXLeft > 0.0
                    || rectUpdate.normLimitYTop > 0.0
                    || rectUpdate.normLimitXRight < 1.0
                    || rectUpdate.normLimitYBottom < 1.0
        }
    }

    /**
     * Starts from null, then follows NotifyPanoFramingState events. Writes only when the boolean
     * actually changes.
     */
    private val _framingStateData =
        mediatorLiveDataForever<Boolean?> {
            // 订阅前先清空旧值
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (value != null) {
                    value = null
                }
            } else {
                mainHandler.post(ClearFramingStateTask(this, null))
            }
            val liveData = this@PanoCompositionWsResponseHandle.getResponseLiveData(
                PanoCompositionWsResponse.NotifyPanoFramingState
            )
            addSource(liveData) { event: NotifyProto.PanoFramingStateNotify ->
                AppLog.info(TAG, "NotifyPanoFramingState $event")
                // Only state 1 maps to true; 0 or any other number maps to false.
                val state = event.state == 1
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (value != state) {
                        value = state
                    }
                } else {
                    mainHandler.post(FramingStateTask(this, state))
                }
            }
        }
    /**
     * Starts from null, then holds the most recently decoded thumbnail. A frame that fails to
     * decode leaves the previous bitmap in place.
     */
    private val _thumbnailData =
        mediatorLiveDataForever<Bitmap?> {
            // 订阅前先清空旧值
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (value != null) {
                    value = null
                }
            } else {
                mainHandler.post(ClearThumbnailTask(this, null))
            }
            val liveData = this@PanoCompositionWsResponseHandle.getResponseLiveData(
                PanoCompositionWsResponse.NotifyPanoFramingThumbnailUpdate
            )
            addSource(liveData) { event: NotifyProto.PanoFramingThumbnailUpdateNotify ->
                launchBlock {
                    // 在后台线程解码缩略图
                    withContext(AppDispatchers.ioDispatcher) {
                        // Decoding runs inside withContext(ioDispatcher), so large WebP payloads
                        // are not decoded on the calling thread.
                        val bitmapByteArray = event.webpData.toByteArray()
                        val bitmap =
                            BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.size) ?: run {
                                AppLog.warn(TAG, "NotifyPanoFramingThumbnailUpdate decode null, size:${bitmapByteArray.size}, keep last frame")
                                // Returning from withContext skips the write, so the last good
                                // frame stays visible.
                                return@withContext
                            }
                        AppLog.info(TAG, "NotifyPanoFramingThumbnailUpdate: bitmapByteArray size :${bitmapByteArray.size} " +
                                    "bitmap:${bitmap.width}*${bitmap.height}")
                        // This check runs on the thread withContext is using. When that is not the
                        // main looper, the bitmap goes through SetThumbnailTask.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (this@mediatorLiveDataForever.value != bitmap) {
                                this@mediatorLiveDataForever.value = bitmap
                            }
                        } else {
                            mainHandler.post(SetThumbnailTask(this@mediatorLiveDataForever, bitmap))
                        }
                    }
                }
            }
        }
    /**
     * Starts from null, then mirrors NotifyPanoFramingRectUpdate events as they arrive, without
     * copying them.
     */
    private val _rectData =
        mediatorLiveDataForever<NotifyProto.PanoFramingRectUpdateNotify?> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (value != null) {
                    value = null
                }
            } else {
                mainHandler.post(ClearRectTask(this, null))
            }
            val liveData = this@PanoCompositionWsResponseHandle.getResponseLiveData(
                PanoCompositionWsResponse.NotifyPanoFramingRectUpdate
            )
            addSource(liveData) { event: NotifyProto.PanoFramingRectUpdateNotify? ->
                if (value != event) {
                    AppLog.info(TAG, "NotifyPanoFramingRectUpdate: $event")
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // The store compares by identity, so an equal but new event object is still
                    // published and observers fire again.
                    if (value !== event) {
                        value = event
                    }
                } else {
                    mainHandler.post(SetRectUpdateTask(this, event))
                }
            }
        }
    /**
     * Combines thumbnail, rect, framing state and tele camera info into one PreviewInfo. The block
     * reads _thumbnailData, _rectData and _framingStateData, which are declared above it; moving
     * it above them could expose uninitialised fields if the block runs during construction.
     */
    private val _previewInfoData =
        mediatorLiveDataForever<PreviewInfo?> {
            // 订阅前先清空旧值
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (value != null) {
                    value = null
                }
            } else {
                mainHandler.post(ClearPreviewTask(this, null))
            }

            // Each parameter defaults to its source's current value, so a source callback passes
            // only the value that changed, e.g. a rect event supplies rectUpdate while bitmap is
            // read from _thumbnailData.value.
            fun update(
                bitmap: Bitmap? = _thumbnailData.value,
                rectUpdate: NotifyProto.PanoFramingRectUpdateNotify? = _rectData.value,
                cameraInfo: CameraInfo? = DeviceWsResponseHandle.instance.teleCameraInfo.value as CameraInfo?,
                framingState: Boolean? = framingStateData.value,
            ) {
                // Grid limits are re-read on every update rather than cached.
                val params = panoGridParams()
                // A labelled single-pass loop, so break@previewInfo jumps past the rest of the
                // block.
                previewInfo@ do {
                    // Any missing input, an empty bitmap, or framing explicitly false clears the
                    // preview. A null framing state does not block the build.
                    if (bitmap == null ||
                        bitmap.width == 0 ||
                        bitmap.height == 0 ||
                        rectUpdate == null ||
                        params == null ||
                        cameraInfo == null ||
                        framingState == false
                    ) {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (value != null) {
                                value = null
                            }
                        } else {
                            mainHandler.post {
                                if (value != null) {
                                    value = null
                                }
                            }
                        }
                        break@previewInfo
                    }
                    val rawRowParam = params.first as GeneralIntParam
                    val rawColumnParam = params.second as GeneralIntParam

                    // When a limit is absent, rows fall back to 3..30 and columns to 3..60.
                    val minRow = rawRowParam.minValue?.toFloat() ?: 3F
                    val maxRow = rawRowParam.maxValue?.toFloat() ?: 30F
                    val minColumn = rawColumnParam.minValue?.toFloat() ?: 3F
                    val maxColumn = rawColumnParam.maxValue?.toFloat() ?: 60F
                    // The sizes below come from the resolved camera info, which shadows the
                    // parameter of the same name.
                    val cameraInfo = DeviceWsResponseHandle.instance.resolvePanoramaCameraInfo(cameraInfo)!!
                    // The full canvas is one field of view per row or column at the maximum grid,
                    // e.g. fvWidth 2 × 60 columns gives totalWidth 120.
                    val totalWidth = (cameraInfo.fvWidth * maxColumn).toFloat()
                    val totalHeight = (cameraInfo.fvHeight * maxRow).toFloat()
                    // totalRect is anchored at 0,0. The 0F and 1F factors mark it as the unit
                    // square scaled up.
                    val totalRect = RectF(
                        /* left = */ 0F * totalWidth,
                        /* top = */ 0F * totalHeight,
                        /* right = */ 1F * totalWidth,
                        /* bottom = */ 1F * totalHeight
                    )
                    // Scales the normalized corners into canvas units and clamps each edge into
                    // totalRect, e.g. normXTl 0.25 × 120 gives left 30, and normXBr 1.2 × 120
                    // gives 144, which is clamped to 120.
                    val bitmapRect = RectF(
                        /* left = */
                        clamp(
                            rectUpdate.normXTl.toFloat() * totalWidth,
                            totalRect.left,
                            totalRect.right
                        ),
                        /* top = */
                        clamp(
                            rectUpdate.normYTl.toFloat() * totalHeight,
                            totalRect.top,
                            totalRect.bottom
                        ),
                        /* right = */
                        clamp(
                            rectUpdate.normXBr.toFloat() * totalWidth,
                            totalRect.left,
                            totalRect.right
                        ),
                        /* bottom = */
                        clamp(
                            rectUpdate.normYBr.toFloat() * totalHeight,
                            totalRect.top,
                            totalRect.bottom
                        )
                    )
                    // Applies the same scaling and clamping to the device's limit edges.
                    val limitRect = RectF(
                        /* left = */
                        clamp(
                            rectUpdate.normLimitXLeft.toFloat() * totalWidth,
                            totalRect.left,
                            totalRect.right
                        ),
                        /* top = */
                        clamp(
                            rectUpdate.normLimitYTop.toFloat() * totalHeight,
                            totalRect.top,
                            totalRect.bottom
                        ),
                        /* right = */
                        clamp(
                            rectUpdate.normLimitXRight.toFloat() * totalWidth,
                            totalRect.left,
                            totalRect.right
                        ),
                        /* bottom = */
                        clamp(
                            rectUpdate.normLimitYBottom.toFloat() * totalHeight,
                            totalRect.top,
                            totalRect.bottom
                        )
                    )

                    // The width and height fractions are always fixed to the 0..1 range here.
                    val previewInfo =
                        PreviewInfo(
                            bitmap = bitmap,
                            bitmapRect = bitmapRect,
                            totalRect = totalRect,
                            limitRect = limitRect,
                            minRow = minRow,
                            maxRow = maxRow,
                            minColumn = minColumn,
                            maxColumn = maxColumn,
                            minWidthFloat = 0f,
                            maxWidthFloat = 1f,
                            minHeightFloat = 0f,
                            maxHeightFloat = 1f
                        )
                    // Because the canvas is built from maxRow and maxColumn, these equal one field
                    // of view in height and width.
                    val rowHeight = previewInfo.rowHeight
                    val columnWidth = previewInfo.columnWidth
                    // Snapping mutates previewInfo.bitmapRect in place, since rectF is that same
                    // RectF. Example: columnWidth 2, rowHeight 3, a 9×10 rect centred at (50,40)
                    // becomes 10×9, spanning 45..55 and 35.5..44.5.
                    if (columnWidth != 0f && rowHeight != 0f) {
                        // 以中心为基准，将 bitmapRect 调整为整数个行列的大小
                        val rectF = previewInfo.bitmapRect
                        // This holds the rounded count of rows, taken from height divided by
                        // rowHeight.
                        val widthItemCount = (rectF.height() / rowHeight).roundToInt()
                        val adjustedWidth = columnWidth * (rectF.width() / columnWidth).roundToInt()
                        val adjustedHeight = rowHeight * widthItemCount
                        val centerX = rectF.centerX()
                        val centerY = rectF.centerY()
                        rectF.left = centerX - adjustedWidth / 2
                        rectF.top = centerY - adjustedHeight / 2
                        rectF.right = centerX + adjustedWidth / 2
                        rectF.bottom = centerY + adjustedHeight / 2
                    }
                    AppLog.info(TAG, "_previewInfoData update: $previewInfo")
                    // Every update builds a new PreviewInfo, so the identity check only skips
                    // storing the very same object again.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (value !== previewInfo) {
                            value = previewInfo
                        }
                    } else {
                        // The posted runnable repeats the identity check when it runs, because
                        // another update may have stored this object first.
                        mainHandler.post(
                            object : Runnable {
                                override fun run() {
                                    if (this@mediatorLiveDataForever.value === previewInfo) {
                                        return
                                    }
                                    this@mediatorLiveDataForever.value = previewInfo
                                }
                            }
                        )
                    }
                } while (false)
            }

            // Each source passes only its own new value; the other inputs come from the defaults
            // of update.
            addSource(_thumbnailData) { bitmap -> update(bitmap = bitmap) }
            addSource(_rectData) { rectUpdate -> update(rectUpdate = rectUpdate) }
            addSource(framingStateData) { framingState -> update(framingState = framingState) }
            // removeCameraInfoSource detaches this source. Later updates still read
            // teleCameraInfo's current value through the default.
            addSource(DeviceWsResponseHandle.instance.teleCameraInfo) { cameraInfo -> update(cameraInfo = cameraInfo as CameraInfo?) }
        }

    /**
     * 全景构图模式
     *
     * @see startFraming
     * @see stopFraming
     */
    val framingStateData: LiveData<Boolean?>
        get() = _framingStateData.asLiveData()

    /**
     * These three are typed as MediatorLiveData, so holders can set values or change sources,
     * unlike framingStateData.
     */
    val thumbnailLiveData: MediatorLiveData<Bitmap?> = _thumbnailData

    val rectLiveData: MediatorLiveData<NotifyProto.PanoFramingRectUpdateNotify?> = _rectData

    val previewLiveData: MediatorLiveData<PreviewInfo?> = _previewInfoData

    /**
     * Returns the PANO_ROW limit as first and PANO_COL as second. Returns null if either one is
     * missing or is not a GeneralIntParam.
     */
    fun panoGridParams(): Pair<GeneralIntParam, GeneralIntParam>? {
        val params = getParam(
            CameraType.General,
            ParamType.PANO_ROW,
            ShootingTech.UNKNOWN
        ) as? GeneralIntParam
        val colParams = getParam(
            CameraType.General,
            ParamType.PANO_COL,
            ShootingTech.UNKNOWN
        ) as? GeneralIntParam
        if (params == null || colParams == null) return null
        return Pair(params, colParams)
    }

    /**
     * Caps value at maxValue first, then raises it to minValue, so minValue wins if the bounds
     * cross. For example, clamp(150, 0, 120) gives 120 and clamp(-5, 0, 120) gives 0.
     */
    fun clamp(value: Float, minValue: Float, maxValue: Float): Float {
        val min = minOf(value, maxValue)
        return maxOf(min, minValue)
    }

    /**
     * Returns null after 8 seconds without a reply. When the device reports a composition already
     * running, a stop is sent, but the original is-running result is still returned so the caller
     * sees that code.
     */
    suspend fun startFraming(): BaseProto.ComResponse? {
        val result =
            withTimeoutOrNull(8_000) {
                wsPanoramaStartFraming()
            }
        AppLog.info(TAG, "startFraming startResult: $result")
        if (result?.code == WsRespCode.CODE_PANORAMA_COMPOSE_IS_RUNNING.code) {
            val stopResult =
                withTimeoutOrNull(8_000) {
                    wsPanoramaStopFraming()
                }
            AppLog.info(TAG, "startFraming stopResult: $stopResult")
        }
        return result
    }

    /**
     * Runs without a timeout, and clears the LiveData whatever the stop result.
     */
    suspend fun stopFraming() {
        val result = wsPanoramaStopFraming()
        AppLog.info(TAG, "stopFraming stopResult: $result")
        clearLiveData()
    }

    /**
     * Nulls thumbnail, rect and framing state independently. The preview empties through its
     * sources once update sees a null bitmap or rect.
     */
    fun clearLiveData() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (_thumbnailData.value != null) {
                _thumbnailData.value = null
            }
        } else {
            mainHandler.post(ResetThumbnailTask(_thumbnailData, null))
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (_rectData.value != null) {
                _rectData.value = null
            }
        } else {
            mainHandler.post(ResetRectTask(_rectData, null))
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (_framingStateData.value != null) {
                _framingStateData.value = null
            }
        } else {
            mainHandler.post(ResetFramingStateTask(_framingStateData, null))
        }
    }

    /**
     * 将 [rect] 的四边坐标通过 wsPanoramaUpdateFraming 下发，rect 为 null 时不发送
     *
     * @param rect 拍摄窗口区域
     */
    suspend fun updateFramingRect(rect: RectF?): BaseProto.ComResponse? {
        // A null rect sends nothing and returns null. Edges are sent exactly as given, in the
        // caller's units, with no timeout.
        val result =
            rect?.let {
                wsPanoramaUpdateFraming(
                    startX = it.left.toDouble(),
                    startY = it.top.toDouble(),
                    endX = it.right.toDouble(),
                    endY = it.bottom.toDouble(),
                )
            }
        AppLog.info(TAG, "updatePanoramaUpdateFraming rect: $rect result:$result")
        return result
    }

    /**
     * Returns null if no reply arrives within 8 seconds.
     */
    suspend fun resetFraming(): BaseProto.ComResponse? {
        val result =
            withTimeoutOrNull(8_000) {
                wsPanoramaResetFraming()
            }
        AppLog.info(TAG, "panoramaResetFraming result:$result")
        return result
    }

    /**
     * Allows 15 seconds, longer than the other requests, before giving up with null.
     */
    suspend fun startGrid(): BaseProto.ComResponse? {
        val result =
            withTimeoutOrNull(15_000) {
                wsPanoramaStartGrid()
            }
        AppLog.info(TAG, "panoramaStartGrid result:$result")
        return result
    }

    /**
     * Stops teleCameraInfo changes from triggering a preview rebuild.
     */
    fun removeCameraInfoSource() {
        previewLiveData.removeSource(DeviceWsResponseHandle.instance.teleCameraInfo)
    }

    /**
     * The three RectF fields are mutable objects shared with whoever holds this instance.
     * Data-class equality compares their coordinates along with every other field.
     */
    data class PreviewInfo
    constructor(
        var bitmap: Bitmap,
        val bitmapRect: RectF,
        /**
         * 全景拍摄构图时画面的完整大小
         */
        val totalRect: RectF,
        /**
         * 拍摄框约束
         */
        val limitRect: RectF,
        /**
         * 满足拍摄需要的最少行数
         */
        val minRow: Float,
        /**
         * 全景拍摄时的最大拍摄范围的《行》
         */
        val maxRow: Float,
        /**
         * 满足拍摄需要的最少列数
         */
        val minColumn: Float,
        /**
         * 全景拍摄时的最大拍摄范围的《列》
         */
        val maxColumn: Float,
        val minWidthFloat: Float,
        val maxWidthFloat: Float,
        val minHeightFloat: Float,
        val maxHeightFloat: Float,
    ) {
        /**
         * 全景拍摄构图时，每一行的框高
         */
        val rowHeight: Float
            get() = if (maxRow == 0f) 0f else totalRect.height() / maxRow

        /**
         * 全景拍摄构图时，每一列的框宽
         */
        val columnWidth: Float
            get() = if (maxColumn == 0f) 0f else totalRect.width() / maxColumn

        // Compares only canvas size and row and column limits, ignoring bitmap, bitmapRect and
        // limitRect. A null other gives false.
        fun sameGrid(other: PreviewInfo?): Boolean {
            if (other == null) {
                return false
            }
            return totalRect == other.totalRect &&
                    minRow == other.minRow &&
                    maxRow == other.maxRow &&
                    minColumn == other.minColumn &&
                    maxColumn == other.maxColumn
        }

        /**
         * 按 lastPreviewInfo 中 limitRect 在 totalRect 内的比例，换算出当前 totalRect 下的 limitRect
         */
        fun updateLimitRect(lastPreviewInfo: PreviewInfo) {
            // Example: a last canvas width of 100 with limit left at 20 gives 0.2, which becomes
            // left 40 on a canvas 200 wide. A zero-width or zero-height lastTotalRect divides by
            // zero, giving NaN or infinite edges.
            val lastLimitRect = lastPreviewInfo.limitRect
            val lastTotalRect = lastPreviewInfo.totalRect
            val lastLimitLeftFloat = (lastLimitRect.left - lastTotalRect.left) / lastTotalRect.width()
            val lastLimitTopFloat = (lastLimitRect.top - lastTotalRect.top) / lastTotalRect.height()
            val lastLimitRightFloat =
                (lastLimitRect.right - lastTotalRect.left) / lastTotalRect.width()
            val lastLimitBottomFloat =
                (lastLimitRect.bottom - lastTotalRect.top) / lastTotalRect.height()

            // Writes into this instance's own limitRect, so anything sharing that RectF sees the
            // new edges.
            limitRect.left = totalRect.left + totalRect.width() * lastLimitLeftFloat
            limitRect.top = totalRect.top + totalRect.height() * lastLimitTopFloat
            limitRect.right = totalRect.left + totalRect.width() * lastLimitRightFloat
            limitRect.bottom = totalRect.top + totalRect.height() * lastLimitBottomFloat
        }
    }
}
