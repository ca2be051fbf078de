/*
 * Labels whether calibration frames are being set up or shot.
 */
package com.belrorel.dwarflab.data.bean.capture

enum class CaliFrameSceneType(val value: Int) {
    SETTING(0),
    SHOOTING(1),//拍摄中
}
