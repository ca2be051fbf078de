/*
 * Animates popup content in and out for an AnchorSpec; the exit call also takes an action.
 */
package com.belrorel.dwarflab.ui.popup.anim

import android.view.View
import unnamed.AnchorSpec

/**
 * Strategy interface for popup animations.
 */
interface AnchorPopupAnimStrategy {
    fun animateIn(content: View, spec: AnchorSpec)
    fun animateOutThen(content: View, spec: AnchorSpec, endAction: () -> Unit)
}
