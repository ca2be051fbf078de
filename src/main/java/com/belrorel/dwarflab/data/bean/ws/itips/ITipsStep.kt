/*
 * Maps integer step codes to tip steps, each paired with a string resource id for its display
 * name.
 */
package com.belrorel.dwarflab.data.bean.ws.itips

import unnamed.StringResourceIds

enum class ITipsStep(val stepCode: Int, val nameResId: Int) {
    Dark(1, StringResourceIds.camera_astro_2), // 暗场
    Focus(2, StringResourceIds.camera_general_2), // 对焦
    Calibration(3, StringResourceIds.camera_astro_3), // 校准
    GOTO(4, StringResourceIds.camera_astro_4), //GOTO
    SetParam(5, StringResourceIds.camera_general_47), // 设备参数
    AstroPhotography(6, StringResourceIds.camera_general_6);  // 天文摄影

    companion object {
        /**
         * An unmatched code falls back to Dark rather than null, so a code of 0 or 9 reads the
         * same as code 1.
         */
        fun getByStepCode(stepCode: Int): ITipsStep {
            ITipsStep.entries.forEach {
                if (it.stepCode == stepCode) {
                    return it
                }
            }
            return Dark
        }
    }
}
