/*
 * Returns its fixed layout id for every model and position, ignoring both.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import kotlin.jvm.functions.Function2

class SecondLayoutIdProvider(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int = layout
}
