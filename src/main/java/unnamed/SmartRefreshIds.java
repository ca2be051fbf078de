/*
 * Two non-final int ids; assigning either one changes it for every reader.
 */
package unnamed;

public abstract class SmartRefreshIds {
   public static int srl_classics_footer = 2131559006;
   public static int srl_classics_header = 2131559007;
}
