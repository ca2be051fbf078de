/*
 * Function-typed adapter whose invoke simply delegates to the owning MosaicRotationResolver's
 * resolveRotation with the same arguments.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.starmap.AtlasSortType

private class GotoRotationResolverInnerAlt(
    private val owner: MosaicRotationResolver,
) : (AtlasSortType, Int?) -> Int? {
    override fun invoke(sortType: AtlasSortType, defaultRotation: Int?): Int? {
        return owner.resolveRotation(sortType, defaultRotation)
    }
}
