package unnamed;

/**
 * Style resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class StyleRes {
    public static int DialogAnimation = 2132083010;
}
