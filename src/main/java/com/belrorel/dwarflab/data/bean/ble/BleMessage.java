/*
 * Holds a command name and an integer result code, which every Bluetooth message subclass here
 * inherits, plus constants for the known command strings and result codes.
 */
package com.belrorel.dwarflab.data.bean.ble;

/**
 * Among the result constants RESULT_OK is 0 and all the rest are negative, so a sign test
 * separates success from any listed failure.
 */
public class BleMessage {
    /**
     * 成功
     */
    public static final int RESULT_OK = 0;
    /**
     * 配置中
     */
    public static final int RESULT_BLE_WIFI_CONFIGING = -20;
    /**
     * 已配网
     */
    public static final int RESULT_BLE_WIFI_CONFIGED = -21;
    /**
     * 蓝牙WiFi密码错误
     */
    public static final int RESULT_BLE_PASSWORD_ERROR = -37;
    /**
     * WiFi的密码错误
     */
    public static final int RESULT_WIFI_PASSWORD_ERROR = -38;
    /**
     * WiFi配网失败
     */
    public static final int RESULT_BLE_WIFI_CONFIG_ERROR = -39;
    /**
     * 获取WiFi列表的错误
     */
    public static final int RUSULT_GET_WIFI_LIST_ERROR = -59;

    /**
     * WiFi列表
     */
    public static final String WIFI_LISTS = "wifilists";
    /**
     * 蓝牙配网
     */
    public static final String SET_BLE_WIFI = "setBleWifi";
    /**
     * 获取配置信息
     */
    public static final String GET_CONFIG = "getconfig";
    /**
     * AP模式
     */
    public static final String WIFI_AP = "wifiap";
    /**
     * STA模式
     */
    public static final String WIFI_STA = "wifista";

    /**
     * 恢复出厂设置
     */
    public static final String RESET = "reset";

    /**
     * An unset code stays 0, the value of RESULT_OK, so a message that was never given a code
     * reads as success.
     */
    private int code;
    /**
     * Stays null until setCmd runs; compare it with the command string constants using equals, not
     * ==.
     */
    private String cmd;

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
