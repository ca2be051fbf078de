package com.belrorel.dwarflab.utils

import android.view.View

/** Told when the link of a [TextSpan] is tapped, after the link itself has been opened. */
fun interface UrlClickListener {
    fun onClick(view: View)
}
