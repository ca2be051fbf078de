package unnamed;

/**
 * Dimension resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DimensionResourceIds {
    public static int dl_gap_level_16 = 2131165403;
}
