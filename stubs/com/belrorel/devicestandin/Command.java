/*
 * Stand-in for the telescope, not the device: one request frame from a client, with the ways to
 * answer it (under the request's cmd and module, type response, to the asking client).
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.BaseProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import org.java_websocket.WebSocket;

final class Command {

    final WebSocket conn;
    final String clientId;
    final WsCmd cmd;
    final BaseProto.WsPacket packet;
    private final DeviceWsServer ws;

    Command(DeviceWsServer ws, WebSocket conn, WsCmd cmd, BaseProto.WsPacket packet) {
        this.ws = ws;
        this.conn = conn;
        this.clientId = conn.getAttachment();
        this.cmd = cmd;
        this.packet = packet;
    }

    ByteString data() {
        return packet.getData();
    }

    void reply(MessageLite body) {
        ws.reply(conn, packet, body);
    }

    /** A switch value is 0 or 1; anything else is refused as an invalid parameter. */
    boolean isSwitch(int value) {
        if (value == 0 || value == 1) return true;
        reply(code(WsRespCode.WS_INVAID_PARAM));
        return false;
    }

    static BaseProto.ComResponse ok() {
        return code(WsRespCode.WS_OK);
    }

    static BaseProto.ComResponse code(WsRespCode code) {
        return BaseProto.ComResponse.newBuilder().setCode(code.getCode()).build();
    }
}
