package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class Strings {
    public static int album_111 = 2132017275;
    public static int album_176 = 2132017345;
    public static int album_76 = 2132017497;
    public static int album_77 = 2132017498;
    public static int album_78 = 2132017499;
    public static int camera_parameter_25 = 2132018549;

    /** True when the text is null or holds only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
