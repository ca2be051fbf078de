package com.belrorel.cvgccamera.sdk.wifi.net.bean;

/**
 * The device's answer to a configuration command (date, time zone): result 0 means done.
 */
public class NCommandResult {
    private int result = -1;

    public int getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result == 0;
    }

    @Override
    public String toString() {
        return "NCommandResult{result=" + result + '}';
    }
}
