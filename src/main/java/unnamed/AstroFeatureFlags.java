/*
 * Holds the astro module's on/off switches as mutable static booleans that any code can read or
 * reassign at runtime; the getters just return each field's current value, and the singleton
 * instance carries no state of its own.
 */
package unnamed;

/**
 * 天文模块功能开关。
 */
public final class AstroFeatureFlags {

    /**
     * Has no initializer, so like basicEnabled it starts as false while the other switches start
     * as true.
     */
    public static boolean hintEnabled;
    public static boolean basicEnabled;
    public static final AstroFeatureFlags instance = new AstroFeatureFlags();
    public static boolean astroEnabled = true;
    public static boolean processEnabled = true;
    public static boolean tipEnabled = true;
    public static boolean oneClickEnabled = true;
    public static boolean fixedItemEnabled = true;
    public static boolean guideEnabled = true;
    public static boolean panelEnabled = true;

    public static final boolean getAstroEnabled() {
        return astroEnabled;
    }

    public static final boolean getPanelEnabled() {
        return panelEnabled;
    }

    public static final boolean getGuideEnabled() {
        return guideEnabled;
    }

    public static final boolean getBasicEnabled() {
        return basicEnabled;
    }

    public static final boolean getFixedItemEnabled() {
        return fixedItemEnabled;
    }

    public static final boolean getHintEnabled() {
        return hintEnabled;
    }

    public static final boolean getTipEnabled() {
        return tipEnabled;
    }
}
