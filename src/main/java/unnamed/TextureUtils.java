/*
 * Creates OpenGL ES 2.0 texture names and uploads a Bitmap into one. Like all GLES20 calls, these
 * need a current GL context on the calling thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public abstract class TextureUtils {
    public static int[] generateTextureId() {
        int[] textureId = new int[1];
        GLES20.glGenTextures(1, textureId, 0);
        return textureId;
    }

    /**
     * Reuses textureId[0] when it is nonzero and generates a name otherwise. Returns 0 if
     * generation fails, or if the bitmap is null or recycled, in which case the name is deleted.
     * The texture is unbound before its name is returned.
     */
    public static int uploadBitmapTexture(int[] textureId, Bitmap bitmap) {
        if (textureId[0] == 0) {
            GLES20.glGenTextures(1, textureId, 0);
            if (textureId[0] == 0) {
                return 0;
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            GLES20.glDeleteTextures(1, textureId, 0);
            return 0;
        }
        GLES20.glBindTexture(3553, textureId[0]);
        GLUtils.texImage2D(3553, 0, bitmap, 0);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glBindTexture(3553, 0);
        return textureId[0];
    }
}
