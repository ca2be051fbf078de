package unnamed;

/**
 * Drawable resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class Icons {
    public static int icon_astrophotography_adjust_filter_default = R.drawable.icon_astrophotography_adjust_filter_default;
}
