/*
 * Bundles the shutter, gain, resolution and take-count ranges used to create an image correction,
 * as a Parcelable; take count defaults to 1–999, starting at 10.
 */
package com.belrorel.dwarflab.data.bean.setting

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateImageCorrectionData(
    val shutter: MimMaxData<NamedValue>,
    val gain: MimMaxData<NamedValue>,
    val resolution: MimMaxData<Int>,
    val takeNumber: MimMaxData<Int> = MimMaxData(1, 999, 10),
) : Parcelable
