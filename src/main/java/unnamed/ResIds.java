package unnamed;

/**
 * Color resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ResIds {
    public static int dl_color_on_surface = 2131100070;
    public static int dl_color_on_surface_variant = 2131100076;
    public static int dl_color_surface_container_highest = 2131100200;
}
