/*
 * Stand-in for FastBle's BleDevice (com.clj.fastble), not the library: one device seen by a scan,
 * over android.bluetooth.BluetoothDevice.
 */
package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable, so that a device can travel in a Parcelable (net.discovery.DeviceInfo). */
public class BleDevice implements Parcelable {

    private final BluetoothDevice device;
    private final String name;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    /**
     * The name is read once here, falling back to the advertised name when the device gives none;
     * FastBle's BleDevice has no such fallback and asks the BluetoothDevice for its name on each
     * getName call.
     */
    public BleDevice(BluetoothDevice device, String advertisedName, int rssi, byte[] scanRecord,
                     long timestampNanos) {
        this.device = device;
        this.name = readName(device, advertisedName);
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    protected BleDevice(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.name = in.readString();
        this.rssi = in.readInt();
        this.scanRecord = in.createByteArray();
        this.timestampNanos = in.readLong();
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeLong(timestampNanos);
    }

    public BleDevice(BluetoothDevice device) {
        this(device, null, 0, null, 0L);
    }

    @SuppressLint("MissingPermission")
    private static String readName(BluetoothDevice device, String advertisedName) {
        String name = null;
        if (device != null) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                // Without BLUETOOTH_CONNECT the name comes from the advertisement alone.
            }
        }
        return name != null ? name : advertisedName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return device != null ? device.getAddress() : null;
    }

    /** Name and address together: the identity of a device within the stand-in. */
    public String getKey() {
        // With no device, this gives the name followed by "null", unlike FastBle, which returns an
        // empty string.
        return name + getMac();
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + getMac() + ", rssi=" + rssi + "}";
    }
}
