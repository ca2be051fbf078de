package com.belrorel.dwarflab.ui.guide.overlay

import android.view.View
import android.widget.TextView

/**
 * Finds the title and message views and their containers inside a bubble root view.
 */
interface BubbleLayoutAccess {
    fun titleView(root: View): TextView?
    fun messageView(root: View): TextView?
    /** The box around title and message whose width follows the text. */
    fun contentContainer(root: View): View?
    /** The scrollable part that holds a long message. */
    fun scrollContainer(root: View): View?
}
