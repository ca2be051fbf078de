/*
 * Request that starts dark frame capture for a camera under id 10026, holding count, exposure,
 * file name, gain and binning; the full constructor chains to the default one before it fills the
 * fields.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class DarkFrameStart extends CameraRequest {

    int count = 1;              // 曝光次数
    /**
     * Neither constructor sets this, so it stays 52 unless setDarkExp is called.
     */
    int darkExp = 52;          // 曝光时间
    String name;    // 文件名
    int darkGain;
    /**
     * Stays 0 after the no-argument constructor, whereas DarkFrameInfo starts its binning at 1.
     */
    int binning;

    public DarkFrameStart() {
        interfaceId = 10026;
    }

    public DarkFrameStart(int camId, int count, String name, int darkGain, int binning) {
        this();
        this.camId = camId;
        this.count = count;
        this.name = name;
        this.darkGain = darkGain;
        this.binning = binning;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBinning() {
        return binning;
    }

    public void setBinning(int binning) {
        this.binning = binning;
    }

    public int getDarkGain() {
        return darkGain;
    }

    public void setDarkGain(int darkGain) {
        this.darkGain = darkGain;
    }

    public int getDarkExp() {
        return darkExp;
    }

    public void setDarkExp(int darkExp) {
        this.darkExp = darkExp;
    }
}
