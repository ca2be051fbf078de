/*
 * Reports the largest texture size the GL driver allows. It opens the default EGL display, picks a
 * config, creates a pbuffer surface and a context, makes them current and reads one integer. A
 * finally block unbinds and destroys whatever was created and terminates the display.
 * queryMaxTextureSizeSafely maps any Exception to 0, the same value returned when no config
 * matches.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public abstract class TextureSizeUtil {
    // Sets up a throwaway ES2 context on a 64x64 pbuffer just to read GL_MAX_TEXTURE_SIZE (3379).
    public static int queryMaxTextureSize() {
        EGLDisplay eglGetDisplay = EGL14.eglGetDisplay(0);
        EGLSurface eglCreatePbufferSurface = EGL14.EGL_NO_SURFACE;
        EGLContext eglCreateContext = EGL14.EGL_NO_CONTEXT;
        try {
            int[] iArr = new int[2];
            EGL14.eglInitialize(eglGetDisplay, iArr, 0, iArr, 1);
            int[] iArr2 = {12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344};
            EGLConfig[] eGLConfigArr = new EGLConfig[1];
            int[] iArr3 = new int[1];
            // Only one config is asked for, and iArr3[0] receives how many matched.
            EGL14.eglChooseConfig(eglGetDisplay, iArr2, 0, eGLConfigArr, 0, 1, iArr3, 0);
            // With no match the method returns 0 before creating anything. The finally block still
            // runs and, since both handles keep their NO_SURFACE/NO_CONTEXT defaults, it only
            // unbinds and terminates.
            if (iArr3[0] == 0) {
                return 0;
            }
            EGLConfig eGLConfig = eGLConfigArr[0];
            // These assignments replace the sentinel defaults, which is how finally later knows
            // the surface and context exist and must be destroyed.
            eglCreatePbufferSurface = EGL14.eglCreatePbufferSurface(eglGetDisplay, eGLConfig, new int[]{12375, 64, 12374, 64, 12344}, 0);
            eglCreateContext = EGL14.eglCreateContext(eglGetDisplay, eGLConfig, EGL14.EGL_NO_CONTEXT, new int[]{12440, 2, 12344}, 0);
            // glGetIntegerv reads from the context current on this thread, so the binding must
            // come before the query or there is no context to read from.
            EGL14.eglMakeCurrent(eglGetDisplay, eglCreatePbufferSurface, eglCreatePbufferSurface, eglCreateContext);
            int[] iArr4 = new int[1];
            GLES20.glGetIntegerv(3379, iArr4, 0);
            return iArr4[0];
        } finally {
            // The context is released from the thread before the handles are destroyed, so they
            // are not left current when eglDestroySurface and eglDestroyContext run. The sentinel
            // checks skip handles never created, whether after an early return or an exception.
            EGLSurface eGLSurface = EGL14.EGL_NO_SURFACE;
            EGL14.eglMakeCurrent(eglGetDisplay, eGLSurface, eGLSurface, EGL14.EGL_NO_CONTEXT);
            if (eglCreatePbufferSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglGetDisplay, eglCreatePbufferSurface);
            }
            if (eglCreateContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglGetDisplay, eglCreateContext);
            }
            EGL14.eglTerminate(eglGetDisplay);
        }
    }

    public static int queryMaxTextureSizeSafely() {
        try {
            return queryMaxTextureSize();
        } catch (Exception unused) {
            return 0;
        }
    }
}
