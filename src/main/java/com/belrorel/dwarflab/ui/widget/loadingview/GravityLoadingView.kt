/*
 * Draws a circular loading indicator made of a filled background disc, a full ring in a base
 * color, and a short arc in a progress color that turns around the center. The init block reads
 * styled attributes for the colors, arc length, stroke width and an optional center drawable, then
 * configures both paints once. onMeasure chooses the size, with a 200dp default, and derives the
 * center and ring radius that onDraw uses, so drawing depends on measurement having run first.
 * startAnimation runs an ObjectAnimator that reaches setRotationAngle through the "rotationAngle"
 * property name, and each call invalidates so the arc is redrawn at the new angle.
 */
package com.belrorel.dwarflab.ui.widget.loadingview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import kotlin.math.max
import kotlin.math.min

import unnamed.ColorRes
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.picture.DisplayUtils
import unnamed.ViewStyleableIds

class GravityLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val displayMetrics: DisplayMetrics
        get() = resources.displayMetrics
    private val tag = "GravityLoadingView"

    val bgPaint = Paint()
    val arcPaint = Paint()

    /**
     * With a 360 degree sweep the ring is a full circle, so this value only decides where the
     * ring's stroke starts and ends.
     */
    private val startAngle: Float = 270F // 开始角度，静态圆环从270度开始
    private val normalSweep: Float = 360F // 扫过角度，默认为360度

    private var rotationAngle: Float = 0F //旋转角度
    /**
     * ObjectAnimator finds this setter from the property name "rotationAngle" and a Float
     * argument, so renaming it or changing its parameter type stops the animation from reaching
     * the view.
     */
    fun setRotationAngle(angle: Float) {
        rotationAngle = angle
        invalidate()
    }

    val rotateAnimator: ObjectAnimator

    private var centerX: Float = 0F
    private var centerY: Float = 0F
    private var centerDrawable: Drawable? = null

    private var radius: Float = 0F //内圆半径

    private val bounds = Rect()

    /**
     * Length of the moving arc in degrees, 30 unless set in XML.
     */
    private var sweepAngle: Float //进度动态圆环扫过角度
    private var arcNormalColor: Int //弧度静态色
    private var arcProgressColor: Int //弧度动态色
    private var bgColor: Int
    private var strokeWidth: Float


    init {
        val attributes = context.obtainStyledAttributes(attrs, ViewStyleableIds.GravityLoadingView)

        bgColor = attributes.getColor(
            ViewStyleableIds.GravityLoadingView_glv_bgColor,
            ResourceHelper.getColor(context, ColorRes.dl_color_transparent)
        )

        arcNormalColor = attributes.getColor(
            ViewStyleableIds.GravityLoadingView_glv_arcNormalColor,
            ResourceHelper.getColor(context, ColorRes.dl_color_surface_container_highest)
        )

        arcProgressColor = attributes.getColor(
            ViewStyleableIds.GravityLoadingView_glv_arcProgressColor,
            ResourceHelper.getColor(context, ColorRes.dl_color_primary)
        )

        sweepAngle = attributes.getFloat(ViewStyleableIds.GravityLoadingView_glv_sweepAngle, 30F)
        // The width is read with getFloat rather than getDimension and is used directly as pixels;
        // only the default is converted from 6dp.
        strokeWidth = attributes.getFloat(
            ViewStyleableIds.GravityLoadingView_glv_strokeWidth,
            DisplayUtils.dpToPx(context,6F).toFloat()
        )

        centerDrawable =
            attributes.getDrawable(ViewStyleableIds.GravityLoadingView_glv_centerImg)

        // Recycle only after every attribute has been read, because the TypedArray must not be
        // used after this.
        attributes.recycle()

        bgPaint.apply {
            color = bgColor
            isAntiAlias = true
            shader = null
        }

        arcPaint.apply {
            color = arcNormalColor
            style = Paint.Style.STROKE
            strokeWidth = this@GravityLoadingView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        // Only the target and the 0 to 360 range, one full turn, are set here; duration, easing
        // and repeat are applied in startAnimation.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotationAngle", 0F, 360F)
    }

    // 根据测量规范和默认尺寸来确定视图的实际尺寸
    fun measureDimension(
        measureSpec: Int,
        defaultSize: Int,
    ): Int {
        /* MeasureSpec mode 属性有以下3种值
        * 1. EXACTLY(常用) 精确模式，当我们将控件的layout_width 或 layout_height设置成具体数值，或 android:layout_width="match_parent" 属性时，系统会采用这种模式
        * 2. AT_MOST(常用) 最大值模式，指定了view的可用空间即MeasureSpec的size，view在不超过其size的情况下越小越好，如 wrap_content属性，系统会采用这种模式
        * 3. UNSPECIFIED(不常用) 不指定模式，系统不限制view的大小，view想设置多大有自己决定，常见于ListView GridView
        * */
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        // AT_MOST, as with wrap_content, takes the smaller of the two sizes. For example, a
        // default of 525px against a 150px limit gives 150px. EXACTLY takes the spec size, and any
        // other mode takes the default.
        return when (specMode) {
            MeasureSpec.AT_MOST -> {
                // 选择默认尺寸和实际尺寸中较小的一个
                min(defaultSize, specSize)
            }

            MeasureSpec.EXACTLY -> {
                // 直接使用具体的尺寸
                specSize
            }

            else -> {
                defaultSize
            }
        }
    }

    /**
     * Each call reconfigures the animator and starts it again. A turn lasts 2000ms, eases in and
     * out, and restarts from 0 degrees.
     */
    fun startAnimation() {
        rotateAnimator.apply {
            duration = 2000
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }

    fun stopAnimation() {
        // Cancelling leaves rotationAngle at its last value, so the arc stays where it stopped
        // until the next start.
        rotateAnimator.cancel()
    }
    /**
     * image is a drawable resource id. A null result from ContextCompat clears the center image.
     */
    fun setCenterImage(image: Int) {
        val d  = ContextCompat.getDrawable(context,image)
        centerDrawable = d
        invalidate()
    }
    /**
     * The disc radius, radius + strokeWidth / 2, reaches the outer edge of the ring stroke, so the
     * background fills exactly behind the ring.
     */
    override fun onDraw(canvas: Canvas) {
        // 绘制背景圆形
        canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, bgPaint)

        // 绘制画圆弧
        canvas.save()

        // 内环总占比为360度，画底色
        if (arcNormalColor != 0) {
            // A color value of 0 skips the base ring.
            arcPaint.color = arcNormalColor
            canvas.drawArc(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius,
                startAngle,
                normalSweep,
                false,
                arcPaint
            )
        }

        // 画进度
        if (arcProgressColor != 0) {
            // When arcProgressColor is 0, the paint keeps the color it already had, so the moving
            // arc is drawn with the base color.
            arcPaint.color = arcProgressColor
        }

        // 旋转画布
        canvas.rotate(rotationAngle, centerX, centerY)

        // 画扫过进度
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            -90F,
            sweepAngle,
            false,
            arcPaint
        )
        canvas.restore()

        // 画内容图片
        centerDrawable?.let {
            val centerDrawableWidth = it.intrinsicWidth
            val centerDrawableHeight = it.intrinsicHeight
            // Half sizes use integer division, so an odd intrinsic width of 25 gives bounds 24px
            // wide centered on the view's center.
            bounds.set(
                (centerX - centerDrawableWidth / 2).toInt(),
                (centerY - centerDrawableHeight / 2).toInt(),
                (centerX + centerDrawableWidth / 2).toInt(),
                (centerY + centerDrawableHeight / 2).toInt()
            )
            it.bounds = bounds
            it.draw(canvas)
        }
    }

    /**
     * Worked example: width 600, height 400, padding 10 on each side and a stroke of 16 give a
     * center of (300, 200) and a radius of (400 - 20 - 16) / 2 = 182. The outer edge of the stroke
     * is then at 190, which is half the height minus the padding. Unequal padding shifts the
     * center by half the difference between the two sides.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size recorded by super is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            200F,
            displayMetrics
        ).toInt()
        val width = measureDimension(widthMeasureSpec, defaultSize)
        val height = measureDimension(heightMeasureSpec, defaultSize)
        // 设置绘图时的圆心坐标
        centerX = (width + paddingLeft - paddingRight) / 2F
        centerY = (height + paddingTop - paddingBottom) / 2F
        // 设置绘图时的内圆弧半径
        radius =
            ((min(width, height) - max(paddingLeft + paddingRight, paddingTop + paddingBottom) - strokeWidth) / 2)
        // 设置测量尺寸
        setMeasuredDimension(width, height)
    }

}
