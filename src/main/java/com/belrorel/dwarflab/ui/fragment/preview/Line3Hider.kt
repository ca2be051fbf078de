package com.belrorel.dwarflab.ui.fragment.preview

import android.view.View

/**
 * Only hides line3; the tvLocality text is left as it was.
 */
suspend fun PreviewFragment.Line3Hider() {
    binding.line3.visibility = View.GONE
}
