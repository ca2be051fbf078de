/*
 * Displays one recording time and animates it between a smaller and a larger text size.
 * Construction first reads sizes and text appearances from the ProgressLayout styleable, then
 * inflates the binding and applies the style that matches isSmaller. After that, callers push
 * times through setRecordTime and switch size with animateTo, which updates isSmaller, tweens the
 * size and restyles when it ends.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.record

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.LayoutRecordTimeBinding

import unnamed.TimeFormatter
import unnamed.ResourceHelper

class RecordTimeLayout : ConstraintLayout {

    /**
     * Stays null until inflateBinding runs; every constructor calls init, so it is set once
     * construction returns.
     */
    var _binding: LayoutRecordTimeBinding? = null

    private val binding: LayoutRecordTimeBinding
        get() = _binding!!

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * These initializers run before any secondary constructor body, so they do not overwrite what
     * readAttributes stores.
     */
    var isSmaller = false
    var smallerStyle: Int = 0
    var greaterStyle: Int = 0
    var smallerTextSize: Float = 0F
    var greaterTextSize: Float = 0F

    /**
     * Attributes must be read before inflating, because applyTextStyle, called from
     * inflateBinding, reads isSmaller and both style ids.
     */
    fun init(attrs: AttributeSet?) {
        readAttributes(attrs)
        inflateBinding()
    }

    fun readAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout)


        isSmaller = typedArray.getBoolean(
            R.styleable.ProgressLayout_pl_tv_is_smaller, false
        )

        greaterStyle = typedArray.getResourceId(
            R.styleable.ProgressLayout_pl_tv_greater_style, 0
        )
        smallerStyle = typedArray.getResourceId(
            R.styleable.ProgressLayout_pl_tv_smaller_style, 0
        )

        // getDimension returns pixels, which is why animateTo sets sizes in COMPLEX_UNIT_PX; a
        // missing attribute leaves 0F.
        greaterTextSize = typedArray.getDimension(
            R.styleable.ProgressLayout_pl_tv_greater_text_size,
            0F
        )

        smallerTextSize = typedArray.getDimension(
            R.styleable.ProgressLayout_pl_tv_smaller_text_size,
            0F
        )

        typedArray.recycle()
    }

    fun inflateBinding() {
        _binding = LayoutRecordTimeBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
        applyTextStyle()
    }

    fun setRecordTime(time: Int) {
        binding.tvRecordTime.text = TimeFormatter.format(time)
    }

    /**
     * For example, animateTo(true) tweens greaterTextSize to smallerTextSize over 150 ms.
     * isSmaller is stored first so that the style applied at the end matches the new size.
     */
    fun animateTo(isSmaller: Boolean) {
        this.isSmaller = isSmaller
        val startTextSize = if (isSmaller) greaterTextSize else smallerTextSize
        val endTextSize = if (isSmaller) smallerTextSize else greaterTextSize
        val anim = ValueAnimator.ofFloat(startTextSize, endTextSize)
        anim.setDuration(150)
        anim.addUpdateListener { animation ->
            binding.tvRecordTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, animation.animatedValue as Float)
        }
        anim.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
                // The size tween runs on a hidden view, which reappears only in onAnimationEnd.
                binding.tvRecordTime.isVisible = false
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                binding.tvRecordTime.isVisible = true
                // Reapplying the appearance may replace the animated size with the style's own
                // size.
                applyTextStyle()
            }

            // A cancelled animator still calls onAnimationEnd, so the view is shown and restyled
            // there.
            override fun onAnimationCancel(animation: android.animation.Animator) {
                // no-op
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
                // no-op
            }
        })
        anim.start()
    }

    fun applyTextStyle() {
        if (isSmaller) {
            binding.tvRecordTime.setTextAppearance(smallerStyle)
        } else {
            binding.tvRecordTime.setTextAppearance(greaterStyle)
        }
        // The color is set after the appearance so that it overrides any color the style carries.
        binding.tvRecordTime.setTextColor(
            ResourceHelper.getColor(context, R.color.dl_color_title_text_dark)
        )
    }
}
