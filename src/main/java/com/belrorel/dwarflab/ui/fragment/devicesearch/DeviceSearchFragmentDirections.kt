/*
 * Builds the navigation request from the device search screen to the device connect screen. The
 * companion factory creates a data-class NavDirections holding the device and two integers.
 * NavController reads its fixed actionId and its arguments Bundle when navigating. The receiving
 * screen must read the same "type", "connectType" and "deviceInfo" keys.
 */
package com.belrorel.dwarflab.ui.fragment.devicesearch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import java.io.Serializable
import unnamed.ResourceIds

abstract class DeviceSearchFragmentDirections {
  data class ActionDeviceSearchFragmentToDeviceConnectFragment(
    public val deviceInfo: DeviceInfo,
    public val connectType: Int,
    public val type: Int
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_deviceSearchFragment_to_deviceConnectFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("type", this.type)
        // DeviceInfo is checked at runtime each time arguments is read, trying Parcelable before
        // Serializable. If it is neither, the throw happens here, when navigation reads the
        // Bundle, not when the directions object is built.
        if (Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          result.putParcelable("deviceInfo", this.deviceInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          result.putSerializable("deviceInfo", this.deviceInfo as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("connectType", this.connectType)
        return result
      }
  }

  public companion object {
    /**
     * Returns the plain NavDirections type. The data class compares instances by deviceInfo,
     * connectType and type.
     */
    public fun actionToDeviceConnectFragment(
      deviceInfo: DeviceInfo,
      connectType: Int,
      type: Int,
    ): NavDirections = ActionDeviceSearchFragmentToDeviceConnectFragment(deviceInfo, connectType,
        type)
  }
}
