/*
 * Parcelable row data for a Wi-Fi list, holding either a network entry or a group title.
 */
package com.belrorel.dwarflab.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WiFiListEntity(
    val name: String,
    val signalLevel: Int = 4,
    val isOpenNetwork: Boolean = false,
    val isGroupTitle: Boolean = false
) : Parcelable
