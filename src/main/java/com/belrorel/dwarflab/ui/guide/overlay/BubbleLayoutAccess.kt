package com.belrorel.dwarflab.ui.guide.overlay

import android.view.View
import android.widget.TextView

/**
 * Finds the title and body views and their containers inside a bubble root view.
 */
interface BubbleLayoutAccess {
    fun findTitle(root: View): TextView
    fun findTitleContainer(root: View): View
    fun findBody(root: View): TextView
    fun findBodyContainer(root: View): View
}
