/*
 * Exposes eight color resource ids as non-final static ints; all but dl_color_error_dark repeat
 * ids in ColorRes, with equal values.
 */
package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class Colors {
    public static int dl_color_error = 2131099954;
    /**
     * Declared in no other color id class.
     */
    public static int dl_color_error_dark = 2131099968;
    public static int dl_color_on_surface = 2131100070;
    public static int dl_color_on_surface_dark = 2131100071;
    public static int dl_color_on_surface_variant = 2131100076;
    public static int dl_color_on_surface_variant_dark = 2131100077;
    public static int dl_color_primary = 2131100097;
    public static int dl_color_primary_dark = 2131100121;
}
