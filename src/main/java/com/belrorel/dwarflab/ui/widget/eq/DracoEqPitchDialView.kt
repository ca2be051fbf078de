/*
 * Draws a side-view pitch gauge scaled from a 228 by 140 design box, with its pivot at (120.5,
 * 99.5). It shows a half ring of ticks, an arc spanning current and target pitch, a target marker
 * with its value, a horizon line, and a needle ending in a rotated device image. setPitches stores
 * the raw values and invalidates only on change. onDraw picks one alignment colour for the arc,
 * needle and end dot, fits the box into the view, and draws the parts in a fixed order.
 * Pitch-driven positions use the canvas angle from clampPitch, turned into points by pointX and
 * pointY or computed inline.
 */
package com.belrorel.dwarflab.ui.widget.eq

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import unnamed.DrawableIds
import unnamed.RangeUtils
import unnamed.ResourceIds
import unnamed.StringResourceIds
import kotlin.math.roundToInt

class DracoEqPitchDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Target and current pitch in degrees, both starting at 30 and stored as given, with no
     * wrapping.
     */
    private var targetPitch = 30f
    private var currentPitch = 30f

    private val minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        color = 0x4DFFFFFF
        strokeCap = Paint.Cap.ROUND
    }

    private val majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = 0x66FFFFFF
        strokeCap = Paint.Cap.ROUND
    }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        strokeCap = Paint.Cap.ROUND
    }

    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_aligned)
    }

    private val targetLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = 10f
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_aligned)
    }

    private val surfacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ResourceIds.dl_color_on_surface_dark)
    }

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.5f
        color = 0x80A1A1AA.toInt()
    }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF18181B.toInt()
    }

    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF3F3F46.toInt()
    }

    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF71717A.toInt()
    }

    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        strokeCap = Paint.Cap.ROUND
    }

    private val pivotDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val horizonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        color = 0x66FFFFFF
        strokeCap = Paint.Cap.ROUND
    }

    private val horizonLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = 10f
        textAlign = Paint.Align.CENTER
        color = 0xE6FFFFFF.toInt()
    }

    /**
     * Backing field for deviceBitmap, which decodes lazily and decodes again if the bitmap was
     * recycled. If decoding yields null, the getter retries on each draw and the image step is
     * skipped.
     */
    private var _deviceBitmap: Bitmap? = null
    private val deviceBitmap: Bitmap?
        get() {
            if (_deviceBitmap == null || _deviceBitmap!!.isRecycled) {
                _deviceBitmap = BitmapFactory.decodeResource(resources, DrawableIds.img_eq_mode_device_draco)
            }
            return _deviceBitmap
        }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Takes the target first and the current second, the reverse order of the azimuth dial's
     * setter; unchanged values skip invalidate.
     */
    fun setPitches(targetDeg: Double, currentDeg: Double) {
        val normalizedTarget = targetDeg.toFloat()
        val normalizedCurrent = currentDeg.toFloat()
        if (targetPitch == normalizedTarget && currentPitch == normalizedCurrent) return
        targetPitch = normalizedTarget
        currentPitch = normalizedCurrent
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return

        val scale = min(width / 228f, height / 140f)
        val offsetX = (width - 228f * scale) / 2f
        val offsetY = (height - 140f * scale) / 2f

        // One colour is set on the arc, end dot and needle paints before drawing, so all three
        // match within a frame.
        val color = alignmentColor()
        arcPaint.color = color
        pivotDotPaint.color = color
        needlePaint.color = color

        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.scale(scale, scale)

        // The device image, drawn last, overlaps the needle, arc and anything beneath it.
        drawTicks(canvas)
        drawRangeArc(canvas)
        drawTargetMarker(canvas)
        drawHorizon(canvas)
        drawDeviceIndicator(canvas)

        canvas.restore()
    }

    fun drawTicks(canvas: Canvas) {
        // Draws 19 ticks from 0 to 180 degrees. Each starts on the left horizontal radius, between
        // radius 59 and 59 minus its length, and is rotated clockwise about the pivot. Index 0
        // lands at the left, 9 at the top and 18 at the right; these three are major and 7 units
        // long, the rest 4.
        repeat(19) { index ->
            val angle = index * 10f
            val isMajor = angle % 90f == 0f
            val length = if (isMajor) 7f else 4f
            canvas.save()
            canvas.rotate(angle, 120.5f, 99.5f)
            canvas.drawLine(
                120.5f - 59f + length,
                99.5f,
                120.5f - 59f,
                99.5f,
                if (isMajor) majorTickPaint else minorTickPaint
            )
            canvas.restore()
        }
    }

    fun drawHorizon(canvas: Canvas) {
        // Draws the horizon at y 116 from x 29 to x 199, with its label centred at (121, 127)
        // below it.
        canvas.drawLine(120.5f - 91.5f, 99.5f + 16.5f, 120.5f + 78.5f, 99.5f + 16.5f, horizonPaint)
        val horizonLabel = context.getString(StringResourceIds.camera_astro_456)
        drawCenteredText(canvas, horizonLabel, 120.5f + 0.5f, 99.5f + 27.5f, horizonLabelPaint)
    }

    fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        val metrics = paint.fontMetrics
        val textY = y - (metrics.ascent + metrics.descent) / 2f
        canvas.drawText(text, x, textY, paint)
    }

    fun drawRangeArc(canvas: Canvas) {
        // Draws an arc on radius 40 between the two pitches, skipped when they differ by less than
        // a degree. Canvas arcs start at 3 o'clock and sweep clockwise, so current 20 and target
        // 45 give start 200 and sweep 25. The one-degree test uses raw values, while the arc uses
        // mapped ones.
        val start = min(currentPitch, targetPitch)
        val end = max(currentPitch, targetPitch)
        if (abs(end - start) < 1f) return

        val oval = RectF(120.5f - 40f, 99.5f - 40f, 120.5f + 40f, 99.5f + 40f)
        canvas.drawArc(oval, clampPitch(start), clampPitch(end) - clampPitch(start), false, arcPaint)
    }

    fun drawTargetMarker(canvas: Canvas) {
        // The label shows the raw target rounded, at radius 70.2 on the mapped angle; target 30
        // maps to 210 and puts the label near (59.7, 64.4). The marker line spans radius 51.5 to
        // 59.5, across the tick band.
        val angle = clampPitch(targetPitch)
        val x = pointX(angle, 70.2f)
        val y = pointY(angle, 70.2f)
        drawCenteredText(canvas, "${targetPitch.roundToInt()}°", x, y, targetLabelPaint)

        canvas.drawLine(
            pointX(angle, 32f + 19.5f),
            pointY(angle, 32f + 19.5f),
            pointX(angle, 32f + 27.5f),
            pointY(angle, 32f + 27.5f),
            targetPaint
        )
    }

    fun drawDeviceIndicator(canvas: Canvas) {
        // The needle reaches radius 40, the arc's radius, so its end dot rides on the range arc.
        val angle = clampPitch(currentPitch)
        val angleRad = Math.toRadians(angle.toDouble())
        val cosVal = cos(angleRad).toFloat()
        val sinVal = sin(angleRad).toFloat()

        val orbitRadius = 40f
        val centerX = 120.5f + cosVal * orbitRadius
        val centerY = 99.5f + sinVal * orbitRadius

        val bmpWidth = 14f
        val bmpHeight = 40f
        // The image centre lies 28.5 back along the needle, at radius 11.5 from the pivot.
        val bmpCenterX = centerX - cosVal * 28.5f
        val bmpCenterY = centerY - sinVal * 28.5f

        // The device image is rotated to follow the needle angle
        val rotAngle = angle - 270f

        // 1. Draw needle from (120.5, 99.5) to (centerX, centerY)
        canvas.drawLine(120.5f, 99.5f, centerX, centerY, needlePaint)

        // 2. Draw line end dot at (centerX, centerY) with size 5
        canvas.drawCircle(centerX, centerY, 2.5f, pivotDotPaint)

        // 3. Draw rotated device bitmap at (bmpCenterX, bmpCenterY) with size 14x40
        deviceBitmap?.let { bitmap ->
            canvas.save()
            // Rotates about the image centre by the mapped angle minus 270. Pitch 90 (angle 270)
            // leaves the 14 by 40 image upright above the pivot, and pitch 0 (angle 180) turns it
            // 90 degrees counter-clockwise.
            canvas.rotate(rotAngle, bmpCenterX, bmpCenterY)
            val destRect = RectF(
                bmpCenterX - bmpWidth / 2f,
                bmpCenterY - bmpHeight / 2f,
                bmpCenterX + bmpWidth / 2f,
                bmpCenterY + bmpHeight / 2f
            )
            // A null source rectangle draws the whole bitmap scaled into destRect.
            canvas.drawBitmap(bitmap, null, destRect, bitmapPaint)
            canvas.restore()
        }
    }

    /**
     * Gives the point on a circle about the pivot at a canvas angle: 0 points right, and positive
     * angles turn clockwise because screen y grows downward.
     */
    fun pointX(angle: Float, radius: Float): Float {
        return 120.5f + cos(Math.toRadians(angle.toDouble())).toFloat() * radius
    }

    /**
     * For example, angle 270 with radius 40 gives y = 99.5 - 40 = 59.5, straight above the pivot.
     */
    fun pointY(angle: Float, radius: Float): Float {
        return 99.5f + sin(Math.toRadians(angle.toDouble())).toFloat() * radius
    }

    /**
     * Pitch 0 maps to 180 (pointing left) and 90 maps to 270 (straight up); the bounds 170 and 270
     * correspond to pitches -10 and 90.
     */
    fun clampPitch(valueDeg: Float): Float {
        // Canvas drawing angle for a pitch: pitch + 180 degrees, limited to 170..270.
        return RangeUtils.coerceIn(valueDeg + 180f, 170f, 270f)
    }

    fun alignmentColor(): Int {
        // Uses a plain absolute difference, without wrapping as on the azimuth dial; 28 against 30
        // gives 2 and the near colour.
        val delta = abs(currentPitch - targetPitch)
        return when {
            delta <= 1f -> ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_aligned)
            delta <= 10f -> ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_near)
            else -> ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_adjusting)
        }
    }

    companion object
}
