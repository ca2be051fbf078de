package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController

/**
 * 引导页调试专用取流接口
 */
interface GuideDebugStreamController {
    /**
     * 开始取流
     */
    fun startStream()

    /**
     * 停止取流
     */
    fun stopStream()

    /**
     * 临时暂停取流
     */
    fun pauseStream()

    /**
     * 恢复取流
     */
    fun resumeStream()

    /**
     * 释放资源
     */
    fun release()

    /**
     * 设置控制监听器
     */
    fun setOnControlListener(listener: WifiCameraController.OnControlListener?)

}
