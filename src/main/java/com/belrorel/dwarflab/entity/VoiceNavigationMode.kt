/*
 * Lists the two voice navigation modes, each with a string resource for its name.
 */
package com.belrorel.dwarflab.entity

import androidx.annotation.StringRes
import unnamed.StringResourceIds

enum class VoiceNavigationMode(
    @StringRes val nameResId: Int
) {
    Direct(StringResourceIds.settings_general_18),
    StepByStep(StringResourceIds.settings_general_19);
}
