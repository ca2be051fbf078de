/*
 * Holds two layout resource ids as mutable static int fields.
 */
package unnamed;

public abstract class DialogLayoutIds {

    public static int arc_fast_view_immersive_dialog_root = 2131558454;

    public static int layout_title = 2131558859;
}
