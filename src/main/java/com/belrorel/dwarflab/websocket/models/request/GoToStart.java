package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Starts GOTO to a solar-system body (planet index) or to a point given by right ascension and
 * declination, seen from lon/lat at the moment the request is built (UTC date, as Calibration
 * sends it).
 */
public class GoToStart extends CameraRequest {
    Integer planet;
    Double ra;
    Double dec;
    double lon;
    double lat;
    String date;

    private GoToStart(double lon, double lat) {
        interfaceId = BaseBean.INTERFACE_GOTO_START;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = format.format(new Date());
        this.lon = lon;
        this.lat = lat;
    }

    public GoToStart(Integer planet, double lon, double lat) {
        this(lon, lat);
        this.planet = planet;
    }

    public GoToStart(double ra, double dec, double lon, double lat) {
        this(lon, lat);
        this.ra = ra;
        this.dec = dec;
    }
}
