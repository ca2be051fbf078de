/*
 * Holds named int constants for colors in two families, album_ and dl_color_, as static members of
 * an abstract class. The values rise strictly in declaration order, so no two fields share a
 * value. The fields are public and not final: any code can overwrite them at run time, and because
 * they are not compile-time constants, every use reads the field instead of having the value
 * inlined.
 */
package unnamed;

public abstract class ColorResources {
   /**
    * The twenty album_ fields are in alphabetical order with consecutive values, 2131099693
    * through 2131099712, so each is exactly one above the field before it; for example
    * album_black, 2131099696, follows album_bg_folder, 2131099695.
    */
   public static int album_bg_btn_disable = 2131099693;
   public static int album_bg_btn_enable = 2131099694;
   public static int album_bg_folder = 2131099695;
   public static int album_black = 2131099696;
   public static int album_dark_transparent = 2131099697;
   public static int album_divider_color = 2131099698;
   public static int album_folder_mask = 2131099699;
   public static int album_gray_28 = 2131099700;
   public static int album_gray_e8 = 2131099701;
   public static int album_item_mask = 2131099702;
   public static int album_preview_btn_select = 2131099703;
   public static int album_primary = 2131099704;
   public static int album_select_n_bg = 2131099705;
   public static int album_selected = 2131099706;
   public static int album_text_color = 2131099707;
   public static int album_text_color_disable = 2131099708;
   public static int album_text_color_gray = 2131099709;
   public static int album_text_color_select = 2131099710;
   public static int album_white = 2131099711;
   public static int album_white_cc = 2131099712;
   /**
    * The dl_color_ values also rise with the names in alphabetical order, but with uneven gaps.
    * For example, endpoint to endpoint_disabled is a step of 3, while dl_color_black to
    * dl_color_black_20 is a step of 1, so no fixed stride can be assumed.
    */
   public static int dl_color_ai_gradient_endpoint = 2131099856;
   /**
    * Many colors come as a base name plus a _disabled twin, declared after the base and so always
    * holding a larger value; for example, dl_color_border is 2131099920 and
    * dl_color_border_disabled is 2131099931.
    */
   public static int dl_color_ai_gradient_endpoint_disabled = 2131099859;
   public static int dl_color_ai_gradient_startpoint = 2131099862;
   public static int dl_color_ai_gradient_startpoint_disabled = 2131099865;
   public static int dl_color_battery_yellow = 2131099868;
   public static int dl_color_battery_yellow_disabled = 2131099871;
   /**
    * The black, white and mask entries with numeric suffixes are single fields with no _disabled
    * twin; of these groups only the plain black and white names have one.
    */
   public static int dl_color_black = 2131099908;
   public static int dl_color_black_20 = 2131099909;
   public static int dl_color_black_95 = 2131099912;
   public static int dl_color_black_disabled = 2131099917;
   public static int dl_color_border = 2131099920;
   public static int dl_color_border_disabled = 2131099931;
   public static int dl_color_border_variant = 2131099937;
   public static int dl_color_border_variant_disabled = 2131099940;
   public static int dl_color_error = 2131099954;
   public static int dl_color_error_container = 2131099962;
   public static int dl_color_error_container_disabled = 2131099965;
   public static int dl_color_error_disabled = 2131099970;
   public static int dl_color_gradient_primary_end = 2131099977;
   public static int dl_color_gradient_primary_end_disabled = 2131099980;
   public static int dl_color_gradient_primary_start = 2131099983;
   public static int dl_color_gradient_primary_start_disabled = 2131099986;
   public static int dl_color_gradient_secondary_end = 2131099989;
   public static int dl_color_gradient_secondary_end_disabled = 2131099992;
   public static int dl_color_gradient_secondary_start = 2131099995;
   public static int dl_color_gradient_secondary_start_disabled = 2131099998;
   public static int dl_color_link = 2131100010;
   public static int dl_color_link_disabled = 2131100013;
   /**
    * The four mask entries sort by name, which puts them in the order medium, strong, weak,
    * weakest.
    */
   public static int dl_color_mask_medium = 2131100017;
   public static int dl_color_mask_strong = 2131100021;
   public static int dl_color_mask_weak = 2131100026;
   public static int dl_color_mask_weakest = 2131100031;
   /**
    * Each on_ color is grouped with its container and their two _disabled twins, in the order
    * base, container, container_disabled, base_disabled, which gives 2131100034, 2131100035,
    * 2131100038 and 2131100043 for on_error.
    */
   public static int dl_color_on_error = 2131100034;
   public static int dl_color_on_error_container = 2131100035;
   public static int dl_color_on_error_container_disabled = 2131100038;
   public static int dl_color_on_error_disabled = 2131100043;
   public static int dl_color_on_primary = 2131100046;
   public static int dl_color_on_primary_container = 2131100047;
   public static int dl_color_on_primary_container_disabled = 2131100050;
   public static int dl_color_on_primary_disabled = 2131100055;
   public static int dl_color_on_secondary = 2131100058;
   public static int dl_color_on_secondary_container = 2131100059;
   public static int dl_color_on_secondary_container_disabled = 2131100062;
   public static int dl_color_on_secondary_disabled = 2131100067;
   public static int dl_color_on_surface = 2131100070;
   public static int dl_color_on_surface_disabled = 2131100073;
   public static int dl_color_on_surface_variant = 2131100076;
   public static int dl_color_on_surface_variant_disabled = 2131100079;
   public static int dl_color_on_tertiary = 2131100082;
   public static int dl_color_on_tertiary_container = 2131100083;
   public static int dl_color_on_tertiary_container_disabled = 2131100086;
   public static int dl_color_on_tertiary_disabled = 2131100091;
   public static int dl_color_pressed_10 = 2131100094;
   public static int dl_color_primary = 2131100097;
   public static int dl_color_primary_6 = 2131100100;
   public static int dl_color_primary_6_disabled = 2131100108;
   public static int dl_color_primary_container = 2131100112;
   public static int dl_color_primary_container_disabled = 2131100115;
   public static int dl_color_primary_disabled = 2131100123;
   public static int dl_color_secondary = 2131100153;
   public static int dl_color_secondary_container = 2131100158;
   public static int dl_color_secondary_container_disabled = 2131100161;
   /**
    * secondary_container_variant has no _disabled twin, unlike the secondary_container entry just
    * above it.
    */
   public static int dl_color_secondary_container_variant = 2131100164;
   public static int dl_color_secondary_disabled = 2131100169;
   public static int dl_color_surface = 2131100183;
   public static int dl_color_surface_bright = 2131100184;
   public static int dl_color_surface_bright_disabled = 2131100187;
   public static int dl_color_surface_container = 2131100190;
   public static int dl_color_surface_container_disabled = 2131100193;
   /**
    * The surface_container steps high, highest, low and lowest each come with a _disabled twin,
    * again ordered by name rather than by level.
    */
   public static int dl_color_surface_container_high = 2131100194;
   public static int dl_color_surface_container_high_disabled = 2131100197;
   public static int dl_color_surface_container_highest = 2131100200;
   public static int dl_color_surface_container_highest_disabled = 2131100203;
   public static int dl_color_surface_container_low = 2131100208;
   public static int dl_color_surface_container_low_disabled = 2131100211;
   public static int dl_color_surface_container_lowest = 2131100214;
   public static int dl_color_surface_container_lowest_disabled = 2131100217;
   public static int dl_color_surface_dim = 2131100222;
   public static int dl_color_surface_dim_disabled = 2131100225;
   public static int dl_color_surface_disabled = 2131100228;
   public static int dl_color_tertiary = 2131100235;
   public static int dl_color_tertiary_container = 2131100236;
   public static int dl_color_tertiary_container_disabled = 2131100239;
   public static int dl_color_tertiary_disabled = 2131100244;
   public static int dl_color_white = 2131100260;
   public static int dl_color_white_10 = 2131100261;
   public static int dl_color_white_30 = 2131100264;
   public static int dl_color_white_50 = 2131100267;
   public static int dl_color_white_80 = 2131100270;
   public static int dl_color_white_disabled = 2131100275;
}
