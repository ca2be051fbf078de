/*
 * Carries filter bounds for setDbSearchFilterInfo and getDbSearchFilterInfo; all eight azimuth
 * slots are filled at construction, and azi_ranges_count starts at 8.
 */
package com.belrorel.starmap;

public final class SteFilterInfo {
    public SteRange mjd_range = new SteRange();
    public SteRange alt_range = new SteRange();
    public SteRange vmag_range = new SteRange();
    public SteRange[] azi_ranges = new SteRange[8];
    public int azi_ranges_count = azi_ranges.length;
    public double lat;
    public double lon;

    {
        for (int i = 0; i < azi_ranges.length; i++) {
            azi_ranges[i] = new SteRange();
        }
    }
}
