package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.starmap.PlanetType
import java.util.concurrent.ConcurrentHashMap

/**
 * The solar ND filter state of each camera, as the parameter list last reported it, and the
 * changes a GOTO needs: the Sun needs the filter on, every other target needs it off.
 */
object NdFilterManager {

    data class NdChange(val cameraType: CameraType, val isOn: Boolean)

    private val states = ConcurrentHashMap<CameraType, Boolean>()
    private var pending: List<NdChange> = emptyList()

    fun setNdFilterEnabled(cameraType: CameraType, enabled: Boolean) {
        states[cameraType] = enabled
    }

    fun updateState(cameraType: CameraType, enabled: Boolean) = setNdFilterEnabled(cameraType, enabled)

    /**
     * Works out the changes for a GOTO to the target with [gotoIndex] and tells whether there are
     * any. Only cameras whose ND state is known (the device reported the parameter) are changed.
     */
    fun needsSwitch(device: DeviceType, gotoIndex: Int): Boolean {
        val wantOn = gotoIndex == PlanetType.SUN.gotoIndex
        pending = states.filter { (_, on) -> on != wantOn }.map { (type, _) -> NdChange(type, wantOn) }
        return pending.isNotEmpty()
    }

    /** The changes the last [needsSwitch] found. */
    fun getPendingChanges(): List<NdChange> = pending

    fun allSucceeded(results: List<Boolean>): Boolean = results.all { it }
}
