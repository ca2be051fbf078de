/*
 * Extends the command-and-code message with ip, ssid and psd string fields. Each field is reached
 * through a plain getter and setter and stays null until set.
 */
package com.belrorel.dwarflab.models.ble;

public class IPMessage extends BleMessage {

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
