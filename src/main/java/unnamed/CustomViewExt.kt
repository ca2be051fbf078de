/*
 * Extension helpers for views and image views: touch and ripple press feedback, temporary
 * disabling around a suspend block, Glide cover loading with different placeholder, error and crop
 * setups, and several looping animations. The press-pulse guidance loop stores its pending layout
 * listener or Runnable under one view tag, so cancelGuidanceLoop can stop it at either stage.
 * Pulse animator sets are kept in a map keyed by view id. Only one rotation animator exists,
 * shared by every ImageView that calls startRotation.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.RippleDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import kotlinx.coroutines.delay

private const val TAG = "CustomViewExt"
/**
 * Only one rotation animator for the whole process. While it runs for one ImageView, startRotation
 * on any other ImageView returns without doing anything.
 */
private var rotateAnimator: ObjectAnimator? = null
/**
 * Pulse sets keyed by View.id. Two views with the same id (including views with no id) share one
 * entry, so a pulse on one cancels the other's.
 */
private val animatorSets = mutableMapOf<Int, AnimatorSet>()

// 扩展函数：设置按压缩放效果
fun View.setScaleOnTouch(scale: Float = 0.9f, duration: Long = 150) {
    // Scales down on press and back to 1 on release or cancel. Other actions such as MOVE leave
    // the scale as it is. Returning onTouchEvent's result keeps the view's normal click and
    // pressed handling.
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }
        }
        // 交给 View 自身处理点击事件
        onTouchEvent(event)
    }
}


suspend fun View.disableForDelay(millis: Long, block: suspend () -> Unit) {
    // The finally block re-enables the view even when the block throws or the coroutine is
    // cancelled during delay. It stays disabled if its activity is finishing or destroyed by then.
    // A millis of zero or less skips the wait.
    isEnabled = false // 禁用按钮
    try {
        if (millis > 0) delay(millis) // 可以选择只禁用，不延迟
        block() // 执行 suspend 的操作
    } finally {
        if (isActivityValid(context)) {
            isEnabled = true // 恢复
        }
    }
}

/** Whether the activity behind [context] is still alive; a context without one counts as valid. */
fun isActivityValid(context: Context?): Boolean {
    // Unwraps nested ContextWrappers, for example a theme wrapper around an Activity, until an
    // Activity is found. A non-null context with no Activity behind it returns true, and null
    // returns false.
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return !current.isFinishing && !current.isDestroyed
        current = current.baseContext
    }
    return context != null
}
/**
 * 加载封面
 */
fun ImageView.loadAlbumImage(url: String, showOnLoading: Boolean = true, showOnFailed: Boolean = true) {
    // Four combinations of the flags. Only the one with both a placeholder and an error drawable
    // skips centerCrop. Every branch requests a 1/16-size thumbnail first and caches both source
    // and transformed data on disk.
    if(showOnFailed) {
        if (showOnLoading) {
            Glide.with(context)
                .load(url)
                .placeholder(
                    ResourceHelper.getDrawable(
                        context,
                        R.drawable.icon_function_main_album_86
                    )
                )
                .error(ResourceHelper.getDrawable(context, R.drawable.icon_album_placeholder_error))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.0625f)
                .into(this)
        } else {
            Glide.with(context)
                .load(url)
                .centerCrop()
                .error(ResourceHelper.getDrawable(context, R.drawable.icon_album_placeholder_error))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.0625f)
                .into(this)
        }
        // Returning here keeps the no-error-drawable branches below for the showOnFailed = false
        // case.
        return
    }

    if (showOnLoading) {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .placeholder(
                ResourceHelper.getDrawable(
                    context,
                    R.drawable.icon_function_main_album_86
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(0.0625f)
            .into(this)
    } else {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(0.0625f)
            .into(this)
    }
}
/**
 * 加载封面,预览
 */
fun ImageView.loadPreview(url: String) {
    // The same preview drawable is used for loading and for failure. skipMemoryCache(false) keeps
    // the memory cache in use alongside the disk cache.
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false)
        .placeholder(ResourceHelper.getDrawable(context, R.drawable.icon_album_main_preview_placeholder))
        .error(ResourceHelper.getDrawable(context, R.drawable.icon_album_main_preview_placeholder))
        .thumbnail(0.0625f)
        .into(this)
}

 /**
  * 加载封面,带入占位符
  */
 fun ImageView.loadPlaceholder(url: String, @DrawableRes placeholderResId: Int) {
     // Sets no disk cache strategy or crop, so Glide's defaults apply. The given resource is used
     // both while loading and on error, and the result fades in over 500 ms.
     Glide.with(context)
         .load(url)
         .placeholder(

             ResourceHelper.getDrawable(context,placeholderResId)
         )
         .error(ResourceHelper.getDrawable(context,placeholderResId))
         .transition(DrawableTransitionOptions.withCrossFade(500))
         .into(this)
}

