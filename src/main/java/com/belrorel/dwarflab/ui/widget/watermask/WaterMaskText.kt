/*
 * Draws rows of text items as a watermark, either on the view's own canvas or over bitmaps built
 * off the main thread. Each Info becomes a StaticLayout in buildLayout, and layoutInfos walks one
 * row, measuring each layout and passing it to a callback. drawMasks makes two passes over every
 * row: the first sums the width of centred items, the second draws every item with a running x
 * cursor per horizontal gravity. onMeasure reuses the same measuring through measureContent, and
 * renderMasked and renderWithMask call drawMasks on a fresh bitmap. The shared state is infoLists,
 * filled by addInfoList and emptied by clearAll, and rectCache, which is locked by synchronizing
 * on the map itself.
 */
package com.belrorel.dwarflab.ui.widget.watermask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.core.view.drawToBitmap
import com.belrorel.dwarflab.utils.GravityHorizontal
import com.belrorel.dwarflab.utils.GravityVertical
import com.belrorel.dwarflab.utils.textHeight
import java.util.IdentityHashMap
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import kotlin.math.max
import kotlin.math.roundToInt
import unnamed.AppDispatchers
import unnamed.BitmapEffects
import unnamed.DensityUtil

class WaterMaskText : View {


    /**
     * One text item. Sizes and paddings are unscaled pixels that are multiplied by contentScale
     * and by the draw scale at layout time. A width of 0 means the view's available width is used.
     * Gravity sets the default alignment and the cursor group, and it sets vertical placement when
     * isLinearVertical is false.
     */
    @Parcelize
    data class Info(
        val text: CharSequence,
        val textSize: Float = DensityUtil.INSTANCE.dpToPx(8f),
        val contentScale: Float = 1f,
        val textColor: Int = Color.WHITE,
        val paddingLeft: Int = DensityUtil.INSTANCE.dpToPx(16f).roundToInt(), val paddingTop: Int = 0, val paddingRight: Int = DensityUtil.INSTANCE.dpToPx(16f).roundToInt(), val paddingBottom: Int = 0,
        val gravity: Int = Gravity.START,
        val width: Int = 0, val height: Int = DensityUtil.INSTANCE.dpToPx(16f).roundToInt(),
        val ellipsizedWidthOfWidth: Float = 0f,
        val isLinearVertical: Boolean = true,
        val isLinearHorizontal: Boolean = true,
        val maxLines: Int = 1,
        val alignment: Layout.Alignment = when (GravityHorizontal.forGravity(gravity)) {

            GravityHorizontal.CenterGravity -> Layout.Alignment.ALIGN_NORMAL
            GravityHorizontal.EndGravity -> Layout.Alignment.ALIGN_OPPOSITE
            GravityHorizontal.StartGravity -> Layout.Alignment.ALIGN_NORMAL

        },
    ) : Parcelable {

        // Only packs the four paddings into a RectF's fields, so right and bottom hold padding
        // amounts, not edges. Only contentScale is applied here, and callers apply the draw scale;
        // for example paddingLeft 16 with contentScale 2 gives left 32.
        val paddingRect get() = RectF(paddingLeft.toFloat() * contentScale, paddingTop.toFloat() * contentScale, paddingRight.toFloat() * contentScale, paddingBottom.toFloat() * contentScale)

        companion object {
            // Empty text with a height still reserves a row, because layoutInfos takes the larger
            // of the line height and height * contentScale * scale.
            fun createEmpty(height: Int) = Info(
                text = "", textSize = 0f, height = height
            )
        }

    }


    /**
     * Only the first value, a width, is read here, in onDraw, to choose a render scale; 0 means
     * draw at full scale.
     */
    var picDrawableSize: Pair<Int, Int> = Pair(0, 0)
    var drawBackgroundColor: Int = Color.TRANSPARENT
    var drawBackgroundBitmap: Bitmap? = null
    /**
     * Only top is read, and only by the colour fill in drawBackground.
     */
    var drawBackgroundMargin: Rect = Rect()

