/*
 * Builds the navigation action from the mega-stack detail screen to the astroFitsFrag destination,
 * carrying a single file path through a companion factory.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R

abstract class MegaStackDetailDirections private constructor() {
    data class ActionMegaStackDetailToAstroFitsFrag(
        val filePath: String,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_megaStackDetail_to_astroFitsFrag

        /**
         * A new Bundle is built on every read, holding the path under the key "filePath".
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("filePath", filePath) }
    }

    companion object {
        fun actionMegaStackDetail(filePath: String): NavDirections =
            ActionMegaStackDetailToAstroFitsFrag(filePath)
    }
}
