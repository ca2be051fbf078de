package com.belrorel.dwarflab.data.bean.camera

/**
 * Scene mode data.
 */
data class SceneMode(
    var defaultValueIndex: Int,
    var values: List<IndexValue>,
)
