/*
 * Builds the navigation actions that leave the task list screen. Each action pairs a navigation
 * action resource id with the argument Bundle its destination reads. Callers get an action from
 * one of the companion factory functions, which return it as NavDirections, and the navigation
 * controller then reads actionId and arguments. Each action is an immutable data class, so its
 * equality comes from its constructor values. Object arguments are stored as Parcelable or
 * Serializable, depending on which interface their declared class implements.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import java.io.Serializable

/**
 * Only the companion and the nested action classes are used; the abstract outer class is never
 * instantiated here.
 */
abstract class TaskListFragmentDirections {
  companion object {
    /**
     * Both parameters default to null, so calling this with no arguments yields an action whose
     * Bundle holds null under both keys.
     */
    public fun taskListToPanoProcessPreview(mediaItem: MediaItemInfo? = null, stitchProcess:
        PanorProcess? = null): NavDirections =
        ActionTaskListToPanoProcessPreview(mediaItem, stitchProcess)

    public
        /**
         * previewUrl and processId are required, while shareInfo may be left out.
         */
        fun taskListToPanoProcessShareFragment(previewUrl: String, processId: Long,
        shareInfo: PanorProcess? = null): NavDirections =
        ActionTaskListToPanoProcessShareFragment(previewUrl, processId, shareInfo)

    public
        /**
         * All three values are required and are stored as plain primitives and a String.
         */
        fun taskListToPreFragment(position: Int, mediaListToken: String, isFromMegaList: Boolean):
        NavDirections = ActionTaskListToPreFragment(position, mediaListToken, isFromMegaList)

    public fun taskListToStackingFragment(filePath: String): NavDirections =
        ActionTaskListToStackingFragment(filePath)

    public fun taskListToStellarDownloadResultFragment(fileUri: String, isFits: Boolean,
        shareInfo: PhotoProcessDTO? = null): NavDirections =
        ActionTaskListToStellarDownloadResultFragment(fileUri, isFits, shareInfo)

    public
        /**
         * The optional waterParam and mediaItem come before the required ids, so a caller that
         * skips them must use named arguments, as in taskListToAstroProcessPreview(photoId = 5,
         * taskId = 9).
         */
        fun taskListToAstroProcessPreview(waterParam: ImageExtensionInfo? = null, mediaItem:
        MediaItemInfo? = null, photoId: Long, taskId: Long): NavDirections =
        ActionTaskListToAstroProcessPreview(waterParam, mediaItem, photoId, taskId)
  }

