/*
 * Builds the one navigation action to the share screen, carrying a file URI and a nullable
 * watermark parameter string. A new Bundle is built on every read of arguments, and the
 * destination must use the same keys.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R

class WaterMaskShareDirections private constructor() {
  private data class ActionWaterMaskToWaterMaskShareFragment(
    public val fileUri: String,
    public val watermarkParam: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_waterMask_to_waterMaskShareFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("fileUri", this.fileUri)
        // A null watermarkParam is still written, as a null string under its key.
        result.putString("watermarkParam", this.watermarkParam)
        return result
      }
  }

  public companion object {
    public fun createShareAction(fileUri: String, watermarkParam: String?): NavDirections =
        ActionWaterMaskToWaterMaskShareFragment(fileUri, watermarkParam)
  }
}
