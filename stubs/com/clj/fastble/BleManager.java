/*
 * Stand-in for FastBle's BleManager (com.clj.fastble), not the library: a BLE client over
 * Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt (through BleBluetooth). It
 * scans with the rule set by initScanRule, connects, sets the MTU, indicates, writes in packets of
 * the split size and disconnects. Callbacks are called on the main thread.
 */
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.callback.BleConnectionOwner;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.BleTerminalException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("MissingPermission")
public class BleManager {

    private static final String TAG = "FastBle";

    private static final class Holder {
        static final BleManager INSTANCE = new BleManager();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Links by device key, from the start of a connect until the link ends. */
    private final Map<String, BleBluetooth> links = new LinkedHashMap<>();

    private Application context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval = 5000L;
    private long connectOverTime = 10000L;
    private int operateTimeout = 5000;
    private int splitWriteNum = 20;

    private volatile BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private ScanCallback leCallback;
    private BluetoothLeScanner scanner;
    private Map<String, BleDevice> scanResults = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::finishScan;

    public static BleManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
    }

    public Context getContext() {
        return context;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /**
     * This stub sets a negative count to 0 and puts no upper limit on the count, unlike FastBle,
     * which caps the reconnect count at 10.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0L, interval);
        return this;
    }

    /**
     * A time of zero or less falls back to 10000 ms in this stub, unlike FastBle, which sets it to
     * 100 ms.
     */
    public BleManager setConnectOverTime(long time) {
        connectOverTime = time > 0 ? time : 10000L;
        return this;
    }

    /**
     * A timeout of zero or less falls back to 5000 ms in this stub, unlike FastBle, which stores
     * the value as given.
     */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout > 0 ? timeout : 5000;
        return this;
    }

    /** The packet size that write uses when it splits data. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    public long getReConnectInterval() {
        return reConnectInterval;
    }

    public long getConnectOverTime() {
        return connectOverTime;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public void initScanRule(BleScanRuleConfig config) {
        if (config != null) {
            scanRule = config;
        }
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    // ------------------------------------------------------------------ scan

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(BleScanCallback callback) {
        // A null callback is silently ignored in this stub, unlike FastBle, which throws
        // IllegalArgumentException.
        if (callback != null) {
            runOnMain(() -> startScan(callback));
        }
    }

    private void startScan(BleScanCallback callback) {
        BluetoothLeScanner leScanner = isBlueEnable() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null || scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        BleScanRuleConfig rule = scanRule;
        ScanCallback le = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> onResult(this, rule, result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    handler.post(() -> onResult(this, rule, result));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(() -> {
                    log("scan failed: " + errorCode);
                    if (leCallback == this) {
                        finishScan();
                    }
                });
            }
        };
        try {
            leScanner.startScan(null, new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), le);
        } catch (SecurityException | IllegalStateException e) {
            log("scan refused: " + e);
            callback.onScanStarted(false);
            return;
        }
        scanner = leScanner;
        leCallback = le;
        scanCallback = callback;
        scanResults = new LinkedHashMap<>();
        scanState = BleScanState.STATE_SCANNING;
        callback.onScanStarted(true);
        if (rule.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, rule.getScanTimeOut());
        }
    }

    private void onResult(ScanCallback source, BleScanRuleConfig rule, ScanResult result) {
        if (source != leCallback || scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        ScanRecord record = result.getScanRecord();
        BleDevice device = new BleDevice(result.getDevice(),
                record != null ? record.getDeviceName() : null, result.getRssi(),
                record != null ? record.getBytes() : null, result.getTimestampNanos());
        if (!rule.matches(device.getName())) {
            return;
        }
        BleScanCallback callback = scanCallback;
        callback.onLeScan(device);
        boolean first = !scanResults.containsKey(device.getKey());
        scanResults.put(device.getKey(), device);
        if (first) {
            log("found " + device);
            callback.onScanning(device);
        }
    }

    /** Stops a running scan; its callback gets every device the scan found. */
    public void cancelScan() {
        runOnMain(this::finishScan);
    }

