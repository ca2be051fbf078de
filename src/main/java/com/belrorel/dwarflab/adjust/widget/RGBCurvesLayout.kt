/*
 * Shows RGB tone curves next to a histogram of the latest filtered bitmap. Bitmaps arrive through
 * onFiltered and go to a HistogramPreviewPresenter, which hands the resulting ColorHistograms back
 * to showHistogram. The presenter runs only while the view is attached to a window. Tapping a
 * channel toggle switches both the curve being edited and the histogram channel that is shown.
 */
package com.belrorel.dwarflab.adjust.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.adjust.listener.FilteredBitmapListener
import com.belrorel.dwarflab.adjust.view.CurvesView
import com.belrorel.dwarflab.adjust.view.HistogramView
import com.belrorel.dwarflab.databinding.LayoutRgbCurvesBinding
import unnamed.ColorHistograms
import unnamed.HistogramPreviewPresenter

class RGBCurvesLayout(context: Context, attributeSet: AttributeSet?) :
        LinearLayout(context, attributeSet), FilteredBitmapListener {

    private var _binding: LayoutRgbCurvesBinding? = null

    /**
     * Non-null accessor that is valid only after inflateLayout has assigned _binding during init.
     */
    private val binding: LayoutRgbCurvesBinding
        get() = _binding!!

    // 直方图
    var viewHisto: HistogramView? = null

    // 调整曲线
    var viewCurves: CurvesView? = null
    var itemRed: LinearLayout? = null
    var itemGreen: LinearLayout? = null
    var itemBlue: LinearLayout? = null
    var itemRGB: LinearLayout? = null

    // Errors while building the histogram are ignored
    private val snapshotLoader = HistogramPreviewPresenter(::showHistogram, { })

    init {
        // 构造函数中进行一些初始化操作
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context): View {
        // 使用binding的inflate方法加载布局
        _binding =
                LayoutRgbCurvesBinding.inflate(LayoutInflater.from(context), this, true)

        viewHisto = binding.histogramView
        viewCurves = binding.curvesView

        itemRed = binding.redItem
        itemGreen = binding.greenItem
        itemBlue = binding.blueItem
        itemRGB = binding.rgbItem

        itemRed!!.isSelected = false
        itemGreen!!.isSelected = false
        itemBlue!!.isSelected = false
        // The composite RGB toggle starts selected and the three single channels start unselected.
        itemRGB!!.isSelected = true

        binding.curvesResetText.setOnClickListener {
            viewCurves!!.resetCurrentChannel()
        }

        binding.saveAdjustedImageText.setOnClickListener {
            viewCurves!!.commitChanges()
        }

        itemRed!!.setOnClickListener {
            onClick(it)
        }

        itemGreen!!.setOnClickListener {
            onClick(it)
        }

        itemBlue!!.setOnClickListener {
            onClick(it)
        }

        itemRGB!!.setOnClickListener {
            onClick(it)
        }

        return binding.root
    }

    /**
     * Each filtered bitmap, which may be null, is handed to the presenter so the histogram follows
     * the current filter output.
     */
    override fun onFiltered(bitmap: Bitmap?) {
        snapshotLoader.setBitmap(bitmap)
    }

    val extraActionLayoutHeight: Int
        get() = binding.extraActionLayout.height

    val rlTogglesHeight: Int
        get() = binding.togglesLayout.height

    /**
     * The presenter is stopped before the superclass detaches, mirroring onAttachedToWindow, which
     * starts it only after the superclass has attached.
     */
    override fun onDetachedFromWindow() {
        snapshotLoader.stop()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        snapshotLoader.start()
    }

    /**
     * Every toggle and histogram flag is cleared first so that only the tapped channel ends up
     * active; an id outside the four toggles leaves everything cleared. Channel numbers map 0 to
     * RGB, 1 to red, 2 to green and 3 to blue.
     */
    fun onClick(view: View) {
        itemRed?.isSelected = false
        itemGreen?.isSelected = false
        itemBlue?.isSelected = false
        itemRGB?.isSelected = false
        viewHisto?.setHasRed(false)
        viewHisto?.setHasGreen(false)
        viewHisto?.setHasBlue(false)
        viewHisto?.setHasAll(false)
        when (view.id) {
            R.id.item_red -> {
                itemRed?.isSelected = true
                viewCurves?.setChannel(1)
                viewHisto?.setHasRed(true)
            }

            R.id.item_green -> {
                itemGreen?.isSelected = true
                viewCurves?.setChannel(2)
                viewHisto?.setHasGreen(true)
            }

            R.id.item_blue -> {
                itemBlue?.isSelected = true
                viewCurves?.setChannel(3)
                viewHisto?.setHasBlue(true)
            }

            R.id.item_rgb -> {
                itemRGB?.isSelected = true
                viewCurves?.setChannel(0)
                viewHisto?.setHasAll(true)
            }
        }
    }

    /**
     * Returning false lets touches pass through to the children, so drags reach CurvesView and
     * taps reach the toggles.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent?): Boolean {
        // 不拦截子View的事件
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Each layout pass asks the presenter to publish its histogram again, so the histogram
        // view gets data after it is resized.
        refreshHistogram()
    }

    fun refreshHistogram() {
        snapshotLoader.republish()
    }

    private fun showHistogram(snapshot: ColorHistograms) {
        // Passes the red, green, blue and luminance series together, and nothing is drawn while
        // viewHisto is null.
        viewHisto?.setData(snapshot.red, snapshot.green, snapshot.blue, snapshot.luminance)
    }
}
