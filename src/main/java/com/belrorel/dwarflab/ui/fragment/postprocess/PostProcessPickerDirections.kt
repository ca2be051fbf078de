/*
 * Builds the navigation actions that leave the post-process picker: one to the astro preview and
 * one to the panorama preview. Both actions require a non-null MediaItemInfo and take an optional
 * second object. Each is an immutable data class whose arguments getter builds a new Bundle on
 * every read. Each object argument is stored as Parcelable or Serializable, depending on which
 * interface its class implements, and the getter throws if the class implements neither.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import java.io.Serializable
import unnamed.ResourceIds

abstract
class PostProcessPickerDirections private constructor() {
    /**
     * mediaItem is non-null, waterParam may be null, and photoId and taskId are plain Longs with
     * no sentinel handling here.
     */
    private data class ToAstroProcessPreviewAction(
        val mediaItem: MediaItemInfo,
        val waterParam: ImageExtensionInfo?,
        val photoId: Long,
        val taskId: Long,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_postProcessPicker_to_astroProcessPreview
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen by MediaItemInfo's declared class. The Parcelable branch is
                // tried first, so a class that implements both interfaces is always stored as
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
                    result.putParcelable("mediaItem", this.mediaItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
                    // The cast is non-null here because mediaItem's type is non-null.
                    result.putSerializable("mediaItem", this.mediaItem as Serializable)
                } else {
                    throw UnsupportedOperationException(MediaItemInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null waterParam passes through either branch and ends up stored as a null
                // value under "waterParam".
                if (Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
                    result.putParcelable("waterParam", this.waterParam as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
                    result.putSerializable("waterParam", this.waterParam as Serializable?)
                } else {
                    throw UnsupportedOperationException(ImageExtensionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The ids are put only after both type checks succeed; if either check throws, no
                // Bundle is returned at all.
                result.putLong("photoId", this.photoId)
                result.putLong("taskId", this.taskId)
                return result
            }

        override fun toString(): String =
                "ActionPostProcessPickerToAstroProcessPreview(mediaItem=$mediaItem, waterParam=$waterParam, photoId=$photoId, taskId=$taskId)"
    }

    /**
     * Only two arguments: the required media item and an optional PanorProcess stored under
     * "stitchProcess".
     */
    private data class ToPanoProcessPreviewAction(
        val mediaItem: MediaItemInfo,
        val stitchProcess: PanorProcess?,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_postProcessPicker_to_panoProcessPreview
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
                    result.putParcelable("mediaItem", this.mediaItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
                    result.putSerializable("mediaItem", this.mediaItem as Serializable)
                } else {
                    throw UnsupportedOperationException(MediaItemInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same runtime choice as for mediaItem, applied to PanorProcess; a null
                // stitchProcess is stored as null.
                if (Parcelable::class.java.isAssignableFrom(PanorProcess::class.java)) {
                    result.putParcelable("stitchProcess", this.stitchProcess as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PanorProcess::class.java)) {
                    result.putSerializable("stitchProcess", this.stitchProcess as Serializable?)
                } else {
                    throw UnsupportedOperationException(PanorProcess::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
                "ActionPostProcessPickerToPanoProcessPreview(mediaItem=$mediaItem, stitchProcess=$stitchProcess)"
    }

    companion object {
        /**
         * Returns the astro preview action. Values are only wrapped here, and serialization
         * happens later, when arguments is read.
         */
        @JvmStatic
        fun actionToAstroProcessPreview(
            mediaItem: MediaItemInfo,
            waterParam: ImageExtensionInfo?,
            photoId: Long,
            taskId: Long,
        ): NavDirections = ToAstroProcessPreviewAction(mediaItem, waterParam, photoId, taskId)

        /**
         * Returns the panorama preview action; stitchProcess may be null.
         */
        @JvmStatic
        fun actionToPanoProcessPreview(
            mediaItem: MediaItemInfo,
            stitchProcess: PanorProcess?,
        ): NavDirections = ToPanoProcessPreviewAction(mediaItem, stitchProcess)
    }
}
