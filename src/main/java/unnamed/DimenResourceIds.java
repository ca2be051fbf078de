package unnamed;

/**
 * Dimension resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DimenResourceIds {
    public static int dl_gap_level_12 = 2131165400;
    public static int dl_gap_level_16 = 2131165403;
    public static int dl_gap_level_24 = 2131165406;
    public static int dl_gap_level_8 = 2131165415;
}