  data class ActionTaskListToPanoProcessPreview(
    public val mediaItem: MediaItemInfo? = null,
    public val stitchProcess: PanorProcess? = null,
  ) : NavDirections {
    /**
     * The id is read once per instance from the resource id table and ties this action to its
     * navigation graph entry.
     */
    public override val actionId: Int =
        unnamed.ResourceIds.action_taskList_to_panoProcessPreview

    public override val arguments: Bundle
      /**
       * CheckResult flags callers that ignore the returned Bundle, and every read of this getter
       * builds a new Bundle.
       */
      @CheckResult get() {
      val result = Bundle()
      // The branch depends on the declared class MediaItemInfo, not on the value. A null mediaItem
      // therefore takes the same branch and is written as a null entry. Parcelable is tested
      // first, so a class implementing both interfaces is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
        result.putParcelable("mediaItem", this.mediaItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
        result.putSerializable("mediaItem", this.mediaItem as Serializable?)
      } else {
        // This throws when arguments is read, not when the action is built, so such a failure
        // shows only at navigation time.
        throw UnsupportedOperationException(MediaItemInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Same rule for stitchProcess: a null value is still written under its key.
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
  }

  data class ActionTaskListToPanoProcessShareFragment(
    public val previewUrl: String,
    public val processId: Long,
    public val shareInfo: PanorProcess? = null,
  ) : NavDirections {
    public override val actionId: Int =
        unnamed.ResourceIds.action_taskList_to_panoProcessShareFragment

    public override val arguments: Bundle
      @CheckResult get() {
      val result = Bundle()
      // previewUrl is a non-null String, so this key always carries a real value.
      result.putString("previewUrl", this.previewUrl)
      result.putLong("processId", this.processId)
      if (Parcelable::class.java.isAssignableFrom(PanorProcess::class.java)) {
        result.putParcelable("shareInfo", this.shareInfo as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PanorProcess::class.java)) {
        result.putSerializable("shareInfo", this.shareInfo as Serializable?)
      } else {
        throw UnsupportedOperationException(PanorProcess::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  data class ActionTaskListToPreFragment(
    public val position: Int,
    public val mediaListToken: String,
    public val isFromMegaList: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        unnamed.ResourceIds.action_taskList_to_preFragment

    public override val arguments: Bundle
      @CheckResult get() {
      val result = Bundle()
      // Only primitives and a String are stored here, so this getter has no path that throws.
      result.putInt("position", this.position)
      result.putString("mediaListToken", this.mediaListToken)
      result.putBoolean("isFromMegaList", this.isFromMegaList)
      return result
    }
  }

  data class ActionTaskListToStackingFragment(
    public val filePath: String,
  ) : NavDirections {
    public override val actionId: Int =
        unnamed.ResourceIds.action_taskList_to_stackingFragment

    public override val arguments: Bundle
      @CheckResult get() {
      val result = Bundle()
      // The destination receives exactly one key, filePath.
      result.putString("filePath", this.filePath)
      return result
    }
  }

  data class ActionTaskListToStellarDownloadResultFragment(
    public val fileUri: String,
    public val isFits: Boolean,
    public val shareInfo: PhotoProcessDTO? = null,
  ) : NavDirections {
    public override val actionId: Int =
        unnamed.ResourceIds.action_taskList_to_stellarDownloadResultFragment

    public override val arguments: Bundle
      @CheckResult get() {
      val result = Bundle()
      result.putString("fileUri", this.fileUri)
      result.putBoolean("isFits", this.isFits)
      // The key name shareInfo is the same one the pano share action uses, but here it holds a
      // PhotoProcessDTO. The destination must read it as that type.
      if (Parcelable::class.java.isAssignableFrom(PhotoProcessDTO::class.java)) {
        result.putParcelable("shareInfo", this.shareInfo as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PhotoProcessDTO::class.java)) {
        result.putSerializable("shareInfo", this.shareInfo as Serializable?)
      } else {
        throw UnsupportedOperationException(PhotoProcessDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  data class ActionTaskListToAstroProcessPreview(
    public val waterParam: ImageExtensionInfo? = null,
    public val mediaItem: MediaItemInfo? = null,
    public val photoId: Long,
    public val taskId: Long,
  ) : NavDirections {
    public override val actionId: Int =
        unnamed.ResourceIds.action_taskList_to_astroProcessPreview

    public override val arguments: Bundle
      @CheckResult get() {
      val result = Bundle()
      // Arguments are added in order. If ImageExtensionInfo fails both checks, the getter throws
      // before mediaItem, photoId or taskId are added.
      if (Parcelable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
        result.putParcelable("waterParam", this.waterParam as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ImageExtensionInfo::class.java)) {
        result.putSerializable("waterParam", this.waterParam as Serializable?)
      } else {
        throw UnsupportedOperationException(ImageExtensionInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
        result.putParcelable("mediaItem", this.mediaItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(MediaItemInfo::class.java)) {
        result.putSerializable("mediaItem", this.mediaItem as Serializable?)
      } else {
        throw UnsupportedOperationException(MediaItemInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The two ids are added last, after both object arguments have passed their type checks.
      result.putLong("photoId", this.photoId)
      result.putLong("taskId", this.taskId)
      return result
    }
  }
}
