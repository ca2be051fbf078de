package unnamed;

/**
 * Bool resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class BoolIds {
    public static int isDarkModel = R.bool.isDarkModel;
}