    private void finishScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        try {
            scanner.stopScan(leCallback);
        } catch (RuntimeException e) {
            log("stopScan: " + e);
        }
        BleScanCallback callback = scanCallback;
        List<BleDevice> found = new ArrayList<>(scanResults.values());
        scanState = BleScanState.STATE_IDLE;
        scanner = null;
        leCallback = null;
        scanCallback = null;
        scanResults = new LinkedHashMap<>();
        callback.onScanFinished(found);
    }

    // ------------------------------------------------------------------ connect

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        connect(bleDevice, callback, null);
    }

    /**
     * Connects like connect(device, callback); owner is asked first whether it takes the new link,
     * and a link it refuses is never opened and fails as a connection conflict.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback, BleConnectionOwner owner) {
        // A null callback is not rejected up front in this stub, and connect returns nothing.
        // FastBle instead throws IllegalArgumentException for a null BleGattCallback and returns
        // the BluetoothGatt.
        if (bleDevice == null || bleDevice.getDevice() == null || !isBlueEnable()) {
            runOnMain(() -> callback.onConnectFail(bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return;
        }
        BleBluetooth link = new BleBluetooth(bleDevice);
        if (owner != null && !owner.owns(link)) {
            runOnMain(() -> callback.onConnectFail(bleDevice, new BleTerminalException(
                    BleTerminalException.Reason.CONNECTION_CONFLICT, "the caller does not own this link")));
            return;
        }
        BleBluetooth previous;
        synchronized (links) {
            previous = links.put(bleDevice.getKey(), link);
        }
        if (previous != null) {
            // The earlier link of this device ends; the new one opens once its GATT has closed.
            previous.disconnect();
        }
        log("connect " + bleDevice);
        link.connect(context, scanRule.isAutoConnect(), callback);
    }

    public BleBluetooth getBleBluetooth(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        synchronized (links) {
            return links.get(bleDevice.getKey());
        }
    }

    /** Called by a link when it has ended. */
    public void removeBleBluetooth(BleBluetooth link) {
        synchronized (links) {
            links.remove(link.getDevice().getKey(), link);
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        BleBluetooth link = getBleBluetooth(bleDevice);
        return link != null && link.isConnected();
    }

    public boolean isConnected(String mac) {
        synchronized (links) {
            for (BleBluetooth link : links.values()) {
                if (link.isConnected() && link.getDevice().getMac() != null
                        && link.getDevice().getMac().equalsIgnoreCase(mac)) {
                    return true;
                }
            }
        }
        return false;
    }

    private BleBluetooth connectedLink(BleDevice bleDevice) {
        BleBluetooth link = getBleBluetooth(bleDevice);
        return link != null && link.isConnected() ? link : null;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        // This stub makes no check that the MTU lies between 23 and 512, unlike FastBle, which
        // fails setMtu for values outside that range before it looks up the link.
        BleBluetooth link = connectedLink(bleDevice);
        if (link == null) {
            runOnMain(() -> callback.onSetMTUFailure(notConnected()));
        } else {
            link.setMtu(mtu, callback);
        }
    }

    public void indicate(BleDevice bleDevice, String serviceUuid, String indicateUuid,
                         BleIndicateCallback callback) {
        BleBluetooth link = connectedLink(bleDevice);
        if (link == null) {
            runOnMain(() -> callback.onIndicateFailure(notConnected()));
        } else {
            link.indicate(serviceUuid, indicateUuid, callback);
        }
    }

    public void stopIndicate(BleDevice bleDevice, String serviceUuid, String indicateUuid) {
        BleBluetooth link = connectedLink(bleDevice);
        if (link != null) {
            link.stopIndicate(serviceUuid, indicateUuid);
        }
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data,
                      BleWriteCallback callback) {
        write(bleDevice, serviceUuid, writeUuid, data, true, callback);
    }

    /** With split on, data longer than the split size goes out in packets of that size. */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data,
                      boolean split, BleWriteCallback callback) {
        BleBluetooth link = connectedLink(bleDevice);
        if (link == null) {
            runOnMain(() -> callback.onWriteFailure(notConnected()));
        } else {
            link.write(serviceUuid, writeUuid, data, split, splitWriteNum, callback);
        }
    }

    private List<BleBluetooth> takeAllLinks() {
        synchronized (links) {
            List<BleBluetooth> all = new ArrayList<>(links.values());
            links.clear();
            return all;
        }
    }

    public void disconnectAllDevice() {
        for (BleBluetooth link : takeAllLinks()) {
            link.disconnect();
        }
    }

    /** Ends every link and closes its GATT; each close that fails is told to listener. */
    public void disconnectAllDevice(BleBluetooth.CloseFailureListener listener) {
        runOnMain(() -> {
            for (BleBluetooth link : takeAllLinks()) {
                link.closeBluetoothGatt(failure -> {
                    if (failure != null) {
                        listener.onCloseFailure(failure);
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }
}