/**
 * 加载封面,带入占位符（转调 loadPlaceholder）
 */
fun ImageView.loadWithPlaceholder(url: String, placeholderResId: Int) {
    loadPlaceholder(url, placeholderResId)
}



/**
 * 加载封面，可选择带入占位符
 */
fun ImageView.loadWithFade(
    url: String,
    showOnLoading: Boolean = true,
) {
    // Unlike loadAlbumImage, there is no thumbnail or error drawable here. Both branches crop and
    // cross-fade over 500 ms and differ only in the placeholder.
    if (showOnLoading) {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .placeholder(
                ResourceHelper.getDrawable(
                    context,
                    R.drawable.icon_function_main_album_86
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(this)
    } else {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(this)
    }
}

fun View.ripplePress(duration: Long) {
    // Does nothing unless the foreground is a RippleDrawable. The pressed state is cleared by a
    // posted callback after duration ms.
    val drawable = foreground as? RippleDrawable
    if (drawable != null) {
        // 设置点击中心为 View 中央，也可改为根据触点
        drawable.setHotspot(width / 2f, height / 2f)
        isPressed = true
        postDelayed({ isPressed = false }, duration)
    }
}

fun View.startPulseWhenLaidOut(
    pulseCount: Int = 3,
    intervalMs: Long = 1200L,
    pressDurationMs: Long = 300L,
    onFinish: () -> Unit = {}
) {
    // Clears any earlier loop on this view first, so repeated calls never run two loops at once.
    cancelGuidanceLoop()
    if (ViewCompat.isLaidOut(this)) {
        runRipplePulses(pulseCount, this, intervalMs, pressDurationMs, onFinish)
    } else {
        // 监听 layout 完成
        if (this.isLaidOut && !this.isLayoutRequested) {
            // 立即开始
            runRipplePulses(pulseCount, this, intervalMs, pressDurationMs, onFinish)
        } else {
            // 等待 layout
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before pulsing starts, so later layout changes do not restart the
                    // loop.
                    removeOnLayoutChangeListener(this)
                    // 这里开始循环
                    runRipplePulses(
                        pulseCount,
                        this@startPulseWhenLaidOut,
                        intervalMs,
                        pressDurationMs,
                        onFinish
                    )
                }
            }
            // The waiting listener is stored under the same tag the pulse Runnable later replaces.
            // That way cancelGuidanceLoop can remove it before the first layout happens.
            setTag(R.id.tag_album_creation_guidance_loop, listener)
            addOnLayoutChangeListener(listener)
        }
    }
}

/**
 * 以 intervalMs 基准重复脉冲 pulseCount 次
 * 每次： 立刻 press（收缩） → delay(pressDuration) → release（回弹）
 */
private fun runRipplePulses(
    pulseCount: Int,
    view: View,
    intervalMs: Long,
    pressDurationMs: Long,
    onFinish: () -> Unit
) {
    // Captured by the Runnable and decremented on each press. The Runnable reposts itself until
    // the count reaches zero.
    var remaining = pulseCount
    val r = object : Runnable {
        override fun run() {
            // With the defaults (3 pulses, 1200 ms interval, 300 ms press), presses start at 900,
            // 2100 and 3300 ms. The run at 4500 ms clears the tag and calls onFinish. A pulseCount
            // of zero or less goes straight to onFinish after the first delay.
            if (remaining > 0) {
                // 触发收缩
                view.ripplePress(pressDurationMs)
                remaining--
                // 下一轮在 intervalMs 之后
                view.postDelayed(this, intervalMs)
            } else {
                // 完成后删除标记并回调
                view.setTag(R.id.tag_album_creation_guidance_loop, null)
                onFinish()
            }
        }
    }
    // 记录以便可取消
    view.setTag(R.id.tag_album_creation_guidance_loop, r)
    // 首次延迟 intervalMs - pressDurationMs 后开始第一次收缩
    view.postDelayed(r, intervalMs - pressDurationMs)
}


