/*
 * Lets an object report whether it owns a given BleBluetooth connection.
 */
package com.clj.fastble.callback;

import com.clj.fastble.bluetooth.BleBluetooth;

public interface BleConnectionOwner {

    boolean owns(BleBluetooth bleBluetooth);
}
