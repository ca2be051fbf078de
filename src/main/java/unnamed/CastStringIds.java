package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class CastStringIds {
    public static int cast_pause = R.string.cast_pause;
    public static int cast_play = R.string.cast_play;
    public static int cast_stop = R.string.cast_stop;
}
