/*
 * Mutable min/max pair; the no-argument constructor leaves both at 0.0.
 */
package com.belrorel.starmap;

public final class SteRange {
    public double min;
    public double max;

    public SteRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public SteRange() {
    }
}
