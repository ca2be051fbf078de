/*
 * Draws a control that is either a four-triangle direction pad around a ring or, after a touch
 * lands inside the centre ring, a round joystick whose handle follows the finger. onSizeChanged
 * derives every radius from the shorter side of the view and rebuilds the triangle paths and hit
 * regions, which onDraw and onTouchEvent then read. A touch down on a triangle reports onArrow. In
 * joystick mode, down and move events clamp the handle inside the joystick radius and report
 * normalized offsets through onMove. Up or cancel always returns to pad mode, clears the pressed
 * colour and calls onRelease.
 */
package com.belrorel.dwarflab.ui.widget.joystick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.min

class DualControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /* --------------------------------------------------
     * 公共模型
     * -------------------------------------------------- */
    enum class ControlMode { DPAD, JOYSTICK }
    enum class Direction { UP, DOWN, LEFT, RIGHT }

    /* --------------------------------------------------
     * 回调
     * -------------------------------------------------- */
    interface Listener {
        /** dx,dy ∈ [-1,1] */
        fun onMove(dx: Float, dy: Float)
        /** 方向键点击 */
        fun onArrow(dir: Direction)
        /** 手指抬起 */
        fun onRelease()
    }

    /**
     * When this is null, events still change the view's state but are not reported.
     */
    var listener: Listener? = null

    /* --------------------------------------------------
     * 尺寸换算
     * -------------------------------------------------- */
    private var baseRadius   = 0f   // 底座半径
    /**
     * These radii are set only in onSizeChanged, so they stay zero until the first layout.
     */
    private var joystickRadius = 0f // 摇杆底座半径
    private var handleRadius   = 0f // 摇杆块半径
    private var innerRingRadius  = 0f // 内圈半径

    /**
     * The handle position is in view coordinates. It is reset to the centre each time the view
     * enters joystick mode.
     */
    private var handleX = 0f
    private var handleY = 0f

    /* --------------------------------------------------
     * 颜色
     * -------------------------------------------------- */
    var normalColor  = Color.WHITE
    /**
     * onDraw reads the colours each frame, but setting them does not invalidate, so a change shows
     * on the next redraw.
     */
    var pressedColor = Color.parseColor("#FF9800")
    var baseColor    = Color.parseColor("#66000000")
    var handleColor  = Color.WHITE

    /* --------------------------------------------------
     * 模式
     * -------------------------------------------------- */
    private var mode = ControlMode.DPAD
    /**
     * A single flag covers all four arrows, so every triangle takes the pressed colour together.
     */
    private var arrowPressed = false

    /* --------------------------------------------------
     * 画笔
     * -------------------------------------------------- */
    private val paint       = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPaint  = Paint(Paint.ANTI_ALIAS_FLAG)

    /* --------------------------------------------------
     * 四个三角形的 Path + Region（用于碰撞）
     * -------------------------------------------------- */
    private val arrowPaths   = mutableMapOf<Direction, Path>()
    /**
     * These regions are the hit areas used in onTouchEvent. They are built from the same paths
     * that are drawn.
     */
    private val arrowRegions = mutableMapOf<Direction, Region>()

    /* --------------------------------------------------
     * 预计算几何
     * -------------------------------------------------- */
    private fun buildArrowShapes() {
        // Clearing first lets a rebuild after a resize replace the old shapes instead of keeping
        // stale ones.
        arrowPaths.clear(); arrowRegions.clear()
        // Example: a 400x300 view gives baseRadius 36 and arrowLength 54. The UP tip is then at
        // (200, 60) and its base corners are at y 114, x 167.6 and 232.4.
        val arrowLength = baseRadius * 1.5f
        val w = width / 2f
        val h = height / 2f

        // 方向向量
        val dirs = mapOf(
            Direction.UP    to PointF(0f, -1f),
            Direction.DOWN  to PointF(0f, 1f),
            Direction.LEFT  to PointF(-1f, 0f),
            Direction.RIGHT to PointF(1f, 0f)
        )
        dirs.forEach { (direction, unit) ->
            val tip = PointF(w + unit.x * (baseRadius + arrowLength),
                h + unit.y * (baseRadius + arrowLength))
            // The base corners sit at baseRadius along the direction. They are shifted 0.6 *
            // arrowLength each way along the perpendicular (-unit.y, unit.x).
            val left = PointF(w + unit.x * (baseRadius) + (-unit.y) * arrowLength * 0.6f,
                h + unit.y * (baseRadius) + (unit.x) * arrowLength * 0.6f)
            val right = PointF(w + unit.x * (baseRadius) + (unit.y) * arrowLength * 0.6f,
                h + unit.y * (baseRadius) + (-unit.x) * arrowLength * 0.6f)

            val path = Path().apply {
                moveTo(tip.x, tip.y)
                lineTo(left.x, left.y)
                lineTo(right.x, right.y)
                close()
            }
            arrowPaths[direction] = path

            // Region.setPath needs a clip region, so the path bounds, truncated to ints, are used
            // as the clip.
            val bounds = RectF(); path.computeBounds(bounds, true)
            val region = Region().apply {
                setPath(path, Region(bounds.left.toInt(), bounds.top.toInt(),
                    bounds.right.toInt(), bounds.bottom.toInt()))
            }
            arrowRegions[direction] = region
        }
    }

    /* --------------------------------------------------
     * 摇杆位置（限制在底座范围内）
     * -------------------------------------------------- */
    private fun moveHandle(x: Float, y: Float) {
        val cx = width / 2f
        val cy = height / 2f
        val dx = x - cx
        val dy = y - cy
        val dist = hypot(dx, dy)
        val limit = joystickRadius
        // Example: joystickRadius 135 and a touch 270 px right of centre give factor 0.5, so the
        // handle sits at cx + 135 and onMove receives (1, 0).
        val factor = if (dist > limit) limit / dist else 1f
        handleX = cx + dx * factor
        handleY = cy + dy * factor
        // The view is invalidated before the listener runs, so the redraw is queued whatever the
        // callback does.
        invalidate()
        // 回调归一化 dx,dy
        listener?.onMove((handleX - cx) / limit, (handleY - cy) / limit)
    }

    /* --------------------------------------------------
     * 绘制
     * -------------------------------------------------- */
    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f

        // Only the current mode is drawn, so the triangles are hidden while the joystick is
        // showing.
        when(mode) {
            ControlMode.DPAD -> {
                // 1. 底圆
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = baseRadius * 0.2f
                paint.color = normalColor
                canvas.drawCircle(cx, cy, baseRadius, paint)

                // 2. 四个三角
                arrowPaint.style = Paint.Style.FILL
                arrowPaint.color = if (arrowPressed) pressedColor else normalColor
                arrowPaths.values.forEach { canvas.drawPath(it, arrowPaint) }
            }
            ControlMode.JOYSTICK -> {
                // 1. 外圈 + 底盘
                paint.style = Paint.Style.FILL
                paint.color = baseColor
                // The same circle is drawn twice: first filled as the base, then stroked as its
                // outline.
                canvas.drawCircle(cx, cy, joystickRadius, paint)

                paint.style = Paint.Style.STROKE
                paint.strokeWidth = joystickRadius * 0.02f
                paint.color = normalColor
                canvas.drawCircle(cx, cy, joystickRadius, paint)

                // 内圈
                paint.style = Paint.Style.FILL
                paint.color = Color.parseColor("#33FFFFFF")
                // innerRingRadius comes from baseRadius, not from joystickRadius.
                canvas.drawCircle(cx, cy, innerRingRadius, paint)

                // 2. 摇杆块
                paint.color = handleColor
                // The handle is drawn last so it sits above the base and the inner ring.
                canvas.drawCircle(handleX, handleY, handleRadius, paint)
            }
        }
    }

    /* --------------------------------------------------
     * 尺寸变化
     * -------------------------------------------------- */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: 400x300 gives min 300, baseRadius 36, joystickRadius 135, handleRadius 33.75
        // and innerRingRadius 15.12.
        val min = min(w, h).toFloat()
        baseRadius   = min * 0.12f        // 方向键底座半径
        joystickRadius = min * 0.45f      // 摇杆底座半径
        handleRadius   = joystickRadius * 0.25f
        innerRingRadius  = baseRadius * 0.42f
        // Rebuilding is needed because the triangle geometry depends on both the size and the
        // centre.
        buildArrowShapes()
    }

    /* --------------------------------------------------
     * 触摸
     * -------------------------------------------------- */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cx = width / 2f
        val cy = height / 2f
        val x = event.x
        val y = event.y

        // actionMasked removes the pointer-index bits so that only the action type is compared.
        when(event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                when(mode) {
                    ControlMode.DPAD -> {
                        // 1. 点击中心 → 切摇杆
                        if (hypot(x - cx, y - cy) <= baseRadius * 1.2f) {
                            mode = ControlMode.JOYSTICK
                            handleX = cx; handleY = cy
                            invalidate()
                            // Returning true claims the gesture, so the following MOVE events
                            // arrive here and drive the handle. No onMove is sent until the finger
                            // moves.
                            return true
                        }
                        // 2. 点击方向键
                        Direction.values().firstOrNull { dir ->
                            arrowRegions[dir]?.contains(x.toInt(), y.toInt()) == true
                        }?.let { dir ->
                            arrowPressed = true
                            invalidate()
                            listener?.onArrow(dir)
                            // 回弹颜色由 UP 回调重置
                            return true
                        }
                    }
                    ControlMode.JOYSTICK -> {
                        moveHandle(x, y)
                        return true
                    }
                }
            }

            // In pad mode, moves are not consumed and fall through to return false.
            MotionEvent.ACTION_MOVE -> {
                if (mode == ControlMode.JOYSTICK) {
                    moveHandle(x, y)
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This runs for both modes, so releasing after an arrow press also resets its
                // colour.
                mode = ControlMode.DPAD
                arrowPressed = false
                invalidate()
                listener?.onRelease()
                return true
            }
        }
        // A down that hits neither the centre nor a triangle returns false, so Android sends the
        // rest of that gesture elsewhere.
        return false
    }
}
