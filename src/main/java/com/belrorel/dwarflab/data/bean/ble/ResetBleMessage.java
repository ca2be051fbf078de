package com.belrorel.dwarflab.data.bean.ble;

/**
 * The legacy firmware's reply to "reset": state 1 while the device resets, 2 when it is done.
 */
public class ResetBleMessage extends BleMessage {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
