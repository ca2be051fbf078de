/*
 * Lists the video frame rates by integer code, with fromInt resolving a code to a rate and
 * nameResId supplying the display string for each rate.
 */
package com.belrorel.dwarflab.data.bean.capture

import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class FrameRateType(override val intValue: Int):NamedEnum {
    /**
     * Codes rise as the rate falls: 0 is the fastest rate and 4 the slowest.
     */
    FRAME_RATE_120FPS(0),//120帧
    FRAME_RATE_90FPS(1),//90帧
    FRAME_RATE_60FPS(2),//60帧
    FRAME_RATE_30FPS(3),//30帧
    FRAME_RATE_25FPS(4),//25帧
    UNKNOWN(-1),
    ;

    /**
     * Item names come from NamedEnumHelper, while getNameResId picks the strings here.
     */
    override val itemNameResId: Int get() {
        return NamedEnumHelper.itemNameResId(this)
    }

    override val nameResId: Int get() {
        // UNKNOWN falls to the else branch and gets template_5.
        return when(this) {
            FRAME_RATE_120FPS -> StringResourceIds.frame_rate_120fps
            FRAME_RATE_90FPS -> StringResourceIds.frame_rate_90fps
            FRAME_RATE_60FPS -> StringResourceIds.frame_rate_60fps
            FRAME_RATE_30FPS -> StringResourceIds.frame_rate_30fps
            FRAME_RATE_25FPS -> StringResourceIds.frame_rate_25fps
            else -> StringResourceIds.template_5
        }
    }

    companion object{
        /**
         * Keyed by intValue, so 3 gives FRAME_RATE_30FPS and any unlisted code, e.g. 7, gives
         * UNKNOWN.
         */
        private val map = entries.associateBy(FrameRateType::intValue)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

}
