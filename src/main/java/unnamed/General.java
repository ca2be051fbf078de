package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class General {
    public static int camera_general_183 = 2132018358;
    public static int camera_general_184 = 2132018359;
    public static int camera_general_185 = 2132018360;
    public static int camera_general_186 = 2132018361;
}
