/*
 * Base message model with a command string and an integer result code. Its constants name the
 * known command strings and result codes. IPMessage and WiFiMessage extend it with address and
 * credential fields.
 */
package com.belrorel.dwarflab.models.ble;

public class BleMessage {
    public static final String GET_CONFIG = "getconfig";
    public static final String RESET = "reset";
    public static final String SET_BLE_WIFI = "setBleWifi";
    public static final String WIFI_AP = "wifiap";
    public static final String WIFI_STA = "wifista";
    public static final String WIFI_LISTS = "wifilists";

    /**
     * Usually one of the command constants above, but setCmd accepts any string, including null.
     */
    private String cmd;

    /**
     * Zero means success, and every named failure code below is negative.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_BLE_PASSWORD_ERROR = -(0x25);
    public static final int RESULT_WIFI_PASSWORD_ERROR = -(0x26);
    public static final int RESULT_BLE_WIFI_CONFIGED = -(0x15);
    public static final int RUSULT_GET_WIFI_LIST_ERROR = -(0x3b);
    public static final int RESULT_BLE_WIFI_CONFIGING = -(0x14);
    public static final int RESULT_BLE_WIFI_CONFIG_ERROR = -(0x27);
    /**
     * Starts at 0, which equals RESULT_OK, until setCode stores another value.
     */
    private int code;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
