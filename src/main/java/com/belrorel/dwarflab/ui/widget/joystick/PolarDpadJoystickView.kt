/*
 * A circular control that turns touches into either directional sector events or a continuous
 * joystick angle and strength. onTouchEvent measures each touch's distance from the view centre:
 * within joyActiveRadius it enters JOY mode, where updateJoystick clamps the handle and reports
 * angle and strength; elsewhere inside ringR it runs the PAD path, where beginPadSector and
 * switchSector highlight a sector and post pendingRunnable, which arms the repeater after
 * releaseDelayMs. mode, pressedDirection, delayArmed and armedDirection are shared by the touch
 * handler, the delayed runnable and the lift logic. A lift before the runnable runs reports
 * onSectorRelease, while a lift after it only stops the repeater. onDraw reads the same state to
 * choose the ring, the sector states, the rotated indicator and the handle position.
 */
package com.belrorel.dwarflab.ui.widget.joystick

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import unnamed.ResourceIds2
import unnamed.SectorRepeater
import unnamed.SpeedMode
import unnamed.ViewStyleableIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

/**
 * Dpad + 摇杆混合控件。
 * PAD：按下区位后延迟 [releaseDelayMs] 启动 [repeater] 连发；延迟到达前松手则发送一次 release。
 * JOY：在中心区域按下进入；系统参考 = North (0°)，参考线 + 指针按摇杆角度旋转。
 *
 * 相邻区位切换复用 PAD 状态机（[beginPadSector]/[switchSector] + [repeater]）。
 */
class PolarDpadJoystickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * viewSize is both the wanted measured size and the side of the square bounds given to the
     * sector drawables and the indicator; the dp defaults are scaled by display density through
     * dp().
     */
    var viewSize: Float          = dp(168f)
    var ringDiameter: Float      = dp(148f)
    var ringStrokeWidth: Float   = dp(1f)
    /** 分隔线 Drawable 直径，默认与 ringDiameter 相同 */
    var separatorsDiameter: Float= ringDiameter
    var ringColor: Int           = Color.WHITE
    var centerDotDiameter: Float = dp(32f)
    /**
     * Only this radius decides entry into JOY mode on DOWN or MOVE; it is independent of the drawn
     * centre dot size.
     */
    var joyActiveRadius: Float   = dp(24f)
    var centerDotColor: Int      = Color.WHITE
    var handleRadius: Float      = dp(19f)
    var handleColor: Int         = Color.WHITE
    /** 是否绘制最底层背景（由嵌入方通过 [setShowBg] 设置；在所有 drawable 之下） */
    private var showBg: Boolean    = false
    /** 背景颜色，默认 95% 不透明黑（parseColor 在类初始化时一次性求值，onDraw 仅读字段不创建对象） */
    var bgColor: Int             = Color.parseColor("#F2000000")

    /**
     * Every callback is invoked through a safe call, so events are dropped while no listener is
     * set.
     */
    var listener: Listener? = null

    private val centerR get() = centerDotDiameter / 2f
    /**
     * ringR is the touch boundary: a DOWN beyond it is not consumed, and a PAD move beyond it
     * clears the selection.
     */
    private val ringR get()   = ringDiameter / 2f
    /**
     * JOY 模式最大圆点半径：从中心到摇杆边界的最大距离。
     * maxCenterR = (ringR - handleRadius) × 2
     */
    private val joyMaxCenterR get() = (ringR - handleRadius) * 2

    /**
     * cx and cy are recomputed from the current width and height on every read, so they follow
     * resizes; e.g. width 168 px gives cx 84 px.
     */
    private val cx get() = (width  / 2f).toFloat()
    private val cy get() = (height / 2f).toFloat()
    /**
     * Window between pressing a sector and arming the repeater; a lift inside it sends a single
     * onSectorRelease instead.
     */
    private val releaseDelayMs = 100L

    // 区位枚举
    enum class Direction { UP, RIGHT, DOWN, LEFT }

    // 模式枚举
    enum class Mode { PAD, JOY }

    /**
     * The onJoystickMoved angle uses a different convention from angleOf: a finger straight above
     * the centre gives angleOf 0 but reports 90.
     */
    interface Listener {
        fun onSectorEngaged(dir: Direction)            // 按压/滑入区位
        fun onSectorRelease(dir: Direction)            // PAD 模式松开发送
        fun onSectorRepeat(dir: Direction)             // 连发
        fun onJoystickMoved(angle: Double, speedRatio: Double)  // speedRatio 0..1；angle: 0=E, 90=N，逆时针 0..360
        fun onRelease()
    }


    /**
     * Stroke width is set in onSizeChanged and colour in init.
     */
    private val ringPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * Shared by the background and the handle, so its colour is reassigned right before each fill.
     */
    private val fillPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /** 手柄阴影画笔（构造时一次性设置 ShadowLayer） */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // With a transparent colour and zero width, this paint adds no stroke or fill of its own;
        // only its shadow layer matters.
        style = Paint.Style.STROKE
        strokeWidth = 0f
        color = Color.TRANSPARENT
        // Blur radius is 1 dp rounded to whole pixels, e.g. density 2.75 gives 2.75 + 0.5 = 3.25,
        // truncated to 3.
        setShadowLayer(
            (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
            0f,
            0f,
            ResourceHelper.getColor(context, ResourceIds2.dl_color_shadow)
        )
    }

    /**
     * mode is not reset on lift; it stays JOY until a later DOWN lands in the ring outside the
     * centre.
     */
    private var mode: Mode = Mode.PAD

    // PAD 状态机
    private var pressedDirection: Direction? = null
    /**
     * Engaged and repeat callbacks are forwarded to the listener; arm and cancel are driven by
     * pendingRunnable, PAD moves and the cancel helpers.
     */
    private val repeater = SectorRepeater(
        onEngaged = { listener?.onSectorEngaged(it) },
        onRepeat  = { listener?.onSectorRepeat(it) }
    )
    /**
     * Becomes true only once pendingRunnable has run for the current press; on lift it decides
     * between stopping the repeater and sending onSectorRelease.
     */
    private var delayArmed = false
    private var armedDirection: Direction? = null

    /**
     * Re-checks mode and pressedDirection when it runs, because the finger may have entered JOY or
     * left the ring after it was posted.
     */
    private val pendingRunnable = Runnable {
        val dir = pressedDirection
        if (mode == Mode.PAD && dir != null) {
            delayArmed = true
            armedDirection = dir
            repeater.arm(dir)
        }
    }


    /**
     * True from JOY entry until lift; while true, onDraw hides the ring and draws the indicator.
     */
    private var joyActive = false
    /** 手柄当前屏幕坐标（Canvas 用，实时计算） */
    private var handleX = 0f
    /**
     * Set to the centre on resize and on JOY lift, and moved only by updateJoystick.
     */
    private var handleY = 0f
    /** 手柄最后记录的角度（释放时不归零） */
    private var joyAngle = 0f


    /**
     * Written by updateJoystick; in DRAG_SPEED it picks the high-speed drawable over the low-speed
     * one.
     */
    private var atMaxSpeed = false

    // 三角形/参考线模式
    private var speedMode: SpeedMode = SpeedMode.DRAG_SPEED  // 外面没设置默认拖拽模式

    /**
     * All three indicators are optional; a null choice leaves the indicator undrawn.
     */
    private var lowSpeedDrawable:  Drawable? = null
    private var highSpeedDrawable: Drawable? = null
    private var gearSpeedDrawable: Drawable? = null

    // 4 ring 实例 Drawable（draw 时按状态切换）
    private lateinit var upDrawable:    Drawable
    /**
     * All four sector drawables are assigned in init through loadMutableDrawable, which throws if
     * an attribute is missing, so construction fails without them.
     */
    private lateinit var rightDrawable: Drawable
    private lateinit var downDrawable:  Drawable
    private lateinit var leftDrawable:  Drawable

    /**
     * Optional; when present its bounds are recomputed every frame from separatorsDiameter.
     */
    private var separatorsDrawable: Drawable? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.PolarDpadJoystickView, 0, 0)
        upDrawable    = loadMutableDrawable(ta, ViewStyleableIds.PolarDpadJoystickView_sectorUpOverlay)
        rightDrawable = loadMutableDrawable(ta, ViewStyleableIds.PolarDpadJoystickView_sectorRightOverlay)
        downDrawable  = loadMutableDrawable(ta, ViewStyleableIds.PolarDpadJoystickView_sectorDownOverlay)
        leftDrawable  = loadMutableDrawable(ta, ViewStyleableIds.PolarDpadJoystickView_sectorLeftOverlay)
        lowSpeedDrawable   = ta.getDrawable(ViewStyleableIds.PolarDpadJoystickView_indicatorLowSpeedSrc)?.mutate()
        highSpeedDrawable  = ta.getDrawable(ViewStyleableIds.PolarDpadJoystickView_indicatorHighSpeedSrc)?.mutate()
        gearSpeedDrawable  = ta.getDrawable(ViewStyleableIds.PolarDpadJoystickView_indicatorGearSpeedSrc)?.mutate()
        separatorsDrawable = ta.getDrawable(ViewStyleableIds.PolarDpadJoystickView_separatorsOverlay)?.mutate()
        // Each attribute falls back to the current field value, i.e. the dp defaults above.
        viewSize          = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_viewSize, viewSize)
        ringDiameter      = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_ringDiameter, ringDiameter)
        ringStrokeWidth   = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_ringStrokeWidth, ringStrokeWidth)
        ringColor         = ta.getColor(ViewStyleableIds.PolarDpadJoystickView_ringColor, ringColor)
        centerDotDiameter = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_centerDotDiameter, centerDotDiameter)
        joyActiveRadius   = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_joyActiveRadius, joyActiveRadius)
        centerDotColor    = ta.getColor(ViewStyleableIds.PolarDpadJoystickView_centerDotColor, centerDotColor)
        handleRadius      = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_polarHandleRadius, handleRadius)
        handleColor       = ta.getColor(ViewStyleableIds.PolarDpadJoystickView_handleColor, handleColor)
        showBg            = ta.getBoolean(ViewStyleableIds.PolarDpadJoystickView_pdjv_showBg, showBg)
        bgColor           = ta.getColor(ViewStyleableIds.PolarDpadJoystickView_pdjv_bgColor, bgColor)
        // Defaults to ringDiameter as just read from attributes, because it is read after that
        // field is assigned.
        separatorsDiameter = ta.getDimension(ViewStyleableIds.PolarDpadJoystickView_separatorsDiameter, ringDiameter)
        // Recycled only after the last attribute read; the TypedArray must not be used after this.
        ta.recycle()
        ringPaint.color = ringColor
        // Marked clickable so the view takes part in touch handling.
        isClickable = true
    }

    private fun loadMutableDrawable(ta: android.content.res.TypedArray, attr: Int): Drawable {
        // mutate() gives this view its own drawable state, so the pressed states set here do not
        // leak to other users of the same resource; a missing attribute raises
        // IllegalStateException.
        return (ta.getDrawable(attr) ?: error("Missing drawable attr")).mutate()
    }


    /**
     * Converts a centre-relative screen offset to compass degrees, clockwise from North, in (-180,
     * 180]; e.g. dx 0, dy -10 gives atan2(10, 0) = 90, so 90 - 90 = 0; dx 10, dy 0 gives 90; dx 0,
     * dy 10 gives 180; dx -10, dy 0 gives 90 - 180 = -90.
     */
    fun angleOf(dx: Float, dy: Float): Float {
        // 北为 0° (正右为 +90°, 正下为 +180°, 正左为 -90°)
        val deg = 90f - Math.toDegrees(atan2(-dy.toDouble(), dx.toDouble())).toFloat()
        var angle = deg
        while (angle <= -180f) angle += 360f
        while (angle > 180f)   angle -= 360f
        return angle
    }

    /**
     * Splits the circle into four 90° quarters centred on the compass points; exactly 45 maps to
     * RIGHT, exactly -45 to UP, and DOWN takes everything from 135 upward and below -135,
     * including 180.
     */
    fun sectorFor(dx: Float, dy: Float): Direction {
        val angle = angleOf(dx, dy)
        return when {
            angle >= -45f && angle < 45f   -> Direction.UP
            angle >= 45f  && angle < 135f  -> Direction.RIGHT
            angle <  -45f && angle >= -135f -> Direction.LEFT
            else                           -> Direction.DOWN
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        logViewState()
    }

    /**
     * Gathers visibility, alpha, size, attachment, enabled state, parent and window visibility
     * into a multi-line summary.
     */
    fun logViewState() {
        val vis = visibility
        val alpha = alpha
        val w = width
        val h = height
        val attached = isAttachedToWindow
        val shown = isShown
        val enabled = isEnabled
        val parent = parent
        val winVis = windowVisibility

        """
            View状态检查:
            visibility = $vis (0=VISIBLE, 4=INVISIBLE, 8=GONE)
            alpha = $alpha
            width = $w, height = $h
            isAttachedToWindow = $attached
            isShown = $shown
            isEnabled = $enabled
            parent = $parent
            windowVisibility = $winVis
        """.trimIndent()
    }


    /** 切换显示模式（供外部设置模式选择用） */
    fun setSpeedMode(mode: SpeedMode) {
        // Returns early when the mode is unchanged, so no redraw is requested.
        if (speedMode == mode) return
        speedMode = mode
        invalidate()
    }

    fun setShowBg(show: Boolean) {
        showBg = show
        invalidate()
    }

    /**
     * In GEAR_SPEED the gear drawable is used whatever the strength.
     */
    fun currentIndicator(): Drawable? = when (speedMode) {
        SpeedMode.DRAG_SPEED -> if (atMaxSpeed) highSpeedDrawable else lowSpeedDrawable
        SpeedMode.GEAR_SPEED -> gearSpeedDrawable
    }

    // ── 绘制 ─────────────────────────────────────────────────────
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps viewSize unless the parent's spec forces an exact size or caps it
        // lower.
        val desired = viewSize.toInt()
        val w = resolveSize(desired, widthMeasureSpec)
        val h = resolveSize(desired, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 同步 ring 描边宽度
        ringPaint.strokeWidth = ringStrokeWidth
        // 4 个扇区 Drawable bounds：viewSize×viewSize 居中
        val l = ((w - viewSize) / 2f).toInt()
        val t = ((h - viewSize) / 2f).toInt()
        val bounds = android.graphics.Rect(l, t, (l + viewSize).toInt(), (t + viewSize).toInt())
        upDrawable.bounds = bounds
        rightDrawable.bounds = bounds
        downDrawable.bounds = bounds
        leftDrawable.bounds = bounds

        // A resize recentres the handle, since old coordinates no longer match the new centre.
        handleX = cx
        handleY = cy


    }

    /**
     * Layers are painted back to front: background, ring, separators, sectors, indicator, handle.
     */
    override fun onDraw(canvas: Canvas) {

        // 0) 最底：背景（showBg 控制是否绘制，默认不画）
        if (showBg) {
            fillPaint.color = bgColor
            canvas.drawCircle(cx, cy, ringR, fillPaint)
        }

        // 1) 最底：环
        if (mode != Mode.JOY || !joyActive) {
            // The ring outline is hidden only while the joystick is being dragged.
            canvas.drawCircle(cx, cy, ringR, ringPaint)
        }

        separatorsDrawable?.let {
            val halfSep = separatorsDiameter / 2f
            it.setBounds(
                (cx - halfSep).toInt(),
                (cy - halfSep).toInt(),
                (cx + halfSep).toInt(),
                (cy + halfSep).toInt()
            )
            it.draw(canvas)
        }

        // 2) 中层：四个 ring 预切 Drawable，按 state 自动选择
        upDrawable.draw(canvas); rightDrawable.draw(canvas)
        // All four are drawn every frame; which one looks highlighted comes from the drawable
        // state set by setAllPressed.
        downDrawable.draw(canvas); leftDrawable.draw(canvas)

        // 3) 高层：JOY 参考线/指针 Drawable（旋转中心 = ring 中心）
        if (mode == Mode.JOY && joyActive) {
            val d = currentIndicator()
            if (d != null) {
                val half = viewSize / 2f
                d.setBounds(
                    (cx - half).toInt(),
                    (cy - half).toInt(),
                    (cx + half).toInt(),
                    (cy + half).toInt()
                )
                // save and restore keep the rotation from affecting the handle drawn afterwards.
                canvas.save()
                // joyAngle is clockwise from North, matching canvas.rotate's clockwise direction;
                // the extra -45 offset means the drawable is unrotated at joyAngle 45.
                canvas.rotate(joyAngle - 45f, cx, cy)
                d.draw(canvas)
                canvas.restore()
            }
        }

        // 4) 最顶：手柄（阴影 + 填充）
        shadowPaint.strokeWidth = 0f
        // The shadow circle is drawn first so the fill covers all but its blur.
        canvas.drawCircle(handleX, handleY, handleRadius, shadowPaint)
        fillPaint.color = handleColor
        canvas.drawCircle(handleX, handleY, handleRadius, fillPaint)
    }

    // ── 触摸 ───────────────────────────────────────────────────
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates are turned into an offset from the view centre, which all hit tests below
        // use.
        val x = event.x
        val y = event.y
        val dx = x - cx
        val dy = y - cy
        val dist = hypot(dx.toDouble(), dy.toDouble()).toFloat()

        when (event.actionMasked) {
            // ── 第一触点 ─────────────────────────────────────────
            MotionEvent.ACTION_DOWN -> {
                when {
                    // The centre test comes first, so a touch inside joyActiveRadius enters JOY
                    // even though it is also inside the ring.
                    dist <= joyActiveRadius -> {
                        // 直接落在中心点，立即切入摇杆模式
                        mode = Mode.JOY
                        cancelPending()
                        setAllPressed(null)
                        joyActive = true
                        updateJoystick(x, y)
                        invalidate(); return true
                    }
                    // Any press in the ring outside the centre returns to PAD and starts a new
                    // sector countdown; presses outside the ring are not consumed.
                    dist <= ringR -> {
                        // 在环内但偏离中心 → DPAD 模式
                        if (mode == Mode.JOY) joyActive = false
                        mode = Mode.PAD
                        beginPadSector(sectorFor(dx, dy))
                        invalidate(); return true
                    }
                    else -> return false  // 不在环内，不消费事件
                }
            }

            // ── 手指移动 ────────────────────────────────────────
            MotionEvent.ACTION_MOVE -> {
                when {
                    // 拖到中心时切入 JOY
                    dist <= joyActiveRadius -> {
                        // Moving into the centre from PAD ends any countdown or repeat and clears
                        // the highlight before switching to JOY.
                        clearPendingDirection()
                        cancelPending()
                        setAllPressed(null)
                        mode = Mode.JOY
                        joyActive = true
                        updateJoystick(x, y)
                        invalidate(); return true
                    }
                    // Once in JOY, every move updates the joystick, even outside the ring;
                    // updateJoystick clamps the handle.
                    mode == Mode.JOY && joyActive -> {
                        updateJoystick(x, y)
                        invalidate(); return true
                    }
                    mode == Mode.PAD -> {
                        // 滑出环边界 → 取消连发与倒计时，清空扇区选中
                        if (dist > ringR) {
                            // Leaving the ring clears pressedDirection, so a later lift sends
                            // nothing; moving back in gives a target different from null, which
                            // goes through switchSector and restarts the countdown.
                            clearPendingDirection()
                            cancelPending()
                            setAllPressed(null)
                            invalidate(); return true
                        }
                        val target = sectorFor(dx, dy)
                        // If the repeater is already armed, the new sector takes it over at once
                        // with no new delay; otherwise the countdown restarts for the new sector.
                        if (target != pressedDirection) {
                            // PAD → PAD 区位切换
                            if (delayArmed && armedDirection != null) {
                                // 已进入连发：repeater 切换到新区位
                                armedDirection = target
                                repeater.arm(target)
                            } else {
                                switchSector(target)
                            }
                            setAllPressed(target)
                            invalidate()
                        }
                        return true
                    }
                    else -> return super.onTouchEvent(event)
                }
            }

            // In JOY the branch returns early and skips cancelPending, which PAD cleanup needs; in
            // PAD with no pressed sector, nothing is reported.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                when {
                    // JOY 模式：释放摇杆
                    mode == Mode.JOY -> {
                        setAllPressed(null)
                        joyActive = false
                        listener?.onRelease()
                        handleX = cx; handleY = cy
                        invalidate(); return true
                    }
                    // PAD 模式：
                    // - 延迟未提交 (delayArmed=false)：发送 release
                    // - 延迟已提交 (delayArmed=true)：停止连发，不发送
                    else -> {
                        pressedDirection?.let {
                            if (delayArmed) clearPendingDirection()
                            else            listener?.onSectorRelease(it)
                        }
                    }
                }
                // Shared PAD cleanup: drops any posted runnable, stops the repeater and clears the
                // highlight.
                cancelPending()
                setAllPressed(null)
                invalidate(); return true
            }

            else -> return super.onTouchEvent(event)
        }
    }

    // ── PAD 状态管理 ───────────────────────────────────────────
    private fun setAllPressed(dir: Direction?) {
        // 只光亮选中方向，不压暗未选方向
        upDrawable.setSectorPressed(dir == Direction.UP)
        rightDrawable.setSectorPressed(dir == Direction.RIGHT)
        downDrawable.setSectorPressed(dir == Direction.DOWN)
        leftDrawable.setSectorPressed(dir == Direction.LEFT)
        // The single place where pressedDirection changes; null clears every highlight.
        pressedDirection = dir
    }

    /**
     * Cancels any earlier countdown and repeat before posting a fresh one for dir.
     */
    fun beginPadSector(dir: Direction) {
        cancelPending()
        setAllPressed(dir)
        // 延迟倒计时 [releaseDelayMs] 后提交 repeater，进入连发
        delayArmed     = false
        armedDirection = null
        postDelayed(pendingRunnable, releaseDelayMs)
    }

    /**
     * Unlike beginPadSector it only removes the posted runnable and does not cancel the repeater.
     */
    fun switchSector(newDir: Direction) {
        // 取消旧倒计时并重新计时
        removeCallbacks(pendingRunnable)
        delayArmed     = false
        armedDirection = null
        postDelayed(pendingRunnable, releaseDelayMs)
        setAllPressed(newDir)
    }

    /**
     * Leaves a posted pendingRunnable in place; each caller here also calls cancelPending.
     */
    fun clearPendingDirection() {
        if (delayArmed) repeater.cancel()
        delayArmed     = false
        armedDirection = null
    }

    /**
     * Full reset of the PAD timing: the posted runnable, the repeater and both armed fields.
     */
    fun cancelPending() {
        removeCallbacks(pendingRunnable)
        repeater.cancel()
        delayArmed     = false
        armedDirection = null
    }

    // ── JOY 状态管理 ────────────────────────────────────────────
    fun updateJoystick(x: Float, y: Float) {
        val dx = x - cx
        val dy = y - cy
        val dist = hypot(dx.toDouble(), dy.toDouble()).toFloat()
        val maxR = joyMaxCenterR
        // Keeps the handle within maxR of the centre; e.g. ringR 74 dp and handleRadius 19 dp give
        // maxR 110 dp, so a finger 220 dp away gets scale 0.5.
        val scale = if (dist > maxR) maxR / dist else 1f
        handleX = cx + dx * scale
        handleY = cy + dy * scale
        // Stored for drawing; the listener gets a separately computed angle.
        joyAngle = angleOf(dx, dy)

        // 转换为 0..360 供外部使用（与 angleOf 的 -180..180 解耦）
        var angle360 = Math.toDegrees(atan2(-dy.toDouble(), dx.toDouble()))
        // atan2(-dy, dx)：正 x→0°, y 顶(dy<0)→90°, x 底(dy>0)→-90° → 正角≈0..180, 负角≈-180..0
        if (angle360 < 0) angle360 += 360.0   // 负角→180..360, 正角→0..180

        // After clamping this equals the smaller of dist and maxR.
        val actualDist = hypot((handleX - cx).toDouble(), (handleY - cy).toDouble()).toFloat()
        // Example: a handle 55 dp out with maxR 110 dp gives strength 0.5.
        val strength   = (actualDist.toDouble() / maxR).coerceIn(0.0, 1.0)
        // The tolerance lets a clamped handle count as full speed despite float rounding.
        val newAtMax   = strength >= 0.999           // ≈1.0 认为到达上限
        atMaxSpeed = newAtMax

        listener?.onJoystickMoved(angle360, strength)
    }

    /**
     * Converts dp to pixels with the display density, e.g. 168 at density 3 gives 504.
     */
    fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }

    companion object {
        /**
         * Switches the drawable between the enabled and the enabled-plus-pressed state and asks it
         * to redraw itself.
         */
        private fun Drawable.setSectorPressed(pressed: Boolean) {
            val ss = if (pressed) {
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed)
            } else {
                intArrayOf(android.R.attr.state_enabled)
            }
            setState(ss)
            invalidateSelf()
        }
    }
}
