/*
 * Carries three navigation arguments (a network SSID, whether that network is open, and a
 * DeviceInfo) and rebuilds them from a Bundle. fromBundle reads the keys in the order ssid,
 * isOpenNetwork, deviceInfo. It throws at the first key that is missing or null, so it returns a
 * value only when all three are present. equals, hashCode and toString cover exactly these three
 * fields, so two instances built from the same values compare equal.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import java.io.Serializable

/**
 * All three properties are non-null, so a successfully built instance never carries a null SSID or
 * device.
 */
class StaInfoFragmentArgs(val ssid: String, val isOpenNetwork: Boolean, val deviceInfo: DeviceInfo) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaInfoFragmentArgs) return false
        if (this.ssid != other.ssid) return false
        if (this.isOpenNetwork != other.isOpenNetwork) return false
        if (this.deviceInfo != other.deviceInfo) return false
        return true
    }

    /**
     * Standard 31-multiplier combination in the same field order as equals, so objects that are
     * equal hash the same.
     */
    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + isOpenNetwork.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "StaInfoFragmentArgs(ssid=" + ssid + ", isOpenNetwork=" + isOpenNetwork + ", deviceInfo=" + deviceInfo + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaInfoFragmentArgs {
            val ssid : String?
            bundle.setClassLoader(StaInfoFragmentArgs::class.java.getClassLoader())
            // getString alone would return null for an absent key, so containsKey separates
            // "missing" from "present but null" and gives each its own error message.
            if (bundle.containsKey("ssid")) {
                ssid = bundle.getString("ssid")
                if (ssid == null) {
                    throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
            }
            // getBoolean returns false for a missing key, so without this check an absent flag
            // would silently mean "not open".
            if (bundle.containsKey("isOpenNetwork")) {
                val _isOpenNetwork = bundle.getBoolean("isOpenNetwork")
                if (bundle.containsKey("deviceInfo")) {
                    if (Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java) || Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
                        // The untyped get is cast to a nullable DeviceInfo, so a stored null
                        // reaches the explicit null check below instead of failing inside the
                        // cast.
                        val deviceInfo = bundle.get("deviceInfo") as DeviceInfo?
                        if (deviceInfo != null) {
                            return StaInfoFragmentArgs(ssid, _isOpenNetwork, deviceInfo)
                        } else {
                            throw IllegalArgumentException("Argument \"deviceInfo\" is marked as non-null but was passed a null value.")
                        }
                    } else {
                        throw UnsupportedOperationException(DeviceInfo::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceInfo\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isOpenNetwork\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
