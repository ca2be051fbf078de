/*
 * Calibration request that carries a file path, a longitude and latitude pair, and the time of
 * construction as a UTC timestamp string.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Calibration extends CameraRequest {

    private static final String YMDHMS_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * These values are sent whenever the path-only constructor is used; the three-argument form
     * overwrites both.
     */
    double lon = -114.43198154009619;
    double lat = 30.505720289059656;

    String date;
    String path;

    public Calibration(String path) {
        interfaceId = 11205;
        SimpleDateFormat ymdhmsSdf = new SimpleDateFormat(YMDHMS_FORMAT);
        // Pins the timestamp to UTC, so 09:30 local time at UTC+2 is stored as 07:30:00.
        ymdhmsSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = ymdhmsSdf.format(new Date());

        this.path = path;
    }

    public Calibration(String path, double lon, double lat) {
        this(path);
        this.lon = lon;
        this.lat = lat;
    }
}
