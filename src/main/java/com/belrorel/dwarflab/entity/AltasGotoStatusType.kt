/*
 * Goto workflow stages, from focusing and calibration to goto success, failure or finish, each
 * tied to a string resource id for display.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class AltasGotoStatusType(val nameResId: Int) {
    //自动调焦中
    Focusing(StringResourceIds.camera_astro_119),
    //校准中
     Calibrating(StringResourceIds.camera_astro_120),
     AUTO_DETECT_OBSTRUCTION(StringResourceIds.camera_astro_118),
    //望远镜寻星中
     GotoProcessing(StringResourceIds.camera_astro_50),
    //望远镜寻星成功
     GotoSuccess(StringResourceIds.camera_astro_122),

    FocusFailure(StringResourceIds.errorcode_36),
    CalibrateFailure(StringResourceIds.camera_astro_124),
    GotoFailure(StringResourceIds.camera_astro_123),
    /**
     * DetectFailure and GotoFinish use the same resource id, so both show the same text.
     */
    DetectFailure(StringResourceIds.camera_astro_133),

    GotoFinish(StringResourceIds.camera_astro_133);
}
