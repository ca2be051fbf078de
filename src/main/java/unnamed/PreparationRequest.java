/*
 * Value object pairing a request id with a CameraType. Two requests are equal only when the ids
 * match and both hold the identical CameraType instance.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import kotlin.jvm.internal.Intrinsics;

public final class PreparationRequest {

    public final CameraType cameraType;
    public final long requestId;

    public PreparationRequest(long j, CameraType cameraType2) {
        // cameraType must be non-null; the id may be any long.
        Intrinsics.checkNotNullParameter(cameraType2, "cameraType");
        this.requestId = j;
        this.cameraType = cameraType2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparationRequest)) {
            return false;
        }
        PreparationRequest preparationRequest = (PreparationRequest) obj;
        return this.requestId == preparationRequest.requestId && this.cameraType == preparationRequest.cameraType;
    }

    public final CameraType getCameraType() {
        return this.cameraType;
    }

    public final long getRequestId() {
        return this.requestId;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal requests hash alike.
        return (Long.hashCode(this.requestId) * 31) + this.cameraType.hashCode();
    }

    @Override
    public String toString() {
        // The printed name is ShoPreparationRequest, not the class name, which matters when
        // searching logs.
        return "ShoPreparationRequest(id=" + this.requestId + ", cameraType=" + this.cameraType + ")";
    }
}
