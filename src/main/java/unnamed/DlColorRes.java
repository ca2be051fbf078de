/*
 * Holds color resource ids as literal numbers that must match their pins in public.xml. Because
 * the fields are not final, Java callers read them at run time.
 */
package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DlColorRes {
    public static int dl_color_bg_2_dark = 2131099889;
    public static int dl_color_bg_3_dark = 2131099891;
    public static int dl_color_border_4_dark = 2131099928;
    public static int dl_color_on_surface_dark = 2131100071;
    public static int dl_color_on_surface_variant = 2131100076;
    public static int dl_color_on_surface_variant_dark = 2131100077;
    public static int dl_color_primary = 2131100097;
    public static int dl_color_primary_dark = 2131100121;
    public static int dl_color_primary_text_dark = 2131100127;
    public static int dl_color_secondary_7_dark = 2131100157;
    public static int dl_color_surface_container_dark = 2131100191;
    public static int dl_color_surface_container_high_dark = 2131100195;
    public static int dl_color_title_text_dark = 2131100249;
    /**
     * This is a resource id to resolve through Resources, not a color value; passing it where a
     * color int is expected gives a wrong color.
     */
    public static int dl_color_transparent = 2131100251;
}
