/*
 * Each non-null bitmap submits a FrameTask with model.filterParam to model.executor, and its
 * Future is added to darkFrames.
 */
package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap

import kotlinx.coroutines.flow.FlowCollector

/**
 * 帧图像收集器
 */
class FrameCollector(private val model: PhotographyViewModel) : FlowCollector<Bitmap?> {
    override suspend fun emit(value: Bitmap?) {
        handleFrame(value)
    }

    private suspend fun handleFrame(bitmap: Bitmap?) {
        bitmap?.let {
            model.executor?.let { executor ->
                val future = executor.submit(model.FrameTask(model.filterParam))
                // A null darkFrames leaves the submitted task untracked.
                model.darkFrames?.add(future)
            }
        }
    }
}
