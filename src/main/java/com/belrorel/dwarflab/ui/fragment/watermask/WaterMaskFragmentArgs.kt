/*
 * Rebuilds the three navigation arguments of the watermark screen from a Bundle, checking each key
 * in turn and throwing on the first problem found. The keys for mediaItem and waterParam must be
 * present but may hold null. filePath must be present and non-null.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class WaterMaskFragmentArgs(
  val mediaItem: MediaItemInfo?,
  val waterParam: ImageExtensionInfo?,
  val filePath: String
) : NavArgs {
  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): WaterMaskFragmentArgs {
      // This is set before any read so that Parcelable or Serializable values are unmarshalled
      // with this class's loader.
      bundle.classLoader = WaterMaskFragmentArgs::class.java.classLoader
      var _arg_mediaItem: MediaItemInfo? = null
      if (bundle.containsKey("mediaItem")) {
        // Throws UnsupportedOperationException if MediaItemInfo implements neither interface;
        // otherwise the stored value is cast, null included.
        if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java) || Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
          _arg_mediaItem = bundle.get("mediaItem") as MediaItemInfo?
        } else {
          throw UnsupportedOperationException(MediaItemInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum." )
        }
      } else {
        throw IllegalArgumentException("Required argument \"mediaItem\" is missing and does not have an android:defaultValue")
      }
      var _arg_waterParam: ImageExtensionInfo? = null
      if (bundle.containsKey("waterParam")) {
        if (Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java) || Serializable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
          _arg_waterParam = bundle.get("waterParam") as ImageExtensionInfo?
        } else {
          throw UnsupportedOperationException(ImageExtensionInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum." )
        }
      } else {
        throw IllegalArgumentException("Required argument \"waterParam\" is missing and does not have an android:defaultValue")
      }
      if (!bundle.containsKey("filePath")) {
        throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
      }
      // A present key that holds null still fails, because the constructor takes a non-null
      // String.
      var _arg_filePath = bundle.getString("filePath")
      if(_arg_filePath==null){
        throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
      }
      return WaterMaskFragmentArgs(_arg_mediaItem, _arg_waterParam, _arg_filePath)
    }
  }
}
