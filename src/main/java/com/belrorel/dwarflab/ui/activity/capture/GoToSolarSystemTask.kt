/*
 * Switches to the requested shooting mode and, only when the device reports back that same mode,
 * sends a go-to request for the solar-system target at index.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToSolarSystemReq
import com.belrorel.dwarflab.data.bean.ws.request.wsSwitchShootingMode
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager

fun CaptureViewModel.goToSolarSystemTask(
    modeId: Int,
    index: Int,
    lon: Double,
    lat: Double,
    formattedName: String,
    forceStart: Boolean,
) = singleGoToSolarSystemRequestJob.invokeWithState(modeId) {
    //  切换望远镜 视图 模式
    val realType = wsSwitchShootingMode(modeId)

    if (realType == modeId) {
        val cmd = WsStartGoToSolarSystemReq(index, lon, lat, formattedName, forceStart)
        // Set before the send, so it keeps this index even when the send fails, while
        // view3dTargetIndex changes only after success.
        streamSystemIndex = index
        val result = MyWsManager.getInstance()?.sendBytes(cmd.wsPacketByteString) ?: false
        if (result) {
            MotionMotorManager.instance.setOneClickMode(false)
            view3dTargetIndex = index
        }
    }
}
