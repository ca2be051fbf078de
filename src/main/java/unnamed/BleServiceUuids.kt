package unnamed

import com.belrorel.dwarflab.constant.Constant

/**
 * The GATT service that carries the set-up replies, by the connect flow's protocol: the legacy
 * protocol (mode 0) uses the service of the older devices, the protobuf protocol the device's
 * set-up service.
 */
object BleServiceUuids {
    fun forMode(connectMode: Int): String =
        (if (connectMode == 0) Constant.WIFI_SERVICE_UUID else BleUuids.SERVICE).toString()
}
