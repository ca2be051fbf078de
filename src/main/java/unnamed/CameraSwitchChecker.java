/*
 * Stateless singleton that compares two camera types by reference. Only the target is
 * null-checked; a null candidate differs from any target, so the method returns true.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import kotlin.jvm.internal.Intrinsics;

public final class CameraSwitchChecker {
    public static final CameraSwitchChecker INSTANCE = new CameraSwitchChecker();

    public final boolean differsFromMainPreview(CameraType candidateType, CameraType targetMainPreviewType) {
        Intrinsics.checkNotNullParameter(targetMainPreviewType, "targetMainPreviewType");
        return candidateType != targetMainPreviewType;
    }
}
