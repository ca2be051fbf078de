/*
 * Groups several device states in one response: charging, TF card mount, power indicator, an
 * angle, firmware version, CPU mode and MTP mode. Each state is stored as a raw int, and each
 * state except the angle and the version string also has a getter that converts the code to a
 * nested enum by ordinal.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class SystemOtherStateResp extends BaseResponse{
    public enum ChargeState {
        // 0:unCharge
        UnCharge,
        //1:trickleCharge
        TrickleCharge,
        //2:rapidCharge
        RapidCharge
    }

    // 0:unCharge,1:trickleCharge,2:rapidCharge
    int chargeState;
    public enum TFState {
        // 0:unMount
        UnMount,
        //1:mount
        Mount
    }
    // 0:unMount,1:mount
    int tfState;

    public enum PowerIndState{
        // 0:close
        Closed,
        // 1:open
        Opened
    }
    // 0:close,1:open
    int powerIndState;

    // orientation Angle:0-360
    int ele;

    // firmware version
    String fwVersion;

    public enum CPUMode{
        // 0 normal
        Normal,
        // 1 performance
        Performance
    }
    // 0 normal,1 performance
    int cpuMode;

    /**
     * Closed is ordinal 0 and Opened is ordinal 1, matching the field codes 0 close and 1 open.
     */
    public enum MTPMode{
        Closed,
        Opened
    }
    // 0 close,1 open
    int mtpMode;

    public int getChargeState() {
        return chargeState;
    }

    public ChargeState getChargeStateEnum() {
        // Indexes values() by the raw code, so the constant order must match the protocol codes.
        // For example, chargeState 2 gives RapidCharge, while any code outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return ChargeState.values()[chargeState];
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public int getTfState() {
        return tfState;
    }

    public TFState getTFStateEnum() {
        // Uses the same ordinal lookup: 0 gives UnMount, 1 gives Mount, and any other code throws.
        return TFState.values()[tfState];
    }

    public void setTfState(int tfState) {
        this.tfState = tfState;
    }

    public int getPowerIndState() {
        return powerIndState;
    }

    public PowerIndState getPowerIndStateEnum() {
        // 0 gives Closed and 1 gives Opened, and any other code throws.
        return PowerIndState.values()[powerIndState];
    }

    public void setPowerIndState(int powerIndState) {
        this.powerIndState = powerIndState;
    }

    /**
     * Orientation angle as a whole number, documented as 0 to 360.
     */
    public int getEle() {
        return ele;
    }

    public void setEle(int ele) {
        this.ele = ele;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getCpuMode() {
        return cpuMode;
    }

    public CPUMode getCPUMode() {
        // Converts the code through the same ordinal lookup as the other enum getters, even though
        // it is not named with an Enum suffix: 1 gives Performance.
        return CPUMode.values()[cpuMode];
    }

    public void setCpuMode(int cpuMode) {
        this.cpuMode = cpuMode;
    }

    public int getMtpMode() {
        return mtpMode;
    }

    public MTPMode getMTPMode() {
        // Uses the same ordinal lookup for the MTP code: 0 gives Closed, 1 gives Opened, and any
        // other code throws.
        return MTPMode.values()[mtpMode];
    }

    public void setMtpMode(int mtpMode) {
        this.mtpMode = mtpMode;
    }
}
