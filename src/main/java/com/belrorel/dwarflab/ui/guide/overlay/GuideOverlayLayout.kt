/*
 * Stacks a mask view and a bubble container at full size in one frame, stops touches from reaching
 * what lies beneath, and places a step's bubble next to an anchor rectangle. showStep caches a
 * copy of the anchor along with the spec, layout access and measure policy, inflates the bubble
 * hidden, binds it, and positions it on the next frame. updateAnchor and onSizeChanged reuse that
 * cached state to reposition without binding again, and reset clears it. positionBubble does the
 * geometry: it sizes the content width from the text and the space beside the anchor, measures,
 * caps the scroll area's height, measures again, then clamps the corner inside the margins and
 * makes the bubble visible.
 */
package com.belrorel.dwarflab.ui.guide.overlay

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import unnamed.AnchorPosition
import unnamed.ArrowBinder
import unnamed.ArrowStyle
import unnamed.BubbleMeasurePolicy
import unnamed.DefaultBubbleLayoutAccess
import unnamed.DefaultGuideBubbleBinder
import unnamed.GuideStepSpec

/**
 * 引导覆盖层布局。包含遮罩 [maskView] 和气泡容器 [bubbleContainer]，
 * 负责气泡的运行时定位与绑定。气泡内容绑定见 [GuideBubbleBinder]。
 *
 * @param context 上下文
 */
internal class GuideOverlayLayout(context: Context) : FrameLayout(context) {

    private companion object {
        /** Black at 60% opacity. */
        const val MASK_COLOR = 0x99000000.toInt()
    }

    /** 遮罩与高亮区域视图。 */
    private val maskView = GuideMaskView(context)

    /** 气泡容器（每次 show 前清空并按 spec inflate）。 */
    private val bubbleContainer = FrameLayout(context)

    /** 当前气泡视图（仅在 show 后非空）。 */
    private var stepView: View? = null

    /** 当前的锚点区域（在 size 变化/更新锚点时复用）。 */
    private var anchorRect: Rect? = null

    /** 当前的引导步骤 Spec（同上）。 */
    private var stepSpec: GuideStepSpec? = null

    /** 当前的布局访问器。 */
    private var layoutAccess: BubbleLayoutAccess? = null

    /** 当前的测量策略。 */
    private var measurePolicy: BubbleMeasurePolicy? = null

