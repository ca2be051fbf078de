/*
 * Supplies a new list of five post-processing containers each time it is invoked, in the order
 * Auto, StarCorrection, Denoise, StarRemoval, WaterMask, so one caller changing its list leaves
 * others unaffected.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.postprocess.PostProcessContainer
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType
import kotlin.jvm.functions.Function0

object DefaultPostProcessContainers : Function0<ArrayList<PostProcessContainer>> {
    override fun invoke(): ArrayList<PostProcessContainer> = arrayListOf(
        PostProcessContainer(PostProcessType.Auto),
        PostProcessContainer(PostProcessType.StarCorrection),
        PostProcessContainer(PostProcessType.Denoise),
        PostProcessContainer(PostProcessType.StarRemoval),
        PostProcessContainer(PostProcessType.WaterMask)
    )
}
