package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class StringIds {
    public static int camera_parameter_25 = 2132018549;
    public static int settings_my_device_2 = 2132020016;
}
