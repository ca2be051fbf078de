/*
 * Integer resource ids for the launcher icon, its round variant and a home-screen update header
 * image.
 */
package unnamed;

public abstract class AppResourceIds {

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_round = 2131755009;

    public static int img_home_update_header = 2131755010;
}