    init {
        // The mask is added first, so the bubble container draws above it and is offered touches
        // before it.
        addView(maskView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(bubbleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 遮罩层阻断底层视图触摸；子气泡可正常处理事件
        isClickable = true
        isFocusable = true
        // The mask consumes every touch, so taps on the dimmed area and on the hole never reach
        // the UI underneath.
        maskView.setOnTouchListener { _, _ -> true }
        // Darkens everything but the highlighted view.
        maskView.maskColor = MASK_COLOR
    }

    /**
     * 按标题与正文文字的自然宽度设置内容容器宽度，结果限制在 [minW]..[maxW] 之间；
     * 当 [maxW] 小于 [minW] 且允许缩小时，取文字宽度与 [maxW] 的较小值。
     *
     * @return 最终应用的宽度
     */
    fun applyBubbleWidth(
        bubble: View,
        spec: GuideStepSpec,
        layoutAccess: BubbleLayoutAccess,
        minW: Int,
        maxW: Int,
        allowShrinkBelowMin: Boolean
    ): Int {
        // Without a content container nothing is resized, and the minimum width, at least 1, is
        // reported.
        val content = layoutAccess.contentContainer(bubble) ?: return minW.coerceAtLeast(1)
        val titleView = layoutAccess.titleView(bubble)
        val messageView = layoutAccess.messageView(bubble)
        val horizontalPadding = content.paddingLeft + content.paddingRight
        val title = titleView?.text?.toString() ?: ""
        val message = messageView?.text?.toString() ?: ""
        // Text width is the wider single-line measurement of title or message plus horizontal
        // padding; title 180px, message 240px and padding 32 give 272.
        val textWidth = (maxOf(
            if (titleView != null && title.isNotEmpty()) titleView.paint.measureText(title) else 0f,
            if (messageView != null && message.isNotEmpty()) messageView.paint.measureText(message) else 0f
        ) + horizontalPadding).toInt()
        val upper = maxW.coerceAtLeast(1)
        var width = minW.coerceAtLeast(1)
        // With minW 200 and maxW 400, 272 stays 272 and 120 becomes 200; with minW 300 and maxW
        // 250, 272 becomes 250 when shrinking is allowed, otherwise the width stays 300.
        if (upper >= width) {
            width = textWidth.coerceIn(width, upper)
        } else if (allowShrinkBelowMin) {
            width = minOf(textWidth, upper).coerceAtLeast(1)
        }
        val params = content.layoutParams
        // Layout params are reassigned only when the width changes, since reassigning them
        // requests a new layout.
        if (params.width != width) {
            params.width = width
            content.layoutParams = params
        }
        return width
    }

    /**
     * 测量后，若可滚动区域高度超过 [maxHeightPx]，则把其高度限制为该值。
     */
    fun constrainBubbleHeight(bubble: View, layoutAccess: BubbleLayoutAccess, maxHeightPx: Int) {
        // A bubble without a scroll container keeps its measured height.
        val scrollContainer = layoutAccess.scrollContainer(bubble) ?: return
        val limit = maxHeightPx.coerceAtLeast(1)
        // The measured height is checked at once, so the bubble's next measure and its position
        // already use the cap. The cap is only ever lowered, never released for this bubble view.
        if (scrollContainer.measuredHeight > limit) {
            val params = scrollContainer.layoutParams
            if (params.height != limit) {
                params.height = limit
                scrollContainer.layoutParams = params
            }
        }
    }

    /** 清理当前步骤的气泡与缓存状态。 */
    fun reset() {
        bubbleContainer.removeAllViews()
        stepView = null
        anchorRect = null
        stepSpec = null
        layoutAccess = null
        measurePolicy = null
    }

    /**
     * 测量当前方位对应的箭头尺寸：左右方位返回箭头宽度，上下方位返回箭头高度；
     * 无箭头或找不到箭头视图时返回 0。
     */
    fun arrowExtraWidthPx(bubble: View, spec: GuideStepSpec): Int {
        // An arrow style of NONE reserves no space, whatever the arrow views contain.
        if (spec.arrowStyle == ArrowStyle.NONE) return 0
        val access = spec.arrowLayoutAccess
        val arrow = when {
            spec.position.isLeft -> access.leftArrow(bubble)
            spec.position.isRight -> access.rightArrow(bubble)
            spec.position.isTop -> access.topArrow(bubble)
            else -> access.bottomArrow(bubble)
        } ?: return 0
        // Measure specs of 0 are UNSPECIFIED, so the arrow reports its natural size.
        arrow.measure(0, 0)
        if (!spec.position.isLeft && !spec.position.isRight) {
            return arrow.measuredHeight
        }
        return arrow.measuredWidth
    }

    /** 计算气泡在给定方位下（未加偏移）的左上角坐标。 */
    fun anchorPosition(position: AnchorPosition, anchor: Rect, bubbleW: Int, bubbleH: Int): Pair<Int, Int> =
        when (position) {
            // Top positions put the bubble's bottom on the anchor's top, bottom positions put its
            // top on the anchor's bottom, and side positions put it flush beside the anchor;
            // TOP_CENTER with anchor (100,200,300,260) and a 160x80 bubble gives (120,120).
            AnchorPosition.TOP_LEFT -> anchor.left to (anchor.top - bubbleH)
            AnchorPosition.TOP_CENTER -> (anchor.centerX() - bubbleW / 2) to (anchor.top - bubbleH)
            AnchorPosition.TOP_RIGHT -> (anchor.right - bubbleW) to (anchor.top - bubbleH)
            AnchorPosition.BOTTOM_LEFT -> anchor.left to anchor.bottom
            AnchorPosition.BOTTOM_CENTER -> (anchor.centerX() - bubbleW / 2) to anchor.bottom
            AnchorPosition.BOTTOM_RIGHT -> (anchor.right - bubbleW) to anchor.bottom
            AnchorPosition.LEFT_TOP -> (anchor.left - bubbleW) to anchor.top
            AnchorPosition.LEFT_CENTER -> (anchor.left - bubbleW) to (anchor.centerY() - bubbleH / 2)
            AnchorPosition.LEFT_BOTTOM -> (anchor.left - bubbleW) to (anchor.bottom - bubbleH)
            AnchorPosition.RIGHT_TOP -> anchor.right to anchor.top
            AnchorPosition.RIGHT_CENTER -> anchor.right to (anchor.centerY() - bubbleH / 2)
            AnchorPosition.RIGHT_BOTTOM -> anchor.right to (anchor.bottom - bubbleH)
        }

    /** 计算给定方位下气泡可用的最大宽度（至少为 1）。 */
    fun availableWidth(
        position: AnchorPosition,
        parentW: Int,
        anchor: Rect,
        edge: Int,
        offsetX: Int,
        requiredGapX: Int
    ): Int = when (position) {
        // Left-aligned positions extend rightward from the shifted anchor left to the right
        // margin; right-aligned ones extend leftward from the anchor right to the left margin.
        AnchorPosition.TOP_LEFT, AnchorPosition.BOTTOM_LEFT ->
            (parentW - edge - (anchor.left + offsetX)).coerceAtLeast(1)
        // A centered bubble gets twice the smaller distance from the shifted center to either
        // margin; parentW 1080, edge 24 and center 200 give min(176, 856) * 2 = 352.
        AnchorPosition.TOP_CENTER, AnchorPosition.BOTTOM_CENTER -> {
            val centerX = anchor.centerX() + offsetX
            (minOf((centerX - edge).coerceAtLeast(0), (parentW - edge - centerX).coerceAtLeast(0)) * 2)
                .coerceAtLeast(1)
        }
        AnchorPosition.TOP_RIGHT, AnchorPosition.BOTTOM_RIGHT ->
            (anchor.right + offsetX - edge).coerceAtLeast(1)
        // Side positions also subtract the arrow size, which is later added to the content width
        // when the whole bubble is measured.
        AnchorPosition.LEFT_TOP, AnchorPosition.LEFT_CENTER, AnchorPosition.LEFT_BOTTOM ->
            (anchor.left + offsetX - edge - requiredGapX).coerceAtLeast(1)
        AnchorPosition.RIGHT_TOP, AnchorPosition.RIGHT_CENTER, AnchorPosition.RIGHT_BOTTOM ->
            (parentW - edge - (anchor.right + offsetX) - requiredGapX).coerceAtLeast(1)
    }

    /**
     * 把气泡定位到 [anchorRect] 周围：先按可用空间设置内容宽度并测量，
     * 再按方位求坐标并限制在容器边距内，最后显示气泡。
     */
    fun positionBubble(
        anchorRect: Rect,
        bubble: View,
        spec: GuideStepSpec,
        layoutAccess: BubbleLayoutAccess,
        measurePolicy: BubbleMeasurePolicy
    ) {
        val containerWidth = width
        val containerHeight = height
        // Before the first layout the container has no size, so positioning is skipped and the
        // bubble stays hidden until a size change or an anchor update positions it.
        if (containerWidth <= 0 || containerHeight <= 0) return

        // A negative horizontal margin is treated as 0.
        val margin = maxOf(spec.horizontalMarginPx, 0)
        ArrowBinder.beforeMeasure(bubble, spec)

        val horizontalArrow = spec.position.isLeft || spec.position.isRight

        // 按 spec 自身的宽度策略设置内容宽度；侧向箭头且空间不足最小宽度时允许缩小
        fun applyWidth(available: Int): Int {
            val widthPolicy = spec.measurePolicy
            // The spec's maximum is capped by the space available; a maximum of 600 with 352
            // available gives 352.
            val maxW = minOf(widthPolicy.maxContentWidthPx, available).coerceAtLeast(1)
            val minW = widthPolicy.minContentWidthPx
            // A side bubble with less room than its minimum lowers the minimum to 1, so it shrinks
            // to fit beside the anchor instead of keeping the minimum.
            val shrink = horizontalArrow && maxW < minW
            return applyBubbleWidth(
                bubble,
                spec,
                layoutAccess,
                if (shrink) 1 else minW,
                maxW,
                widthPolicy.allowShrinkBelowMin || shrink
            )
        }

        fun measureContent(widthPx: Int) {
            bubble.measure(
                View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(containerHeight - margin * 2, View.MeasureSpec.AT_MOST)
            )
        }

        // 仅左右方位的箭头占用水平空间
        var arrowGap = arrowExtraWidthPx(bubble, spec)
        if (!spec.position.isLeft && !spec.position.isRight) {
            arrowGap = 0
        }
        val verticalArrow = spec.position.isTop || spec.position.isBottom

        val available = availableWidth(spec.position, containerWidth, anchorRect, margin, spec.bubbleOffsetXPx, arrowGap)
        val horizontalInsets = margin * 2
        // A top or bottom bubble keeps its minimum content width where less is available beside
        // the anchor; it is measured at that width, and the clamp below moves it inside the margins.
        val contentWidth = maxOf(applyWidth(available), available)
        // The total width leaves room for a side arrow next to the content but never exceeds the
        // container minus both margins; container 1080, margin 24, content 352 and arrow 20 give
        // min(1032, 372) = 372.
        val maxBubbleWidth = minOf(containerWidth - horizontalInsets, contentWidth + arrowGap).coerceAtLeast(1)
        // The first pass measures the content alone so the scroll area has a measured height to
        // cap; the second pass, which includes the arrow width, gives the size used for placement.
        measureContent(contentWidth)
        constrainBubbleHeight(bubble, layoutAccess, measurePolicy.maxHeightPx)
        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(maxBubbleWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(containerHeight - horizontalInsets, View.MeasureSpec.AT_MOST)
        )
        val measuredW = bubble.measuredWidth
        val measuredH = bubble.measuredHeight
        // A zero-sized measurement leaves the bubble hidden.
        if (measuredW <= 0 || measuredH <= 0) return

        // 基准左上角 + 偏移量，再限制在容器边距之内
        val (baseX, baseY) = anchorPosition(spec.position, anchorRect, measuredW, measuredH)
        val left0 = baseX + spec.bubbleOffsetXPx
        val top0 = baseY + spec.bubbleOffsetYPx
        // Clamping keeps the bubble inside the margins: in a 1080-wide container with margin 24
        // and a bubble 372 wide, left0 -30 becomes 24 and left0 1000 becomes 684.
        val finalLeft = left0.coerceIn(margin, containerWidth - margin - measuredW)
        val finalTop = top0.coerceIn(margin, containerHeight - margin - measuredH)

        // x and y move the bubble by translation from where the container laid it out, so its
        // WRAP_CONTENT layout params stay unchanged.
        bubble.x = finalLeft.toFloat()
        bubble.y = finalTop.toFloat()

        ArrowBinder.afterLayout(bubble, spec)
        bubble.visibility = View.VISIBLE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 宽高变化时按已缓存状态重排，不重新绑定文本。
        val anchor = anchorRect ?: return
        val bubble = stepView ?: return
        val spec = stepSpec ?: return
        // Access and policy are cached together with the spec; the defaults apply only if they are
        // missing.
        val access = layoutAccess ?: DefaultBubbleLayoutAccess
        val policy = measurePolicy ?: BubbleMeasurePolicy()
        // Posting runs the reposition after the current layout pass rather than measuring the
        // bubble from inside it.
        post { positionBubble(anchor, bubble, spec, access, policy) }
    }

    /**
     * 绑定并定位一条步骤气泡。
     *
     * @param anchorRect 锚点区域
     * @param spec       步骤规格
     * @param stepIndex  步骤序号
     * @param totalSteps 本轮总步骤数
     * @param controller 控制器
     * @param binder     气泡绑定器
     * @param layoutAccess 布局访问器
     * @param measurePolicy 测量策略
     */
    fun showStep(
        anchorRect: Rect,
        spec: GuideStepSpec,
        stepIndex: Int,
        totalSteps: Int,
        controller: GuideController,
        binder: GuideBubbleBinder = DefaultGuideBubbleBinder,
        layoutAccess: BubbleLayoutAccess = DefaultBubbleLayoutAccess,
        measurePolicy: BubbleMeasurePolicy = BubbleMeasurePolicy()
    ) {
        // The copy keeps later changes to the caller's Rect from moving the cached anchor or the
        // pending reposition.
        val anchorCopy = Rect(anchorRect)
        this.anchorRect = anchorCopy
        this.stepSpec = spec
        this.layoutAccess = layoutAccess
        this.measurePolicy = measurePolicy
        maskView.setAnchorRect(anchorRect)
        // 清理旧气泡
        bubbleContainer.removeAllViews()
        // 装载新气泡
        val bubble = LayoutInflater.from(context)
            .inflate(spec.bubbleLayoutResId, bubbleContainer, false)
        bubble.isClickable = true
        bubble.isFocusable = true
        // 首次定位完成前不显示气泡
        bubble.visibility = View.GONE
        // WRAP_CONTENT lets the bubble take its measured size, and positionBubble then sets its x
        // and y.
        bubbleContainer.addView(bubble, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        stepView = bubble
        // Binding happens before the posted positioning, so the title and message text is in place
        // when applyBubbleWidth measures it.
        binder.bind(bubble, spec, controller, stepIndex, totalSteps)
        // step 自定义 bindView 在 binder 之后执行
        spec.bindView?.invoke(bubble, controller)
        // 等待一帧让容器完成布局后再定位
        bubbleContainer.post {
            positionBubble(anchorCopy, bubble, spec, layoutAccess, measurePolicy)
        }
    }

    /**
     * 更新当前锚点高亮区域，并在下一帧重新定位已有气泡。
     * @param anchorRect 新的锚点区域
     */
    fun updateAnchor(anchorRect: Rect) {
        // Only the anchor and the mask change here; if no step has been shown, the highlight moves
        // but there is no bubble to reposition.
        val anchorCopy = Rect(anchorRect)
        this.anchorRect = anchorCopy
        maskView.setAnchorRect(anchorRect)
        val bubble = stepView ?: return
        val spec = stepSpec ?: return
        val access = layoutAccess ?: DefaultBubbleLayoutAccess
        val policy = measurePolicy ?: BubbleMeasurePolicy()
        post { positionBubble(anchorCopy, bubble, spec, access, policy) }
    }
}
