package unnamed;

/**
 * Raw resource ids (Lottie animations). Literal values equal the pins in res/values/public.xml.
 */
public abstract class RawRes {
    public static int install_sun_glass_hint_d3 = R.raw.install_sun_glass_hint_d3;
    public static int install_sun_glass_hint_mini = R.raw.install_sun_glass_hint_mini;
}
