/*
 * Mutable visibility flags for five atlas display layers.
 */
package com.belrorel.dwarflab.data.bean.atlas

data class AtlasFunction(
    var isGridVisible: Boolean,
    var isLabelsVisible: Boolean,
    var isAtmosphereVisible: Boolean,
    var isLandscapeVisible: Boolean,
    var isConstellationsVisible: Boolean
)
