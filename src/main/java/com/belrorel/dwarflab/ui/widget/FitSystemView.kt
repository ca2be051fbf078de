/*
 * Pads itself by the system insets, at the top, the bottom or both, as the fitSystemType attribute
 * selects. In init it reads the attribute and, unless the value is FITTYPE_NONE, installs an inset
 * listener through WindowInsetsHelper. On each inset pass, bottom padding comes from the
 * safe-content bottom and top padding from computeTopInset. Left and right padding are kept.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import unnamed.ViewStyleableIds
import unnamed.WindowInsetsHelper

/**
 * 适配系统窗口
 */
class FitSystemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 适配系统边衬区的类型
     *
     * @see FITTYPE_NONE 不适配
     * @see FITTYPE_ONLY_TOP  适配 top
     * @see FITTYPE_ONLY_BOTTOM  适配 bottom
     * @see FITTYPE_ALL  适配 top， bottom
     */
    private var fitSystemType = FITTYPE_NONE

    init {
        val a =
            context.obtainStyledAttributes(attrs, ViewStyleableIds.FitSystemView, 0, 0)
        // A missing attribute gives 0, which is FITTYPE_NONE. A value outside 0 to 3 installs the
        // listener but changes no padding.
        fitSystemType = a.getInt(ViewStyleableIds.FitSystemView_fitSystemType, 0)
        a.recycle()

        if (fitSystemType != FITTYPE_NONE) {
            WindowInsetsHelper.setOnApplySafeContentInsetsListener(this) { safeContent, windowInsetsCompat ->
                val top = computeTopInset(safeContent, windowInsetsCompat)

                when (fitSystemType) {
                    FITTYPE_ALL -> {
                        setPadding(paddingLeft, top, paddingRight, safeContent.bottom)
                    }

                    FITTYPE_ONLY_TOP -> {
                        setPadding(paddingLeft, top, paddingRight, paddingBottom)
                    }

                    FITTYPE_ONLY_BOTTOM -> {
                        setPadding(paddingLeft, paddingTop, paddingRight, safeContent.bottom)
                    }
                }

                windowInsetsCompat
            }
        }
    }

    private fun isStatusBarOverlapping(windowInsetsCompat: WindowInsetsCompat): Boolean {
        val root = rootView
        // Without root insets there is no overlap, so the gesture top is used.
        val rootInsets = ViewCompat.getRootWindowInsets(root) ?: return false

        // Takes the tallest top bar height from three sources; the status bar height counts even
        // while the bar is hidden.
        val fullBarTop = maxOf(
            WindowInsetsHelper.safeContentInsets(rootInsets).top,
            WindowInsetsHelper.systemGestureInsets(rootInsets).top,
            rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top,
        )
        if (fullBarTop <= 0) return false

        val location = IntArray(2)
        getLocationOnScreen(location)

        val safeContentTopZero = WindowInsetsHelper.safeContentInsets(windowInsetsCompat).top == 0
        val systemGestureTopNonZero = WindowInsetsHelper.systemGestureInsets(windowInsetsCompat).top > 0

        // True when the view already starts at or below that height. Example: with the bar at 80,
        // the view at y 120 and a gesture top of 60, top padding is 0; at y 0 it is 60.
        return safeContentTopZero && systemGestureTopNonZero && location[1] >= fullBarTop
    }

    private fun computeTopInset(safeContent: Insets, windowInsetsCompat: WindowInsetsCompat): Int {
        val safeContentTop = WindowInsetsHelper.safeContentInsets(windowInsetsCompat).top
        val systemGestureTop = WindowInsetsHelper.systemGestureInsets(windowInsetsCompat).top
        // A positive safe-content top from the given insets wins. Otherwise a nonzero gesture top
        // is used, unless the view sits below the bar.
        return when {
            safeContentTop > 0 -> safeContent.top

            systemGestureTop != 0 -> {
                if (isStatusBarOverlapping(windowInsetsCompat)) 0 else systemGestureTop
            }

            else -> safeContent.top
        }
    }


    companion object {

        const val FITTYPE_NONE = 0

        const val FITTYPE_ONLY_TOP = 1

        const val FITTYPE_ONLY_BOTTOM = 2

        const val FITTYPE_ALL = 3

    }


}
