package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.ws.WsMessageType;
import com.belrorel.dwarflab.data.bean.ws.request.WsReq;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.http.response.ShootingTechnology;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.BaseProto;
import com.google.protobuf.MessageLite;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * Test helper for the capture-screen job tests: the app's own link (MyWsManager) connected to a device end on
 * 127.0.0.1:9900, the port the app dials, that keeps each request frame and answers those a test gives it an
 * answer for; and the capture screen opened over it.
 */
final class CaptureDeviceLink {

    /** The device's end of the link. */
    static final class DeviceEnd extends WebSocketServer {
        final LinkedBlockingQueue<BaseProto.WsPacket> received = new LinkedBlockingQueue<>();
        final CountDownLatch started = new CountDownLatch(1);
        /** What the device answers to a command, when the test has it refuse or accept one. */
        final Map<Integer, MessageLite> answers = new ConcurrentHashMap<>();

        DeviceEnd() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9900));
            setReuseAddr(true);
        }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onMessage(WebSocket conn, String message) { conn.send("pong"); }
        @Override public void onMessage(WebSocket conn, ByteBuffer message) {
            try {
                BaseProto.WsPacket request = BaseProto.WsPacket.parseFrom(message);
                received.add(request);
                MessageLite answer = answers.get(request.getCmd());
                if (answer != null) {
                    conn.send(request.toBuilder().setType(WsMessageType.response.ordinal())
                            .setData(answer.toByteString()).build().toByteArray());
                }
            } catch (Exception ignored) {
                // not a request frame
            }
        }
        @Override public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                // The server's own error: the port is taken (another run's device end); not started.
                bindFailed = true;
                started.countDown();
            }
        }
        @Override public void onStart() { started.countDown(); }
        volatile boolean bindFailed;
    }

    DeviceEnd device;
    private MyWsManager link;
    private ActivityController<CaptureActivity> controller;

    void connect() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // The app dials port 9900 only; while another run holds it, try again for up to 30 s.
        long end = System.currentTimeMillis() + 30000;
        do {
            device = new DeviceEnd();
            device.start();
            assertTrue("device end did not start", device.started.await(10, TimeUnit.SECONDS));
        } while (device.bindFailed && System.currentTimeMillis() < end && sleep(500));
        assertTrue("port 9900 not bound", !device.bindFailed);
        link = MyWsManager.Companion.getInstance();
        link.updateUrl("127.0.0.1");
        link.initConnection();
        // Linked once the app's socket is open and this device end holds it (not a socket of an earlier test).
        assertTrue("no connection", within(5000, () -> link.getConnectedFlow().getValue() && !device.getConnections().isEmpty()));
        CameraStateManager.INSTANCE.getCameraTypeLive().setValue(CameraType.Tele);
    }

    private static boolean sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
        return true;
    }

    void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (link != null) {
            link.disconnect(true);
        }
        if (device != null) {
            device.stop(1000);
        }
    }

    CaptureActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        return controller.get();
    }

    /** The shooting mode and technique the device reports. */
    static void mode(int modeId, int tech) {
        ShootingModeWsResponseHandle.INSTANCE.getModeList()
                .setValue(new ShootingMode(modeId, 0, Collections.singletonList(new ShootingTechnology(tech))));
        ShadowLooper.idleMainLooper();
    }

    static int cmdOf(WsReq request) throws Exception {
        return BaseProto.WsPacket.parseFrom(request.getWsPacketByteString().toByteArray()).getCmd();
    }

    /** The device answers the command with this message. */
    void answer(int cmd, MessageLite reply) {
        device.answers.put(cmd, reply);
    }

    /** The next frame the device receives under the request's command, or null within 5 s. */
    BaseProto.WsPacket awaitRequest(WsReq like) throws Exception {
        return awaitRequest(cmdOf(like), 5000);
    }

    BaseProto.WsPacket awaitRequest(int cmd, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            BaseProto.WsPacket packet = device.received.poll(50, TimeUnit.MILLISECONDS);
            if (packet != null && packet.getCmd() == cmd) {
                return packet;
            }
        }
        return null;
    }

    /** A tap on the capture screen's shoot button, as the finger gives it. */
    static void tapShootButton(CaptureActivity activity) {
        View button = activity.findViewById(R.id.item_main_capture_button_view);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The latest toast once it reads as expected, or as it stands after 5 s. */
    static String awaitToast(String expected) throws InterruptedException {
        within(5000, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the condition holds within the time, the main looper run meanwhile. */
    static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The phone's place as the app knows it (null: none known). */
    static void locate(Location here) {
        ((App) RuntimeEnvironment.getApplication()).locationLiveData().setValue(here);
    }

    static Location place(double lat, double lon) {
        Location here = new Location("test");
        here.setLatitude(lat);
        here.setLongitude(lon);
        return here;
    }
}
