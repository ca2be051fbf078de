/*
 * Pairs a network name with a selection flag; the constructor sets only the name, so each new
 * instance starts unselected until setSelected(true) is called.
 */
package com.belrorel.dwarflab.data.bean.ble;

public class StaWiFi {
    String ssid;//wifi名称
    boolean isSelected;

    public StaWiFi(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
