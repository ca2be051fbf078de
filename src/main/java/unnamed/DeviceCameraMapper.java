/*
 * Maps a device type and camera to two UI decisions: which completion strings to show, and whether
 * the camera is restricted. Both methods turn on isDracoFamily and on the Wide and Tele camera
 * types. CompletionCopy is a small value type holding an optional message string id and a required
 * action string id.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceCameraMapper {
    public static final DeviceCameraMapper INSTANCE = new DeviceCameraMapper();

    public final CompletionCopy getCompletionCopy(DeviceType device, CameraType camera) {
        Intrinsics.checkNotNullParameter(device, "device");
        // Only a Draco-family device on the Wide camera gets the action-only copy with no message.
        // Every other pair, including a null camera, gets both astro strings.
        return device.isDracoFamily() && camera == CameraType.Wide ? new CompletionCopy(null, AlbumStringIds.action_5) : new CompletionCopy(Integer.valueOf(AlbumStringIds.camera_astro_338), AlbumStringIds.camera_astro_339);
    }

    public final boolean isCameraRestricted(DeviceType device, CameraType camera, boolean z) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(camera, "camera");
        // Tele is restricted on DWARF_MINI and on every Draco-family device, whatever z is.
        if (camera == CameraType.Tele && (device == DeviceType.DWARF_MINI || device.isDracoFamily())) {
            return true;
        }
        // Wide is restricted only on Draco-family devices and only when z is true; for example,
        // Draco with Wide and z false returns false.
        return z && device.isDracoFamily() && camera == CameraType.Wide;
    }

    public static final class CompletionCopy {
        public final int actionResId;
        /**
         * Null means no message string is shown with the action.
         */
        public final Integer messageResId;

        public CompletionCopy(Integer num, int i) {
            this.messageResId = num;
            this.actionResId = i;
        }

        public final int getActionResId() {
            return this.actionResId;
        }

        public final Integer getMessageResId() {
            return this.messageResId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CompletionCopy)) {
                return false;
            }
            CompletionCopy other = (CompletionCopy) o;
            if (!Intrinsics.areEqual(this.messageResId, other.messageResId)) {
                return false;
            }
            return this.actionResId == other.actionResId;
        }

        @Override
        public int hashCode() {
            Integer num = this.messageResId;
            // A null message hashes as 0, which agrees with equals, since equals treats two null
            // messages as equal.
            return (num == null ? 0 : num.hashCode()) * 31 + this.actionResId;
        }

        @Override
        public String toString() {
            return "CompletionCopy(messageResId=" + this.messageResId + ", actionResId=" + this.actionResId + ")";
        }
    }
}
