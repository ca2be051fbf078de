/*
 * Camera request for interface id 10011 that describes a capture: count, format, name, binning,
 * target, coordinates, exposure and gain. Its constructors form a chain in which each adds
 * parameters to the previous one. Every path therefore sets the id and keeps the defaults of 1 for
 * count, format and overlayCount unless they are passed in.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class RawStart extends CameraRequest {

    //count of pic
    int count = 1;
    //format of pic
    int format = 1;
    //name of pic
    String name;
    //the set of sensor binning
    int binning;
    //object name
    String target;
    //Right Ascension
    String RA;
    //Declination
    String DEC;
    //Exposure time
    double exp;
    //Gain coefficient
    double gain;

    /**
     * Starts at 1, and no constructor in this class changes it.
     */
    int overlayCount = 1;

    public RawStart() {
        interfaceId = 10011;
    }

    /**
     * The chain starts here, so every longer constructor also sets camId.
     */
    public RawStart(int camId) {
        this();
        this.camId = camId;
    }

    public RawStart(int camId, int count, String name) {
        this(camId);
        this.count = count;
        this.name = name;
    }

    public RawStart(int camId, int count, String name, int format, int binning) {
        this(camId, count, name);
        this.format = format;
        this.binning = binning;
    }

    /**
     * The int gain argument widens to the double gain field, and RA and DEC are stored exactly as
     * the strings given.
     */
    public RawStart(int camId, int count, String name, int format, int binning, String target, String RA, String DEC,
                    double exp, int gain) {
        this(camId, count, name, format, binning);
        this.target = target;
        this.RA = RA;
        this.DEC = DEC;
        this.exp = exp;
        this.gain = gain;
    }
}
