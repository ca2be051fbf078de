/*
 * Holds an altitude and azimuth pair, in degrees as the formatters treat them, and renders each as
 * degree-minute-second text; the fields are package-visible, and other code reads them only
 * through getters.
 */
package com.belrorel.astronomy;

public class HorizontalCoordinates {
    float alt;
    float azi;

    public HorizontalCoordinates(float alt, float azi) {
        this.alt = alt;
        this.azi = azi;
    }

    public String toString() {
        return "HorizontalCoordinates{" +
                "alt=" + alt +
                ", azi=" + azi +
                '}';
    }

    public boolean isBelowHorizon() {
        // An altitude of exactly 0 counts as not below the horizon.
        return alt < 0;
    }

    public float getAlt() {
        return alt;
    }

    public float getAzi() {
        return azi;
    }

    public String formatAlt(){
        // Splits the absolute value and adds the sign back, e.g. -12.5 gives 12, 30 and 0.0,
        // printed as -12° 30′ 00.0″.
        int alt_degree = (int)Math.abs(this.alt);
        int alt_min = (int)(Math.abs(this.alt) * 60 - alt_degree * 60);
        double alt_sec = Math.abs(this.alt) * 3600 - alt_degree * 3600 - alt_min * 60;
        return String.format("%s%02d° %02d′ %04.1f″", this.alt >= 0 ? "+" : "-", alt_degree, alt_min, alt_sec);
    }

    public String formatAltShort(){
        int alt_degree = (int)Math.abs(this.alt);
        // Unlike formatAlt, a positive value gets no plus sign, and minutes are dropped.
        return String.format("%s%02d°", this.alt >= 0 ? "" : "-", alt_degree);
    }

    public String formatAzi(){
        // The cast truncates toward zero, e.g. 123.75 prints as 123° 45′ 0.0″; the seconds pattern
        // does not zero-pad to two digits.
        int azi_degree = (int)this.azi;
        int azi_min = (int)Math.abs((this.azi - azi_degree) * 60);
        double azi_sec = Math.abs((this.azi - azi_degree) * 60 - azi_min) * 60;
        return String.format("%02d° %02d′ %02.1f″", azi_degree, azi_min, azi_sec);
    }
}
