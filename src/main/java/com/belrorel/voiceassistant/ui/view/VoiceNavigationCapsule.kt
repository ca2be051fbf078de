package com.belrorel.voiceassistant.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry

/**
 * Full-screen overlay that ActivityTracker adds to every activity's decor view. When voice
 * navigation highlights a control (VoiceNavigationHighlighter publishes
 * "voice_navigation_highlight") it shows a "Voice navigation" capsule at the top for a moment;
 * the rest of the time it is gone, so touches reach the activity.
 */
class VoiceNavigationCapsule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply {
        val density = resources.displayMetrics.density
        setText(StringResourceIds.settings_general_17)
        setTextColor(Color.WHITE)
        textSize = 14f
        val h = (16 * density).toInt()
        val v = (8 * density).toInt()
        setPadding(h, v, h, v)
        background = GradientDrawable().apply {
            cornerRadius = 20 * density
            setColor(0xE0303036.toInt())
        }
    }

    private val hideRunnable = Runnable { visibility = View.GONE }

    private val highlightObserver = Observer<Any> {
        visibility = View.VISIBLE
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, SHOW_MS)
    }

    init {
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = (56 * resources.displayMetrics.density).toInt()
        })
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TaggedLiveDataRegistry.observeSticky(this, "voice_navigation_highlight", highlightObserver)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        TaggedLiveDataRegistry.detachRegistrant(this)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SHOW_MS = 2000L
    }
}
