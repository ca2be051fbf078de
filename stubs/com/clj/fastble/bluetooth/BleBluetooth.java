/*
 * Stand-in for FastBle's BleBluetooth (com.clj.fastble), not the library: one GATT link to one
 * device over android.bluetooth.BluetoothGatt. It connects with the manager's retries and
 * timeout, runs MTU, indicate and write requests one at a time with the operate timeout, and
 * closes each BluetoothGatt through GattCloseLedger on the shared close pool; a new link to an
 * address waits until the last GATT of that address has closed. All state lives on the main
 * thread and every callback is called there.
 */
package com.clj.fastble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.BleTerminalException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("MissingPermission")
public class BleBluetooth {

    /** Told once when the close asked for has finished; failure is null when it closed cleanly. */
    public interface CloseCallback {
        void onClosed(Throwable failure);
    }

    /** Told about each link whose GATT failed to close. */
    public interface CloseFailureListener {
        void onCloseFailure(Throwable failure);
    }

    private static final String TAG = "BleBluetooth";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final GattCloseLedger<BluetoothGatt> CLOSE_LEDGER = new GattCloseLedger<>(
            GattCloseExecutor.sharedExecutor(),
            resource -> ((BluetoothGatt) resource).close(),
            throwable -> Log.w(TAG, "close callback failed", throwable));

    /** The last GATT opened per device address, until it has closed cleanly. */
    private static final Map<String, BluetoothGatt> LAST_GATT = new HashMap<>();

    private enum State { IDLE, CONNECTING, CONNECTED, DISCONNECTED }

    private static final int KIND_MTU = 1;
    private static final int KIND_WRITE = 2;
    private static final int KIND_DESCRIPTOR = 3;

    /** Returned by Operation.start when the operation finished at once. */
    private static final BleException DONE = new BleException(0, "done");

    private final BleDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleGattCallback> connectCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, BleIndicateCallback> indicateCallbacks = new HashMap<>();
    private final ArrayDeque<Operation> operations = new ArrayDeque<>();
    private Operation current;
    private BluetoothGatt gatt;
    private BluetoothGatt lastGatt;
    private volatile State state = State.IDLE;
    private boolean activeDisconnect;
    private int retriesLeft;
    private Context context;
    private boolean autoConnect;

    private final Runnable connectTimeout = () -> {
        if (state == State.CONNECTING && gatt != null) {
            connectFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout"), false);
        }
    };

