/*
 * Draws a compass-style azimuth dial scaled from a 228 by 140 design box. The dial face turns with
 * the current azimuth under a fixed top line, so the target pointer reaches the top when current
 * and target match. setAzimuths normalizes and stores both angles, and requests a redraw only when
 * either one changed. onDraw fits the box into the view, rotates the canvas by the negated current
 * azimuth around the dial centre, and draws ticks, target pointer and side labels in that rotated
 * frame. It then restores the canvas before drawing the fixed top line and crosshair, with the
 * pointer colour coming from alignmentColor.
 */
package com.belrorel.dwarflab.ui.widget.eq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.min
import unnamed.ResourceIds
import unnamed.StringResourceIds

class DracoEqAzimuthDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Target angle in degrees, kept in (-180, 180] by normalizeAzimuth; its integer part picks the
     * pointer text and decides whether the label at 180 is hidden.
     */
    private var targetAzimuth = 0f
    /**
     * Current angle in degrees, kept in [-180, 180] by wrapAzimuth; onDraw turns the whole dial by
     * its negation.
     */
    private var currentAzimuth = 0f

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

    private val alignedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        textSize = 10f
        // The target text always uses this fixed aligned colour, whatever the alignment state;
        // only the triangle and heading line follow alignmentColor.
        color = ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_aligned)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        textSize = 10f
        color = 0xCCFFFFFF.toInt()
    }
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val topLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        alpha = 102
    }
    private val headingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        strokeCap = Paint.Cap.ROUND
    }
    private val crosshairPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = 0xE6FFFFFF.toInt()
        strokeCap = Paint.Cap.ROUND
    }
    private val centerDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xE6FFFFFF.toInt()
    }

    /**
     * Takes the current angle first and the target second. Values equal after normalization skip
     * invalidate, so repeated identical updates cause no redraw. For example, current 370 wraps to
     * 10 and target 190 normalizes to -170.
     */
    fun setAzimuths(currentDeg: Double, targetDeg: Double) {
        val normalizedCurrent = wrapAzimuth(currentDeg).toFloat()
        val normalizedTarget = normalizeAzimuth(targetDeg).toFloat()
        if (currentAzimuth == normalizedCurrent && targetAzimuth == normalizedTarget) return
        currentAzimuth = normalizedCurrent
        targetAzimuth = normalizedTarget
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return

        // Uniform scale that fits the design box. For a 456 by 200 view the scale is min(2, 1.43)
        // = 1.43, and the box is centred horizontally with offsetX about (456 - 326) / 2 = 65.
        val scale = min(width / 228f, height / 140f)
        val offsetX = (width - 228f * scale) / 2f
        val offsetY = (height - 140f * scale) / 2f

        val color = alignmentColor()
        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.scale(scale, scale)

        // This inner save lets the dial rotation be undone before the fixed top line and crosshair
        // are drawn.
        canvas.save()
        // The dial is rotated by the current azimuth so it turns under the fixed top line.
        canvas.rotate(-currentAzimuth, 114.5f, 73.5f)
        drawTicks(canvas)
        drawTargetIndicator(canvas, color)
        drawCardinalLabels(canvas)
        canvas.restore()

        // Fixed top line and center crosshair are drawn unrotated, above the dial
        drawTopLine(canvas)
        drawCrosshair(canvas)

        canvas.restore()
    }

    fun drawTicks(canvas: Canvas) {
        // Draws 36 ticks every 10 degrees, outward from radius 52 above the centre; the ticks at
        // 0, 90, 180 and 270 are 7 units long, the rest 3.5.
        repeat(36) { index ->
            val angle = index * 10f
            val isMajor = angle % 90f == 0f
            canvas.save()
            canvas.rotate(angle, 114.5f, 73.5f)
            canvas.drawLine(
                114.5f,
                73.5f - 52f,
                114.5f,
                73.5f - 52f - if (isMajor) 7f else 3.5f,
                if (isMajor) majorTickPaint else minorTickPaint
            )
            canvas.restore()
        }
    }

    /**
     * Draws in a frame rotated by the target angle; together with the dial rotation, the net
     * screen angle is target minus current. The triangle tip is at y 7.5, the heading line runs
     * from 14.5 to 21.5, and the text is centred 40 units above the dial centre.
     */
    fun drawTargetIndicator(canvas: Canvas, color: Int) {
        pointerPaint.color = color
        headingPaint.color = color
        canvas.save()
        canvas.rotate(targetAzimuth, 114.5f, 73.5f)

        // toInt truncates toward zero, so -0.6 gives 0 and uses the first resource string, while
        // 179.9 gives 179; negative targets are shown with a minus sign.
        val azimuthString = when (targetAzimuth.toInt()) {
            0 -> context.getString(StringResourceIds.camera_astro_400)
            180 -> context.getString(StringResourceIds.camera_astro_398)
            else -> "${targetAzimuth.toInt()}°"
        }

        // 1. Draw pointer A (Triangle)
        val trianglePath = Path().apply {
            moveTo(114.5f, 7.5f)
            lineTo(114.5f - 3f, 7.5f + 6f)
            lineTo(114.5f + 3f, 7.5f + 6f)
            close()
        }
        canvas.drawPath(trianglePath, pointerPaint)
        
        // 2. Draw heading line B
        canvas.drawLine(114.5f, 14.5f, 114.5f, 21.5f, headingPaint)

        // 3. Draw azimuth value text
        drawCenteredText(canvas, azimuthString, 114.5f, 33.5f, alignedTextPaint)

        canvas.restore()
    }

    fun drawCardinalLabels(canvas: Canvas) {
        val eastStr = context.getString(StringResourceIds.camera_astro_397)
        drawLabelAtAngle(canvas, eastStr, 90f)

        // The label at angle 180 uses the same string resource as the target text at 180 and would
        // sit about 2 units from it (radius 42 against 40), so it is left out in that case.
        if (targetAzimuth.toInt() != 180) {
            val southStr = context.getString(StringResourceIds.camera_astro_398)
            drawLabelAtAngle(canvas, southStr, 180f)
        }

        val westStr = context.getString(StringResourceIds.camera_astro_399)
        drawLabelAtAngle(canvas, westStr, 270f)
    }

    /**
     * Places the label centre on radius 42. Angle 90 gives compass angle 0 and position (156.5,
     * 73.5); angle 180 gives (114.5, 115.5). Glyphs are turned only by the dial rotation, not by
     * this angle.
     */
    fun drawLabelAtAngle(canvas: Canvas, text: String, angle: Float) {
        val radius = 52f - 10f
        // Angles are clockwise from the top of the dial; the canvas angle 0 points right,
        // so 90 degrees are subtracted.
        val compassAngleRad = Math.toRadians((angle - 90f).toDouble())
        val x = 114.5f + kotlin.math.cos(compassAngleRad).toFloat() * radius
        val y = 73.5f + kotlin.math.sin(compassAngleRad).toFloat() * radius
        drawCenteredText(canvas, text, x, y, textPaint)
    }

    /**
     * Called after the dial rotation is restored, so the line from y 0.5 to 20.5 stays fixed and
     * lies over the target triangle and heading line when they are aligned.
     */
    fun drawTopLine(canvas: Canvas) {
        topLinePaint.color = 0xCCFFFFFF.toInt()
        // Fixed line at the top of the dial
        canvas.drawLine(114.5f, 0.5f, 114.5f, 20.5f, topLinePaint)
    }

    /**
     * Draws a dot of radius 1 at the dial centre and four arms spanning 4 to 10 units from it,
     * leaving a gap around the dot.
     */
    fun drawCrosshair(canvas: Canvas) {
        val cx = 114.5f
        val cy = 73.5f
        canvas.drawCircle(cx, cy, 1f, centerDotPaint)
        canvas.drawLine(cx - 10f, cy, cx - 4f, cy, crosshairPaint)
        canvas.drawLine(cx + 10f, cy, cx + 4f, cy, crosshairPaint)
        canvas.drawLine(cx, cy - 10f, cx, cy - 4f, crosshairPaint)
        canvas.drawLine(cx, cy + 10f, cx, cy + 4f, crosshairPaint)
    }

    /**
     * Moves the baseline so the text's vertical middle lands on y; ascent is negative, so with
     * ascent -8 and descent 2 the baseline is y + 3. Horizontal centring comes from the CENTER
     * alignment of the paints passed in.
     */
    fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
        val metrics = paint.fontMetrics
        val textY = y - (metrics.ascent + metrics.descent) / 2f
        canvas.drawText(text, x, textY, paint)
    }

    /**
     * Kotlin's % keeps the sign of the dividend, so results fall in (-180, 180]. For example, -190
     * stays -190 and then becomes 170, 540 gives 180 and stays, and 190 becomes -170.
     */
    fun normalizeAzimuth(value: Double): Double {
        var normalized = value % 360.0
        if (normalized < 0) normalized += 360.0
        if (normalized > 180.0) normalized -= 360.0
        return normalized
    }

    /**
     * Repeated subtraction or addition brings the value into [-180, 180] with both ends kept, so
     * 180 and -180 stay as given and 370 becomes 10. The loop count grows with the input's
     * magnitude.
     */
    fun wrapAzimuth(value: Double): Double {
        var wrapped = value
        while (wrapped > 180.0) wrapped -= 360.0
        while (wrapped < -180.0) wrapped += 360.0
        return wrapped
    }

    /**
     * Uses the shortest signed difference. Current 179 and target -179 differ by 358, which wraps
     * to -2 and yields the near colour. Up to 1 degree counts as aligned, up to 10 as near, and
     * anything beyond as adjusting.
     */
    fun alignmentColor(): Int {
        val delta = abs(wrapAzimuth(currentAzimuth.toDouble() - targetAzimuth))
        return when {
            delta <= 1.0 -> ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_aligned)
            delta <= 10.0 -> ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_near)
            else -> ContextCompat.getColor(context, ResourceIds.dl_color_eq_draco_adjusting)
        }
    }

    companion object
}
