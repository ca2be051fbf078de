/*
 * Names two camera parameter groups, each holding the string resource id of its label.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.StringResourceIds

enum class CameraParamGroupType(val resId: Int) {
    Exposure(StringResourceIds.camera_parameter_3),
    Tone(StringResourceIds.camera_parameter_4)
}
