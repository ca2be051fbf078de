/*
 * Maps each activation error case to its dialog title and positive and negative button string
 * resources.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class ActivateErrorType(val title: Int, val positive: Int, val negative: Int) {
    EXIT(StringResourceIds.settings_33, StringResourceIds.action_7, StringResourceIds.action_8),
    NET(StringResourceIds.settings_37, StringResourceIds.action_5, StringResourceIds.action_1)
}
