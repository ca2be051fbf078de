/*
 * Resource id values kept in mutable static ints, so they are not compile-time constants.
 */
package unnamed;

public abstract class SrlClassicsIds {

    public static int srl_classics_arrow = 2131364026;

    public static int srl_classics_progress = 2131364028;

    public static int srl_classics_title = 2131364029;
}
