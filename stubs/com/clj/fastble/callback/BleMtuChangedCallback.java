/*
 * Stand-in for FastBle's BleMtuChangedCallback (com.clj.fastble), not the library. Called on the
 * main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
