/*
 * Converts between device setting commands and WebSocket protobuf packets. parseRequest checks
 * device id, request type and module, then maps the command code and payload to a DeviceCommand;
 * buildRequest does the reverse, with newRequestBuilder filling the header fields.
 * applyDeviceState turns a device state response into nullable on/off and brightness values for a
 * DeviceLightController, using toSwitchState for the 0/1 states. The class holds no mutable state;
 * the shared instance and the code set are fixed when the class loads.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsMessageType;
import com.belrorel.dwarflab.data.bean.ws.WsModuleId;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.DeviceProto;
import com.belrorel.dwarflab.proto.RGBProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.google.protobuf.ByteString;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceCommandCodec {
    public static final DeviceCommandCodec instance = new DeviceCommandCodec();

    /**
     * Holds the six command codes parseRequest can turn into a DeviceCommand: the five RGB power
     * commands and the shooting do-not-disturb command.
     */
    public static final Set rgbDndCommandCodes = new HashSet<>(Arrays.asList(Integer.valueOf(WsCmd.CMD_RGB_POWER_OPEN_RGB.getCmd()), Integer.valueOf(WsCmd.CMD_RGB_POWER_CLOSE_RGB.getCmd()), Integer.valueOf(WsCmd.CMD_RGB_POWER_POWERIND_ON.getCmd()), Integer.valueOf(WsCmd.CMD_RGB_POWER_POWERIND_OFF.getCmd()), Integer.valueOf(WsCmd.CMD_RGB_POWER_SET_BRIGHTNESS.getCmd()), Integer.valueOf(WsCmd.CMD_DEVICE_SHOOTING_DO_NOT_DISTURB.getCmd())));

    // Decodes a request addressed to the given device; null when it is not one or cannot be parsed.
    public final DeviceCommand parseRequest(BaseProto.WsPacket p, int deviceId) {
        Intrinsics.checkNotNullParameter(p, "p");
        DeviceCommand command = null;
        // Packets for another device, or of any type other than request, give null.
        if (p.getDeviceId() == deviceId && p.getType() == WsMessageType.request.ordinal()) {
            int moduleId = p.getModuleId();
            int cmd = p.getCmd();
            WsCmd dndCmd = WsCmd.CMD_DEVICE_SHOOTING_DO_NOT_DISTURB;
            // The do-not-disturb code must arrive on the device module and every other code on the
            // RGB power module; e.g. the brightness code on the device module returns null before
            // any payload is decoded.
            if (moduleId != (cmd == dndCmd.getCmd() ? WsModuleId.MODULE_DEVICE : WsModuleId.MODULE_RGB_POWER).ordinal()) {
                return null;
            }
            DeviceCommand result;
            try {
                int requestCmd = p.getCmd();
                DeviceCommand parsed;
                // Ring open/close and power indicator on/off read no payload and map to value 1 or
                // 0.
                if (requestCmd == WsCmd.CMD_RGB_POWER_OPEN_RGB.getCmd()) {
                    parsed = new DeviceCommand(DeviceSettingKind.RING, 1);
                } else if (requestCmd == WsCmd.CMD_RGB_POWER_CLOSE_RGB.getCmd()) {
                    parsed = new DeviceCommand(DeviceSettingKind.RING, 0);
                } else if (requestCmd == WsCmd.CMD_RGB_POWER_POWERIND_ON.getCmd()) {
                    parsed = new DeviceCommand(DeviceSettingKind.BATTERY, 1);
                } else if (requestCmd == WsCmd.CMD_RGB_POWER_POWERIND_OFF.getCmd()) {
                    parsed = new DeviceCommand(DeviceSettingKind.BATTERY, 0);
                } else if (requestCmd == WsCmd.CMD_RGB_POWER_SET_BRIGHTNESS.getCmd()) {
                    int brightness = RGBProto.ReqRgbBrightness.parseFrom(p.getData()).getBrightness();
                    // Brightness outside 0..100 gives null; e.g. 100 is kept, while 101 or -1 is
                    // dropped.
                    parsed = brightness >= 0 && brightness < 101 ? new DeviceCommand(DeviceSettingKind.BRIGHTNESS, brightness) : null;
                } else if (requestCmd == dndCmd.getCmd()) {
                    int state = DeviceProto.ReqShootingDoNotDisturb.parseFrom(p.getData()).getState();
                    // Only do-not-disturb states 0 and 1 are accepted.
                    parsed = state >= 0 && state < 2 ? new DeviceCommand(DeviceSettingKind.DND, state) : null;
                } else {
                    // Any other code gives null even when it came on a valid module.
                    parsed = null;
                }
                result = parsed;
            } catch (Throwable e) {
                // A payload that does not parse leaves the command null.
                result = null;
            }
            command = result;
        }
        return command;
    }

    public final Set getRgbDndCommandCodes() {
        return rgbDndCommandCodes;
    }

    public final BaseProto.WsPacket buildRequest(DeviceCommand command, int deviceId) {
        Intrinsics.checkNotNullParameter(command, "command");
        // Brightness takes 0..100, every other setting is an on/off state.
        int value = command.getValue();
        boolean valid = command.getKind() == DeviceSettingKind.BRIGHTNESS ? value >= 0 && value < 101 : value >= 0 && value < 2;
        // e.g. a BATTERY command with value 2 throws IllegalArgumentException here instead of
        // building a packet.
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ByteString data;
        // Only brightness and do-not-disturb carry a protobuf payload; ring and battery send an
        // empty ByteString, matching parseRequest, which reads no payload for them.
        switch (command.getKind()) {
            case BRIGHTNESS:
                data = RGBProto.ReqRgbBrightness.newBuilder().setBrightness(command.getValue()).build().toByteString();
                break;
            case DND:
                data = DeviceProto.ReqShootingDoNotDisturb.newBuilder().setState(command.getValue()).build().toByteString();
                break;
            default:
                data = ByteString.EMPTY;
                break;
        }
        // The header's command code and module both come from command.getCmd(), while the payload
        // was chosen by the command's kind.
        BaseProto.WsPacket packet = newRequestBuilder(command.getCmd(), deviceId).setData(data).build();
        Intrinsics.checkNotNullExpressionValue(packet, "build(...)");
        return packet;
    }

    public final BaseProto.WsPacket.Builder newRequestBuilder(WsCmd cmd, int deviceId) {
        Intrinsics.checkNotNullParameter(cmd, "cmd");
        // The module is sent as the ordinal of the command's module, the same encoding
        // parseRequest compares against, and the type is always request.
        BaseProto.WsPacket.Builder builder = BaseProto.WsPacket.newBuilder()
                .setMajorVersion(BaseProto.WsMajorVersion.WS_MAJOR_VERSION_NUMBER.getNumber())
                .setMinorVersion(BaseProto.WsMinorVersion.WS_MINOR_VERSION_NUMBER.getNumber()).setDeviceId(deviceId)
                .setModuleId(cmd.getModuleId().ordinal()).setCmd(cmd.getCmd()).setType(WsMessageType.request.ordinal());
        Intrinsics.checkNotNullExpressionValue(builder, "setType(...)");
        return builder;
    }

    public final boolean applyDeviceState(DeviceLightController controller, long requestTag, TaskCenterProto.ResGetDeviceStateInfo response) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(response, "response");
        // A non-zero code or a missing state block leaves the controller untouched and returns
        // false.
        if (response.getCode() == 0 && response.hasDeviceStateInfo()) {
            TaskCenterProto.DeviceStateInfo info = response.getDeviceStateInfo();
            // Each value is null when its field is absent; brightness is read only from the RGB
            // state, and a state other than 0 or 1 also becomes null through toSwitchState.
            controller.applyStates(requestTag,
                    info.hasRgbState() ? toSwitchState(info.getRgbState().getState()) : null,
                    info.hasPowerIndState() ? toSwitchState(info.getPowerIndState().getState()) : null,
                    info.hasRgbState() && info.getRgbState().hasBrightness()
                            ? Integer.valueOf(info.getRgbState().getBrightness()) : null,
                    info.hasShootingDoNotDisturb() ? toSwitchState(info.getShootingDoNotDisturb().getState()) : null);
            return true;
        }
        return false;
    }

    public final Boolean toSwitchState(int state) {
        // 0 maps to false, 1 to true, and any other number to null.
        if (state != 0) {
            if (state != 1) {
                return null;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
