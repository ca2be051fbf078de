/*
 * Builds the navigation action from the device-connect screen to the Wi-Fi list screen, carrying a
 * WiFiListEntity array and a DeviceInfo. Callers use the companion factory, which returns the data
 * class typed as NavDirections. The navigation component then reads actionId and arguments from
 * it. Equality, hashing and toString treat the array by its contents, so two actions with equal
 * lists count as equal.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.entity.WiFiListEntity
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import java.io.Serializable

abstract class DeviceConnectFragmentDirections private constructor() {
  data class ActionDeviceConnectFragmentToWifiListFragment(
    val list: Array<WiFiListEntity>,
    val deviceInfo: DeviceInfo,
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceConnectFragment_to_wifiListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("list", this.list)
        // DeviceInfo's type is checked when arguments is read, not when the action is built.
        // Parcelable is tried first, so a type that implements both interfaces is stored as
        // Parcelable. A type that implements neither throws at this read.
        if (Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          result.putParcelable("deviceInfo", this.deviceInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          result.putSerializable("deviceInfo", this.deviceInfo as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDeviceConnectFragmentToWifiListFragment) return false
      // Arrays compare by identity by default. Without contentEquals, two actions holding equal
      // lists in separate arrays would not be equal.
      if (!list.contentEquals(other.list)) return false
      if (deviceInfo != other.deviceInfo) return false
      return true
    }

    override fun hashCode(): Int {
      // Combines the list's content hash with deviceInfo's hash using the multiplier 31, which
      // keeps hashCode consistent with the content-based equals.
      var result = list.contentHashCode()
      result = 31 * result + deviceInfo.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionDeviceConnectFragmentToWifiListFragment(list=${list.contentToString()}, deviceInfo=${deviceInfo})"
  }

  companion object {
    fun actionDeviceConnectFragmentToWifiListFragment(list: Array<WiFiListEntity>,
        deviceInfo: DeviceInfo): NavDirections = ActionDeviceConnectFragmentToWifiListFragment(list,
        deviceInfo)
  }
}
