/*
 * A popup listing five atlas display toggles (grid, labels, atmosphere, landscape and
 * constellations), seeded from the AtlasFunction passed in. Tapping a row flips that item's
 * selection, redraws the row and reports the type and new state to the registered listener; the
 * AtlasFunction itself is not modified here. The popup wraps its content, does not take focus and
 * closes on outside touches, and measurePopView lets callers read its size before showing it.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.atlas.AtlasFunction
import com.belrorel.dwarflab.data.bean.atlas.AtlasFunctionBean
import com.belrorel.dwarflab.data.bean.atlas.AtlasFunctionType
import com.belrorel.dwarflab.ui.adapter.AtlasFunctionRvAdapter
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import java.util.Collections

/**
 * 天文功能区-功能选择弹窗
 *
 */
class AtlasFunctionPopWindow(private val bean: AtlasFunction, private val context: Context) : PopupWindow(context) {
    private lateinit var rv: RecyclerView
    private lateinit var mPopView: View
    private var changeListener: OnAtlasFunctionChangeListener? = null

    private val adapter: AtlasFunctionRvAdapter by lazy { AtlasFunctionRvAdapter() }

    /**
     * The view and its RecyclerView must exist before setupPopup, which installs them.
     */
    init {
        mPopView = LayoutInflater.from(context).inflate(LayoutResourceIds.popup_atlas_function, null)
        rv = mPopView.findViewById(ResourceIds.recyclerView)
        setupPopup()
    }

    private fun setupPopup() {
        contentView = mPopView

        // Inside this lambda, bean is the tapped item, shadowing the constructor's AtlasFunction.
        adapter.setOnItemClickListener { adp, _, position ->
            val bean = adp.getItem(position) as AtlasFunctionBean?
            bean?.apply {
                isSelected = !isSelected
                this@AtlasFunctionPopWindow.adapter.notifyItemChanged(position)
                // Reports the state after the flip, so a row that was on sends false.
                changeListener?.onFunctionChanged(type, isSelected)
            }
        }
        rv.adapter = adapter
        val beanList = ArrayList<AtlasFunctionBean>().also {
            Collections.addAll(
                it,
                AtlasFunctionBean(AtlasFunctionType.Grid, bean.isGridVisible),
                AtlasFunctionBean(AtlasFunctionType.Label, bean.isLabelsVisible),
                AtlasFunctionBean(AtlasFunctionType.Atmosphere, bean.isAtmosphereVisible),
                AtlasFunctionBean(AtlasFunctionType.Landscape, bean.isLandscapeVisible),
                AtlasFunctionBean(AtlasFunctionType.Constellations, bean.isConstellationsVisible),
            )
        }
        // Rows appear in the order of this list.
        adapter.items = beanList

        // 配置弹窗
        this@AtlasFunctionPopWindow.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Because the popup does not take focus, key input stays with the window beneath it;
            // outside touches dismiss the popup.
            isFocusable = false
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun measurePopView() {
        // UNSPECIFIED on both axes measures the content at its natural size, so measuredWidth and
        // measuredHeight are valid before the popup is shown, for example when positioning it.
        mPopView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
    }

    fun setFunctionChangeListener(listener: OnAtlasFunctionChangeListener?) {
        // Passing null stops change reports.
        changeListener = listener
    }

    // 回调接口
    interface OnAtlasFunctionChangeListener {
        fun onFunctionChanged(functionType: AtlasFunctionType, enabled: Boolean)
    }

}
