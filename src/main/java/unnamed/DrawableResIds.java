package unnamed;

/**
 * Raw resource ids (Lottie animations). Literal values equal the pins in res/values/public.xml.
 */
public abstract class DrawableResIds {
    public static int install_sun_glass_hint_d3 = R.raw.install_sun_glass_hint_d3;
    public static int take_dark_frame_d2 = R.raw.take_dark_frame_d2;
    public static int take_dark_frame_d3 = R.raw.take_dark_frame_d3;
    public static int take_dark_frame_draco = R.raw.take_dark_frame_draco;
    public static int take_dark_frame_mini = R.raw.take_dark_frame_mini;
}
