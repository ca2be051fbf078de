/*
 * Stand-in for the telescope, not the device: its answer to the app's Wi-Fi search. The app
 * broadcasts a DwarfPing (UDP, port 9900, magic "txtl"); the device answers the sender with a
 * DwarfEcho from DeviceState: its name, serial, MAC, its hotspot (AP) and, once it has joined one,
 * its home network (STA), each with the address it answers on. A ping that mutes this device's MAC,
 * or calls on other devices only, gets no answer.
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.proto.BleProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

public final class DeviceDiscovery {

    private static final byte[] MAGIC = {'t', 'x', 't', 'l'};

    private final DeviceState state;
    private final DatagramSocket socket;
    private final Thread thread;

    /** Listens on every interface of this machine, so that broadcasts reach it. */
    public DeviceDiscovery(int port, DeviceState state) throws IOException {
        this.state = state;
        this.socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(port));
        this.thread = new Thread(this::serve, "device-discovery");
        thread.setDaemon(true);
    }

    public void start() {
        thread.start();
    }

    public void stop() {
        socket.close();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(in);
                BleProto.DwarfPing ping = BleProto.DwarfPing.parseFrom(Arrays.copyOf(in.getData(), in.getLength()));
                if (!answers(ping)) continue;
                byte[] out = echo().toByteArray();
                socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (InvalidProtocolBufferException notAPing) {
                // Not the app's datagram: ignored.
            } catch (IOException closed) {
                return;
            }
        }
    }

    private boolean answers(BleProto.DwarfPing ping) {
        if (ping.getVocaltype() != BleProto.VocalType.VT_PING || !Arrays.equals(MAGIC, ping.getMagic().toByteArray())) {
            return false;
        }
        ByteString mac = ByteString.copyFrom(macBytes(state.macAddress));
        if (ping.getMutesList().contains(mac)) return false;
        return ping.getVocalsCount() == 0 || ping.getVocalsList().contains(mac);
    }

    private BleProto.DwarfEcho echo() throws IOException {
        DeviceState s = state;
        synchronized (s) {
            ByteString ip = ByteString.copyFrom(InetAddress.getByName(s.address).getAddress());
            BleProto.DwarfEcho.Builder echo = BleProto.DwarfEcho.newBuilder()
                    .setVocaltype(BleProto.VocalType.VT_ECHO)
                    .setMagic(ByteString.copyFrom(MAGIC))
                    .setMacAddress(ByteString.copyFrom(macBytes(s.macAddress)))
                    .setName(s.deviceName)
                    .setSn(s.sn)
                    .setPsw(s.blePassword())
                    .setAp(BleProto.EchoWifi.newBuilder().setSsid(s.apSsid).setPsw(s.blePassword()).setIpv4(ip)
                            .setMode(s.apBand).setCountryCode(s.apCountry));
            if (s.wifiMode == 2) {
                echo.setSta(BleProto.EchoWifi.newBuilder().setSsid(s.staSsid).setPsw(s.staPassword).setIpv4(ip).setMode(2));
            }
            return echo.build();
        }
    }

    static byte[] macBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        return bytes;
    }
}
