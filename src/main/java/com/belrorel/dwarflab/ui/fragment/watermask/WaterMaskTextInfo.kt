/*
 * Parcelable holder for the user's watermark text choices, tied to a style name and its
 * WaterMaskInfo; @Keep stops shrinking tools from removing it.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WaterMaskTextInfo(
    var styleName: String,
    var targetName: String? = null,
    var location: String? = null,
    var text: String? = null,
    var customTargetName: String? = null,
    var isCustom: Boolean = false,
    val waterMaskInfo: WaterMaskInfo
): Parcelable
