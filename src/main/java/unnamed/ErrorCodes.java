/*
 * Holds string resource ids as static int fields with literal values, plus predicates that test an
 * int code against message ids. The predicates compare against ids kept in StringResourceIds, not
 * the fields here. isLoginExpired also accepts two raw numbers. So a caller passes the message id
 * it resolved for an error, or one of those raw numbers. Three predicates only forward to another
 * one, so a change to the target changes the alias too. The fields are not final, so assigning one
 * changes the id for every later reader.
 */
package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ErrorCodes {
    /**
     * The fields are looked up by name; none of them is read by the predicates in this class.
     */
    public static int action_14 = 2132017184;
    public static int action_16 = 2132017186;
    public static int action_19 = 2132017189;
    public static int action_2 = 2132017190;
    public static int action_29 = 2132017200;
    public static int action_6 = 2132017231;
    public static int action_7 = 2132017232;
    public static int album_32 = 2132017453;
    public static int album_33 = 2132017454;
    public static int album_34 = 2132017455;
    public static int album_35 = 2132017456;
    public static int camera_astro_10 = 2132017550;
    public static int camera_astro_109 = 2132017560;
    public static int camera_astro_11 = 2132017561;
    public static int camera_astro_110 = 2132017562;
    public static int camera_astro_113 = 2132017563;
    public static int camera_astro_116 = 2132017566;
    public static int camera_astro_123 = 2132017574;
    public static int camera_astro_124 = 2132017575;
    public static int camera_astro_141 = 2132017592;
    public static int camera_astro_15 = 2132017601;
    public static int camera_astro_16 = 2132017612;
    public static int camera_astro_17 = 2132017621;
    public static int camera_astro_186 = 2132017639;
    public static int camera_astro_2 = 2132017653;
    public static int camera_astro_21 = 2132017662;
    public static int camera_astro_213 = 2132017663;
    public static int camera_astro_214 = 2132017664;
    public static int camera_astro_222 = 2132017672;
    public static int camera_astro_224 = 2132017674;
    public static int camera_astro_225 = 2132017675;
    public static int camera_astro_3 = 2132017751;
    public static int camera_astro_5 = 2132017962;
    public static int camera_astro_57 = 2132018035;
    public static int camera_astro_6 = 2132018038;
    public static int camera_astro_69 = 2132018048;
    public static int camera_astro_7 = 2132018049;
    public static int camera_astro_8 = 2132018060;
    public static int camera_astro_9 = 2132018070;
    public static int camera_astro_98 = 2132018079;
    public static int camera_autocapture_12 = 2132018254;
    public static int camera_autocapture_13 = 2132018255;
    public static int camera_autocapture_2 = 2132018258;
    public static int camera_autocapture_29 = 2132018261;
    public static int camera_autocapture_8 = 2132018280;
    public static int camera_general_109 = 2132018296;
    public static int camera_general_114 = 2132018302;
    public static int camera_general_130 = 2132018320;
    public static int camera_general_15 = 2132018330;
    public static int camera_general_160 = 2132018341;
    public static int camera_general_169 = 2132018342;
    public static int camera_general_18 = 2132018354;
    public static int camera_general_25 = 2132018401;
    public static int camera_general_27 = 2132018403;
    public static int camera_general_4 = 2132018417;
    public static int camera_general_47 = 2132018424;
    public static int camera_general_49 = 2132018426;
    public static int camera_general_5 = 2132018427;
    public static int camera_general_6 = 2132018437;
    public static int camera_general_7 = 2132018448;
    public static int camera_general_8 = 2132018459;
    public static int camera_general_9 = 2132018470;
    public static int camera_general_90 = 2132018471;
    public static int camera_pano_1 = 2132018480;
    public static int camera_parameter_25 = 2132018549;
    public static int connect_host_node_5 = 2132018707;
    /**
     * The errorcode_ ids are message resources like the rest; the login and server checks below
     * use StringResourceIds fields, not these.
     */
    public static int errorcode_1 = 2132018787;
    public static int errorcode_108 = 2132018797;
    public static int errorcode_109 = 2132018798;
    public static int errorcode_13 = 2132018804;
    public static int errorcode_14 = 2132018805;
    public static int errorcode_16 = 2132018807;
    public static int errorcode_20 = 2132018810;
    public static int errorcode_25 = 2132018815;
    public static int errorcode_26 = 2132018816;
    public static int errorcode_3 = 2132018818;
    public static int errorcode_30 = 2132018819;
    public static int errorcode_37 = 2132018826;
    public static int errorcode_7 = 2132018861;
    public static int errorcode_8 = 2132018866;
    public static int errorcode_87 = 2132018870;
    public static int errorcode_88 = 2132018871;
    public static int errorcode_91 = 2132018875;
    public static int errorcode_93 = 2132018877;
    public static int errorcode_94 = 2132018878;
    public static int errorcode_95 = 2132018879;
    public static int errorcode_99 = 2132018883;
    /**
     * The guide_ ids are listed in name order, not number order: guide_2 follows guide_17 because
     * names sort as text.
     */
    public static int guide_11 = 2132018953;
    public static int guide_12 = 2132018954;
    public static int guide_13 = 2132018955;
    public static int guide_14 = 2132018956;
    public static int guide_15 = 2132018957;
    public static int guide_16 = 2132018958;
    public static int guide_17 = 2132018959;
    public static int guide_2 = 2132018962;
    public static int guide_22 = 2132018964;
    public static int guide_23 = 2132018965;
    public static int guide_24 = 2132018966;
    public static int guide_25 = 2132018967;
    public static int guide_26 = 2132018968;
    public static int guide_27 = 2132018969;
    public static int guide_3 = 2132018972;
    public static int guide_30 = 2132018973;
    public static int guide_31 = 2132018974;
    public static int guide_32 = 2132018975;
    public static int guide_33 = 2132018976;
    public static int guide_37 = 2132018980;
    public static int guide_38 = 2132018981;
    public static int guide_common_3 = 2132019028;
    public static int home_8 = 2132019136;
    public static int template_37 = 2132020100;
    public static int template_38 = 2132020101;
    public static int template_4 = 2132020103;
    public static int template_5 = 2132020114;

    /**
     * True for the account errors that end the login: the messages that AccountHelper's
     * isProfileErrorCode lists (server codes 300201, 300204, 300205 and the local -2), or a raw
     * HTTP 401, which the request layer reports as an authentication failure.
     */
    public static boolean isLoginExpired(int code) {
        // Plain == comparisons, so only an exact match counts. For example, -2 fails the first
        // three comparisons and matches the fourth, giving true, while 400 gives false unless it
        // equals one of the three ids.
        return code == StringResourceIds.profile_10 || code == StringResourceIds.server_errorcode_11
                || code == StringResourceIds.server_errorcode_12 || code == -2 || code == 401;
    }

    /**
     * Alias: forwards to isLoginExpired, so both give the same answer for every code, and a change
     * to one list of codes changes both.
     */
    public static boolean isLoginRequired(int code) {
        return isLoginExpired(code);
    }

    /** The message of server code 301101. */
    public static boolean isServerErrorCode13(int code) {
        // A single equality test against StringResourceIds.server_errorcode_13. Passing the raw
        // server number instead of the resolved message id only matches if the two ints happen to
        // be equal.
        return code == StringResourceIds.server_errorcode_13;
    }

    /** The message of server code 301102. */
    public static boolean isServerErrorCode14(int code) {
        // Same shape as isServerErrorCode13, against server_errorcode_14; both checks can never be
        // true for the same code unless the two ids are equal.
        return code == StringResourceIds.server_errorcode_14;
    }

    /**
     * Alias: true exactly when isServerErrorCode13 is, so it covers that one message and nothing
     * broader.
     */
    public static boolean isServerError(int code) {
        return isServerErrorCode13(code);
    }

    /**
     * Alias: forwards to isServerErrorCode14, so it is true only for the server_errorcode_14
     * message id.
     */
    public static boolean isTaskFailed(int code) {
        return isServerErrorCode14(code);
    }

    /** The message of server code 301105, which is answered with a one-button dialog. */
    public static boolean needsActionDialog(int code) {
        // A single equality test against StringResourceIds.album_189. Every other code returns
        // false, including the login and server messages above.
        return code == StringResourceIds.album_189;
    }
}
