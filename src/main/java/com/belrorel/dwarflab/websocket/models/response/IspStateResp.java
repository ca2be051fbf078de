package com.belrorel.dwarflab.websocket.models.response;

/**
 * Holds a snapshot of one camera's image-processing settings: exposure and gain with their
 * auto/manual modes, white balance, IR state and picture tuning values. Fields keep the raw
 * numbers from the response, and the setters do not enforce the ranges given in the field
 * comments.
 */
public class IspStateResp extends CameraResponse {

    // 0:auto,1:manual
    int expMode;
    // Unit:ms
    float exp;
    // 0:auto,1:manual
    int gainMode;
    // 100-1000
    int gain;
    // awb mode:0auto,1daylight,2cloudy,3incandescent,4fluorescent,5warm-fluorescent
    int awbMode;
    // awb value: 2800-8000
    int awbCT;
    // 0:on,1:off,2:auto
    int irState;
    // 0-63
    int brightness;
    // 0-63
    int contrast;
    // 0-63
    int saturation;
    // 0-63
    int hue;
    // 0-63
    int sharpness;
    // 0-63
    int quality;
    // 0:1,1:2,2:4,nullBinning range not supported
    Integer binning;

    public int getExpMode() {
        return expMode;
    }

    public void setExpMode(int expMode) {
        this.expMode = expMode;
    }

    /**
     * Exposure time in milliseconds, held as a float so fractional exposures are kept.
     */
    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getGainMode() {
        return gainMode;
    }

    public void setGainMode(int gainMode) {
        this.gainMode = gainMode;
    }

    /**
     * Gain is a plain int documented as 100 to 1000, and gainMode tells whether it was set
     * automatically or manually.
     */
    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public int getAwbMode() {
        return awbMode;
    }

    public void setAwbMode(int awbMode) {
        this.awbMode = awbMode;
    }

    /**
     * Colour temperature that goes with awbMode, documented as 2800 to 8000.
     */
    public int getAwbCT() {
        return awbCT;
    }

    public void setAwbCT(int awbCT) {
        this.awbCT = awbCT;
    }

    public int getIrState() {
        return irState;
    }

    public void setIrState(int irState) {
        this.irState = irState;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Binning is boxed so it can be null, which marks binning as unsupported, and unboxing a null
     * into an int throws a NullPointerException.
     */
    public Integer getBinning() {
        return binning;
    }

    /**
     * Pass null to mark binning as unsupported. Codes 0, 1 and 2 stand for binning factors 1, 2
     * and 4.
     */
    public void setBinning(Integer binning) {
        this.binning = binning;
    }
}
