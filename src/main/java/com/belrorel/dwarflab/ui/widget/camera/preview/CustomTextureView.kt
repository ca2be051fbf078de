/*
 * Displays bitmaps on a TextureView by handing them to a BitmapRenderer, which is created only
 * once the view's SurfaceTexture becomes available. Until then renderer stays null, so setBitmap
 * discards anything it is given.
 */
package com.belrorel.dwarflab.ui.widget.camera.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import unnamed.BitmapRenderer

class CustomTextureView(
    context: Context,
    attrs: AttributeSet
) : TextureView(context, attrs) {

    private var renderer : BitmapRenderer? = null

    private var surfaceTexture: SurfaceTexture? = null

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                renderer = BitmapRenderer()
                surfaceTexture = surface
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            // Returning true tells TextureView to release the SurfaceTexture itself once this
            // callback returns.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }

        }
    }

    /**
     * Bitmaps passed before onSurfaceTextureAvailable are ignored because renderer is still null.
     */
    fun setBitmap(bitmap: Bitmap) {
        renderer?.render(bitmap)
    }
}
