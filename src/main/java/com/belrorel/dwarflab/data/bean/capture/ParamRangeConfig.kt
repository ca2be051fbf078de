/*
 * Groups the capture parameter ranges read from JSON, one list per kind: named exposure values,
 * exposure, gain, filter, dark frame count and resolution ranges, each bound to its Gson key.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

data class ParamRangeConfig(
    @SerializedName("expValues") val expValues: List<NamedValue>,
    @SerializedName("expRange") val expRange: List<ExpRange>,
    @SerializedName("gainRange") val gainRange: List<GainRange>,
    @SerializedName("filterRange") val filterRange: List<FilterRange>,
    @SerializedName("darkFrameCount") val darkFrameCount: List<DarkFrameCount>,
    @SerializedName("resolutionRange") val resolutionRange: List<ResolutionRange>,
)
