/*
 * Enum of eight constants, each holding the string resource id of its display name. getEntries
 * returns the list of all constants in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum CurveColor {
    N(R.string.camera_astro_400),
    NE(R.string.camera_astro_424),
    E(R.string.camera_astro_397),
    SE(R.string.camera_astro_422),
    S(R.string.camera_astro_398),
    SW(R.string.camera_astro_423),
    W(R.string.camera_astro_399),
    NW(R.string.camera_astro_425);

    /**
     * Built once from values() at class load, so getEntries does not copy the constants array on
     * each call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int nameRes;

    CurveColor(int nameRes) {
        this.nameRes = nameRes;
    }

    @NotNull
    public static EnumEntries<CurveColor> getEntries() {
        return entries;
    }

    public final int getNameRes() {
        return this.nameRes;
    }
}
