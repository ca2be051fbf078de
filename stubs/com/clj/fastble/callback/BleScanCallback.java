/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble), not the library. Called on the main
 * thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Every advertisement that passes the rule, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Each device the first time this scan sees it. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
