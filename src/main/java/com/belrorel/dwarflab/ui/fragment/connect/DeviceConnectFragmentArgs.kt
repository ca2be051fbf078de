/*
 * Navigation arguments for the device connect screen, rebuilt from a Bundle. deviceInfo is
 * required and must be non-null, while type and connectType fall back to 0 when their keys are
 * absent.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import java.io.Serializable

data class DeviceConnectFragmentArgs(
    val deviceInfo: DeviceInfo,
    val type: Int = 0,
    val connectType: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceConnectFragmentArgs {
            // Sets the class loader so that a Parcelable DeviceInfo can be unmarshalled with the
            // app's classes.
            bundle.setClassLoader(DeviceConnectFragmentArgs::class.java.classLoader)
            // The containsKey checks keep the default of 0 only for missing keys; a key that is
            // present is read as stored.
            val type = if (bundle.containsKey("type")) bundle.getInt("type") else 0
            val connectType = if (bundle.containsKey("connectType")) bundle.getInt("connectType") else 0
            if (!bundle.containsKey("deviceInfo")) {
                throw IllegalArgumentException("Required argument \"deviceInfo\" is missing and does not have an android:defaultValue")
            } else {
                // Both branches read the value the same way. The type check only rejects, with
                // UnsupportedOperationException, a DeviceInfo class that is neither Parcelable nor
                // Serializable.
                val rawDeviceInfo: DeviceInfo?
                if (Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
                    rawDeviceInfo = bundle.get("deviceInfo") as DeviceInfo?
                } else {
                    if (!Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
                        throw UnsupportedOperationException(
                            "${DeviceInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    rawDeviceInfo = bundle.get("deviceInfo") as DeviceInfo?
                }

                // A key that is present but holds null is rejected separately from a missing key;
                // both cases throw IllegalArgumentException.
                val deviceInfo: DeviceInfo = rawDeviceInfo
                    ?: throw IllegalArgumentException("Argument \"deviceInfo\" is marked as non-null but was passed a null value.")
                return DeviceConnectFragmentArgs(deviceInfo, type, connectType)
            }
        }
    }
}
