/*
 * Supplies a CurveLoadingManager whose showText and dismiss both return Unit and have no side
 * effect.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.utils.CurveLoadingManager

/** 不显示任何加载提示的空实现。 */
class EmptyCurveLoadingManager : CurveLoadingManager {
    override fun showText(tipText: String?) = Unit
    override fun dismiss() = Unit
}
