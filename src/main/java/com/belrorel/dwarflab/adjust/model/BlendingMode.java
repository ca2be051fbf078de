/*
 * Lists the layer blend modes, each tagged with a fixed integer id that neither follows
 * declaration order nor runs without gaps (NORMAL is 0, PHOENIX is 29). A static block copies the
 * constants into a private array sorted by id, highest first, and getId returns a constant's id.
 */
package com.belrorel.dwarflab.adjust.model;

import java.util.Arrays;
import java.util.Comparator;

public enum BlendingMode {
    NORMAL(0),
    LIGHTEN(7),
    DARKEN(2),
    MULTIPLY(3),
    SUBTRACT(21),
    DIFFERENCE(19),
    SCREEN(8),
    EXCLUSION(20),
    DIVIDE(22),
    OVERLAY(12),
    SOFTLIGHT(13),
    HARDLIGHT(14),
    COLORDODGE(9),
    COLORBURN(4),
    LINEARDODGE(10),
    LINEARBURN(5),
    LINEARLIGHT(16),
    VIVIDLIGHT(15),
    PINLIGHT(17),
    HARDMIX(18),
    PHOENIX(29);

    private static final BlendingMode[] map;

    // All modes ordered by descending id, nulls last.
    static {
        // values() returns a new array on each call, so sorting it leaves the enum's own order
        // untouched.
        map = values();
        if (map.length > 1) {
            Arrays.sort(map, new Comparator<BlendingMode>() {
                @Override
                public int compare(BlendingMode m1, BlendingMode m2) {
                    if (m1 == null && m2 == null) {
                        return 0;
                    }
                    if (m1 == null) {
                        return 1;
                    }
                    if (m2 == null) {
                        return -1;
                    }
                    if (m2.getId() == m1.getId()) {
                        return 0;
                    }
                    // A larger id sorts first: compare(DIVIDE, PHOENIX) compares 29 with 22 and
                    // returns 1, so PHOENIX is placed ahead of DIVIDE.
                    return m2.getId() > m1.getId() ? 1 : -1;
                }
            });
        }
    }

    private final int id;

    BlendingMode(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

}
