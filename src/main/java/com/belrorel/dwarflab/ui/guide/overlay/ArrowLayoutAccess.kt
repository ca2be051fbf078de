package com.belrorel.dwarflab.ui.guide.overlay

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Abstraction layer to locate arrow views and their layout params for guide views.
 */
interface ArrowLayoutAccess {
    /**
     * Every lookup may return null, so callers must handle a missing arrow or missing layout
     * params.
     */
    fun topArrow(root: View): ImageView?

    fun bottomArrow(root: View): ImageView?

    fun leftArrow(root: View): ImageView?

    fun rightArrow(root: View): ImageView?

    fun getArrowLayoutParams(v: View): ConstraintLayout.LayoutParams?
}
