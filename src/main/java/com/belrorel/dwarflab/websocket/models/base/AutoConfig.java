package com.belrorel.dwarflab.websocket.models.base;

/**
 * Switches one camera parameter between automatic and manual; mode is the mode number the
 * subclass names (0 auto).
 */
public class AutoConfig extends CameraRequest {
    protected int mode;
}
