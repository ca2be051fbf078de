/*
 * Extends the Wi-Fi message with authorization fields and with int mode and state codes whose
 * values the constants name. Only accessors are defined; the boxed fields can be null, while the
 * int fields default to 0.
 */
package com.belrorel.dwarflab.data.bean.ble;

public class WiFiConfigMessage extends WiFiMessage {
    /**
     * mode starts at 0, which matches none of these constants until setMode runs.
     */
    public static final int MODE_AP = 1;
    public static final int MODE_STA = 2;
    public static final int MODE_P2P = 3;

    /**
     * state starts at 0, which equals STATE_UNCONFIGED.
     */
    public static final int STATE_UNCONFIGED = 0;
    public static final int STATE_CONFIGING = 1;
    public static final int STATE_CONFIGED = 2;

    /**
     * 授权码
     */
    String ac;
    /**
     * 授权等级
     */
    Integer acl;

    /**
     * 认证模式
     */
    Integer am;

    /**
     * 认证类型
     */
    Integer at;

    /**
     * 模式
     * 1 AP模式
     * 2 STA模式
     * 3 P2P模式
     */
    int mode;
    /**
     * 状态
     * 0 未配置
     * 1 配置中
     * 2 已配置
     */
    int state;

    public String getAc() {
        return ac;
    }

    public Integer getAcl() {
        return acl;
    }

    public Integer getAm() {
        return am;
    }

    public Integer getAt() {
        return at;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setAcl(Integer acl) {
        this.acl = acl;
    }

    /**
     * Takes a primitive, so unlike setAcl and setAt it can't store null in its boxed field.
     */
    public void setAm(int am) {
        this.am = am;
    }

    public void setAt(Integer at) {
        this.at = at;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException.
     */
    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setState(int state) {
        this.state = state;
    }
}
