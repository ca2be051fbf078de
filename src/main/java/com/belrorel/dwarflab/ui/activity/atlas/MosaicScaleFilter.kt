/*
 * Predicate that keeps only MosaicFovInfo values whose isScaled() returns true.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo

internal object MosaicScaleFilter : (MosaicFovInfo) -> Boolean {
    override fun invoke(it: MosaicFovInfo): Boolean {
        return it.isScaled()
    }
}
