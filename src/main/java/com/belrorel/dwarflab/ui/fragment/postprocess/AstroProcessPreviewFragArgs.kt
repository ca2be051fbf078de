/*
 * Rebuilds the preview fragment's four navigation arguments from a Bundle through fromBundle.
 * Every key must be present, otherwise an IllegalArgumentException is thrown. The keys are checked
 * in the order waterParam, mediaItem, photoId, taskId, so the first missing one is the one
 * reported. The two object arguments come out null when their key exists but holds null, and the
 * two Long arguments are read with getLong.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.io.Serializable

data class AstroProcessPreviewFragArgs(
    val waterParam: ImageExtensionInfo?,
    val mediaItem: MediaItemInfo?,
    val photoId: Long,
    val taskId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AstroProcessPreviewFragArgs {
            // Set before any read so that Parcelable or Serializable values under the keys are
            // rebuilt with this app's class loader rather than the framework's.
            bundle.setClassLoader(AstroProcessPreviewFragArgs::class.java.classLoader)
            val waterParam: ImageExtensionInfo?
            if (bundle.containsKey("waterParam")) {
                // Tests the declared class, not the stored value, so this branch depends only on
                // whether ImageExtensionInfo implements Parcelable or Serializable.
                if (!Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java) && !Serializable::class.java.isAssignableFrom(
                        ImageExtensionInfo::class.java
                    )
                ) {
                    throw UnsupportedOperationException(ImageExtensionInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A present key holding null gives a null waterParam, while a value of another
                    // type makes this cast throw ClassCastException.
                    waterParam = bundle.get("waterParam") as ImageExtensionInfo?
                }
            } else {
                throw IllegalArgumentException("Required argument \"waterParam\" is missing and does not have an android:defaultValue")
            }
            val mediaItem: MediaItemInfo?
            if (bundle.containsKey("mediaItem")) {
                if (!Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java) && !Serializable::class.java.isAssignableFrom(
                        MediaItemInfo::class.java
                    )
                ) {
                    throw UnsupportedOperationException(MediaItemInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    mediaItem = bundle.get("mediaItem") as MediaItemInfo?
                }
            } else {
                throw IllegalArgumentException("Required argument \"mediaItem\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("photoId")) {
                throw IllegalArgumentException("Required argument \"photoId\" is missing and does not have an android:defaultValue")
            } else {
                // taskId is checked inside the constructor call, after photoId. If either stored
                // value is not a Long, Bundle.getLong returns 0 instead of throwing.
                return AstroProcessPreviewFragArgs(
                    waterParam,
                    mediaItem,
                    bundle.getLong("photoId"),
                    if (bundle.containsKey("taskId")) bundle.getLong("taskId") else throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
                )
            }
        }
    }
}
