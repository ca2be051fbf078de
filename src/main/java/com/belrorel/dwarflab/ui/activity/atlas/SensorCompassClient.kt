/*
 * Turns device sensor events into compass readings (azimuth, pitch, roll, one of eight direction
 * names) and passes them to a listener. start() registers the rotation-vector sensor when the
 * device has one, and otherwise registers the accelerometer and magnetometer as a pair.
 * onSensorChanged builds a rotation matrix, either straight from the rotation vector or from
 * low-pass filtered gravity and magnetic vectors. emitOrientation remaps that matrix for the
 * current screen rotation before reading angles. The running flag gates incoming events and lets
 * start be called twice; stop and release unregister, and release also drops the listener.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.view.Surface
import android.view.WindowManager
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CompassError
import unnamed.CompassReading
import kotlin.math.roundToInt

/**
 * The constructor is private, so instances come only from create.
 */
internal class SensorCompassClient private constructor(
    private val context: Context,
    private val sensorDelay: Int,
) : CompassClient, SensorEventListener {

    private val appContext = context.applicationContext
    private val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Set only after registration succeeds and cleared by stop, so events that arrive while it is
     * false are dropped.
     */
    private val running = AtomicBoolean(false)

    /**
     * Preferred source; null on devices without it, which moves start to the accelerometer and
     * magnetometer pair.
     */
    private val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    /**
     * These buffers are reused for every event: both 3x3 matrices hold 9 floats, and orientation
     * holds azimuth, pitch and roll in radians.
     */
    private val rotationMatrix = FloatArray(9)
    private val remappedMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    /**
     * Both vectors start at zero and move toward real readings through lowPass, so the first
     * computations from them can fail and emit nothing.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var listener: CompassListener? = null

    companion object {
        fun create(context: Context, sensorDelay: Int = SensorManager.SENSOR_DELAY_UI): CompassClient {
            return SensorCompassClient(context, sensorDelay)
        }
    }

    override fun setListener(listener: CompassListener?) {
        this.listener = listener
    }

    override fun start(): Boolean {
        // A second call while running returns true without registering again.
        if (running.get()) return true

        val registered = when {
            rotationSensor != null -> {
                sensorManager.registerListener(this, rotationSensor, sensorDelay)
            }
            accelerometer != null && magnetometer != null -> {
                // Both sensors are always registered, even if the first registration fails
                sensorManager.registerListener(this, accelerometer, sensorDelay) and
                    sensorManager.registerListener(this, magnetometer, sensorDelay)
            }
            else -> {
                // This path then also reports SENSOR_REGISTRATION_FAILED below, so the listener
                // receives two errors in that order.
                dispatchStatus(CompassError.SENSOR_NOT_SUPPORTED)
                false
            }
        }

        if (!registered) {
            // unregisterListener(this) removes every sensor registered to this listener, so if
            // only one of the pair succeeded, that one is undone too.
            unregisterSensors()
            dispatchStatus(CompassError.SENSOR_REGISTRATION_FAILED)
            return false
        }

        running.set(true)
        return true
    }

    override fun stop() {
        // The flag is cleared first, so events delivered before unregistering finishes are
        // ignored.
        running.set(false)
        unregisterSensors()
    }

    override fun release() {
        stop()
        listener = null
    }

    override fun close() = release()

    private fun unregisterSensors() = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        if (!running.get()) return

        // Events from any other sensor type are ignored.
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                emitOrientation(rotationMatrix, event.accuracy, event.timestamp)
            }

            Sensor.TYPE_ACCELEROMETER -> {
                // Each event updates only its own vector, then recomputes from the latest copy of
                // both. A reading therefore comes from every accelerometer and every magnetometer
                // event, and it carries the accuracy of the sensor that fired.
                lowPass(event.values, gravity)
                updateFromRotationMatrix(event.accuracy, event.timestamp)
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                lowPass(event.values, geomagnetic)
                updateFromRotationMatrix(event.accuracy, event.timestamp)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun updateFromRotationMatrix(accuracy: Int, timestamp: Long) {
        // The inclination matrix is not needed, so null is passed. A false result, for example
        // near free fall, emits nothing.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            return
        }
        emitOrientation(rotationMatrix, accuracy, timestamp)
    }

    private fun emitOrientation(matrix: FloatArray, accuracy: Int, timestamp: Long) {
        // If remapping fails, the unremapped matrix is used instead.
        val oriented = if (remapForDisplay(matrix, remappedMatrix)) remappedMatrix else matrix
        SensorManager.getOrientation(oriented, orientation)

        val azimuth = normalizeAzimuth(Math.toDegrees(orientation[0].toDouble()).toFloat())
        val pitch = Math.toDegrees(orientation[1].toDouble()).toFloat()
        val roll = Math.toDegrees(orientation[2].toDouble()).toFloat()
        listener?.onReading(
            CompassReading(
                azimuthDegrees = azimuth,
                pitchDegrees = pitch,
                rollDegrees = roll,
                direction = toDirectionName(azimuth),
                accuracy = accuracy,
                timestampNs = timestamp,
            )
        )
    }

    // Remaps the device axes so the orientation follows the current screen rotation
    private fun remapForDisplay(matrix: FloatArray, out: FloatArray): Boolean {
        // The screen axes are mapped to device axes. For example, ROTATION_90 uses AXIS_Y as the
        // new X axis and AXIS_MINUS_X as the new Y axis; any other value keeps the axes unchanged.
        val (x, y) = when (getDisplayRotation()) {
            Surface.ROTATION_90 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
            Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
            Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
            else -> SensorManager.AXIS_X to SensorManager.AXIS_Y
        }
        return SensorManager.remapCoordinateSystem(matrix, x, y, out)
    }

    @Suppress("DEPRECATION")
    private fun getDisplayRotation(): Int {
        // Falls back to ROTATION_0 when no WindowManager is available.
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return Surface.ROTATION_0
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Reads the display from the context passed in, not from the application context, and
            // uses ROTATION_0 when it is null.
            context.display?.rotation ?: Surface.ROTATION_0
        } else {
            windowManager.defaultDisplay.rotation
        }
    }

    // Low-pass filter that smooths raw accelerometer / magnetometer values
    private fun lowPass(source: FloatArray, target: FloatArray, alpha: Float = 0.2f) {
        for (i in 0 until 3) {
            // Exponential smoothing: with target 0, source 10 and alpha 0.2, the result is 2 after
            // one event and 3.6 after the next.
            target[i] = target[i] + alpha * (source[i] - target[i])
        }
    }

    private fun normalizeAzimuth(value: Float): Float {
        // Example: -90 becomes 270. Rounding to one decimal can give exactly 360.0, because 359.96
        // rounds to 360.0.
        var output = value % 360f
        if (output < 0f) output += 360f
        return (output * 10).roundToInt() / 10f
    }

    private fun toDirectionName(azimuthDegrees: Float): String {
        val directions = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
        // Adding 22.5 centres each 45-degree sector on its heading. For example, 22.4 gives index
        // 0 (N), 22.5 gives index 1 (NE), and 350 gives 12.5, which is index 0 (N). Since the
        // value stays below 360, the index is always 0 to 7.
        val normalized = (azimuthDegrees + 22.5f) % 360f
        return directions[(normalized / 45f).toInt()]
    }

    private fun dispatchStatus(status: CompassError) {
        // Nothing is reported when no listener is set.
        listener?.onError(status)
    }
}
