/*
 * Builds the navigation actions that leave the astro process preview screen. Each companion
 * factory returns a small immutable action object that holds the destination's arguments and the
 * action's resource id. Whoever navigates with it reads actionId and arguments, and the arguments
 * Bundle is built again from the stored fields on every read. Because the actions are data
 * classes, two actions are equal when their constructor fields are equal.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.io.Serializable
import unnamed.ResourceIds

abstract
/**
 * Abstract with a private constructor, so it is never instantiated; only the companion factories
 * are used.
 */
class AstroProcessPreviewDirections private constructor() {
    /**
     * Carries a single Int, stored under the "createType" key that the task list destination looks
     * up.
     */
    private data class ToTaskListFragmentAction(val createType: Int) : NavDirections {
        override val actionId: Int = ResourceIds.action_astroProcessPreview_to_taskListFragment
        override val arguments: Bundle
            get() {
                // A fresh Bundle is created on each read, so changing the returned Bundle does not
                // affect later reads.
                val result = Bundle()
                result.putInt("createType", this.createType)
                return result
            }

        override fun toString(): String =
                "ActionAstroProcessPreviewToTaskListFragment(createType=$createType)"
    }

    /**
     * filePath is always non-null; mediaItem and waterParam may be null and are then stored as
     * null values under their keys.
     */
    private data class ToWaterMaskFragmentAction(
        val filePath: String,
        val mediaItem: MediaItemInfo?,
        val waterParam: ImageExtensionInfo?,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_astroProcessPreview_to_waterMaskFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filePath", this.filePath)
                // The test checks the declared class, not the value, so a null mediaItem still
                // takes a branch and is stored as null. If the class implements neither interface,
                // every read of arguments throws, even when the value is null.
                if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
                    result.putParcelable("mediaItem", this.mediaItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
                    result.putSerializable("mediaItem", this.mediaItem as Serializable?)
                } else {
                    throw UnsupportedOperationException(MediaItemInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Runs after filePath and mediaItem have been put; if this branch throws, the
                // partly filled Bundle is discarded.
                if (Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
                    result.putParcelable("waterParam", this.waterParam as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
                    result.putSerializable("waterParam", this.waterParam as Serializable?)
                } else {
                    throw UnsupportedOperationException(ImageExtensionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String =
                "ActionAstroProcessPreviewToWaterMaskFragment(filePath=$filePath, mediaItem=$mediaItem, waterParam=$waterParam)"
    }

    companion object {
        @JvmStatic
        fun actionToTaskListFragment(createType: Int): NavDirections =
                ToTaskListFragmentAction(createType)

        @JvmStatic
        fun actionToWaterMaskFragment(
            filePath: String,
            mediaItem: MediaItemInfo?,
            waterParam: ImageExtensionInfo?,
        ): NavDirections = ToWaterMaskFragmentAction(filePath, mediaItem, waterParam)
    }
}
