/*
 * Decodes a crop preview bitmap on the IO dispatcher and installs it on the view together with its
 * source corners, unless the view's previewGeneration has moved past the generation captured at
 * construction.
 */
package com.belrorel.dwarflab.ui.widget.crop

import android.graphics.Bitmap
import android.net.Uri

import kotlinx.coroutines.withContext
import unnamed.AppDispatchers

internal class PreviewBitmapApplier(
    private val generation: Int,
    private val view: ConfigurableCropImageView,
    private val previewSpec: CropMath.PreviewOverlaySpec,
    private val currentImageUri: Uri,
) {
    suspend fun applyPreview() {
        // A null decode result returns early and leaves the current preview in place.
        val previewBitmap = withContext(AppDispatchers.ioDispatcher) {
            BitmapDecoder.decodePreview(
                context = view.context,
                imageUri = currentImageUri,
                previewSpec = previewSpec,
                policy = view.cropOptions.decodePolicy(),
                pipelinePolicy = view.cropOptions.pipelineOptions().policy(),
            )
        } ?: return
        // A newer preview request has started; drop this stale result
        if (generation != view.previewGeneration) {
            previewBitmap.recycle()
            return
        }
        val oldPreviewResult = view.previewResult
        view.previewResult = ConfigurableCropImageView.PreviewResult(
            bitmap = previewBitmap,
            source = previewSpec.sourceCorners,
        )
        // The old bitmap is recycled only after the new result is assigned, so previewResult is
        // not left pointing at it; the isRecycled check avoids recycling twice.
        oldPreviewResult?.bitmap?.takeUnless { bitmap -> bitmap.isRecycled }?.recycle()
        view.invalidate()
    }
}
