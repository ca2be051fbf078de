package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ThemeColorIds {
    public static int dl_color_on_primary_dark = 2131100053;
    public static int dl_color_on_surface_dark = 2131100071;
    public static int dl_color_on_surface_variant_dark = 2131100077;
}
