/*
 * Serializes a power-sound on/off setting as a ReqSetPowerSound protobuf message and returns its
 * bytes.
 */
package unnamed;

import com.belrorel.dwarflab.proto.DeviceProto;
import kotlin.jvm.internal.Intrinsics;

public final class PowerSoundCommand {
    public static final PowerSoundCommand INSTANCE = new PowerSoundCommand();

    public final byte[] encodePowerSound(boolean enabled) {
        DeviceProto.ReqSetPowerSound.Builder builder = DeviceProto.ReqSetPowerSound.newBuilder();
        // true is sent as state 1 and false as state 0.
        builder.setState(enabled ? 1 : 0);
        DeviceProto.ReqSetPowerSound payload = builder.build();
        byte[] byteArray = payload.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }
}
