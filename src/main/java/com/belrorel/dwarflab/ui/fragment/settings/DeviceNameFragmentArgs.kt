/*
 * Reads the rename screen's three navigation arguments from a Bundle into a typed holder.
 * fromBundle throws IllegalArgumentException when any key is absent or when either string is null.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceNameFragmentArgs(
	val deviceName: String, val devicePassword: String, val nameLength: Int
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): DeviceNameFragmentArgs {
			// Sets the class loader before anything is read from the bundle.
			bundle.classLoader = DeviceNameFragmentArgs::class.java.classLoader
			if (!bundle.containsKey("deviceName")) {
				throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
			}

			val deviceName = bundle.getString("deviceName") ?: throw IllegalArgumentException(
				"Argument \"deviceName\" is marked as non-null but was passed a null value.")

			if (!bundle.containsKey("devicePassword")) {
				throw IllegalArgumentException("Required argument \"devicePassword\" is missing and does not have an android:defaultValue")
			}

			val devicePassword = bundle.getString("devicePassword") ?: throw IllegalArgumentException(
				"Argument \"devicePassword\" is marked as non-null but was passed a null value.")

			// Presence is checked separately because getInt returns 0 for a missing key, which
			// would pass silently as a zero limit.
			if (!bundle.containsKey("nameLength")) {
				throw IllegalArgumentException("Required argument \"nameLength\" is missing and does not have an android:defaultValue")
			}

			val nameLength = bundle.getInt("nameLength")
			return DeviceNameFragmentArgs(deviceName, devicePassword, nameLength)
		}
	}
}
