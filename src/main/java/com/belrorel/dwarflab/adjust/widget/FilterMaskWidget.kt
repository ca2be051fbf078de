/*
 * Shows a photo with a filtered copy blended in through a painted mask, and rebuilds that
 * composite off the main thread. A filter request goes through FilterImageRunnable to
 * doFilterImage, which runs RSImageProcessor on original_image, stores the result in filter_image
 * and tells the listeners. Each state change then calls asyncInvalidate, which cancels pending
 * redraws and queues prepareOnDraw on a one-thread executor. prepareOnDraw rebuilds the mask from
 * the shared paths list, keeps the filtered pixels inside it, lays them over original_image and
 * copies the result into the back buffer that the view shows. setOriginalImage must run before any
 * redraw, because it creates the lateinit canvases and bitmaps that the redraw writes to.
 */
package com.belrorel.dwarflab.adjust.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent

import com.belrorel.dwarflab.adjust.listener.FilteredBitmapListener
import com.belrorel.dwarflab.adjust.model.Brush
import com.belrorel.dwarflab.adjust.model.FilterFun
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.adjust.utils.RSImageProcessor
import com.belrorel.dwarflab.adjust.utils.SerializablePath
import com.belrorel.dwarflab.adjust.view.TouchImageView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Pan and zoom come from TouchImageView, and the displayed bitmap is always mBackBufferBitmap,
 * which is overwritten in place by each redraw.
 */
open class FilterMaskWidget : TouchImageView {

    companion object {
        private const val TAG = "FilterMaskWidget"
    }

    /**
     * Notified from setNewFilteredBitmap on whatever thread calls it, before filter_image is
     * updated.
     */
    private val listeners = arrayListOf<FilteredBitmapListener>()
    var original_image: Bitmap? = null
    @JvmField
    var filter_image: Bitmap? = null

    /**
     * When true, prepareOnDraw draws only original_image (plus nothing else), so the mask and the
     * brush preview are both hidden.
     */
    var showOriginalImage = false
        set(value) {
            field = value
            asyncInvalidate()
        }

    /**
     * Read only while brushChanged is true, to size and colour the preview circle; it must be set
     * through setBrush before that happens.
     */
    open lateinit var brush: Brush

    private var mX = 0f
    private var mY = 0f
    open lateinit var mCanvas: Canvas
    /**
     * Mask layer: strokes are drawn here first, then combined with filter_image by SRC_IN unless
     * layer mask mode is on.
     */
    open lateinit var mBitmap: Bitmap
    open lateinit var mTmpCanvas: Canvas
    /**
     * Scratch composite of original_image, masked filter and brush preview, rebuilt on every
     * redraw.
     */
    open lateinit var mTmpBitmap: Bitmap
    open lateinit var mBackBufferCanvas: Canvas
    /**
     * Bitmap handed to setImageBitmap, so copying mTmpBitmap into it is what makes a redraw
     * visible.
     */
    open lateinit var mBackBufferBitmap: Bitmap

    private var mPath: SerializablePath? = null
    open var brushChanged = false
    /**
     * Opaque red, used for the default mask stroke added by fillMask and restored on mPaint after
     * each stroke pass.
     */
    val DEFAULT_COLOR = Color.parseColor("#ffff0000");
    private val TOUCH_TOLERANCE = 4f
    /**
     * A stroke whose colour equals this value acts as an eraser in prepareOnDraw rather than being
     * painted.
     */
    val ERASER_COLOR = Color.TRANSPARENT
    val DEFAULT_BG_COLOR = Color.BLACK
    /**
     * Shared between the UI thread and the redraw thread; every access below is wrapped in
     * synchronized(paths).
     */
    val paths = arrayListOf<FingerPath>()
    /**
     * Lets onTouchEvent drop the newest stroke when a gesture turns into zoom or drag; touchStart
     * resets it to false.
     */
    private var isPathAdded = false
    /**
     * Snapshot of the mask taken before the SRC_IN step, passed to onRedrawListener as its second
     * argument.
     */
    private var pathBitmap: Bitmap? = null
    private val hideHandler = Handler()
    /**
     * Latest time at which the brush preview may be hidden; extended by each brush change so that
     * only the last one ends the preview.
     */
    private var nextHideTime: Long = 0
    val centerStrokePreview = PointF(0f, 0f)
    var invertMatrix: Matrix  = Matrix()
    var strokePreviewRect: RectF = RectF()

    /**
     * When true, the mask is shown by itself: the SRC_IN step against filter_image is skipped.
     */
    var isLayerMaskMode = false
        set(value) {
            field = value
            asyncInvalidate()
        }

