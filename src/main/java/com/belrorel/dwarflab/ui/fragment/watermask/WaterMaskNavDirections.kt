/*
 * Builds the NavDirections for two navigation actions, one to the crop screen and one to the edit
 * screen. Each action is a private data class, so the companion factories are the only way to
 * create one, and they return the plain NavDirections interface. Each arguments getter builds a
 * new Bundle on every read, using string keys that the destination must read under the same names.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.io.Serializable

class WaterMaskNavDirections private constructor() {
  /**
   * Crop action; a null fileCropUri is stored in the bundle as a null string under its key.
   */
  private data class ActionWaterMaskToWaterMaskCropFragment(
    public val fileUri: String,
    public val fileCropUri: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_waterMask_to_waterMaskCropFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("fileUri", this.fileUri)
        result.putString("fileCropUri", this.fileCropUri)
        return result
      }
  }

  /**
   * Edit action carrying the file plus optional media item, image extension data and text info.
   */
  private data class ActionWaterMaskToWaterMaskEditFragment(
    public val fileUri: String,
    public val mediaItem: MediaItemInfo?,
    public val waterParam: ImageExtensionInfo?,
    public val waterMaskInfo: WaterMaskTextInfo?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_waterMask_to_waterMaskEditFragment

    /**
     * Returns data to pass to [androidx.navigation.NavController.navigate].
     */
    public override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
      get() {
        val result = Bundle()
        result.putString("fileUri", this.fileUri)
        // A runtime type check picks how each argument is stored: as a Parcelable if the class
        // implements it, otherwise as a Serializable. A class that implements neither throws
        // UnsupportedOperationException when arguments is read, not when the action is built. Null
        // values pass these casts because the casts are to nullable types.
        if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
          result.putParcelable("mediaItem", this.mediaItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
          result.putSerializable("mediaItem", this.mediaItem as Serializable?)
        } else {
          throw UnsupportedOperationException(MediaItemInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
          result.putParcelable("waterParam", this.waterParam as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
          result.putSerializable("waterParam", this.waterParam as Serializable?)
        } else {
          throw UnsupportedOperationException(ImageExtensionInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(WaterMaskTextInfo::class.java)) {
          // WaterMaskTextInfo is declared Parcelable, so this branch is taken and the value needs
          // no cast; the branches below it do not run for that class.
          result.putParcelable("waterMaskInfo", this.waterMaskInfo)
        } else if (Serializable::class.java.isAssignableFrom(WaterMaskTextInfo::class.java)) {
          result.putSerializable("waterMaskInfo", this.waterMaskInfo as Serializable?)
        } else {
          throw UnsupportedOperationException(WaterMaskTextInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Factory for the crop action; it hides the private data class behind NavDirections.
     */
    public fun createCropAction(fileUri: String, fileCropUri: String?): NavDirections =
        ActionWaterMaskToWaterMaskCropFragment(fileUri, fileCropUri)

    /**
     * Factory for the edit action; every argument except fileUri may be null.
     */
    public fun createEditAction(
      fileUri: String,
      mediaItem: MediaItemInfo?,
      waterParam: ImageExtensionInfo?,
      waterMaskInfo: WaterMaskTextInfo?
    ): NavDirections = ActionWaterMaskToWaterMaskEditFragment(fileUri, mediaItem, waterParam,
        waterMaskInfo)
  }
}
