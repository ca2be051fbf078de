/*
 * Lets MosaicRotationResolver be handed over as a plain function of sort type and default
 * rotation, unchanged.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.starmap.AtlasSortType

private class GotoRotationResolverInner(
    private val owner: MosaicRotationResolver,
) : (AtlasSortType, Int?) -> Int? {
    override fun invoke(sortType: AtlasSortType, defaultRotation: Int?): Int? {
        return owner.resolveRotation(sortType, defaultRotation)
    }
}
