/*
 * Carries two required integer navigation arguments, totalSize and availableSize, and rebuilds
 * them from a Bundle. fromBundle throws IllegalArgumentException when either key is absent.
 * equals, hashCode and toString cover exactly those two fields.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavArgs

class StorageFragmentArgs(
  val totalSize: Int,
  val availableSize: Int
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StorageFragmentArgs) return false
    if (totalSize != other.totalSize) return false
    if (availableSize != other.availableSize) return false
    return true
  }

  /**
   * For example, totalSize 64 and availableSize 16 give 64 × 31 + 16 = 2000.
   */
  override fun hashCode(): Int {
    var result = totalSize
    result = 31 * result + availableSize
    return result
  }

  override fun toString(): String {
    return "StorageFragmentArgs(" +
        "totalSize=$totalSize" +
        ", availableSize=$availableSize" +
        ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StorageFragmentArgs {
      bundle.setClassLoader(StorageFragmentArgs::class.java.classLoader)
      val __totalSize : Int
      // getInt returns 0 for an absent key, so containsKey is what makes a missing argument an
      // error instead of a silent zero.
      if (bundle.containsKey("totalSize")) {
        __totalSize = bundle.getInt("totalSize")
      } else {
        throw IllegalArgumentException("Required argument \"totalSize\" is missing and does not have an android:defaultValue")
      }
      val __availableSize : Int
      if (bundle.containsKey("availableSize")) {
        __availableSize = bundle.getInt("availableSize")
      } else {
        throw IllegalArgumentException("Required argument \"availableSize\" is missing and does not have an android:defaultValue")
      }
      return StorageFragmentArgs(__totalSize, __availableSize)
    }
  }
}
