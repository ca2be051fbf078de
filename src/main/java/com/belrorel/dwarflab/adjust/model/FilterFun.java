/*
 * Enumerates the filter functions, each with a distinct id that is a multiple of ten from 10 to
 * 220. A static block maps every id to its constant in declaration order. Companion.get resolves
 * an id through that map and throws IllegalStateException when the id is unknown.
 */
package com.belrorel.dwarflab.adjust.model;

import java.util.LinkedHashMap;
import java.util.Map;

public enum FilterFun {
    Crop(20), Draw(30), Blur(50), Pixelate(40), Curves(10), Vibrance(60), Exposure(80), Saturation(70), Noise(90), Fisheye(100), Shadows(110), Mozaic(120), Sharpen(130), Hsl(140), ChannelMixer(150), HistEq(160),
    Vignette(170), BWConv(180), LUT(190), IGFrameFilter(200), WBALANCE(210), Contrast(220);

    private static final Map<Integer, FilterFun> map;

    public static final Companion Companion = new Companion();
    static {
        LinkedHashMap m;
        FilterFun[] array = FilterFun.values();
        m = new LinkedHashMap();
        for (FilterFun f : array) {
            m.put(f.getId(), f);
        }
        map = m;
    }

    /**
     * Returns the shared map itself as a raw type, so callers cast each value they read.
     */
    public static Map getFunMap() {
        return map;
    }

    private final int id;
    FilterFun(int id) {
        this.id = id;
    }
    public final int getId() {
        return this.id;
    }

    public static final class Companion {
        private Companion() {
        }

        public FilterFun get(int id) {
            // get(60) yields Vibrance, while get(65) finds nothing and falls through to the
            // exception.
            FilterFun result = (FilterFun) getFunMap().get(id);
            if (result != null) {
                return result;
            }
            throw new IllegalStateException("Error with filter function");
        }
    }
}
