/*
 * Source-only annotation that limits an Int to the listed reasons for requesting location. The
 * numbers carry no order, and UNKNOWN is -1.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.IntDef

@IntDef(
    LocationRequestReason.ArFindMilkyWay,
    LocationRequestReason.Astrophotography,
    LocationRequestReason.Calibration,
    LocationRequestReason.EQ,
    LocationRequestReason.SkyFinder,
    LocationRequestReason.UNKNOWN,
)
@Retention(AnnotationRetention.SOURCE)
annotation class LocationRequestReason {
    companion object {
        const val ArFindMilkyWay = 4
        const val Astrophotography = 0
        const val Calibration = 2
        const val EQ = 1
        const val SkyFinder = 3
        const val UNKNOWN = -1
    }
}
