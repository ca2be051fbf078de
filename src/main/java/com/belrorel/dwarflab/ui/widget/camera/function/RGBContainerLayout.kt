/*
 * Inflates a container whose curves panel passes spline edits and commits on to one outer
 * listener. It also fans out each filtered bitmap to every registered FilteredBitmapListener.
 * Construction inflates the layout and then calls initCurvesView, which creates the listener list
 * and registers the curves panel as its first member.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belrorel.dwarflab.adjust.listener.FilteredBitmapListener
import com.belrorel.dwarflab.adjust.view.CurvesView
import com.belrorel.dwarflab.databinding.LayoutRgbContainerBinding
import unnamed.Spline

class RGBContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    interface OnRGBContainerListener {
        fun onCommit()
        fun onSplinesUpdated(splines: Array<Spline>)
    }

    private lateinit var binding: LayoutRgbContainerBinding

    /**
     * Holds listeners in the order they were added; duplicates stay and are notified once per
     * entry.
     */
    private var filteredBitmapListeners: ArrayList<FilteredBitmapListener?>? = null

    var listener: OnRGBContainerListener? = null

    private val tag = "AstronomyFeatureLayout"

    init {
        initBinding()
    }

    fun initCurvesView() {
        // Calling this again replaces the list, dropping every listener added since.
        filteredBitmapListeners = ArrayList()
        binding.curvesLayout.viewCurves

        binding.curvesLayout.viewCurves?.setListener(object : CurvesView.CurvesViewListener {
            override fun onSplinesUpdated(splines: Array<Spline>) {
                listener?.onSplinesUpdated(splines)
            }

            override fun onCommit() {
                listener?.onCommit()
            }

            // Touch-end and point-change events from the curves view are ignored.
            override fun onTouchEnd() {}

            override fun onPointsChanged(
                points: Array<MutableList<Any?>>?,
                selectedPoint: Int, horizontal: Boolean, notify: Boolean
            ) {
            }
        })

        // 曲线面板本身接收过滤后的图像
        addFilteredBitmapListener(binding.curvesLayout)
    }

    fun initBinding() {
        binding = LayoutRgbContainerBinding.inflate(LayoutInflater.from(context), this, true)
        initCurvesView()
    }

    // 添加过滤监听器
    fun addFilteredBitmapListener(filteredBitmapListener: FilteredBitmapListener?) {
        // A null argument throws here, so every stored entry is non-null.
        filteredBitmapListeners!!.add(filteredBitmapListener!!)
    }

    // 通知所有监听器
    fun setNewFilterBitmap(filterImage: Bitmap?) {
        // The bitmap, null included, goes to each listener in the order they were added.
        val listeners = filteredBitmapListeners ?: return
        for (l in listeners) {
            l?.onFiltered(filterImage)
        }
    }
}
