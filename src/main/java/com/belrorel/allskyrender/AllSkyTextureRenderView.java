/*
 * Draws a sky into a TextureView with OpenGL ES, doing all GL work on one HandlerThread. Surface
 * callbacks and public setters record state on the caller's thread and post lambdas to the render
 * thread, where the apply methods forward values to the SkyRenderer. Once a surface texture
 * arrives, setupRenderer creates the EGL display, context and window surface, initializes and
 * sizes the renderer, then starts a loop that redraws and reposts itself. pause stops that loop.
 * release, also triggered by surface destruction and window detachment, tears down renderer and
 * EGL state and quits the thread.
 */
package com.belrorel.allskyrender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.SkyRenderer;

public class AllSkyTextureRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    public final SkyRenderer renderer;

    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLConfig eglConfig;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public HandlerThread renderThread;
    public Handler renderHandler;

    public SurfaceTexture surfaceTexture;
    public int width;
    public int height;
    public boolean surfaceReady;
    public boolean renderScheduled;
    public boolean paused;
    /**
     * Volatile so a release on one thread is seen by postToRenderThread on another. Once true,
     * posts are dropped until onSurfaceTextureAvailable clears it.
     */
    public volatile boolean released = false;

    public AllSkyTextureRenderView(Context context, String dataPath) {
        super(context);
        this.renderer = new SkyRenderer(dataPath);
        initView();
    }

    public AllSkyTextureRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.renderer = new SkyRenderer("");
        initView();
    }

    public final void initView() {
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    /**
     * paused makes a queued loop iteration return at once, and the posted stopRenderLoop also
     * cancels the pending repost.
     */
    public void pause() {
        paused = true;
        pauseRendering();
    }

    public void resume() {
        paused = false;
        // Before a surface exists, setupRenderer starts the loop itself, so nothing is posted
        // here.
        if (surfaceReady) {
            requestRender();
        }
    }

    public void release() {
        // The flags are set first so postToRenderThread drops new work and the loop ends on its
        // next check.
        released = true;
        surfaceReady = false;
        surfaceTexture = null;
        Handler handler = renderHandler;
        if (handler == null) {
            releaseResources();
            quitRenderThread();
            return;
        }
        // On the render thread itself, waiting on the latch would block the thread that must count
        // it down, so teardown runs inline.
        if (Looper.myLooper() == handler.getLooper()) {
            releaseResources();
            quitRenderThread();
            return;
        }
        // Wait briefly for the render thread to free its GL resources.
        CountDownLatch latch = new CountDownLatch(1);
        // Handler.post returns false once the looper is exiting, and teardown then runs on this
        // thread.
        boolean posted = handler.post(() -> releaseOnRenderThread(latch));
        if (posted) {
            try {
                // Waits at most 800 ms. The thread is told to quit either way, and quitSafely
                // still runs the release already queued.
                latch.await(800, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            quitRenderThread();
            return;
        }
        releaseResources();
        quitRenderThread();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        released = false;
        surfaceTexture = surface;
        this.width = width;
        this.height = height;
        surfaceReady = true;
        postToRenderThread(() -> setupRenderer(surface, width, height));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.width = width;
        this.height = height;
        postToRenderThread(() -> applyResize(width, height));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture after this callback, once
        // release has waited up to 800 ms for EGL teardown.
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // no-op
    }

    /**
     * Setters post instead of calling the renderer, so values reach it in call order on the render
     * thread. After release they are dropped.
     */
    public void setFovDeg(float fovDeg) {
        postToRenderThread(() -> applyFov(fovDeg));
    }

    public void setCameraAttitude(float yawDeg, float pitchDeg, float rollDeg) {
        postToRenderThread(() -> applyCameraAttitude(yawDeg, pitchDeg, rollDeg));
    }

    public void setObserverLocation(double lonDeg, double latDeg) {
        postToRenderThread(() -> applyObserverLocation(lonDeg, latDeg));
    }

    public void setShowCompass(boolean show) {
        postToRenderThread(() -> applyShowCompass(show));
    }

    public void setProjectionType(int type) {
        postToRenderThread(() -> applyProjectionType(type));
    }

    public void setTimeUnix(double unixSeconds) {
        postToRenderThread(() -> applyTime(unixSeconds));
    }

    public void setTimeRunning(boolean running) {
        postToRenderThread(() -> applyTimeRunning(running));
    }

    public void setMaxOrder(int order) {
        postToRenderThread(() -> applyMaxOrder(order));
    }

    public long getNativeHandle() {
        return renderer.getNativeHandle();
    }

    public final void requestRender() {
        postToRenderThread(this::startRenderLoop);
    }

    public final void setupRenderer(SurfaceTexture surface, int width, int height) {
        // If no EGL surface could be made current, the renderer is neither initialized nor drawn.
        if (!createEglSurface(surface)) {
            return;
        }
        // init runs only after makeCurrent succeeded, and resize uses the size captured when the
        // surface appeared.
        renderer.init();
        renderer.resize(width, height);
        startRenderLoop();
    }

    public final void applyResize(int width, int height) {
        renderer.resize(width, height);
    }

    public final void applyFov(float fovDeg) {
        renderer.setFov(fovDeg);
    }

    public final void applyCameraAttitude(float yawDeg, float pitchDeg, float rollDeg) {
        renderer.setCameraAttitude(yawDeg, pitchDeg, rollDeg);
    }

    public final void applyObserverLocation(double lonDeg, double latDeg) {
        renderer.setObserverLocation(lonDeg, latDeg);
    }

    public final void applyShowCompass(boolean show) {
        renderer.setShowCompass(show);
    }

    public final void applyProjectionType(int type) {
        renderer.setProjectionType(type);
    }

    public final void applyTime(double unixSeconds) {
        renderer.setTime(unixSeconds);
    }

    public final void applyTimeRunning(boolean running) {
        renderer.setTimeRunning(running);
    }

    public final void applyMaxOrder(int order) {
        renderer.setMaxOrder(order);
    }

    public final void startRenderLoop() {
        // Keeps at most one loop: repeat requests are ignored, and nothing starts while paused,
        // before a surface exists or after EGL setup failed.
        if (renderScheduled || paused || !surfaceReady || eglSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        renderScheduled = true;
        if (renderHandler != null) {
            // Removing first leaves exactly one renderLoop message queued.
            renderHandler.removeCallbacks(renderLoop);
            renderHandler.post(renderLoop);
        }
    }

    public final void pauseRendering() {
        postToRenderThread(this::stopRenderLoop);
    }

    public final void stopRenderLoop() {
        renderScheduled = false;
        if (renderHandler != null) {
            renderHandler.removeCallbacks(renderLoop);
        }
    }

    public final Runnable renderLoop = new Runnable() {
        @Override
        public void run() {
            // Checked on each iteration, so pause or release ends the loop even if a repost is
            // already queued.
            if (!renderScheduled || paused || !surfaceReady) {
                return;
            }
            drawFrame();
            if (renderHandler != null) {
                // The 16 ms delay starts after each frame, so the rate is at most 62.5 frames per
                // second (1000 / 16) and drops as drawFrame takes longer.
                renderHandler.postDelayed(this, 16);
            }
        }
    };

    public final void ensureRenderThread() {
        // The thread is recreated when it is missing, dead or has no handler, as after
        // quitRenderThread cleared both fields.
        if (renderThread == null || !renderThread.isAlive() || renderHandler == null) {
            renderThread = new HandlerThread("AllSkyRenderThread");
            renderThread.start();
            renderHandler = new Handler(renderThread.getLooper());
        }
    }

    public final void quitRenderThread() {
        if (renderThread != null) {
            renderThread.quitSafely();
            renderThread = null;
        }
        renderHandler = null;
    }

    public final void releaseOnRenderThread(CountDownLatch latch) {
        try {
            releaseResources();
        } finally {
            // Done in finally so release stops waiting even if cleanup throws.
            latch.countDown();
        }
    }

    public final void releaseResources() {
        // Stops drawing, lets the renderer free its objects while the EGL context still exists,
        // then destroys the surface before the context and display.
        stopRenderLoop();
        renderer.cleanup();
        destroySurface();
        releaseContext();
    }

    public final void postToRenderThread(Runnable runnable) {
        // After release nothing is posted and no render thread is started.
        if (released) {
            return;
        }
        ensureRenderThread();
        Handler handler = renderHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public final boolean createEglSurface(SurfaceTexture surface) {
        // Any older window surface is destroyed first, while display and context are reused if
        // present.
        destroySurface();
        if (!initEgl()) {
            return false;
        }
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, surfaceAttribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            // eglGetError clears the pending error code so it does not show up in a later check.
            EGL14.eglGetError();
            eglSurface = EGL14.EGL_NO_SURFACE;
            return false;
        }
        return makeCurrent();
    }

    public final void destroySurface() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY && eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public final boolean initEgl() {
        // Only the first setup, or one after releaseContext, initializes EGL.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY && eglContext != EGL14.EGL_NO_CONTEXT && eglConfig != null) {
            return true;
        }
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            EGL14.eglGetError();
            return false;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            EGL14.eglGetError();
            return false;
        }
        // Asks for eight bits per RGBA channel, a window-capable surface and ES 2 support. Alpha
        // lets the non-opaque view show through.
        int[] configAttr = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // One config is requested and the first match is taken. Zero matches fails setup.
        if (!EGL14.eglChooseConfig(eglDisplay, configAttr, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            EGL14.eglGetError();
            return false;
        }
        eglConfig = configs[0];
        int[] contextAttrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL14.EGL_NONE
        };
        // Tries an ES 3 context first and falls back to ES 2 if creation fails.
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttrs, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            int[] fallbackAttrs = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, fallbackAttrs, 0);
            if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
                EGL14.eglGetError();
                eglContext = EGL14.EGL_NO_CONTEXT;
                return false;
            }
        }
        return true;
    }

    public final boolean makeCurrent() {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || eglSurface == EGL14.EGL_NO_SURFACE || eglContext == EGL14.EGL_NO_CONTEXT) {
            return false;
        }
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            EGL14.eglGetError();
            return false;
        }
        return true;
    }

    public final void releaseContext() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                eglContext = EGL14.EGL_NO_CONTEXT;
            }
            // Terminating the display makes the next initEgl start again from eglGetDisplay.
            EGL14.eglTerminate(eglDisplay);
            eglDisplay = EGL14.EGL_NO_DISPLAY;
        }
        eglConfig = null;
    }

    @Override
    public void onDetachedFromWindow() {
        // release can run twice, here and on surface destruction. The second time renderHandler is
        // null, so teardown runs on this thread and the EGL guards find nothing left.
        release();
        super.onDetachedFromWindow();
    }

    public final void drawFrame() {
        // A failed makeCurrent skips this frame while the loop keeps reposting.
        if (!makeCurrent()) {
            return;
        }

        renderer.render();
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }
}
