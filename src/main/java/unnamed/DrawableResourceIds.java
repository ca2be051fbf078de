package unnamed;

/**
 * Drawable resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DrawableResourceIds {
    public static int milky_way_tracking_reminder = R.drawable.milky_way_tracking_reminder;
    public static int shape_radius_rounded_left_primary = R.drawable.shape_radius_rounded_left_primary;
    public static int shape_radius_rounded_primary = R.drawable.shape_radius_rounded_primary;
    public static int video_back = R.drawable.video_back;
}
