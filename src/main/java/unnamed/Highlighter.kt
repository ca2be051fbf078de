/*
 * Flashes a translucent black or white background on a View, then puts back the original
 * background and runs an optional callback. highlight() cancels any earlier task for the same view
 * id, saves the background, takes an animator from a pool, records the task in two maps and starts
 * it. Each frame looks the task up by view id and recolors its view. Ending or cancelling the
 * animation restores the background, recycles the animator, clears both map entries and posts the
 * callback to the main thread, while a shared detach listener removes the highlight when the view
 * leaves its window.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.ref.WeakReference

object Highlighter {

    // 按View id保存高亮任务（弱引用）
    private val highlightTasks = mutableMapOf<Int, WeakReference<HighlightTask>>()

    // ValueAnimator对象池
    private val animatorPool = ValueAnimatorPool()

    // 运行中的高亮任务（按动画对象强引用保存，结束或取消时移除）
    private val activeTasks = mutableMapOf<ValueAnimator, HighlightTask>()

    // 共享的detach监听器，每个View最多注册一次
    private val detachListener = DetachListener()

    // 主线程Handler，用于完成回调
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 辅助方法，格式化View描述用于日志
     */
    private fun describeView(view: View): String {
        // Views without an id print as no-id, and getResourceName throws for an id with no
        // resource entry, so those fall back to the numeric id.
        return "${view.javaClass.simpleName}[${if (view.id != View.NO_ID) {
            try {
                view.resources.getResourceName(view.id)
            } catch (e: Exception) {
                "id=${view.id}"
            }
        } else "no-id"}]"
    }

    /**
     * 恢复视图背景
     */
    private fun restoreViewBackground(view: View, originalBackground: Drawable?, originalColor: Int?) {
        try {
            // A view that is no longer attached is left with whatever background it has.
            if (view.isAttachedToWindow) {
                when {
                    // The saved color wins over the saved drawable, since a color drawable is
                    // changed in place by the animation. When both are null, nothing is restored.
                    originalColor != null -> view.setBackgroundColor(originalColor)
                    originalBackground != null -> view.background = originalBackground
                }
            }
        } catch (e: Exception) {
            VaLogger.navigationError("恢复背景失败", e)
        }
    }

    /**
     * 为高亮动画配置update listener
     */
    private fun attachUpdateListener(animator: ValueAnimator, view: View, style: AnimationStyle) {
        // 确保没有多余的监听器
        animator.removeAllUpdateListeners()

        // Dark mode is read once, when the listener is attached, so the highlight color stays
        // fixed for the whole animation.
        val isDarkMode = (view.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The lambda captures this view, but each frame draws on the view held by the task
        // registered under its id.
        animator.addUpdateListener { animation ->
            applyAnimationFrame(view, style, isDarkMode, animation)
        }
    }

    /**
     * 应用动画帧
     */
    private fun applyAnimationFrame(
        view: View,
        style: AnimationStyle,
        isDarkMode: Boolean,
        animation: ValueAnimator
    ) {
        // Frames are drawn only while a task is registered under this id and its weakly held view
        // is still alive and attached; otherwise cancelling runs the listener's cleanup.
        val taskRef = highlightTasks[view.id]
        val task = taskRef?.get()
        val boundView = task?.view?.get()

        if (boundView == null || !boundView.isAttachedToWindow) {
            animation.cancel()
            return
        }

        try {
            // The pooled animator must produce Float values; any other type throws here and the
            // catch below cancels the animation.
            val progress = (animation.animatedValue as Float)
            // PULSE peaks near 200 while BLINK and FAST reach 255: progress 0.5 gives 100 for
            // PULSE and 127 for the others, and coerceIn keeps out-of-range progress within
            // 0..255.
            val alpha = when (style) {
                AnimationStyle.PULSE -> ((progress * 200).toInt()).coerceIn(0, 255)
                AnimationStyle.BLINK -> ((progress * 255).toInt()).coerceIn(0, 255)
                AnimationStyle.FAST -> ((progress * 255).toInt()).coerceIn(0, 255)
            }

            // 深色模式使用白色高亮，浅色模式使用黑色高亮
            val color = if (isDarkMode) {
                Color.argb(alpha, 255, 255, 255)
            } else {
                Color.argb(alpha, 0, 0, 0)
            }

            // The background is overwritten on every frame, which is why highlight() saves the
            // original before starting.
            boundView.setBackgroundColor(color)
        } catch (e: Exception) {
            VaLogger.navigationError("高亮动画更新失败", e)
            animation.cancel()
        }
    }

    /**
     * 数据类，存储高亮任务状态
     */
    private data class HighlightTask(
        val view: WeakReference<View>,
        val animator: ValueAnimator,
        val originalBackground: Drawable?,
        val originalColor: Int?,
        val style: AnimationStyle,
        val onComplete: (() -> Unit)?
    )

    /**
     * 高亮指定View
     * @param view 目标View
     * @param style 高亮样式
     * @param duration 动画时长（ms）
     * @param onComplete 完成回调
     */
    fun highlight(
        view: View,
        style: AnimationStyle = AnimationStyle.PULSE,
        duration: Long = 2000L,
        onComplete: (() -> Unit)? = null
    ) {
        VaLogger.navigationDebug(">>> highlight() 方法被调用！view=${view.javaClass.simpleName}, attached=${view.isAttachedToWindow}")

        /**
         * A detached view is never animated, but onComplete still runs, and here it runs directly
         * rather than posted.
         */
        if (!view.isAttachedToWindow) {
            VaLogger.navigationWarn("View未attached，跳过高亮")
            onComplete?.invoke()
            return
        }

        VaLogger.navigationDebug(">>> 通过了 isAttachedToWindow 检查，准备进入 try 块")
        try {
            VaLogger.navigationDebug("启动高亮: ${describeView(view)}, style=$style, duration=$duration")

            // 取消之前的高亮动画
            cancelHighlight(view)
            // The old task's cancel has just run its listener, restoring the saved background
            // before view.background is read below.
            VaLogger.navigationDebug(">>> 取消之前的高亮完成")

            // 保存原始背景
            val originalBackground = view.background
            // Only a ColorDrawable yields a color; any other background leaves originalColor null
            // and is restored from the saved drawable.
            val originalColor = try {
                (view.background as? ColorDrawable)?.color
            } catch (e: Exception) {
                VaLogger.navigationError(">>> 获取原始背景颜色异常，使用null", e)
                null
            }
            VaLogger.navigationDebug(">>> 保存原始背景完成")

            // 创建动画
            val animator = animatorPool.obtain(style, duration)
            VaLogger.navigationDebug(">>> 从对象池获取动画完成")

            val task = HighlightTask(
                view = WeakReference(view),
                animator = animator,
                originalBackground = originalBackground,
                originalColor = originalColor,
                style = style,
                onComplete = onComplete
            )
            VaLogger.navigationDebug(">>> 创建高亮任务完成")

            // highlightTasks holds the task weakly, so the strong entry in activeTasks keyed by
            // the animator is what keeps a running task reachable until cleanup.
            highlightTasks[view.id] = WeakReference(task)
            activeTasks[animator] = task
            VaLogger.navigationDebug(">>> 注册任务完成")

            // 配置动画更新
            attachUpdateListener(animator, view, style)
            VaLogger.navigationDebug(">>> 配置动画完成")

            // 替换为新的动画监听器
            animator.removeAllListeners()
            // Clearing listeners first keeps a reused animator from also firing a listener left
            // over from its earlier use.
            animator.addListener(HighlightAnimatorListener(view, style, originalBackground, originalColor, animator, onComplete))
            VaLogger.navigationDebug(">>> 添加监听器完成")

            // 启动动画（监听器会在动画完成时正确回调）
            VaLogger.navigationDebug("✓ 监听器已添加，准备启动动画...")
            animator.start()
            VaLogger.navigationDebug("✓ animator.start()已调用")

            // 监听View移除
            view.removeOnAttachStateChangeListener(detachListener)
            // Removing before adding leaves the shared listener registered once, even when the
            // same view is highlighted again.
            view.addOnAttachStateChangeListener(detachListener)
            VaLogger.navigationDebug(">>> 添加attach监听完成")

        } catch (e: Exception) {
            VaLogger.navigationError("❌❌❌ 高亮异常: ${describeView(view)}", e)
            e.printStackTrace()
            // On any failure the callback still runs, directly and not posted.
            onComplete?.invoke()
        }
    }

    /**
     * 取消指定View的高亮
     */
    private fun cancelHighlight(view: View) {
        val taskRef = highlightTasks[view.id]
        val task = taskRef?.get()
        // The identity check skips a task whose view was collected or is a different view that
        // shares this id.
        if (task != null && task.view.get() == view) {
            task.animator.cancel()
            // cancel()会触发监听器，监听器会自动清理
        }
    }

    /**
     * 移除指定View的高亮
     */
    fun removeHighlight(view: View) {
        // Unlike cancelHighlight, this cancels whatever task is stored under the id without
        // checking its view, then drops the entry even if no task was found.
        val taskRef = highlightTasks[view.id]
        taskRef?.get()?.animator?.cancel()
        highlightTasks.remove(view.id)
    }

    /**
     * View离开窗口时取消高亮
     */
    private class DetachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Attach时不需要处理
        }

        override fun onViewDetachedFromWindow(v: View) {
            VaLogger.navigationDebug("View detached，取消高亮: ${describeView(v)}")
            // The listener unregisters itself after cancelling, and highlight() adds it again on
            // the next call for this view.
            removeHighlight(v)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * 动画监听器 - 动画结束后调用onComplete
     * 处理完成和取消两种情况
     */
    private class HighlightAnimatorListener(
        private val view: View,
        private val style: AnimationStyle,
        private val originalBackground: Drawable?,
        private val originalColor: Int?,
        private val animator: ValueAnimator,
        private val onComplete: (() -> Unit)?
    ) : android.animation.Animator.AnimatorListener {

        /**
         * ValueAnimator.cancel() reports onAnimationCancel and then onAnimationEnd, so this flag
         * makes cleanup and the callback run once per animation.
         */
        private var finished = false

        override fun onAnimationStart(animation: android.animation.Animator) {
            VaLogger.navigationDebug("✓✓✓ onAnimationStart: ${describeView(view)}, style=$style")
        }

        override fun onAnimationEnd(animation: android.animation.Animator) {
            if (finished) return
            finished = true
            VaLogger.navigationDebug("✓✓✓ onAnimationEnd: ${describeView(view)}, 触发onComplete回调")

            // 恢复原始背景
            restoreViewBackground(view, originalBackground, originalColor)

            // 回收动画并清理任务
            animatorPool.recycle(animator)
            highlightTasks.remove(view.id)
            activeTasks.remove(animator)

            // 在主线程执行回调
            mainHandler.post {
                VaLogger.navigationDebug("✓✓✓ 调用onComplete.invoke()")
                onComplete?.invoke()
            }
        }

        /**
         * Cancellation gets the same cleanup as a normal end and also runs onComplete, so callers
         * get the callback either way.
         */
        override fun onAnimationCancel(animation: android.animation.Animator) {
            if (finished) return
            finished = true
            VaLogger.navigationDebug("✓✓✓ onAnimationCancel: ${describeView(view)}")

            // 恢复原始背景
            restoreViewBackground(view, originalBackground, originalColor)

            // 回收动画并清理任务
            animatorPool.recycle(animator)
            highlightTasks.remove(view.id)
            activeTasks.remove(animator)

            // 在主线程执行回调（取消时也调用onComplete）
            mainHandler.post {
                VaLogger.navigationDebug("✓✓✓ 调用onComplete.invoke() (动画已取消)")
                onComplete?.invoke()
            }
        }

        override fun onAnimationRepeat(animation: android.animation.Animator) {
        }
    }
}
