package com.belrorel.dwarflab.data.websocket.device

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Each object binds one WsCmd to the NotifyProto message type T that its payload carries, and only
 * the numeric cmd.cmd is passed on to CmdResponse. A new device notification needs its own object
 * here, with the matching WsCmd and message type. Because the class is sealed, every subtype lives
 * in this file, so a `when` over DeviceResponse can be exhaustive without an else branch. Each
 * object is a single shared instance.
 */
sealed class DeviceResponse<T>(cmd: WsCmd) : WsResponseHandle.CmdResponse<T>(cmd.cmd) {

    /**
     * MTP状态
     */
    object NotifyMTPState : DeviceResponse<NotifyProto.MTPState>(WsCmd.CMD_NOTIFY_MTP_STATE)


    /**
     * 自动休眠状态
     */
    object NotifyAutoShutdownState :
        DeviceResponse<NotifyProto.AutoShutdown>(WsCmd.CMD_NOTIFY_AUTO_SHUTDOWN_STATE)

    /**
     * CPU模式
     */
    object NotifyCPUMode : DeviceResponse<NotifyProto.CPUMode>(WsCmd.CMD_NOTIFY_CPU_MODE)

    /**
     * 图像自动冷却
     */
    object NotifyAutoCoolingState :
        DeviceResponse<NotifyProto.AutoCooling>(WsCmd.CMD_NOTIFY_AUTO_COOLING_STATE)

    /**
     * 本体状态
     */
    object NotifyBodyState :
        DeviceResponse<NotifyProto.BodyStatus>(WsCmd.CMD_NOTIFY_BODY_STATUS)

    /**
     * 镜头除雾状态
     */
    object NotifyLensDefogState : DeviceResponse<NotifyProto.LensDefog>(WsCmd.CMD_NOTIFY_LENS_DEFOG_STATE)

    /**
     * 电池信息
     */
    object NotifyEle :
        DeviceResponse<NotifyProto.BatteryInfo>(WsCmd.CMD_NOTIFY_ELE)

    /**
     * 存储卡信息
     */
    object NotifyStorageInfo :
        DeviceResponse<NotifyProto.StorageInfo>(WsCmd.CMD_NOTIFY_SDCARD_INFO)

    /**
     * 镜头图像温度
     */
    object NotifyCmosTemperature :
        DeviceResponse<NotifyProto.CmosTemperature>(WsCmd.CMD_NOTIFY_CMOS_TEMPERATURE)

    /**
     * 通用温度状态
     */
    object NotifyTemperature :
        DeviceResponse<NotifyProto.Temperature>(WsCmd.CMD_NOTIFY_TEMPERATURE)

    /**
     *  望远和广角图像匹配状态
     */
    object NotifyPictureMatching :
        DeviceResponse<NotifyProto.PictureMatching>(WsCmd.CMD_NOTIFY_TELE_WIDE_PICTURE_MATCHING)

    /**
     * 设备姿态
     */
    object NotifyDeviceAttitude :
        DeviceResponse<NotifyProto.DeviceAttitude>(WsCmd.CMD_NOTIFY_DEVICE_ATTITUDE)

    /**
     * The payload type is NotifyProto.SentryAutoHand, while the command is
     * CMD_NOTIFY_UFO_AUTO_HAND_MODE. Renaming either side leaves the pairing as it is.
     */
    object NotifySentryAutoHandMode :
        DeviceResponse<NotifyProto.SentryAutoHand>(WsCmd.CMD_NOTIFY_UFO_AUTO_HAND_MODE)

    /**
     *  充电状态
     */
    object NotifyCharge :
        DeviceResponse<NotifyProto.ChargingState>(WsCmd.CMD_NOTIFY_CHARGE)


    /**
     * 校准结果
     */
    object NotifyCalibrationResult :
        DeviceResponse<NotifyProto.CalibrationResult>(WsCmd.CMD_NOTIFY_CALIBRATION_RESULT)

    /**
     * 水平校准时的水平角度
     */
    object NotifyRollLevelCalibrationAngle :
        DeviceResponse<NotifyProto.RollLevelCalibrationAngle>(WsCmd.CMD_NOTIFY_ROLL_LEVEL_CALIBRATION_ANGLE)

    /**
     * 拍摄免打扰
     */
    object NotifyShootingDoNotDisturbState :
        DeviceResponse<NotifyProto.ShootingDoNotDisturb>(WsCmd.CMD_NOTIFY_SHOOTING_DO_NOT_DISTURB_STATE)

    /**
     * 电源指示灯状态
     */
    object NotifyPowerIndState :
        DeviceResponse<NotifyProto.PowerIndState>(WsCmd.CMD_NOTIFY_POWER_IND_STATE)

    /**
     * 开关声音状态
     */
    object NotifyPowerSoundState :
        DeviceResponse<NotifyProto.PowerSound>(WsCmd.CMD_NOTIFY_POWER_SOUND_STATE)

    /**
     * 机身灯状态
     */
    object NotifyRgbState :
        DeviceResponse<NotifyProto.RgbState>(WsCmd.CMD_NOTIFY_RGB_STATE)
}
