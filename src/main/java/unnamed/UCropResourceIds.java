/*
 * Integer view and menu ids for an image-cropping screen. They cover the crop image view, overlay
 * and frame, the toolbar and its title, the rotate and scale scroll wheels, the aspect-ratio,
 * rotate and scale state controls with their wrappers, and two menu items for crop and loading.
 */
package unnamed;

public abstract class UCropResourceIds {

    /**
     * The fields are public static and not final, so any code can reassign them at run time.
     */
    public static int controls_shadow = 2131362388;

    public static int controls_wrapper = 2131362389;

    public static int image_view_crop = 2131362717;

    public static int image_view_logo = 2131362718;

    /**
     * The three state icon view ids are consecutive: 2131362719, 2131362720 and 2131362721.
     */
    public static int image_view_state_aspect_ratio = 2131362719;

    public static int image_view_state_rotate = 2131362720;

    public static int image_view_state_scale = 2131362721;

    public static int layout_aspect_ratio = 2131363149;

    public static int layout_rotate_wheel = 2131363157;

    public static int layout_scale_wheel = 2131363158;

    /**
     * menu_crop and menu_loader are adjacent ids, 2131363379 and 2131363380.
     */
    public static int menu_crop = 2131363379;

    public static int menu_loader = 2131363380;

    public static int rotate_scroll_wheel = 2131363844;

    public static int scale_scroll_wheel = 2131363916;

    /**
     * state_rotate is two above state_aspect_ratio and one below state_scale.
     */
    public static int state_aspect_ratio = 2131364044;

    public static int state_rotate = 2131364046;

    public static int state_scale = 2131364047;

    public static int text_view_crop = 2131364139;

    public static int text_view_rotate = 2131364140;

    public static int text_view_scale = 2131364141;

    public static int toolbar = 2131364166;

    public static int toolbar_title = 2131364168;

    public static int ucrop = 2131364775;

    public static int ucrop_frame = 2131364776;

    public static int ucrop_photobox = 2131364777;

    public static int view_overlay = 2131364828;

    /**
     * The four wrapper ids run consecutively from 2131364888 to 2131364891.
     */
    public static int wrapper_controls = 2131364888;

    public static int wrapper_reset_rotate = 2131364889;

    public static int wrapper_rotate_by_angle = 2131364890;

    public static int wrapper_states = 2131364891;
}
