/*
 * Holds the three required navigation arguments of the password screen and rebuilds them from a
 * Bundle. fromBundle checks each key in turn and throws IllegalArgumentException if a key is
 * missing or a string value is null. The boolean has no null check because getBoolean returns a
 * primitive.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class DevicePasswordFragmentArgs(
  val deviceName: String,
  val devicePassword: String,
  val isDefaultPwd: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DevicePasswordFragmentArgs {
      // Sets the bundle's class loader before any read, so parcelled contents are unpacked with
      // this app's classes.
      bundle.classLoader = DevicePasswordFragmentArgs::class.java.classLoader
      val __deviceName : String?
      if (bundle.containsKey("deviceName")) {
        __deviceName = bundle.getString("deviceName")
        if (__deviceName == null) {
          throw IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
      }
      val __devicePassword : String?
      if (bundle.containsKey("devicePassword")) {
        __devicePassword = bundle.getString("devicePassword")
        if (__devicePassword == null) {
          throw IllegalArgumentException("Argument \"devicePassword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"devicePassword\" is missing and does not have an android:defaultValue")
      }
      val __isDefaultPwd : Boolean
      if (bundle.containsKey("isDefaultPwd")) {
        // Read only after containsKey, because getBoolean would otherwise return false without
        // complaint.
        __isDefaultPwd = bundle.getBoolean("isDefaultPwd")
      } else {
        throw IllegalArgumentException("Required argument \"isDefaultPwd\" is missing and does not have an android:defaultValue")
      }
      return DevicePasswordFragmentArgs(__deviceName, __devicePassword, __isDefaultPwd)
    }
  }
}
