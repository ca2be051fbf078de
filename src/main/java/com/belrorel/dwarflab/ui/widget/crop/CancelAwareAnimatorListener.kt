/*
 * Runs a callback when an animation ends, but skips it if the animation was cancelled first.
 */
package com.belrorel.dwarflab.ui.widget.crop

import android.animation.Animator

internal class CancelAwareAnimatorListener(
    private val onEnd: () -> Unit,
) : Animator.AnimatorListener {

    /**
     * Never reset to false, so once cancelled, this listener also ignores any later ends.
     */
    var cancelled = false
        private set

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) {
            return
        }
        onEnd()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
