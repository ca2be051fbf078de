/*
 * Decodes a raw packet and reports whether it is a solar-system goto response, single or
 * one-click, that failed because Sun tracking exceeded its temperature limit. The outer packet's
 * cmd picks which response message the data field is parsed as.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.starmap.PlanetType;
import com.google.protobuf.InvalidProtocolBufferException;
import kotlin.jvm.internal.Intrinsics;

public final class WsPacketParser {

    public static final WsPacketParser INSTANCE = new WsPacketParser();

    public final boolean isSunOverTemperature(int i, int i2) {
        // Both conditions must hold: the requested target is the Sun's goto index, and the
        // response code is the over-temperature code.
        return i == PlanetType.SUN.getGotoIndex() && i2 == WsRespCode.CODE_ASTRO_SUN_TRACKING_OVER_TEMPERATURE.getCode();
    }

    public final boolean isGotoSolarSystemResult(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        try {
            BaseProto.WsPacket parsePacket = BaseProto.WsPacket.parseFrom(bytes);
            int cmd = parsePacket.getCmd();
            if (cmd == WsCmd.CMD_ASTRO_START_GOTO_SOLAR_SYSTEM.getCmd()) {
                AstroProto.ResGotoSolarSystem parseFrom = AstroProto.ResGotoSolarSystem.parseFrom(parsePacket.getData());
                return isSunOverTemperature(parseFrom.getReq().getIndex(), parseFrom.getCode());
            } else if (cmd == WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM.getCmd()) {
                AstroProto.ResOneClickGotoSolarSystem parseFrom2 = AstroProto.ResOneClickGotoSolarSystem.parseFrom(parsePacket.getData());
                return isSunOverTemperature(parseFrom2.getReq().getIndex(), parseFrom2.getCode());
            } else {
                // Other commands are not goto results and give false.
                return false;
            }
        } catch (InvalidProtocolBufferException unused) {
            // Malformed packet or payload bytes give false rather than an exception.
            return false;
        }
    }
}
