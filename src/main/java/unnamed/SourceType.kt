package unnamed

/** How a device was found: over Wi-Fi, over Bluetooth LE, or both. */
enum class SourceType {
    WIFI,
    BLE,
    BOTH
}
