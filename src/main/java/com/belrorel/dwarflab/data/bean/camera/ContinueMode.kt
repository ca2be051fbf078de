/*
 * Holds a mutable numeric range with step, default and value type.
 */
package com.belrorel.dwarflab.data.bean.camera

data class ContinueMode(
    var min: Double,
    var max: Double,
    var step: Double,
    var defaultValue: Double,
    var valueType: ParamValueType
)
