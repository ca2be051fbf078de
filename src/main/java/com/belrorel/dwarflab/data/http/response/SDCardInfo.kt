/*
 * Parcelable SD card state with a used/total size label that is never written to the parcel.
 */
package com.belrorel.dwarflab.data.http.response

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SDCardInfo(
    val availableSize: Int,
    val hasSdcard: Boolean,
    val totalSize: Int
) : Parcelable {
    @IgnoredOnParcel
    val usedAndTotalSizeString: String
        get() {
            // Used space is total minus available, so 64 and 20 show as "44 GB/64 GB".
            val aSize = totalSize - availableSize
            return "$aSize GB/$totalSize GB"
        }
}
