package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

/**
 * Sets one camera parameter: value within min..max; def is the parameter's default where the
 * subclass gives one.
 */
public class ParamConfig extends CameraRequest {
    protected int value;
    protected int min;
    protected int max;
    protected int def;
}
