/*
 * A FrameLayout button whose gesture detector tells a confirmed single tap, sent to
 * listener.onClick, from a long press. A long press that the listener allows anchors overlayView
 * to the button, shows it and turns on dragging. While dragging is on, onInterceptTouchEvent
 * claims every event and onTouchEvent passes each one to the overlay until ACTION_UP or
 * ACTION_CANCEL clears the flag. Each attach to a window drops the cached inner TextView and posts
 * a call that restores its placeholder colour and text. The three constructors repeat the same
 * setup.
 */
package com.belrorel.voiceassistant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import unnamed.ColorResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.VaLogger

/**
 * 语音助手按钮视图
 * 长按触发灵动小球
 * 短按模拟点击
 */
class VoiceAssistantRecordView : FrameLayout {

    /**
     * Callbacks used by the gestures; canStartRecording is asked on every long press, and a null
     * listener counts as a refusal because null != true.
     */
    interface Listener {
        fun onClick(view: View)
        fun canStartRecording(): Boolean          // 检查是否可以开始录音
    }

    var listener: Listener? = null
    /**
     * Set from outside; it receives the anchor, show(rawY) and every touch during dragging. If it
     * is null, a long press still sets dragging, so touches are swallowed until the gesture ends
     * and nothing is shown.
     */
    var overlayView: VoiceGestureOverlayView? = null  // 灵动小球悬浮视图

    // 缓存内部 TextView 引用
    private var innerTextView: TextView? = null

    /**
     * True from an accepted long press until onTouchEvent sees ACTION_UP or ACTION_CANCEL; while
     * true, the gesture detector is bypassed entirely.
     */
    private var dragging = false
    private val gestureDetector: GestureDetectorCompat

