/*
 * Turns an image completeness flag into a count type, falling back to Unknown for any flag outside
 * 0 to 2.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class CaptureRawLiveProgressCountType {
    Unknown,
    Current,
    Stacked,
    All;

    companion object {
        fun getType(imgCompletenessFlag: Int): CaptureRawLiveProgressCountType {
            // values().size − 1 = 3, so flags 0..2 are accepted, and the +1 skips Unknown: flag 1
            // → values()[2] = Stacked.
            return if (imgCompletenessFlag in 0 until values().size - 1) {
                values()[imgCompletenessFlag + 1]
            } else {
                Unknown
            }
        }
    }
}
