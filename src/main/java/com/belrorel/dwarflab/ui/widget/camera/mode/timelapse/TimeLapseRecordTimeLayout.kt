/*
 * Shows two times side by side, the total recording time and the resulting film duration, and
 * animates both between a smaller and a larger text size. Construction reads sizes and text
 * appearances from the ProgressLayout styleable, then inflates the binding and styles both views
 * according to isSmaller. Callers update the times either together or one at a time, and they call
 * animateTo to switch size. The two views always share one size, visibility and appearance.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.timelapse

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.LayoutTimeLapseRecordTimeBinding

import unnamed.TimeFormatter
import unnamed.ResourceHelper

class TimeLapseRecordTimeLayout : LinearLayout {

    /**
     * Stays null until inflateBinding runs; every constructor calls initialize, so it is non-null
     * after construction.
     */
    var _binding: LayoutTimeLapseRecordTimeBinding? = null

    /**
     * Throws if read while _binding is null.
     */
    private val binding: LayoutTimeLapseRecordTimeBinding
        get() = _binding!!

    constructor(context: Context) : super(context) {
        initialize(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initialize(attrs)
    }

    /**
     * Property initializers run before each secondary constructor body, so the values set by
     * readAttributes remain.
     */
    var isSmaller = false
    var smallerStyle: Int = 0
    var greaterStyle: Int = 0
    var smallerTextSize: Float = 0F
    var greaterTextSize: Float = 0F

    /**
     * The order matters: inflateBinding ends in applyTextStyle, which needs isSmaller and the
     * style ids already read.
     */
    fun initialize(attrs: AttributeSet?) {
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

        // Sizes come back in pixels and default to 0F when the attribute is absent; animateTo
        // applies them in COMPLEX_UNIT_PX.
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
        _binding = LayoutTimeLapseRecordTimeBinding.inflate(
            LayoutInflater.from(context), this,
            true
        )
        applyTextStyle()
    }

    /**
     * Both values go through TimeFormatter, so they show in the same format; setRecordTime and
     * setFinalFilmTime update them separately.
     */
    fun setTotalAndFinalTime(totalTime: Int, finalTime: Int) {
        binding.tvTotalRecordTime.text = TimeFormatter.format(totalTime)
        binding.tvFinalFilmDuration.text = TimeFormatter.format(finalTime)
    }

    /**
     * Storing isSmaller before starting lets onAnimationEnd's applyTextStyle pick the matching
     * style. For example, animateTo(false) grows both views from smallerTextSize to
     * greaterTextSize over 150 ms.
     */
    fun animateTo(isSmaller: Boolean) {
        this.isSmaller = isSmaller
        val startTextSize = if (isSmaller) greaterTextSize else smallerTextSize
        val endTextSize = if (isSmaller) smallerTextSize else greaterTextSize
        val anim = ValueAnimator.ofFloat(startTextSize, endTextSize)
        anim.setDuration(150)
        // One animated value drives both views, so they stay the same size on every frame.
        anim.addUpdateListener {
            binding.tvTotalRecordTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
            binding.tvFinalFilmDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
        }
        anim.addListener(object : android.animation.Animator.AnimatorListener {
            // Both views are hidden while their size changes and shown again only when the
            // animation ends.
            override fun onAnimationStart(animation: android.animation.Animator) {
                binding.tvTotalRecordTime.isVisible = false
                binding.tvFinalFilmDuration.isVisible = false
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                binding.tvTotalRecordTime.isVisible = true
                binding.tvFinalFilmDuration.isVisible = true
                // The style is reapplied after the size tween, and it may override the animated
                // size with the style's own.
                applyTextStyle()
            }

            // Cancelling an animator still triggers onAnimationEnd, so visibility and style are
            // restored there.
            override fun onAnimationCancel(animation: android.animation.Animator) {

            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }
        })
        anim.start()
    }

    fun applyTextStyle() {
        if (isSmaller) {
            binding.tvTotalRecordTime.setTextAppearance(smallerStyle)
            binding.tvFinalFilmDuration.setTextAppearance(smallerStyle)
        } else {
            binding.tvTotalRecordTime.setTextAppearance(greaterStyle)
            binding.tvFinalFilmDuration.setTextAppearance(greaterStyle)
        }

        // The color is applied after setTextAppearance so that it overrides any color the style
        // defines.
        binding.tvTotalRecordTime.setTextColor(ResourceHelper.getColor(context, R.color.dl_color_title_text_dark))

        binding.tvFinalFilmDuration.setTextColor(ResourceHelper.getColor(context, R.color.dl_color_title_text_dark))
    }

    fun setRecordTime(time: Int) {
        binding.tvTotalRecordTime.text = TimeFormatter.format(time)
    }

    fun setFinalFilmTime(time: Int) {
        binding.tvFinalFilmDuration.text = TimeFormatter.format(time)
    }

    companion object
}
