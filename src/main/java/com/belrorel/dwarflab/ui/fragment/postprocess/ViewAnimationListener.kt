/*
 * Acts only when an animation starts: it runs the fragment's guide check when showGuide is set,
 * and otherwise hides the bubble and top tip.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.view.animation.Animation

internal class ViewAnimationListener(private val showGuide: Boolean, private val frag: PanoProcessPreviewFrag) :
	Animation.AnimationListener {
	override fun onAnimationStart(animation: Animation?) {
		if (showGuide) frag.checkGuide()
		else {
			frag.dismissBubble()
			frag.dismissTopTip()
		}
	}

	override fun onAnimationEnd(animation: Animation?) {}
	override fun onAnimationRepeat(animation: Animation?) {}
}
