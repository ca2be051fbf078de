/*
 * Holds the navigation arguments for a share screen and rebuilds them from a Bundle through
 * fromBundle. Each of the three keys must be present or an IllegalArgumentException is thrown;
 * previewUrl must also be non-null, while shareInfo may be null.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class PanoProcessShareFragArgs(
    val previewUrl: String,
    val processId: Long,
    val shareInfo: PanorProcess?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PanoProcessShareFragArgs {
            // Sets the class loader so a parcelled PanorProcess can be unmarshalled with this
            // app's classes.
            bundle.classLoader = PanoProcessShareFragArgs::class.java.classLoader
            val __previewUrl : String?
            if (bundle.containsKey("previewUrl")) {
                __previewUrl = bundle.getString("previewUrl")
                if (__previewUrl == null) {
                    throw IllegalArgumentException("Argument \"previewUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"previewUrl\" is missing and does not have an android:defaultValue")
            }
            val __processId : Long
            if (bundle.containsKey("processId")) {
                // getLong is only reached after the key check, so a missing key fails instead of
                // defaulting to 0.
                __processId = bundle.getLong("processId")
            } else {
                throw IllegalArgumentException("Required argument \"processId\" is missing and does not have an android:defaultValue")
            }
            val __shareInfo : PanorProcess?
            if (bundle.containsKey("shareInfo")) {
                // The type check runs at runtime and decides between the cast and an
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PanorProcess::class.java) ||
                        Serializable::class.java.isAssignableFrom(PanorProcess::class.java)) {
                    // A present key holding null yields a null shareInfo rather than an error.
                    __shareInfo = bundle.get("shareInfo") as PanorProcess?
                } else {
                    throw UnsupportedOperationException(PanorProcess::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareInfo\" is missing and does not have an android:defaultValue")
            }
            return PanoProcessShareFragArgs(__previewUrl, __processId, __shareInfo)
        }
    }
}
