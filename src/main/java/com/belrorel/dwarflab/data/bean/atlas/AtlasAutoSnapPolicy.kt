/*
 * Decides, from viewfinder state, the auto-snap setting, whether the gesture has ended and an
 * angular distance, whether to show nearby-object info and whether to snap to that object.
 */
package com.belrorel.dwarflab.data.bean.atlas

import kotlin.math.abs

object AtlasAutoSnapPolicy {
    const val DEFAULT_ENABLED = true
    const val DISTANCE_RADIANS = 0.003

    data class Decision(
        val showNearbyInfo: Boolean,
        val snapToObject: Boolean,
    )

    fun evaluate(
        viewfinderEnabled: Boolean,
        autoSnapEnabled: Boolean,
        gestureEnded: Boolean,
        distance: Double?,
    ): Decision {
        /**
         * With auto-snap off the limit is 0.0, so only a distance of exactly 0.0 counts as near.
         */
        val distanceLimit = if (autoSnapEnabled) DISTANCE_RADIANS else 0.0
        /**
         * Null, negative, NaN and infinite distances are never near; for example, with auto-snap
         * on, 0.002 is near and 0.004 is not.
         */
        val near = viewfinderEnabled && distance != null && abs(distance) <= Double.MAX_VALUE && distance >= 0.0 && distance <= distanceLimit
        return Decision(
            showNearbyInfo = near,
            snapToObject = near && autoSnapEnabled && gestureEnded,
        )
    }
}
