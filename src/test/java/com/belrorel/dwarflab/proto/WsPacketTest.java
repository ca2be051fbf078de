/*
 * Round-trips a BaseProto.WsPacket through its protobuf bytes. It checks that the whole packet,
 * its command and client id, and the ComResponse inside its data field all read back unchanged.
 */
package com.belrorel.dwarflab.proto;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import org.junit.Test;

/** The device link's frame: a packet built by the app reads back the same from its bytes. */
public class WsPacketTest {

    @Test
    public void packetSurvivesTheWire() throws Exception {
        BaseProto.ComResponse reply = BaseProto.ComResponse.newBuilder().setCode(-1).build();
        BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder()
                .setMajorVersion(1).setMinorVersion(2).setDeviceId(1).setModuleId(3)
                .setCmd(10001).setType(2).setClientId("client-1")
                .setData(reply.toByteString())
                .build();

        BaseProto.WsPacket read = BaseProto.WsPacket.parseFrom(packet.toByteArray());

        assertEquals(packet, read);
        assertEquals(10001, read.getCmd());
        assertEquals("client-1", read.getClientId());
        // The data field holds another message's bytes, so it must be parsed again as ComResponse
        // to reach the code.
        assertEquals(-1, BaseProto.ComResponse.parseFrom(read.getData()).getCode());
    }
}