    open val mBitmapPaint: Paint = Paint(Paint.DITHER_FLAG)
    var mPaint: Paint = Paint()
    var strokePreviewPaint: Paint = Paint()

    /**
     * The cast requires the view to be created with an Activity context; any other Context throws
     * ClassCastException here.
     */
    init {
        val displaymetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displaymetrics)

        mPaint.apply {
            isAntiAlias = true
            isDither = true
            color = DEFAULT_COLOR
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = null
            alpha = 0xff
        }
        strokePreviewPaint.apply {
            isAntiAlias = true
            isDither = true
            color = DEFAULT_COLOR
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            alpha = 0xff
        }
    }

    //  Threads of service execution
    var executorFilterService =
        ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>()
        )

    /**
     * Both filter and redraw executors have exactly one thread and an unbounded queue, so tasks of
     * each kind run one at a time in submission order; these lists keep their futures so they can
     * be cancelled.
     */
    val mRunningFilterTaskList = arrayListOf<Future<*>>()
    /**
     * Guards the two future lists and executor queues during cancellation; the add calls after
     * cancelling run outside it.
     */
    val lock = Any()
    var executorRedrawService =
        ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>()
        )

    val mRunningRedrawTaskList = arrayListOf<Future<*>>()
    open val porterDstOut: PorterDuffXfermode =
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val porterSrcIn: PorterDuffXfermode =
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    open var refreshStartTime: Long = System.currentTimeMillis()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {

    }

    /**
     * The Rx hop runs setImageBitmap on the main thread and reads filter_image when it runs, so a
     * later call can replace the bitmap before it is shown.
     */
    fun setNewFilteredBitmap(bitmap: Bitmap?) {
        Log.e(TAG, "setNewFilteredBitmap: ")

        listeners.forEach { it.onFiltered(bitmap) }
        filter_image = bitmap
        Observable.just(1).observeOn(AndroidSchedulers.mainThread())
            .subscribe { setImageBitmap(filter_image) }
    }

    fun observeFilteredBitmap(filteredBitmapListener: FilteredBitmapListener) {
        listeners.add(filteredBitmapListener)
    }

    fun removeObserver(filteredBitmapListener: FilteredBitmapListener) {
        listeners.remove(filteredBitmapListener)
    }

    /**
     * filter_image starts equal to the original, so the first redraw shows no visible filter
     * effect inside the mask.
     */
    fun setOriginalImage(bitmap: Bitmap) {
        original_image = bitmap
        modifyBackgroundImage(bitmap)
        filter_image = bitmap
    }


    /**
     * Reallocates all three working bitmaps at the size of the given bitmap and adds one more
     * full-cover stroke through fillMask, so each call grows paths by one.
     */
    open fun modifyBackgroundImage(bitmap: Bitmap) {

        mBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        mCanvas = Canvas(mBitmap)

        mTmpBitmap =
            Bitmap.createBitmap(
                bitmap.width,
                bitmap.height,
                Bitmap.Config.ARGB_8888
            )
        mTmpCanvas = Canvas(mTmpBitmap)

        // The back buffer starts as a mutable copy of the image, so the view shows the picture
        // before the first redraw finishes.
        mBackBufferBitmap = bitmap.copy(mTmpBitmap.config, true)
        mBackBufferCanvas = Canvas(mBackBufferBitmap)
        setImageBitmap(mBackBufferBitmap)
        fillMask(bitmap)
    }

    /**
     * With changed set, the preview stays on for one second after the last change: changes at 0 ms
     * and 600 ms set nextHideTime to 1600, the check posted at 0 ms runs at 1000 ms and does
     * nothing, and the one posted at 600 ms clears the flag at 1600 ms.
     */
    fun setBrush(brush: Brush, changed: Boolean) {
        this.brush = brush
        if (changed) {
            brushChanged = true
            var hideTime: Long = System.currentTimeMillis() + 1000
            if (nextHideTime < hideTime) nextHideTime = hideTime

            hideHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (System.currentTimeMillis() >= nextHideTime) {
                        brushChanged = false
                        asyncInvalidate()
                    }
                }
            }, 1000)

            asyncInvalidate()
        }
    }

    /**
     * Called at the end of every redraw on the redraw thread with the composite and the mask
     * snapshot; its Boolean result is ignored.
     */
    var onRedrawListener: ((Bitmap, Bitmap) -> Boolean)? = null



    /**
     * Removes only the newest stroke; repeated calls can also remove the stroke added by fillMask,
     * leaving an empty mask.
     */
    fun undo() {
        synchronized(paths) {
            if (paths.size > 0) {
                paths.removeAt(paths.size - 1)
            }
        }
        asyncInvalidate()
    }


    /**
     * Returns the live list, not a copy, so callers that iterate it should synchronize on it like
     * the code here does.
     */
    fun getStrokes(): ArrayList<FingerPath> {
        return paths
    }


    /**
     * Clearing the queue drops tasks not yet started, and cancel(true) interrupts the one in
     * progress, so only the request submitted next survives.
     */
    fun cancelAllFilterTasks() {
        synchronized(lock) {
            executorFilterService.queue.clear()
            for (task in mRunningFilterTaskList) {
                if (task != null && !task.isDone()) {
                    task.cancel(true)
                }
            }
            mRunningFilterTaskList.clear()
        }
    }

    fun cancelAllRedrawTasks() {
        synchronized(lock) {
            executorRedrawService.queue.clear()
            for (task in mRunningRedrawTaskList) {
                if (task != null && !task.isDone()) {
                    task.cancel(true)
                }
            }
            mRunningRedrawTaskList.clear()
        }
    }

    /**
     * FilterImageRunnable only forwards work to the main thread, so the filter itself runs inside
     * doFilterImage on the main thread.
     */
    fun filterImage(param: FilterParam, filter: FilterFun) {
        Log.e(TAG, "filterImage: ")
        cancelAllFilterTasks()
        mRunningFilterTaskList.add(executorFilterService.submit(FilterImageRunnable(param, filter)))
    }

    /**
     * Used as the single way to repaint: each call discards any redraw still queued or running, so
     * a burst of touch events ends in one up-to-date prepareOnDraw.
     */
    fun asyncInvalidate() {
        cancelAllRedrawTasks()
        mRunningRedrawTaskList.add(executorRedrawService.submit(Runnable { prepareOnDraw() }))
    }

    /**
     * A default param skips processing and restores original_image as filter_image without
     * notifying listeners, then redraws.
     */
    fun doFilterImage(param: FilterParam, filter: FilterFun) {
        val t0 = System.currentTimeMillis()

        if (original_image == null) return

        if (param.isDefault()) filter_image =
            original_image else {
            val processor = RSImageProcessor.instance
            Log.e(TAG, "doFilterImage: ${filter}")
            val bitmap = when (filter) {
                FilterFun.Blur -> processor.executeBlurTool(
                    context,
                    original_image,
                    param
                )
                FilterFun.Pixelate -> processor.executePixelateTool(
                    context, original_image, param
                )
                // With no curve data, the current filter_image is passed on unchanged instead of
                // reprocessing.
                FilterFun.Curves ->
                    if (param.curves != null)
                        processor.executeCurveTool(
                            context,
                            original_image, param
                        ) else filter_image

                FilterFun.Vibrance -> processor.executeVibranceTool(
                    context, original_image, param
                )
                FilterFun.Exposure -> processor.executeExposureTool(
                    context, original_image, param
                )
                FilterFun.Saturation -> processor.executeSaturationTool(
                    context,
                    original_image, param
                )
                FilterFun.Noise -> processor.executeNoise2Tool(
                    context, original_image, param
                )
                FilterFun.Fisheye -> processor.executeFisheyeTool(
                    context, original_image, param
                )
                FilterFun.Shadows -> processor.executeShadowsTool(
                    context, original_image, param.radius
                )
                FilterFun.Mozaic -> processor.executeMozaicTool(
                    context, original_image, param.radius
                )
                FilterFun.Sharpen -> processor.executeSharpenTool(
                    context, original_image, param
                )
                FilterFun.Hsl -> processor.executeHslTool(context, original_image, param)
                FilterFun.ChannelMixer -> processor.executeChannelmixerTool(
                    context,
                    original_image,
                    param
                )
                FilterFun.HistEq -> processor.executeHistEqTool(context, original_image, param)
                FilterFun.Vignette -> processor.executeVignetteTool(context, original_image, param)
                FilterFun.BWConv -> processor.executeBWConvTool(context, original_image, param)
                FilterFun.LUT -> processor.executeLUTTool(context, original_image, param)
                FilterFun.IGFrameFilter -> processor.executeIGFrameFilterTool(
                    context,
                    original_image,
                    param
                )
                FilterFun.WBALANCE -> processor.executeWBalanceShift(context, original_image, param)
                FilterFun.Contrast -> processor.executeContrastTool(context, original_image, param)
                else -> original_image
            }
            setNewFilteredBitmap(bitmap)
            // For this filter the working buffers are rebuilt from the new filtered bitmap on the
            // UI thread before redrawing, which also appends another fillMask stroke, and the
            // timing log below is skipped.
            if (filter == FilterFun.IGFrameFilter) {
                post {
                    modifyBackgroundImage(filter_image!!)
                    asyncInvalidate()
                }
                return
            }
        }

        Log.d(TAG, "FILTER execution time: " + (System.currentTimeMillis() - t0))
        asyncInvalidate()

    }

    /**
     * Runs on the redraw thread; the order matters because mCanvas holds the mask, then the masked
     * filter, and pathBitmap must be copied in between.
     */
    open fun prepareOnDraw() {
        refreshStartTime = System.currentTimeMillis()
        mCanvas.drawColor(DEFAULT_BG_COLOR, PorterDuff.Mode.CLEAR)
        // Copies the strokes under the lock so touch and undo calls can change paths while this
        // loop draws.
        val strokes = synchronized(paths) { ArrayList(paths) }
        if (strokes.size > 0) {
            for (fingerPath in strokes) {
                mPaint.color = fingerPath.color
                mPaint.strokeWidth = fingerPath.strokeWidth.toFloat()
                mPaint.alpha = fingerPath.opacity
                // Strokes whose color equals ERASER_COLOR are drawn with porterDstOut (DST_OUT),
                // which removes their area from the mask already drawn.
                if (fingerPath.color == ERASER_COLOR) {
                    mPaint.xfermode = porterDstOut
                } else {
                    mPaint.xfermode = null
                }
                // The mask blur radius falls as blurRadius rises: 0 gives 101, 100 gives 1,
                // keeping it above zero for values up to 100.
                mPaint.maskFilter = BlurMaskFilter(
                    (100 - fingerPath.blurRadius + 1).toFloat(),
                    fingerPath.blurType!!
                )
                mCanvas.drawPath(fingerPath.path!!, mPaint)
            }
        }
        mPaint.maskFilter = null
        mPaint.alpha = 255
        // Taken before SRC_IN so listeners receive the bare mask, not the filtered pixels.
        pathBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, false)
        mPaint.color = DEFAULT_COLOR

        if (!isLayerMaskMode) {
            // SRC_IN keeps filter_image only where the mask has alpha, scaled by that alpha, so
            // soft stroke edges fade the filter out.
            mPaint.xfermode = porterSrcIn
            if (filter_image != null) {
                mCanvas.drawBitmap(
                    filter_image!!,
                    0f,
                    0f,
                    mPaint
                ) // we are applying Porterduff filter SRC_IN here
            }
        }

        mTmpCanvas.drawBitmap(
            original_image!!,
            0f,
            0f,
            mBitmapPaint
        ) // draw background/gallery image
        // Layering the masked filter over the freshly drawn original means only painted regions
        // show the filter.
        if (!showOriginalImage) {
            mTmpCanvas.drawBitmap(
                mBitmap,
                0f,
                0f,
                mBitmapPaint
            ) // draw the mask with Porterduff = SRC_IN
        }

        if (!showOriginalImage) {
            if (brushChanged) {

                // preview brush position
                strokePreviewPaint.maskFilter = null
                strokePreviewPaint.alpha = 0xff
                // Maps the view centre back into bitmap coordinates through the inverted image
                // matrix, so the preview sits at the centre of the screen whatever the zoom or
                // pan.
                val point = floatArrayOf(
                    viewWidth / 2.0f,
                    viewHeight / 2.0f
                )
                imageMatrix.invert(invertMatrix)
                invertMatrix.mapPoints(point)
                centerStrokePreview.x = point[0]
                centerStrokePreview.y = point[1]
                // Adds a 20 px margin around the brush: a stroke of 40 gives a white square 80 px
                // wide with a 2 px grey border.
                strokePreviewRect.set(
                    centerStrokePreview.x - brush.getStroke() / 2 - 20,
                    centerStrokePreview.y - brush.getStroke() / 2 - 20,
                    centerStrokePreview.x + brush.getStroke() / 2 + 20,
                    centerStrokePreview.y + brush.getStroke() / 2 + 20
                )

                strokePreviewPaint.color = Color.WHITE
                mTmpCanvas.drawRect(strokePreviewRect, strokePreviewPaint)
                strokePreviewPaint.style = Paint.Style.STROKE
                strokePreviewPaint.strokeWidth = 2f
                strokePreviewPaint.color = Color.GRAY
                mTmpCanvas.drawRect(strokePreviewRect, strokePreviewPaint)


                strokePreviewPaint.style = Paint.Style.FILL_AND_STROKE
                strokePreviewPaint.color = brush.getOpacifiedColor()
                // Scales opacity from percent to alpha: 50 gives 255 * 50 / 100 = 127 with integer
                // division.
                strokePreviewPaint.alpha = (0xff * brush.getOpacity()) / 100
                strokePreviewPaint.maskFilter = BlurMaskFilter(
                    (100 - brush.getHardness() + 1).toFloat(), brush.getMode()
                )
                // Show Circle
                mTmpCanvas.drawCircle(
                    centerStrokePreview.x,
                    centerStrokePreview.y,
                    brush.getStroke() / 2f,
                    strokePreviewPaint
                )
            }
        }

        // Copies the finished frame into the displayed bitmap, then invalidate asks the view to
        // draw it.
        mBackBufferCanvas.drawBitmap(
            mTmpBitmap,
            0f,
            0f,
            cpyPaint
        )
        if (onRedrawListener != null)
            onRedrawListener!!.invoke(mTmpBitmap, pathBitmap!!)
        invalidate()

    }

    var cpyPaint = Paint()

    /**
     * The logged duration runs from the start of the last prepareOnDraw to this draw.
     */
    override fun onDraw(canvas: Canvas) {
        savePreviousImageValues()
        super.onDraw(canvas)
        Log.d("RATE", "refresh duration is: " + (System.currentTimeMillis() - refreshStartTime))
    }


    /**
     * Coordinates are already in bitmap space, converted in onTouchEvent.
     */
    private fun touchStart(x: Float, y: Float) {
        mPath = SerializablePath()
        isPathAdded = false
        mPath!!.reset()
        mPath!!.moveTo(x, y)
        mX = x
        mY = y
    }

    private fun touchMove(x: Float, y: Float) {
    }

    /**
     * Ends the path at the last recorded point, which stays at the touchStart position because
     * touchMove does not update mX and mY.
     */
    private fun touchUp() {
        if (this.mPath != null) {
            this.mPath!!.lineTo(mX, mY);
        }
    }

    /**
     * Lets TouchImageView handle gestures first, and then always consumes the event by returning
     * true.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        // If the gesture became a zoom, drag or zoom animation after a stroke was added, that
        // stroke is taken back out of paths.
        if ((state === TouchImageView.State.ZOOM || state === TouchImageView.State.DRAG || state === TouchImageView.State.ANIMATE_ZOOM) && isPathAdded) {
            synchronized(paths) { paths.removeAt(paths.size - 1) }
            isPathAdded = false
        }
        event.x
        event.y
        val touchPoint: PointF =
            transformCoordTouchToBitmap(
                event.x,
                event.y,
                false
            )
        // Each handled action queues a redraw; asyncInvalidate drops the older ones, so fast moves
        // do not pile up.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStart(touchPoint.x, touchPoint.y)
                asyncInvalidate()
            }
            MotionEvent.ACTION_UP -> {
                touchUp()
                asyncInvalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                touchMove(touchPoint.x, touchPoint.y)
                asyncInvalidate()
            }
        }
        return true
    }

    /**
     * The value passed after the blur type is the image diagonal plus one, rounded: a 300 x 400
     * bitmap gives sqrt(250000) + 1 = 501.
     */
    fun fillMask(bitmap: Bitmap) {

        // Détermine une ligne simulant un masque
        val path = SerializablePath()
        path.moveTo(0f, (bitmap.height / 2.toFloat()).toFloat())
        path.lineTo(bitmap.width.toFloat(), (bitmap.height / 2.toFloat()).toFloat())
        synchronized(paths) {
            paths.add(
                FingerPath(
                    Color.parseColor("#ffff0000"), 255,
                    BlurMaskFilter.Blur.NORMAL,
                    0,
                    (sqrt((bitmap.width * bitmap.width + bitmap.height * bitmap.height).toDouble()) + 1).roundToInt(),
                    path
                )
            )
        }
    }


    /**
     * Captures the parameters when it is created, so later filter requests cannot change a request
     * that is already queued.
     */
    inner class FilterImageRunnable : Runnable {
        val param: FilterParam
        val filter: FilterFun

        constructor(
            param: FilterParam,
            filter: FilterFun
        ) : super() {
            this.param = param
            this.filter = filter
        }

        /**
         * On the filter thread this only schedules doFilterImage on the main thread and returns,
         * so cancelling it cannot stop work that has already been scheduled.
         */
        override fun run() {
            Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe { doFilterImage(param, filter) }
        }
    }

}
