/*
 * Turns a navigation Bundle into a typed argument object whose one field, filePath, is required
 * and non-null. The class loader is set, then the key and its value are checked, and either
 * failure throws IllegalArgumentException.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.os.Bundle
import androidx.navigation.NavArgs

data class MegaStackingFragmentArgs(
    val filePath: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MegaStackingFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(MegaStackingFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("filePath")) {
                throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but mapped to null passes the containsKey check and is
            // rejected here instead.
            val filePath = bundle.getString("filePath")
                ?: throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
            return MegaStackingFragmentArgs(filePath)
        }
    }
}
