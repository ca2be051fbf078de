/*
 * Holds five public static int fields, none of them final and so all reassignable. Their values
 * run consecutively in declaration order.
 */
package unnamed;

public abstract class PickerViewDimens {

    public static int pickerview_textsize = 2131166209;
    public static int pickerview_topbar_btn_textsize = 2131166210;
    public static int pickerview_topbar_height = 2131166211;
    public static int pickerview_topbar_padding = 2131166212;
    public static int pickerview_topbar_title_textsize = 2131166213;

}
