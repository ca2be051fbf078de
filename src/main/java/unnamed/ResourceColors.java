package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ResourceColors {
    public static int dl_color_link = 2131100010;
    public static int dl_color_on_surface = 2131100070;
}
