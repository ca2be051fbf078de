/*
 * Describes the one navigation step from the preview screen to the FITS viewer, and carries the
 * chosen file path as its only argument.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R

abstract class PreviewDirections private constructor() {
  public data class ActionPreviewToAstroFitsFrag(
    public val filePath: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_preview_to_astroFitsFrag

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read and holds the path under the key filePath.
        val result = Bundle()
        result.putString("filePath", this.filePath)
        return result
      }
  }

  public companion object {
    public fun actionPreviewToAstroFits(filePath: String): NavDirections =
        ActionPreviewToAstroFitsFrag(filePath)
  }
}
