/*
 * Reads this screen's required arguments from a Bundle: a Parcelable array under "list", cast
 * element by element to WiFiListEntity, and a DeviceInfo under "deviceInfo". A missing key or null
 * value throws IllegalArgumentException, so the fragment cannot build its arguments without both.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.entity.WiFiListEntity
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class WiFiListFragmentArgs(
  val list: Array<WiFiListEntity>,
  val deviceInfo: DeviceInfo
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WiFiListFragmentArgs {
      // Set so app classes stored in the Bundle can be unmarshalled.
      bundle.classLoader = WiFiListFragmentArgs::class.java.classLoader
      val __list : Array<WiFiListEntity>?
      if (bundle.containsKey("list")) {
        val __array = bundle.getParcelableArray("list")
        __list = if (__array != null) {
          Array(__array.size) {
              // An element of any other type throws ClassCastException.
              __array[it] as WiFiListEntity
            }
        } else {
          null
        }
      } else {
        throw IllegalArgumentException("Required argument \"list\" is missing and does not have an android:defaultValue")
      }
      if (__list == null) {
        throw IllegalArgumentException("Argument \"list\" is marked as non-null but was passed a null value.")
      }
      val __deviceInfo : DeviceInfo?
      if (bundle.containsKey("deviceInfo")) {
        // DeviceInfo is read through the generic get only if it is Parcelable or Serializable;
        // otherwise UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
          __deviceInfo = bundle.get("deviceInfo") as DeviceInfo?
        } else {
          throw UnsupportedOperationException(DeviceInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__deviceInfo == null) {
          throw IllegalArgumentException("Argument \"deviceInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceInfo\" is missing and does not have an android:defaultValue")
      }
      return WiFiListFragmentArgs(__list, __deviceInfo)
    }
  }
}
