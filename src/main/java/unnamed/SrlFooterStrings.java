/*
 * Holds seven string resource ids as mutable static int fields, one for each footer state named by
 * the field.
 */
package unnamed;

public abstract class SrlFooterStrings {
    public static int srl_footer_failed = 2132020055;
    public static int srl_footer_finish = 2132020056;
    public static int srl_footer_loading = 2132020057;
    public static int srl_footer_nothing = 2132020058;
    public static int srl_footer_pulling = 2132020059;
    public static int srl_footer_refreshing = 2132020060;
    public static int srl_footer_release = 2132020061;
}
