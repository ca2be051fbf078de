/*
 * Defines three tip kinds, each mapped by getTipResId to a string resource id.
 */
package com.belrorel.dwarflab.data.bean.tip

import unnamed.StringResourceIds

enum class TopTipType {
    PanoramaNeedsUpgrade,
    PanoramaNeedsShoot,
    NetError;

    /**
     * The when is exhaustive, so a new constant will not compile until it is mapped here.
     */
    fun getTipResId() = when (this) {
        PanoramaNeedsUpgrade -> StringResourceIds.camera_pano_34
        PanoramaNeedsShoot -> StringResourceIds.camera_pano_33
        NetError -> StringResourceIds.server_errorcode_17
    }
}
