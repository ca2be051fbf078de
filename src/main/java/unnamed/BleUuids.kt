package unnamed

import com.belrorel.dwarflab.constant.Constant
import java.util.UUID

/**
 * The device's BLE GATT service and its characteristic, which carries both the indications and
 * the writes (Constant holds the values).
 */
object BleUuids {
    val SERVICE: UUID = Constant.WIFI_SERVICE_UUID
    val CHARACTERISTIC: UUID = Constant.WIFI_CHARACTERISTIC_UUID
    val WRITE: UUID = Constant.WIFI_CHARACTERISTIC_UUID
}
