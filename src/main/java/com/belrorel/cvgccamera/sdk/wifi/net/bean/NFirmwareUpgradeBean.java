/*
 * Holds a single integer result field, exposed through a plain getter and setter.
 */
package com.belrorel.cvgccamera.sdk.wifi.net.bean;

public class NFirmwareUpgradeBean {

    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
