package com.belrorel.dwarflab.ui.fragment.postProcess

import com.belrorel.dwarflab.data.bean.postProcess.PostProcessContainer
import com.belrorel.dwarflab.data.bean.postProcess.PostProcessType
import kotlin.jvm.functions.Function0

/**
 * Each call builds a fresh list, so changing one result does not affect later calls. WaterMask
 * stays last.
 */
object DefaultPostProcessContainers : Function0<ArrayList<PostProcessContainer>> {
    override fun invoke(): ArrayList<PostProcessContainer> = arrayListOf(
        PostProcessContainer(PostProcessType.Auto),
        PostProcessContainer(PostProcessType.StarCorrection),
        PostProcessContainer(PostProcessType.Denoise),
        PostProcessContainer(PostProcessType.StarRemoval),
        PostProcessContainer(PostProcessType.WaterMask)
    )
}
