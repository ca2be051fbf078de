package com.belrorel.voiceassistant.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

/** Closes the chat dialog once its collapse animation has ended (the list stops scrolling first). */
class DismissOnAnimationEnd(
    private val recyclerView: RecyclerView?,
    private val dialog: AsrDialog,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        recyclerView?.stopScroll()
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
