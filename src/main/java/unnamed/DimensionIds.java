package unnamed;

/**
 * Dimension resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DimensionIds {
    public static int dl_gap_level_12 = 2131165400;
    public static int dl_gap_level_16 = 2131165403;
    public static int dl_gap_level_4 = 2131165411;
    public static int dl_margin_level_5 = 2131165426;
}
