/*
 * Carries the two Int navigation arguments for the calibration list screen. fromBundle reads each
 * key only if the Bundle contains it, so a missing key keeps the default of 0.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImageCorrectionListFragmentArgs(
    val caliFrameType: Int = 0,
    val cameraType: Int = 0,
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageCorrectionListFragmentArgs {
            var __caliFrameType : Int = 0
            var __cameraType : Int = 0
            // Sets the Bundle's class loader to this class's loader before its values are read.
            bundle.setClassLoader(ImageCorrectionListFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("caliFrameType")) {
                __caliFrameType = bundle.getInt("caliFrameType")
            }
            if (bundle.containsKey("cameraType")) {
                __cameraType = bundle.getInt("cameraType")
            }
            return ImageCorrectionListFragmentArgs(__caliFrameType, __cameraType)
        }
    }
}
