/*
 * Shows a count-style progress string in an inflated text view and can switch that text between a
 * larger two-line look and a smaller one-line look. Each constructor reads the style attributes
 * first and then inflates the binding, so the sizes and styles are in place before any mode
 * switch. switchMode sets the smaller flag, animates the text size between the two dimensions, and
 * at animation end calls updateStyle, which applies the text appearance matching the flag.
 * Subclasses write into binding.tvProgress directly.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.LayoutCountProgressBinding
import unnamed.ResourceHelper

open class ProgressLayout : LinearLayout {
    /**
     * Inflated by every constructor through init, so all methods can use it once the view exists.
     */
    lateinit var binding: LayoutCountProgressBinding
    /**
     * Read by updateStyle to pick the style; switchMode sets it before starting the animation so
     * the end callback sees the new mode.
     */
    var smaller = false
    var smallerStyle = 0
    var greaterStyle = 0
    /**
     * Pixel values from getDimension; an absent attribute gives 0, so the animation would then run
     * to or from size zero.
     */
    var smallerTextSize = 0f
    var greaterTextSize = 0f

    constructor(context: Context) : super(context) {
        // The one- and two-argument constructors fall back to R.attr.ProgressLayoutStyle as the
        // default style attribute.
        readAttributes(null, R.attr.ProgressLayoutStyle)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs, R.attr.ProgressLayoutStyle)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs, defStyleAttr)
        init()
    }

    fun init() {
        inflateBinding()
    }

    /**
     * Each value comes from the XML attributes, then the theme style named by defStyleAttr, then
     * R.style.ProgressLayout; absent ones become false, 0 or 0f.
     */
    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressLayout,
            defStyleAttr,
            com.belrorel.dwarflab.R.style.ProgressLayout
        )
        smaller =
            array.getBoolean(R.styleable.ProgressLayout_pl_tv_is_smaller, false)
        greaterStyle =
            array.getResourceId(R.styleable.ProgressLayout_pl_tv_greater_style, 0)
        smallerStyle =
            array.getResourceId(R.styleable.ProgressLayout_pl_tv_smaller_style, 0)
        greaterTextSize =
            array.getDimension(R.styleable.ProgressLayout_pl_tv_greater_text_size, 0f)
        smallerTextSize =
            array.getDimension(R.styleable.ProgressLayout_pl_tv_smaller_text_size, 0f)
        // The TypedArray goes back to the pool here; no field keeps a reference to it.
        array.recycle()
    }

    /** Shows the count reached out of the total; subclasses label the two numbers. */
    open fun showProgress(newTotalProgress: Int, newProgress: Int) {
        // Example: showProgress(10, 3) shows "3/10", progress first even though total is the first
        // parameter.
        binding.tvProgress.text = "$newProgress/$newTotalProgress"
    }

    fun inflateBinding() {
        binding = LayoutCountProgressBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Example: with greaterTextSize 40px and smallerTextSize 28px, switchMode(true) animates 40 to
     * 28 over 150 ms and switchMode(false) animates 28 to 40; maxLines changes at once, before the
     * animation runs.
     */
    fun switchMode(isSmaller: Boolean) {
        smaller = isSmaller

        val start: Float
        val end: Float
        if (isSmaller) {
            binding.tvProgress.maxLines = 1
            start = greaterTextSize
            end = smallerTextSize
        } else {
            binding.tvProgress.maxLines = 2
            start = smallerTextSize
            end = greaterTextSize
        }

        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = 150
        animator.addUpdateListener { animation ->
            applyAnimatedTextSize(
                this@ProgressLayout,
                animation
            )
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 立即隐藏 View
                binding.tvProgress.visibility = GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画完成，更新最终样式并显示
                binding.tvProgress.visibility = VISIBLE
                updateStyle()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /**
     * The size is set in pixels because getDimension already converted the attribute values to
     * pixels.
     */
    private fun applyAnimatedTextSize(layout: ProgressLayout, animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        layout.binding.tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatedValue)
    }

    /**
     * Runs at animation end; a text appearance can carry its own size and colour, so the fixed
     * title colour is applied afterwards to override whatever the style set.
     */
    fun updateStyle() {
        if (smaller) {
            binding.tvProgress.setTextAppearance(smallerStyle)
            binding.tvProgress.maxLines = 1
        } else {
            binding.tvProgress.setTextAppearance(greaterStyle)
            binding.tvProgress.maxLines = 2
        }
        binding.tvProgress.setTextColor(
            ResourceHelper.getColor(
                context,
                R.color.dl_color_title_text_dark
            )
        )
    }
}
