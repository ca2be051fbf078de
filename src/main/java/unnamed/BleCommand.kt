package unnamed

/**
 * Commands of the device's Bluetooth set-up protocol. The command number is also the ordinal, and
 * the protobuf replies carry it in their cmd field.
 */
enum class BleCommand(val cmd: Int) {
    Unknown(0),
    GetWiFiConfig(1),
    SetApMode(2),
    SetSTAMode(3),
    SetBleWifi(4),
    Reset(5),
    GetWiFiList(6),
    GetDeviceInfo(7);

    companion object {
        fun fromCmd(cmd: Int): BleCommand = entries.firstOrNull { it.cmd == cmd } ?: Unknown
    }
}
