/*
 * Stand-in for the telescope, not the device: its Bluetooth side, for the set-up the app's connect flow
 * does over Bluetooth (device info, Wi-Fi config, hotspot, home Wi-Fi, Wi-Fi list, reset). The host's
 * Bluetooth is Robolectric's (its Bluetooth shadows stand for the phone's radio): the device advertises
 * its name and service into the host's LE scanner, and when the app opens a GATT link to it, offers its
 * service with one characteristic that takes the app's writes and indicates the replies.
 *
 * Frames: 0xAA, a protocol byte, the command, the frame's index, the frame count, two reserved bytes,
 * the data length (big-endian), the data, a CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of all that
 * before it, and 0x0D. A request's frames are joined by index; its data is the protobuf request of the
 * command (BleProto), and the reply goes back the same way, cut to the link's MTU. Replies are read
 * from DeviceState and change it: the password is the device's Wi-Fi password, the home networks are
 * DeviceState.nearbyWifi, and a reset waits for the device's button (DeviceState.pressResetButton).
 */
package com.belrorel.devicestandin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.belrorel.dwarflab.proto.BleProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class DeviceBlePeer {

    /** The service the device advertises, and the set-up service with its one characteristic. */
    static final UUID ADVERTISED_SERVICE = UUID.fromString("0000daf1-0000-1000-8000-00805f9b34fb");
    static final UUID SERVICE = UUID.fromString("0000daf2-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("0000daf3-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Commands, and the result codes the device answers with. */
    static final int GET_CONFIG = 1, SET_AP = 2, SET_STA = 3, RESET = 5, GET_WIFI_LIST = 6, GET_SYSTEM_INFO = 7;
    static final int OK = 0, PASSWORD_ERROR = -1, PARSE_ERROR = -3, CRC_ERROR = -4, STA_PASSWORD_ERROR = -9,
            RESET_WAITING = -11, FRAME_HEAD_ERROR = -14, FRAME_TAIL_ERROR = -15, STA_NETWORK_NOT_FOUND = -19;

    private static final int FRAME_OVERHEAD = 12;
    private static final int ATT_HEADER = 3;

    private final DeviceState state;
    private final BluetoothDevice device;
    private volatile boolean on = true;

    private DeviceBlePeer(DeviceState state, BluetoothDevice device) {
        this.state = state;
        this.device = device;
    }

    /**
     * Advertises the device to the host's Bluetooth, when there is one (under Robolectric) and it is
     * on; returns null otherwise.
     */
    public static DeviceBlePeer advertise(DeviceState state) {
        Context host;
        try {
            host = RuntimeEnvironment.getApplication();
        } catch (Throwable noHost) {
            return null;
        }
        if (host == null) return null;
        BluetoothAdapter adapter = ((BluetoothManager) host.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) return null;
        String name;
        synchronized (state) {
            name = state.deviceName;
        }
        BluetoothDevice device = adapter.getRemoteDevice(state.macAddress);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        DeviceBlePeer peer = new DeviceBlePeer(state, device);
        shadow.setGattConnectionInterceptor(peer::accept);
        ShadowBluetoothLeScanner air = Shadow.extract(scanner);
        air.addScanResult(new ScanResult(device, advertisement(name), -50, System.nanoTime()));
        return peer;
    }

    /** Stops taking links: later connections are not answered. */
    public void stop() {
        on = false;
    }

    /** The advertising data: the complete local name and the advertised service (16-bit UUID). */
    private static ScanRecord advertisement(String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer record = ByteBuffer.allocate(n.length + 2 + 4);
        record.put((byte) (n.length + 1)).put((byte) 0x09).put(n);
        int uuid16 = (int) (ADVERTISED_SERVICE.getMostSignificantBits() >>> 32) & 0xFFFF;
        record.put((byte) 3).put((byte) 0x03).put((byte) uuid16).put((byte) (uuid16 >> 8));
        try {
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record.array());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GATT link the app opened: the device offers its service and accepts the link. */
    private void accept(BluetoothGatt gatt) {
        if (!on) return;
        ShadowBluetoothGatt link = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(characteristic);
        link.setGattCallback(new Session(link.getGattCallback()));
        new Handler(Looper.getMainLooper()).post(() -> link.notifyConnection(device.getAddress()));
    }

    /** One GATT link: passes the host's events on to the app and answers the app's writes. */
    private final class Session extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final Map<Integer, TreeMap<Integer, byte[]>> parts = new java.util.HashMap<>();
        private int mtu = 23;
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic characteristic;

        Session(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) this.mtu = Math.min(mtu, 517);
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue();
            app.onCharacteristicWrite(gatt, c, status);
            if (on && status == BluetoothGatt.GATT_SUCCESS && frame != null && CHARACTERISTIC.equals(c.getUuid())) {
                this.gatt = gatt;
                this.characteristic = c;
                receive(frame);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(gatt, c, value);
        }

        /** One frame of a request: once all of its frames are in, the request is answered. */
        private void receive(byte[] frame) {
            if (frame.length < FRAME_OVERHEAD || (frame[0] & 0xFF) != 0xAA) {
                reply(frame.length > 2 ? frame[1] : 1, frame.length > 2 ? frame[2] : 0, common(0, FRAME_HEAD_ERROR));
                return;
            }
            byte protocol = frame[1];
            int command = frame[2];
            int index = frame[3] & 0xFF;
            int count = frame[4] & 0xFF;
            int length = ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
            if (frame.length != length + FRAME_OVERHEAD || frame[frame.length - 1] != 0x0D) {
                reply(protocol, command, common(command, FRAME_TAIL_ERROR));
                return;
            }
            int crc = ((frame[9 + length] & 0xFF) << 8) | (frame[10 + length] & 0xFF);
            if (crc != crc16(frame, 9 + length)) {
                reply(protocol, command, common(command, CRC_ERROR));
                return;
            }
            TreeMap<Integer, byte[]> request = parts.computeIfAbsent(command, k -> new TreeMap<>());
            request.put(index, java.util.Arrays.copyOfRange(frame, 9, 9 + length));
            if (request.size() < Math.max(1, count)) return;
            parts.remove(command);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (byte[] part : request.values()) data.write(part, 0, part.length);
            MessageLite answer;
            try {
                answer = answer(command, data.toByteArray());
            } catch (InvalidProtocolBufferException e) {
                answer = common(command, PARSE_ERROR);
            }
            reply(protocol, command, answer);
        }

        /** Sends a reply, cut into frames that fit the link's MTU, as indications. */
        private void reply(byte protocol, int command, MessageLite answer) {
            byte[] data = answer.toByteArray();
            int chunk = Math.max(1, mtu - ATT_HEADER - FRAME_OVERHEAD);
            int count = Math.max(1, (data.length + chunk - 1) / chunk);
            for (int i = 0; i < count; i++) {
                int from = i * chunk;
                int length = Math.min(chunk, data.length - from);
                ByteBuffer frame = ByteBuffer.allocate(length + FRAME_OVERHEAD);
                frame.put((byte) 0xAA).put(protocol).put((byte) command).put((byte) i).put((byte) count)
                        .putShort((short) 0).putShort((short) length).put(data, from, length);
                frame.putShort((short) crc16(frame.array(), 9 + length)).put((byte) 0x0D);
                byte[] bytes = frame.array();
                app.onCharacteristicChanged(gatt, characteristic, bytes);
            }
        }

        private MessageLite answer(int command, byte[] data) throws InvalidProtocolBufferException {
            DeviceState s = state;
            switch (command) {
                case GET_SYSTEM_INFO:
                    BleProto.ReqGetsysteminfo.parseFrom(data);
                    synchronized (s) {
                        return BleProto.ResGetsysteminfo.newBuilder().setCmd(command).setCode(OK).setDevice(s.deviceName).build();
                    }
                case GET_CONFIG: {
                    BleProto.ReqGetconfig req = BleProto.ReqGetconfig.parseFrom(data);
                    synchronized (s) {
                        if (!req.getBlePsd().equals(s.blePassword())) {
                            return BleProto.ResGetconfig.newBuilder().setCmd(command).setCode(PASSWORD_ERROR).build();
                        }
                        BleProto.ResGetconfig.Builder res = BleProto.ResGetconfig.newBuilder().setCmd(command).setCode(OK)
                                .setState(s.wifiConfigured ? 2 : 0);
                        if (s.wifiConfigured) {
                            boolean sta = s.wifiMode == 2;
                            res.setWifiMode(s.wifiMode).setApMode(s.apBand).setAutoStart(s.apAutoStart)
                                    .setApCountry(s.apCountry).setApCountryList(s.apCountryList)
                                    .setSsid(sta ? s.staSsid : s.apSsid).setPsd(sta ? s.staPassword : s.blePassword())
                                    .setIp(s.address);
                        }
                        return res.build();
                    }
                }
                case SET_AP: {
                    BleProto.ReqAp req = BleProto.ReqAp.parseFrom(data);
                    synchronized (s) {
                        if (!req.getBlePsd().equals(s.blePassword())) {
                            return BleProto.ResAp.newBuilder().setCmd(command).setCode(PASSWORD_ERROR).build();
                        }
                        s.wifiConfigured = true;
                        s.wifiMode = 1;
                        s.apBand = req.getWifiType();
                        s.apAutoStart = req.getAutoStart();
                        s.apCountry = req.getCountry();
                        s.apCountryList = req.getCountryList();
                        return BleProto.ResAp.newBuilder().setCmd(command).setCode(OK).setSsid(s.apSsid).setPsd(s.blePassword()).build();
                    }
                }
                case SET_STA: {
                    BleProto.ReqSta req = BleProto.ReqSta.parseFrom(data);
                    synchronized (s) {
                        int code = !req.getBlePsd().equals(s.blePassword()) ? PASSWORD_ERROR
                                : !s.nearbyWifi.containsKey(req.getSsid()) ? STA_NETWORK_NOT_FOUND
                                : !s.nearbyWifi.get(req.getSsid()).equals(req.getPsd()) ? STA_PASSWORD_ERROR : OK;
                        if (code != OK) return BleProto.ResSta.newBuilder().setCmd(command).setCode(code).build();
                        s.wifiConfigured = true;
                        s.wifiMode = 2;
                        s.apAutoStart = req.getAutoStart();
                        s.staSsid = req.getSsid();
                        s.staPassword = req.getPsd();
                        return BleProto.ResSta.newBuilder().setCmd(command).setCode(OK).setSsid(s.staSsid)
                                .setPsd(s.staPassword).setIp(s.address).build();
                    }
                }
                case GET_WIFI_LIST: {
                    BleProto.ReqGetwifilist.parseFrom(data);
                    BleProto.ResWifilist.Builder res = BleProto.ResWifilist.newBuilder().setCmd(command).setCode(OK);
                    synchronized (s) {
                        int level = -40;
                        for (Map.Entry<String, String> wifi : s.nearbyWifi.entrySet()) {
                            res.addSsid(wifi.getKey()).addWifiInfoList(BleProto.WifiInfo.newBuilder().setSsid(wifi.getKey())
                                    .setSecurityCapability(wifi.getValue().isEmpty() ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]")
                                    .setSignalLevel(level));
                            level -= 10;
                        }
                    }
                    return res.build();
                }
                case RESET:
                    BleProto.ReqReset.parseFrom(data);
                    synchronized (s) {
                        if (!s.bleResetPending) {
                            s.bleResetPending = true;
                            // The button carries the reset out; then the app hears it is done.
                            s.onBleReset(() -> new Handler(Looper.getMainLooper()).post(
                                    () -> reply((byte) 1, RESET, BleProto.ResReset.newBuilder().setCmd(RESET).setCode(OK).build())));
                        }
                    }
                    return BleProto.ResReset.newBuilder().setCmd(command).setCode(RESET_WAITING).build();
                default:
                    return common(command, PARSE_ERROR);
            }
        }
    }

    private static BleProto.ResCommon common(int command, int code) {
        return BleProto.ResCommon.newBuilder().setCmd(command).setCode(code).build();
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of the first {@code length} bytes. */
    static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