    /**
     * Each inner list is one row, and rows stack downward in the order they were added. Readers
     * iterate over a toList snapshot.
     */
    private val infoLists = mutableListOf<List<Info>>()
    /**
     * Keyed by object identity. It keeps each drawable's base bounds, because scaleImageSpans
     * overwrites drawable.bounds, and without the cache a drawable that has no intrinsic size
     * would be scaled again on every layout.
     */
    private val rectCache = IdentityHashMap<Drawable, Rect>()
    private val fillPaint = Paint()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Non-Spanned text is returned unchanged. Otherwise each ImageSpan's drawable gets bounds
     * rebuilt from its cached base size times scale, so repeated calls with the same scale give
     * the same bounds.
     */
    private fun scaleImageSpans(text: CharSequence, scale: Float): CharSequence {
        if (text !is Spanned) return text
        val spannable = SpannableString(text)
        val spans = spannable.getSpans(0, spannable.length, ImageSpan::class.java)
        spans.forEach { span ->
            val drawable = span.drawable
            val bounds = resolveDrawableBounds(drawable)
            val floatRect = scaleRect(RectF(bounds), scale)
            val roundOutRect = Rect().apply {
                // roundOut grows the rectangle to the enclosing integers, so a right edge of 10.4
                // becomes 11.
                floatRect.roundOut(this)
            }
            span.drawable.bounds = roundOutRect
        }
        return spannable
    }

    private fun scaleRect(rect: RectF, scale: Float): RectF {
        return RectF(
            rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale
        )
    }

    /**
     * The text size is textSize * scale * contentScale, so 8px at scale 0.5 and contentScale 2
     * stays 8px. The wrap width is the target width times scale, minus the scaled horizontal
     * padding: a target of 400 at scale 0.5 with 16 + 16 padding gives 200 - 32 = 168.
     */
    private fun buildLayout(info: Info, scale: Float): StaticLayout {
        val textPaint = TextPaint().apply {
            textSize = info.textSize * scale * info.contentScale
            color = info.textColor
        }

        // A fixed width comes first. Before layout the view's width is 0, so availableWidth
        // returns 0 and the screen width minus the view padding is used.
        val targetWidth = when {
            info.width > 0 -> info.width
            availableWidth() > 0 -> availableWidth()
            else -> resources.displayMetrics.widthPixels - paddingStart - paddingEnd
        }

        val text = scaleImageSpans(info.text, scale * info.contentScale)
        val contentWidth = targetWidth * scale - info.paddingRect.horizontalSpace(scale)
        return StaticLayout.Builder.obtain(
            text, 0, text.length, textPaint, contentWidth.roundToInt()
        ).apply {
            setAlignment(info.alignment)
            setMaxLines(info.maxLines)
            setEllipsize(TextUtils.TruncateAt.END)
            // A fraction of the wrap width; for example 0.5 of 168 gives 84. It is applied only
            // when greater than 0.
            if (info.ellipsizedWidthOfWidth > 0f) setEllipsizedWidth((contentWidth * info.ellipsizedWidthOfWidth).roundToInt())
        }.build()
    }

    /**
     * Only appends a row. Neither a new layout nor a redraw is requested here.
     */
    fun addInfoList(infoList: List<Info>) {
        infoLists.add(infoList)
    }

    /**
     * Clamped so that padding wider than the view still yields 0, which moves buildLayout on to
     * the screen-width fallback.
     */
    private fun availableWidth() = (width - paddingStart - paddingEnd).coerceAtLeast(0)

    private val zeroOffset = Pair(0, 0)

    /**
     * Takes the same lock as layoutInfos, so the cache is not cleared while a layout is reading
     * it.
     */
    internal fun clearAll() {
        infoLists.clear()
        synchronized(rectCache) { rectCache.clear() }
    }

