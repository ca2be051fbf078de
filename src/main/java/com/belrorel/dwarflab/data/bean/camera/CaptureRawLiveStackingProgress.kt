/*
 * Holds one live-stacking capture snapshot: exposure and gain as text, target name, frame counts,
 * a camera type defaulting to Tele, and optional mosaic field-of-view data.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo

data class CaptureRawLiveStackingProgress(
    var exp: String,//单曝光时间
    var gain: String,//单增益
    var targetName: String, //目标名称
    var total: Int,//总张数
    var current: Int,//当前叠加的张数（已合成张数
    var stacked: Int,//实时叠加张数（当前可用张数
    var cameraType: CameraType = CameraType.Tele,
    var mosaicFovInfo: MosaicFovInfo? = null
)
