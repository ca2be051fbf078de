package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.starmap.AtlasSortType

/**
 * Exposes [MosaicRotationResolver.resolveRotation] as a plain function value; arguments and result
 * pass straight through.
 */
private class GotoRotationResolverAlt(
    private val resolver: MosaicRotationResolver,
) : (AtlasSortType, Int?) -> Int? {
    override fun invoke(sortType: AtlasSortType, defaultRotation: Int?): Int? {
        return resolver.resolveRotation(sortType, defaultRotation)
    }
}
