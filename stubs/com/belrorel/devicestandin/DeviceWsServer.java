/*
 * Stand-in for the telescope, not the device: its WebSocket link (ws://<ip>:9900/?client_id=...).
 * Each binary frame is a BaseProto.WsPacket request; the stand-in answers it under the same cmd
 * and module with type response, from and into DeviceState, and tells every client of a change
 * with a notification frame (the NOTIFY cmds the app's handlers listen to). A text "ping" gets a
 * text "pong". The first client, or a newer one while the host has not locked its role, is host;
 * the others are slaves; a phone beyond DeviceState.maxClients is turned away with close 4400. Work
 * that takes time (a stack, a recording, a GOTO) advances on the device's clock. Each request goes
 * to the command families (SystemCommands, ...) in turn; one that no family knows gets no answer.
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsMessageType;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DeviceWsServer extends WebSocketServer {

    /** The close code that turns a phone away while the device serves as many as it can. */
    public static final int REFUSED = 4400;

    private final DeviceState state;
    private final List<CommandFamily> families;
    private final StackingCommands stacking;
    private final CountDownLatch started = new CountDownLatch(1);
    /** The device's clock: advances running work (stacks, recordings, GOTOs ...) one step at a time. */
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "device-stand-in-clock");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean poweredOn = true;
    private volatile Exception startError;

    public DeviceWsServer(InetSocketAddress address, DeviceState state) {
        super(address);
        this.state = state;
        CaptureCommands camera = new CaptureCommands(this, state);
        this.stacking = new StackingCommands(this, state, camera);
        this.families = List.of(new SystemCommands(this, state), new TaskCenterCommands(this, state),
                new CameraParamCommands(this, state), new MotorCommands(this, state),
                new ScheduleCommands(this, state), new AstroCommands(this, state, stacking), camera, stacking,
                new PanoramaCommands(this, state, camera, stacking), new FocusCommands(this, state),
                new TrackCommands(this, state));
        setReuseAddr(true);
    }

    /** Waits until the socket is bound; false when it could not be. */
    boolean awaitStarted(long millis) throws InterruptedException {
        return started.await(millis, TimeUnit.MILLISECONDS) && startError == null;
    }

    void powerOn() {
        poweredOn = true;
    }

    /** Stays off, refusing clients, until powerOn. */
    void powerOff() {
        poweredOn = false;
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        clock.shutdownNow();
        super.stop(timeout);
    }

    /** Runs the step every period until the returned future is cancelled. */
    ScheduledFuture<?> every(long millis, Runnable step) {
        return clock.scheduleAtFixedRate(reported(step), millis, millis, TimeUnit.MILLISECONDS);
    }

    void after(long millis, Runnable step) {
        clock.schedule(reported(step), millis, TimeUnit.MILLISECONDS);
    }

    /** A step that fails is reported, not lost with the clock's future. */
    private static Runnable reported(Runnable step) {
        return () -> {
            try {
                step.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw e;
            }
        };
    }

    void closeAll(String reason) {
        for (WebSocket c : getConnections()) c.close(1001, reason);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!poweredOn) {
            conn.close(1001, "powered off");
            return;
        }
        String clientId = queryValue(handshake.getResourceDescriptor(), "client_id");
        if (clientId == null || clientId.isEmpty()) clientId = String.valueOf(conn.getRemoteSocketAddress());
        if (state.refuses(clientId)) {
            // The app reads a close in 4400..4499 as the device refusing this phone.
            conn.close(REFUSED, "connected to another phone");
            return;
        }
        conn.setAttachment(clientId);
        sendHostSlaveModes(state.connect(clientId));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String clientId = conn.getAttachment();
        if (clientId == null) return;
        // A client that has already reconnected keeps its place.
        for (WebSocket c : getConnections()) {
            if (c != conn && clientId.equals(c.getAttachment())) return;
        }
        sendHostSlaveModes(state.disconnect(clientId));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The app's heartbeat: any text frame back counts as its pong.
        if ("ping".equals(message)) conn.send("pong");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        BaseProto.WsPacket packet;
        try {
            packet = BaseProto.WsPacket.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        if (packet.getType() != WsMessageType.request.ordinal()) return;
        WsCmd cmd = cmdOf(packet.getCmd());
        if (cmd == null) return;
        try {
            handle(new Command(this, conn, cmd, packet));
        } catch (InvalidProtocolBufferException e) {
            reply(conn, packet, Command.code(WsRespCode.WS_PARSE_PROTOBUF_ERROR));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // Without a connection the error is the server's own, e.g. the port is taken.
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    private void handle(Command c) throws InvalidProtocolBufferException {
        state.log("ws " + c.cmd.name());
        for (CommandFamily family : families) {
            if (family.handle(c)) return;
        }
    }

    // ---- state changes made on the device itself ----

    void notifyBattery() {
        notifyAll(WsCmd.CMD_NOTIFY_ELE, state.batteryInfo());
        notifyAll(WsCmd.CMD_NOTIFY_CHARGE, state.chargingState());
    }

    int startMegaStack(List<String> srcDirs) {
        return stacking.megaStack(srcDirs);
    }

    void notifyStorage() {
        notifyAll(WsCmd.CMD_NOTIFY_SDCARD_INFO, state.storageInfo());
    }

    void notifyTemperature() {
        notifyAll(WsCmd.CMD_NOTIFY_CMOS_TEMPERATURE, state.cmosTemperature(DeviceTasks.TELE));
        notifyAll(WsCmd.CMD_NOTIFY_CMOS_TEMPERATURE, state.cmosTemperature(DeviceTasks.WIDE));
    }

    // ---- framing ----

    private BaseProto.WsPacket.Builder frame(int cmd, int moduleId, WsMessageType type) {
        return BaseProto.WsPacket.newBuilder()
                .setMajorVersion(BaseProto.WsMajorVersion.WS_MAJOR_VERSION_NUMBER.getNumber())
                .setMinorVersion(BaseProto.WsMinorVersion.WS_MINOR_VERSION_NUMBER.getNumber())
                .setDeviceId(state.deviceId)
                .setModuleId(moduleId)
                .setCmd(cmd)
                .setType(type.ordinal());
    }

    /** The answer to a request: its cmd and module, type response, to the asking client. */
    void reply(WebSocket conn, BaseProto.WsPacket request, MessageLite body) {
        BaseProto.WsPacket packet = frame(request.getCmd(), request.getModuleId(), WsMessageType.response)
                .setClientId(request.getClientId())
                .setData(body.toByteString())
                .build();
        if (conn.isOpen()) conn.send(packet.toByteArray());
    }

    void notifyAll(WsCmd cmd, MessageLite body) {
        byte[] bytes = frame(cmd.getCmd(), cmd.getModuleId().ordinal(), WsMessageType.notification)
                .setData(body.toByteString())
                .build()
                .toByteArray();
        for (WebSocket c : getConnections()) {
            if (c.isOpen()) c.send(bytes);
        }
    }

    /** Tells each listed client its own host/slave mode and the host's lock. */
    void sendHostSlaveModes(List<String> clientIds) {
        WsCmd cmd = WsCmd.CMD_NOTIFY_WS_HOST_SLAVE_MODE;
        for (WebSocket c : getConnections()) {
            String id = c.getAttachment();
            if (id == null || !clientIds.contains(id) || !c.isOpen()) continue;
            c.send(frame(cmd.getCmd(), cmd.getModuleId().ordinal(), WsMessageType.notification)
                    .setClientId(id)
                    .setData(state.hostSlaveMode(id).toByteString())
                    .build()
                    .toByteArray());
        }
    }

    private static WsCmd cmdOf(int cmd) {
        for (WsCmd c : WsCmd.values()) {
            if (c.getCmd() == cmd) return c;
        }
        return null;
    }

    private static String queryValue(String resource, String name) {
        String query = resource == null ? null : URI.create(resource).getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