    constructor(context: Context) : super(context) {
        isClickable = true

        // 监听 attach 事件，清除 TextView 缓存
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                VaLogger.inputControlInfo("[VoiceRecordView] onViewAttachedToWindow")
                resetTextViewCache()
                // The cache is cleared before the posted call, so applyPlaceholderStyle looks the
                // TextView up again rather than reusing one from an earlier attach.
                post { applyPlaceholderStyle() }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })

        gestureDetector = GestureDetectorCompat(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return isEnabled
            }

            override fun onLongPress(e: MotionEvent) {
                VaLogger.inputControlInfo("[VoiceRecordView] longPress")
                // Enabled state and permission are checked again here because they can change
                // between ACTION_DOWN and the long-press timeout.
                if (!isEnabled || listener?.canStartRecording() != true) return

                dragging = true

                // 获取按钮在屏幕上的实际位置
                val buttonLocation = IntArray(2)
                // Example: parent at screen x 0 with width 1080 and overlay at (0, 100) give
                // anchorCenterX 540; a button at screen y 1800 with height 120 then gives centre Y
                // 1760 and top Y 1700.
                this@VoiceAssistantRecordView.getLocationOnScreen(buttonLocation)

                // 获取父容器位置
                val parentView = parent as? View
                val parentLocation = IntArray(2)
                parentView?.getLocationOnScreen(parentLocation)

                // 获取悬浮视图位置
                val overlayLocation = IntArray(2)
                overlayView?.getLocationOnScreen(overlayLocation)

                // 计算水平中心位置（使用屏幕坐标）
                val anchorCenterX = if (parentView != null) {
                    (parentLocation[0] + parentView.width / 2 - overlayLocation[0]).toFloat()
                } else {
                    (buttonLocation[0] + width / 2 - overlayLocation[0]).toFloat()
                }

                // 设置锚点（水平中心、按钮中心 Y、按钮顶部 Y，均在悬浮视图坐标系中）
                overlayView?.setAnchor(
                    anchorCenterX,
                    (buttonLocation[1] + height / 2 - overlayLocation[1]).toFloat(),
                    (buttonLocation[1] - overlayLocation[1]).toFloat()
                )
                // Unlike the anchor, the touch Y passed here is a raw screen coordinate and is not
                // shifted into overlay coordinates.
                overlayView?.show(e.rawY)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                VaLogger.inputControlInfo("[VoiceRecordView] singleTap")
                if (isEnabled) {
                    listener?.onClick(this@VoiceAssistantRecordView)
                }
                // The tap is reported as consumed even when the view is disabled and onClick is
                // skipped.
                return true
            }
        })
    }

    /**
     * Same setup as the one-argument constructor; any change to the gesture or attach logic must
     * be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true

        // 监听 attach 事件，清除 TextView 缓存
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                VaLogger.inputControlInfo("[VoiceRecordView] onViewAttachedToWindow")
                resetTextViewCache()
                post { applyPlaceholderStyle() }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })

        gestureDetector = GestureDetectorCompat(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return isEnabled
            }

            override fun onLongPress(e: MotionEvent) {
                VaLogger.inputControlInfo("[VoiceRecordView] longPress")
                if (!isEnabled || listener?.canStartRecording() != true) return

                dragging = true

                // 获取按钮在屏幕上的实际位置
                val buttonLocation = IntArray(2)
                this@VoiceAssistantRecordView.getLocationOnScreen(buttonLocation)

                // 获取父容器位置
                val parentView = parent as? View
                val parentLocation = IntArray(2)
                parentView?.getLocationOnScreen(parentLocation)

                // 获取悬浮视图位置
                val overlayLocation = IntArray(2)
                overlayView?.getLocationOnScreen(overlayLocation)

                // 计算水平中心位置（使用屏幕坐标）
                val anchorCenterX = if (parentView != null) {
                    (parentLocation[0] + parentView.width / 2 - overlayLocation[0]).toFloat()
                } else {
                    (buttonLocation[0] + width / 2 - overlayLocation[0]).toFloat()
                }

                // 设置锚点（水平中心、按钮中心 Y、按钮顶部 Y，均在悬浮视图坐标系中）
                overlayView?.setAnchor(
                    anchorCenterX,
                    (buttonLocation[1] + height / 2 - overlayLocation[1]).toFloat(),
                    (buttonLocation[1] - overlayLocation[1]).toFloat()
                )
                overlayView?.show(e.rawY)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                VaLogger.inputControlInfo("[VoiceRecordView] singleTap")
                if (isEnabled) {
                    listener?.onClick(this@VoiceAssistantRecordView)
                }
                return true
            }
        })
    }

    /**
     * Third copy of the same setup, reached when a default style attribute is supplied.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isClickable = true

        // 监听 attach 事件，清除 TextView 缓存
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                VaLogger.inputControlInfo("[VoiceRecordView] onViewAttachedToWindow")
                resetTextViewCache()
                post { applyPlaceholderStyle() }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })

        gestureDetector = GestureDetectorCompat(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return isEnabled
            }

            override fun onLongPress(e: MotionEvent) {
                VaLogger.inputControlInfo("[VoiceRecordView] longPress")
                if (!isEnabled || listener?.canStartRecording() != true) return

                dragging = true

                // 获取按钮在屏幕上的实际位置
                val buttonLocation = IntArray(2)
                this@VoiceAssistantRecordView.getLocationOnScreen(buttonLocation)

                // 获取父容器位置
                val parentView = parent as? View
                val parentLocation = IntArray(2)
                parentView?.getLocationOnScreen(parentLocation)

                // 获取悬浮视图位置
                val overlayLocation = IntArray(2)
                overlayView?.getLocationOnScreen(overlayLocation)

                // 计算水平中心位置（使用屏幕坐标）
                val anchorCenterX = if (parentView != null) {
                    (parentLocation[0] + parentView.width / 2 - overlayLocation[0]).toFloat()
                } else {
                    (buttonLocation[0] + width / 2 - overlayLocation[0]).toFloat()
                }

                // 设置锚点（水平中心、按钮中心 Y、按钮顶部 Y，均在悬浮视图坐标系中）
                overlayView?.setAnchor(
                    anchorCenterX,
                    (buttonLocation[1] + height / 2 - overlayLocation[1]).toFloat(),
                    (buttonLocation[1] - overlayLocation[1]).toFloat()
                )
                overlayView?.show(e.rawY)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                VaLogger.inputControlInfo("[VoiceRecordView] singleTap")
                if (isEnabled) {
                    listener?.onClick(this@VoiceAssistantRecordView)
                }
                return true
            }
        })
    }

    /**
     * 重置 TextView 缓存（在 attach 时调用）
     */
    fun resetTextViewCache() {
        // Forces the next getInnerTextView call to search the hierarchy again.
        innerTextView = null
    }

    /**
     * 获取内部 TextView（缓存优化）
     */
    private fun getInnerTextView(): TextView? {
        // Lookup order: the cached view, then the child with id tvAsrText, then the first TextView
        // found depth-first. The result is cached only when one is found, so a null result is
        // searched again next time.
        innerTextView?.let { return it }
        innerTextView = findViewById(ResourceIds.tvAsrText)
        if (innerTextView == null) {
            innerTextView = findTextView(this)
        }
        return innerTextView
    }

    /**
     * 应用占位符样式（初始化状态）
     */
    fun applyPlaceholderStyle() {
        // With no TextView found, both calls are skipped and nothing changes.
        val textView = getInnerTextView()
        textView?.setTextColor(ContextCompat.getColor(context, ColorResourceIds.dl_color_on_surface_variant))
        textView?.text = context.getString(StringResourceIds.voice_assistant_6)
    }

    /**
     * 查找TextView子控件
     */
    fun findTextView(view: View): TextView? {
        // Pre-order depth-first search: the view itself is checked first, then each child subtree
        // in index order, and the first match wins. Views that are neither TextView nor ViewGroup
        // return null.
        if (view is TextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val textView = findTextView(child)
                if (textView != null) {
                    return textView
                }
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 拖拽中拦截所有
        if (dragging) {
            // Returning true sends the rest of the gesture to this view's onTouchEvent, so
            // children receive nothing while dragging.
            return true
        }
        // 其他情况，让手势检测器处理
        gestureDetector.onTouchEvent(ev)
        // The base FrameLayout result normally lets the event continue to the children.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragging) {
            // 分发给悬浮视图处理
            overlayView?.onTouchEvent(event)
            // The flag is cleared only after the final event has been forwarded, so the overlay
            // also receives the UP or CANCEL.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                dragging = false
            }
            return true
        }
        // Returning false while disabled leaves the gesture unconsumed, so the parent can handle
        // it.
        if (!isEnabled) return false
        gestureDetector.onTouchEvent(event)
        // Consuming ACTION_DOWN keeps later events of the gesture arriving here, which the
        // detector needs in order to time long presses and confirm taps.
        return true
    }
}
