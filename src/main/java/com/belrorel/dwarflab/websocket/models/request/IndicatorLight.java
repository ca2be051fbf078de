/*
 * Indicator light request under id 11000, carrying a colour as hue, saturation and value, plus
 * background, mode, delays and cycle settings.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class IndicatorLight extends BaseRequest {

    /**
     * Defaults apply when the no-argument constructor is used: mode 96, hue and saturation 255,
     * value and background 0, and every delay and cycle field 1.
     */
    int mode = 96;

    int hue = 255;
    int saturation = 255;
    int value;
    int background;
    int delayTime = 1;
    int breatheDelay = 1;
    int cycleNum = 1;
    int cycleFlag = 1;

    public IndicatorLight() {
        interfaceId = 11000;
    }

    /**
     * Mode is the fifth argument here, although it is declared first; cycleFlag and cycleNum keep
     * their defaults of 1.
     */
    public IndicatorLight(int hue, int saturation, int value, int background,int mode, int delayTime, int breatheDelay) {
        this();
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.background = background;
        this.mode = mode;
        this.delayTime = delayTime;
        this.breatheDelay = breatheDelay;
    }

    public IndicatorLight(int hue, int saturation, int value, int background,int mode, int delayTime, int breatheDelay, int cycleFlag, int cycleNum) {
        this(hue, saturation, value, background, mode, delayTime, breatheDelay);
        this.cycleFlag = cycleFlag;
        this.cycleNum = cycleNum;
    }
}
