/*
 * Hands view models the live device lists of two discovery sources, Wi-Fi echoes and Bluetooth
 * scans, both held by ServiceLocator2.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.belrorel.dwarflab.proto.BleProto
import com.clj.fastble.data.BleDevice

/** The discovery sources view models read by default. */
object ViewModelDependencies {
    fun wifiEchoLiveData(): LiveData<List<BleProto.DwarfEcho>> = ServiceLocator2.discoveryEngine.devicesLiveData

    fun bleDevicesLiveData(): LiveData<List<BleDevice>> = ServiceLocator2.bleAutoConnectManager.discoveredDevices
}