/**
 * 持续不断旋转
 */
fun View.rotateForever(duration: Long) {
    // 停止旧动画
    this.clearAnimation()

    // 创建旋转动画
    val rotate = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        // A view animation pivoting on the view's centre. It animates only the drawing, not the
        // rotation property, and repeats until cleared.
        this.duration = duration
        repeatCount = Animation.INFINITE // 无限循环
    }

    // 启动动画
    this.startAnimation(rotate)
}

/**
 * 启动持续旋转动画（角度连续累加，不会闪回 0° 或 360°）
 * @param duration 单次旋转动画时长（毫秒）
 */
fun ImageView.startRotation(duration: Long) {
    // 如果已经在旋转，就不重复启动
    if (rotateAnimator?.isRunning == true) return

    // 连续累加角度：当前角度 -> 当前角度 + 360
    rotateAnimator = ObjectAnimator.ofFloat(
        this,
        View.ROTATION,
        rotation,
        rotation + 360f
    ).apply {
        // The animator changes the real rotation property, so it resumes from where the view was
        // left. For example, stopped at 90°, the next start runs 90° to 450°, and RESTART with a
        // full 360° span makes each wrap look seamless.
        this.duration = duration
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
        start()
    }
}

/**
 * 停止旋转，保持当前角度
 */
fun ImageView.stopRotation() {
    // Cancelling leaves the view at whatever angle it had reached. Nulling the field lets
    // startRotation create a new animator.
    rotateAnimator?.cancel()
    rotateAnimator = null
}

fun View.startPulse(scaleTarget: Float, scaleDuration: Long, scaleTimes: Int) {
    // 如果已经有动画，先结束并清理掉（避免重复启动）
    cancelPulse()

    val interpolator = AccelerateDecelerateInterpolator()

    // 创建两个缩放动画（X 和 Y）
    val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, scaleTarget).apply {
        duration = scaleDuration
        // REVERSE with scaleTimes repeats gives scaleTimes + 1 passes. For example, 3 gives
        // 1→t→1→t→1 and ends at normal size, while 2 ends at the target scale.
        repeatCount = scaleTimes
        repeatMode = ObjectAnimator.REVERSE
        this.interpolator = interpolator
    }
    val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, scaleTarget).apply {
        duration = scaleDuration
        repeatCount = scaleTimes
        repeatMode = ObjectAnimator.REVERSE
        this.interpolator = interpolator
    }

    val set = AnimatorSet().apply {
        playTogether(animatorX, animatorY)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The view is shown only for the pulse's lifetime and hidden again on end or
                // cancel.
                visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                // The identity check keeps a finished older set from removing a newer set stored
                // for the same id.
                if (animatorSets[this@startPulse.id] === animation) animatorSets.remove(this@startPulse.id)
            }
            override fun onAnimationCancel(animation: Animator) {
                visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    // 保存动画引用，方便后续 cancel/removeListener
    animatorSets[this.id] = set
    set.start()
}

fun View.cancelPulse() {
    animatorSets[this.id]?.let {
        // end() jumps to the final values and fires onAnimationEnd, so the view is hidden
        // immediately.
        it.end()           // 或者 it.cancel()，看你想直接停止还是让它走到结束态
        animatorSets.remove(this.id)
    }
}


fun View.cancelGuidanceLoop() {
    (getTag(R.id.tag_album_creation_guidance_loop) as? Runnable)?.let {
        removeCallbacks(it)
    }
    (getTag(R.id.tag_album_creation_guidance_loop) as? View.OnLayoutChangeListener)?.let {
        removeOnLayoutChangeListener(it)
    }
    setTag(R.id.tag_album_creation_guidance_loop, null)
}
