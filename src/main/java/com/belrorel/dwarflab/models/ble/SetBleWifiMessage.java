package com.belrorel.dwarflab.models.ble;

/**
 * The device's reply to "setBleWifi": mode 1 means it took value as its new Bluetooth password.
 */
public class SetBleWifiMessage extends BleMessage {
    private int mode;
    private String value;

    public int getMode() {
        return mode;
    }

    public String getValue() {
        return value;
    }
}
