/*
 * Wraps MosaicRotationResolver as a (sort type, default rotation) function value, adding no logic
 * of its own.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.starmap.AtlasSortType

private class GotoRotationResolver(
    private val resolver: MosaicRotationResolver,
) : (AtlasSortType, Int?) -> Int? {
    override fun invoke(sortType: AtlasSortType, defaultRotation: Int?): Int? {
        return resolver.resolveRotation(sortType, defaultRotation)
    }
}
