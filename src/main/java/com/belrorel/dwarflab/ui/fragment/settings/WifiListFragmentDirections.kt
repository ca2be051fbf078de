/*
 * Holds two navigation actions leaving the Wi-Fi list, each carrying a DeviceInfo object beside
 * plain values: one goes to the device connection screen with two integer types, the other to the
 * station info screen with an SSID and an open-network flag. The arguments getter chooses how to
 * store DeviceInfo by checking at run time whether its class implements Parcelable or
 * Serializable, trying Parcelable first. Equality and hashing include DeviceInfo, so they rely on
 * that class's own equals and hashCode.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import java.io.Serializable
import unnamed.ResourceIds

abstract class WifiListFragmentDirections {
  class ActionWifiListToDeviceConnectFragment(
    val deviceInfo: DeviceInfo,
    val connectType: Int,
    val type: Int
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_wifi_list_to_deviceConnectFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Keys are written in a different order from the constructor; Bundle lookup is by key, so
        // the order has no effect.
        result.putInt("type", this.type)
        // The check is made on the DeviceInfo class, not the instance, so every call takes the
        // same branch; if the class implements both interfaces, Parcelable is used.
        if (Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          result.putParcelable("deviceInfo", this.deviceInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          result.putSerializable("deviceInfo", this.deviceInfo as Serializable)
        } else {
          // Reached only when DeviceInfo implements neither interface, and thrown when arguments
          // is read rather than when the action is built.
          throw UnsupportedOperationException(DeviceInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("connectType", this.connectType)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionWifiListToDeviceConnectFragment) return false
      if (this.deviceInfo != other.deviceInfo) return false
      if (this.connectType != other.connectType) return false
      if (this.type != other.type) return false
      return true
    }

    override fun hashCode(): Int {
      // Example: a DeviceInfo hash of 7 with connectType 1 and type 2 gives (31*7+1)*31+2 = 6760.
      var result = deviceInfo.hashCode()
      result = 31 * result + connectType
      result = 31 * result + type
      return result
    }

    override fun toString(): String =
        "ActionWifiListToDeviceConnectFragment(deviceInfo=${deviceInfo}, connectType=${connectType}, type=${type})"
  }

  class ActionWifiListToStaInfoFragment(
    val ssid: String,
    val isOpenNetwork: Boolean,
    val deviceInfo: DeviceInfo
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_wifi_list_to_sta_info_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The SSID is stored as given, with no trimming or check for empty text.
        result.putString("ssid", this.ssid)
        result.putBoolean("isOpenNetwork", this.isOpenNetwork)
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
      if (other !is ActionWifiListToStaInfoFragment) return false
      if (this.ssid != other.ssid) return false
      if (this.isOpenNetwork != other.isOpenNetwork) return false
      if (this.deviceInfo != other.deviceInfo) return false
      return true
    }

    override fun hashCode(): Int {
      var result = ssid.hashCode()
      result = 31 * result + isOpenNetwork.hashCode()
      result = 31 * result + deviceInfo.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionWifiListToStaInfoFragment(ssid=${ssid}, isOpenNetwork=${isOpenNetwork}, deviceInfo=${deviceInfo})"
  }

  companion object {
    public fun actionWifiListToDeviceConnectFragment(
      deviceInfo: DeviceInfo,
      connectType: Int,
      type: Int
    ): NavDirections = ActionWifiListToDeviceConnectFragment(deviceInfo, connectType, type)

    public fun actionWifiListToStaInfoFragment(
      ssid: String,
      isOpenNetwork: Boolean,
      deviceInfo: DeviceInfo
    ): NavDirections = ActionWifiListToStaInfoFragment(ssid, isOpenNetwork, deviceInfo)
  }
}
