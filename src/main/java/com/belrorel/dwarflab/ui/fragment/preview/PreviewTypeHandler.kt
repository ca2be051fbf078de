/*
 * Waits for the enter animation and the bottom navigation bar, then asks GuideOrchestrator to show
 * the guide tour that matches a preview type string. Only "pano_preview" and "mosaic_v2_process"
 * map to a tour. A null or empty type returns at once, and any other non-empty type still reaches
 * AlbumCreator.prepare before returning without a request.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belrorel.dwarflab.R
import unnamed.AlbumCreator
import unnamed.GuideOrchestrator
import unnamed.GuideSequence
import unnamed.GuideTours
import unnamed.NavBarDrawWaiter

private fun PreviewFragment.findNavView(): BottomNavigationView? =
    requireActivity().findViewById(R.id.nav_view)

private fun alwaysAccept(@Suppress("UNUSED_PARAMETER") f: Fragment): Boolean = true

private fun passThrough(tour: GuideSequence, @Suppress("UNUSED_PARAMETER") f: Fragment): GuideSequence = tour

/** Starts the guide tour that matches the preview type from the view model. */
internal suspend fun PreviewFragment.PreviewTypeHandler(type: String?) {
    if (type.isNullOrEmpty()) return

    // Wait until the enter animation gate opens
    enterAnimGate.await()

    AlbumCreator.prepare(requireContext(), type)

    // Wait for nav_view to be laid out
    NavBarDrawWaiter.INSTANCE.awaitLaidOut(viewLifecycleOwner) { findNavView() }

    val tour: GuideSequence? = when (type) {
        "pano_preview" -> GuideTours.panoPreviewTour()
        "mosaic_v2_process" -> GuideTours.mosaicProcessTour()
        else -> null
    }
    if (tour == null) return

    // The predicate accepts any fragment, and the provider returns the tour chosen above, whatever
    // fragment it is given.
    GuideOrchestrator.requestReplace(
        fragment = this@PreviewTypeHandler,
        hostKey = "PreviewFragment",
        groupKey = "preview_type",
        type = type,
        predicate = ::alwaysAccept,
        flowProvider = { f -> passThrough(tour, f) },
    )
}
