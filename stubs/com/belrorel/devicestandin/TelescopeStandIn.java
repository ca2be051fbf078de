/*
 * Stand-in for the telescope, not the device: starts its WebSocket link (port 9900) and HTTP API
 * (port 8082) on the loopback address, over one DeviceState, for runs and tests that point the
 * app's device address at 127.0.0.1. Changes made "on the device" (battery, storage) go through
 * here so that the connected clients are told of them.
 */
package com.belrorel.devicestandin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class TelescopeStandIn {

    public static final int WS_PORT = 9900;
    public static final int HTTP_PORT = 8082;

    private final DeviceState state;
    private final DeviceWsServer ws;
    private final DeviceHttpServer http;

    private TelescopeStandIn(DeviceState state, int wsPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.state = state;
        this.ws = new DeviceWsServer(new InetSocketAddress(loopback, wsPort), state);
        this.http = new DeviceHttpServer(new InetSocketAddress(loopback, httpPort), state);
    }

    /** A device of type 2 on the app's ports. */
    public static TelescopeStandIn start() throws IOException, InterruptedException {
        return start(new DeviceState(2, "Telescope stand-in", "SI0000000001"), WS_PORT, HTTP_PORT);
    }

    /** Port 0 picks a free port (see wsPort / httpPort). */
    public static TelescopeStandIn start(DeviceState state, int wsPort, int httpPort)
            throws IOException, InterruptedException {
        TelescopeStandIn device = new TelescopeStandIn(state, wsPort, httpPort);
        device.http.start();
        device.ws.start();
        if (!device.ws.awaitStarted(5000)) {
            device.stop();
            throw new IOException("WebSocket port " + wsPort + " could not be bound");
        }
        return device;
    }

    public void stop() throws InterruptedException {
        http.stop();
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

    /** Runs the device until the process is ended. */
    public static void main(String[] args) throws Exception {
        TelescopeStandIn device = start();
        System.out.println("device stand-in on 127.0.0.1: ws " + device.wsPort() + ", http " + device.httpPort());
        Thread.currentThread().join();
    }
}