    /**
     * True for the shared instance or any pair equal to (0, 0). drawBackground draws its bitmap
     * only in that case.
     */
    private fun isZeroOffset(offset: Pair<Int, Int>): Boolean {
        return offset === zeroOffset || offset == zeroOffset
    }

    /**
     * Returns a copy, so callers may change the result without touching the cache. An intrinsic
     * size is turned into dp by dividing by the display density and back with dpToPx: 48px at
     * density 3 gives dpToPx(16). A density of 0 uses the raw pixels as dp. A drawable with no
     * intrinsic size keeps whatever bounds it had on its first visit.
     */
    private fun resolveDrawableBounds(drawable: Drawable): Rect {
        rectCache[drawable]?.let { return Rect(it) }
        val rect = when {
            drawable.intrinsicWidth > 0 || drawable.intrinsicHeight > 0 -> {
                val density = resources.displayMetrics.density
                val w = if (density == 0f) drawable.intrinsicWidth.toFloat() else drawable.intrinsicWidth / density
                val h = if (density == 0f) drawable.intrinsicHeight.toFloat() else drawable.intrinsicHeight / density
                Rect(0, 0, DensityUtil.INSTANCE.dpToPx(w).roundToInt(), DensityUtil.INSTANCE.dpToPx(h).roundToInt())
            }

            else -> Rect(drawable.bounds)
        }
        rectCache[drawable] = Rect(rect)
        return rect
    }


    /**
     * A source bitmap and where to place it in unscaled coordinates. renderMasked scales the rect
     * by imageScale before calling onDraw, and the default onDraw uses only the rect's left and
     * top.
     */
    class MaskItem(
        val original: Bitmap, val rectF: RectF = RectF(0f, 0f, 0f, 0f), val onDraw: (suspend (Canvas, Bitmap, RectF, Paint) -> Unit) = { canvas, bitmap, rect, paint -> canvas.drawBitmap(bitmap, rect.left, rect.top, paint) }
    )

    /**
     * Returns at once when the colour is transparent and there is no bitmap. The colour fill spans
     * from the offset x to x + width and from y + margin top to y + height, all times scale. The
     * bitmap is drawn unscaled at the offset, and only at a zero offset.
     */
    private fun drawBackground(canvas: Canvas, scale: Float, offset: Pair<Int, Int>) {
        val bitmap = drawBackgroundBitmap
        val color = drawBackgroundColor
        if (color == Color.TRANSPARENT && bitmap == null) return
        fillPaint.color = color
        val (x1, y1) = offset
        if (bitmap == null) {
            canvas.drawRect(x1 * scale, (y1 + drawBackgroundMargin.top) * scale, (x1 + width) * scale, (y1 + height) * scale, fillPaint)
        } else {
            if (!isZeroOffset(offset)) return
            canvas.drawBitmap(BitmapEffects.applyMask(context, bitmap), x1.toFloat(), y1.toFloat(), bitmapPaint)
        }
    }

