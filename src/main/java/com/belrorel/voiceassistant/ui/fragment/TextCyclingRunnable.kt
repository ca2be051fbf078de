/*
 * Cycles a TextView through the given strings every 350 ms, reposting itself on the handler until
 * the holder's row has no parent.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.os.Handler
import android.widget.TextView
import kotlin.jvm.internal.Ref

class TextCyclingRunnable(
    private val holder: ChatAdapter.TextRightHolder,
    private val view: TextView,
    private val ss: Array<out String>,
    private val v: Ref.IntRef,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (holder.itemView.parent == null) return
        view.text = ss[v.element]
        // With three strings the shared index runs 0, 1, 2, 0.
        v.element = (v.element + 1) % ss.size
        handler.postDelayed(this, 350L)
    }
}
