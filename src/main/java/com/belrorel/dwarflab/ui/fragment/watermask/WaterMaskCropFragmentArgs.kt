/*
 * Holds the two navigation arguments of the water-mark crop screen, rebuilds them from a Bundle,
 * and gives value equality over both fields. fromBundle requires both keys to be present; fileUri
 * must also be non-null, while fileCropUri may hold null.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * @Description:     水印裁剪页面参数
 */
class WaterMaskCropFragmentArgs(
    val fileUri: String,
    val fileCropUri: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WaterMaskCropFragmentArgs {
            // Sets the class loader before any read so the bundle unparcels with this app's
            // classes.
            bundle.setClassLoader(WaterMaskCropFragmentArgs::class.java.classLoader)
            val __fileUri: String?
            if (bundle.containsKey("fileUri")) {
                __fileUri = bundle.getString("fileUri")
                // A present key with a null value is rejected only for fileUri.
                if (__fileUri == null) {
                    throw IllegalArgumentException("Argument \"fileUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileUri\" is missing and does not have an android:defaultValue")
            }
            val __fileCropUri: String?
            if (bundle.containsKey("fileCropUri")) {
                __fileCropUri = bundle.getString("fileCropUri")
            } else {
                // fileCropUri accepts a null value but not a missing key, so callers must put the
                // key even when they have no crop uri.
                throw IllegalArgumentException("Required argument \"fileCropUri\" is missing and does not have an android:defaultValue")
            }
            return WaterMaskCropFragmentArgs(__fileUri, __fileCropUri)
        }
    }

    override fun hashCode(): Int {
        var hash: Int = this.fileUri.hashCode()
        // A null fileCropUri contributes 0, consistent with equals, which treats two null crop
        // uris as equal.
        hash = (31 * hash) + (this.fileCropUri?.hashCode() ?: 0)
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaterMaskCropFragmentArgs) return false
        if (this.fileUri != other.fileUri) return false
        if (this.fileCropUri != other.fileCropUri) return false
        return true
    }

    override fun toString(): String {
        return "WaterMaskCropFragmentArgs(fileUri=" + fileUri + ", fileCropUri=" + fileCropUri + ")"
    }
}