    /**
     * Draws the background and every info list, shifted by the padding and the given offset.
     */
    private fun drawMasks(canvas: Canvas, scale: Float, offset: Pair<Int, Int>) {

        drawBackground(canvas, scale, offset)

        // Left and top include the padding and the offset, both scaled, while right and bottom are
        // measured in from the canvas edges. An offset therefore narrows the area from the left
        // and top only.
        val canvasContentRect = RectF(
            /* left = */ paddingStart * scale + offset.first * scale,
            /* top = */ paddingTop * scale + offset.second * scale,
            /* right = */ canvas.width - paddingEnd * scale,
            /* bottom = */ canvas.height - paddingBottom * scale
        )
        // Advances by each row's height so that linear-vertical items of later rows sit below
        // earlier ones.
        var canvasBaseTop = canvasContentRect.top
        infoLists.toList().forEach { infos ->
            val gravityOffsetX = mutableMapOf<GravityHorizontal, Float>()

            // total width taken by the center-aligned infos of this list
            var infoContentWidth = 0
            // The first pass sums the centred items' widths and scaled paddings. With a 300px
            // content width and two centred items 50 wide with 10 + 10 padding, the total is 140
            // and the block starts at (300 - 140) / 2 = 80 past the left edge.
            layoutInfos(infos, scale) { info, _, viewWidth, _ ->
                when (GravityHorizontal.forGravity(info.gravity)) {
                    GravityHorizontal.CenterGravity -> {
                        val mergedRect = scaleRect(info.paddingRect, scale)
                        infoContentWidth += (viewWidth + mergedRect.left + mergedRect.right).roundToInt()
                    }

                    GravityHorizontal.EndGravity, GravityHorizontal.StartGravity -> Unit
                }
            }
            val infoBaseOffsetX = (canvasContentRect.width() - infoContentWidth) / 2f + canvasContentRect.left
            // The second pass builds each layout again and draws it. The row height it returns is
            // the tallest item plus its vertical padding.
            val (_, infoHeight) = layoutInfos(infos, scale) { info, layout, viewWidth, viewHeight ->
                val gravityHorizontal = GravityHorizontal.forGravity(info.gravity)
                // There is one cursor per horizontal gravity, starting at the content's left edge.
                // After each item, Start and Center cursors move right by the item's width and
                // paddings, and the End cursor moves left by the same amount.
                val offsetX = gravityOffsetX.getOrPut(gravityHorizontal) { canvasContentRect.left }
                val save = canvas.save()
                try {
                    // Integer division centres the layout inside the item's height; a height of 16
                    // with an 11px layout gives 2.
                    val contentPaddingOffset = (viewHeight - layout.height) / 2

                    val offsetRect = scaleRect(info.paddingRect, scale)
                    // Linear-vertical items stack on the row's top. Other items are placed by
                    // vertical gravity inside the whole content area, ignoring the rows.
                    val y = when {
                        info.isLinearVertical -> offsetRect.top + contentPaddingOffset + canvasBaseTop
                        else -> {
                            when (GravityVertical.forGravity(info.gravity)) {

                                GravityVertical.TopGravity -> {
                                    offsetRect.top + contentPaddingOffset + canvasContentRect.top
                                }

                                GravityVertical.CenterGravity -> {
                                    contentPaddingOffset + ((canvasContentRect.height() - offsetRect.top - offsetRect.bottom - viewHeight) / 2 + canvasContentRect.top)
                                }

                                GravityVertical.BottomGravity -> {
                                    contentPaddingOffset + (canvasContentRect.height() - offsetRect.bottom - viewHeight) + canvasContentRect.top
                                }
                            }
                        }
                    }

                    // The Center cursor starts at the content's left edge, so that edge is taken
                    // out and the centred block's start is added. Items that are not
                    // linear-horizontal all sit at the left edge plus their padding.
                    val x = when {
                        info.isLinearHorizontal -> when (gravityHorizontal) {
                            GravityHorizontal.StartGravity -> offsetRect.left + offsetX
                            GravityHorizontal.EndGravity -> offsetRect.left + offsetX
                            GravityHorizontal.CenterGravity -> offsetRect.left + offsetX - canvasContentRect.left + infoBaseOffsetX
                        }

                        else -> offsetRect.left + canvasContentRect.left

                    }

                    // The translate is undone by restoreToCount in finally, so the next item
                    // starts from the untranslated canvas even if drawing throws.
                    canvas.translate(x, y)
                    layout.draw(canvas)
                    when (gravityHorizontal) {
                        GravityHorizontal.CenterGravity -> offsetX + viewWidth + offsetRect.left + offsetRect.right
                        GravityHorizontal.EndGravity -> offsetX - viewWidth - offsetRect.left - offsetRect.right
                        GravityHorizontal.StartGravity -> offsetX + viewWidth + offsetRect.left + offsetRect.right
                    }.let { offsetX ->
                        gravityOffsetX[gravityHorizontal] = offsetX
                    }
                } finally {
                    canvas.restoreToCount(save)
                }

            }
            // A row made only of non-linear items takes no vertical space.
            if (infos.any { it.isLinearVertical }) {
                canvasBaseTop += infoHeight
            }
        }

    }

