/*
 * Holds the arguments for the device search screen and rebuilds them from a navigation Bundle.
 */
package com.belrorel.dwarflab.ui.fragment.devicesearch

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceSearchFragmentArgs(
    val type: Int = 0,
    val deviceName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceSearchFragmentArgs {
            bundle.classLoader = DeviceSearchFragmentArgs::class.java.classLoader
            // Missing keys fall back to 0 and null, the same defaults the constructor uses.
            val type = if (bundle.containsKey("type")) {
                bundle.getInt("type")
            } else {
                0
            }
            val deviceName = if (bundle.containsKey("deviceName")) {
                bundle.getString("deviceName")
            } else {
                null
            }
            return DeviceSearchFragmentArgs(type, deviceName)
        }
    }
}
