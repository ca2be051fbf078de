package unnamed;

/**
 * Style resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class StyleResourceIds {
    public static int DialogAnimation = 2132083010;
    public static int DownSlidePopupAnimation = 2132083015;
}
