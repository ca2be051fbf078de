/*
 * Support menu entries, each holding a string resource id for its label.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class SupportType (val nameResId: Int) {

    LogUpload(StringResourceIds.settings_log_1),
    LogAnalysisRecord(StringResourceIds.voice_assistant_21),
    consult(StringResourceIds.settings_log_55),

    ;

    /**
     * All three entries map to Arrow, and because the when is exhaustive, any added entry needs
     * its own branch.
     */
    val displayType: SettingDisplayType
        get() = when (this) {
            LogUpload -> SettingDisplayType.Arrow
            LogAnalysisRecord -> SettingDisplayType.Arrow
            consult -> SettingDisplayType.Arrow
        }

}
