/*
 * Shows a popup whose content plays an entry animation just before its first draw and an exit
 * animation before the window is removed. Both animations go through the injected strategy with
 * the same stored spec. Subclasses call attachSpec to start the entry, and may call wrapContent to
 * offset the content; it reads the content view and the width and height already set. If
 * attachSpec was never called, dismiss has no spec and closes at once.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.OneShotPreDrawListener
import com.belrorel.dwarflab.ui.popup.anim.AnchorPopupAnimStrategy

/**
 * 可锚定的 PopupWindow：按 [AnchorSpec] 对内容做进场 / 出场动画。
 *
 * 封装了 PopupWindow 背景与生命周期；子类在需要与基准控件错位出现时调用 [wrapContent]。
 */
abstract class AnchorPopupWindow(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val animStrategy: AnchorPopupAnimStrategy =
        DefaultAnimStrategy()
) : PopupWindow(context, attrs, defStyleAttr) {

    /** 包裹前的原始内容视图。 */
    private var originalContent: View? = null

    /**
     * Set once by wrapContent. While it is set, later wrapContent calls return early, and
     * getAnchorView looks inside it for its single child.
     */
    private var wrapperLayout: View? = null

    /**
     * True only while an exit animation is running; a second dismiss in that time closes the
     * window at once instead of starting another exit.
     */
    private var dismissing = false

    /**
     * Spec stored by attachSpec; dismiss needs it to play the exit animation.
     */
    private var spec: AnchorSpec? = null

    /** 透明背景。 */
    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 返回用于进场 / 出场的受动画内容视图：未包裹时为 [getContentView]；已由
     * [wrapContent] 包裹时为原始内容。
     */
    protected fun getAnchorView(): View? =
        (wrapperLayout as? ViewGroup)?.takeIf { it.childCount == 1 }?.getChildAt(0) ?: contentView

    /**
     * 记下 [spec]，并在内容视图首次绘制前播放进场动画。
     */
    protected fun attachSpec(spec: AnchorSpec) {
        this.spec = spec
        val view = getAnchorView() ?: return
        // The pre-draw pass runs after measure and layout, so animateIn sees real sizes; the
        // listener removes itself after one call, so later redraws do not replay the entry.
        OneShotPreDrawListener.add(view) {
            animStrategy.animateIn(view, spec)
        }
    }

    /** 正在显示时先播放出场动画，结束后再真正关闭并回调 [onDismissed]。 */
    override fun dismiss() {
        // A popup that is not showing closes through the base class without calling onDismissed.
        if (!isShowing) {
            super.dismiss(); return
        }
        if (dismissing) {
            super.dismiss(); return
        }
        val view = getAnchorView()
        val s = spec
        // With no view, no spec, or a view not attached to a window, there is nothing to animate,
        // so the window closes and onDismissed runs straight away.
        if (view == null || s == null || view.windowToken == null) {
            super.dismiss(); onDismissed(); return
        }
        dismissing = true
        animStrategy.animateOutThen(view, s) {
            dismissing = false
            // This is PopupWindow's own dismiss, so the window is detached only when the strategy
            // reports that the exit has finished.
            super.dismiss()
            onDismissed()
        }
    }

    /** 退场完成且 PopupWindow 已拆离后的钩子。 */
    protected open fun onDismissed() {}

    /**
     * 将内容包裹在 FrameLayout 中，在 [AnchorSpec] 所指方向的对侧留出 offsetDp 的边距，
     * 并相应增大已设定的宽或高。已包裹时不再处理。
     */
    protected fun wrapContent(spec: AnchorSpec, offsetDp: Int) {
        val content = contentView ?: return
        if (wrapperLayout != null) return
        originalContent = content
        // Converts dp to pixels, rounding to the nearest: 8 dp at density 2.75 gives 22.0 + 0.5 =
        // 22.5, truncated to 22 px.
        val offsetPx = (offsetDp * content.resources.displayMetrics.density + 0.5f).toInt()
        val wrapper = FrameLayout(content.context).apply {
            // With clipping off, the content can draw outside the wrapper's bounds and padding, so
            // a moving or scaling animation is not cut off.
            clipChildren = false
            clipToPadding = false
            setBackgroundColor(Color.TRANSPARENT)
            when (spec.side) {
                AnchorSide.LEFT -> setPadding(0, 0, offsetPx, 0)
                AnchorSide.RIGHT -> setPadding(offsetPx, 0, 0, 0)
                AnchorSide.TOP -> setPadding(0, 0, 0, offsetPx)
                AnchorSide.BOTTOM -> setPadding(0, offsetPx, 0, 0)
            }
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also {
                // Gravity pins the content to the edge named by the side and centres it on the
                // other axis.
                it.gravity = when (spec.side) {
                    AnchorSide.LEFT -> Gravity.START or Gravity.CENTER_VERTICAL
                    AnchorSide.RIGHT -> Gravity.END or Gravity.CENTER_VERTICAL
                    AnchorSide.TOP -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    AnchorSide.BOTTOM -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }
            }
            addView(content, lp)
        }
        // From here on, contentView returns the wrapper, so getAnchorView reaches the original
        // content through the wrapper's only child.
        setContentView(wrapper)
        wrapperLayout = wrapper
        // Only a fixed positive size grows, for example width 200 px on LEFT with a 22 px offset
        // becomes 222. WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative and left as they are.
        if (width > 0 && (spec.side == AnchorSide.LEFT || spec.side == AnchorSide.RIGHT)) {
            width += offsetPx
        }
        if (height > 0 && (spec.side == AnchorSide.TOP || spec.side == AnchorSide.BOTTOM)) {
            height += offsetPx
        }
    }

}
