package unnamed;

/**
 * Layout resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class LayoutIds2 {
    public static int dialog_confirm_tip = R.layout.dialog_confirm_tip;
}
