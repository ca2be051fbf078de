/*
 * Holds the navigation actions that leave the device screen: three carry arguments (name editing,
 * password editing, storage) and two take none (activation, battery) and are built as
 * ActionOnlyNavDirections. Each argument-carrying class packs its constructor values into a Bundle
 * when arguments is read and compares by value, so two actions with the same values are equal and
 * hash alike. Callers reach all five through the companion functions, which return the
 * NavDirections interface rather than the concrete class.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract class MyDeviceFragmentDirections {
  class ActionMyDeviceToDeviceNameFragment(
    val deviceName: String,
    val devicePassword: String,
    val nameLength: Int
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_myDevice_to_deviceNameFragment

    override val arguments: Bundle
      get() {
        // Each read builds a fresh Bundle, so changes a caller makes to one returned Bundle do not
        // reach the next.
        val result = Bundle()
        result.putString("deviceName", this.deviceName)
        result.putString("devicePassword", this.devicePassword)
        result.putInt("nameLength", this.nameLength)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMyDeviceToDeviceNameFragment) return false
      if (this.deviceName != other.deviceName) return false
      if (this.devicePassword != other.devicePassword) return false
      if (this.nameLength != other.nameLength) return false
      return true
    }

    override fun hashCode(): Int {
      // Fields are folded in declaration order with the multiplier 31; for example, string hashes
      // 1 and 2 with nameLength 5 give (31*1+2)*31+5 = 1028.
      var result = deviceName.hashCode()
      result = 31 * result + devicePassword.hashCode()
      result = 31 * result + nameLength
      return result
    }

    override fun toString(): String =
        "ActionMyDeviceToDeviceNameFragment(deviceName=${deviceName}, devicePassword=${devicePassword}, nameLength=${nameLength})"
  }

  class ActionMyDeviceToDevicePasswordFragment(
    val deviceName: String,
    val devicePassword: String,
    val isDefaultPwd: Boolean
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_myDevice_to_devicePasswordFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("deviceName", this.deviceName)
        result.putString("devicePassword", this.devicePassword)
        // The flag is stored as a Boolean, so the destination must read it with the Boolean getter
        // under the same key.
        result.putBoolean("isDefaultPwd", this.isDefaultPwd)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMyDeviceToDevicePasswordFragment) return false
      if (this.deviceName != other.deviceName) return false
      if (this.devicePassword != other.devicePassword) return false
      if (this.isDefaultPwd != other.isDefaultPwd) return false
      return true
    }

    override fun hashCode(): Int {
      var result = deviceName.hashCode()
      result = 31 * result + devicePassword.hashCode()
      // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag still changes the
      // hash.
      result = 31 * result + isDefaultPwd.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionMyDeviceToDevicePasswordFragment(deviceName=${deviceName}, devicePassword=${devicePassword}, isDefaultPwd=${isDefaultPwd})"
  }

  class ActionMyDeviceToStorageFragment(
    val totalSize: Int,
    val availableSize: Int
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_myDevice_to_storageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Both sizes travel as Int, so a value above Int.MAX_VALUE cannot be carried here.
        result.putInt("totalSize", this.totalSize)
        result.putInt("availableSize", this.availableSize)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMyDeviceToStorageFragment) return false
      if (this.totalSize != other.totalSize) return false
      if (this.availableSize != other.availableSize) return false
      return true
    }

    override fun hashCode(): Int {
      // Example: totalSize 64 and availableSize 10 give 31*64+10 = 1994.
      var result = totalSize
      result = 31 * result + availableSize
      return result
    }

    override fun toString(): String =
        "ActionMyDeviceToStorageFragment(totalSize=${totalSize}, availableSize=${availableSize})"
  }

  companion object {
    /**
     * The factory names drop the myDevice prefix that the class names keep, and the NavDirections
     * return type hides the fields unless the caller casts.
     */
    public fun actionToDeviceNameFragment(
      deviceName: String,
      devicePassword: String,
      nameLength: Int
    ): NavDirections = ActionMyDeviceToDeviceNameFragment(deviceName, devicePassword, nameLength)

    public fun actionToDevicePasswordFragment(
      deviceName: String,
      devicePassword: String,
      isDefaultPwd: Boolean
    ): NavDirections = ActionMyDeviceToDevicePasswordFragment(deviceName, devicePassword,
        isDefaultPwd)

    /**
     * These two screens take no arguments, so ActionOnlyNavDirections supplies only the action id
     * with an empty Bundle.
     */
    public fun actionToActivateFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myDevice_to_activateFragment)

    public fun actionToBatteryFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myDevice_to_batteryFragment)

    public fun actionToStorageFragment(totalSize: Int, availableSize: Int): NavDirections =
        ActionMyDeviceToStorageFragment(totalSize, availableSize)
  }
}
