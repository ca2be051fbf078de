/*
 * Groups eight public static int fields. None of them is final, so they can be reassigned at
 * runtime, and nothing in this class reads them.
 */
package unnamed;

public abstract class HmsPushResources {

    public static int hms_apk_not_installed_hints = 2132019088;
    public static int hms_bindfaildlg_message = 2132019089;
    public static int hms_bindfaildlg_title = 2132019090;
    public static int hms_confirm = 2132019091;
    public static int hms_is_spoof = 2132019092;
    public static int hms_spoof_hints = 2132019094;
    public static int push_cat_body = 2132019565;
    public static int push_cat_head = 2132019566;

}
