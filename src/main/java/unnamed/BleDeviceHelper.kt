package unnamed

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice

object BleDeviceHelper {
    /** The ATT MTU of the open link to this device, or null when there is no link. */
    fun getMtu(device: BleDevice): Int? = BleManager.getInstance().getBleBluetooth(device)?.mtu
}
