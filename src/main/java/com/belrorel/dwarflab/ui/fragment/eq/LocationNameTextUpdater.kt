package com.belrorel.dwarflab.ui.fragment.eq

import unnamed.StringResourceIds
import unnamed.ResourceHelper

/**
 * Updates the location name TextView with formatted text.
 *
 * Handles the conditional string format for location display:
 * - If name is provided: shows settings_location_3 formatted with the name
 * - If null or blank: shows the unknown message
 *
 * @param fragment The parent EQModeFragment
 * @param locationName The location name to display (nullable)
 * @param unknownMessage String to display when name is unavailable
 */
internal class LocationNameTextUpdater(
    private val fragment: EQModeFragment,
    private val locationName: String?,
    private val unknownMessage: String
) {
    /**
     * This touches the view directly, so it must run on Main. requireContext throws if the
     * fragment is detached.
     */
    fun run() {
        // A whitespace-only name counts as missing and shows unknownMessage instead of an empty
        // formatted label.
        fragment.binding.tvEQModeLocation.text = if (!locationName.isNullOrBlank()) {
            ResourceHelper.getString(
                fragment.requireContext(),
                StringResourceIds.settings_location_3,
                locationName
            )
        } else {
            unknownMessage
        }
    }
}
