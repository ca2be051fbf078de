/*
 * Shows a full-screen overlay that dims everything except a rectangle over an anchor view, with a
 * card of text, a button and a downward arrow placed above that rectangle. showIfNeeded checks the
 * activity state, a persisted MMKV flag, an in-memory flag and sibling overlays, then adds the
 * overlay to the anchor's parent and calls showAnchoredTo. showAnchoredTo waits 300 ms before
 * positionAt computes the hole and card position, retrying every 100 ms while the anchor's width
 * is still 0. The button persists the flag, fades out and removes the overlay; detaching clears
 * the in-memory flag.
 */
package com.belrorel.voiceassistant.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.mmkv.MMKV

import unnamed.DrawableIds2
import unnamed.StringResourceIds
import com.belrorel.lib_base.BaseApp

/**
 * 语音助手引导气泡覆盖层
 * 半透明蒙版 + 镂空语音图标 + 气泡提示
 * 用户点击按钮后消失
 */
class VoiceAssistantGuideBubble @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Added first in init, so it draws beneath the container and covers the whole overlay.
     */
    private val mask = HoleMaskView(context)
    /**
     * Stays GONE until positionAt has set the hole; top-start gravity puts its layout origin at
     * the overlay's corner, so the x and y set later are absolute overlay coordinates.
     */
    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        visibility = GONE
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.TOP
        }
    }
    private val card = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        background = GradientDrawable().apply {
            val radiusPx = dp(12).toFloat()
            cornerRadius = radiusPx
            setColor(bubbleColor)
        }
        val paddingPx = dp(16)
        val paddingVPx = dp(12)
        setPadding(paddingPx, paddingVPx, paddingPx, paddingVPx)
        // The fixed 320dp width keeps the UNSPECIFIED measure in positionAt at a stable card
        // width, which the arrow offset math depends on.
        layoutParams = LinearLayout.LayoutParams(dp(320), LayoutParams.WRAP_CONTENT)
    }

    private val arrow: ImageView = ImageView(context).apply {
        setImageResource(DrawableIds2.icon_down_purple_triangle)
        layoutParams = LinearLayout.LayoutParams(dp(20), dp(10)).apply {
            gravity = Gravity.START
            // 放在卡片外，紧贴在卡片底部，向下指向语音图标
            topMargin = -dp(1)  // 与卡片下边缘交叠 1dp，消除间隙
        }
    }

    private val textLabel = TextView(context).apply {
        setTextColor(textColor)
        textSize = 14f
        setLineSpacing(0f, 1.4f)
        text = context.getString(StringResourceIds.voice_assistant_41)
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
    }

    /**
     * These hold the anchor's bounds in overlay coordinates and are written only by positionAt.
     */
    private var anchorLeft = 0
    private var anchorTop = 0
    private var anchorRight = 0
    private var anchorBottom = 0

    private val actionButton = TextView(context).apply {
        setTextColor(bubbleColor)
        textSize = 14f
        gravity = Gravity.CENTER
        val hPaddingPx = dp(16)
        val vPaddingPx = dp(12)
        setPadding(hPaddingPx, vPaddingPx, hPaddingPx, vPaddingPx)
        minHeight = dp(48)  // 最小触摸区域 48dp
        // A radius larger than half the button's height gives fully rounded ends.
        val cornerRadiusPx = dp(999)  // 全圆角
        background = GradientDrawable().apply {
            cornerRadius = cornerRadiusPx.toFloat()
            setColor(textColor)
        }
        text = context.getString(StringResourceIds.action_29)
        setOnClickListener { dismissGuide() }
    }

    init {
        // 蒙版半透明层，全屏覆盖
        addView(mask, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val buttonRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            val topMarginPx = dp(12)
            layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = topMarginPx }
        }
        buttonRow.addView(actionButton)
        card.addView(textLabel)
        card.addView(buttonRow)
        container.addView(card)
        // 箭头单独加入 container，放在 card 之后，位置紧贴卡片下边缘
        container.addView(arrow)
        addView(container)
    }

    companion object {
        private val store by lazy { MMKV.mmkvWithID("VoiceAssistant", MMKV.MULTI_PROCESS_MODE) }
        private const val GUIDE_SHOWN_KEY = "voice_assistant_guide_shown"
        /**
         * Hex literals above Int.MAX_VALUE are Long in Kotlin, so toInt() turns them into the
         * signed ARGB ints that Paint and GradientDrawable take.
         */
        private val highlightColor = 0xB3000000.toInt()
        private val bubbleColor = 0xFF765CFA.toInt()
        private val textColor = 0xFFFFFBFF.toInt()

        /** 内存标志：当前是否已有引导在展示 */
        private var guideShown = false

        /** dp 转 px（按应用 Context 的屏幕密度，四舍五入） */
        private fun dp(value: Int): Int =
            (value * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

        /**
         * The persisted flag is checked first, so a guide dismissed once is never shown again;
         * guideShown is process-wide and blocks a second overlay in any activity while one is
         * attached.
         */
        fun showIfNeeded(activity: Activity, anchorView: View?) {
            // Activity 已销毁或正在销毁，不应操作 View
            if (activity.isFinishing || activity.isDestroyed) return
            // MMKV 持久化检查：如果之前已展示过，不再展示
            if (store.decodeBool(GUIDE_SHOWN_KEY, false)) return
            // 内存标志：引导正在展示
            if (guideShown) return

            // If anchorView is null, VoiceAssistantView.findVoiceView is tried, and the method
            // returns when neither gives a view.
            val materialView = anchorView ?: VoiceAssistantView.findVoiceView(activity) ?: return
            if (!materialView.isAttachedToWindow || materialView.visibility != VISIBLE) return
            // 防重复实例：如果已经有引导气泡添加到 Activity，不再添加
            val parent = materialView.parent as? ViewGroup ?: return
            // Only direct children of the anchor's parent are checked for an existing overlay.
            for (i in 0 until parent.childCount) {
                if (parent.getChildAt(i) is VoiceAssistantGuideBubble) return
            }

            // The overlay goes into the anchor's own parent, so the parent-relative offsets
            // computed in positionAt match the overlay's own coordinates.
            val overlay = VoiceAssistantGuideBubble(activity)
            parent.addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            overlay.showAnchoredTo(materialView)
            // 立即标记已展示，防止重复添加
            guideShown = true
        }
    }

    /**
     * Alpha 0 hides the overlay until positionAt has placed the card and fades it in.
     */
    fun showAnchoredTo(voiceView: View) {
        visibility = VISIBLE
        alpha = 0f
        // 延迟定位，等布局完成
        postDelayed({ positionAt(voiceView) }, 300)
    }

    /**
     * 用户点击按钮时调用，持久化已展示标志
     */
    fun dismissGuide() {
        // MMKV 持久化：下次不再展示
        store.encode(GUIDE_SHOWN_KEY, true)
        // The flag is written before the fade, so the guide stays suppressed even if the end
        // action never runs.
        animate().alpha(0f).setDuration(250).withEndAction { hideAndRemove() }.start()
    }

    private fun hideAndRemove() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Safe to call repeatedly, because each call recomputes every position from the anchor's
     * current location.
     */
    fun positionAt(voiceView: View) {
        if (voiceView.width == 0) {
            // 布局未完成，延迟重试
            postDelayed({ positionAt(voiceView) }, 100)
            return
        }

        // 计算语音图标相对父容器的位置
        val location = IntArray(2)
        voiceView.getLocationInWindow(location)
        val parentLoc = IntArray(2)
        (parent as? View)?.getLocationInWindow(parentLoc)

        // With the anchor at window x 900 and the parent at 0, anchorLeft is 900; a width of 120
        // gives anchorRight 1020.
        anchorLeft = location[0] - parentLoc[0]
        anchorTop = location[1] - parentLoc[1]
        anchorRight = anchorLeft + voiceView.width
        anchorBottom = anchorTop + voiceView.height

        // 正确时序：先设置镂空 Rect，再测量 container 获取真实尺寸
        mask.setHoleRect(anchorLeft, anchorTop, anchorRight, anchorBottom)
        // 先设为 VISIBLE 以便 measure 生效
        container.visibility = VISIBLE
        // An UNSPECIFIED measure lets the container report its natural size: the 320dp card plus
        // the arrow's height.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // 测量后才能获取真实宽度/高度，此时再设位置
        val containerW = container.measuredWidth
        val containerH = container.measuredHeight

        val paddHorPx = dp(16)  // 水平边距
        val spacingPx = dp(8)   // 气泡距语音图标顶部间距

        // 气泡右边缘对齐语音图标右边缘，并留出水平边距
        val idealLeft = anchorRight - containerW - paddHorPx
        val containerX = idealLeft.coerceAtLeast(paddHorPx)
        val containerY = (anchorTop - containerH - spacingPx).coerceAtLeast(0)

        // 箭头水平位置：距卡片右边缘 30dp，即 cardWidth - 30dp - arrowWidth/2
        val arrowW = dp(20).toFloat()
        val cardWidth = card.measuredWidth.toFloat()
        // At density 3 with a 960 px card, 960 − 90 = 870, and the centred translation is 870 − 30
        // = 840, inside the clamp range 0..900.
        val arrowRightWithinCard = cardWidth - dp(30)
        val arrowTranslationX = arrowRightWithinCard - (arrowW / 2f)
        arrow.translationX = arrowTranslationX.coerceIn(0f, cardWidth - arrowW)

        // Setting x and y moves the container without another layout pass.
        container.x = containerX.toFloat()
        container.y = containerY.toFloat()

        animate().alpha(1f).setDuration(300).start()
    }

    /**
     * 中间镂空蒙版 View
     * 绘制半透明背景，中间挖出语音图标的区域
     */
    class HoleMaskView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = highlightColor
        }
        /**
         * With all four values at 0, onDraw covers the whole view, so nothing is cut out until
         * setHoleRect runs.
         */
        var holeLeft = 0; var holeTop = 0; var holeRight = 0; var holeBottom = 0

        fun setHoleRect(l: Int, t: Int, r: Int, b: Int) {
            holeLeft = l; holeTop = t; holeRight = r; holeBottom = b
            invalidate()
        }

        /**
         * The four bands leave the hole unpainted, so the anchor shows through without a clearing
         * xfermode or an offscreen layer.
         */
        override fun onDraw(canvas: Canvas) {
            // 绘制镂空：在镂空矩形的上、下、左、右四块区域填充蒙版
            canvas.drawRect(0f, 0f, width.toFloat(), holeTop.toFloat(), paint)
            canvas.drawRect(0f, holeBottom.toFloat(), width.toFloat(), height.toFloat(), paint)
            canvas.drawRect(0f, holeTop.toFloat(), holeLeft.toFloat(), holeBottom.toFloat(), paint)
            canvas.drawRect(holeRight.toFloat(), holeTop.toFloat(), width.toFloat(), holeBottom.toFloat(), paint)
        }
    }

    /**
     * 拦截所有触摸事件，防止穿透到下层
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches the children don't consume, including those over the hole, end here, so the
        // anchor underneath can't be tapped while the guide is up.
        return true
    }

    /**
     * This also runs when the activity is torn down without a tap; the persisted flag was never
     * written then, so a later showIfNeeded can show the guide again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 视图移除时重置内存标志
        guideShown = false
    }
}
