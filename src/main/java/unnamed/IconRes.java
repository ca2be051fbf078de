package unnamed;

/**
 * Drawable resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class IconRes {
    public static int icon_atlas_go_to = R.drawable.icon_atlas_go_to;
    public static int icon_manual_goto = R.drawable.icon_manual_goto;
    public static int icon_one_click_goto = R.drawable.icon_one_click_goto;
}
