/*
 * Holds one shared, mutable list of fourteen response handle singletons and a helper to tie a
 * handle to a lifecycle. The list is filled once, at class initialisation, in a fixed order.
 * getHandles returns that same list, not a copy, and the field is public, so any change by one
 * caller is seen by all. registerHandle adds the handle as an observer of the owner's lifecycle
 * and returns it for chaining.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.belrorel.dwarflab.data.websocket.WsResponseHandle;
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler;
import com.belrorel.dwarflab.data.websocket.captureprogress.CaptureProgressWsRespHandle;
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle;
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle;
import com.belrorel.dwarflab.data.websocket.limit.ElectronicLimitWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.quickset.QuickSetWsHandle;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.shootingtime.ShootingTimeWsHandle;
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.manager.MotionMotorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class WsResponseHandles {
    /**
     * Copying into an ArrayList lets callers add and remove handles, which the fixed-size
     * Arrays.asList view would reject; code that iterates sees the handles in this order.
     */
    public static final List<WsResponseHandle> handles = new ArrayList<>(Arrays.asList(StateInfoWsResponseHandle.INSTANCE,
            CameraStateManager.INSTANCE, FocusWsResponseHandle.INSTANCE, MotionMotorManager.INSTANCE,
            FocusPositionWsHandle.INSTANCE, ConnectionWsRespHandle.INSTANCE, DeviceWsResponseHandle.INSTANCE,
            CaptureProgressWsRespHandle.INSTANCE, ShootingModeWsResponseHandle.INSTANCE,
            SystemIOTaskResponseHandle.INSTANCE, QuickSetWsHandle.INSTANCE, ShootingTimeWsHandle.INSTANCE,
            ElectronicLimitWsResponseHandle.INSTANCE, CameraStateWsResponseHandler.INSTANCE));

    /** Adds this handle as an observer of the [lifecycleOwner]'s lifecycle. */
    public static final WsResponseHandle registerHandle(WsResponseHandle handle, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(handle, "<this>");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // With the standard LifecycleRegistry, this must run on the main thread, and the new
        // observer is moved up to the owner's current state at once, so it can receive events
        // during this call; adding the same observer twice is ignored.
        lifecycleOwner.getLifecycle().addObserver(handle);
        return handle;
    }

    public static final List<WsResponseHandle> getHandles() {
        return handles;
    }
}
