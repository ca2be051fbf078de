/*
 * True only when the motor state's isNeedAddArMilkyWay check passes and a finder result exists.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.proto.AstroProto

private suspend fun MotionMotorState.shouldAddArMilkyWay(finder: AstroProto.ResStartSkyTargetFinder?) =
    isNeedAddArMilkyWay() && finder != null
