package com.belrorel.dwarflab.ui.fragment.album

import android.view.View
import java.lang.ref.WeakReference

/**
 * The album list's glass toolbar: views tracked here hide while the list scrolls under them
 * (their ids are in [hiddenIds]) and show again on [restore]. While the toolbar is locked (an
 * empty list) scrolling hides nothing.
 */
object GlassListScrollController {

    val hiddenIds = HashSet<Int>()
    private val views = ArrayList<WeakReference<View>>()

    var toolbarLocked = false
        private set

    fun track(view: View) {
        views.add(WeakReference(view))
    }

    /** Applies [hiddenIds] again: tracked views listed there are hidden, the others shown. */
    fun restore() {
        views.removeAll { it.get() == null }
        views.forEach { ref ->
            ref.get()?.let { it.visibility = if (it.id in hiddenIds) View.INVISIBLE else View.VISIBLE }
        }
    }

    fun onToolbarLockChanged(locked: Boolean) {
        toolbarLocked = locked
    }
}
