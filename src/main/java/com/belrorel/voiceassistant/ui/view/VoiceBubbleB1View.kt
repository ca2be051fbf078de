package com.belrorel.voiceassistant.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.VoiceInteractionManager

/**
 * Full-screen overlay that ActivityTracker adds to every activity's decor view. It shows the voice
 * capsule (bubble B1) at the bottom while a long press on the floating button records
 * (VoiceInteractionManager mode BUBBLE_B1) and is gone otherwise, so touches reach the activity.
 */
class VoiceBubbleB1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val capsule = TextView(context).apply {
        val density = resources.displayMetrics.density
        setText(StringResourceIds.voice_assistant_6)
        setTextColor(Color.WHITE)
        textSize = 15f
        val h = (20 * density).toInt()
        val v = (10 * density).toInt()
        setPadding(h, v, h, v)
        background = GradientDrawable().apply {
            cornerRadius = 24 * density
            setColor(0xE0303036.toInt())
        }
    }

    /** Mode changes are posted under tag 164 (VoiceInteractionManager.setMode). */
    private val modeObserver = Observer<Any?> { refreshVisibility() }

    init {
        val density = resources.displayMetrics.density
        addView(capsule, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = (120 * density).toInt()
        })
        refreshVisibility()
    }

    /** Shows the capsule only in bubble B1 mode. */
    fun refreshVisibility() {
        visibility = if (VoiceInteractionManager.mode == VoiceInteractionManager.Mode.BUBBLE_B1) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TaggedLiveDataRegistry.observe2(this, 164, modeObserver, true)
        refreshVisibility()
    }

    override fun onDetachedFromWindow() {
        TaggedLiveDataRegistry.unregister(this)
        super.onDetachedFromWindow()
    }

    companion object {
        /** The bubble view that ActivityTracker added to [activity]'s decor view, if any. */
        fun findBubbleView(activity: Activity): VoiceBubbleB1View? {
            val decor = activity.window?.decorView as? ViewGroup ?: return null
            for (i in 0 until decor.childCount) {
                (decor.getChildAt(i) as? VoiceBubbleB1View)?.let { return it }
            }
            return null
        }
    }
}
