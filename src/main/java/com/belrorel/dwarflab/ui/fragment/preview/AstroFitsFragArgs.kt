/*
 * Carries one navigation argument, a file path, and rebuilds it from a Bundle by reading the
 * "filePath" key, throwing IllegalArgumentException when that key is absent or maps to null.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class AstroFitsFragArgs(
  public val filePath: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AstroFitsFragArgs {
      // The bundle's class loader is set before any value is read from it.
      bundle.setClassLoader(AstroFitsFragArgs::class.java.classLoader)
      val __filePath : String?
      if (bundle.containsKey("filePath")) {
        __filePath = bundle.getString("filePath")
        // A key that is present but holds null is rejected here.
        if (__filePath == null) {
          throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
      }
      return AstroFitsFragArgs(__filePath)
    }
  }
}
