/*
 * Holds drawable resource ids for Java callers as static int fields, each set from the generated
 * R.drawable field of the same name. The class is abstract and has only static members. The fields
 * are not final, so an assignment to one changes the id for every later reader.
 */
package unnamed;

/**
 * Drawable resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class Drawables {
    /**
     * Each _dark field sits beside the field of the same name without the suffix; this class does
     * not choose between them.
     */
    public static int btn_bg_primary_round = R.drawable.btn_bg_primary_round;
    public static int btn_bg_primary_round_dark = R.drawable.btn_bg_primary_round_dark;
    public static int icon_photography_alert_default = R.drawable.icon_photography_alert_default;
    public static int icon_photography_astro_mode = R.drawable.icon_photography_astro_mode;
    /**
     * The icon_photography_*_mode ids form one icon per capture mode, read by whatever screen maps
     * a mode to its icon.
     */
    public static int icon_photography_auto_capture_mode = R.drawable.icon_photography_auto_capture_mode;
    public static int icon_photography_burst_mode = R.drawable.icon_photography_burst_mode;
    public static int icon_photography_pano_mode = R.drawable.icon_photography_pano_mode;
    public static int icon_photography_photo_mode = R.drawable.icon_photography_photo_mode;
    public static int icon_photography_status_success = R.drawable.icon_photography_status_success;
    public static int icon_photography_timelapse_mode = R.drawable.icon_photography_timelapse_mode;
    public static int icon_photography_video_mode = R.drawable.icon_photography_video_mode;
    public static int ripple_btn_surface_high = R.drawable.ripple_btn_surface_high;
    public static int ripple_btn_surface_high_dark = R.drawable.ripple_btn_surface_high_dark;
}
