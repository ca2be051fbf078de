package unnamed;

/**
 * Bool resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class BoolRes {
    public static int is_status_bar_light = R.bool.is_status_bar_light;
}