    private final Runnable operationTimeout = () -> {
        Operation op = current;
        if (op != null) {
            current = null;
            op.fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "operation timeout"));
            next();
        }
    };

    public BleBluetooth(BleDevice device) {
        this.device = device;
    }

    public BleDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    /**
     * Each callback is added to a list, and every connect event goes to all of them in this stub,
     * unlike FastBle, whose addConnectGattCallback replaces its single callback.
     */
    public void addConnectGattCallback(BleGattCallback callback) {
        if (callback != null) {
            connectCallbacks.add(callback);
        }
    }

    // ------------------------------------------------------------------ connect

    public void connect(Context context, boolean autoConnect, BleGattCallback callback) {
        runOnMain(() -> {
            addConnectGattCallback(callback);
            this.context = context;
            this.autoConnect = autoConnect;
            retriesLeft = BleManager.getInstance().getReConnectCount();
            state = State.CONNECTING;
            activeDisconnect = false;
            for (BleGattCallback cb : connectCallbacks) {
                cb.onStartConnect();
            }
            openAfterLastClose();
        });
    }

    /** Opens the GATT once the last GATT of this address has closed; a failed close ends the connect. */
    private void openAfterLastClose() {
        BluetoothGatt previous;
        synchronized (LAST_GATT) {
            previous = LAST_GATT.get(device.getMac());
        }
        if (previous == null) {
            openGatt();
            return;
        }
        // A close that failed before is tried once more.
        GattCloseLedger.Ticket ticket = CLOSE_LEDGER.requestClose(previous, true);
        ticket.addCallback(() -> handler.post(() -> {
            if (state != State.CONNECTING || gatt != null) {
                return;
            }
            Throwable failure = ticket.getFailure();
            if (failure != null) {
                connectFailed(new BleTerminalException(BleTerminalException.Reason.CLEANUP_FAILED,
                        "last GATT of " + device.getMac() + " did not close: " + failure), true);
            } else {
                openGatt();
            }
        }));
    }

    private void openGatt() {
        BluetoothDevice remote = device.getDevice();
        BluetoothGatt opened = null;
        try {
            opened = remote.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            Log.w(TAG, "connectGatt refused", e);
        }
        if (opened == null) {
            connectFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect did not start"), false);
            return;
        }
        gatt = opened;
        lastGatt = opened;
        synchronized (LAST_GATT) {
            LAST_GATT.put(device.getMac(), opened);
        }
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, BleManager.getInstance().getConnectOverTime());
    }

    private void connectFailed(BleException exception, boolean terminal) {
        handler.removeCallbacks(connectTimeout);
        BluetoothGatt failed = gatt;
        gatt = null;
        if (failed != null) {
            failed.disconnect();
            releaseGatt(failed, false);
        }
        if (!terminal && retriesLeft > 0) {
            retriesLeft--;
            handler.postDelayed(() -> {
                if (state == State.CONNECTING && gatt == null) {
                    openAfterLastClose();
                }
            }, BleManager.getInstance().getReConnectInterval());
            return;
        }
        state = State.DISCONNECTED;
        BleManager.getInstance().removeBleBluetooth(this);
        for (BleGattCallback cb : connectCallbacks) {
            cb.onConnectFail(device, exception);
        }
    }

    private void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (state == State.CONNECTING && !g.discoverServices()) {
                connectFailed(new BleException(BleException.ERROR_CODE_GATT, "service discovery did not start"), false);
            }
            return;
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            if (state == State.CONNECTING) {
                connectFailed(new BleException(BleException.ERROR_CODE_GATT, "GATT status " + status), false);
            } else if (state == State.CONNECTED) {
                linkEnded(status);
            }
        }
    }

    private void onServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt || state != State.CONNECTING) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            connectFailed(new BleException(BleException.ERROR_CODE_GATT, "service discovery status " + status), false);
            return;
        }
        handler.removeCallbacks(connectTimeout);
        state = State.CONNECTED;
        for (BleGattCallback cb : connectCallbacks) {
            cb.onConnectSuccess(device, g, status);
        }
    }

    /** The link is gone (lost or ended here): pending requests fail and the GATT is closed. */
    private void linkEnded(int status) {
        BluetoothGatt ended = gatt;
        gatt = null;
        state = State.DISCONNECTED;
        failOperations(new BleException(BleException.ERROR_CODE_OTHER, "device disconnected"));
        indicateCallbacks.clear();
        BleManager.getInstance().removeBleBluetooth(this);
        if (ended != null) {
            releaseGatt(ended, false);
        }
        for (BleGattCallback cb : connectCallbacks) {
            cb.onDisConnected(activeDisconnect, device, ended, status);
        }
    }

    /** Ends the link at the caller's wish. */
    public void disconnect() {
        runOnMain(this::stop);
    }

    private void stop() {
        activeDisconnect = true;
        BluetoothGatt live = gatt;
        if (live == null) {
            if (state == State.CONNECTING) {
                state = State.DISCONNECTED;
                BleManager.getInstance().removeBleBluetooth(this);
            }
            return;
        }
        live.disconnect();
        if (state == State.CONNECTED) {
            // The link is reported ended at once with status 0 in this stub, unlike FastBle, which
            // waits for the system's disconnected state change before it calls onDisConnected.
            linkEnded(0);
        } else {
            handler.removeCallbacks(connectTimeout);
            gatt = null;
            state = State.DISCONNECTED;
            BleManager.getInstance().removeBleBluetooth(this);
            releaseGatt(live, false);
        }
    }

    /**
     * Ends the link (if it is still up) and closes its GATT; callback hears when the close has
     * finished, on the close pool's thread. Closing the returned handle drops the callback if it
     * has not run yet. Call on the main thread.
     */
    public AutoCloseable closeBluetoothGatt(CloseCallback callback) {
        stop();
        BluetoothGatt target = lastGatt;
        if (target == null) {
            callback.onClosed(null);
            return () -> { };
        }
        GattCloseLedger.Ticket ticket = releaseGatt(target, true);
        return ticket.addCallback(() -> callback.onClosed(ticket.getFailure()));
    }

    private GattCloseLedger.Ticket releaseGatt(BluetoothGatt target, boolean retryFailedClose) {
        GattCloseLedger.Ticket ticket = CLOSE_LEDGER.requestClose(target, retryFailedClose);
        String mac = device.getMac();
        ticket.addCallback(() -> {
            if (ticket.isClosedCleanly()) {
                synchronized (LAST_GATT) {
                    LAST_GATT.remove(mac, target);
                }
            }
        });
        return ticket;
    }

    // ------------------------------------------------------------------ requests

    /** The ATT MTU of this link: 23 until a setMtu request succeeds. */
    private volatile int mtu = 23;

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu, BleMtuChangedCallback callback) {
        enqueue(new Operation(KIND_MTU) {
            @Override
            BleException start(BluetoothGatt g) {
                return g.requestMtu(mtu) ? null
                        : new BleException(BleException.ERROR_CODE_GATT, "requestMtu refused");
            }

            @Override
            void succeed(int value) {
                BleBluetooth.this.mtu = value;
                callback.onMtuChanged(value);
            }

            @Override
            void fail(BleException exception) {
                callback.onSetMTUFailure(exception);
            }
        });
    }

    public void indicate(String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        enqueue(new Operation(KIND_DESCRIPTOR) {
            String key;

            @Override
            BleException start(BluetoothGatt g) {
                BluetoothGattCharacteristic c = findCharacteristic(g, serviceUuid, characteristicUuid);
                if (c == null) {
                    return new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found");
                }
                if (!g.setCharacteristicNotification(c, true)) {
                    return new BleException(BleException.ERROR_CODE_GATT, "setCharacteristicNotification refused");
                }
                key = keyOf(c.getUuid());
                indicateCallbacks.put(key, callback);
                BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                // A characteristic without the client configuration descriptor counts as indicated
                // in this stub, unlike FastBle, which fails the indicate because the descriptor is
                // null.
                if (d == null) {
                    callback.onIndicateSuccess();
                    return DONE;
                }
                if (!writeDescriptor(g, d, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                    indicateCallbacks.remove(key);
                    return new BleException(BleException.ERROR_CODE_GATT, "descriptor write refused");
                }
                return null;
            }

            @Override
            void succeed(int value) {
                callback.onIndicateSuccess();
            }

            @Override
            void fail(BleException exception) {
                if (key != null) {
                    indicateCallbacks.remove(key);
                }
                callback.onIndicateFailure(exception);
            }
        });
    }

    public void stopIndicate(String serviceUuid, String characteristicUuid) {
        enqueue(new Operation(KIND_DESCRIPTOR) {
            @Override
            BleException start(BluetoothGatt g) {
                BluetoothGattCharacteristic c = findCharacteristic(g, serviceUuid, characteristicUuid);
                if (c == null) {
                    return DONE;
                }
                indicateCallbacks.remove(keyOf(c.getUuid()));
                g.setCharacteristicNotification(c, false);
                BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                if (d == null || !writeDescriptor(g, d, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    return DONE;
                }
                return null;
            }

            @Override
            void succeed(int value) {
            }

            @Override
            void fail(BleException exception) {
            }
        });
    }

    /**
     * Writes data in packets of splitNum bytes (one packet when split is off or data is no
     * longer), one after another; each packet written is reported, and the first failure ends the
     * rest.
     */
    public void write(String serviceUuid, String writeUuid, byte[] data, boolean split, int splitNum,
                      BleWriteCallback callback) {
        // Only null data is refused in this stub; an empty array goes out as one empty packet,
        // unlike FastBle, which fails the write because the data is empty.
        if (data == null) {
            runOnMain(() -> callback.onWriteFailure(
                    new BleException(BleException.ERROR_CODE_OTHER, "data is null")));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        if (split && splitNum > 0 && data.length > splitNum) {
            for (int from = 0; from < data.length; from += splitNum) {
                int to = Math.min(data.length, from + splitNum);
                byte[] packet = new byte[to - from];
                System.arraycopy(data, from, packet, 0, packet.length);
                packets.add(packet);
            }
        } else {
            packets.add(data);
        }
        int total = packets.size();
        boolean[] failed = {false};
        for (int i = 0; i < total; i++) {
            int index = i + 1;
            byte[] packet = packets.get(i);
            enqueue(new Operation(KIND_WRITE) {
                @Override
                BleException start(BluetoothGatt g) {
                    if (failed[0]) {
                        return DONE;
                    }
                    BluetoothGattCharacteristic c = findCharacteristic(g, serviceUuid, writeUuid);
                    if (c == null) {
                        return new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found");
                    }
                    return writeCharacteristic(g, c, packet) ? null
                            : new BleException(BleException.ERROR_CODE_GATT, "characteristic write refused");
                }

                @Override
                void succeed(int value) {
                    callback.onWriteSuccess(index, total, packet);
                }

                @Override
                void fail(BleException exception) {
                    if (!failed[0]) {
                        failed[0] = true;
                        callback.onWriteFailure(exception);
                    }
                }
            });
        }
    }

    private abstract static class Operation {
        final int kind;

        Operation(int kind) {
            this.kind = kind;
        }

        /** Starts the request: null while its answer is awaited, DONE if finished, else the failure. */
        abstract BleException start(BluetoothGatt g);

        abstract void succeed(int value);

        abstract void fail(BleException exception);
    }

    private void enqueue(Operation op) {
        runOnMain(() -> {
            operations.add(op);
            next();
        });
    }

    private void next() {
        while (current == null && !operations.isEmpty()) {
            Operation op = operations.poll();
            BluetoothGatt g = gatt;
            if (state != State.CONNECTED || g == null) {
                op.fail(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
                continue;
            }
            BleException error;
            try {
                error = op.start(g);
            } catch (SecurityException e) {
                error = new BleException(BleException.ERROR_CODE_OTHER, "permission denied: " + e.getMessage());
            }
            if (error == DONE) {
                continue;
            }
            if (error != null) {
                op.fail(error);
                continue;
            }
            current = op;
            handler.postDelayed(operationTimeout, BleManager.getInstance().getOperateTimeout());
        }
    }

    private void complete(BluetoothGatt g, int kind, int status, int value) {
        Operation op = current;
        if (g != gatt || op == null || op.kind != kind) {
            return;
        }
        handler.removeCallbacks(operationTimeout);
        current = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            op.succeed(value);
        } else {
            op.fail(new BleException(BleException.ERROR_CODE_GATT, "GATT status " + status));
        }
        next();
    }

    private void failOperations(BleException exception) {
        handler.removeCallbacks(operationTimeout);
        List<Operation> pending = new ArrayList<>();
        if (current != null) {
            pending.add(current);
            current = null;
        }
        pending.addAll(operations);
        operations.clear();
        for (Operation op : pending) {
            op.fail(exception);
        }
    }

    private void onCharacteristicChanged(BluetoothGatt g, UUID uuid, byte[] value) {
        if (g != gatt) {
            return;
        }
        BleIndicateCallback callback = indicateCallbacks.get(keyOf(uuid));
        if (callback != null) {
            callback.onCharacteristicChanged(value);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String keyOf(UUID uuid) {
        return uuid.toString().toLowerCase(Locale.ROOT);
    }

    /** The characteristic under the service, or under any service when serviceUuid is null. */
    private static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt g, String serviceUuid,
                                                                  String characteristicUuid) {
        try {
            UUID cid = UUID.fromString(characteristicUuid);
            if (serviceUuid != null) {
                BluetoothGattService service = g.getService(UUID.fromString(serviceUuid));
                return service != null ? service.getCharacteristic(cid) : null;
            }
            for (BluetoothGattService service : g.getServices()) {
                BluetoothGattCharacteristic c = service.getCharacteristic(cid);
                if (c != null) {
                    return c;
                }
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.w(TAG, "bad uuid " + serviceUuid + " / " + characteristicUuid);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static boolean writeCharacteristic(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        int properties = c.getProperties();
        int type = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                && (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return g.writeCharacteristic(c, value, type) == BluetoothStatusCodes.SUCCESS;
        }
        c.setWriteType(type);
        c.setValue(value);
        return g.writeCharacteristic(c);
    }

    @SuppressWarnings("deprecation")
    private static boolean writeDescriptor(BluetoothGatt g, BluetoothGattDescriptor d, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return g.writeDescriptor(d, value) == BluetoothStatusCodes.SUCCESS;
        }
        d.setValue(value);
        return g.writeDescriptor(d);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> BleBluetooth.this.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> BleBluetooth.this.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> complete(g, KIND_MTU, status, mtu));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> complete(g, KIND_WRITE, status, 0));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(() -> complete(g, KIND_DESCRIPTOR, status, 0));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            byte[] copy = value != null ? value.clone() : new byte[0];
            UUID uuid = c.getUuid();
            handler.post(() -> BleBluetooth.this.onCharacteristicChanged(g, uuid, copy));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            UUID uuid = c.getUuid();
            handler.post(() -> BleBluetooth.this.onCharacteristicChanged(g, uuid, value));
        }
    };
}
