/*
 * Holds string resource ids for the cast notification texts and the dynamic group name format, as
 * public static ints that are not final.
 */
package unnamed;

public abstract class CastStrings {
    public static int cast_dynamic_group_name_format = 2132018589;
    public static int cast_notification_connected_message = 2132018606;
    public static int cast_notification_connecting_message = 2132018607;
    public static int cast_notification_default_channel_name = 2132018608;
    public static int cast_notification_disconnect = 2132018609;
}