    /**
     * relaScale is the picture width over the canvas width. Below 1, the masks are drawn into a
     * smaller bitmap at that scale and stretched to the view, so text looks as it would at the
     * picture's resolution. For example, a 540px picture on a 1080px view gives 0.5. A zero canvas
     * width with a non-zero picture width divides to infinity and takes the direct path.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = canvas.width
        val viewHeight = canvas.height

        val picDrawableWidth = picDrawableSize.first
        val relaScale = if (picDrawableWidth == 0) {
            1f
        } else {
            picDrawableWidth.toFloat() / viewWidth
        }
        if (relaScale >= 1f) {
            drawMasks(canvas, 1f, zeroOffset)
        } else {
            val bitmapWidth = (viewWidth * relaScale).roundToInt()
            val bitmapHeight = (viewHeight * relaScale).roundToInt()
            // Rounding can give 0, and Bitmap.createBitmap rejects sizes that are not positive.
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                drawMasks(Canvas(bitmap), relaScale, zeroOffset)
                val output = Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, true)
                canvas.drawBitmap(output, 0f, 0f, bitmapPaint)
            }
        }
    }






    /**
     * Width is the widest row plus the view padding. Height sums only the rows that hold a
     * linear-vertical item, plus the padding, with all padding times scale.
     */
    private fun measureContent(scale: Float): Pair<Int, Int> {
        val infoLists = infoLists.toList()
        var totalHeight = 0
        var maxWidth = 0
        infoLists.forEach { infoList ->
            val (infoSize, contentHeight) = layoutInfos(infoList, scale)
            maxWidth = max(maxWidth, infoSize)
            if (infoList.any { it.isLinearVertical }) totalHeight += contentHeight
        }
        val width = (maxWidth + paddingStart * scale + paddingEnd * scale).roundToInt()
        val height = (totalHeight + paddingTop * scale + paddingBottom * scale).roundToInt()
        return Pair(width, height)
    }


