/*
 * Answers device-level questions from shared singleton state: whether the camera, the motion motor
 * or the system task center is busy, and which OTA upgrade navigation graph fits a given id.
 * isBusy reads the values currently held by CameraStateManager, MotionMotorManager and
 * SystemIOTaskResponseHandle, so its answer reflects only their latest states. The OTA helpers
 * share the MULTI_OTA_IDS set.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState;
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.manager.MotionMotorManager;
import com.belrorel.dwarflab.proto.TaskCenterProto;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceStateChecker {

    public static final DeviceStateChecker INSTANCE = new DeviceStateChecker();
    // Ids that use the multi-device OTA upgrade screen
    public static final Set MULTI_OTA_IDS;

    static {
        Set ids;
        // This is an immutable one-element set, so only id 6 selects the multi-device screen.
        ids = java.util.Collections.singleton(6);
        MULTI_OTA_IDS = ids;
    }

    public final boolean isBusy() {
        boolean motorBusy;
        Object taskState;
        TaskCenterProto.TaskId taskId;
        boolean taskRunning;
        // Any capture state other than None counts as busy; this is checked first, so in that case
        // motor and task state are never read.
        if (CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() != CaptureState.None) {
            return true;
        }
        // Motor states None and TrackMode both count as idle, and every other state counts as
        // busy.
        if (MotionMotorManager.INSTANCE.getMotionStateView().getValue() != MotionMotorState.None && MotionMotorManager.INSTANCE.getMotionStateView().getValue() != MotionMotorState.TrackMode) {
            motorBusy = true;
        } else {
            motorBusy = false;
        }
        if (motorBusy) {
            return true;
        }
        // With no task state reported yet, the device counts as idle; otherwise any task id except
        // TASK_ID_IDLE means busy.
        if (SystemIOTaskResponseHandle.INSTANCE.getReadOnlyState().getValue() != null) {
            taskState = SystemIOTaskResponseHandle.INSTANCE.getReadOnlyState().getValue();
            TaskCenterProto.ResNotifyTaskState resNotifyTaskState = (TaskCenterProto.ResNotifyTaskState) taskState;
            if (resNotifyTaskState != null) {
                taskId = resNotifyTaskState.getTaskId();
            } else {
                taskId = null;
            }
            if (taskId != TaskCenterProto.TaskId.TASK_ID_IDLE) {
                taskRunning = true;
            } else {
                taskRunning = false;
            }
            if (taskRunning) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final boolean isMultiOta(int id) {
        return MULTI_OTA_IDS.contains(id);
    }

    public final boolean isBlocked(Integer id) {
        return false;
    }

    public final int getOtaNavigationId(int id) {
        // For example, id 6 maps to the multi OTA graph, and any other id maps to the single OTA
        // graph.
        if (usesMultiOtaNavigation(id)) {
            return ResourceIds.navigation_multi_ota_upgrade;
        }
        return ResourceIds.navigation_ota_upgrade;
    }

    public final boolean usesMultiOtaNavigation(int id) {
        return MULTI_OTA_IDS.contains(id);
    }
}
