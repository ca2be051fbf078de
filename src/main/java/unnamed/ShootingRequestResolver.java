/*
 * Chooses the shooting request type for a device. It returns ContinueShootingRequest only when a
 * protocol version is given and reports continue-shooting support for the device type; a null
 * version or no support gives ForceStart.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion;
import kotlin.jvm.internal.Intrinsics;

public final class ShootingRequestResolver {
    public static final ShootingRequestResolver INSTANCE = new ShootingRequestResolver();

    public final ShootingRequestType resolve(ProtocolVersion protocolVersion, DeviceType deviceType) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        return ((protocolVersion == null || !protocolVersion.isSupportContinueShooting(deviceType)) ? 0 : 1) != 0 ? ShootingRequestType.ContinueShootingRequest : ShootingRequestType.ForceStart;
    }
}
