/*
 * Function object that passes both arguments unchanged to the held resolver; gotoDelayCoroutine
 * passes it as gotoProtocolRotationResolver.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.starmap.AtlasSortType

/**
 * 以 `(AtlasSortType, Int?) -> Int?` 函数形式引用
 * [MosaicRotationResolver.resolveRotation]。
 */
class ResolveRotationReferenceA(private val resolver: MosaicRotationResolver) :
    Function2<AtlasSortType, Int?, Int?> {
    override fun invoke(sortType: AtlasSortType, rotationDegrees: Int?): Int? =
        resolver.resolveRotation(sortType, rotationDegrees)
}
