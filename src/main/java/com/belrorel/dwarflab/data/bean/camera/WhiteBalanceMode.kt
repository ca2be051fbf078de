/*
 * Parcelable pairing of a white balance scene with its selection flag.
 */
package com.belrorel.dwarflab.data.bean.camera

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WhiteBalanceMode (
    var WBScene: WBSceneType,
    var isSelected :Boolean,
) :Parcelable
