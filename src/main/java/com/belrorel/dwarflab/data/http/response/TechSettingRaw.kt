/*
 * Wraps the list of general parameter entries from a settings response.
 */
package com.belrorel.dwarflab.data.http.response

data class TechSettingRaw(
    val generalParams: List<GeneralParamRaw>
)
