/*
 * Holds string resource ids as plain int fields, one per string name, rising in the text order of
 * the names. Because the fields are not final, Java code cannot use them as switch case labels.
 */
package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class AppStrings {
    public static int action_19 = 2132017189;
    public static int action_5 = 2132017221;
    public static int album_17 = 2132017338;
    public static int album_175 = 2132017344;
    public static int album_189 = 2132017359;
    public static int album_25 = 2132017421;
    public static int errorcode_45 = 2132018835;
    public static int errorcode_7 = 2132018861;
    public static int errorcode_8 = 2132018866;
    public static int errorcode_88 = 2132018871;
    public static int errorcode_91 = 2132018875;
    public static int profile_10 = 2132019486;
    /**
     * Text order puts server_errorcode_10 through _17 between _1 and _2. Codes 3, 8, 9 and 16 have
     * no field in this class.
     */
    public static int server_errorcode_1 = 2132019576;
    public static int server_errorcode_10 = 2132019577;
    public static int server_errorcode_11 = 2132019578;
    public static int server_errorcode_12 = 2132019579;
    public static int server_errorcode_13 = 2132019580;
    public static int server_errorcode_14 = 2132019581;
    public static int server_errorcode_15 = 2132019582;
    public static int server_errorcode_17 = 2132019584;
    public static int server_errorcode_2 = 2132019585;
    public static int server_errorcode_4 = 2132019587;
    public static int server_errorcode_5 = 2132019588;
    public static int server_errorcode_6 = 2132019589;
    public static int server_errorcode_7 = 2132019590;
    public static int template_39 = 2132020102;
}
