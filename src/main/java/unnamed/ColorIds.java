/*
 * Exposes eight color resource ids as non-final static ints, read at run time rather than inlined;
 * each name also appears in ColorRes with the same value.
 */
package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ColorIds {
    public static int dl_color_on_surface = 2131100070;
    public static int dl_color_on_surface_dark = 2131100071;
    public static int dl_color_on_surface_variant = 2131100076;
    public static int dl_color_on_surface_variant_dark = 2131100077;
    public static int dl_color_primary = 2131100097;
    public static int dl_color_primary_dark = 2131100121;
    public static int dl_color_secondary_7 = 2131100156;
    public static int dl_color_transparent = 2131100251;
}
