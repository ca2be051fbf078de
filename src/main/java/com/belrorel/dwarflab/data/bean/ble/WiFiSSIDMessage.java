/*
 * Adds two int counters, all and now, and two strings, ssid and key, to the command and code from
 * BleMessage, with plain accessors. The ints read 0 and the strings null until they are set.
 */
package com.belrorel.dwarflab.data.bean.ble;

public class WiFiSSIDMessage extends BleMessage {
    int all;
    int now;
    String ssid;
    String key;

    public int getAll() {
        return all;
    }

    public String getKey() {
        return key;
    }

    public int getNow() {
        return now;
    }

    public String getSsid() {
        return ssid;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
