/*
 * Declares static entry points whose bodies live in a native library named AstronomyUtil, loaded
 * once when the class is initialized. The Java side keeps no state and only fixes the signatures,
 * which return HorizontalCoordinates, a float array or a boolean.
 */
package com.belrorel.astronomy;

public class AstronomyUtil {
    static{
        // Runs once on class initialization; if the library cannot be found, UnsatisfiedLinkError
        // is thrown here and none of these methods can be called.
        System.loadLibrary("AstronomyUtil");
    }

    native public static HorizontalCoordinates getObjectHorizontalCoordinates(double RA, double Dec, double Lat, double Lon);

    native public static HorizontalCoordinates getObjectHorizontalCoordinatesFromTime(double RA, double Dec, double Lat, double Lon, int year, int month, int day, int hour, int minute, int second);

    native public static float[] getObjectAltitudesBatch(double RA, double Dec, double Lat, double Lon, long startTimeMillis, int stepMinutes, int pointsPerNight);

    native public static HorizontalCoordinates getSolarObjectHorizontalCoordinates(int planetCode, double Lat, double Lon);

    native public static HorizontalCoordinates getSolarObjectHorizontalCoordinatesFromTime(int planetCode, double Lat, double Lon, int year, int month, int day, int hour, int minute, int second);

    native public static boolean isObjectAboveHorizon(double RA, double Dec, double Lat, double Lon);

    native public static boolean isSolarObjectAboveHorizon(int planetCode, double Lat, double Lon);
}
