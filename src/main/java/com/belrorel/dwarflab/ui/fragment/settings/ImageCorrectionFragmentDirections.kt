/*
 * Describes one navigation action out of the image correction screen, carrying a calibration frame
 * type and a camera type as integers. Callers get an instance from the companion factory, and the
 * navigation library reads actionId and arguments, handing the two values to the destination under
 * the keys caliFrameType and cameraType.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract class ImageCorrectionFragmentDirections {
  class ActionImageCorrectionToList(
    val caliFrameType: Int,
    val cameraType: Int
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_imageCorrection_to_list

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("caliFrameType", this.caliFrameType)
        result.putInt("cameraType", this.cameraType)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionImageCorrectionToList) return false
      if (this.caliFrameType != other.caliFrameType) return false
      if (this.cameraType != other.cameraType) return false
      return true
    }

    override fun hashCode(): Int {
      var result = caliFrameType
      // Example: caliFrameType 2 and cameraType 1 give 31*2+1 = 63, and equal values always give
      // equal hashes, matching equals.
      result = 31 * result + cameraType
      return result
    }

    override fun toString(): String =
        "ActionImageCorrectionToList(caliFrameType=${caliFrameType}, cameraType=${cameraType})"
  }

  companion object {
    public fun actionImageCorrectionToList(caliFrameType: Int, cameraType: Int): NavDirections =
        ActionImageCorrectionToList(caliFrameType, cameraType)
  }
}
