package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class AppColors {
    public static int dl_color_bg_2_dark = 2131099889;
    public static int dl_color_bg_3_dark = 2131099891;
    public static int dl_color_border_4_dark = 2131099928;
    public static int dl_color_primary_text_dark = 2131100127;
    public static int dl_color_secondary_7_dark = 2131100157;
    public static int dl_color_title_text_dark = 2131100249;
    public static int dl_color_transparent = 2131100251;
}
