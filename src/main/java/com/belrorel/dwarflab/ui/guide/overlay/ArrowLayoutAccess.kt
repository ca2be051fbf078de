package com.belrorel.dwarflab.ui.guide.overlay

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Abstraction layer to locate arrow views and their layout params for guide views.
 */
internal interface ArrowLayoutAccess {
    /**
     * Every lookup may return null, so callers must handle a missing arrow or missing layout
     * params.
     */
    fun findUpArrow(root: View): ImageView?

    fun findDownArrow(root: View): ImageView?

    fun findCornerArrow(root: View): ImageView?

    fun findArrowImage(root: View): ImageView?

    fun getArrowLayoutParams(v: View): ConstraintLayout.LayoutParams?
}
