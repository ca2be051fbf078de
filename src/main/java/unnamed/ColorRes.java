/*
 * Exposes twenty-seven color resource ids as non-final static ints, read at run time rather than
 * inlined. It is the widest of the three color id classes: it holds every name of ColorIds and
 * Colors except dl_color_error_dark.
 */
package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ColorRes {
    /**
     * The fields are sorted by name, and that order also puts their values in ascending order.
     */
    public static int default_range_color_seek_bar_default_color = 2131099801;
    public static int default_range_color_seek_bar_indicator_text_color = 2131099803;
    public static int default_speed_gear_slider_bg_color = 2131099813;
    public static int dl_color_battery_yellow_dark = 2131099869;
    public static int dl_color_border_variant = 2131099937;
    /**
     * Same value as Colors.dl_color_error; the dark variant is declared only in Colors.
     */
    public static int dl_color_error = 2131099954;
    public static int dl_color_gradient_primary_end = 2131099977;
    public static int dl_color_gradient_primary_start = 2131099983;
    public static int dl_color_link = 2131100010;
    public static int dl_color_mask_medium = 2131100017;
    public static int dl_color_on_primary = 2131100046;
    /**
     * This entry and the on_surface_dark, on_surface_variant, on_surface_variant_dark, primary,
     * primary_dark, secondary_7 and transparent entries repeat ColorIds' values exactly.
     */
    public static int dl_color_on_surface = 2131100070;
    public static int dl_color_on_surface_dark = 2131100071;
    public static int dl_color_on_surface_light = 2131100074;
    public static int dl_color_on_surface_variant = 2131100076;
    public static int dl_color_on_surface_variant_dark = 2131100077;
    public static int dl_color_primary = 2131100097;
    public static int dl_color_primary_dark = 2131100121;
    public static int dl_color_secondary_7 = 2131100156;
    public static int dl_color_surface = 2131100183;
    public static int dl_color_surface_container = 2131100190;
    public static int dl_color_surface_container_highest = 2131100200;
    public static int dl_color_surface_container_highest_dark = 2131100201;
    public static int dl_color_transparent = 2131100251;
    public static int dl_color_white_10_dark = 2131100262;
    public static int rs_normalText = 2131101026;
    public static int rs_selectedText = 2131101028;
}
