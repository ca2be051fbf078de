/*
 * Runnable that passes the bottom sheet's current slide offset to the activity, or null when there
 * is no behavior, then refreshes the mosaic panel.
 */
package com.belrorel.dwarflab.ui.activity.atlas

internal class BottomSheetOffsetUpdater(
    private val activity: AtlasActivity,
) : Runnable {
    override fun run() {
        val behavior = AtlasActivity.getBottomSheetBehavior(activity)
        AtlasActivity.onSlideOffsetChanged(
            activity = activity,
            offset = behavior?.calculateSlideOffset(),
        )
        AtlasActivity.refreshMosaicPanel(activity)
    }
}
