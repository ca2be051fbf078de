package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.proto.NotifyProto
import kotlinx.coroutines.Job

/**
 * The capture screen's policy for a loading that waits on the device: whether a check of it is
 * running (and cancelling it), and which progress notices show their own progress instead of a
 * countdown (ProgressMessageMapper's adjusting-parameters progress of the DRACO family).
 */
class NetworkStateChecker {

    @Volatile
    private var job: Job? = null

    fun isRunning(): Boolean = job?.isActive == true

    fun cancel() {
        job?.cancel()
        job = null
    }

    fun skipsCountdown(deviceType: DeviceType, progressType: NotifyProto.CommonProgress.ProgressType): Boolean =
        ProgressMessageMapper.INSTANCE.isAdjustingParamsProgress(deviceType, progressType)
}