    /**
     * With no items the view is simply drawn to a bitmap. Otherwise the output starts at the view
     * size times imageScale plus the scaled offset: a 200x50 view at 2 with offset (10, 5) gives
     * 420x110. It grows where an item's scaled left + right plus the bitmap width, or top + bottom
     * plus the height, is larger. Items are drawn in list order, and the watermark is drawn last.
     */
    suspend fun renderMasked(imageScale: Float, maskTextOffset: Offset, original: List<MaskItem>?, needWaterMask: Boolean): Bitmap {
        return if (original.isNullOrEmpty()) {
            drawToBitmap()
        } else withContext(AppDispatchers.ioDispatcher) {

            val offset = maskTextOffset * imageScale
            var mergedWidth = width * imageScale + offset.x
            var mergedHeight = height * imageScale + offset.y

            original.forEach {
                val rect = RectF(it.rectF)
                rect.top *= imageScale
                rect.left *= imageScale
                rect.right *= imageScale
                rect.bottom *= imageScale

                mergedWidth = mergedWidth.coerceAtLeast((rect.left + rect.right + it.original.width))
                mergedHeight = mergedHeight.coerceAtLeast((rect.top + rect.bottom + it.original.height))
            }
            // toInt truncates, so fractional sizes lose their remainder.
            val bitmap = Bitmap.createBitmap(mergedWidth.toInt(), mergedHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            original.forEach {
                val rect = RectF(it.rectF)
                rect.top *= imageScale
                rect.left *= imageScale
                rect.right *= imageScale
                rect.bottom *= imageScale
                it.onDraw(canvas, it.original, rect, bitmapPaint)
            }

            if (needWaterMask) {
                // The offset is passed unscaled because drawMasks multiplies it by the scale
                // itself.
                drawMasks(canvas, imageScale, Pair(maskTextOffset.x.roundToInt(), maskTextOffset.y.roundToInt()))
            }
            bitmap
        }

    }

    /**
     * Keeps the original width and grows the height to fit the watermark below the offset. An
     * 800px-tall original with offset y 700, scale 2 and a 60px view gives max(800, 1400 + 120) =
     * 1520.
     */
    suspend fun renderWithMask(original: Bitmap?, offset: Pair<Int, Int>, scale: Float): Bitmap {
        return if (original == null) drawToBitmap() else withContext(AppDispatchers.ioDispatcher) {
            val mergedHeight = max(original.height, (offset.second.toFloat() * scale + height * scale).roundToInt())
            val bitmap = Bitmap.createBitmap(original.width, mergedHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(original, 0f, 0f, null)
            drawMasks(canvas, scale, offset)
            bitmap
        }
    }

    /**
     * Each item's width is its widest line, rounded, and its height is the larger of lineHeight
     * and height * contentScale * scale. The pair returned is the widest and tallest single item
     * plus its padding, not a sum. The whole walk, callback included, holds the rectCache lock,
     * because buildLayout reads the cache and changes drawable bounds, while renderers run on the
     * IO dispatcher and onDraw runs elsewhere.
     */
    private fun layoutInfos(infos: List<Info>, scale: Float, block: (info: Info, layout: StaticLayout, width: Int, height: Int) -> Unit = { _, _, _, _ -> }): Pair<Int, Int> {
        return synchronized(rectCache) {
        var offsetY = 0
        var totalWidth = 0
        infos.forEach { info ->
            val layout = buildLayout(info, scale)
            val viewWidth = run {
                var maxWidth = 0
                for (i in 0 until layout.lineCount) {
                    maxWidth = max(layout.getLineWidth(i).roundToInt(), maxWidth)
                }
                maxWidth
            }
            val viewHeight = max(lineHeight(layout), info.height * info.contentScale * scale).roundToInt()
            block(info, layout, viewWidth, viewHeight)
            offsetY = max((viewHeight + info.paddingRect.verticalSpace(scale)), offsetY)
            totalWidth = max((viewWidth + info.paddingRect.horizontalSpace(scale)), totalWidth)
        }
        Pair(totalWidth, offsetY)
        }
    }


    /**
     * EXACTLY takes the spec size. Every other mode uses the content size measured at scale 1.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val (wrappedWidth, wrappedHeight) = measureContent(1f)

        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            else -> wrappedWidth
        }

        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            else -> wrappedHeight
        }

        setMeasuredDimension(width, height)
    }

    @Suppress("unused")
    fun measureScaled(scale: Float = 1f): Pair<Int, Int> = measureContent(scale)

    /**
     * An index outside infoLists gives (0, 0).
     */
    @Suppress("unused")
    fun measureLineAt(index: Int, scale: Float = 1f): Pair<Int, Int> {
        val infos = infoLists.getOrNull(index) ?: return Pair(0, 0)
        return layoutInfos(infos, scale)
    }


}

/**
 * Adds the left and right padding fields, scales the sum and rounds it.
 */
private fun RectF.horizontalSpace(scale: Float): Int = ((left + right) * scale).roundToInt()

private fun RectF.verticalSpace(scale: Float): Int = ((top + bottom) * scale).roundToInt()

/**
 * A single line uses the paint's textHeight. Several lines use the layout's full height.
 */
private fun lineHeight(layout: StaticLayout): Float {
    return if (layout.lineCount == 1) {
        layout.paint.textHeight()
    } else {
        layout.height.toFloat()
    }
}
