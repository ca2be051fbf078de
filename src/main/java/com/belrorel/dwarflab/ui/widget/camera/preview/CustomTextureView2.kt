/*
 * Feeds bitmaps into a SurfaceTextureRenderer bound to this TextureView's SurfaceTexture. The
 * renderer is built inside onSurfaceTextureAvailable with the surface it receives. setBitmap only
 * queues a bitmap through setPendingBitmap, so this class never draws by itself.
 */
package com.belrorel.dwarflab.ui.widget.camera.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import unnamed.SurfaceTextureRenderer

class CustomTextureView2(
    context: Context,
    attrs: AttributeSet
) : TextureView(context, attrs) {

    private var frameRenderer: SurfaceTextureRenderer? = null

    private var surfaceTexture: SurfaceTexture? = null

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                surfaceTexture = surface
                // A renderer is created for each available surface, and a later surface replaces
                // the earlier renderer reference.
                frameRenderer = SurfaceTextureRenderer(surface)
                setLayerType(LAYER_TYPE_HARDWARE, null)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            // Returning true lets TextureView release the SurfaceTexture after this callback.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }

        }
    }

    /**
     * This does nothing until the surface is available, because frameRenderer is null before then.
     */
    fun setBitmap(bitmap: Bitmap) {
        frameRenderer?.setPendingBitmap(bitmap)
    }
}
