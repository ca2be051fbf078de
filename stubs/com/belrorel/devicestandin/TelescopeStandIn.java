/*
 * Stand-in for the telescope, not the device: starts its WebSocket link (port 9900), HTTP API (port
 * 8082), file server (port 80: the album's files, which the app fetches from the device address
 * without a port), firmware install request (port 9901), SSH/SFTP server (port 22), live view
 * (FrameStreamServer, port 8092 beside WebSocket 9900, else a free port) on the loopback
 * address, its answer to the Wi-Fi search (UDP 9900, on every interface so that broadcasts reach it)
 * and, under Robolectric, its Bluetooth side (DeviceBlePeer), all over one DeviceState, for runs and
 * tests that point the app's device address at 127.0.0.1. Changes made "on the device" (battery,
 * storage, temperature) go through here so that the connected clients are told of them.
 */
package com.belrorel.devicestandin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class TelescopeStandIn {

    public static final int WS_PORT = 9900;
    public static final int HTTP_PORT = 8082;
    public static final int FILE_PORT = 80;
    public static final int UPDATE_PORT = 9901;
    public static final int SFTP_PORT = 22;
    public static final int DISCOVERY_PORT = 9900;

    private final DeviceState state;
    private final DeviceWsServer ws;
    private final DeviceHttpServer http;
    private final DeviceSftpServer sftp;
    private final FrameStreamServer frames;
    private final DeviceDiscovery discovery;
    private DeviceBlePeer ble;

    private TelescopeStandIn(DeviceState state, int wsPort, int httpPort, int filePort, int updatePort, int sftpPort,
                             int discoveryPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.state = state;
        this.ws = new DeviceWsServer(new InetSocketAddress(loopback, wsPort), state);
        this.http = new DeviceHttpServer(new InetSocketAddress(loopback, httpPort), new InetSocketAddress(loopback, filePort),
                new InetSocketAddress(loopback, updatePort), state);
        FrameStreamServer liveView = null;
        try {
            liveView = new FrameStreamServer(new InetSocketAddress(loopback, wsPort == WS_PORT ? FrameStreamServer.PORT : 0));
            this.sftp = new DeviceSftpServer(loopback.getHostAddress(), sftpPort, state);
            this.discovery = new DeviceDiscovery(discoveryPort, state);
        } catch (IOException busy) {
            http.stop();
            if (liveView != null) liveView.stop();
            throw busy;
        }
        this.frames = liveView;
    }

    /** A device of type 2 on the app's ports. */
    public static TelescopeStandIn start() throws IOException, InterruptedException {
        return start(new DeviceState(2, "DWARF3_STANDIN", "SI0000000001"), WS_PORT, HTTP_PORT, FILE_PORT, UPDATE_PORT,
                SFTP_PORT, DISCOVERY_PORT);
    }

    /** The WebSocket and HTTP API on these ports, the other servers on free ports. Port 0 picks a free port. */
    public static TelescopeStandIn start(DeviceState state, int wsPort, int httpPort)
            throws IOException, InterruptedException {
        return start(state, wsPort, httpPort, 0, 0, 0, 0);
    }

    /**
     * Port 0 picks a free port (see wsPort, httpPort, ...). A fixed port may for a moment still be held by another
     * run's device: the start is tried again for up to a minute.
     */
    public static TelescopeStandIn start(DeviceState state, int wsPort, int httpPort, int filePort, int updatePort,
                                         int sftpPort, int discoveryPort) throws IOException, InterruptedException {
        for (int tries = 0; ; tries++) {
            try {
                return startOnce(state, wsPort, httpPort, filePort, updatePort, sftpPort, discoveryPort);
            } catch (IOException busy) {
                if (tries == 300) throw busy;
                Thread.sleep(200);
            }
        }
    }

    private static TelescopeStandIn startOnce(DeviceState state, int wsPort, int httpPort, int filePort, int updatePort,
                                              int sftpPort, int discoveryPort) throws IOException, InterruptedException {
        TelescopeStandIn device = new TelescopeStandIn(state, wsPort, httpPort, filePort, updatePort, sftpPort, discoveryPort);
        device.http.start();
        device.frames.start();
        device.ws.start();
        device.discovery.start();
        try {
            device.sftp.start();
        } catch (IOException busy) {
            device.stop();
            throw busy;
        }
        if (!device.ws.awaitStarted(5000)) {
            device.stop();
            throw new IOException("WebSocket port " + wsPort + " could not be bound");
        }
        device.ble = DeviceBlePeer.advertise(state);
        return device;
    }

    public void stop() throws InterruptedException {
        if (ble != null) ble.stop();
        discovery.stop();
        try {
            sftp.stop();
        } catch (IOException e) {
            // Already closed.
        }
        http.stop();
        frames.stop();
        ws.stop(1000);
    }

    public DeviceState state() {
        return state;
    }

    public int wsPort() {
        return ws.getPort();
    }

    public int httpPort() {
        return http.getPort();
    }

    public int filePort() {
        return http.getFilePort();
    }

    public int updatePort() {
        return http.getUpdatePort();
    }

    public int sftpPort() {
        return sftp.getPort();
    }

    public int discoveryPort() {
        return discovery.getPort();
    }

    /** The device's links break off without a close frame (its network blips); phones may link again at once. */
    public void dropLinks() {
        for (org.java_websocket.WebSocket c : ws.getConnections()) c.closeConnection(1006, "link lost");
    }

    /** Turns the device back on after a power-down request; clients may connect again. */
    public void powerOn() {
        ws.powerOn();
    }

    /** The battery level or charging changed on the device (charge: 0 none, 1 normal, 2 fast). */
    public void updateBattery(int percent, int chargeState) {
        synchronized (state) {
            state.batteryPercent = Math.max(0, Math.min(100, percent));
            state.chargeState = chargeState;
        }
        ws.notifyBattery();
    }

    /** The storage changed on the device (sizes in GB). */
    public void updateStorage(int availableGb, int totalGb) {
        synchronized (state) {
            state.storageTotal = totalGb;
            state.storageAvailable = Math.max(0, Math.min(totalGb, availableGb));
        }
        ws.notifyStorage();
    }

    /** The device's temperature changed (°C); its cameras' sensors report it. */
    public void updateTemperature(int celsius) {
        synchronized (state) {
            state.temperature = celsius;
        }
        ws.notifyTemperature();
    }

    /**
     * A mega-stack of the album's sessions in those folders is started on the device (as by another
     * phone); returns the device's code, 0 when it runs.
     */
    public int startMegaStack(java.util.List<String> srcDirs) {
        return ws.startMegaStack(srcDirs);
    }

    /** Runs the device until the process is ended. */
    public static void main(String[] args) throws Exception {
        TelescopeStandIn device = start();
        System.out.println("device stand-in on 127.0.0.1: ws " + device.wsPort() + ", http " + device.httpPort()
                + ", files " + device.filePort() + ", sftp " + device.sftpPort() + ", discovery " + device.discoveryPort());
        Thread.currentThread().join();
    }
}
