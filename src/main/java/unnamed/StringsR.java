package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class StringsR {
    public static int action_2 = 2132017190;
    public static int action_7 = 2132017232;
    public static int action_8 = 2132017233;
    public static int camera_general_122 = 2132018311;
    public static int camera_pano_49 = 2132018510;
    public static int camera_pano_59 = 2132018517;
    public static int camera_pano_60 = 2132018519;
    public static int camera_pano_72 = 2132018528;
}
