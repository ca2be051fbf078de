/*
 * Extends BleMessage with an IP address, a Wi-Fi password and an SSID, and builds its string form
 * through LogRedactor instead of printing the fields itself.
 */
package com.belrorel.dwarflab.data.bean.ble;

import unnamed.LogRedactor;

public class WiFiMessage extends BleMessage{
    private String ip;//IP地址
    private String psd;//wifi密码
    private String ssid;//wifi名称

    public String getIp() {
        return ip;
    }

    public String getPsd() {
        return psd;
    }

    public String getSsid() {
        return ssid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Everything after the class name comes from LogRedactor.formatWifiMessage, so the output
        // format is changed there.
        return "WiFiMessage" + LogRedactor.formatWifiMessage(this);
    }
}
