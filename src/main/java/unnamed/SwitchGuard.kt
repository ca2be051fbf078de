package unnamed

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Reads the phone's switches that device discovery depends on: Bluetooth for scanning, location
 * (service and permission) for reading the Wi-Fi SSID.
 */
class SwitchGuard(private val context: Context) {

    /** Bluetooth is on, so a Bluetooth scan can run. */
    fun isStateOk(): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return manager?.adapter?.isEnabled == true
    }

    /** The SSID of the current Wi-Fi can be read: fine location is granted and location is on. */
    fun isSsidEnabled(): Boolean {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return granted && locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
