package unnamed;

/**
 * View and navigation ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DwarfNameIds {
    public static int item_top_title = 2131362865;
    public static int rlAutoSet = 2131363810;
}
