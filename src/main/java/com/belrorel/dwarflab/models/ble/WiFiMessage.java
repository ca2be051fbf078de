/*
 * Adds ip, ssid and psd string fields to the command-and-code message. It has the same fields as
 * IPMessage but is a separate type, so instanceof checks tell the two apart.
 */
package com.belrorel.dwarflab.models.ble;

public class WiFiMessage extends BleMessage {

    private String ip;

    private String ssid;
    private String psd;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
