package unnamed

import com.belrorel.allskyrender.NativeLib

/**
 * The all-sky renderer behind AllSkyTextureRenderView: one native instance (liballSkyRender,
 * through NativeLib), called on the view's render thread while its EGL context is current.
 */
class SkyRenderer(private val dataPath: String) {

    /** The native instance that every NativeLib call takes. */
    val nativeHandle: Long = NativeLib.create()

    /** While running, each frame is drawn at the current clock time. */
    private var timeRunning = true

    /** The deepest sky-texture order loaded: the texture edge is 256 px at order 0, doubling per order. */
    private var maxOrder = 3

    fun init() {
        NativeLib.init(nativeHandle, dataPath, 256 shl maxOrder, true, MAX_FPS)
    }

    fun resize(width: Int, height: Int) = NativeLib.resize(nativeHandle, width, height)

    fun setFov(fovDeg: Float) = NativeLib.setFOV(nativeHandle, fovDeg)

    fun setCameraAttitude(yawDeg: Float, pitchDeg: Float, rollDeg: Float) =
        NativeLib.setCameraAttitude(nativeHandle, yawDeg, pitchDeg, rollDeg)

    fun setObserverLocation(lonDeg: Double, latDeg: Double) = NativeLib.setObserverLocation(nativeHandle, lonDeg, latDeg)

    fun setShowCompass(show: Boolean) = NativeLib.setShowCompass(nativeHandle, show)

    fun setProjectionType(type: Int) = NativeLib.setProjectionType(nativeHandle, type)

    fun setTime(unixSeconds: Double) = NativeLib.setTime(nativeHandle, unixSeconds)

    fun setTimeRunning(running: Boolean) {
        timeRunning = running
    }

    /** Takes effect at the next init (a new surface). */
    fun setMaxOrder(order: Int) {
        maxOrder = order
    }

    fun render() {
        if (timeRunning) NativeLib.setTime(nativeHandle, System.currentTimeMillis() / 1000.0)
        NativeLib.render(nativeHandle)
    }

    /** Frees the GL resources; the instance stays, since the view inits it again on a new surface. */
    fun cleanup() = NativeLib.cleanup(nativeHandle)

    private companion object {
        const val MAX_FPS = 30.0
    }
}
