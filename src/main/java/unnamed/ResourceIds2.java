/*
 * Maps each listed name to a fixed int through public static fields, so other code reads an id as
 * ResourceIds2.name without creating an object. The class is abstract, declares no methods and
 * holds no per-instance state. In the shown list the values rise strictly as the names rise in
 * character-code order, so every value is distinct and maps back to exactly one name here. Runs of
 * consecutive values are broken by gaps, so the next free number cannot be taken as the previous
 * value plus one. The fields lack final, so each read returns whatever the field holds at that
 * moment.
 */
package unnamed;

/**
 * Color resource ids.
 */
public abstract class ResourceIds2 {
  /**
   * Smallest value in the class. From 2131099720 here to 2131101140 at the end, the span covers
   * 1421 integers but only 510 fields, so the rest fall in the gaps. All values are assigned when
   * the class is initialized, which the first read of any field triggers.
   */
  public static int bg_cam_parameter = 2131099720;
  /**
   * None of these fields is a constant expression, because none is final. A switch therefore
   * cannot use ResourceIds2.black as a case label, and callers compare with == or if/else instead.
   * The compiler also copies no value into callers, so an assignment at run time is seen by every
   * later read.
   */
  public static int black = 2131099721;
  /**
   * First gap: black holds 2131099721 and this entry holds 2131099723. No name in the class holds
   * 2131099722.
   */
  public static int bottom_nav_text_color = 2131099723;
  public static int bottom_task_text_color = 2131099724;
  /**
   * Ten values are skipped before this entry (2131099725 through 2131099734). The three btn_
   * entries then run consecutively from 2131099735 to 2131099737.
   */
  public static int btn_bg_default_color = 2131099735;
  public static int btn_text_color = 2131099736;
  public static int btn_text_color_dark = 2131099737;
  /**
   * Four values are skipped (2131099738 through 2131099741), so this single cam_ entry sits alone
   * at 2131099742 between two gaps.
   */
  public static int cam_mode_text_color = 2131099742;
  /**
   * The color_ run starts after 25 skipped values (2131099743 through 2131099767). It holds twenty
   * names on twenty consecutive values, 2131099768 through 2131099787, in character-code order of
   * the names.
   */
  public static int color_bg_home_indicator = 2131099768;
  public static int color_board_add_image_correction = 2131099769;
  public static int color_btn_bg_primary = 2131099770;
  public static int color_btn_bg_primary_dark = 2131099771;
  public static int color_feedback_btn_border = 2131099772;
  public static int color_feedback_btn_text = 2131099773;
  public static int color_icon_add_image_correction = 2131099774;
  public static int color_icon_common_dark = 2131099775;
  public static int color_icon_function_astro_schedule_plan = 2131099776;
  public static int color_icon_show_origin_image = 2131099777;
  public static int color_item_tab_image_correction = 2131099778;
  public static int color_label_add_image_correction = 2131099779;
  public static int color_mega_stack_group_type = 2131099780;
  public static int color_navigation_tltle_level_one = 2131099781;
  public static int color_schedule_detail_name = 2131099782;
  public static int color_select_error_on_surface = 2131099783;
  public static int color_select_primary_on_surface = 2131099784;
  public static int color_select_primary_on_surface_dark = 2131099785;
  public static int color_text_tv_tap_gear_picker2 = 2131099786;
  public static int color_tv_technique_settings = 2131099787;
  /**
   * After eleven skipped values (2131099788 through 2131099798), a run of fifteen consecutive
   * values starts here at 2131099799 and ends at 2131099813 with the slider entry.
   */
  public static int config_color_main_theme = 2131099799;
  /**
   * The five default_range_color_seek_bar_ entries take 2131099800 through 2131099804. The eight
   * default_ruler_view_ entries follow at 2131099805 through 2131099812, ordered by the text after
   * the shared prefix.
   */
  public static int default_range_color_seek_bar_current_thumb_color = 2131099800;
  public static int default_range_color_seek_bar_default_color = 2131099801;
  public static int default_range_color_seek_bar_default_thumb_color = 2131099802;
  public static int default_range_color_seek_bar_indicator_text_color = 2131099803;
  public static int default_range_color_seek_bar_range_color = 2131099804;
  public static int default_ruler_view_bg_color = 2131099805;
  public static int default_ruler_view_large_scale_color = 2131099806;
  public static int default_ruler_view_mid_scale_color = 2131099807;
  public static int default_ruler_view_result_num_color_highlight = 2131099808;
  public static int default_ruler_view_result_num_color_normal = 2131099809;
  public static int default_ruler_view_scale_num_color = 2131099810;
  public static int default_ruler_view_small_scale_color = 2131099811;
  public static int default_ruler_view_unit_color = 2131099812;
  public static int default_speed_gear_slider_bg_color = 2131099813;
  /**
   * The dl_color_ block starts after 42 skipped values (2131099814 through 2131099855). It holds
   * 422 fields on 422 consecutive values ending at 2131100277. Entry n of the block, counted from
   * zero, therefore holds 2131099856 + n. For example, entry 144 is
   * dl_color_gradient_secondary_start_light_disabled at 2131100000.
   */
  public static int dl_color_ai_gradient_endpoint = 2131099856;
  public static int dl_color_ai_gradient_endpoint_dark = 2131099857;
  public static int dl_color_ai_gradient_endpoint_dark_disabled = 2131099858;
  public static int dl_color_ai_gradient_endpoint_disabled = 2131099859;
  public static int dl_color_ai_gradient_endpoint_light = 2131099860;
  public static int dl_color_ai_gradient_endpoint_light_disabled = 2131099861;
  /**
   * Many stems in this block come as six entries with no suffix, _dark, _dark_disabled, _disabled,
   * _light and _light_disabled, in that order. Character order puts "_dark_disabled" before
   * "_disabled" because "da" precedes "di". Here the six values run from 2131099862 to 2131099867.
   */
  public static int dl_color_ai_gradient_startpoint = 2131099862;
  public static int dl_color_ai_gradient_startpoint_dark = 2131099863;
  public static int dl_color_ai_gradient_startpoint_dark_disabled = 2131099864;
  public static int dl_color_ai_gradient_startpoint_disabled = 2131099865;
  public static int dl_color_ai_gradient_startpoint_light = 2131099866;
  public static int dl_color_ai_gradient_startpoint_light_disabled = 2131099867;
  public static int dl_color_battery_yellow = 2131099868;
  public static int dl_color_battery_yellow_dark = 2131099869;
  public static int dl_color_battery_yellow_dark_disabled = 2131099870;
  public static int dl_color_battery_yellow_disabled = 2131099871;
  public static int dl_color_battery_yellow_light = 2131099872;
  public static int dl_color_battery_yellow_light_disabled = 2131099873;
  public static int dl_color_bg_1 = 2131099874;
  /**
   * Names compare by character code, not by number. "_10" through "_14_dark" sort before "_1_dark"
   * because '0' to '4' precede '_'. dl_color_bg_1_dark therefore holds 2131099886, twelve above
   * dl_color_bg_1 at 2131099874.
   */
  public static int dl_color_bg_10 = 2131099875;
  public static int dl_color_bg_10_dark = 2131099876;
  public static int dl_color_bg_10_dark_translucent = 2131099877;
  public static int dl_color_bg_11 = 2131099878;
  public static int dl_color_bg_11_dark = 2131099879;
  public static int dl_color_bg_12 = 2131099880;
  public static int dl_color_bg_12_dark = 2131099881;
  public static int dl_color_bg_13 = 2131099882;
  public static int dl_color_bg_13_dark = 2131099883;
  public static int dl_color_bg_14 = 2131099884;
  public static int dl_color_bg_14_dark = 2131099885;
  public static int dl_color_bg_1_dark = 2131099886;
  public static int dl_color_bg_2 = 2131099887;
  /**
   * dl_color_bg_2_appearance sorts between dl_color_bg_2 and dl_color_bg_2_dark because 'a'
   * precedes 'd'. The three values are 2131099887, 2131099888 and 2131099889.
   */
  public static int dl_color_bg_2_appearance = 2131099888;
  public static int dl_color_bg_2_dark = 2131099889;
  public static int dl_color_bg_3 = 2131099890;
  public static int dl_color_bg_3_dark = 2131099891;
  /**
   * Suffix order differs by stem. Here "_disabled_dark" is used, while other stems use
   * "_dark_disabled". Code that builds a name from parts to look up a field must match the exact
   * spelling of each stem.
   */
  public static int dl_color_bg_3_disabled = 2131099892;
  public static int dl_color_bg_3_disabled_dark = 2131099893;
  public static int dl_color_bg_4 = 2131099894;
  public static int dl_color_bg_4_dark = 2131099895;
  public static int dl_color_bg_5 = 2131099896;
  public static int dl_color_bg_5_dark = 2131099897;
  public static int dl_color_bg_6 = 2131099898;
  public static int dl_color_bg_6_dark = 2131099899;
  public static int dl_color_bg_6_disabled = 2131099900;
  public static int dl_color_bg_6_disabled_dark = 2131099901;
  public static int dl_color_bg_7 = 2131099902;
  public static int dl_color_bg_7_dark = 2131099903;
  public static int dl_color_bg_8 = 2131099904;
  public static int dl_color_bg_8_dark = 2131099905;
  public static int dl_color_bg_9 = 2131099906;
  public static int dl_color_bg_9_dark = 2131099907;
  /**
   * dl_color_black (2131099908) and the earlier black (2131099721) are separate fields with
   * different values. The numbered "_20" and "_95" entries sort before "_dark" because digits
   * precede letters.
   */
  public static int dl_color_black = 2131099908;
  public static int dl_color_black_20 = 2131099909;
  public static int dl_color_black_20_dark = 2131099910;
  public static int dl_color_black_20_light = 2131099911;
  public static int dl_color_black_95 = 2131099912;
  public static int dl_color_black_95_dark = 2131099913;
  public static int dl_color_black_95_light = 2131099914;
  public static int dl_color_black_dark = 2131099915;
  public static int dl_color_black_dark_disabled = 2131099916;
  public static int dl_color_black_disabled = 2131099917;
  public static int dl_color_black_light = 2131099918;
  public static int dl_color_black_light_disabled = 2131099919;
  /**
   * The bare dl_color_border comes first because a name that is a prefix of another sorts first.
   * The numbered pairs _1 through _4 follow, then _dark, so dl_color_border_dark sits nine above
   * the base: 2131099929 against 2131099920.
   */
  public static int dl_color_border = 2131099920;
  public static int dl_color_border_1 = 2131099921;
  public static int dl_color_border_1_dark = 2131099922;
  public static int dl_color_border_2 = 2131099923;
  public static int dl_color_border_2_dark = 2131099924;
  public static int dl_color_border_3 = 2131099925;
  public static int dl_color_border_3_dark = 2131099926;
  public static int dl_color_border_4 = 2131099927;
  public static int dl_color_border_4_dark = 2131099928;
  public static int dl_color_border_dark = 2131099929;
  public static int dl_color_border_dark_disabled = 2131099930;
  public static int dl_color_border_disabled = 2131099931;
  public static int dl_color_border_light = 2131099932;
  public static int dl_color_border_light_disabled = 2131099933;
  public static int dl_color_border_on_gradient = 2131099934;
  public static int dl_color_border_on_gradient_dark = 2131099935;
  public static int dl_color_border_on_gradient_light = 2131099936;
  public static int dl_color_border_variant = 2131099937;
  public static int dl_color_border_variant_dark = 2131099938;
  public static int dl_color_border_variant_dark_disabled = 2131099939;
  public static int dl_color_border_variant_disabled = 2131099940;
  public static int dl_color_border_variant_light = 2131099941;
  public static int dl_color_border_variant_light_disabled = 2131099942;
  /**
   * Not every stem carries the six-suffix set. This stem has only the base and _dark, so no rule
   * here lets code derive a _disabled or _light id from a base name.
   */
  public static int dl_color_curve_point = 2131099943;
  public static int dl_color_curve_point_dark = 2131099944;
  public static int dl_color_disable_text = 2131099945;
  public static int dl_color_disable_text_dark = 2131099946;
  /**
   * Each eq_draco stem with an _bg partner keeps the shorter name first. For example, _adjusting
   * takes 2131099947 and _adjusting_bg takes 2131099948. dl_color_eq_draco_card_bg sorts between
   * the _aligned and _near pairs.
   */
  public static int dl_color_eq_draco_adjusting = 2131099947;
  public static int dl_color_eq_draco_adjusting_bg = 2131099948;
  public static int dl_color_eq_draco_aligned = 2131099949;
  public static int dl_color_eq_draco_aligned_bg = 2131099950;
  public static int dl_color_eq_draco_card_bg = 2131099951;
  public static int dl_color_eq_draco_near = 2131099952;
  public static int dl_color_eq_draco_near_bg = 2131099953;
  /**
   * The numbered error entries _3, _6 and _7 with their variants come before _container, because
   * digits precede letters. dl_color_error_dark then lands at 2131099968, fourteen above the base
   * at 2131099954.
   */
  public static int dl_color_error = 2131099954;
  public static int dl_color_error_3 = 2131099955;
  public static int dl_color_error_6 = 2131099956;
  public static int dl_color_error_6_dark = 2131099957;
  public static int dl_color_error_7 = 2131099958;
  public static int dl_color_error_7_dark = 2131099959;
  public static int dl_color_error_7_disabled = 2131099960;
  public static int dl_color_error_7_disabled_dark = 2131099961;
  public static int dl_color_error_container = 2131099962;
  public static int dl_color_error_container_dark = 2131099963;
  public static int dl_color_error_container_dark_disabled = 2131099964;
  public static int dl_color_error_container_disabled = 2131099965;
  public static int dl_color_error_container_light = 2131099966;
  public static int dl_color_error_container_light_disabled = 2131099967;
  public static int dl_color_error_dark = 2131099968;
  public static int dl_color_error_dark_disabled = 2131099969;
  public static int dl_color_error_disabled = 2131099970;
  public static int dl_color_error_light = 2131099971;
  public static int dl_color_error_light_disabled = 2131099972;
  /**
   * "_end" sorts before "_start", so in every end/start pair here the end id is one lower. For
   * example, battery_light_end holds 2131099973 and battery_light_start holds 2131099974.
   */
  public static int dl_color_gradient_battery_light_end = 2131099973;
  public static int dl_color_gradient_battery_light_start = 2131099974;
  public static int dl_color_gradient_home_bg_end = 2131099975;
  public static int dl_color_gradient_home_bg_start = 2131099976;
  public static int dl_color_gradient_primary_end = 2131099977;
  public static int dl_color_gradient_primary_end_dark = 2131099978;
  public static int dl_color_gradient_primary_end_dark_disabled = 2131099979;
  public static int dl_color_gradient_primary_end_disabled = 2131099980;
  public static int dl_color_gradient_primary_end_light = 2131099981;
  public static int dl_color_gradient_primary_end_light_disabled = 2131099982;
  public static int dl_color_gradient_primary_start = 2131099983;
  public static int dl_color_gradient_primary_start_dark = 2131099984;
  public static int dl_color_gradient_primary_start_dark_disabled = 2131099985;
  public static int dl_color_gradient_primary_start_disabled = 2131099986;
  public static int dl_color_gradient_primary_start_light = 2131099987;
  public static int dl_color_gradient_primary_start_light_disabled = 2131099988;
  public static int dl_color_gradient_secondary_end = 2131099989;
  public static int dl_color_gradient_secondary_end_dark = 2131099990;
  public static int dl_color_gradient_secondary_end_dark_disabled = 2131099991;
  public static int dl_color_gradient_secondary_end_disabled = 2131099992;
  public static int dl_color_gradient_secondary_end_light = 2131099993;
  public static int dl_color_gradient_secondary_end_light_disabled = 2131099994;
  public static int dl_color_gradient_secondary_start = 2131099995;
  public static int dl_color_gradient_secondary_start_dark = 2131099996;
  public static int dl_color_gradient_secondary_start_dark_disabled = 2131099997;
  public static int dl_color_gradient_secondary_start_disabled = 2131099998;
  public static int dl_color_gradient_secondary_start_light = 2131099999;
  public static int dl_color_gradient_secondary_start_light_disabled = 2131100000;
  /**
   * This stem has five entries, and its order (_dark, _disabled, _disabled_dark, _light) mixes
   * both suffix spellings. Values run from 2131100001 to 2131100005.
   */
  public static int dl_color_heading_text = 2131100001;
  public static int dl_color_heading_text_dark = 2131100002;
  public static int dl_color_heading_text_disabled = 2131100003;
  public static int dl_color_heading_text_disabled_dark = 2131100004;
  public static int dl_color_heading_text_light = 2131100005;
  public static int dl_color_icon_disabled_status = 2131100006;
  public static int dl_color_indicator_bg = 2131100007;
  public static int dl_color_linear_gradient_horizontal_green_end = 2131100008;
  public static int dl_color_linear_gradient_horizontal_green_start = 2131100009;
  public static int dl_color_link = 2131100010;
  public static int dl_color_link_dark = 2131100011;
  public static int dl_color_link_dark_disabled = 2131100012;
  public static int dl_color_link_disabled = 2131100013;
  public static int dl_color_link_light = 2131100014;
  public static int dl_color_link_light_disabled = 2131100015;
  /**
   * The mask entries include an "_old" suffix that sorts after "_light". dl_color_mask_bg_toast
   * comes first because "bg" precedes "medium".
   */
  public static int dl_color_mask_bg_toast = 2131100016;
  public static int dl_color_mask_medium = 2131100017;
  public static int dl_color_mask_medium_dark = 2131100018;
  public static int dl_color_mask_medium_light = 2131100019;
  public static int dl_color_mask_medium_old = 2131100020;
  public static int dl_color_mask_strong = 2131100021;
  public static int dl_color_mask_strong_dark = 2131100022;
  public static int dl_color_mask_strong_light = 2131100023;
  public static int dl_color_mask_strong_old = 2131100024;
  public static int dl_color_mask_super_weak = 2131100025;
  public static int dl_color_mask_weak = 2131100026;
  public static int dl_color_mask_weak_add = 2131100027;
  public static int dl_color_mask_weak_dark = 2131100028;
  public static int dl_color_mask_weak_light = 2131100029;
  public static int dl_color_mask_weak_old = 2131100030;
  /**
   * "weak_" sorts before "weakest" because '_' (code 95) precedes 'e' (code 101), so every
   * mask_weak_ entry comes first. dl_color_mask_weak_old holds 2131100030 and
   * dl_color_mask_weakest holds 2131100031.
   */
  public static int dl_color_mask_weakest = 2131100031;
  public static int dl_color_mask_weakest_dark = 2131100032;
  public static int dl_color_mask_weakest_light = 2131100033;
  public static int dl_color_on_error = 2131100034;
  public static int dl_color_on_error_container = 2131100035;
  public static int dl_color_on_error_container_dark = 2131100036;
  public static int dl_color_on_error_container_dark_disabled = 2131100037;
  public static int dl_color_on_error_container_disabled = 2131100038;
  public static int dl_color_on_error_container_light = 2131100039;
  public static int dl_color_on_error_container_light_disabled = 2131100040;
  public static int dl_color_on_error_dark = 2131100041;
  public static int dl_color_on_error_dark_disabled = 2131100042;
  public static int dl_color_on_error_disabled = 2131100043;
  public static int dl_color_on_error_light = 2131100044;
  public static int dl_color_on_error_light_disabled = 2131100045;
  /**
   * The four on_ stems, error, primary, secondary and tertiary, each carry a _container subgroup
   * of seven entries ahead of their own five suffixed entries, since "_c" precedes "_d", "_l" and
   * the end of the name.
   */
  public static int dl_color_on_primary = 2131100046;
  public static int dl_color_on_primary_container = 2131100047;
  public static int dl_color_on_primary_container_dark = 2131100048;
  public static int dl_color_on_primary_container_dark_disabled = 2131100049;
  public static int dl_color_on_primary_container_disabled = 2131100050;
  public static int dl_color_on_primary_container_light = 2131100051;
  public static int dl_color_on_primary_container_light_disabled = 2131100052;
  public static int dl_color_on_primary_dark = 2131100053;
  public static int dl_color_on_primary_dark_disabled = 2131100054;
  public static int dl_color_on_primary_disabled = 2131100055;
  public static int dl_color_on_primary_light = 2131100056;
  public static int dl_color_on_primary_light_disabled = 2131100057;
  public static int dl_color_on_secondary = 2131100058;
  public static int dl_color_on_secondary_container = 2131100059;
  public static int dl_color_on_secondary_container_dark = 2131100060;
  public static int dl_color_on_secondary_container_dark_disabled = 2131100061;
  public static int dl_color_on_secondary_container_disabled = 2131100062;
  public static int dl_color_on_secondary_container_light = 2131100063;
  public static int dl_color_on_secondary_container_light_disabled = 2131100064;
  public static int dl_color_on_secondary_dark = 2131100065;
  public static int dl_color_on_secondary_dark_disabled = 2131100066;
  public static int dl_color_on_secondary_disabled = 2131100067;
  public static int dl_color_on_secondary_light = 2131100068;
  public static int dl_color_on_secondary_light_disabled = 2131100069;
  public static int dl_color_on_surface = 2131100070;
  public static int dl_color_on_surface_dark = 2131100071;
  public static int dl_color_on_surface_dark_disabled = 2131100072;
  public static int dl_color_on_surface_disabled = 2131100073;
  public static int dl_color_on_surface_light = 2131100074;
  public static int dl_color_on_surface_light_disabled = 2131100075;
  public static int dl_color_on_surface_variant = 2131100076;
  public static int dl_color_on_surface_variant_dark = 2131100077;
  public static int dl_color_on_surface_variant_dark_disabled = 2131100078;
  public static int dl_color_on_surface_variant_disabled = 2131100079;
  public static int dl_color_on_surface_variant_light = 2131100080;
  public static int dl_color_on_surface_variant_light_disabled = 2131100081;
  public static int dl_color_on_tertiary = 2131100082;
  public static int dl_color_on_tertiary_container = 2131100083;
  public static int dl_color_on_tertiary_container_dark = 2131100084;
  public static int dl_color_on_tertiary_container_dark_disabled = 2131100085;
  public static int dl_color_on_tertiary_container_disabled = 2131100086;
  public static int dl_color_on_tertiary_container_light = 2131100087;
  public static int dl_color_on_tertiary_container_light_disabled = 2131100088;
  public static int dl_color_on_tertiary_dark = 2131100089;
  public static int dl_color_on_tertiary_dark_disabled = 2131100090;
  public static int dl_color_on_tertiary_disabled = 2131100091;
  public static int dl_color_on_tertiary_light = 2131100092;
  public static int dl_color_on_tertiary_light_disabled = 2131100093;
  public static int dl_color_pressed_10 = 2131100094;
  public static int dl_color_pressed_10_dark = 2131100095;
  public static int dl_color_pressed_10_light = 2131100096;
  public static int dl_color_primary = 2131100097;
  public static int dl_color_primary_5 = 2131100098;
  public static int dl_color_primary_5_dark = 2131100099;
  /**
   * Numbered sub-stems sort inside _6. dl_color_primary_6_dark holds 2131100107, seven above
   * dl_color_primary_6 at 2131100100, because _6_1 through _6_3_dark fall between them.
   */
  public static int dl_color_primary_6 = 2131100100;
  public static int dl_color_primary_6_1 = 2131100101;
  public static int dl_color_primary_6_1_dark = 2131100102;
  public static int dl_color_primary_6_2 = 2131100103;
  public static int dl_color_primary_6_2_dark = 2131100104;
  public static int dl_color_primary_6_3 = 2131100105;
  public static int dl_color_primary_6_3_dark = 2131100106;
  public static int dl_color_primary_6_dark = 2131100107;
  public static int dl_color_primary_6_disabled = 2131100108;
  public static int dl_color_primary_6_disabled_dark = 2131100109;
  public static int dl_color_primary_7 = 2131100110;
  public static int dl_color_primary_7_dark = 2131100111;
  public static int dl_color_primary_container = 2131100112;
  public static int dl_color_primary_container_dark = 2131100113;
  public static int dl_color_primary_container_dark_disabled = 2131100114;
  public static int dl_color_primary_container_disabled = 2131100115;
  public static int dl_color_primary_container_light = 2131100116;
  public static int dl_color_primary_container_light_disabled = 2131100117;
  public static int dl_color_primary_container_variant = 2131100118;
  public static int dl_color_primary_container_variant_dark = 2131100119;
  public static int dl_color_primary_container_variant_light = 2131100120;
  public static int dl_color_primary_dark = 2131100121;
  public static int dl_color_primary_dark_disabled = 2131100122;
  public static int dl_color_primary_disabled = 2131100123;
  public static int dl_color_primary_light = 2131100124;
  public static int dl_color_primary_light_disabled = 2131100125;
  /**
   * dl_color_primary_text comes after dl_color_primary_light_disabled because 't' follows 'l'. Its
   * three entries take 2131100126 through 2131100128.
   */
  public static int dl_color_primary_text = 2131100126;
  public static int dl_color_primary_text_dark = 2131100127;
  public static int dl_color_primary_text_light = 2131100128;
  /**
   * Each pure_ colour stem is followed by its "_10" and "_20" entries. The white stem has only the
   * two numbered entries, at 2131100138 and 2131100139.
   */
  public static int dl_color_pure_blue = 2131100129;
  public static int dl_color_pure_blue_10 = 2131100130;
  public static int dl_color_pure_blue_20 = 2131100131;
  public static int dl_color_pure_green = 2131100132;
  public static int dl_color_pure_green_10 = 2131100133;
  public static int dl_color_pure_green_20 = 2131100134;
  public static int dl_color_pure_red = 2131100135;
  public static int dl_color_pure_red_10 = 2131100136;
  public static int dl_color_pure_red_20 = 2131100137;
  public static int dl_color_pure_white_10 = 2131100138;
  public static int dl_color_pure_white_20 = 2131100139;
  public static int dl_color_purple_1 = 2131100140;
  public static int dl_color_purple_1_dark = 2131100141;
  /**
   * Among the joystick entries, "_outside_start" precedes "_outside_stop" because "sta" precedes
   * "sto", and the inside pair puts _end before _start.
   */
  public static int dl_color_radial_gradient_joystick_inside_end = 2131100142;
  public static int dl_color_radial_gradient_joystick_inside_start = 2131100143;
  public static int dl_color_radial_gradient_joystick_outside_start = 2131100144;
  public static int dl_color_radial_gradient_joystick_outside_stop = 2131100145;
  /**
   * The single-digit suffixes 1 to 5 sort the same way as the numbers they spell, so these five
   * entries take 2131100146 through 2131100150 in that order.
   */
  public static int dl_color_reg_text_1 = 2131100146;
  public static int dl_color_reg_text_2 = 2131100147;
  public static int dl_color_reg_text_3 = 2131100148;
  public static int dl_color_reg_text_4 = 2131100149;
  public static int dl_color_reg_text_5 = 2131100150;
  public static int dl_color_schedule_3_end = 2131100151;
  public static int dl_color_schedule_3_start = 2131100152;
  public static int dl_color_secondary = 2131100153;
  public static int dl_color_secondary_3 = 2131100154;
  public static int dl_color_secondary_6_dark = 2131100155;
  public static int dl_color_secondary_7 = 2131100156;
  public static int dl_color_secondary_7_dark = 2131100157;
  public static int dl_color_secondary_container = 2131100158;
  public static int dl_color_secondary_container_dark = 2131100159;
  public static int dl_color_secondary_container_dark_disabled = 2131100160;
  public static int dl_color_secondary_container_disabled = 2131100161;
  public static int dl_color_secondary_container_light = 2131100162;
  public static int dl_color_secondary_container_light_disabled = 2131100163;
  public static int dl_color_secondary_container_variant = 2131100164;
  public static int dl_color_secondary_container_variant_dark = 2131100165;
  public static int dl_color_secondary_container_variant_light = 2131100166;
  public static int dl_color_secondary_dark = 2131100167;
  public static int dl_color_secondary_dark_disabled = 2131100168;
  public static int dl_color_secondary_disabled = 2131100169;
  public static int dl_color_secondary_light = 2131100170;
  public static int dl_color_secondary_light_disabled = 2131100171;
  public static int dl_color_secondary_text = 2131100172;
  public static int dl_color_secondary_text_dark = 2131100173;
  public static int dl_color_selected_1 = 2131100174;
  public static int dl_color_selected_1_dark = 2131100175;
  public static int dl_color_shadow = 2131100176;
  public static int dl_color_success_5 = 2131100177;
  public static int dl_color_success_5_dark = 2131100178;
  public static int dl_color_success_6 = 2131100179;
  public static int dl_color_success_6_dark = 2131100180;
  public static int dl_color_success_6_disabled = 2131100181;
  public static int dl_color_success_6_disabled_dark = 2131100182;
  /**
   * dl_color_surface holds 2131100183 and dl_color_surface_dark holds 2131100220, 37 apart,
   * because the _bright and _container subgroups sort between them.
   */
  public static int dl_color_surface = 2131100183;
  public static int dl_color_surface_bright = 2131100184;
  public static int dl_color_surface_bright_dark = 2131100185;
  public static int dl_color_surface_bright_dark_disabled = 2131100186;
  public static int dl_color_surface_bright_disabled = 2131100187;
  public static int dl_color_surface_bright_light = 2131100188;
  public static int dl_color_surface_bright_light_disabled = 2131100189;
  /**
   * The container subgroup has thirty consecutive entries, 2131100190 through 2131100219. Its own
   * _light pair comes after all _high and _highest entries because "hi" precedes "li".
   */
  public static int dl_color_surface_container = 2131100190;
  public static int dl_color_surface_container_dark = 2131100191;
  public static int dl_color_surface_container_dark_disabled = 2131100192;
  public static int dl_color_surface_container_disabled = 2131100193;
  public static int dl_color_surface_container_high = 2131100194;
  public static int dl_color_surface_container_high_dark = 2131100195;
  public static int dl_color_surface_container_high_dark_disabled = 2131100196;
  public static int dl_color_surface_container_high_disabled = 2131100197;
  public static int dl_color_surface_container_high_light = 2131100198;
  public static int dl_color_surface_container_high_light_disabled = 2131100199;
  public static int dl_color_surface_container_highest = 2131100200;
  public static int dl_color_surface_container_highest_dark = 2131100201;
  public static int dl_color_surface_container_highest_dark_disabled = 2131100202;
  public static int dl_color_surface_container_highest_disabled = 2131100203;
  public static int dl_color_surface_container_highest_light = 2131100204;
  public static int dl_color_surface_container_highest_light_disabled = 2131100205;
  public static int dl_color_surface_container_light = 2131100206;
  public static int dl_color_surface_container_light_disabled = 2131100207;
  public static int dl_color_surface_container_low = 2131100208;
  public static int dl_color_surface_container_low_dark = 2131100209;
  public static int dl_color_surface_container_low_dark_disabled = 2131100210;
  public static int dl_color_surface_container_low_disabled = 2131100211;
  public static int dl_color_surface_container_low_light = 2131100212;
  public static int dl_color_surface_container_low_light_disabled = 2131100213;
  public static int dl_color_surface_container_lowest = 2131100214;
  public static int dl_color_surface_container_lowest_dark = 2131100215;
  public static int dl_color_surface_container_lowest_dark_disabled = 2131100216;
  public static int dl_color_surface_container_lowest_disabled = 2131100217;
  public static int dl_color_surface_container_lowest_light = 2131100218;
  public static int dl_color_surface_container_lowest_light_disabled = 2131100219;
  public static int dl_color_surface_dark = 2131100220;
  public static int dl_color_surface_dark_disabled = 2131100221;
  public static int dl_color_surface_dim = 2131100222;
  public static int dl_color_surface_dim_dark = 2131100223;
  public static int dl_color_surface_dim_dark_disabled = 2131100224;
  public static int dl_color_surface_dim_disabled = 2131100225;
  public static int dl_color_surface_dim_light = 2131100226;
  public static int dl_color_surface_dim_light_disabled = 2131100227;
  public static int dl_color_surface_disabled = 2131100228;
  public static int dl_color_surface_light = 2131100229;
  public static int dl_color_surface_light_disabled = 2131100230;
  /**
   * The tabbar pair and the two task_list entries take four consecutive values, 2131100231 through
   * 2131100234, between the surface and tertiary groups.
   */
  public static int dl_color_tabbar = 2131100231;
  public static int dl_color_tabbar_dark = 2131100232;
  public static int dl_color_task_list_gap = 2131100233;
  public static int dl_color_task_list_group_bg = 2131100234;
  public static int dl_color_tertiary = 2131100235;
  public static int dl_color_tertiary_container = 2131100236;
  public static int dl_color_tertiary_container_dark = 2131100237;
  public static int dl_color_tertiary_container_dark_disabled = 2131100238;
  public static int dl_color_tertiary_container_disabled = 2131100239;
  public static int dl_color_tertiary_container_light = 2131100240;
  public static int dl_color_tertiary_container_light_disabled = 2131100241;
  public static int dl_color_tertiary_dark = 2131100242;
  public static int dl_color_tertiary_dark_disabled = 2131100243;
  public static int dl_color_tertiary_disabled = 2131100244;
  public static int dl_color_tertiary_light = 2131100245;
  public static int dl_color_tertiary_light_disabled = 2131100246;
  /**
   * dl_color_title_text_1 sits between the base and _dark because '1' precedes 'd'. The four
   * entries take 2131100247 through 2131100250.
   */
  public static int dl_color_title_text = 2131100247;
  public static int dl_color_title_text_1 = 2131100248;
  public static int dl_color_title_text_dark = 2131100249;
  public static int dl_color_title_text_light = 2131100250;
  public static int dl_color_transparent = 2131100251;
  /**
   * The _7 warning stem pairs with "_pressed" entries, while the _8 stem has "_default" and
   * "_disabled" pairs. All seven share the run 2131100252 through 2131100259.
   */
  public static int dl_color_warning_7 = 2131100252;
  public static int dl_color_warning_7_pressed = 2131100253;
  public static int dl_color_warning_7_pressed_dark = 2131100254;
  public static int dl_color_warning_8 = 2131100255;
  public static int dl_color_warning_8_default = 2131100256;
  public static int dl_color_warning_8_default_dark = 2131100257;
  public static int dl_color_warning_8_disabled = 2131100258;
  public static int dl_color_warning_8_disabled_dark = 2131100259;
  /**
   * dl_color_white (2131100260) and the final white (2131101140) are separate fields. The numbered
   * stems _10, _30, _50 and _80 come before the base _dark and _light entries.
   */
  public static int dl_color_white = 2131100260;
  public static int dl_color_white_10 = 2131100261;
  public static int dl_color_white_10_dark = 2131100262;
  public static int dl_color_white_10_light = 2131100263;
  public static int dl_color_white_30 = 2131100264;
  public static int dl_color_white_30_dark = 2131100265;
  public static int dl_color_white_30_light = 2131100266;
  public static int dl_color_white_50 = 2131100267;
  public static int dl_color_white_50_dark = 2131100268;
  public static int dl_color_white_50_light = 2131100269;
  public static int dl_color_white_80 = 2131100270;
  public static int dl_color_white_80_dark = 2131100271;
  public static int dl_color_white_80_light = 2131100272;
  public static int dl_color_white_dark = 2131100273;
  public static int dl_color_white_dark_disabled = 2131100274;
  public static int dl_color_white_disabled = 2131100275;
  public static int dl_color_white_light = 2131100276;
  /**
   * Last entry of the dl_color_ block at 2131100277, which closes the 422-value run that began at
   * 2131099856.
   */
  public static int dl_color_white_light_disabled = 2131100277;
  /**
   * The largest gap here precedes this entry: 702 values, 2131100278 through 2131100979. The four
   * photography_ entries then take 2131100980 through 2131100983.
   */
  public static int photography_cam_param_group_text = 2131100980;
  public static int photography_param_subtitle = 2131100981;
  public static int photography_radio_button_text = 2131100982;
  public static int photography_star_target_text = 2131100983;
  /**
   * Forty values are skipped (2131100984 through 2131101023). The five rs_ entries run from
   * 2131101024 to 2131101028, and their names keep the capitalised spelling readers must use.
   */
  public static int rs_backgroundFill = 2131101024;
  public static int rs_normalFill = 2131101025;
  public static int rs_normalText = 2131101026;
  public static int rs_selectedFill = 2131101027;
  public static int rs_selectedText = 2131101028;
  /**
   * After 23 skipped values (2131101029 through 2131101051), a run of seventeen consecutive values
   * covers the selector_, splash and stepview_ entries, from 2131101052 to 2131101068.
   */
  public static int selector_color_parameter_list = 2131101052;
  public static int selector_star_target_text = 2131101053;
  public static int selector_voice_image_next_button = 2131101054;
  public static int selector_voice_next_text = 2131101055;
  public static int selector_watermask_group = 2131101056;
  public static int splash_bg = 2131101057;
  /**
   * The stepview sub-stems do not all carry the same endings. The circle and text stems have done,
   * next and selected, line has done and next, and number has next and selected.
   */
  public static int stepview_circle_done = 2131101058;
  public static int stepview_circle_next = 2131101059;
  public static int stepview_circle_selected = 2131101060;
  public static int stepview_line_done = 2131101061;
  public static int stepview_line_next = 2131101062;
  public static int stepview_mark = 2131101063;
  public static int stepview_number_next = 2131101064;
  public static int stepview_number_selected = 2131101065;
  public static int stepview_text_done = 2131101066;
  public static int stepview_text_next = 2131101067;
  public static int stepview_text_selected = 2131101068;
  /**
   * This entry sits alone at 2131101096, with 27 values skipped before it (2131101069 through
   * 2131101095) and 26 after it (2131101097 through 2131101122).
   */
  public static int text_drawable_tint = 2131101096;
  /**
   * The voice_ entries and the closing white form one run of eighteen consecutive values,
   * 2131101123 through 2131101140.
   */
  public static int voice_bubble_ai = 2131101123;
  public static int voice_bubble_user = 2131101124;
  public static int voice_dialog_bg = 2131101125;
  public static int voice_drag_handle = 2131101126;
  public static int voice_input_bg = 2131101127;
  public static int voice_preview_bg = 2131101128;
  public static int voice_preview_divider = 2131101129;
  public static int voice_preview_panel = 2131101130;
  public static int voice_preview_pill = 2131101131;
  public static int voice_preview_text_primary = 2131101132;
  /**
   * The levels 1 to 3 sort the same way as their numbers (2131101133 through 2131101135).
   * Character order would place a two-digit level10 between level1 and level2, as with the bg
   * entries.
   */
  public static int voice_state_disconnected_level1 = 2131101133;
  public static int voice_state_disconnected_level2 = 2131101134;
  public static int voice_state_disconnected_level3 = 2131101135;
  public static int voice_text_hint = 2131101136;
  public static int voice_text_primary = 2131101137;
  public static int voice_text_secondary = 2131101138;
  public static int voice_title_bar_bg = 2131101139;
  /**
   * Largest value in the class, 16382507 below Integer.MAX_VALUE (2147483647). Adding any offset
   * larger than that to an id here overflows int and wraps to a negative number.
   */
  public static int white = 2131101140;
}
