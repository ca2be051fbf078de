/*
 * Creates GL 2D textures from Android bitmaps, flipping each bitmap vertically before upload. load
 * always builds mipmaps and records no memory estimate. loadBitmap builds mipmaps only on request
 * and stores an estimated byte size. Both leave the new texture bound on unit 0; use() rebinds it
 * to any unit and release() deletes the GL name.
 */
package com.belrorel.dwarflab.panoviewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class Texture {
    private static final String TAG = "Texture";
    public int handle;
    public int rvamUsage;

    /**
     * Texture unit 0 is activated first so the upload and parameter calls below act on this
     * texture.
     */
    public static Texture load(Bitmap bitmap) {
        int handle;
        int[] textures = new int[1];
        GLES30.glGenTextures(1,textures,0);
        handle = textures[0];
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, handle);
        Log.e(TAG, "load bitmap width: " +bitmap.getWidth() + ", height: " +bitmap.getHeight());
        Matrix matrix = new Matrix();
        // Scaling y by −1 flips the rows, so the bitmap's bottom row is uploaded as t = 0 and the
        // image appears upright under the quad's texture coordinates.
        matrix.postScale(1f, -1f);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        Log.e(TAG, "load bitmap width: " +bitmap.getWidth() + ", height: " +bitmap.getHeight());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The pixel array and the buffer below are filled, but the upload reads from the flipped
        // bitmap directly.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        ByteBuffer bb = ByteBuffer.allocateDirect(pixels.length * Float.BYTES);
        bb.order(ByteOrder.nativeOrder());
        IntBuffer pixelBuffer = bb.asIntBuffer();
        pixelBuffer.put(pixels);
        pixelBuffer.position(0);


        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);


        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, 9729);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, 9729);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, 10497);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, 10497);
        GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D);


        GLES30.glGetError();
        // Built with the one-argument constructor, so rvamUsage stays at its default of 0.
        return new Texture(handle);
    }
    public static Texture loadBitmap(Bitmap buffer, boolean genmipmaps)
    {
        int handle;
        int vramusage = 0;
        int[] textures = new int[1];
        GLES30.glGenTextures(1,textures,0);
        handle = textures[0];
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, handle);
        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f);
        // The flip produces a new bitmap; the caller's buffer is left as it was.
        Bitmap bitmap = Bitmap.createBitmap(buffer, 0, 0, buffer.getWidth(), buffer.getHeight(), matrix, false);
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);

        // Four bytes per pixel: for example, a 1024×512 bitmap gives 2,097,152 bytes.
        vramusage = bitmap.getWidth() * bitmap.getHeight() * 4;

        // The trilinear minification filter is chosen only when mipmaps are generated below;
        // without mipmaps that filter would sample levels that do not exist.
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, genmipmaps ? GLES30.GL_LINEAR_MIPMAP_LINEAR : 9729);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, 9729);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, 10497);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, 10497);
        if(genmipmaps) {
            GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D);
            // Mipmap levels are counted by doubling the estimate, so the 1024×512 example becomes
            // 4,194,304.
            vramusage *= 2;
        }
        Log.e(TAG, "loadBitmap: "+GLES30.glGetError());
        return new Texture(handle, vramusage);
    }
    public Texture(int nativepointer,int vramusage)
    {
        handle = nativepointer;
        rvamUsage = vramusage;
    }
    public Texture(int nativepointer)
    {
        handle = nativepointer;
    }
    /**
     * texturenumber is a unit enum such as GL_TEXTURE0, not a zero-based index.
     */
    public void use(int texturenumber)
    {
        GLES30.glActiveTexture(texturenumber);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, handle);
    }
    /**
     * The handle field keeps its old number after deletion, so use() must not follow release().
     */
    public void release()
    {
        int[] handles = new int[1];
        handles[0] = handle;
        GLES30.glDeleteTextures(1, handles, 0);
    }
    @Override
    public String toString() {
        return "Texture{" +
                "handle=" + handle +
                ", rvamUsage=" + rvamUsage +
                '}';
    }
}
