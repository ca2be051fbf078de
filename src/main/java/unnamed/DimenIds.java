/*
 * Holds dimension resource ids as public static ints that are not final, so any code can reassign
 * one and every later reader sees the new value. The literal entries are sorted by name as plain
 * strings, and their ids rise in that same order from the first entry to the last.
 */
package unnamed;

public abstract class DimenIds {
    /**
     * A new literal entry keeps this order only if its name sorts between its neighbours and its
     * id also falls between theirs.
     */
    public static int activity_horizontal_margin = 2131165265;
    public static int activity_vertical_margin = 2131165266;
    /**
     * The bsv_ ids are not consecutive; 2131165278 is followed by 2131165284, so the ids in
     * between match no field of this class.
     */
    public static int bsv_current_text_margin = 2131165277;
    public static int bsv_current_text_size = 2131165278;
    public static int bsv_text_size = 2131165284;
    public static int bsv_tick_line_margin = 2131165285;
    public static int bsv_tick_long_length = 2131165286;
    public static int bsv_tick_long_width = 2131165288;
    public static int bsv_tick_short_length = 2131165289;
    public static int bsv_tick_short_width = 2131165291;
    /**
     * The default_ entries take six consecutive ids, 2131165340 through 2131165345.
     */
    public static int default_bottom_ellipsis_height = 2131165340;
    public static int default_bottom_text_size = 2131165341;
    public static int default_edittext_components_spacing = 2131165342;
    public static int default_floating_label_text_size = 2131165343;
    public static int default_tcv_stroke_width = 2131165344;
    public static int default_tcv_text_size = 2131165345;
    public static int design_bottom_navigation_height = 2131165351;
    public static int design_bottom_navigation_label_padding = 2131165355;
    public static int dl_border_lever_1 = 2131165396;
    /**
     * String order puts dl_gap_level_12 and dl_gap_level_16 before dl_gap_level_2, so numeric
     * suffixes do not appear in numeric order.
     */
    public static int dl_gap_level_12 = 2131165400;
    public static int dl_gap_level_16 = 2131165403;
    public static int dl_gap_level_2 = 2131165404;
    public static int dl_gap_level_20 = 2131165405;
    public static int dl_gap_level_24 = 2131165406;
    public static int dl_gap_level_28 = 2131165408;
    public static int dl_gap_level_32 = 2131165409;
    public static int dl_gap_level_36 = 2131165410;
    public static int dl_gap_level_4 = 2131165411;
    public static int dl_gap_level_40 = 2131165412;
    public static int dl_gap_level_8 = 2131165415;
    /**
     * This entry sorts before the dl_margin_level_ entries because "d" comes before "l" in string
     * order.
     */
    public static int dl_margin_device_connect_btn_bottom = 2131165416;
    public static int dl_margin_level_1 = 2131165417;
    public static int dl_margin_level_10 = 2131165418;
    public static int dl_margin_level_12 = 2131165419;
    public static int dl_margin_level_16 = 2131165421;
    public static int dl_margin_level_18 = 2131165422;
    public static int dl_margin_level_2 = 2131165423;
    public static int dl_margin_level_3 = 2131165424;
    public static int dl_margin_level_4 = 2131165425;
    public static int dl_margin_level_5 = 2131165426;
    public static int dl_margin_level_6 = 2131165427;
    public static int dl_margin_level_7 = 2131165428;
    public static int dl_margin_level_8 = 2131165429;
    public static int dl_margin_level_9 = 2131165430;
    public static int dl_margin_level_default = 2131165431;
    /**
     * The dl_padding entries run without gaps: twelve fields with ids 2131165432 through
     * 2131165443.
     */
    public static int dl_padding_level_0 = 2131165432;
    public static int dl_padding_level_1 = 2131165433;
    public static int dl_padding_level_10 = 2131165434;
    public static int dl_padding_level_12 = 2131165435;
    public static int dl_padding_level_2 = 2131165436;
    public static int dl_padding_level_3 = 2131165437;
    public static int dl_padding_level_4 = 2131165438;
    public static int dl_padding_level_5 = 2131165439;
    public static int dl_padding_level_6 = 2131165440;
    public static int dl_padding_level_7 = 2131165441;
    public static int dl_padding_level_8 = 2131165442;
    public static int dl_padding_level_default = 2131165443;
    public static int dl_photography_area_focus_size = 2131165444;
    /**
     * The dl_radius entries mix size words and numeric levels in one sorted run of seventeen ids,
     * 2131165445 through 2131165461.
     */
    public static int dl_radius_extralarge = 2131165445;
    public static int dl_radius_extrasmall = 2131165446;
    public static int dl_radius_large = 2131165447;
    public static int dl_radius_level_1 = 2131165448;
    public static int dl_radius_level_10 = 2131165449;
    public static int dl_radius_level_12 = 2131165450;
    public static int dl_radius_level_14 = 2131165451;
    public static int dl_radius_level_16 = 2131165452;
    public static int dl_radius_level_2 = 2131165453;
    public static int dl_radius_level_32 = 2131165454;
    public static int dl_radius_level_4 = 2131165455;
    public static int dl_radius_level_6 = 2131165456;
    public static int dl_radius_level_8 = 2131165457;
    public static int dl_radius_level_default = 2131165458;
    public static int dl_radius_medium = 2131165459;
    public static int dl_radius_rounded = 2131165460;
    public static int dl_radius_small = 2131165461;
    public static int dl_size_button_height_default = 2131165462;
    public static int dl_size_button_width_default = 2131165463;
    public static int dl_size_direction_button = 2131165464;
    public static int dl_size_edittext_height = 2131165465;
    public static int dl_size_photography_main_button = 2131165466;
    public static int dl_size_top_app_bar = 2131165467;
    public static int dl_spinner_item_height_default = 2131165468;
    /**
     * The dl_text_size ids step by two in places, for example body_1 at 2131165469 and body_2 at
     * 2131165471, so neighbouring ids are not always fields here.
     */
    public static int dl_text_size_body_1 = 2131165469;
    public static int dl_text_size_body_2 = 2131165471;
    public static int dl_text_size_body_3 = 2131165473;
    public static int dl_text_size_body_4 = 2131165475;
    public static int dl_text_size_body_5 = 2131165477;
    public static int dl_text_size_display = 2131165479;
    public static int dl_text_size_display2 = 2131165480;
    public static int dl_text_size_heading_1 = 2131165481;
    public static int dl_text_size_heading_2 = 2131165482;
    public static int dl_text_size_heading_3 = 2131165483;
    public static int dl_text_size_label_1 = 2131165484;
    public static int dl_text_size_label_2 = 2131165486;
    public static int dl_text_size_label_3 = 2131165488;
    public static int dl_text_size_label_4 = 2131165490;
    public static int dl_text_size_popup_1 = 2131165491;
    public static int dl_text_size_title_1 = 2131165493;
    public static int dl_text_size_title_2 = 2131165495;
    public static int dl_toolbar_height = 2131165497;
    /**
     * The preview_, target_ and track_ entries sit in a higher range that starts at 2131166214,
     * after the dl_ block ends at 2131165497.
     */
    public static int preview_border_length = 2131166214;
    public static int preview_border_length2 = 2131166215;
    public static int preview_border_width = 2131166216;
    public static int preview_border_width_pip = 2131166217;
    public static int target_stroke_length = 2131166227;
    public static int target_stroke_width = 2131166229;
    public static int track_stroke_max_length = 2131166239;
    public static int track_stroke_min_length = 2131166240;
    public static int track_stroke_width = 2131166241;
    public static int track_transparent_stroke_width = 2131166242;
    /**
     * Dimensions with no literal here: each takes its id from R, so these fields stand outside the
     * order described above.
     */
    public static int task_item_slide_offset = R.dimen.task_item_slide_offset;
    public static int voice_input_text_end_compensation = R.dimen.voice_input_text_end_compensation;
}
