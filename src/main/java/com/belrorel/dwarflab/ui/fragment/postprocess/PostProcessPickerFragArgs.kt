/*
 * Reads the post-process picker's required mediaType argument out of a Bundle into a typed value
 * object.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import androidx.navigation.NavArgs

data class PostProcessPickerFragArgs(val mediaType: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostProcessPickerFragArgs {
            // The class loader is set before reading so that any later unparcelling from this
            // Bundle uses this class's loader.
            bundle.classLoader = PostProcessPickerFragArgs::class.java.classLoader
            val __mediaType : Int
            // A missing key throws an exception; a present key whose value is not an Int yields
            // Bundle's default of 0.
            if (bundle.containsKey("mediaType")) {
                __mediaType = bundle.getInt("mediaType")
            } else {
                throw IllegalArgumentException("Required argument \"mediaType\" is missing and does not have an android:defaultValue")
            }
            return PostProcessPickerFragArgs(__mediaType)
        }
    }
}
