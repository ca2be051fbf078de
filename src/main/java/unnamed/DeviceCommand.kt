package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsCmd

/**
 * One device setting change: which setting and its value (0/1 for the switches, 0..100 for
 * brightness). cmd is the request that carries it; the switches are told apart by the cmd alone.
 */
data class DeviceCommand(val kind: DeviceSettingKind, val value: Int) {
    val cmd: WsCmd
        get() = when (kind) {
            DeviceSettingKind.RING -> if (value == 1) WsCmd.CMD_RGB_POWER_OPEN_RGB else WsCmd.CMD_RGB_POWER_CLOSE_RGB
            DeviceSettingKind.BATTERY -> if (value == 1) WsCmd.CMD_RGB_POWER_POWERIND_ON else WsCmd.CMD_RGB_POWER_POWERIND_OFF
            DeviceSettingKind.BRIGHTNESS -> WsCmd.CMD_RGB_POWER_SET_BRIGHTNESS
            DeviceSettingKind.DND -> WsCmd.CMD_DEVICE_SHOOTING_DO_NOT_DISTURB
        }
}
