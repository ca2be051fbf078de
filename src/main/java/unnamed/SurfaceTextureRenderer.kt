/*
 * Renders into a GLSurfaceView and uploads bitmaps handed over from other threads. When the
 * surface is created it sets a black clear color and makes a 2D texture with nearest filtering.
 * Each frame it latches the SurfaceTexture's latest image, clears the screen and uploads any
 * pending bitmap into that texture.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class SurfaceTextureRenderer(
    private val surfaceTexture: SurfaceTexture,
) : GLSurfaceView.Renderer {
    /**
     * This stays 0 until onSurfaceCreated stores the generated texture name.
     */
    private var textureId: Int = 0
    /**
     * It is read and written under this instance's lock and holds at most one bitmap, so a second
     * set before the next frame replaces the first.
     */
    private var pendingBitmap: Bitmap? = null

    fun createTexture(): Int {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        val textureId = textures[0]
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureId)
        GLES20.glTexParameteri(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_NEAREST,
        )
        GLES20.glTexParameteri(
            GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_NEAREST,
        )
        return textureId
    }

    fun setPendingBitmap(bitmap: Bitmap) {
        synchronized(this) { pendingBitmap = bitmap }
    }

    fun uploadBitmap(bitmap: Bitmap) {
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureId)
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0)
        // The bitmap is recycled after upload, so callers must not use it after handing it over.
        bitmap.recycle()
    }

    override fun onDrawFrame(gl: GL10?) {
        surfaceTexture.updateTexImage()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Taking and clearing the slot in one locked step means each bitmap is uploaded once, from
        // the drawing callback.
        val bitmap = synchronized(this) { pendingBitmap.also { pendingBitmap = null } }
        if (bitmap != null) {
            uploadBitmap(bitmap)
        }
    }

    override fun onSurfaceChanged(
        gl: GL10?,
        width: Int,
        height: Int,
    ) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(
        gl: GL10?,
        config: EGLConfig?,
    ) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glEnable(GLES20.GL_TEXTURE_2D)

        textureId = createTexture()
    }

    companion object
}
