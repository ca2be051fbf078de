/*
 * Pairs a FeatureSettingType with whether that feature is currently turned on.
 */
package com.belrorel.dwarflab.data.bean.camera

data class FeatureSetting(
    val setType: FeatureSettingType,
    val isEnable: Boolean
)
