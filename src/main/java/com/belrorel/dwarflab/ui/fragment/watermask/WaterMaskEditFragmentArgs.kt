/*
 * Builds the edit screen's arguments from a navigation Bundle. All four keys must be present, or
 * IllegalArgumentException is thrown; fileUri must also be non-null, while the other three may
 * hold null. For the object arguments, the check is done on the declared class, not the stored
 * value, so for a given class it either always passes or always throws
 * UnsupportedOperationException.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class WaterMaskEditFragmentArgs(
  val fileUri: String, 
  val mediaItem: MediaItemInfo?, 
  val waterParam: ImageExtensionInfo?, 
  val waterMaskInfo: WaterMaskTextInfo?
) : NavArgs {
  companion object {
    @JvmStatic
    @JvmName("fromBundle")
    fun fromBundle(bundle: Bundle): WaterMaskEditFragmentArgs {
      // Sets the class loader so that the app's own Parcelable types can be read from the bundle.
      bundle.setClassLoader(WaterMaskEditFragmentArgs::class.java.classLoader)
      val __fileUri : String?
      if (bundle.containsKey("fileUri")) {
        __fileUri = bundle.getString("fileUri")
        if (__fileUri == null) {
          throw IllegalArgumentException("Argument \"fileUri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileUri\" is missing and does not have an android:defaultValue")
      }
      val __mediaItem : MediaItemInfo?
      if (bundle.containsKey("mediaItem")) {
        if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
          // The cast is unchecked against the stored value, so an entry of another type fails here
          // with ClassCastException.
          __mediaItem = bundle.get("mediaItem") as MediaItemInfo?
        } else {
          throw UnsupportedOperationException(MediaItemInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mediaItem\" is missing and does not have an android:defaultValue")
      }
      val __waterParam : ImageExtensionInfo?
      if (bundle.containsKey("waterParam")) {
        if (Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
          __waterParam = bundle.get("waterParam") as ImageExtensionInfo?
        } else {
          throw UnsupportedOperationException(ImageExtensionInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"waterParam\" is missing and does not have an android:defaultValue")
      }
      val __waterMaskInfo : WaterMaskTextInfo?
      if (bundle.containsKey("waterMaskInfo")) {
        if (Parcelable::class.java.isAssignableFrom(WaterMaskTextInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(WaterMaskTextInfo::class.java)) {
          __waterMaskInfo = bundle.get("waterMaskInfo") as WaterMaskTextInfo?
        } else {
          throw UnsupportedOperationException(WaterMaskTextInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"waterMaskInfo\" is missing and does not have an android:defaultValue")
      }
      return WaterMaskEditFragmentArgs(__fileUri, __mediaItem, __waterParam, __waterMaskInfo)
    }
  }
}
