/*
 * Carries the share screen's two navigation arguments and rebuilds them from a Bundle. Both keys
 * must be present, although either value may be null. A missing key throws
 * IllegalArgumentException. Equality and hashing cover both fields.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Args Class for [WaterMaskShareFragment]
 */
public data class WaterMaskShareFragmentArgs(
  public val fileUri: String?,
  public val watermarkParam: String?,
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WaterMaskShareFragmentArgs) return false

    if(fileUri != other.fileUri) {
      return false
    }

    if(watermarkParam != other.watermarkParam) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
      // A null field contributes 0, so the result is 31 × hash(fileUri) + hash(watermarkParam);
      // when both are null it is 0.
      var result = fileUri?.hashCode() ?: 0
    result = 31 * result + (watermarkParam?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "WaterMaskShareFragmentArgs(fileUri=${this.fileUri}, watermarkParam=${this.watermarkParam})"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WaterMaskShareFragmentArgs {
      // The Bundle uses this class loader when it unparcels its contents, so it is set before any
      // key is read.
      bundle.classLoader = WaterMaskShareFragmentArgs::class.java.classLoader
      val __fileUri : String?
      if (bundle.containsKey("fileUri")) {
        __fileUri = bundle.getString("fileUri")
      } else {
        throw IllegalArgumentException("Required argument \"fileUri\" is missing and does not have an android:defaultValue")
      }
      val __waterMaskParams : String?
      if (bundle.containsKey("watermarkParam")) {
        __waterMaskParams = bundle.getString("watermarkParam")
      } else {
        throw IllegalArgumentException("Required argument \"watermarkParam\" is missing and does not have an android:defaultValue")
      }
      return WaterMaskShareFragmentArgs(__fileUri, __waterMaskParams)
    }
  }
}
