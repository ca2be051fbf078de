package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.clj.fastble.BleManager

/** Bluetooth state and capability of the phone. */
object BleSupport {
    fun isBluetoothEnabled(): Boolean = BleManager.getInstance().isBlueEnable

    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
}
