/*
 * Holds a single version string, exposed through a plain getter and setter with no validation.
 */
package com.belrorel.cvgccamera.sdk.wifi.net.bean;

public class NFirmwareVersionBean {

    String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
