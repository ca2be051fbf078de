/*
 * Mutable per-item wrapper around a ModeFeature with selection and enabled flags; toString leaves
 * out isEnable.
 */
package com.belrorel.dwarflab.data.bean.camera

class ModeFeatureBean(
    var mode: ModeFeature,
    var isSelected: Boolean = false,
    var isEnable: Boolean = true,
) {
    override fun toString(): String {
        return "ModeFeatureBean(mode=$mode, isSelected=$isSelected)"
    }
}
