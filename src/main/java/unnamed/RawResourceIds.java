package unnamed;

/**
 * Raw resource ids (Lottie animations). Literal values equal the pins in res/values/public.xml.
 */
public abstract class RawResourceIds {
    public static int loading_loop_1000 = R.raw.loading_loop_1000;
}
