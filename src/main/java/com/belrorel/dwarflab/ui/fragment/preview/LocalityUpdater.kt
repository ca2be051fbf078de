/*
 * Shows the first address's locality in D and hides row r when that locality is null or blank; the
 * list must not be empty.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.location.Address
import android.view.View

suspend fun PreviewFragment.LocalityUpdater(addresses: List<Address>) {
    binding.D.text = addresses[0].locality
    binding.r.visibility =
        if (addresses[0].locality.isNullOrBlank()) View.GONE else View.VISIBLE
}
