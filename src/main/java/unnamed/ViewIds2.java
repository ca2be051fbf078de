package unnamed;

/**
 * View and navigation ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ViewIds2 {
    public static int item_root_layout = 2131362839;
    public static int tv_confirm_dialog_tip = 2131364392;
    public static int tv_content_dialog_tip = 2131364405;
}
