/*
 * Holds a main parameter, an optional second one, and display flags.
 */
package com.belrorel.dwarflab.data.bean.capture

open class CamFeatureContainer(
    var param: BaseParam,
    var plus: BaseParam? = null,
    var isShowDividerLine: Boolean = false,
    var enable: Boolean = true,
)
