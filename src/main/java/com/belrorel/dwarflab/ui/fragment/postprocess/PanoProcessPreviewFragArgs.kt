/*
 * Carries two navigation arguments, a media item and a panorama stitch process, and rebuilds them
 * from a Bundle through the static fromBundle, which needs both keys to be present but accepts a
 * null value under either.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import java.io.Serializable

data class PanoProcessPreviewFragArgs(
    val mediaItem: MediaItemInfo?,
    val stitchProcess: PanorProcess?
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PanoProcessPreviewFragArgs {
            // The class loader is set before any read so that values in the bundle are unparcelled
            // with this app's classes.
            bundle.classLoader = PanoProcessPreviewFragArgs::class.java.classLoader
            val __mediaItem : MediaItemInfo?
            if (bundle.containsKey("mediaItem")) {
                // This check looks only at the type, not at the bundle's contents, so if neither
                // interface is implemented every call throws.
                if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)
                ) {
                    // A key stored with a null value yields null here rather than an error.
                    __mediaItem = bundle.get("mediaItem") as MediaItemInfo?
                } else {
                    throw UnsupportedOperationException(MediaItemInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mediaItem\" is missing and does not have an android:defaultValue")
            }
            val __stitchProcess : PanorProcess?
            if (bundle.containsKey("stitchProcess")) {
                if (Parcelable::class.java.isAssignableFrom(PanorProcess::class.java) ||
                    Serializable::class.java.isAssignableFrom(PanorProcess::class.java)
                ) {
                    __stitchProcess = bundle.get("stitchProcess") as PanorProcess?
                } else {
                    throw UnsupportedOperationException(PanorProcess::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"stitchProcess\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both keys exist.
            return PanoProcessPreviewFragArgs(__mediaItem, __stitchProcess)
        }
    }
}
