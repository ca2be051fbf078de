/*
 * Holds layout resource ids as public static int fields so code can reach layouts through one
 * class. Some fields copy constants from R.layout and others are literal numbers. The literal
 * fields keep their written values whatever R holds, while the others follow R.layout. None of the
 * fields is final, so any code can assign a different id, and every later reader sees the assigned
 * value.
 */
package unnamed;

/**
 * 布局ID
 */
public abstract class LayoutIds {
    /**
     * The first three ids are literal numbers, not R.layout references, so changes to the
     * generated resource table do not reach them.
     */
    public static int activity_endisable_service = 2131558433;
    public static int hwpush_trans_activity = 2131558710;
    public static int activity_star_search = 2131558442;
    /**
     * From here most ids copy their value from the matching R.layout entry.
     */
    public static int dialog_bot = R.layout.dialog_bot;
    public static int dialog_multi_horizontal_btn = R.layout.dialog_multi_horizontal_btn;
    public static int dialog_multi_vertical_btn = R.layout.dialog_multi_vertical_btn;
    public static int dialog_no_more_reminders_tip = R.layout.dialog_no_more_reminders_tip;
    public static int dialog_single_action = R.layout.dialog_single_action;
    public static int dialog_storage = R.layout.dialog_storage;
    public static int dialog_tip_with_no_more_reminders = R.layout.dialog_tip_with_no_more_reminders;
    public static int fragment_upgrade_success = R.layout.fragment_upgrade_success;
    public static int fragment_voice_assistant_history = R.layout.fragment_voice_assistant_history;
    public static int item_adjust = R.layout.item_adjust;
    public static int item_astronomy_feature = R.layout.item_astronomy_feature;
    /**
     * Another run of literal ids sits between R.layout-backed fields. Declaration order has no
     * effect on the values, because each field is set independently.
     */
    public static int item_astronomy_star_target = 2131558718;
    public static int item_camera_param_group = 2131558728;
    public static int item_dark_frame = R.layout.item_dark_frame;
    public static int item_param_setting_dark = R.layout.item_param_setting_dark;
    public static int item_parameter_auto_set = R.layout.item_parameter_auto_set;
    public static int item_parameter_dark = R.layout.item_parameter_dark;
    public static int item_parameter_feature_slider = R.layout.item_parameter_feature_slider;
    public static int item_parameter_isp_slider = R.layout.item_parameter_isp_slider;
    public static int item_parameter_preset = R.layout.item_parameter_preset;
    public static int item_parameter_ruler_gear = R.layout.item_parameter_ruler_gear;
    public static int item_parameter_tap_gear = R.layout.item_parameter_tap_gear;
    public static int item_parameter_white_balance = R.layout.item_parameter_white_balance;
    /**
     * Three more literal ids follow. item_white_balance and item_parameter_white_balance are
     * separate fields, and only the second one reads R.layout.
     */
    public static int item_search = 2131558786;
    public static int item_shutter_gain_preset = 2131558799;
    public static int item_white_balance = 2131558823;
    public static int layout_altas_goto_todo = R.layout.layout_altas_goto_todo;
    public static int layout_astro_left_top_status = R.layout.layout_astro_left_top_status;
    public static int layout_astronomy_calibration = R.layout.layout_astronomy_calibration;
    public static int layout_astronomy_dark = R.layout.layout_astronomy_dark;
    public static int layout_astronomy_dark_frame_shooting = R.layout.layout_astronomy_dark_frame_shooting;
    public static int layout_astronomy_dark_frame_tip = R.layout.layout_astronomy_dark_frame_tip;
    public static int layout_astronomy_eq_mode = R.layout.layout_astronomy_eq_mode;
    public static int layout_astronomy_feature = R.layout.layout_astronomy_feature;
    public static int layout_astronomy_go_live = R.layout.layout_astronomy_go_live;
    public static int layout_astronomy_settings = R.layout.layout_astronomy_settings;
    public static int layout_battery = R.layout.layout_battery;
    public static int layout_burst_feature = R.layout.layout_burst_feature;
    public static int layout_cam_action = R.layout.layout_cam_action;
    public static int layout_cam_control = R.layout.layout_cam_control;
    public static int layout_cam_function = R.layout.layout_cam_function;
    public static int layout_cam_mode = R.layout.layout_cam_mode;
    public static int layout_cam_param_slider = R.layout.layout_cam_param_slider;
    public static int layout_cam_parameter = R.layout.layout_cam_parameter;
    public static int layout_count_progress = R.layout.layout_count_progress;
    public static int layout_dark_frame_list = R.layout.layout_dark_frame_list;
    public static int layout_feature_gear_settings = R.layout.layout_feature_gear_settings;
    public static int layout_left_guide_action = R.layout.layout_left_guide_action;
    public static int layout_main_action = R.layout.layout_main_action;
    public static int layout_micro_sd_card = R.layout.layout_micro_sd_card;
    public static int layout_panorama_feature = R.layout.layout_panorama_feature;
    public static int layout_record_feature = R.layout.layout_record_feature;
    public static int layout_record_time = R.layout.layout_record_time;
    public static int layout_regular_feature = R.layout.layout_regular_feature;
    public static int layout_sentry_feature = R.layout.layout_sentry_feature;
    public static int layout_sutter_gain_preset = R.layout.layout_sutter_gain_preset;
    public static int layout_tap_gear_picker = R.layout.layout_tap_gear_picker;
    /**
     * This field and layout_tap_gear_picker are distinct fields, each read from its own R.layout
     * entry.
     */
    public static int layout_tap_gear_picker2 = R.layout.layout_tap_gear_picker2;
    public static int layout_time_lapse_feature = R.layout.layout_time_lapse_feature;
}
