/*
 * A curves color-grading panel that combines a CurvesView with four channel toggles (red, green,
 * blue, RGB) and a reset button. The content is inflated once from init. A tap on a toggle clears
 * all four selections, selects the tapped one and passes that channel's index to the CurvesView.
 * Reset acts on whatever channel the CurvesView currently holds.
 */
package com.belrorel.dwarflab.ui.widget.creation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.adjust.view.CurvesView
import com.belrorel.dwarflab.databinding.LayoutCurvesColorGradeBinding

/**
 * 曲线调色布局容器
 * 包含 CurvesView、通道选择等视图
 */
@Suppress("LeakingThis")
class CurvesColorGradeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in inflateContent. Reading binding before that throws, because the getter uses !!.
     */
    private var _binding: LayoutCurvesColorGradeBinding? = null
    private val binding: LayoutCurvesColorGradeBinding
        get() = _binding!!

    /**
     * Public so outside code can reach the curves editor and toggles directly. All of these are
     * set from the binding in inflateContent.
     */
    var viewCurves: CurvesView? = null

    // 通道按钮
    var itemRed: LinearLayout? = null
    var itemGreen: LinearLayout? = null
    var itemBlue: LinearLayout? = null
    var itemRGB: LinearLayout? = null

    init {
        inflateContent(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Never intercepts touches, so drags reach the CurvesView and taps reach the toggles.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    fun inflateContent(context: Context): View {
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // container.
        _binding = LayoutCurvesColorGradeBinding.inflate(LayoutInflater.from(context), this, true)

        viewCurves = binding.viewCurves

        // 初始化颜色按钮（只有 itemRGB 默认选中）
        itemRed = binding.itemRed
        itemGreen = binding.itemGreen
        itemBlue = binding.itemBlue
        itemRGB = binding.itemRgb

        itemRed?.isSelected = false
        itemGreen?.isSelected = false
        itemBlue?.isSelected = false
        // Only the RGB toggle starts selected. The CurvesView channel is not set here.
        itemRGB?.isSelected = true

        binding.tvCurvesReset.setOnClickListener { viewCurves?.resetCurrentChannel() }

        itemRed?.setOnClickListener(this::onClick)
        itemGreen?.setOnClickListener(this::onClick)
        itemBlue?.setOnClickListener(this::onClick)
        itemRGB?.setOnClickListener(this::onClick)

        return binding.root
    }

    /**
     * Reads measured heights, which stay 0 until a layout pass has run.
     */
    val rlTogglesHeight: Int
        get() = binding.rlToggles.height
    val extraActionLayoutHeight: Int
        get() = binding.itemExtraAction.height

    fun onClick(view: View) {
        // 重置所有选中状态
        itemRed?.isSelected = false
        itemGreen?.isSelected = false
        itemBlue?.isSelected = false
        itemRGB?.isSelected = false

        when (view.id) {
            R.id.item_red -> {
                itemRed?.isSelected = true
                // Channel indices are red 1, green 2, blue 3 and RGB 0.
                viewCurves?.setChannel(1)
            }

            R.id.item_green -> {
                itemGreen?.isSelected = true
                viewCurves?.setChannel(2)
            }

            R.id.item_blue -> {
                itemBlue?.isSelected = true
                viewCurves?.setChannel(3)
            }

            R.id.item_rgb -> {
                itemRGB?.isSelected = true
                viewCurves?.setChannel(0)
            }
        }
    }

    companion object
}
