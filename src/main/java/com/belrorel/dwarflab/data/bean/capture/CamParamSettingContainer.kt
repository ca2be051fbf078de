/*
 * Wraps a parameter for a settings list, with an optional group title and tip.
 */
package com.belrorel.dwarflab.data.bean.capture

import androidx.annotation.StringRes

data class CamParamSettingContainer(
    var param: BaseParam,
    @StringRes val topTitleRes: Int = -1,
    val isTipVisible: Boolean = false,
    var isShooting: Boolean = false,
) {

    val isEnable: Boolean
        get() = !isShooting

    /**
     * -1 means no title resource, so the group header is hidden.
     */
    val isGroupTitleVisible: Boolean
        get() = topTitleRes != -1

}
