/*
 * Receives nullable bitmaps from a flow; for each non-null one it submits a FrameTask built from
 * the model's filterParam to model.executor and keeps the returned Future in darkFrames.
 */
package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap

import java.util.concurrent.Future

import kotlinx.coroutines.flow.FlowCollector

/**
 * 位图帧收集器
 */
class BitmapCollector(private val model: PhotographyViewModel) : FlowCollector<Bitmap?> {
    override suspend fun emit(value: Bitmap?) {
        handleBitmap(value)
    }

    private suspend fun handleBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            // A null executor drops the frame with nothing submitted.
            model.executor?.let { executor ->
                val future: Future<Bitmap> =  executor.submit(model.FrameTask(model.filterParam))
                model.darkFrames?.add(future)
            }
        }
    }
}
