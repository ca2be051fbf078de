package com.belrorel.dwarflab.ui.fragment.preview

import android.view.View

/**
 * Only hides the location row (r); the location text (D) is left as it was.
 */
suspend fun PreviewFragment.Line3Hider() {
    binding.r.visibility = View.GONE
}
