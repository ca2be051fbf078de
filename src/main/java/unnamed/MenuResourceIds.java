/*
 * Exposes the ucrop_menu_activity menu resource id as a static, non-final int.
 */
package unnamed;

public abstract class MenuResourceIds {
    public static int ucrop_menu_activity = 2131689473;
}
