/*
 * Sends indicator-light commands over the websocket for the device's current mode, through one
 * lazily created shared instance. setIndicatorMode stores a mode and sends only when it changes,
 * and updateIndicatorMode picks the command. A stored LowBattery mode overrides direct update
 * calls, and while isILOpened is false nothing is sent.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.util.Log;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.IndicatorLight;

public class IndicatorLightController {
    private static final String TAG = "IndicatorLightControlle";
    public static IndicatorLightController instance;

    private boolean isILOpened = true;

    /**
     * This only gates sending: setIndicatorMode still records modes while the light is off, and
     * turning it back on does not resend the current mode.
     */
    public void setILOpened(boolean ILOpened) {
        isILOpened = ILOpened;
    }

    /**
     * The synchronized second check stops two first callers from each creating an instance.
     */
    public static IndicatorLightController getInstance() {
        if (instance == null) {
            synchronized (IndicatorLightController.class) {
                if (instance == null) {
                    instance = new IndicatorLightController();
                }
            }
        }
        return instance;
    }

    IndicatorMode indicatorMode = IndicatorMode.Normal;

    public void updateIndicatorMode(IndicatorMode mode) {
        Log.e(TAG, "updateIndicatorMode: " + mode);
        // Once LowBattery is stored, every direct call sends the LowBattery command; for example,
        // updateIndicatorMode(Tracker) still sends LowBattery.
        if (indicatorMode == IndicatorMode.LowBattery) {
            mode = IndicatorMode.LowBattery;
        }
        if (!isILOpened) {
            return;
        }
        Log.e(TAG, "updateIndicatorMode: " + mode);
        switch (mode) {
            case Normal:
                MyWsManager.getInstance().sendData(new IndicatorLight(0x55, 0xff, 0xff, 0, 0x11, 0x0f, 0x03, 1, 1));
                break;
            // TakePhoto, Record and Burst send nothing, so the light keeps its previous command.
            case TakePhoto:
                break;
            case Record:
                break;
            case Burst:
                break;
            case Tracker:
                MyWsManager.getInstance().sendData(new IndicatorLight(0x55, 0xff, 0xff, 5, 0x12, 0x0f, 0x03, 1, 1));
                break;
            case Panoramic:
                MyWsManager.getInstance().sendData(new IndicatorLight(0x55, 0xff, 0xff, 5, 0x13, 0x0f, 0x03, 1, 1));
                break;
            case Success:
                MyWsManager.getInstance().sendData(new IndicatorLight(0x55, 0xff, 0xff, 0, 0x26, 0x0f, 0x03, 0, 0x03));
                break;
            case Failure:
                MyWsManager.getInstance().sendData(new IndicatorLight(0x55, 0xff, 0xff, 0, 0x11, 0x0f, 0x03, 0, 0x03));
                break;
            case LowBattery:
                MyWsManager.getInstance().sendData(new IndicatorLight(255, 255, 255, 0, 0x30, 30, 0x03, 0, 0x03));
                break;

        }
    }

    /**
     * Repeating the current mode sends nothing; the new mode is stored before the update, so
     * moving away from LowBattery is not overridden.
     */
    public void setIndicatorMode(IndicatorMode indicatorMode1) {
        if (indicatorMode != indicatorMode1) {
            indicatorMode = indicatorMode1;
            updateIndicatorMode(indicatorMode1);
        }
    }

    public enum IndicatorMode {
        Normal, TakePhoto, Record, Burst, Tracker, Panoramic, Success, Failure, LowBattery
    }
}
