/*
 * Parcelable wrapper holding one media path passed between screens.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotonVersePublicInfo(val path: String) : Parcelable {
    companion object
}
