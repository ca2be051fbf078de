/*
 * Holds one public static int per drawable resource so callers can read ids through this class
 * instead of through R.drawable. Each of the 1815 fields copies, during class initialization, the
 * value of the R.drawable member spelled the same way. No method reads or combines the fields, and
 * no shared state exists beyond the fields themselves. Because no initializer refers to another
 * field of this class, declaration order affects only readability, never the values. The class is
 * abstract and has no members besides these fields, so it can be subclassed but not instantiated
 * directly.
 */
package unnamed;

/**
 * DrawableIds - Drawable 资源ID常量
 */
public abstract class DrawableIds2 {
    /**
     * Every initializer in this class runs once, in textual order, on the first access to any one
     * field, so reading this field alone also fills all the others. The fields are not final, so
     * reads are not constant expressions. They cannot serve as switch case labels or annotation
     * values, and a caller that assigns a new value changes what every later reader of that field
     * sees. The ids are kept in ascending name order, and a new id belongs at its alphabetical
     * place so that lookups by eye stay quick.
     */
    public static int astro_dark_step_1 = R.drawable.astro_dark_step_1;
    public static int astro_dark_step_2 = R.drawable.astro_dark_step_2;
    public static int astro_dark_step_3 = R.drawable.astro_dark_step_3;
    public static int astro_deepsky_step_1 = R.drawable.astro_deepsky_step_1;
    /**
     * Names are sorted as strings, so a bare step such as astro_deepsky_step_4 comes right before
     * its sub-steps 4_1 and 4_2. A caller that walks a step sequence must list the fields
     * explicitly, because declaration order is not a usable runtime index. No array or list
     * collects these fields.
     */
    public static int astro_deepsky_step_2_1 = R.drawable.astro_deepsky_step_2_1;
    public static int astro_deepsky_step_2_2 = R.drawable.astro_deepsky_step_2_2;
    public static int astro_deepsky_step_3_1 = R.drawable.astro_deepsky_step_3_1;
    public static int astro_deepsky_step_3_2 = R.drawable.astro_deepsky_step_3_2;
    public static int astro_deepsky_step_4 = R.drawable.astro_deepsky_step_4;
    public static int astro_deepsky_step_4_1 = R.drawable.astro_deepsky_step_4_1;
    public static int astro_deepsky_step_4_2 = R.drawable.astro_deepsky_step_4_2;
    public static int astro_deepsky_step_5 = R.drawable.astro_deepsky_step_5;
    public static int astro_deepsky_step_6 = R.drawable.astro_deepsky_step_6;
    /**
     * The galaxy step series starts at 1_1 and has no bare step number and no 2_2 entry. Code that
     * builds the sequence by name must use only the fields that exist here, or it will not
     * compile.
     */
    public static int astro_galaxy_step_1_1 = R.drawable.astro_galaxy_step_1_1;
    public static int astro_galaxy_step_1_2 = R.drawable.astro_galaxy_step_1_2;
    public static int astro_galaxy_step_2_1 = R.drawable.astro_galaxy_step_2_1;
    public static int astro_galaxy_step_3_1 = R.drawable.astro_galaxy_step_3_1;
    public static int astro_galaxy_step_3_2 = R.drawable.astro_galaxy_step_3_2;
    public static int astro_galaxy_step_4_1 = R.drawable.astro_galaxy_step_4_1;
    public static int astro_galaxy_step_4_2 = R.drawable.astro_galaxy_step_4_2;
    public static int astro_preview_step_1 = R.drawable.astro_preview_step_1;
    public static int astro_preview_step_2 = R.drawable.astro_preview_step_2;
    public static int astro_preview_step_3 = R.drawable.astro_preview_step_3;
    public static int astro_preview_step_4 = R.drawable.astro_preview_step_4;
    public static int astro_solar_step_1 = R.drawable.astro_solar_step_1;
    public static int astro_solar_step_2_1 = R.drawable.astro_solar_step_2_1;
    public static int astro_solar_step_2_2 = R.drawable.astro_solar_step_2_2;
    public static int astro_solar_step_3_1 = R.drawable.astro_solar_step_3_1;
    public static int astro_solar_step_3_2 = R.drawable.astro_solar_step_3_2;
    public static int astro_solar_step_4_1 = R.drawable.astro_solar_step_4_1;
    public static int astro_solar_step_4_2 = R.drawable.astro_solar_step_4_2;
    /**
     * Nine target ids are grouped by their shared prefix. Nothing in this class maps a target
     * value to one of these fields, so any such mapping lives with the caller, and adding a target
     * means adding both the field here and the caller's branch.
     */
    public static int astrophotography_startarget_jupiter = R.drawable.astrophotography_startarget_jupiter;
    public static int astrophotography_startarget_mars = R.drawable.astrophotography_startarget_mars;
    public static int astrophotography_startarget_mercury = R.drawable.astrophotography_startarget_mercury;
    public static int astrophotography_startarget_moon = R.drawable.astrophotography_startarget_moon;
    public static int astrophotography_startarget_neptune = R.drawable.astrophotography_startarget_neptune;
    public static int astrophotography_startarget_saturn = R.drawable.astrophotography_startarget_saturn;
    public static int astrophotography_startarget_sun = R.drawable.astrophotography_startarget_sun;
    public static int astrophotography_startarget_uranus = R.drawable.astrophotography_startarget_uranus;
    public static int astrophotography_startarget_venus = R.drawable.astrophotography_startarget_venus;
    /**
     * The two autocapture series differ in shape: bird has three sub-steps under 1 and a bare step
     * 2, while the other series has sub-steps under both 1 and 2. A caller that pairs the two
     * series by index has to allow for this mismatch.
     */
    public static int autocapture_bird_step_1_1 = R.drawable.autocapture_bird_step_1_1;
    public static int autocapture_bird_step_1_2 = R.drawable.autocapture_bird_step_1_2;
    public static int autocapture_bird_step_1_3 = R.drawable.autocapture_bird_step_1_3;
    public static int autocapture_bird_step_2 = R.drawable.autocapture_bird_step_2;
    public static int autocapture_ufo_step_1_1 = R.drawable.autocapture_ufo_step_1_1;
    public static int autocapture_ufo_step_1_2 = R.drawable.autocapture_ufo_step_1_2;
    public static int autocapture_ufo_step_1_3 = R.drawable.autocapture_ufo_step_1_3;
    public static int autocapture_ufo_step_2_1 = R.drawable.autocapture_ufo_step_2_1;
    public static int autocapture_ufo_step_2_2 = R.drawable.autocapture_ufo_step_2_2;
    /**
     * The bg_ group begins here. Like every other field, each one only mirrors its R.drawable
     * namesake, and its name says nothing this class enforces about how the drawable is used.
     */
    public static int bg_album_task = R.drawable.bg_album_task;
    public static int bg_album_un_collapse = R.drawable.bg_album_un_collapse;
    public static int bg_asr_dialog = R.drawable.bg_asr_dialog;
    public static int bg_asr_dialog_button = R.drawable.bg_asr_dialog_button;
    /**
     * Several ids come as a base name plus _dark, _light or _landscape variants. This class does
     * not pick between them; the caller chooses the field, so supporting a new variant means
     * adding a field here and a branch at each call site.
     */
    public static int bg_asr_dialog_dark = R.drawable.bg_asr_dialog_dark;
    public static int bg_asr_dialog_landscape = R.drawable.bg_asr_dialog_landscape;
    public static int bg_asr_dialog_landscape_right = R.drawable.bg_asr_dialog_landscape_right;
    public static int bg_asr_dialog_light = R.drawable.bg_asr_dialog_light;
    public static int bg_asr_dialog_list_dark = R.drawable.bg_asr_dialog_list_dark;
    public static int bg_asr_dialog_list_light = R.drawable.bg_asr_dialog_list_light;
    public static int bg_asr_drag_handle = R.drawable.bg_asr_drag_handle;
    public static int bg_asr_item = R.drawable.bg_asr_item;
    public static int bg_asr_item_dark = R.drawable.bg_asr_item_dark;
    public static int bg_astro_fits_divider = R.drawable.bg_astro_fits_divider;
    public static int bg_astro_left_top_status = R.drawable.bg_astro_left_top_status;
    public static int bg_astro_option_panel = R.drawable.bg_astro_option_panel;
    /**
     * The spike preview ids run mode_1 to mode_4 and then none. Because none sorts after the
     * digits, a caller that maps an index to a field should treat none as its own case rather than
     * as index zero or five.
     */
    public static int bg_astro_spike_preview_mode_1 = R.drawable.bg_astro_spike_preview_mode_1;
    public static int bg_astro_spike_preview_mode_2 = R.drawable.bg_astro_spike_preview_mode_2;
    public static int bg_astro_spike_preview_mode_3 = R.drawable.bg_astro_spike_preview_mode_3;
    public static int bg_astro_spike_preview_mode_4 = R.drawable.bg_astro_spike_preview_mode_4;
    public static int bg_astro_spike_preview_none = R.drawable.bg_astro_spike_preview_none;
    public static int bg_astronomy_go_live = R.drawable.bg_astronomy_go_live;
    public static int bg_astronomy_target_search = R.drawable.bg_astronomy_target_search;
    public static int bg_atlas_compass = R.drawable.bg_atlas_compass;
    public static int bg_atlas_search = R.drawable.bg_atlas_search;
    public static int bg_badge = R.drawable.bg_badge;
    public static int bg_badge_red_dot_8dp = R.drawable.bg_badge_red_dot_8dp;
    public static int bg_black95_radius_medium = R.drawable.bg_black95_radius_medium;
    public static int bg_border_variant_dark_radius_medium = R.drawable.bg_border_variant_dark_radius_medium;
    public static int bg_bottom_sheet_container = R.drawable.bg_bottom_sheet_container;
    public static int bg_btn_popup_schedule_validate = R.drawable.bg_btn_popup_schedule_validate;
    public static int bg_cam_mode_astro = R.drawable.bg_cam_mode_astro;
    public static int bg_cam_mode_auto_capture = R.drawable.bg_cam_mode_auto_capture;
    public static int bg_cam_mode_panorama = R.drawable.bg_cam_mode_panorama;
    public static int bg_cam_mode_time_lapse = R.drawable.bg_cam_mode_time_lapse;
    /**
     * Size, radius or opacity hints in names such as _20, _8dp or radius_medium are only part of
     * the identifier. Nothing here checks them against the drawable, so renaming a resource means
     * renaming the field here as well.
     */
    public static int bg_circle_black_20 = R.drawable.bg_circle_black_20;
    public static int bg_common_bottom_dialog = R.drawable.bg_common_bottom_dialog;
    public static int bg_common_bottom_dialog_dark = R.drawable.bg_common_bottom_dialog_dark;
    public static int bg_common_bottom_dialog_light = R.drawable.bg_common_bottom_dialog_light;
    public static int bg_common_dialog = R.drawable.bg_common_dialog;
    public static int bg_common_dialog_dark = R.drawable.bg_common_dialog_dark;
    public static int bg_common_dialog_edit = R.drawable.bg_common_dialog_edit;
    public static int bg_common_dialog_edit_dark = R.drawable.bg_common_dialog_edit_dark;
    public static int bg_common_rgb_item = R.drawable.bg_common_rgb_item;
    public static int bg_common_rgb_item_selected = R.drawable.bg_common_rgb_item_selected;
    public static int bg_delete_image_correction = R.drawable.bg_delete_image_correction;
    public static int bg_edit_text_border = R.drawable.bg_edit_text_border;
    public static int bg_edit_text_cursor = R.drawable.bg_edit_text_cursor;
    public static int bg_error_round = R.drawable.bg_error_round;
    public static int bg_feedback_btn_pill = R.drawable.bg_feedback_btn_pill;
    public static int bg_focus_hint = R.drawable.bg_focus_hint;
    public static int bg_guide_astro_title = R.drawable.bg_guide_astro_title;
    public static int bg_guide_bubble = R.drawable.bg_guide_bubble;
    public static int bg_guide_bubble_skip = R.drawable.bg_guide_bubble_skip;
    public static int bg_guide_deep_sky_normal = R.drawable.bg_guide_deep_sky_normal;
    public static int bg_guide_deep_sky_selected = R.drawable.bg_guide_deep_sky_selected;
    public static int bg_guide_sun_moon_normal = R.drawable.bg_guide_sun_moon_normal;
    public static int bg_guide_sun_moon_selected = R.drawable.bg_guide_sun_moon_selected;
    /**
     * The home ids split into connected and disconnected families. The connected family has a
     * bottom_circle entry that the disconnected family lacks, so code that toggles between the
     * families by swapping a name fragment will not find a matching disconnected field.
     */
    public static int bg_home_connected = R.drawable.bg_home_connected;
    public static int bg_home_connected_bottom_circle = R.drawable.bg_home_connected_bottom_circle;
    public static int bg_home_connected_center_circle = R.drawable.bg_home_connected_center_circle;
    public static int bg_home_disconnected = R.drawable.bg_home_disconnected;
    public static int bg_home_disconnected_center_circle = R.drawable.bg_home_disconnected_center_circle;
    public static int bg_icon_function_general_upload_avatar = R.drawable.bg_icon_function_general_upload_avatar;
    public static int bg_item_album_create = R.drawable.bg_item_album_create;
    /**
     * The resolution item backgrounds come as a select and un_select pair with no base field, so
     * the caller has to choose one of the two fields directly.
     */
    public static int bg_item_resolution_select = R.drawable.bg_item_resolution_select;
    public static int bg_item_resolution_un_select = R.drawable.bg_item_resolution_un_select;
    public static int bg_item_tab_image_correction_ind = R.drawable.bg_item_tab_image_correction_ind;
    public static int bg_left_black95_radius_level_10 = R.drawable.bg_left_black95_radius_level_10;
    public static int bg_level_calibration_black = R.drawable.bg_level_calibration_black;
    public static int bg_level_calibration_panel = R.drawable.bg_level_calibration_panel;
    public static int bg_level_calibration_primary_pill = R.drawable.bg_level_calibration_primary_pill;
    public static int bg_level_calibration_surface = R.drawable.bg_level_calibration_surface;
    public static int bg_level_calibration_surface_pill = R.drawable.bg_level_calibration_surface_pill;
    public static int bg_listener_voice_assistant = R.drawable.bg_listener_voice_assistant;
    public static int bg_log_analysis_status = R.drawable.bg_log_analysis_status;
    public static int bg_log_analysis_thumbnail = R.drawable.bg_log_analysis_thumbnail;
    public static int bg_mask_weak_radius_level_2 = R.drawable.bg_mask_weak_radius_level_2;
    public static int bg_master_slave_control = R.drawable.bg_master_slave_control;
    public static int bg_master_slave_control_dark = R.drawable.bg_master_slave_control_dark;
    public static int bg_media_type = R.drawable.bg_media_type;
    public static int bg_medium_secondary_container_variant = R.drawable.bg_medium_secondary_container_variant;
    public static int bg_mega_stacking_progress = R.drawable.bg_mega_stacking_progress;
    public static int bg_param_setting_dark = R.drawable.bg_param_setting_dark;
    public static int bg_photography_bot = R.drawable.bg_photography_bot;
    public static int bg_photography_function_adjust_feature_tab = R.drawable.bg_photography_function_adjust_feature_tab;
    public static int bg_photography_function_main = R.drawable.bg_photography_function_main;
    public static int bg_photography_function_main_normal = R.drawable.bg_photography_function_main_normal;
    public static int bg_photography_progress_stop = R.drawable.bg_photography_progress_stop;
    public static int bg_photography_rgb_item = R.drawable.bg_photography_rgb_item;
    public static int bg_photography_rgb_item_selected = R.drawable.bg_photography_rgb_item_selected;
    public static int bg_photography_tele_normal = R.drawable.bg_photography_tele_normal;
    public static int bg_photography_tutorial_right_top = R.drawable.bg_photography_tutorial_right_top;
    public static int bg_photography_tutorials_indicator_gradient = R.drawable.bg_photography_tutorials_indicator_gradient;
    /**
     * The tutorials level ids repeat the same three-part pattern for level_one and level_two: a
     * base field, a _default field and a _selected field. Adding a third level keeps the pattern
     * only if all three fields are added together.
     */
    public static int bg_photography_tutorials_level_one = R.drawable.bg_photography_tutorials_level_one;
    public static int bg_photography_tutorials_level_one_default = R.drawable.bg_photography_tutorials_level_one_default;
    public static int bg_photography_tutorials_level_one_selected = R.drawable.bg_photography_tutorials_level_one_selected;
    public static int bg_photography_tutorials_level_two = R.drawable.bg_photography_tutorials_level_two;
    public static int bg_photography_tutorials_level_two_default = R.drawable.bg_photography_tutorials_level_two_default;
    public static int bg_photography_tutorials_level_two_selected = R.drawable.bg_photography_tutorials_level_two_selected;
    public static int bg_photography_wide_preview = R.drawable.bg_photography_wide_preview;
    /**
     * The publish ids share a prefix but form no ordered series. Only option has a _selected
     * counterpart, so a caller that highlights a choice can do so only for that id.
     */
    public static int bg_photonverse_publish_add_media = R.drawable.bg_photonverse_publish_add_media;
    public static int bg_photonverse_publish_cancel_circle = R.drawable.bg_photonverse_publish_cancel_circle;
    public static int bg_photonverse_publish_home_indicator = R.drawable.bg_photonverse_publish_home_indicator;
    public static int bg_photonverse_publish_option = R.drawable.bg_photonverse_publish_option;
    public static int bg_photonverse_publish_option_selected = R.drawable.bg_photonverse_publish_option_selected;
    public static int bg_photonverse_publish_primary = R.drawable.bg_photonverse_publish_primary;
    public static int bg_photonverse_publish_sheet = R.drawable.bg_photonverse_publish_sheet;
    public static int bg_photonverse_publish_topic = R.drawable.bg_photonverse_publish_topic;
    public static int bg_popup_technique_panel = R.drawable.bg_popup_technique_panel;
    public static int bg_primary_container_extra_small = R.drawable.bg_primary_container_extra_small;
    public static int bg_primary_container_variant_extra_small = R.drawable.bg_primary_container_variant_extra_small;
    public static int bg_record_time = R.drawable.bg_record_time;
    public static int bg_round_selector_item_normal = R.drawable.bg_round_selector_item_normal;
    public static int bg_round_selector_item_selected = R.drawable.bg_round_selector_item_selected;
    public static int bg_round_selector_view = R.drawable.bg_round_selector_view;
    public static int bg_save_filter_dark = R.drawable.bg_save_filter_dark;
    public static int bg_scenarios_select = R.drawable.bg_scenarios_select;
    public static int bg_schedule_mosaic_mode = R.drawable.bg_schedule_mosaic_mode;
    public static int bg_setting_item_ripple = R.drawable.bg_setting_item_ripple;
    /**
     * The four settings group item variants appear in alphabetical order (bottom, center, single,
     * top), not in the top-to-bottom order a list would use. A caller that picks a background from
     * an item's position in a group should map positions to fields explicitly.
     */
    public static int bg_settings_group_item_bottom = R.drawable.bg_settings_group_item_bottom;
    public static int bg_settings_group_item_center = R.drawable.bg_settings_group_item_center;
    public static int bg_settings_group_item_single = R.drawable.bg_settings_group_item_single;
    public static int bg_settings_group_item_top = R.drawable.bg_settings_group_item_top;
    public static int bg_shooting_mode_auto_capture = R.drawable.bg_shooting_mode_auto_capture;
    public static int bg_shooting_mode_milky_way = R.drawable.bg_shooting_mode_milky_way;
    public static int bg_shooting_mode_solar_system = R.drawable.bg_shooting_mode_solar_system;
    public static int bg_shooting_mode_star_trails = R.drawable.bg_shooting_mode_star_trails;
    public static int bg_single_line_text_box = R.drawable.bg_single_line_text_box;
    public static int bg_small_border_dark = R.drawable.bg_small_border_dark;
    public static int bg_small_border_light = R.drawable.bg_small_border_light;
    public static int bg_snack_bar = R.drawable.bg_snack_bar;
    public static int bg_snack_bar_dark = R.drawable.bg_snack_bar_dark;
    /**
     * These single ids have no state or theme variants, so the caller always gets one fixed
     * resource whatever the view state.
     */
    public static int bg_solar_mode_select = R.drawable.bg_solar_mode_select;
    public static int bg_spinner_star_search_sort = R.drawable.bg_spinner_star_search_sort;
    public static int bg_status_bar = R.drawable.bg_status_bar;
    public static int bg_surface_container_dark_radius_small = R.drawable.bg_surface_container_dark_radius_small;
    public static int bg_surface_container_high_radius_extrasmall = R.drawable.bg_surface_container_high_radius_extrasmall;
    public static int bg_surface_container_highest_dark_radius_extrasmall = R.drawable.bg_surface_container_highest_dark_radius_extrasmall;
    public static int bg_surface_container_highest_radius_small = R.drawable.bg_surface_container_highest_radius_small;
    public static int bg_surface_container_radius_extrasmall = R.drawable.bg_surface_container_radius_extrasmall;
    public static int bg_surface_container_radius_medium = R.drawable.bg_surface_container_radius_medium;
    public static int bg_surface_radius_large = R.drawable.bg_surface_radius_large;
    /**
     * The task progress ids come as a base and an _error twin. The caller decides which field to
     * use; nothing here switches between them.
     */
    public static int bg_task_run_progress = R.drawable.bg_task_run_progress;
    public static int bg_task_run_progress_error = R.drawable.bg_task_run_progress_error;
    public static int bg_time_lapse_final_film = R.drawable.bg_time_lapse_final_film;
    /**
     * Four toast ids coexist (plain, _auto, _dark, _feedback). Since each is a separate field,
     * changing the look of one leaves the others as they are.
     */
    public static int bg_toast = R.drawable.bg_toast;
    public static int bg_toast_auto = R.drawable.bg_toast_auto;
    public static int bg_toast_dark = R.drawable.bg_toast_dark;
    public static int bg_toast_feedback = R.drawable.bg_toast_feedback;
    public static int bg_track_drawing = R.drawable.bg_track_drawing;
    public static int bg_track_sun_hint_btn = R.drawable.bg_track_sun_hint_btn;
    public static int bg_track_tracking = R.drawable.bg_track_tracking;
    public static int bg_tutorial_bubble_with_border = R.drawable.bg_tutorial_bubble_with_border;
    public static int bg_voice_action_btn = R.drawable.bg_voice_action_btn;
    public static int bg_voice_assistant = R.drawable.bg_voice_assistant;
    public static int bg_voice_assistant_edit = R.drawable.bg_voice_assistant_edit;
    public static int bg_voice_chip = R.drawable.bg_voice_chip;
    public static int bg_voice_duration_option = R.drawable.bg_voice_duration_option;
    public static int bg_voice_input_cancel = R.drawable.bg_voice_input_cancel;
    public static int bg_voice_input_idle = R.drawable.bg_voice_input_idle;
    public static int bg_voice_input_recording = R.drawable.bg_voice_input_recording;
    public static int bg_voice_input_typing = R.drawable.bg_voice_input_typing;
    public static int bg_voice_menu = R.drawable.bg_voice_menu;
    public static int bg_voice_send_btn = R.drawable.bg_voice_send_btn;
    public static int bg_water_mark_default_bottom = R.drawable.bg_water_mark_default_bottom;
    public static int bg_water_mask_share = R.drawable.bg_water_mask_share;
    public static int bg_watermark_layout_select = R.drawable.bg_watermark_layout_select;
    public static int bg_watermask_group = R.drawable.bg_watermask_group;
    /**
     * The btn_bg ids follow one grid: a color word (default, error, primary, success), a shape
     * word (default or round), and then optionally _dark, _disabled, _normal or _pressed. The grid
     * is not complete. For example, success has no _dark entries and error_default has no _dark,
     * so code that builds a field choice from these parts must check that each combination exists.
     */
    public static int btn_bg_default_default = R.drawable.btn_bg_default_default;
    public static int btn_bg_default_default_dark = R.drawable.btn_bg_default_default_dark;
    public static int btn_bg_default_default_disabled = R.drawable.btn_bg_default_default_disabled;
    public static int btn_bg_default_default_normal = R.drawable.btn_bg_default_default_normal;
    public static int btn_bg_default_default_pressed = R.drawable.btn_bg_default_default_pressed;
    public static int btn_bg_default_round = R.drawable.btn_bg_default_round;
    public static int btn_bg_default_round_dark = R.drawable.btn_bg_default_round_dark;
    public static int btn_bg_default_round_disabled = R.drawable.btn_bg_default_round_disabled;
    public static int btn_bg_default_round_normal = R.drawable.btn_bg_default_round_normal;
    public static int btn_bg_default_round_pressed = R.drawable.btn_bg_default_round_pressed;
    public static int btn_bg_error_default = R.drawable.btn_bg_error_default;
    public static int btn_bg_error_default_disabled = R.drawable.btn_bg_error_default_disabled;
    public static int btn_bg_error_default_normal = R.drawable.btn_bg_error_default_normal;
    public static int btn_bg_error_default_pressed = R.drawable.btn_bg_error_default_pressed;
    public static int btn_bg_error_round = R.drawable.btn_bg_error_round;
    public static int btn_bg_error_round_dark = R.drawable.btn_bg_error_round_dark;
    public static int btn_bg_error_round_disabled = R.drawable.btn_bg_error_round_disabled;
    public static int btn_bg_error_round_normal = R.drawable.btn_bg_error_round_normal;
    public static int btn_bg_error_round_pressed = R.drawable.btn_bg_error_round_pressed;
    public static int btn_bg_primary_default = R.drawable.btn_bg_primary_default;
    public static int btn_bg_primary_default_dark = R.drawable.btn_bg_primary_default_dark;
    public static int btn_bg_primary_default_disabled = R.drawable.btn_bg_primary_default_disabled;
    public static int btn_bg_primary_default_normal = R.drawable.btn_bg_primary_default_normal;
    public static int btn_bg_primary_default_pressed = R.drawable.btn_bg_primary_default_pressed;
    public static int btn_bg_primary_round = R.drawable.btn_bg_primary_round;
    public static int btn_bg_primary_round_dark = R.drawable.btn_bg_primary_round_dark;
    /**
     * Only primary_round has a further split under _dark into _disabled, _normal, _pressed and
     * _stateful. Other colors stop at a single _dark field, so moving the dark handling to another
     * color means adding those fields too.
     */
    public static int btn_bg_primary_round_dark_disabled = R.drawable.btn_bg_primary_round_dark_disabled;
    public static int btn_bg_primary_round_dark_normal = R.drawable.btn_bg_primary_round_dark_normal;
    public static int btn_bg_primary_round_dark_pressed = R.drawable.btn_bg_primary_round_dark_pressed;
    public static int btn_bg_primary_round_dark_stateful = R.drawable.btn_bg_primary_round_dark_stateful;
    public static int btn_bg_primary_round_disabled = R.drawable.btn_bg_primary_round_disabled;
    public static int btn_bg_primary_round_normal = R.drawable.btn_bg_primary_round_normal;
    public static int btn_bg_primary_round_pressed = R.drawable.btn_bg_primary_round_pressed;
    public static int btn_bg_reminder_round_dark = R.drawable.btn_bg_reminder_round_dark;
    public static int btn_bg_success_default = R.drawable.btn_bg_success_default;
    public static int btn_bg_success_default_disabled = R.drawable.btn_bg_success_default_disabled;
    public static int btn_bg_success_default_normal = R.drawable.btn_bg_success_default_normal;
    public static int btn_bg_success_default_pressed = R.drawable.btn_bg_success_default_pressed;
    public static int btn_bg_success_round = R.drawable.btn_bg_success_round;
    public static int btn_bg_success_round_disabled = R.drawable.btn_bg_success_round_disabled;
    public static int btn_bg_success_round_normal = R.drawable.btn_bg_success_round_normal;
    public static int btn_bg_success_round_pressed = R.drawable.btn_bg_success_round_pressed;
    /**
     * These trailing btn_ ids stand outside the color and shape grid above, and a caller should
     * not expect _pressed or _disabled partners for them.
     */
    public static int btn_bg_surface_container_high_round = R.drawable.btn_bg_surface_container_high_round;
    public static int btn_error_round_ripple = R.drawable.btn_error_round_ripple;
    /**
     * The home indicator comes as a base plus _off and _on. Choosing between the two state fields
     * in code is separate from whatever the base resource does by itself.
     */
    public static int btn_home_indicator = R.drawable.btn_home_indicator;
    public static int btn_home_indicator_off = R.drawable.btn_home_indicator_off;
    public static int btn_home_indicator_on = R.drawable.btn_home_indicator_on;
    public static int btn_linear_gradient_horizontal_green = R.drawable.btn_linear_gradient_horizontal_green;
    public static int btn_watermark_edit = R.drawable.btn_watermark_edit;
    public static int center_tab_line = R.drawable.center_tab_line;
    /**
     * The common_ step ids use the same step numbering as the astro series: a bare _1 for
     * single-image steps and _1_1 to _1_3 where a step has sub-images. This stays consistent only
     * if new entries keep the pattern.
     */
    public static int common_areafocus_step_1 = R.drawable.common_areafocus_step_1;
    public static int common_burst_step_1 = R.drawable.common_burst_step_1;
    public static int common_dualcamera_step_1 = R.drawable.common_dualcamera_step_1;
    public static int common_pano_step_1 = R.drawable.common_pano_step_1;
    public static int common_solar_step_1_1 = R.drawable.common_solar_step_1_1;
    public static int common_solar_step_1_2 = R.drawable.common_solar_step_1_2;
    public static int common_solar_step_1_3 = R.drawable.common_solar_step_1_3;
    public static int common_timelapse_step_1 = R.drawable.common_timelapse_step_1;
    public static int common_track_step_1_1 = R.drawable.common_track_step_1_1;
    public static int common_track_step_1_2 = R.drawable.common_track_step_1_2;
    public static int common_track_step_1_3 = R.drawable.common_track_step_1_3;
    public static int connect_bg_search = R.drawable.connect_bg_search;
    public static int connect_icon_loading_normal = R.drawable.connect_icon_loading_normal;
    public static int dialog_bg_connect = R.drawable.dialog_bg_connect;
    public static int dialog_bg_star_search_filter = R.drawable.dialog_bg_star_search_filter;
    public static int edittext_bg_connect = R.drawable.edittext_bg_connect;
    /**
     * The fg_ripple settings ids line up one to one with the four bg_settings_group_item variants
     * above and share their alphabetical order. Adding a new position variant means adding it in
     * both groups so that the foreground and background stay paired.
     */
    public static int fg_ripple_album_task = R.drawable.fg_ripple_album_task;
    public static int fg_ripple_settings_group_item_bottom = R.drawable.fg_ripple_settings_group_item_bottom;
    public static int fg_ripple_settings_group_item_center = R.drawable.fg_ripple_settings_group_item_center;
    public static int fg_ripple_settings_group_item_single = R.drawable.fg_ripple_settings_group_item_single;
    public static int fg_ripple_settings_group_item_top = R.drawable.fg_ripple_settings_group_item_top;
    public static int gradient_joy_stick_bar = R.drawable.gradient_joy_stick_bar;
    /**
     * The ic_ prefix group is separate from the larger icon_ group that follows, and names in one
     * are not echoed in the other. Callers must use the exact prefix of the resource they need.
     */
    public static int ic_album_tag_raw = R.drawable.ic_album_tag_raw;
    public static int ic_splash_foreground = R.drawable.ic_splash_foreground;
    /**
     * The tab bar ids are uneven: only home has both _default and _selected, while album, device
     * and settings have only _selected. Code that swaps suffixes by selection state must handle
     * the missing _default fields.
     */
    public static int ic_tab_bar_album_selected = R.drawable.ic_tab_bar_album_selected;
    public static int ic_tab_bar_device_selected = R.drawable.ic_tab_bar_device_selected;
    public static int ic_tab_bar_home_default = R.drawable.ic_tab_bar_home_default;
    public static int ic_tab_bar_home_selected = R.drawable.ic_tab_bar_home_selected;
    public static int ic_tab_bar_settings_selected = R.drawable.ic_tab_bar_settings_selected;
    public static int ic_voice_check_circle_solid = R.drawable.ic_voice_check_circle_solid;
    public static int ic_voice_checkbox_checked = R.drawable.ic_voice_checkbox_checked;
    public static int ic_voice_checkbox_unchecked = R.drawable.ic_voice_checkbox_unchecked;
    public static int ic_voice_checkbox_unchecked_disabled = R.drawable.ic_voice_checkbox_unchecked_disabled;
    public static int ic_voice_grid_unselected = R.drawable.ic_voice_grid_unselected;
    public static int ic_voice_state_disconnected = R.drawable.ic_voice_state_disconnected;
    public static int ic_voice_state_empty = R.drawable.ic_voice_state_empty;
    /**
     * Many icon_action ids come as a base field followed by _shaded_default, _shaded_disabled and
     * _shaded_selected. The four fields are unrelated ints as far as this class is concerned, so a
     * caller that reflects the enabled or selected state has to read the matching field itself.
     */
    public static int icon_action_add = R.drawable.icon_action_add;
    public static int icon_action_add_shaded_default = R.drawable.icon_action_add_shaded_default;
    public static int icon_action_add_shaded_disabled = R.drawable.icon_action_add_shaded_disabled;
    public static int icon_action_add_shaded_selected = R.drawable.icon_action_add_shaded_selected;
    public static int icon_action_alert_orange = R.drawable.icon_action_alert_orange;
    public static int icon_action_alert_orange_shaded_default = R.drawable.icon_action_alert_orange_shaded_default;
    public static int icon_action_alert_orange_shaded_disabled = R.drawable.icon_action_alert_orange_shaded_disabled;
    public static int icon_action_alert_orange_shaded_selected = R.drawable.icon_action_alert_orange_shaded_selected;
    public static int icon_action_arrow_down = R.drawable.icon_action_arrow_down;
    /**
     * Numeric suffixes such as _20 and _16 make separate ids beside the unsuffixed base, with no
     * link between them here. A size choice is made by the caller picking a field, not by any
     * lookup in this class.
     */
    public static int icon_action_arrow_down_20 = R.drawable.icon_action_arrow_down_20;
    public static int icon_action_arrow_down_on_surface_dark_16 = R.drawable.icon_action_arrow_down_on_surface_dark_16;
    public static int icon_action_arrow_down_shaded_default = R.drawable.icon_action_arrow_down_shaded_default;
    public static int icon_action_arrow_down_shaded_disabled = R.drawable.icon_action_arrow_down_shaded_disabled;
    public static int icon_action_arrow_down_shaded_selected = R.drawable.icon_action_arrow_down_shaded_selected;
    public static int icon_action_arrow_down_triangle = R.drawable.icon_action_arrow_down_triangle;
    public static int icon_action_arrow_down_triangle_shaded_default = R.drawable.icon_action_arrow_down_triangle_shaded_default;
    public static int icon_action_arrow_down_triangle_shaded_disabled = R.drawable.icon_action_arrow_down_triangle_shaded_disabled;
    public static int icon_action_arrow_down_triangle_shaded_selected = R.drawable.icon_action_arrow_down_triangle_shaded_selected;
    public static int icon_action_arrow_left = R.drawable.icon_action_arrow_left;
    public static int icon_action_arrow_left_shaded_default = R.drawable.icon_action_arrow_left_shaded_default;
    public static int icon_action_arrow_left_shaded_disabled = R.drawable.icon_action_arrow_left_shaded_disabled;
    public static int icon_action_arrow_left_shaded_selected = R.drawable.icon_action_arrow_left_shaded_selected;
    public static int icon_action_arrow_right = R.drawable.icon_action_arrow_right;
    public static int icon_action_arrow_right_20 = R.drawable.icon_action_arrow_right_20;
    public static int icon_action_arrow_right_pointer = R.drawable.icon_action_arrow_right_pointer;
    public static int icon_action_arrow_right_pointer_shaded_default = R.drawable.icon_action_arrow_right_pointer_shaded_default;
    public static int icon_action_arrow_right_pointer_shaded_disabled = R.drawable.icon_action_arrow_right_pointer_shaded_disabled;
    public static int icon_action_arrow_right_pointer_shaded_selected = R.drawable.icon_action_arrow_right_pointer_shaded_selected;
    public static int icon_action_arrow_right_shaded_default = R.drawable.icon_action_arrow_right_shaded_default;
    public static int icon_action_arrow_right_shaded_disabled = R.drawable.icon_action_arrow_right_shaded_disabled;
    public static int icon_action_arrow_right_shaded_selected = R.drawable.icon_action_arrow_right_shaded_selected;
    public static int icon_action_arrow_up = R.drawable.icon_action_arrow_up;
    public static int icon_action_arrow_up_shaded_default = R.drawable.icon_action_arrow_up_shaded_default;
    public static int icon_action_arrow_up_shaded_disabled = R.drawable.icon_action_arrow_up_shaded_disabled;
    public static int icon_action_arrow_up_shaded_selected = R.drawable.icon_action_arrow_up_shaded_selected;
    public static int icon_action_arrow_up_triangle = R.drawable.icon_action_arrow_up_triangle;
    public static int icon_action_arrow_up_triangle_shaded_default = R.drawable.icon_action_arrow_up_triangle_shaded_default;
    public static int icon_action_arrow_up_triangle_shaded_disabled = R.drawable.icon_action_arrow_up_triangle_shaded_disabled;
    public static int icon_action_arrow_up_triangle_shaded_selected = R.drawable.icon_action_arrow_up_triangle_shaded_selected;
    public static int icon_action_auto_text = R.drawable.icon_action_auto_text;
    public static int icon_action_auto_text_shaded_default = R.drawable.icon_action_auto_text_shaded_default;
    public static int icon_action_auto_text_shaded_disabled = R.drawable.icon_action_auto_text_shaded_disabled;
    public static int icon_action_auto_text_shaded_selected = R.drawable.icon_action_auto_text_shaded_selected;
    /**
     * The cancel family branches into circle, circle_dark, circle_error, circle_solid,
     * circle_solid_error and red. Each branch that has a shaded triple repeats it in full, while
     * dark, error and solid_error have no shaded fields.
     */
    public static int icon_action_cancel = R.drawable.icon_action_cancel;
    public static int icon_action_cancel_circle = R.drawable.icon_action_cancel_circle;
    public static int icon_action_cancel_circle_dark = R.drawable.icon_action_cancel_circle_dark;
    public static int icon_action_cancel_circle_error = R.drawable.icon_action_cancel_circle_error;
    public static int icon_action_cancel_circle_shaded_default = R.drawable.icon_action_cancel_circle_shaded_default;
    public static int icon_action_cancel_circle_shaded_disabled = R.drawable.icon_action_cancel_circle_shaded_disabled;
    public static int icon_action_cancel_circle_shaded_selected = R.drawable.icon_action_cancel_circle_shaded_selected;
    public static int icon_action_cancel_circle_solid = R.drawable.icon_action_cancel_circle_solid;
    public static int icon_action_cancel_circle_solid_error = R.drawable.icon_action_cancel_circle_solid_error;
    public static int icon_action_cancel_circle_solid_shaded_default = R.drawable.icon_action_cancel_circle_solid_shaded_default;
    public static int icon_action_cancel_circle_solid_shaded_disabled = R.drawable.icon_action_cancel_circle_solid_shaded_disabled;
    public static int icon_action_cancel_circle_solid_shaded_selected = R.drawable.icon_action_cancel_circle_solid_shaded_selected;
    public static int icon_action_cancel_red = R.drawable.icon_action_cancel_red;
    public static int icon_action_cancel_red_shaded_default = R.drawable.icon_action_cancel_red_shaded_default;
    public static int icon_action_cancel_red_shaded_disabled = R.drawable.icon_action_cancel_red_shaded_disabled;
    public static int icon_action_cancel_red_shaded_selected = R.drawable.icon_action_cancel_red_shaded_selected;
    public static int icon_action_cancel_shaded_default = R.drawable.icon_action_cancel_shaded_default;
    public static int icon_action_cancel_shaded_disabled = R.drawable.icon_action_cancel_shaded_disabled;
    public static int icon_action_cancel_shaded_selected = R.drawable.icon_action_cancel_shaded_selected;
    public static int icon_action_caution_circle_solid = R.drawable.icon_action_caution_circle_solid;
    /**
     * The check family has both plain and solid circle forms, each with color and size variants,
     * such as primary, primary_20 and primary_on_surface_variant_16. Every one is a separate
     * field, and none of them is derived from another.
     */
    public static int icon_action_check = R.drawable.icon_action_check;
    public static int icon_action_check_circle = R.drawable.icon_action_check_circle;
    public static int icon_action_check_circle_on_surface_dark = R.drawable.icon_action_check_circle_on_surface_dark;
    public static int icon_action_check_circle_primary = R.drawable.icon_action_check_circle_primary;
    public static int icon_action_check_circle_primary_20 = R.drawable.icon_action_check_circle_primary_20;
    public static int icon_action_check_circle_shaded_default = R.drawable.icon_action_check_circle_shaded_default;
    public static int icon_action_check_circle_shaded_disabled = R.drawable.icon_action_check_circle_shaded_disabled;
    public static int icon_action_check_circle_shaded_selected = R.drawable.icon_action_check_circle_shaded_selected;
    public static int icon_action_check_circle_solid = R.drawable.icon_action_check_circle_solid;
    public static int icon_action_check_circle_solid_primary = R.drawable.icon_action_check_circle_solid_primary;
    public static int icon_action_check_circle_solid_primary_20 = R.drawable.icon_action_check_circle_solid_primary_20;
    public static int icon_action_check_circle_solid_primary_dark = R.drawable.icon_action_check_circle_solid_primary_dark;
    public static int icon_action_check_circle_solid_primary_on_surface_variant_16 = R.drawable.icon_action_check_circle_solid_primary_on_surface_variant_16;
    public static int icon_action_check_circle_solid_primary_on_surface_variant_dark_16 = R.drawable.icon_action_check_circle_solid_primary_on_surface_variant_dark_16;
    public static int icon_action_check_circle_solid_shaded_default = R.drawable.icon_action_check_circle_solid_shaded_default;
    public static int icon_action_check_circle_solid_shaded_disabled = R.drawable.icon_action_check_circle_solid_shaded_disabled;
    public static int icon_action_check_circle_solid_shaded_selected = R.drawable.icon_action_check_circle_solid_shaded_selected;
    public static int icon_action_check_green = R.drawable.icon_action_check_green;
    public static int icon_action_check_green_shaded_default = R.drawable.icon_action_check_green_shaded_default;
    public static int icon_action_check_green_shaded_disabled = R.drawable.icon_action_check_green_shaded_disabled;
    public static int icon_action_check_green_shaded_selected = R.drawable.icon_action_check_green_shaded_selected;
    public static int icon_action_check_shaded_default = R.drawable.icon_action_check_shaded_default;
    public static int icon_action_check_shaded_disabled = R.drawable.icon_action_check_shaded_disabled;
    public static int icon_action_check_shaded_selected = R.drawable.icon_action_check_shaded_selected;
    /**
     * Checkbox ids come in checked and unfill forms. Only unfill carries the on_surface and
     * on_surface_variant lines, each with _dark and size suffixes, so there is no checked
     * counterpart for most unfill variants.
     */
    public static int icon_action_checkbox_checked = R.drawable.icon_action_checkbox_checked;
    public static int icon_action_checkbox_checked_dark = R.drawable.icon_action_checkbox_checked_dark;
    public static int icon_action_checkbox_unfill = R.drawable.icon_action_checkbox_unfill;
    public static int icon_action_checkbox_unfill_on_surface = R.drawable.icon_action_checkbox_unfill_on_surface;
    public static int icon_action_checkbox_unfill_on_surface_20 = R.drawable.icon_action_checkbox_unfill_on_surface_20;
    public static int icon_action_checkbox_unfill_on_surface_dark = R.drawable.icon_action_checkbox_unfill_on_surface_dark;
    public static int icon_action_checkbox_unfill_on_surface_variant = R.drawable.icon_action_checkbox_unfill_on_surface_variant;
    public static int icon_action_checkbox_unfill_on_surface_variant_16 = R.drawable.icon_action_checkbox_unfill_on_surface_variant_16;
    public static int icon_action_checkbox_unfill_on_surface_variant_20 = R.drawable.icon_action_checkbox_unfill_on_surface_variant_20;
    public static int icon_action_checkbox_unfill_on_surface_variant_dark = R.drawable.icon_action_checkbox_unfill_on_surface_variant_dark;
    public static int icon_action_checkbox_unfill_on_surface_variant_dark_16 = R.drawable.icon_action_checkbox_unfill_on_surface_variant_dark_16;
    public static int icon_action_checkbox_unfill_on_surface_variant_dark_20 = R.drawable.icon_action_checkbox_unfill_on_surface_variant_dark_20;
    public static int icon_action_checkbox_unfill_shaded_default = R.drawable.icon_action_checkbox_unfill_shaded_default;
    public static int icon_action_checkbox_unfill_shaded_disabled = R.drawable.icon_action_checkbox_unfill_shaded_disabled;
    public static int icon_action_checkbox_unfill_shaded_selected = R.drawable.icon_action_checkbox_unfill_shaded_selected;
    /**
     * The clearall pair and the single copy2 and switch ids have no shaded triple. Code that
     * expects the triple pattern for every icon_action id will not find those fields here.
     */
    public static int icon_action_clearall = R.drawable.icon_action_clearall;
    public static int icon_action_clearall_off = R.drawable.icon_action_clearall_off;
    public static int icon_action_copy2 = R.drawable.icon_action_copy2;
    public static int icon_action_download = R.drawable.icon_action_download;
    public static int icon_action_download_shaded_default = R.drawable.icon_action_download_shaded_default;
    public static int icon_action_download_shaded_disabled = R.drawable.icon_action_download_shaded_disabled;
    public static int icon_action_download_shaded_selected = R.drawable.icon_action_download_shaded_selected;
    public static int icon_action_duplicate = R.drawable.icon_action_duplicate;
    public static int icon_action_duplicate_shaded_default = R.drawable.icon_action_duplicate_shaded_default;
    public static int icon_action_duplicate_shaded_disabled = R.drawable.icon_action_duplicate_shaded_disabled;
    public static int icon_action_duplicate_shaded_selected = R.drawable.icon_action_duplicate_shaded_selected;
    public static int icon_action_exclamation_mark_circle = R.drawable.icon_action_exclamation_mark_circle;
    public static int icon_action_exclamation_mark_circle_shaded_default = R.drawable.icon_action_exclamation_mark_circle_shaded_default;
    public static int icon_action_exclamation_mark_circle_shaded_disabled = R.drawable.icon_action_exclamation_mark_circle_shaded_disabled;
    public static int icon_action_exclamation_mark_circle_shaded_selected = R.drawable.icon_action_exclamation_mark_circle_shaded_selected;
    public static int icon_action_favorite_filled = R.drawable.icon_action_favorite_filled;
    public static int icon_action_favorite_filled_shaded_default = R.drawable.icon_action_favorite_filled_shaded_default;
    public static int icon_action_favorite_filled_shaded_disabled = R.drawable.icon_action_favorite_filled_shaded_disabled;
    public static int icon_action_favorite_filled_shaded_selected = R.drawable.icon_action_favorite_filled_shaded_selected;
    public static int icon_action_favorite_unfill = R.drawable.icon_action_favorite_unfill;
    public static int icon_action_favorite_unfill_shaded_default = R.drawable.icon_action_favorite_unfill_shaded_default;
    public static int icon_action_favorite_unfill_shaded_disabled = R.drawable.icon_action_favorite_unfill_shaded_disabled;
    public static int icon_action_favorite_unfill_shaded_selected = R.drawable.icon_action_favorite_unfill_shaded_selected;
    /**
     * The file_info_circle family has two shaded triples, one under the base and one under _solid,
     * plus color variants under _solid only (error, primary, secondary, tertiary) and a size
     * variant _12. Nothing ties a color to a shaded state, so the caller picks each one on its
     * own.
     */
    public static int icon_action_file_info_circle = R.drawable.icon_action_file_info_circle;
    public static int icon_action_file_info_circle_shaded_default = R.drawable.icon_action_file_info_circle_shaded_default;
    public static int icon_action_file_info_circle_shaded_disabled = R.drawable.icon_action_file_info_circle_shaded_disabled;
    public static int icon_action_file_info_circle_shaded_selected = R.drawable.icon_action_file_info_circle_shaded_selected;
    public static int icon_action_file_info_circle_solid = R.drawable.icon_action_file_info_circle_solid;
    public static int icon_action_file_info_circle_solid_12 = R.drawable.icon_action_file_info_circle_solid_12;
    public static int icon_action_file_info_circle_solid_error = R.drawable.icon_action_file_info_circle_solid_error;
    public static int icon_action_file_info_circle_solid_primary = R.drawable.icon_action_file_info_circle_solid_primary;
    public static int icon_action_file_info_circle_solid_secondary = R.drawable.icon_action_file_info_circle_solid_secondary;
    public static int icon_action_file_info_circle_solid_shaded_default = R.drawable.icon_action_file_info_circle_solid_shaded_default;
    public static int icon_action_file_info_circle_solid_shaded_disabled = R.drawable.icon_action_file_info_circle_solid_shaded_disabled;
    public static int icon_action_file_info_circle_solid_shaded_selected = R.drawable.icon_action_file_info_circle_solid_shaded_selected;
    public static int icon_action_file_info_circle_solid_tertiary = R.drawable.icon_action_file_info_circle_solid_tertiary;
    public static int icon_action_forbid = R.drawable.icon_action_forbid;
    public static int icon_action_forbid_shaded_default = R.drawable.icon_action_forbid_shaded_default;
    public static int icon_action_forbid_shaded_disabled = R.drawable.icon_action_forbid_shaded_disabled;
    public static int icon_action_forbid_shaded_selected = R.drawable.icon_action_forbid_shaded_selected;
    public static int icon_action_media_pause = R.drawable.icon_action_media_pause;
    public static int icon_action_media_pause_shaded_default = R.drawable.icon_action_media_pause_shaded_default;
    public static int icon_action_media_pause_shaded_disabled = R.drawable.icon_action_media_pause_shaded_disabled;
    public static int icon_action_media_pause_shaded_selected = R.drawable.icon_action_media_pause_shaded_selected;
    public static int icon_action_media_play = R.drawable.icon_action_media_play;
    public static int icon_action_media_play_shaded_default = R.drawable.icon_action_media_play_shaded_default;
    public static int icon_action_media_play_shaded_disabled = R.drawable.icon_action_media_play_shaded_disabled;
    public static int icon_action_media_play_shaded_selected = R.drawable.icon_action_media_play_shaded_selected;
    /**
     * Both a bare _shaded id and the full _shaded_default/_disabled/_selected triple exist for
     * media_save. The bare _shaded id is a distinct field, not a shorthand for one of the three.
     */
    public static int icon_action_media_save = R.drawable.icon_action_media_save;
    public static int icon_action_media_save_shaded = R.drawable.icon_action_media_save_shaded;
    public static int icon_action_media_save_shaded_default = R.drawable.icon_action_media_save_shaded_default;
    public static int icon_action_media_save_shaded_disabled = R.drawable.icon_action_media_save_shaded_disabled;
    public static int icon_action_media_save_shaded_selected = R.drawable.icon_action_media_save_shaded_selected;
    public static int icon_action_media_upload = R.drawable.icon_action_media_upload;
    public static int icon_action_media_upload_shaded_default = R.drawable.icon_action_media_upload_shaded_default;
    public static int icon_action_media_upload_shaded_disabled = R.drawable.icon_action_media_upload_shaded_disabled;
    public static int icon_action_media_upload_shaded_selected = R.drawable.icon_action_media_upload_shaded_selected;
    public static int icon_action_photography_joystick_sensitivity_shaded_default = R.drawable.icon_action_photography_joystick_sensitivity_shaded_default;
    public static int icon_action_question_mark_circle = R.drawable.icon_action_question_mark_circle;
    public static int icon_action_question_mark_circle_shaded = R.drawable.icon_action_question_mark_circle_shaded;
    public static int icon_action_question_mark_circle_shaded_default = R.drawable.icon_action_question_mark_circle_shaded_default;
    public static int icon_action_question_mark_circle_shaded_disabled = R.drawable.icon_action_question_mark_circle_shaded_disabled;
    public static int icon_action_question_mark_circle_shaded_selected = R.drawable.icon_action_question_mark_circle_shaded_selected;
    public static int icon_action_refresh = R.drawable.icon_action_refresh;
    public static int icon_action_refresh_shaded_default = R.drawable.icon_action_refresh_shaded_default;
    public static int icon_action_refresh_shaded_disabled = R.drawable.icon_action_refresh_shaded_disabled;
    public static int icon_action_refresh_shaded_selected = R.drawable.icon_action_refresh_shaded_selected;
    /**
     * Reload has only a base field, while reset has a base, a bare _shaded field and a full
     * triple. The same pattern shows up for question_mark_circle above, so whether the bare
     * _shaded field exists must be checked for each family.
     */
    public static int icon_action_reload = R.drawable.icon_action_reload;
    public static int icon_action_reset = R.drawable.icon_action_reset;
    public static int icon_action_reset_shaded = R.drawable.icon_action_reset_shaded;
    public static int icon_action_reset_shaded_default = R.drawable.icon_action_reset_shaded_default;
    public static int icon_action_reset_shaded_disabled = R.drawable.icon_action_reset_shaded_disabled;
    public static int icon_action_reset_shaded_selected = R.drawable.icon_action_reset_shaded_selected;
    public static int icon_action_search = R.drawable.icon_action_search;
    public static int icon_action_search_shaded_default = R.drawable.icon_action_search_shaded_default;
    public static int icon_action_search_shaded_disabled = R.drawable.icon_action_search_shaded_disabled;
    public static int icon_action_search_shaded_selected = R.drawable.icon_action_search_shaded_selected;
    public static int icon_action_share = R.drawable.icon_action_share;
    public static int icon_action_share_shaded_default = R.drawable.icon_action_share_shaded_default;
    public static int icon_action_share_shaded_disabled = R.drawable.icon_action_share_shaded_disabled;
    public static int icon_action_share_shaded_selected = R.drawable.icon_action_share_shaded_selected;
    public static int icon_action_stop_circle_solid = R.drawable.icon_action_stop_circle_solid;
    public static int icon_action_stop_circle_solid_shaded_default = R.drawable.icon_action_stop_circle_solid_shaded_default;
    public static int icon_action_stop_circle_solid_shaded_disabled = R.drawable.icon_action_stop_circle_solid_shaded_disabled;
    public static int icon_action_stop_circle_solid_shaded_selected = R.drawable.icon_action_stop_circle_solid_shaded_selected;
    /**
     * The stop_hollow family adds a _light variant beside the base and its shaded triple. The
     * light variant has no shaded states of its own.
     */
    public static int icon_action_stop_hollow = R.drawable.icon_action_stop_hollow;
    public static int icon_action_stop_hollow_light = R.drawable.icon_action_stop_hollow_light;
    public static int icon_action_stop_hollow_shaded_default = R.drawable.icon_action_stop_hollow_shaded_default;
    public static int icon_action_stop_hollow_shaded_disabled = R.drawable.icon_action_stop_hollow_shaded_disabled;
    public static int icon_action_stop_hollow_shaded_selected = R.drawable.icon_action_stop_hollow_shaded_selected;
    public static int icon_action_switch = R.drawable.icon_action_switch;
    public static int icon_action_trash = R.drawable.icon_action_trash;
    public static int icon_action_trash_shaded_default = R.drawable.icon_action_trash_shaded_default;
    public static int icon_action_trash_shaded_disabled = R.drawable.icon_action_trash_shaded_disabled;
    public static int icon_action_trash_shaded_selected = R.drawable.icon_action_trash_shaded_selected;
    public static int icon_action_turn_left = R.drawable.icon_action_turn_left;
    public static int icon_action_turn_right = R.drawable.icon_action_turn_right;
    /**
     * The album ids are single resources with no state or theme variants. Placeholder roles such
     * as loading and error are separate fields, and the caller sets each one explicitly.
     */
    public static int icon_album_empty = R.drawable.icon_album_empty;
    public static int icon_album_main_preview_placeholder = R.drawable.icon_album_main_preview_placeholder;
    public static int icon_album_panorama_default = R.drawable.icon_album_panorama_default;
    public static int icon_album_placeholder_error = R.drawable.icon_album_placeholder_error;
    public static int icon_album_placeholder_loading = R.drawable.icon_album_placeholder_loading;
    public static int icon_asr_asr = R.drawable.icon_asr_asr;
    public static int icon_asr_ime = R.drawable.icon_asr_ime;
    /**
     * This family uses _default, _disabled and _selected directly, without the word shaded, beside
     * its base field. A caller that builds field choices from a suffix must use whichever form
     * each family actually has.
     */
    public static int icon_astro_auto_focus_switch = R.drawable.icon_astro_auto_focus_switch;
    public static int icon_astro_auto_focus_switch_default = R.drawable.icon_astro_auto_focus_switch_default;
    public static int icon_astro_auto_focus_switch_disabled = R.drawable.icon_astro_auto_focus_switch_disabled;
    public static int icon_astro_auto_focus_switch_selected = R.drawable.icon_astro_auto_focus_switch_selected;
    public static int icon_astronomy_goto_galaxy = R.drawable.icon_astronomy_goto_galaxy;
    public static int icon_astronomy_goto_nebula = R.drawable.icon_astronomy_goto_nebula;
    public static int icon_astronomy_goto_star = R.drawable.icon_astronomy_goto_star;
    public static int icon_astrophotography_auto_goto = R.drawable.icon_astrophotography_auto_goto;
    public static int icon_astrophotography_tracking = R.drawable.icon_astrophotography_tracking;
    public static int icon_atlas_atmosphere_default = R.drawable.icon_atlas_atmosphere_default;
    public static int icon_atlas_atmosphere_selected = R.drawable.icon_atlas_atmosphere_selected;
    public static int icon_atlas_function_default = R.drawable.icon_atlas_function_default;
    public static int icon_atlas_function_selected = R.drawable.icon_atlas_function_selected;
    public static int icon_avatar_pre_placeholder = R.drawable.icon_avatar_pre_placeholder;
    /**
     * Battery ids sort as strings, so level 100 comes right after 0 and before 10. Each level has
     * charging_off and charging_on fields and a _shaded twin of each, which makes four fields per
     * level. A caller that turns a percentage into a field should compute the level step itself,
     * for example 47 percent rounding down to 40, and then select that field, not count along the
     * declaration order.
     */
    public static int icon_battery_state_0_charging_off = R.drawable.icon_battery_state_0_charging_off;
    public static int icon_battery_state_0_charging_off_shaded = R.drawable.icon_battery_state_0_charging_off_shaded;
    public static int icon_battery_state_0_charging_on = R.drawable.icon_battery_state_0_charging_on;
    public static int icon_battery_state_0_charging_on_shaded = R.drawable.icon_battery_state_0_charging_on_shaded;
    public static int icon_battery_state_100_charging_off = R.drawable.icon_battery_state_100_charging_off;
    public static int icon_battery_state_100_charging_off_shaded = R.drawable.icon_battery_state_100_charging_off_shaded;
    public static int icon_battery_state_100_charging_on = R.drawable.icon_battery_state_100_charging_on;
    public static int icon_battery_state_100_charging_on_shaded = R.drawable.icon_battery_state_100_charging_on_shaded;
    public static int icon_battery_state_10_charging_off = R.drawable.icon_battery_state_10_charging_off;
    public static int icon_battery_state_10_charging_off_shaded = R.drawable.icon_battery_state_10_charging_off_shaded;
    public static int icon_battery_state_10_charging_on = R.drawable.icon_battery_state_10_charging_on;
    public static int icon_battery_state_10_charging_on_shaded = R.drawable.icon_battery_state_10_charging_on_shaded;
    public static int icon_battery_state_20_charging_off = R.drawable.icon_battery_state_20_charging_off;
    public static int icon_battery_state_20_charging_off_shaded = R.drawable.icon_battery_state_20_charging_off_shaded;
    public static int icon_battery_state_20_charging_on = R.drawable.icon_battery_state_20_charging_on;
    public static int icon_battery_state_20_charging_on_shaded = R.drawable.icon_battery_state_20_charging_on_shaded;
    public static int icon_battery_state_30_charging_off = R.drawable.icon_battery_state_30_charging_off;
    public static int icon_battery_state_30_charging_off_shaded = R.drawable.icon_battery_state_30_charging_off_shaded;
    public static int icon_battery_state_30_charging_on = R.drawable.icon_battery_state_30_charging_on;
    public static int icon_battery_state_30_charging_on_shaded = R.drawable.icon_battery_state_30_charging_on_shaded;
    public static int icon_battery_state_40_charging_off = R.drawable.icon_battery_state_40_charging_off;
    public static int icon_battery_state_40_charging_off_shaded = R.drawable.icon_battery_state_40_charging_off_shaded;
    public static int icon_battery_state_40_charging_on = R.drawable.icon_battery_state_40_charging_on;
    public static int icon_battery_state_40_charging_on_shaded = R.drawable.icon_battery_state_40_charging_on_shaded;
    public static int icon_battery_state_50_charging_off = R.drawable.icon_battery_state_50_charging_off;
    public static int icon_battery_state_50_charging_off_shaded = R.drawable.icon_battery_state_50_charging_off_shaded;
    public static int icon_battery_state_50_charging_on = R.drawable.icon_battery_state_50_charging_on;
    public static int icon_battery_state_50_charging_on_shaded = R.drawable.icon_battery_state_50_charging_on_shaded;
    public static int icon_battery_state_60_charging_off = R.drawable.icon_battery_state_60_charging_off;
    public static int icon_battery_state_60_charging_off_shaded = R.drawable.icon_battery_state_60_charging_off_shaded;
    public static int icon_battery_state_60_charging_on = R.drawable.icon_battery_state_60_charging_on;
    public static int icon_battery_state_60_charging_on_shaded = R.drawable.icon_battery_state_60_charging_on_shaded;
    public static int icon_battery_state_70_charging_off = R.drawable.icon_battery_state_70_charging_off;
    public static int icon_battery_state_70_charging_off_shaded = R.drawable.icon_battery_state_70_charging_off_shaded;
    public static int icon_battery_state_70_charging_on = R.drawable.icon_battery_state_70_charging_on;
    public static int icon_battery_state_70_charging_on_shaded = R.drawable.icon_battery_state_70_charging_on_shaded;
    public static int icon_battery_state_80_charging_off = R.drawable.icon_battery_state_80_charging_off;
    public static int icon_battery_state_80_charging_off_shaded = R.drawable.icon_battery_state_80_charging_off_shaded;
    public static int icon_battery_state_80_charging_on = R.drawable.icon_battery_state_80_charging_on;
    public static int icon_battery_state_80_charging_on_shaded = R.drawable.icon_battery_state_80_charging_on_shaded;
    public static int icon_battery_state_90_charging_off = R.drawable.icon_battery_state_90_charging_off;
    public static int icon_battery_state_90_charging_off_shaded = R.drawable.icon_battery_state_90_charging_off_shaded;
    public static int icon_battery_state_90_charging_on = R.drawable.icon_battery_state_90_charging_on;
    public static int icon_battery_state_90_charging_on_shaded = R.drawable.icon_battery_state_90_charging_on_shaded;
    /**
     * These four fields carry no level number and sit after all the numbered levels. A level-based
     * lookup therefore never reaches them unless the caller chooses them deliberately.
     */
    public static int icon_battery_state_charging_off = R.drawable.icon_battery_state_charging_off;
    public static int icon_battery_state_charging_off_shaded = R.drawable.icon_battery_state_charging_off_shaded;
    public static int icon_battery_state_charging_on = R.drawable.icon_battery_state_charging_on;
    public static int icon_battery_state_charging_on_shaded = R.drawable.icon_battery_state_charging_on_shaded;
    /**
     * The icon_cam ids are single resources with no variants. The two progress entries, current
     * and stacked, are separate fields that the caller switches between.
     */
    public static int icon_cam_album = R.drawable.icon_cam_album;
    public static int icon_cam_arrow_left = R.drawable.icon_cam_arrow_left;
    public static int icon_cam_more_setting = R.drawable.icon_cam_more_setting;
    public static int icon_cam_parameter_sho_down = R.drawable.icon_cam_parameter_sho_down;
    public static int icon_cam_parameter_sho_exchange = R.drawable.icon_cam_parameter_sho_exchange;
    public static int icon_cam_progress_astro_current = R.drawable.icon_cam_progress_astro_current;
    public static int icon_cam_progress_astro_stacked = R.drawable.icon_cam_progress_astro_stacked;
    public static int icon_common_add_new_dark = R.drawable.icon_common_add_new_dark;
    public static int icon_common_arrow_down = R.drawable.icon_common_arrow_down;
    public static int icon_common_arrow_down_default = R.drawable.icon_common_arrow_down_default;
    public static int icon_common_arrow_down_disabled = R.drawable.icon_common_arrow_down_disabled;
    public static int icon_common_arrow_down_selected = R.drawable.icon_common_arrow_down_selected;
    public static int icon_common_arrow_left_default = R.drawable.icon_common_arrow_left_default;
    /**
     * The battery charging ids here pair a _default field with a _default_dark field. Fast and
     * slow are separate fields, so the caller selects both speed and theme.
     */
    public static int icon_common_battery_fast_charging_default = R.drawable.icon_common_battery_fast_charging_default;
    public static int icon_common_battery_fast_charging_default_dark = R.drawable.icon_common_battery_fast_charging_default_dark;
    public static int icon_common_battery_slow_charging_default = R.drawable.icon_common_battery_slow_charging_default;
    public static int icon_common_battery_slow_charging_default_dark = R.drawable.icon_common_battery_slow_charging_default_dark;
    public static int icon_common_check_default = R.drawable.icon_common_check_default;
    public static int icon_common_date = R.drawable.icon_common_date;
    public static int icon_common_dialog_check_box = R.drawable.icon_common_dialog_check_box;
    public static int icon_common_dialog_check_box_dark = R.drawable.icon_common_dialog_check_box_dark;
    /**
     * Loader ids run from a bare loader to _1 and _2. Only _1 has dark variants, including a _dark
     * triple and a _default_dark_60 entry, so code that swaps between _1 and _2 loses the dark
     * options when it uses _2.
     */
    public static int icon_common_loader = R.drawable.icon_common_loader;
    public static int icon_common_loader_1 = R.drawable.icon_common_loader_1;
    public static int icon_common_loader_1_dark = R.drawable.icon_common_loader_1_dark;
    public static int icon_common_loader_1_dark_default = R.drawable.icon_common_loader_1_dark_default;
    public static int icon_common_loader_1_dark_disabled = R.drawable.icon_common_loader_1_dark_disabled;
    public static int icon_common_loader_1_dark_selected = R.drawable.icon_common_loader_1_dark_selected;
    public static int icon_common_loader_1_default = R.drawable.icon_common_loader_1_default;
    public static int icon_common_loader_1_default_dark_60 = R.drawable.icon_common_loader_1_default_dark_60;
    public static int icon_common_loader_1_disabled = R.drawable.icon_common_loader_1_disabled;
    public static int icon_common_loader_1_selected = R.drawable.icon_common_loader_1_selected;
    public static int icon_common_loader_2 = R.drawable.icon_common_loader_2;
    public static int icon_common_loader_2_default = R.drawable.icon_common_loader_2_default;
    public static int icon_common_loader_2_disabled = R.drawable.icon_common_loader_2_disabled;
    public static int icon_common_loader_2_selected = R.drawable.icon_common_loader_2_selected;
    public static int icon_common_schedule_left = R.drawable.icon_common_schedule_left;
    public static int icon_common_schedule_right = R.drawable.icon_common_schedule_right;
    public static int icon_common_sunrise = R.drawable.icon_common_sunrise;
    public static int icon_common_sunset = R.drawable.icon_common_sunset;
    /**
     * Connection ids come in full and _small sizes for both error and success. The failed and
     * search ids above them have no size variants.
     */
    public static int icon_connect_failed = R.drawable.icon_connect_failed;
    public static int icon_connect_search = R.drawable.icon_connect_search;
    public static int icon_connection_error = R.drawable.icon_connection_error;
    public static int icon_connection_error_small = R.drawable.icon_connection_error_small;
    public static int icon_connection_success = R.drawable.icon_connection_success;
    public static int icon_connection_success_small = R.drawable.icon_connection_success_small;
    public static int icon_consult_enter = R.drawable.icon_consult_enter;
    public static int icon_creation_pano = R.drawable.icon_creation_pano;
    public static int icon_current = R.drawable.icon_current;
    public static int icon_curves_b = R.drawable.icon_curves_b;
    public static int icon_curves_g = R.drawable.icon_curves_g;
    public static int icon_curves_r = R.drawable.icon_curves_r;
    public static int icon_customer_service = R.drawable.icon_customer_service;
    public static int icon_dark_arrow_up_down_checker = R.drawable.icon_dark_arrow_up_down_checker;
    public static int icon_dark_radio_selected_2 = R.drawable.icon_dark_radio_selected_2;
    /**
     * The battery and ring indicator ids each have a base, a _default and an _off_default field.
     * The battery family also has a _gradient_default entry that the ring family lacks.
     */
    public static int icon_device_battery_indicator = R.drawable.icon_device_battery_indicator;
    public static int icon_device_battery_indicator_default = R.drawable.icon_device_battery_indicator_default;
    public static int icon_device_battery_indicator_gradient_default = R.drawable.icon_device_battery_indicator_gradient_default;
    public static int icon_device_battery_indicator_off_default = R.drawable.icon_device_battery_indicator_off_default;
    public static int icon_device_busy = R.drawable.icon_device_busy;
    public static int icon_device_dwarf_calibration = R.drawable.icon_device_dwarf_calibration;
    /**
     * Device family ids mostly follow the base-plus-shaded-triple pattern. The disconnected entry
     * has only the shaded triple and no base field, so a caller that toggles between connected and
     * disconnected by name finds no bare disconnected id.
     */
    public static int icon_device_dwarf_connected = R.drawable.icon_device_dwarf_connected;
    public static int icon_device_dwarf_connected_shaded_default = R.drawable.icon_device_dwarf_connected_shaded_default;
    public static int icon_device_dwarf_connected_shaded_disabled = R.drawable.icon_device_dwarf_connected_shaded_disabled;
    public static int icon_device_dwarf_connected_shaded_selected = R.drawable.icon_device_dwarf_connected_shaded_selected;
    public static int icon_device_dwarf_disconnected_shaded_default = R.drawable.icon_device_dwarf_disconnected_shaded_default;
    public static int icon_device_dwarf_disconnected_shaded_disabled = R.drawable.icon_device_dwarf_disconnected_shaded_disabled;
    public static int icon_device_dwarf_disconnected_shaded_selected = R.drawable.icon_device_dwarf_disconnected_shaded_selected;
    public static int icon_device_dwarf_host = R.drawable.icon_device_dwarf_host;
    public static int icon_device_dwarf_host_shaded_default = R.drawable.icon_device_dwarf_host_shaded_default;
    public static int icon_device_dwarf_host_shaded_disabled = R.drawable.icon_device_dwarf_host_shaded_disabled;
    public static int icon_device_dwarf_host_shaded_selected = R.drawable.icon_device_dwarf_host_shaded_selected;
    public static int icon_device_dwarf_node = R.drawable.icon_device_dwarf_node;
    public static int icon_device_dwarf_node_shaded_default = R.drawable.icon_device_dwarf_node_shaded_default;
    public static int icon_device_dwarf_node_shaded_disabled = R.drawable.icon_device_dwarf_node_shaded_disabled;
    public static int icon_device_dwarf_node_shaded_selected = R.drawable.icon_device_dwarf_node_shaded_selected;
    public static int icon_device_ring_indicator = R.drawable.icon_device_ring_indicator;
    public static int icon_device_ring_indicator_default = R.drawable.icon_device_ring_indicator_default;
    public static int icon_device_ring_indicator_off_default = R.drawable.icon_device_ring_indicator_off_default;
    public static int icon_down_purple_triangle = R.drawable.icon_down_purple_triangle;
    /**
     * Each of the four dpad triangle directions has a base field plus _normal and _selected, which
     * makes three fields per direction. Here the unselected state is named _normal, while other
     * groups use _default.
     */
    public static int icon_dpad_triangle_down = R.drawable.icon_dpad_triangle_down;
    public static int icon_dpad_triangle_down_normal = R.drawable.icon_dpad_triangle_down_normal;
    public static int icon_dpad_triangle_down_selected = R.drawable.icon_dpad_triangle_down_selected;
    public static int icon_dpad_triangle_left = R.drawable.icon_dpad_triangle_left;
    public static int icon_dpad_triangle_left_normal = R.drawable.icon_dpad_triangle_left_normal;
    public static int icon_dpad_triangle_left_selected = R.drawable.icon_dpad_triangle_left_selected;
    public static int icon_dpad_triangle_right = R.drawable.icon_dpad_triangle_right;
    public static int icon_dpad_triangle_right_normal = R.drawable.icon_dpad_triangle_right_normal;
    public static int icon_dpad_triangle_right_selected = R.drawable.icon_dpad_triangle_right_selected;
    public static int icon_dpad_triangle_up = R.drawable.icon_dpad_triangle_up;
    public static int icon_dpad_triangle_up_normal = R.drawable.icon_dpad_triangle_up_normal;
    public static int icon_dpad_triangle_up_selected = R.drawable.icon_dpad_triangle_up_selected;
    /**
     * The connected and unconnected ids pair up per device line. Any mapping from a device kind to
     * one of these fields is done by the caller, since this class keeps no table.
     */
    public static int icon_dwarf_3_connected = R.drawable.icon_dwarf_3_connected;
    public static int icon_dwarf_3_unconnected = R.drawable.icon_dwarf_3_unconnected;
    public static int icon_dwarf_ii_connected = R.drawable.icon_dwarf_ii_connected;
    public static int icon_dwarf_ii_unconnected = R.drawable.icon_dwarf_ii_unconnected;
    public static int icon_dwarflab_logo_69 = R.drawable.icon_dwarflab_logo_69;
    public static int icon_dwarflab_logo_80 = R.drawable.icon_dwarflab_logo_80;
    public static int icon_eq_loading = R.drawable.icon_eq_loading;
    public static int icon_eq_mode_perfect = R.drawable.icon_eq_mode_perfect;
    public static int icon_fouce_stop = R.drawable.icon_fouce_stop;
    public static int icon_full_preview = R.drawable.icon_full_preview;
    /**
     * Album function ids split file_info into filled and unfill forms, each with a full shaded
     * triple. Switching between them changes both the form word and, if needed, the state suffix.
     */
    public static int icon_function_album_file_info_filled = R.drawable.icon_function_album_file_info_filled;
    public static int icon_function_album_file_info_filled_shaded_default = R.drawable.icon_function_album_file_info_filled_shaded_default;
    public static int icon_function_album_file_info_filled_shaded_disabled = R.drawable.icon_function_album_file_info_filled_shaded_disabled;
    public static int icon_function_album_file_info_filled_shaded_selected = R.drawable.icon_function_album_file_info_filled_shaded_selected;
    public static int icon_function_album_file_info_unfill = R.drawable.icon_function_album_file_info_unfill;
    public static int icon_function_album_file_info_unfill_shaded_default = R.drawable.icon_function_album_file_info_unfill_shaded_default;
    public static int icon_function_album_file_info_unfill_shaded_disabled = R.drawable.icon_function_album_file_info_unfill_shaded_disabled;
    public static int icon_function_album_file_info_unfill_shaded_selected = R.drawable.icon_function_album_file_info_unfill_shaded_selected;
    public static int icon_function_album_pano = R.drawable.icon_function_album_pano;
    public static int icon_function_album_pano_shaded = R.drawable.icon_function_album_pano_shaded;
    public static int icon_function_album_pano_shaded_default = R.drawable.icon_function_album_pano_shaded_default;
    public static int icon_function_album_pano_shaded_disabled = R.drawable.icon_function_album_pano_shaded_disabled;
    public static int icon_function_album_pano_shaded_selected = R.drawable.icon_function_album_pano_shaded_selected;
    public static int icon_function_album_postprocessing = R.drawable.icon_function_album_postprocessing;
    public static int icon_function_album_postprocessing_shaded_default = R.drawable.icon_function_album_postprocessing_shaded_default;
    public static int icon_function_album_postprocessing_shaded_disabled = R.drawable.icon_function_album_postprocessing_shaded_disabled;
    public static int icon_function_album_postprocessing_shaded_selected = R.drawable.icon_function_album_postprocessing_shaded_selected;
    public static int icon_function_album_show_comparison = R.drawable.icon_function_album_show_comparison;
    public static int icon_function_album_show_comparison_shaded_default = R.drawable.icon_function_album_show_comparison_shaded_default;
    public static int icon_function_album_show_comparison_shaded_disabled = R.drawable.icon_function_album_show_comparison_shaded_disabled;
    public static int icon_function_album_show_comparison_shaded_selected = R.drawable.icon_function_album_show_comparison_shaded_selected;
    /**
     * The album snap entry has a bare _shaded field and only the _default and _selected members of
     * the triple, with no _disabled. A caller that shows a disabled state must choose some other
     * field.
     */
    public static int icon_function_album_snap = R.drawable.icon_function_album_snap;
    public static int icon_function_album_snap_shaded = R.drawable.icon_function_album_snap_shaded;
    public static int icon_function_album_snap_shaded_default = R.drawable.icon_function_album_snap_shaded_default;
    public static int icon_function_album_snap_shaded_selected = R.drawable.icon_function_album_snap_shaded_selected;
    public static int icon_function_album_task = R.drawable.icon_function_album_task;
    public static int icon_function_album_task_shaded_default = R.drawable.icon_function_album_task_shaded_default;
    public static int icon_function_album_task_shaded_disabled = R.drawable.icon_function_album_task_shaded_disabled;
    public static int icon_function_album_task_shaded_selected = R.drawable.icon_function_album_task_shaded_selected;
    public static int icon_function_astro_armilkway = R.drawable.icon_function_astro_armilkway;
    public static int icon_function_astro_auto_goto = R.drawable.icon_function_astro_auto_goto;
    public static int icon_function_astro_auto_goto_shaded_default = R.drawable.icon_function_astro_auto_goto_shaded_default;
    public static int icon_function_astro_auto_goto_shaded_disabled = R.drawable.icon_function_astro_auto_goto_shaded_disabled;
    public static int icon_function_astro_auto_goto_shaded_selected = R.drawable.icon_function_astro_auto_goto_shaded_selected;
    public static int icon_function_astro_calibration_shaded_default = R.drawable.icon_function_astro_calibration_shaded_default;
    public static int icon_function_astro_calibration_shaded_disabled = R.drawable.icon_function_astro_calibration_shaded_disabled;
    public static int icon_function_astro_calibration_shaded_selected = R.drawable.icon_function_astro_calibration_shaded_selected;
    public static int icon_function_astro_concentric_circle_shaded_default = R.drawable.icon_function_astro_concentric_circle_shaded_default;
    public static int icon_function_astro_concentric_circle_shaded_disabled = R.drawable.icon_function_astro_concentric_circle_shaded_disabled;
    public static int icon_function_astro_concentric_circle_shaded_selected = R.drawable.icon_function_astro_concentric_circle_shaded_selected;
    /**
     * The astro curve family nests an _rgb sub-family that uses the unshaded _default, _disabled
     * and _selected suffixes, while the base curve uses the _shaded_ forms. Both suffix styles
     * live side by side and are not interchangeable.
     */
    public static int icon_function_astro_curve = R.drawable.icon_function_astro_curve;
    public static int icon_function_astro_curve_rgb = R.drawable.icon_function_astro_curve_rgb;
    public static int icon_function_astro_curve_rgb_default = R.drawable.icon_function_astro_curve_rgb_default;
    public static int icon_function_astro_curve_rgb_disabled = R.drawable.icon_function_astro_curve_rgb_disabled;
    public static int icon_function_astro_curve_rgb_selected = R.drawable.icon_function_astro_curve_rgb_selected;
    public static int icon_function_astro_curve_shaded_default = R.drawable.icon_function_astro_curve_shaded_default;
    public static int icon_function_astro_curve_shaded_disabled = R.drawable.icon_function_astro_curve_shaded_disabled;
    public static int icon_function_astro_curve_shaded_selected = R.drawable.icon_function_astro_curve_shaded_selected;
    /**
     * The astro dark family has three shaded triples: the base, the list and the preset. Each
     * triple stands alone, and only the base has a bare unsuffixed id.
     */
    public static int icon_function_astro_dark = R.drawable.icon_function_astro_dark;
    public static int icon_function_astro_dark_list_shaded_default = R.drawable.icon_function_astro_dark_list_shaded_default;
    public static int icon_function_astro_dark_list_shaded_disabled = R.drawable.icon_function_astro_dark_list_shaded_disabled;
    public static int icon_function_astro_dark_list_shaded_selected = R.drawable.icon_function_astro_dark_list_shaded_selected;
    public static int icon_function_astro_dark_preset_shaded_default = R.drawable.icon_function_astro_dark_preset_shaded_default;
    public static int icon_function_astro_dark_preset_shaded_disabled = R.drawable.icon_function_astro_dark_preset_shaded_disabled;
    public static int icon_function_astro_dark_preset_shaded_selected = R.drawable.icon_function_astro_dark_preset_shaded_selected;
    public static int icon_function_astro_dark_shaded_default = R.drawable.icon_function_astro_dark_shaded_default;
    public static int icon_function_astro_dark_shaded_disabled = R.drawable.icon_function_astro_dark_shaded_disabled;
    public static int icon_function_astro_dark_shaded_selected = R.drawable.icon_function_astro_dark_shaded_selected;
    /**
     * The eq_mode family adds a size variant _16 to its base and shaded triple. There is no shaded
     * version of the size variant.
     */
    public static int icon_function_astro_eq_mode = R.drawable.icon_function_astro_eq_mode;
    public static int icon_function_astro_eq_mode_16 = R.drawable.icon_function_astro_eq_mode_16;
    public static int icon_function_astro_eq_mode_shaded_default = R.drawable.icon_function_astro_eq_mode_shaded_default;
    public static int icon_function_astro_eq_mode_shaded_disabled = R.drawable.icon_function_astro_eq_mode_shaded_disabled;
    public static int icon_function_astro_eq_mode_shaded_selected = R.drawable.icon_function_astro_eq_mode_shaded_selected;
    public static int icon_function_astro_goto = R.drawable.icon_function_astro_goto;
    public static int icon_function_astro_goto_shaded_default = R.drawable.icon_function_astro_goto_shaded_default;
    public static int icon_function_astro_goto_shaded_disabled = R.drawable.icon_function_astro_goto_shaded_disabled;
    public static int icon_function_astro_goto_shaded_selected = R.drawable.icon_function_astro_goto_shaded_selected;
    public static int icon_function_astro_manual_goto = R.drawable.icon_function_astro_manual_goto;
    public static int icon_function_astro_manual_goto_shaded_default = R.drawable.icon_function_astro_manual_goto_shaded_default;
    public static int icon_function_astro_manual_goto_shaded_disabled = R.drawable.icon_function_astro_manual_goto_shaded_disabled;
    public static int icon_function_astro_manual_goto_shaded_selected = R.drawable.icon_function_astro_manual_goto_shaded_selected;
    public static int icon_function_astro_mosaic = R.drawable.icon_function_astro_mosaic;
    public static int icon_function_astro_preset_shaded_default = R.drawable.icon_function_astro_preset_shaded_default;
    public static int icon_function_astro_preset_shaded_disabled = R.drawable.icon_function_astro_preset_shaded_disabled;
    public static int icon_function_astro_preset_shaded_selected = R.drawable.icon_function_astro_preset_shaded_selected;
    public static int icon_function_astro_schedule_plan = R.drawable.icon_function_astro_schedule_plan;
    public static int icon_function_astro_schedule_plan_shaded_default = R.drawable.icon_function_astro_schedule_plan_shaded_default;
    public static int icon_function_astro_schedule_plan_shaded_disabled = R.drawable.icon_function_astro_schedule_plan_shaded_disabled;
    public static int icon_function_astro_schedule_plan_shaded_selected = R.drawable.icon_function_astro_schedule_plan_shaded_selected;
    public static int icon_function_astro_schedule_sync = R.drawable.icon_function_astro_schedule_sync;
    public static int icon_function_astro_schedule_sync_shaded_default = R.drawable.icon_function_astro_schedule_sync_shaded_default;
    public static int icon_function_astro_schedule_sync_shaded_disabled = R.drawable.icon_function_astro_schedule_sync_shaded_disabled;
    public static int icon_function_astro_schedule_sync_shaded_selected = R.drawable.icon_function_astro_schedule_sync_shaded_selected;
    /**
     * The schedule sync and unsync families mirror each other exactly, each with a base plus a
     * full triple, so a caller can toggle between the two by swapping the whole field.
     */
    public static int icon_function_astro_schedule_unsync = R.drawable.icon_function_astro_schedule_unsync;
    public static int icon_function_astro_schedule_unsync_shaded_default = R.drawable.icon_function_astro_schedule_unsync_shaded_default;
    public static int icon_function_astro_schedule_unsync_shaded_disabled = R.drawable.icon_function_astro_schedule_unsync_shaded_disabled;
    public static int icon_function_astro_schedule_unsync_shaded_selected = R.drawable.icon_function_astro_schedule_unsync_shaded_selected;
    public static int icon_function_astro_settings = R.drawable.icon_function_astro_settings;
    public static int icon_function_astro_settings_shaded_default = R.drawable.icon_function_astro_settings_shaded_default;
    public static int icon_function_astro_settings_shaded_disabled = R.drawable.icon_function_astro_settings_shaded_disabled;
    public static int icon_function_astro_settings_shaded_selected = R.drawable.icon_function_astro_settings_shaded_selected;
    /**
     * Stack_enhance has an unfilled and a _filled form, each with its own shaded triple. That
     * gives eight fields, and picking one means choosing both the form and the state.
     */
    public static int icon_function_astro_stack_enhance = R.drawable.icon_function_astro_stack_enhance;
    public static int icon_function_astro_stack_enhance_filled = R.drawable.icon_function_astro_stack_enhance_filled;
    public static int icon_function_astro_stack_enhance_filled_shaded_default = R.drawable.icon_function_astro_stack_enhance_filled_shaded_default;
    public static int icon_function_astro_stack_enhance_filled_shaded_disabled = R.drawable.icon_function_astro_stack_enhance_filled_shaded_disabled;
    public static int icon_function_astro_stack_enhance_filled_shaded_selected = R.drawable.icon_function_astro_stack_enhance_filled_shaded_selected;
    public static int icon_function_astro_stack_enhance_shaded_default = R.drawable.icon_function_astro_stack_enhance_shaded_default;
    public static int icon_function_astro_stack_enhance_shaded_disabled = R.drawable.icon_function_astro_stack_enhance_shaded_disabled;
    public static int icon_function_astro_stack_enhance_shaded_selected = R.drawable.icon_function_astro_stack_enhance_shaded_selected;
    public static int icon_function_atlas_angle = R.drawable.icon_function_atlas_angle;
    public static int icon_function_atlas_angle_shaded_default = R.drawable.icon_function_atlas_angle_shaded_default;
    public static int icon_function_atlas_angle_shaded_disabled = R.drawable.icon_function_atlas_angle_shaded_disabled;
    public static int icon_function_atlas_angle_shaded_selected = R.drawable.icon_function_atlas_angle_shaded_selected;
    public static int icon_function_atlas_atmosphere = R.drawable.icon_function_atlas_atmosphere;
    public static int icon_function_atlas_atmosphere_shaded_default = R.drawable.icon_function_atlas_atmosphere_shaded_default;
    public static int icon_function_atlas_atmosphere_shaded_disabled = R.drawable.icon_function_atlas_atmosphere_shaded_disabled;
    public static int icon_function_atlas_atmosphere_shaded_selected = R.drawable.icon_function_atlas_atmosphere_shaded_selected;
    /**
     * The three compass part families (direction, dot and pointer) have only shaded triples and no
     * base ids. Code that composes the parts must use the _shaded_ fields.
     */
    public static int icon_function_atlas_compass_part_direction_shaded_default = R.drawable.icon_function_atlas_compass_part_direction_shaded_default;
    public static int icon_function_atlas_compass_part_direction_shaded_disabled = R.drawable.icon_function_atlas_compass_part_direction_shaded_disabled;
    public static int icon_function_atlas_compass_part_direction_shaded_selected = R.drawable.icon_function_atlas_compass_part_direction_shaded_selected;
    public static int icon_function_atlas_compass_part_dot_shaded_default = R.drawable.icon_function_atlas_compass_part_dot_shaded_default;
    public static int icon_function_atlas_compass_part_dot_shaded_disabled = R.drawable.icon_function_atlas_compass_part_dot_shaded_disabled;
    public static int icon_function_atlas_compass_part_dot_shaded_selected = R.drawable.icon_function_atlas_compass_part_dot_shaded_selected;
    public static int icon_function_atlas_compass_part_pointer_shaded_default = R.drawable.icon_function_atlas_compass_part_pointer_shaded_default;
    public static int icon_function_atlas_compass_part_pointer_shaded_disabled = R.drawable.icon_function_atlas_compass_part_pointer_shaded_disabled;
    public static int icon_function_atlas_compass_part_pointer_shaded_selected = R.drawable.icon_function_atlas_compass_part_pointer_shaded_selected;
    public static int icon_function_atlas_constellation = R.drawable.icon_function_atlas_constellation;
    /**
     * The atlas download cancel, continue and pause entries each have a base and a full shaded
     * triple. The layout is identical across the three, so a caller can branch on the action first
     * and then on the state.
     */
    public static int icon_function_atlas_download_cancel = R.drawable.icon_function_atlas_download_cancel;
    public static int icon_function_atlas_download_cancel_shaded_default = R.drawable.icon_function_atlas_download_cancel_shaded_default;
    public static int icon_function_atlas_download_cancel_shaded_disabled = R.drawable.icon_function_atlas_download_cancel_shaded_disabled;
    public static int icon_function_atlas_download_cancel_shaded_selected = R.drawable.icon_function_atlas_download_cancel_shaded_selected;
    public static int icon_function_atlas_download_continue = R.drawable.icon_function_atlas_download_continue;
    public static int icon_function_atlas_download_continue_shaded_default = R.drawable.icon_function_atlas_download_continue_shaded_default;
    public static int icon_function_atlas_download_continue_shaded_disabled = R.drawable.icon_function_atlas_download_continue_shaded_disabled;
    public static int icon_function_atlas_download_continue_shaded_selected = R.drawable.icon_function_atlas_download_continue_shaded_selected;
    public static int icon_function_atlas_download_pause = R.drawable.icon_function_atlas_download_pause;
    public static int icon_function_atlas_download_pause_shaded_default = R.drawable.icon_function_atlas_download_pause_shaded_default;
    public static int icon_function_atlas_download_pause_shaded_disabled = R.drawable.icon_function_atlas_download_pause_shaded_disabled;
    public static int icon_function_atlas_download_pause_shaded_selected = R.drawable.icon_function_atlas_download_pause_shaded_selected;
    /**
     * The atlas feature family has no base field, only a bare _shaded field and the full triple.
     */
    public static int icon_function_atlas_feature_shaded = R.drawable.icon_function_atlas_feature_shaded;
    public static int icon_function_atlas_feature_shaded_default = R.drawable.icon_function_atlas_feature_shaded_default;
    public static int icon_function_atlas_feature_shaded_disabled = R.drawable.icon_function_atlas_feature_shaded_disabled;
    public static int icon_function_atlas_feature_shaded_selected = R.drawable.icon_function_atlas_feature_shaded_selected;
    public static int icon_function_atlas_grid = R.drawable.icon_function_atlas_grid;
    public static int icon_function_atlas_grid_line = R.drawable.icon_function_atlas_grid_line;
    public static int icon_function_atlas_grid_shaded_default = R.drawable.icon_function_atlas_grid_shaded_default;
    public static int icon_function_atlas_grid_shaded_disabled = R.drawable.icon_function_atlas_grid_shaded_disabled;
    public static int icon_function_atlas_grid_shaded_selected = R.drawable.icon_function_atlas_grid_shaded_selected;
    public static int icon_function_atlas_label = R.drawable.icon_function_atlas_label;
    public static int icon_function_atlas_label_shaded_default = R.drawable.icon_function_atlas_label_shaded_default;
    public static int icon_function_atlas_label_shaded_disabled = R.drawable.icon_function_atlas_label_shaded_disabled;
    public static int icon_function_atlas_label_shaded_selected = R.drawable.icon_function_atlas_label_shaded_selected;
    public static int icon_function_atlas_landscapes = R.drawable.icon_function_atlas_landscapes;
    public static int icon_function_atlas_landscapes_shaded_default = R.drawable.icon_function_atlas_landscapes_shaded_default;
    public static int icon_function_atlas_landscapes_shaded_disabled = R.drawable.icon_function_atlas_landscapes_shaded_disabled;
    public static int icon_function_atlas_landscapes_shaded_selected = R.drawable.icon_function_atlas_landscapes_shaded_selected;
    /**
     * The mosaic ids include names with a double underscore, such as mosaic__shaded, and
     * single-letter endings such as _t and _w. These are the exact identifiers, because each field
     * is spelled exactly like its R.drawable member, and any rename has to be made in both places.
     */
    public static int icon_function_atlas_mosaic = R.drawable.icon_function_atlas_mosaic;
    public static int icon_function_atlas_mosaic__shaded = R.drawable.icon_function_atlas_mosaic__shaded;
    public static int icon_function_atlas_mosaic_horizontal = R.drawable.icon_function_atlas_mosaic_horizontal;
    public static int icon_function_atlas_mosaic_horizontal_16 = R.drawable.icon_function_atlas_mosaic_horizontal_16;
    public static int icon_function_atlas_mosaic_horizontal_shaded_default = R.drawable.icon_function_atlas_mosaic_horizontal_shaded_default;
    public static int icon_function_atlas_mosaic_horizontal_shaded_disabled = R.drawable.icon_function_atlas_mosaic_horizontal_shaded_disabled;
    public static int icon_function_atlas_mosaic_horizontal_shaded_selected = R.drawable.icon_function_atlas_mosaic_horizontal_shaded_selected;
    /**
     * Mosaic off, scale_shaded and the orientation families do not share one shape. Horizontal and
     * vertical each have a base, a _16 size and a full triple, while scale_shaded has only
     * _default and _selected. Code that iterates these must check each family separately.
     */
    public static int icon_function_atlas_mosaic_off = R.drawable.icon_function_atlas_mosaic_off;
    public static int icon_function_atlas_mosaic_scale_shaded = R.drawable.icon_function_atlas_mosaic_scale_shaded;
    public static int icon_function_atlas_mosaic_scale_shaded_default = R.drawable.icon_function_atlas_mosaic_scale_shaded_default;
    public static int icon_function_atlas_mosaic_scale_shaded_selected = R.drawable.icon_function_atlas_mosaic_scale_shaded_selected;
    public static int icon_function_atlas_mosaic_selected__shaded = R.drawable.icon_function_atlas_mosaic_selected__shaded;
    public static int icon_function_atlas_mosaic_shaded = R.drawable.icon_function_atlas_mosaic_shaded;
    public static int icon_function_atlas_mosaic_shaded_default = R.drawable.icon_function_atlas_mosaic_shaded_default;
    public static int icon_function_atlas_mosaic_shaded_disabled = R.drawable.icon_function_atlas_mosaic_shaded_disabled;
    public static int icon_function_atlas_mosaic_shaded_selected = R.drawable.icon_function_atlas_mosaic_shaded_selected;
    public static int icon_function_atlas_mosaic_t = R.drawable.icon_function_atlas_mosaic_t;
    public static int icon_function_atlas_mosaic_tele__shaded = R.drawable.icon_function_atlas_mosaic_tele__shaded;
    public static int icon_function_atlas_mosaic_tele_selected__shaded = R.drawable.icon_function_atlas_mosaic_tele_selected__shaded;
    public static int icon_function_atlas_mosaic_vertical = R.drawable.icon_function_atlas_mosaic_vertical;
    public static int icon_function_atlas_mosaic_vertical_16 = R.drawable.icon_function_atlas_mosaic_vertical_16;
    public static int icon_function_atlas_mosaic_vertical_shaded_default = R.drawable.icon_function_atlas_mosaic_vertical_shaded_default;
    public static int icon_function_atlas_mosaic_vertical_shaded_disabled = R.drawable.icon_function_atlas_mosaic_vertical_shaded_disabled;
    public static int icon_function_atlas_mosaic_vertical_shaded_selected = R.drawable.icon_function_atlas_mosaic_vertical_shaded_selected;
    public static int icon_function_atlas_mosaic_w = R.drawable.icon_function_atlas_mosaic_w;
    public static int icon_function_atlas_mosaic_wide__shaded = R.drawable.icon_function_atlas_mosaic_wide__shaded;
    public static int icon_function_atlas_mosaic_wide_selected__shaded = R.drawable.icon_function_atlas_mosaic_wide_selected__shaded;
    public static int icon_function_atlas_rotate = R.drawable.icon_function_atlas_rotate;
    /**
     * Starparty has a base and a bare _shaded field, but only the _default and _selected members
     * of the triple.
     */
    public static int icon_function_atlas_starparty = R.drawable.icon_function_atlas_starparty;
    public static int icon_function_atlas_starparty_shaded = R.drawable.icon_function_atlas_starparty_shaded;
    public static int icon_function_atlas_starparty_shaded_default = R.drawable.icon_function_atlas_starparty_shaded_default;
    public static int icon_function_atlas_starparty_shaded_selected = R.drawable.icon_function_atlas_starparty_shaded_selected;
    /**
     * All seven atlas type families (cluster, comet, galaxy, nebula, region_defined, satellite and
     * star) have a base plus a full shaded triple. A caller that maps an object type to an icon
     * can therefore rely on every state existing for these seven.
     */
    public static int icon_function_atlas_type_cluster = R.drawable.icon_function_atlas_type_cluster;
    public static int icon_function_atlas_type_cluster_shaded_default = R.drawable.icon_function_atlas_type_cluster_shaded_default;
    public static int icon_function_atlas_type_cluster_shaded_disabled = R.drawable.icon_function_atlas_type_cluster_shaded_disabled;
    public static int icon_function_atlas_type_cluster_shaded_selected = R.drawable.icon_function_atlas_type_cluster_shaded_selected;
    public static int icon_function_atlas_type_comet = R.drawable.icon_function_atlas_type_comet;
    public static int icon_function_atlas_type_comet_shaded_default = R.drawable.icon_function_atlas_type_comet_shaded_default;
    public static int icon_function_atlas_type_comet_shaded_disabled = R.drawable.icon_function_atlas_type_comet_shaded_disabled;
    public static int icon_function_atlas_type_comet_shaded_selected = R.drawable.icon_function_atlas_type_comet_shaded_selected;
    public static int icon_function_atlas_type_galaxy = R.drawable.icon_function_atlas_type_galaxy;
    public static int icon_function_atlas_type_galaxy_shaded_default = R.drawable.icon_function_atlas_type_galaxy_shaded_default;
    public static int icon_function_atlas_type_galaxy_shaded_disabled = R.drawable.icon_function_atlas_type_galaxy_shaded_disabled;
    public static int icon_function_atlas_type_galaxy_shaded_selected = R.drawable.icon_function_atlas_type_galaxy_shaded_selected;
    public static int icon_function_atlas_type_nebula = R.drawable.icon_function_atlas_type_nebula;
    public static int icon_function_atlas_type_nebula_shaded_default = R.drawable.icon_function_atlas_type_nebula_shaded_default;
    public static int icon_function_atlas_type_nebula_shaded_disabled = R.drawable.icon_function_atlas_type_nebula_shaded_disabled;
    public static int icon_function_atlas_type_nebula_shaded_selected = R.drawable.icon_function_atlas_type_nebula_shaded_selected;
    public static int icon_function_atlas_type_region_defined = R.drawable.icon_function_atlas_type_region_defined;
    public static int icon_function_atlas_type_region_defined_shaded_default = R.drawable.icon_function_atlas_type_region_defined_shaded_default;
    public static int icon_function_atlas_type_region_defined_shaded_disabled = R.drawable.icon_function_atlas_type_region_defined_shaded_disabled;
    public static int icon_function_atlas_type_region_defined_shaded_selected = R.drawable.icon_function_atlas_type_region_defined_shaded_selected;
    public static int icon_function_atlas_type_satellite = R.drawable.icon_function_atlas_type_satellite;
    public static int icon_function_atlas_type_satellite_shaded_default = R.drawable.icon_function_atlas_type_satellite_shaded_default;
    public static int icon_function_atlas_type_satellite_shaded_disabled = R.drawable.icon_function_atlas_type_satellite_shaded_disabled;
    public static int icon_function_atlas_type_satellite_shaded_selected = R.drawable.icon_function_atlas_type_satellite_shaded_selected;
    public static int icon_function_atlas_type_star = R.drawable.icon_function_atlas_type_star;
    public static int icon_function_atlas_type_star_shaded_default = R.drawable.icon_function_atlas_type_star_shaded_default;
    public static int icon_function_atlas_type_star_shaded_disabled = R.drawable.icon_function_atlas_type_star_shaded_disabled;
    public static int icon_function_atlas_type_star_shaded_selected = R.drawable.icon_function_atlas_type_star_shaded_selected;
    /**
     * The autocapture and burst families here have only shaded triples and no base ids. The four
     * identification choices (auto, manual, off, and the plain auto entry before them) are
     * separate triples.
     */
    public static int icon_function_autocapture_auto_shaded_default = R.drawable.icon_function_autocapture_auto_shaded_default;
    public static int icon_function_autocapture_auto_shaded_disabled = R.drawable.icon_function_autocapture_auto_shaded_disabled;
    public static int icon_function_autocapture_auto_shaded_selected = R.drawable.icon_function_autocapture_auto_shaded_selected;
    public static int icon_function_autocapture_identification_auto_shaded_default = R.drawable.icon_function_autocapture_identification_auto_shaded_default;
    public static int icon_function_autocapture_identification_auto_shaded_disabled = R.drawable.icon_function_autocapture_identification_auto_shaded_disabled;
    public static int icon_function_autocapture_identification_auto_shaded_selected = R.drawable.icon_function_autocapture_identification_auto_shaded_selected;
    public static int icon_function_autocapture_identification_manual_shaded_default = R.drawable.icon_function_autocapture_identification_manual_shaded_default;
    public static int icon_function_autocapture_identification_manual_shaded_disabled = R.drawable.icon_function_autocapture_identification_manual_shaded_disabled;
    public static int icon_function_autocapture_identification_manual_shaded_selected = R.drawable.icon_function_autocapture_identification_manual_shaded_selected;
    public static int icon_function_autocapture_identification_off_shaded_default = R.drawable.icon_function_autocapture_identification_off_shaded_default;
    public static int icon_function_autocapture_identification_off_shaded_disabled = R.drawable.icon_function_autocapture_identification_off_shaded_disabled;
    public static int icon_function_autocapture_identification_off_shaded_selected = R.drawable.icon_function_autocapture_identification_off_shaded_selected;
    public static int icon_function_burst_settings_shaded_default = R.drawable.icon_function_burst_settings_shaded_default;
    public static int icon_function_burst_settings_shaded_disabled = R.drawable.icon_function_burst_settings_shaded_disabled;
    public static int icon_function_burst_settings_shaded_selected = R.drawable.icon_function_burst_settings_shaded_selected;
    public static int icon_function_filter_20dp = R.drawable.icon_function_filter_20dp;
    /**
     * General function families mostly follow the base-plus-triple pattern. Eye has three forms
     * (ar, off and on), and only off and on carry triples, so the ar form has no shaded states.
     */
    public static int icon_function_general_date = R.drawable.icon_function_general_date;
    public static int icon_function_general_date_shaded_default = R.drawable.icon_function_general_date_shaded_default;
    public static int icon_function_general_date_shaded_disabled = R.drawable.icon_function_general_date_shaded_disabled;
    public static int icon_function_general_date_shaded_selected = R.drawable.icon_function_general_date_shaded_selected;
    public static int icon_function_general_disable_locked = R.drawable.icon_function_general_disable_locked;
    public static int icon_function_general_eye_ar = R.drawable.icon_function_general_eye_ar;
    public static int icon_function_general_eye_off = R.drawable.icon_function_general_eye_off;
    public static int icon_function_general_eye_off_shaded_default = R.drawable.icon_function_general_eye_off_shaded_default;
    public static int icon_function_general_eye_off_shaded_disabled = R.drawable.icon_function_general_eye_off_shaded_disabled;
    public static int icon_function_general_eye_off_shaded_selected = R.drawable.icon_function_general_eye_off_shaded_selected;
    public static int icon_function_general_eye_on = R.drawable.icon_function_general_eye_on;
    public static int icon_function_general_eye_on_shaded_default = R.drawable.icon_function_general_eye_on_shaded_default;
    public static int icon_function_general_eye_on_shaded_disabled = R.drawable.icon_function_general_eye_on_shaded_disabled;
    public static int icon_function_general_eye_on_shaded_selected = R.drawable.icon_function_general_eye_on_shaded_selected;
    public static int icon_function_general_feature = R.drawable.icon_function_general_feature;
    public static int icon_function_general_feature_shaded_default = R.drawable.icon_function_general_feature_shaded_default;
    public static int icon_function_general_feature_shaded_disabled = R.drawable.icon_function_general_feature_shaded_disabled;
    public static int icon_function_general_feature_shaded_selected = R.drawable.icon_function_general_feature_shaded_selected;
    public static int icon_function_general_internet_error = R.drawable.icon_function_general_internet_error;
    public static int icon_function_general_location = R.drawable.icon_function_general_location;
    public static int icon_function_general_location_shaded_default = R.drawable.icon_function_general_location_shaded_default;
    public static int icon_function_general_location_shaded_disabled = R.drawable.icon_function_general_location_shaded_disabled;
    public static int icon_function_general_location_shaded_selected = R.drawable.icon_function_general_location_shaded_selected;
    public static int icon_function_general_locked = R.drawable.icon_function_general_locked;
    public static int icon_function_general_locked_shaded_default = R.drawable.icon_function_general_locked_shaded_default;
    public static int icon_function_general_locked_shaded_disabled = R.drawable.icon_function_general_locked_shaded_disabled;
    public static int icon_function_general_locked_shaded_selected = R.drawable.icon_function_general_locked_shaded_selected;
    public static int icon_function_general_more = R.drawable.icon_function_general_more;
    public static int icon_function_general_more_shaded = R.drawable.icon_function_general_more_shaded;
    public static int icon_function_general_more_shaded_default = R.drawable.icon_function_general_more_shaded_default;
    public static int icon_function_general_more_shaded_disabled = R.drawable.icon_function_general_more_shaded_disabled;
    public static int icon_function_general_more_shaded_selected = R.drawable.icon_function_general_more_shaded_selected;
    /**
     * Two parallel name sets exist: general_param_* and general_parameter_*. They are distinct
     * fields, and the shorter set has no shaded variants, so a caller moving between them must
     * update both the name and the state handling.
     */
    public static int icon_function_general_param_astro_stacked = R.drawable.icon_function_general_param_astro_stacked;
    public static int icon_function_general_param_brightness = R.drawable.icon_function_general_param_brightness;
    public static int icon_function_general_param_filter = R.drawable.icon_function_general_param_filter;
    public static int icon_function_general_param_gain = R.drawable.icon_function_general_param_gain;
    public static int icon_function_general_param_hue = R.drawable.icon_function_general_param_hue;
    public static int icon_function_general_param_preview = R.drawable.icon_function_general_param_preview;
    public static int icon_function_general_param_saturation = R.drawable.icon_function_general_param_saturation;
    public static int icon_function_general_param_sharpen = R.drawable.icon_function_general_param_sharpen;
    public static int icon_function_general_param_shutter = R.drawable.icon_function_general_param_shutter;
    public static int icon_function_general_param_wb = R.drawable.icon_function_general_param_wb;
    public static int icon_function_general_parameter_adjust = R.drawable.icon_function_general_parameter_adjust;
    public static int icon_function_general_parameter_adjust_shaded = R.drawable.icon_function_general_parameter_adjust_shaded;
    public static int icon_function_general_parameter_adjust_shaded_default = R.drawable.icon_function_general_parameter_adjust_shaded_default;
    public static int icon_function_general_parameter_adjust_shaded_disabled = R.drawable.icon_function_general_parameter_adjust_shaded_disabled;
    public static int icon_function_general_parameter_adjust_shaded_selected = R.drawable.icon_function_general_parameter_adjust_shaded_selected;
    /**
     * The parameter ids add size variants such as _12, _16 and _24 to some families only
     * (astro_current, filter, gain and shutter). A size-dependent caller needs a fallback for
     * families without the size it wants.
     */
    public static int icon_function_general_parameter_astro_current = R.drawable.icon_function_general_parameter_astro_current;
    public static int icon_function_general_parameter_astro_current_16 = R.drawable.icon_function_general_parameter_astro_current_16;
    public static int icon_function_general_parameter_astro_current_24 = R.drawable.icon_function_general_parameter_astro_current_24;
    public static int icon_function_general_parameter_astro_current_shaded_default = R.drawable.icon_function_general_parameter_astro_current_shaded_default;
    public static int icon_function_general_parameter_astro_current_shaded_disabled = R.drawable.icon_function_general_parameter_astro_current_shaded_disabled;
    public static int icon_function_general_parameter_astro_current_shaded_selected = R.drawable.icon_function_general_parameter_astro_current_shaded_selected;
    public static int icon_function_general_parameter_astro_stacked = R.drawable.icon_function_general_parameter_astro_stacked;
    public static int icon_function_general_parameter_astro_stacked_shaded_default = R.drawable.icon_function_general_parameter_astro_stacked_shaded_default;
    public static int icon_function_general_parameter_astro_stacked_shaded_disabled = R.drawable.icon_function_general_parameter_astro_stacked_shaded_disabled;
    public static int icon_function_general_parameter_astro_stacked_shaded_selected = R.drawable.icon_function_general_parameter_astro_stacked_shaded_selected;
    public static int icon_function_general_parameter_brightness = R.drawable.icon_function_general_parameter_brightness;
    public static int icon_function_general_parameter_brightness_shaded_default = R.drawable.icon_function_general_parameter_brightness_shaded_default;
    public static int icon_function_general_parameter_brightness_shaded_disabled = R.drawable.icon_function_general_parameter_brightness_shaded_disabled;
    public static int icon_function_general_parameter_brightness_shaded_selected = R.drawable.icon_function_general_parameter_brightness_shaded_selected;
    public static int icon_function_general_parameter_contrast = R.drawable.icon_function_general_parameter_contrast;
    public static int icon_function_general_parameter_contrast_shaded_default = R.drawable.icon_function_general_parameter_contrast_shaded_default;
    public static int icon_function_general_parameter_contrast_shaded_disabled = R.drawable.icon_function_general_parameter_contrast_shaded_disabled;
    public static int icon_function_general_parameter_contrast_shaded_selected = R.drawable.icon_function_general_parameter_contrast_shaded_selected;
    public static int icon_function_general_parameter_filter = R.drawable.icon_function_general_parameter_filter;
    public static int icon_function_general_parameter_filter_12 = R.drawable.icon_function_general_parameter_filter_12;
    public static int icon_function_general_parameter_filter_shaded_default = R.drawable.icon_function_general_parameter_filter_shaded_default;
    public static int icon_function_general_parameter_filter_shaded_disabled = R.drawable.icon_function_general_parameter_filter_shaded_disabled;
    public static int icon_function_general_parameter_filter_shaded_selected = R.drawable.icon_function_general_parameter_filter_shaded_selected;
    public static int icon_function_general_parameter_gain = R.drawable.icon_function_general_parameter_gain;
    public static int icon_function_general_parameter_gain_12 = R.drawable.icon_function_general_parameter_gain_12;
    public static int icon_function_general_parameter_gain_16 = R.drawable.icon_function_general_parameter_gain_16;
    public static int icon_function_general_parameter_gain_shaded_default = R.drawable.icon_function_general_parameter_gain_shaded_default;
    public static int icon_function_general_parameter_gain_shaded_disabled = R.drawable.icon_function_general_parameter_gain_shaded_disabled;
    public static int icon_function_general_parameter_gain_shaded_selected = R.drawable.icon_function_general_parameter_gain_shaded_selected;
    public static int icon_function_general_parameter_hue = R.drawable.icon_function_general_parameter_hue;
    public static int icon_function_general_parameter_hue_shaded_default = R.drawable.icon_function_general_parameter_hue_shaded_default;
    public static int icon_function_general_parameter_hue_shaded_disabled = R.drawable.icon_function_general_parameter_hue_shaded_disabled;
    public static int icon_function_general_parameter_hue_shaded_selected = R.drawable.icon_function_general_parameter_hue_shaded_selected;
    public static int icon_function_general_parameter_ircut = R.drawable.icon_function_general_parameter_ircut;
    public static int icon_function_general_parameter_ircut_shaded_default = R.drawable.icon_function_general_parameter_ircut_shaded_default;
    public static int icon_function_general_parameter_ircut_shaded_disabled = R.drawable.icon_function_general_parameter_ircut_shaded_disabled;
    public static int icon_function_general_parameter_ircut_shaded_selected = R.drawable.icon_function_general_parameter_ircut_shaded_selected;
    public static int icon_function_general_parameter_preview = R.drawable.icon_function_general_parameter_preview;
    public static int icon_function_general_parameter_preview_shaded_default = R.drawable.icon_function_general_parameter_preview_shaded_default;
    public static int icon_function_general_parameter_preview_shaded_disabled = R.drawable.icon_function_general_parameter_preview_shaded_disabled;
    public static int icon_function_general_parameter_preview_shaded_selected = R.drawable.icon_function_general_parameter_preview_shaded_selected;
    public static int icon_function_general_parameter_saturation = R.drawable.icon_function_general_parameter_saturation;
    public static int icon_function_general_parameter_saturation_shaded_default = R.drawable.icon_function_general_parameter_saturation_shaded_default;
    public static int icon_function_general_parameter_saturation_shaded_disabled = R.drawable.icon_function_general_parameter_saturation_shaded_disabled;
    public static int icon_function_general_parameter_saturation_shaded_selected = R.drawable.icon_function_general_parameter_saturation_shaded_selected;
    public static int icon_function_general_parameter_sharpen = R.drawable.icon_function_general_parameter_sharpen;
    public static int icon_function_general_parameter_sharpen_shaded_default = R.drawable.icon_function_general_parameter_sharpen_shaded_default;
    public static int icon_function_general_parameter_sharpen_shaded_disabled = R.drawable.icon_function_general_parameter_sharpen_shaded_disabled;
    public static int icon_function_general_parameter_sharpen_shaded_selected = R.drawable.icon_function_general_parameter_sharpen_shaded_selected;
    public static int icon_function_general_parameter_shutter = R.drawable.icon_function_general_parameter_shutter;
    public static int icon_function_general_parameter_shutter_12 = R.drawable.icon_function_general_parameter_shutter_12;
    public static int icon_function_general_parameter_shutter_16 = R.drawable.icon_function_general_parameter_shutter_16;
    public static int icon_function_general_parameter_shutter_shaded_default = R.drawable.icon_function_general_parameter_shutter_shaded_default;
    public static int icon_function_general_parameter_shutter_shaded_disabled = R.drawable.icon_function_general_parameter_shutter_shaded_disabled;
    public static int icon_function_general_parameter_shutter_shaded_selected = R.drawable.icon_function_general_parameter_shutter_shaded_selected;
    /**
     * White balance ids use a base, a bare _shaded field and a full triple for most modes.
     * Incandescent has no bare _shaded entry, and the plain wb family has only its triple after
     * the base, so a loop over modes must handle these gaps.
     */
    public static int icon_function_general_parameter_wb = R.drawable.icon_function_general_parameter_wb;
    public static int icon_function_general_parameter_wb_awb = R.drawable.icon_function_general_parameter_wb_awb;
    public static int icon_function_general_parameter_wb_awb_shaded = R.drawable.icon_function_general_parameter_wb_awb_shaded;
    public static int icon_function_general_parameter_wb_awb_shaded_default = R.drawable.icon_function_general_parameter_wb_awb_shaded_default;
    public static int icon_function_general_parameter_wb_awb_shaded_disabled = R.drawable.icon_function_general_parameter_wb_awb_shaded_disabled;
    public static int icon_function_general_parameter_wb_awb_shaded_selected = R.drawable.icon_function_general_parameter_wb_awb_shaded_selected;
    public static int icon_function_general_parameter_wb_cloudy = R.drawable.icon_function_general_parameter_wb_cloudy;
    public static int icon_function_general_parameter_wb_cloudy_shaded = R.drawable.icon_function_general_parameter_wb_cloudy_shaded;
    public static int icon_function_general_parameter_wb_cloudy_shaded_default = R.drawable.icon_function_general_parameter_wb_cloudy_shaded_default;
    public static int icon_function_general_parameter_wb_cloudy_shaded_disabled = R.drawable.icon_function_general_parameter_wb_cloudy_shaded_disabled;
    public static int icon_function_general_parameter_wb_cloudy_shaded_selected = R.drawable.icon_function_general_parameter_wb_cloudy_shaded_selected;
    public static int icon_function_general_parameter_wb_fluorescent = R.drawable.icon_function_general_parameter_wb_fluorescent;
    public static int icon_function_general_parameter_wb_fluorescent_shaded = R.drawable.icon_function_general_parameter_wb_fluorescent_shaded;
    public static int icon_function_general_parameter_wb_fluorescent_shaded_default = R.drawable.icon_function_general_parameter_wb_fluorescent_shaded_default;
    public static int icon_function_general_parameter_wb_fluorescent_shaded_disabled = R.drawable.icon_function_general_parameter_wb_fluorescent_shaded_disabled;
    public static int icon_function_general_parameter_wb_fluorescent_shaded_selected = R.drawable.icon_function_general_parameter_wb_fluorescent_shaded_selected;
    public static int icon_function_general_parameter_wb_fluorescent_warm = R.drawable.icon_function_general_parameter_wb_fluorescent_warm;
    public static int icon_function_general_parameter_wb_fluorescent_warm_shaded = R.drawable.icon_function_general_parameter_wb_fluorescent_warm_shaded;
    public static int icon_function_general_parameter_wb_fluorescent_warm_shaded_default = R.drawable.icon_function_general_parameter_wb_fluorescent_warm_shaded_default;
    public static int icon_function_general_parameter_wb_fluorescent_warm_shaded_disabled = R.drawable.icon_function_general_parameter_wb_fluorescent_warm_shaded_disabled;
    public static int icon_function_general_parameter_wb_fluorescent_warm_shaded_selected = R.drawable.icon_function_general_parameter_wb_fluorescent_warm_shaded_selected;
    public static int icon_function_general_parameter_wb_incandescent = R.drawable.icon_function_general_parameter_wb_incandescent;
    public static int icon_function_general_parameter_wb_incandescent_shaded_default = R.drawable.icon_function_general_parameter_wb_incandescent_shaded_default;
    public static int icon_function_general_parameter_wb_incandescent_shaded_disabled = R.drawable.icon_function_general_parameter_wb_incandescent_shaded_disabled;
    public static int icon_function_general_parameter_wb_incandescent_shaded_selected = R.drawable.icon_function_general_parameter_wb_incandescent_shaded_selected;
    public static int icon_function_general_parameter_wb_manual = R.drawable.icon_function_general_parameter_wb_manual;
    public static int icon_function_general_parameter_wb_manual_shaded = R.drawable.icon_function_general_parameter_wb_manual_shaded;
    public static int icon_function_general_parameter_wb_manual_shaded_default = R.drawable.icon_function_general_parameter_wb_manual_shaded_default;
    public static int icon_function_general_parameter_wb_manual_shaded_disabled = R.drawable.icon_function_general_parameter_wb_manual_shaded_disabled;
    public static int icon_function_general_parameter_wb_manual_shaded_selected = R.drawable.icon_function_general_parameter_wb_manual_shaded_selected;
    public static int icon_function_general_parameter_wb_shaded_default = R.drawable.icon_function_general_parameter_wb_shaded_default;
    public static int icon_function_general_parameter_wb_shaded_disabled = R.drawable.icon_function_general_parameter_wb_shaded_disabled;
    public static int icon_function_general_parameter_wb_shaded_selected = R.drawable.icon_function_general_parameter_wb_shaded_selected;
    public static int icon_function_general_parameter_wb_shadow = R.drawable.icon_function_general_parameter_wb_shadow;
    public static int icon_function_general_parameter_wb_shadow_shaded = R.drawable.icon_function_general_parameter_wb_shadow_shaded;
    public static int icon_function_general_parameter_wb_shadow_shaded_default = R.drawable.icon_function_general_parameter_wb_shadow_shaded_default;
    public static int icon_function_general_parameter_wb_shadow_shaded_disabled = R.drawable.icon_function_general_parameter_wb_shadow_shaded_disabled;
    public static int icon_function_general_parameter_wb_shadow_shaded_selected = R.drawable.icon_function_general_parameter_wb_shadow_shaded_selected;
    public static int icon_function_general_parameter_wb_sunlight = R.drawable.icon_function_general_parameter_wb_sunlight;
    public static int icon_function_general_parameter_wb_sunlight_shaded = R.drawable.icon_function_general_parameter_wb_sunlight_shaded;
    public static int icon_function_general_parameter_wb_sunlight_shaded_default = R.drawable.icon_function_general_parameter_wb_sunlight_shaded_default;
    public static int icon_function_general_parameter_wb_sunlight_shaded_disabled = R.drawable.icon_function_general_parameter_wb_sunlight_shaded_disabled;
    public static int icon_function_general_parameter_wb_sunlight_shaded_selected = R.drawable.icon_function_general_parameter_wb_sunlight_shaded_selected;
    public static int icon_function_general_parameter_wb_twilight = R.drawable.icon_function_general_parameter_wb_twilight;
    public static int icon_function_general_parameter_wb_twilight_shaded = R.drawable.icon_function_general_parameter_wb_twilight_shaded;
    public static int icon_function_general_parameter_wb_twilight_shaded_default = R.drawable.icon_function_general_parameter_wb_twilight_shaded_default;
    public static int icon_function_general_parameter_wb_twilight_shaded_disabled = R.drawable.icon_function_general_parameter_wb_twilight_shaded_disabled;
    public static int icon_function_general_parameter_wb_twilight_shaded_selected = R.drawable.icon_function_general_parameter_wb_twilight_shaded_selected;
    /**
     * The plan_recommend, time, unlock and wheel_indicator families show how a family can lack a
     * base field (time) or a triple (upload_avatar). Each family's fields have to be checked
     * before use.
     */
    public static int icon_function_general_plan_recommend = R.drawable.icon_function_general_plan_recommend;
    public static int icon_function_general_plan_recommend_shaded_default = R.drawable.icon_function_general_plan_recommend_shaded_default;
    public static int icon_function_general_plan_recommend_shaded_disabled = R.drawable.icon_function_general_plan_recommend_shaded_disabled;
    public static int icon_function_general_plan_recommend_shaded_selected = R.drawable.icon_function_general_plan_recommend_shaded_selected;
    public static int icon_function_general_time_shaded_default = R.drawable.icon_function_general_time_shaded_default;
    public static int icon_function_general_time_shaded_disabled = R.drawable.icon_function_general_time_shaded_disabled;
    public static int icon_function_general_time_shaded_selected = R.drawable.icon_function_general_time_shaded_selected;
    public static int icon_function_general_unlock = R.drawable.icon_function_general_unlock;
    public static int icon_function_general_unlock_shaded_default = R.drawable.icon_function_general_unlock_shaded_default;
    public static int icon_function_general_unlock_shaded_disabled = R.drawable.icon_function_general_unlock_shaded_disabled;
    public static int icon_function_general_unlock_shaded_selected = R.drawable.icon_function_general_unlock_shaded_selected;
    public static int icon_function_general_upload_avatar = R.drawable.icon_function_general_upload_avatar;
    public static int icon_function_general_wheel_indicator = R.drawable.icon_function_general_wheel_indicator;
    public static int icon_function_general_wheel_indicator_shaded_default = R.drawable.icon_function_general_wheel_indicator_shaded_default;
    public static int icon_function_general_wheel_indicator_shaded_disabled = R.drawable.icon_function_general_wheel_indicator_shaded_disabled;
    public static int icon_function_general_wheel_indicator_shaded_selected = R.drawable.icon_function_general_wheel_indicator_shaded_selected;
    /**
     * The main album id has size variants whose suffixes hold two numbers, such as _80_45 and
     * _96_54, plus a single _86. These are all distinct fields, and nothing here chooses between
     * them by size.
     */
    public static int icon_function_main_album = R.drawable.icon_function_main_album;
    public static int icon_function_main_album_80_45 = R.drawable.icon_function_main_album_80_45;
    public static int icon_function_main_album_86 = R.drawable.icon_function_main_album_86;
    public static int icon_function_main_album_96_54 = R.drawable.icon_function_main_album_96_54;
    public static int icon_function_main_album_shaded = R.drawable.icon_function_main_album_shaded;
    public static int icon_function_main_album_shaded_default = R.drawable.icon_function_main_album_shaded_default;
    public static int icon_function_main_album_shaded_disabled = R.drawable.icon_function_main_album_shaded_disabled;
    public static int icon_function_main_album_shaded_selected = R.drawable.icon_function_main_album_shaded_selected;
    /**
     * The focus families share one layout, a bare _shaded field plus a full triple. Minus and plus
     * also have a base id, while auto and infinity do not.
     */
    public static int icon_function_main_focus_auto_shaded = R.drawable.icon_function_main_focus_auto_shaded;
    public static int icon_function_main_focus_auto_shaded_default = R.drawable.icon_function_main_focus_auto_shaded_default;
    public static int icon_function_main_focus_auto_shaded_disabled = R.drawable.icon_function_main_focus_auto_shaded_disabled;
    public static int icon_function_main_focus_auto_shaded_selected = R.drawable.icon_function_main_focus_auto_shaded_selected;
    public static int icon_function_main_focus_infinity_shaded = R.drawable.icon_function_main_focus_infinity_shaded;
    public static int icon_function_main_focus_infinity_shaded_default = R.drawable.icon_function_main_focus_infinity_shaded_default;
    public static int icon_function_main_focus_infinity_shaded_disabled = R.drawable.icon_function_main_focus_infinity_shaded_disabled;
    public static int icon_function_main_focus_infinity_shaded_selected = R.drawable.icon_function_main_focus_infinity_shaded_selected;
    public static int icon_function_main_focus_minus = R.drawable.icon_function_main_focus_minus;
    public static int icon_function_main_focus_minus_shaded = R.drawable.icon_function_main_focus_minus_shaded;
    public static int icon_function_main_focus_minus_shaded_default = R.drawable.icon_function_main_focus_minus_shaded_default;
    public static int icon_function_main_focus_minus_shaded_disabled = R.drawable.icon_function_main_focus_minus_shaded_disabled;
    public static int icon_function_main_focus_minus_shaded_selected = R.drawable.icon_function_main_focus_minus_shaded_selected;
    public static int icon_function_main_focus_plus = R.drawable.icon_function_main_focus_plus;
    public static int icon_function_main_focus_plus_shaded = R.drawable.icon_function_main_focus_plus_shaded;
    public static int icon_function_main_focus_plus_shaded_default = R.drawable.icon_function_main_focus_plus_shaded_default;
    public static int icon_function_main_focus_plus_shaded_disabled = R.drawable.icon_function_main_focus_plus_shaded_disabled;
    public static int icon_function_main_focus_plus_shaded_selected = R.drawable.icon_function_main_focus_plus_shaded_selected;
    public static int icon_function_main_focus_shaded = R.drawable.icon_function_main_focus_shaded;
    public static int icon_function_main_focus_shaded_default = R.drawable.icon_function_main_focus_shaded_default;
    public static int icon_function_main_focus_shaded_disabled = R.drawable.icon_function_main_focus_shaded_disabled;
    public static int icon_function_main_focus_shaded_selected = R.drawable.icon_function_main_focus_shaded_selected;
    public static int icon_function_main_function_shaded_default = R.drawable.icon_function_main_function_shaded_default;
    public static int icon_function_main_function_shaded_disabled = R.drawable.icon_function_main_function_shaded_disabled;
    public static int icon_function_main_function_shaded_selected = R.drawable.icon_function_main_function_shaded_selected;
    public static int icon_function_main_guide_unfill_shaded_default = R.drawable.icon_function_main_guide_unfill_shaded_default;
    public static int icon_function_main_guide_unfill_shaded_disabled = R.drawable.icon_function_main_guide_unfill_shaded_disabled;
    public static int icon_function_main_guide_unfill_shaded_selected = R.drawable.icon_function_main_guide_unfill_shaded_selected;
    public static int icon_function_main_joystick_sensitivity_shaded_default = R.drawable.icon_function_main_joystick_sensitivity_shaded_default;
    public static int icon_function_main_joystick_sensitivity_shaded_disabled = R.drawable.icon_function_main_joystick_sensitivity_shaded_disabled;
    public static int icon_function_main_joystick_sensitivity_shaded_selected = R.drawable.icon_function_main_joystick_sensitivity_shaded_selected;
    public static int icon_function_main_pip_shaded = R.drawable.icon_function_main_pip_shaded;
    public static int icon_function_main_pip_shaded_default = R.drawable.icon_function_main_pip_shaded_default;
    public static int icon_function_main_pip_shaded_disabled = R.drawable.icon_function_main_pip_shaded_disabled;
    public static int icon_function_main_pip_shaded_selected = R.drawable.icon_function_main_pip_shaded_selected;
    /**
     * Mode ids are uneven. Autocapture, photo and timelapse have a base, a bare _shaded field and
     * a triple, while others such as astro, milky_way and pano have only the triple. A caller that
     * derives a mode's icon from its name must deal with the missing base.
     */
    public static int icon_function_mode_astro_shaded_default = R.drawable.icon_function_mode_astro_shaded_default;
    public static int icon_function_mode_astro_shaded_disabled = R.drawable.icon_function_mode_astro_shaded_disabled;
    public static int icon_function_mode_astro_shaded_selected = R.drawable.icon_function_mode_astro_shaded_selected;
    public static int icon_function_mode_autocapture = R.drawable.icon_function_mode_autocapture;
    public static int icon_function_mode_autocapture_shaded = R.drawable.icon_function_mode_autocapture_shaded;
    public static int icon_function_mode_autocapture_shaded_default = R.drawable.icon_function_mode_autocapture_shaded_default;
    public static int icon_function_mode_autocapture_shaded_disabled = R.drawable.icon_function_mode_autocapture_shaded_disabled;
    public static int icon_function_mode_autocapture_shaded_selected = R.drawable.icon_function_mode_autocapture_shaded_selected;
    public static int icon_function_mode_burst_shaded = R.drawable.icon_function_mode_burst_shaded;
    public static int icon_function_mode_burst_shaded_default = R.drawable.icon_function_mode_burst_shaded_default;
    public static int icon_function_mode_burst_shaded_disabled = R.drawable.icon_function_mode_burst_shaded_disabled;
    public static int icon_function_mode_burst_shaded_selected = R.drawable.icon_function_mode_burst_shaded_selected;
    public static int icon_function_mode_free_capture_shaded = R.drawable.icon_function_mode_free_capture_shaded;
    public static int icon_function_mode_free_capture_shaded_default = R.drawable.icon_function_mode_free_capture_shaded_default;
    public static int icon_function_mode_free_capture_shaded_disabled = R.drawable.icon_function_mode_free_capture_shaded_disabled;
    public static int icon_function_mode_free_capture_shaded_selected = R.drawable.icon_function_mode_free_capture_shaded_selected;
    public static int icon_function_mode_milky_way_shaded_default = R.drawable.icon_function_mode_milky_way_shaded_default;
    public static int icon_function_mode_milky_way_shaded_disabled = R.drawable.icon_function_mode_milky_way_shaded_disabled;
    public static int icon_function_mode_milky_way_shaded_selected = R.drawable.icon_function_mode_milky_way_shaded_selected;
    public static int icon_function_mode_pano_shaded_default = R.drawable.icon_function_mode_pano_shaded_default;
    public static int icon_function_mode_pano_shaded_disabled = R.drawable.icon_function_mode_pano_shaded_disabled;
    public static int icon_function_mode_pano_shaded_selected = R.drawable.icon_function_mode_pano_shaded_selected;
    public static int icon_function_mode_photo = R.drawable.icon_function_mode_photo;
    public static int icon_function_mode_photo_shaded = R.drawable.icon_function_mode_photo_shaded;
    public static int icon_function_mode_photo_shaded_default = R.drawable.icon_function_mode_photo_shaded_default;
    public static int icon_function_mode_photo_shaded_disabled = R.drawable.icon_function_mode_photo_shaded_disabled;
    public static int icon_function_mode_photo_shaded_selected = R.drawable.icon_function_mode_photo_shaded_selected;
    public static int icon_function_mode_solarsystem_shaded_default = R.drawable.icon_function_mode_solarsystem_shaded_default;
    public static int icon_function_mode_solarsystem_shaded_disabled = R.drawable.icon_function_mode_solarsystem_shaded_disabled;
    public static int icon_function_mode_solarsystem_shaded_selected = R.drawable.icon_function_mode_solarsystem_shaded_selected;
    public static int icon_function_mode_star_guiding = R.drawable.icon_function_mode_star_guiding;
    public static int icon_function_mode_start_rails_shaded_default = R.drawable.icon_function_mode_start_rails_shaded_default;
    public static int icon_function_mode_start_rails_shaded_disabled = R.drawable.icon_function_mode_start_rails_shaded_disabled;
    public static int icon_function_mode_start_rails_shaded_selected = R.drawable.icon_function_mode_start_rails_shaded_selected;
    public static int icon_function_mode_timelapse = R.drawable.icon_function_mode_timelapse;
    public static int icon_function_mode_timelapse_shaded = R.drawable.icon_function_mode_timelapse_shaded;
    public static int icon_function_mode_timelapse_shaded_default = R.drawable.icon_function_mode_timelapse_shaded_default;
    public static int icon_function_mode_timelapse_shaded_disabled = R.drawable.icon_function_mode_timelapse_shaded_disabled;
    public static int icon_function_mode_timelapse_shaded_selected = R.drawable.icon_function_mode_timelapse_shaded_selected;
    public static int icon_function_mode_video_shaded = R.drawable.icon_function_mode_video_shaded;
    public static int icon_function_mode_video_shaded_default = R.drawable.icon_function_mode_video_shaded_default;
    public static int icon_function_mode_video_shaded_disabled = R.drawable.icon_function_mode_video_shaded_disabled;
    public static int icon_function_mode_video_shaded_selected = R.drawable.icon_function_mode_video_shaded_selected;
    public static int icon_function_mode_wide_celestialpolp = R.drawable.icon_function_mode_wide_celestialpolp;
    public static int icon_function_mode_wide_recognizestar = R.drawable.icon_function_mode_wide_recognizestar;
    public static int icon_function_more = R.drawable.icon_function_more;
    public static int icon_function_pano_settings_shaded_default = R.drawable.icon_function_pano_settings_shaded_default;
    public static int icon_function_pano_settings_shaded_disabled = R.drawable.icon_function_pano_settings_shaded_disabled;
    public static int icon_function_pano_settings_shaded_selected = R.drawable.icon_function_pano_settings_shaded_selected;
    /**
     * Postprocessing ids mix full families (base plus triple) with single ids such as crop,
     * rotate_to_right and starrays. Single ids have no state variants, so the caller shows the
     * same resource in every state.
     */
    public static int icon_function_postprocessing_beautify = R.drawable.icon_function_postprocessing_beautify;
    public static int icon_function_postprocessing_beautify_shaded_default = R.drawable.icon_function_postprocessing_beautify_shaded_default;
    public static int icon_function_postprocessing_beautify_shaded_disabled = R.drawable.icon_function_postprocessing_beautify_shaded_disabled;
    public static int icon_function_postprocessing_beautify_shaded_selected = R.drawable.icon_function_postprocessing_beautify_shaded_selected;
    public static int icon_function_postprocessing_browser = R.drawable.icon_function_postprocessing_browser;
    public static int icon_function_postprocessing_browser_shaded_default = R.drawable.icon_function_postprocessing_browser_shaded_default;
    public static int icon_function_postprocessing_browser_shaded_disabled = R.drawable.icon_function_postprocessing_browser_shaded_disabled;
    public static int icon_function_postprocessing_browser_shaded_selected = R.drawable.icon_function_postprocessing_browser_shaded_selected;
    public static int icon_function_postprocessing_crop = R.drawable.icon_function_postprocessing_crop;
    public static int icon_function_postprocessing_crop_proportion_free = R.drawable.icon_function_postprocessing_crop_proportion_free;
    public static int icon_function_postprocessing_image_editing = R.drawable.icon_function_postprocessing_image_editing;
    public static int icon_function_postprocessing_link = R.drawable.icon_function_postprocessing_link;
    public static int icon_function_postprocessing_link_shaded_default = R.drawable.icon_function_postprocessing_link_shaded_default;
    public static int icon_function_postprocessing_link_shaded_disabled = R.drawable.icon_function_postprocessing_link_shaded_disabled;
    public static int icon_function_postprocessing_link_shaded_selected = R.drawable.icon_function_postprocessing_link_shaded_selected;
    public static int icon_function_postprocessing_noise_reduction = R.drawable.icon_function_postprocessing_noise_reduction;
    public static int icon_function_postprocessing_noise_reduction_shaded_default = R.drawable.icon_function_postprocessing_noise_reduction_shaded_default;
    public static int icon_function_postprocessing_noise_reduction_shaded_disabled = R.drawable.icon_function_postprocessing_noise_reduction_shaded_disabled;
    public static int icon_function_postprocessing_noise_reduction_shaded_selected = R.drawable.icon_function_postprocessing_noise_reduction_shaded_selected;
    public static int icon_function_postprocessing_optimize = R.drawable.icon_function_postprocessing_optimize;
    public static int icon_function_postprocessing_optimize_shaded_default = R.drawable.icon_function_postprocessing_optimize_shaded_default;
    public static int icon_function_postprocessing_optimize_shaded_disabled = R.drawable.icon_function_postprocessing_optimize_shaded_disabled;
    public static int icon_function_postprocessing_optimize_shaded_selected = R.drawable.icon_function_postprocessing_optimize_shaded_selected;
    public static int icon_function_postprocessing_rotate_to_right = R.drawable.icon_function_postprocessing_rotate_to_right;
    public static int icon_function_postprocessing_star_reduce = R.drawable.icon_function_postprocessing_star_reduce;
    public static int icon_function_postprocessing_starpoint_correct = R.drawable.icon_function_postprocessing_starpoint_correct;
    public static int icon_function_postprocessing_starpoint_correct_shaded_default = R.drawable.icon_function_postprocessing_starpoint_correct_shaded_default;
    public static int icon_function_postprocessing_starpoint_correct_shaded_disabled = R.drawable.icon_function_postprocessing_starpoint_correct_shaded_disabled;
    public static int icon_function_postprocessing_starpoint_correct_shaded_selected = R.drawable.icon_function_postprocessing_starpoint_correct_shaded_selected;
    public static int icon_function_postprocessing_starpoint_pickup = R.drawable.icon_function_postprocessing_starpoint_pickup;
    public static int icon_function_postprocessing_starpoint_remove = R.drawable.icon_function_postprocessing_starpoint_remove;
    public static int icon_function_postprocessing_starpoint_remove_shaded_default = R.drawable.icon_function_postprocessing_starpoint_remove_shaded_default;
    public static int icon_function_postprocessing_starpoint_remove_shaded_disabled = R.drawable.icon_function_postprocessing_starpoint_remove_shaded_disabled;
    public static int icon_function_postprocessing_starpoint_remove_shaded_selected = R.drawable.icon_function_postprocessing_starpoint_remove_shaded_selected;
    public static int icon_function_postprocessing_starrays = R.drawable.icon_function_postprocessing_starrays;
    public static int icon_function_postprocessing_watermark = R.drawable.icon_function_postprocessing_watermark;
    public static int icon_function_postprocessing_watermark_shaded_default = R.drawable.icon_function_postprocessing_watermark_shaded_default;
    public static int icon_function_postprocessing_watermark_shaded_disabled = R.drawable.icon_function_postprocessing_watermark_shaded_disabled;
    public static int icon_function_postprocessing_watermark_shaded_selected = R.drawable.icon_function_postprocessing_watermark_shaded_selected;
    public static int icon_function_postprocessing_watermark_target = R.drawable.icon_function_postprocessing_watermark_target;
    public static int icon_function_postprocessing_watermark_target_shaded_default = R.drawable.icon_function_postprocessing_watermark_target_shaded_default;
    public static int icon_function_postprocessing_watermark_target_shaded_disabled = R.drawable.icon_function_postprocessing_watermark_target_shaded_disabled;
    public static int icon_function_postprocessing_watermark_target_shaded_selected = R.drawable.icon_function_postprocessing_watermark_target_shaded_selected;
    /**
     * The watermark text family has both unshaded _default, _disabled, _selected fields and a
     * _shaded_ triple, which makes seven fields. The two suffix styles are separate fields, and
     * swapping one style for the other changes which resource is drawn.
     */
    public static int icon_function_postprocessing_watermark_text = R.drawable.icon_function_postprocessing_watermark_text;
    public static int icon_function_postprocessing_watermark_text_default = R.drawable.icon_function_postprocessing_watermark_text_default;
    public static int icon_function_postprocessing_watermark_text_disabled = R.drawable.icon_function_postprocessing_watermark_text_disabled;
    public static int icon_function_postprocessing_watermark_text_selected = R.drawable.icon_function_postprocessing_watermark_text_selected;
    public static int icon_function_postprocessing_watermark_text_shaded_default = R.drawable.icon_function_postprocessing_watermark_text_shaded_default;
    public static int icon_function_postprocessing_watermark_text_shaded_disabled = R.drawable.icon_function_postprocessing_watermark_text_shaded_disabled;
    public static int icon_function_postprocessing_watermark_text_shaded_selected = R.drawable.icon_function_postprocessing_watermark_text_shaded_selected;
    public static int icon_function_resolution = R.drawable.icon_function_resolution;
    /**
     * Shooting button ids mostly pair a bare _shaded field with a full triple. Solarsystem also
     * has a base id, and autocapture has only the triple.
     */
    public static int icon_function_shooting_button_astro_shaded = R.drawable.icon_function_shooting_button_astro_shaded;
    public static int icon_function_shooting_button_astro_shaded_default = R.drawable.icon_function_shooting_button_astro_shaded_default;
    public static int icon_function_shooting_button_astro_shaded_disabled = R.drawable.icon_function_shooting_button_astro_shaded_disabled;
    public static int icon_function_shooting_button_astro_shaded_selected = R.drawable.icon_function_shooting_button_astro_shaded_selected;
    public static int icon_function_shooting_button_autocapture_shaded_default = R.drawable.icon_function_shooting_button_autocapture_shaded_default;
    public static int icon_function_shooting_button_autocapture_shaded_disabled = R.drawable.icon_function_shooting_button_autocapture_shaded_disabled;
    public static int icon_function_shooting_button_autocapture_shaded_selected = R.drawable.icon_function_shooting_button_autocapture_shaded_selected;
    public static int icon_function_shooting_button_milky_way_shaded = R.drawable.icon_function_shooting_button_milky_way_shaded;
    public static int icon_function_shooting_button_milky_way_shaded_default = R.drawable.icon_function_shooting_button_milky_way_shaded_default;
    public static int icon_function_shooting_button_milky_way_shaded_disabled = R.drawable.icon_function_shooting_button_milky_way_shaded_disabled;
    public static int icon_function_shooting_button_milky_way_shaded_selected = R.drawable.icon_function_shooting_button_milky_way_shaded_selected;
    public static int icon_function_shooting_button_panorama_shaded = R.drawable.icon_function_shooting_button_panorama_shaded;
    public static int icon_function_shooting_button_panorama_shaded_default = R.drawable.icon_function_shooting_button_panorama_shaded_default;
    public static int icon_function_shooting_button_panorama_shaded_disabled = R.drawable.icon_function_shooting_button_panorama_shaded_disabled;
    public static int icon_function_shooting_button_panorama_shaded_selected = R.drawable.icon_function_shooting_button_panorama_shaded_selected;
    public static int icon_function_shooting_button_solarsystem = R.drawable.icon_function_shooting_button_solarsystem;
    public static int icon_function_shooting_button_solarsystem_shaded = R.drawable.icon_function_shooting_button_solarsystem_shaded;
    public static int icon_function_shooting_button_solarsystem_shaded_default = R.drawable.icon_function_shooting_button_solarsystem_shaded_default;
    public static int icon_function_shooting_button_solarsystem_shaded_disabled = R.drawable.icon_function_shooting_button_solarsystem_shaded_disabled;
    public static int icon_function_shooting_button_solarsystem_shaded_selected = R.drawable.icon_function_shooting_button_solarsystem_shaded_selected;
    public static int icon_function_shooting_button_start_rails_shaded = R.drawable.icon_function_shooting_button_start_rails_shaded;
    public static int icon_function_shooting_button_start_rails_shaded_default = R.drawable.icon_function_shooting_button_start_rails_shaded_default;
    public static int icon_function_shooting_button_start_rails_shaded_disabled = R.drawable.icon_function_shooting_button_start_rails_shaded_disabled;
    public static int icon_function_shooting_button_start_rails_shaded_selected = R.drawable.icon_function_shooting_button_start_rails_shaded_selected;
    /**
     * Tab bar ids come in base, _filled and _unfill forms. Only album and atlas add shaded
     * triples, while home, photonverse and settings stop at the three forms.
     */
    public static int icon_function_tabbar_album = R.drawable.icon_function_tabbar_album;
    public static int icon_function_tabbar_album_filled = R.drawable.icon_function_tabbar_album_filled;
    public static int icon_function_tabbar_album_shaded_default = R.drawable.icon_function_tabbar_album_shaded_default;
    public static int icon_function_tabbar_album_shaded_disabled = R.drawable.icon_function_tabbar_album_shaded_disabled;
    public static int icon_function_tabbar_album_shaded_selected = R.drawable.icon_function_tabbar_album_shaded_selected;
    public static int icon_function_tabbar_album_unfill = R.drawable.icon_function_tabbar_album_unfill;
    public static int icon_function_tabbar_atlas = R.drawable.icon_function_tabbar_atlas;
    public static int icon_function_tabbar_atlas_filled = R.drawable.icon_function_tabbar_atlas_filled;
    public static int icon_function_tabbar_atlas_shaded_default = R.drawable.icon_function_tabbar_atlas_shaded_default;
    public static int icon_function_tabbar_atlas_shaded_disabled = R.drawable.icon_function_tabbar_atlas_shaded_disabled;
    public static int icon_function_tabbar_atlas_shaded_selected = R.drawable.icon_function_tabbar_atlas_shaded_selected;
    public static int icon_function_tabbar_atlas_unfill = R.drawable.icon_function_tabbar_atlas_unfill;
    public static int icon_function_tabbar_home = R.drawable.icon_function_tabbar_home;
    public static int icon_function_tabbar_home_filled = R.drawable.icon_function_tabbar_home_filled;
    public static int icon_function_tabbar_home_unfill = R.drawable.icon_function_tabbar_home_unfill;
    public static int icon_function_tabbar_photonverse = R.drawable.icon_function_tabbar_photonverse;
    public static int icon_function_tabbar_photonverse_filled = R.drawable.icon_function_tabbar_photonverse_filled;
    public static int icon_function_tabbar_photonverse_unfill = R.drawable.icon_function_tabbar_photonverse_unfill;
    public static int icon_function_tabbar_settings = R.drawable.icon_function_tabbar_settings;
    public static int icon_function_tabbar_settings_filled = R.drawable.icon_function_tabbar_settings_filled;
    public static int icon_function_tabbar_settings_unfill = R.drawable.icon_function_tabbar_settings_unfill;
    /**
     * The timelapse interval has separate off and on triples and no base. A caller shows the
     * interval state by choosing the family first and then the state.
     */
    public static int icon_function_timelapse_duration_shaded_default = R.drawable.icon_function_timelapse_duration_shaded_default;
    public static int icon_function_timelapse_duration_shaded_disabled = R.drawable.icon_function_timelapse_duration_shaded_disabled;
    public static int icon_function_timelapse_duration_shaded_selected = R.drawable.icon_function_timelapse_duration_shaded_selected;
    public static int icon_function_timelapse_interval_off_shaded_default = R.drawable.icon_function_timelapse_interval_off_shaded_default;
    public static int icon_function_timelapse_interval_off_shaded_disabled = R.drawable.icon_function_timelapse_interval_off_shaded_disabled;
    public static int icon_function_timelapse_interval_off_shaded_selected = R.drawable.icon_function_timelapse_interval_off_shaded_selected;
    public static int icon_function_timelapse_interval_on_shaded_default = R.drawable.icon_function_timelapse_interval_on_shaded_default;
    public static int icon_function_timelapse_interval_on_shaded_disabled = R.drawable.icon_function_timelapse_interval_on_shaded_disabled;
    public static int icon_function_timelapse_interval_on_shaded_selected = R.drawable.icon_function_timelapse_interval_on_shaded_selected;
    /**
     * Track ids mix subjects that have only a base id (airplane, car, dog, people, ship) with
     * subjects that have a base and a full triple (bird, ufo), and with subjects that have only a
     * triple (moon, sun). A subject-to-icon mapping has to account for all three shapes.
     */
    public static int icon_function_track = R.drawable.icon_function_track;
    public static int icon_function_track_airplane = R.drawable.icon_function_track_airplane;
    public static int icon_function_track_bird = R.drawable.icon_function_track_bird;
    public static int icon_function_track_bird_shaded_default = R.drawable.icon_function_track_bird_shaded_default;
    public static int icon_function_track_bird_shaded_disabled = R.drawable.icon_function_track_bird_shaded_disabled;
    public static int icon_function_track_bird_shaded_selected = R.drawable.icon_function_track_bird_shaded_selected;
    public static int icon_function_track_car = R.drawable.icon_function_track_car;
    public static int icon_function_track_dog = R.drawable.icon_function_track_dog;
    public static int icon_function_track_moon_shaded_default = R.drawable.icon_function_track_moon_shaded_default;
    public static int icon_function_track_moon_shaded_disabled = R.drawable.icon_function_track_moon_shaded_disabled;
    public static int icon_function_track_moon_shaded_selected = R.drawable.icon_function_track_moon_shaded_selected;
    public static int icon_function_track_people = R.drawable.icon_function_track_people;
    public static int icon_function_track_shaded = R.drawable.icon_function_track_shaded;
    public static int icon_function_track_shaded_default = R.drawable.icon_function_track_shaded_default;
    public static int icon_function_track_shaded_disabled = R.drawable.icon_function_track_shaded_disabled;
    public static int icon_function_track_shaded_selected = R.drawable.icon_function_track_shaded_selected;
    public static int icon_function_track_ship = R.drawable.icon_function_track_ship;
    public static int icon_function_track_sun_shaded_default = R.drawable.icon_function_track_sun_shaded_default;
    public static int icon_function_track_sun_shaded_disabled = R.drawable.icon_function_track_sun_shaded_disabled;
    public static int icon_function_track_sun_shaded_selected = R.drawable.icon_function_track_sun_shaded_selected;
    public static int icon_function_track_ufo = R.drawable.icon_function_track_ufo;
    public static int icon_function_track_ufo_shaded_default = R.drawable.icon_function_track_ufo_shaded_default;
    public static int icon_function_track_ufo_shaded_disabled = R.drawable.icon_function_track_ufo_shaded_disabled;
    public static int icon_function_track_ufo_shaded_selected = R.drawable.icon_function_track_ufo_shaded_selected;
    public static int icon_function_video_settings_shaded_default = R.drawable.icon_function_video_settings_shaded_default;
    public static int icon_function_video_settings_shaded_disabled = R.drawable.icon_function_video_settings_shaded_disabled;
    public static int icon_function_video_settings_shaded_selected = R.drawable.icon_function_video_settings_shaded_selected;
    /**
     * From here the icon_ group holds mostly standalone ids. The few pairs, such as circle and
     * circle_selected or support_default and support_pressed, are separate fields that the caller
     * toggles itself.
     */
    public static int icon_guide_circle = R.drawable.icon_guide_circle;
    public static int icon_guide_circle_selected = R.drawable.icon_guide_circle_selected;
    public static int icon_ime_delete = R.drawable.icon_ime_delete;
    public static int icon_joystick_indicator_gear_speed = R.drawable.icon_joystick_indicator_gear_speed;
    public static int icon_left_purple_triangle = R.drawable.icon_left_purple_triangle;
    public static int icon_light_settings_bright = R.drawable.icon_light_settings_bright;
    public static int icon_light_settings_dim = R.drawable.icon_light_settings_dim;
    public static int icon_loader_water_mask = R.drawable.icon_loader_water_mask;
    /**
     * These logo ids share the _16 suffix and have no other sizes. A caller needing another size
     * has no field to fall back to.
     */
    public static int icon_logo_d3_16 = R.drawable.icon_logo_d3_16;
    public static int icon_logo_draco_16 = R.drawable.icon_logo_draco_16;
    public static int icon_logo_mini_16 = R.drawable.icon_logo_mini_16;
    public static int icon_media_type_arrow = R.drawable.icon_media_type_arrow;
    public static int icon_mega_stack_group_type_arrow = R.drawable.icon_mega_stack_group_type_arrow;
    /**
     * The mode ids here are single resources, separate from the icon_function_mode families above.
     * The two sets are not linked in this class, so updating one does not change the other.
     */
    public static int icon_mode_astro = R.drawable.icon_mode_astro;
    public static int icon_mode_auto = R.drawable.icon_mode_auto;
    public static int icon_mode_autocapture = R.drawable.icon_mode_autocapture;
    public static int icon_mode_dark = R.drawable.icon_mode_dark;
    public static int icon_mode_free_captrue = R.drawable.icon_mode_free_captrue;
    public static int icon_mode_light = R.drawable.icon_mode_light;
    public static int icon_mode_milky_way = R.drawable.icon_mode_milky_way;
    public static int icon_mode_start_rails = R.drawable.icon_mode_start_rails;
    public static int icon_normal_speaking = R.drawable.icon_normal_speaking;
    public static int icon_one_click_goto = R.drawable.icon_one_click_goto;
    public static int icon_pano_column = R.drawable.icon_pano_column;
    public static int icon_pano_row = R.drawable.icon_pano_row;
    public static int icon_parameter_filter = R.drawable.icon_parameter_filter;
    public static int icon_photo_solarsystem = R.drawable.icon_photo_solarsystem;
    /**
     * Photography adjust ids follow a _default, _disabled, _selected triple per parameter, without
     * the word shaded. The bare adjust id and adjust_default, _disabled and _selected also exist
     * on their own.
     */
    public static int icon_photography_adjust = R.drawable.icon_photography_adjust;
    public static int icon_photography_adjust_brightness_default = R.drawable.icon_photography_adjust_brightness_default;
    public static int icon_photography_adjust_brightness_disabled = R.drawable.icon_photography_adjust_brightness_disabled;
    public static int icon_photography_adjust_brightness_selected = R.drawable.icon_photography_adjust_brightness_selected;
    public static int icon_photography_adjust_contrast_default = R.drawable.icon_photography_adjust_contrast_default;
    public static int icon_photography_adjust_contrast_disabled = R.drawable.icon_photography_adjust_contrast_disabled;
    public static int icon_photography_adjust_contrast_selected = R.drawable.icon_photography_adjust_contrast_selected;
    public static int icon_photography_adjust_default = R.drawable.icon_photography_adjust_default;
    public static int icon_photography_adjust_disabled = R.drawable.icon_photography_adjust_disabled;
    public static int icon_photography_adjust_gain_default = R.drawable.icon_photography_adjust_gain_default;
    public static int icon_photography_adjust_gain_disabled = R.drawable.icon_photography_adjust_gain_disabled;
    public static int icon_photography_adjust_gain_selected = R.drawable.icon_photography_adjust_gain_selected;
    public static int icon_photography_adjust_hue_default = R.drawable.icon_photography_adjust_hue_default;
    public static int icon_photography_adjust_hue_disabled = R.drawable.icon_photography_adjust_hue_disabled;
    public static int icon_photography_adjust_hue_selected = R.drawable.icon_photography_adjust_hue_selected;
    public static int icon_photography_adjust_infrared_default = R.drawable.icon_photography_adjust_infrared_default;
    public static int icon_photography_adjust_infrared_disabled = R.drawable.icon_photography_adjust_infrared_disabled;
    public static int icon_photography_adjust_infrared_selected = R.drawable.icon_photography_adjust_infrared_selected;
    /**
     * The quality parameter has only _disabled and _selected here. Its _default counterpart sits
     * under the separate android_adjust prefix a few entries below, so a caller assembling the
     * triple must mix the two prefixes.
     */
    public static int icon_photography_adjust_quality_disabled = R.drawable.icon_photography_adjust_quality_disabled;
    public static int icon_photography_adjust_quality_selected = R.drawable.icon_photography_adjust_quality_selected;
    public static int icon_photography_adjust_saturation_default = R.drawable.icon_photography_adjust_saturation_default;
    public static int icon_photography_adjust_saturation_disabled = R.drawable.icon_photography_adjust_saturation_disabled;
    public static int icon_photography_adjust_saturation_selected = R.drawable.icon_photography_adjust_saturation_selected;
    public static int icon_photography_adjust_selected = R.drawable.icon_photography_adjust_selected;
    public static int icon_photography_adjust_sharpen_default = R.drawable.icon_photography_adjust_sharpen_default;
    public static int icon_photography_adjust_sharpen_disabled = R.drawable.icon_photography_adjust_sharpen_disabled;
    public static int icon_photography_adjust_sharpen_selected = R.drawable.icon_photography_adjust_sharpen_selected;
    public static int icon_photography_adjust_shutter_default = R.drawable.icon_photography_adjust_shutter_default;
    public static int icon_photography_adjust_shutter_disabled = R.drawable.icon_photography_adjust_shutter_disabled;
    public static int icon_photography_adjust_shutter_selected = R.drawable.icon_photography_adjust_shutter_selected;
    public static int icon_photography_adjust_wb_default = R.drawable.icon_photography_adjust_wb_default;
    public static int icon_photography_adjust_wb_disabled = R.drawable.icon_photography_adjust_wb_disabled;
    public static int icon_photography_adjust_wb_selected = R.drawable.icon_photography_adjust_wb_selected;
    /**
     * The android-prefixed ids have only _default entries. Their disabled and selected
     * counterparts, where they exist, are under the plain photography_adjust or photography_wb
     * prefix.
     */
    public static int icon_photography_android_adjust_infrared_default = R.drawable.icon_photography_android_adjust_infrared_default;
    public static int icon_photography_android_adjust_quality_default = R.drawable.icon_photography_android_adjust_quality_default;
    public static int icon_photography_android_adjust_wb_default = R.drawable.icon_photography_android_adjust_wb_default;
    public static int icon_photography_android_auto_default = R.drawable.icon_photography_android_auto_default;
    public static int icon_photography_android_wb_auto_default = R.drawable.icon_photography_android_wb_auto_default;
    public static int icon_photography_area_focus = R.drawable.icon_photography_area_focus;
    public static int icon_photography_astro_mode = R.drawable.icon_photography_astro_mode;
    public static int icon_photography_astro_mode_default = R.drawable.icon_photography_astro_mode_default;
    public static int icon_photography_astro_mode_disabled = R.drawable.icon_photography_astro_mode_disabled;
    public static int icon_photography_astro_mode_selected = R.drawable.icon_photography_astro_mode_selected;
    /**
     * The auto family branches widely: base, _default, _disabled, _selected, _filled triples, and
     * _default_shaded_ triples with an extra _1 variant of each. The _1 entries are distinct
     * fields whose role this class does not state.
     */
    public static int icon_photography_auto = R.drawable.icon_photography_auto;
    public static int icon_photography_auto_cpture_default = R.drawable.icon_photography_auto_cpture_default;
    public static int icon_photography_auto_cpture_selected = R.drawable.icon_photography_auto_cpture_selected;
    public static int icon_photography_auto_default = R.drawable.icon_photography_auto_default;
    public static int icon_photography_auto_default_shaded_default = R.drawable.icon_photography_auto_default_shaded_default;
    public static int icon_photography_auto_default_shaded_default_1 = R.drawable.icon_photography_auto_default_shaded_default_1;
    public static int icon_photography_auto_default_shaded_disabled = R.drawable.icon_photography_auto_default_shaded_disabled;
    public static int icon_photography_auto_default_shaded_disabled_1 = R.drawable.icon_photography_auto_default_shaded_disabled_1;
    public static int icon_photography_auto_default_shaded_selected = R.drawable.icon_photography_auto_default_shaded_selected;
    public static int icon_photography_auto_default_shaded_selected_1 = R.drawable.icon_photography_auto_default_shaded_selected_1;
    public static int icon_photography_auto_disabled = R.drawable.icon_photography_auto_disabled;
    public static int icon_photography_auto_filled_default = R.drawable.icon_photography_auto_filled_default;
    public static int icon_photography_auto_filled_disabled = R.drawable.icon_photography_auto_filled_disabled;
    public static int icon_photography_auto_filled_selected = R.drawable.icon_photography_auto_filled_selected;
    public static int icon_photography_auto_selected = R.drawable.icon_photography_auto_selected;
    public static int icon_photography_battery_10_dark = R.drawable.icon_photography_battery_10_dark;
    public static int icon_photography_bot = R.drawable.icon_photography_bot;
    public static int icon_photography_bot_line_left = R.drawable.icon_photography_bot_line_left;
    public static int icon_photography_bot_line_right = R.drawable.icon_photography_bot_line_right;
    public static int icon_photography_bot_shadow = R.drawable.icon_photography_bot_shadow;
    /**
     * Burst mode, circular_joystick and direction_joystick each have a base plus an unshaded
     * triple. Track moon and sun have only the triple, without a base.
     */
    public static int icon_photography_burst_mode = R.drawable.icon_photography_burst_mode;
    public static int icon_photography_burst_mode_default = R.drawable.icon_photography_burst_mode_default;
    public static int icon_photography_burst_mode_disabled = R.drawable.icon_photography_burst_mode_disabled;
    public static int icon_photography_burst_mode_selected = R.drawable.icon_photography_burst_mode_selected;
    public static int icon_photography_cancel_default = R.drawable.icon_photography_cancel_default;
    public static int icon_photography_circular_joystick = R.drawable.icon_photography_circular_joystick;
    public static int icon_photography_circular_joystick_default = R.drawable.icon_photography_circular_joystick_default;
    public static int icon_photography_circular_joystick_disabled = R.drawable.icon_photography_circular_joystick_disabled;
    public static int icon_photography_circular_joystick_selected = R.drawable.icon_photography_circular_joystick_selected;
    public static int icon_photography_curves = R.drawable.icon_photography_curves;
    public static int icon_photography_direction_joystick = R.drawable.icon_photography_direction_joystick;
    public static int icon_photography_direction_joystick_default = R.drawable.icon_photography_direction_joystick_default;
    public static int icon_photography_direction_joystick_disabled = R.drawable.icon_photography_direction_joystick_disabled;
    public static int icon_photography_direction_joystick_selected = R.drawable.icon_photography_direction_joystick_selected;
    public static int icon_photography_track_moon_default = R.drawable.icon_photography_track_moon_default;
    public static int icon_photography_track_moon_disabled = R.drawable.icon_photography_track_moon_disabled;
    public static int icon_photography_track_moon_selected = R.drawable.icon_photography_track_moon_selected;
    public static int icon_photography_track_sun_default = R.drawable.icon_photography_track_sun_default;
    public static int icon_photography_track_sun_disabled = R.drawable.icon_photography_track_sun_disabled;
    public static int icon_photography_track_sun_selected = R.drawable.icon_photography_track_sun_selected;
    public static int icon_photography_video_mode_default = R.drawable.icon_photography_video_mode_default;
    public static int icon_photography_video_mode_disabled = R.drawable.icon_photography_video_mode_disabled;
    public static int icon_photography_video_mode_selected = R.drawable.icon_photography_video_mode_selected;
    /**
     * The photography white balance modes each have an unshaded triple and no base. They run
     * parallel to the general_parameter_wb families above, which use the shaded suffix style.
     */
    public static int icon_photography_wb_auto_default = R.drawable.icon_photography_wb_auto_default;
    public static int icon_photography_wb_auto_disabled = R.drawable.icon_photography_wb_auto_disabled;
    public static int icon_photography_wb_auto_selected = R.drawable.icon_photography_wb_auto_selected;
    public static int icon_photography_wb_cloudy_default = R.drawable.icon_photography_wb_cloudy_default;
    public static int icon_photography_wb_cloudy_disabled = R.drawable.icon_photography_wb_cloudy_disabled;
    public static int icon_photography_wb_cloudy_selected = R.drawable.icon_photography_wb_cloudy_selected;
    public static int icon_photography_wb_fluorescent_default = R.drawable.icon_photography_wb_fluorescent_default;
    public static int icon_photography_wb_fluorescent_disabled = R.drawable.icon_photography_wb_fluorescent_disabled;
    public static int icon_photography_wb_fluorescent_selected = R.drawable.icon_photography_wb_fluorescent_selected;
    public static int icon_photography_wb_fluorescent_warm_default = R.drawable.icon_photography_wb_fluorescent_warm_default;
    public static int icon_photography_wb_fluorescent_warm_disabled = R.drawable.icon_photography_wb_fluorescent_warm_disabled;
    public static int icon_photography_wb_fluorescent_warm_selected = R.drawable.icon_photography_wb_fluorescent_warm_selected;
    public static int icon_photography_wb_incandescent_default = R.drawable.icon_photography_wb_incandescent_default;
    public static int icon_photography_wb_incandescent_disabled = R.drawable.icon_photography_wb_incandescent_disabled;
    public static int icon_photography_wb_incandescent_selected = R.drawable.icon_photography_wb_incandescent_selected;
    public static int icon_photography_wb_manual_default = R.drawable.icon_photography_wb_manual_default;
    public static int icon_photography_wb_manual_disabled = R.drawable.icon_photography_wb_manual_disabled;
    public static int icon_photography_wb_manual_selected = R.drawable.icon_photography_wb_manual_selected;
    public static int icon_photography_wb_shadow_default = R.drawable.icon_photography_wb_shadow_default;
    public static int icon_photography_wb_shadow_disabled = R.drawable.icon_photography_wb_shadow_disabled;
    public static int icon_photography_wb_shadow_selected = R.drawable.icon_photography_wb_shadow_selected;
    public static int icon_photography_wb_sunlight_default = R.drawable.icon_photography_wb_sunlight_default;
    public static int icon_photography_wb_sunlight_disabled = R.drawable.icon_photography_wb_sunlight_disabled;
    public static int icon_photography_wb_sunlight_selected = R.drawable.icon_photography_wb_sunlight_selected;
    public static int icon_photography_wb_twilight_default = R.drawable.icon_photography_wb_twilight_default;
    public static int icon_photography_wb_twilight_disabled = R.drawable.icon_photography_wb_twilight_disabled;
    public static int icon_photography_wb_twilight_selected = R.drawable.icon_photography_wb_twilight_selected;
    /**
     * The photonverse ids are single resources with no variants.
     */
    public static int icon_photonverse_add = R.drawable.icon_photonverse_add;
    public static int icon_photonverse_arrow_right = R.drawable.icon_photonverse_arrow_right;
    public static int icon_photonverse_back = R.drawable.icon_photonverse_back;
    public static int icon_photonverse_camera = R.drawable.icon_photonverse_camera;
    public static int icon_photonverse_close = R.drawable.icon_photonverse_close;
    public static int icon_photonverse_upload_avatar = R.drawable.icon_photonverse_upload_avatar;
    public static int icon_plus_white = R.drawable.icon_plus_white;
    /**
     * The polar dpad ids give each direction only _default and _selected, with no _disabled. The
     * two speed indicators and the separators_x entry stand alone, and the matching
     * selector_icon_polar_dpad ids come later in the selector group.
     */
    public static int icon_polar_dpad_high_speed_indicator = R.drawable.icon_polar_dpad_high_speed_indicator;
    public static int icon_polar_dpad_low_speed_indicator = R.drawable.icon_polar_dpad_low_speed_indicator;
    public static int icon_polar_dpad_separators_x = R.drawable.icon_polar_dpad_separators_x;
    public static int icon_polar_dpad_triangle_down_default = R.drawable.icon_polar_dpad_triangle_down_default;
    public static int icon_polar_dpad_triangle_down_selected = R.drawable.icon_polar_dpad_triangle_down_selected;
    public static int icon_polar_dpad_triangle_left_default = R.drawable.icon_polar_dpad_triangle_left_default;
    public static int icon_polar_dpad_triangle_left_selected = R.drawable.icon_polar_dpad_triangle_left_selected;
    public static int icon_polar_dpad_triangle_right_default = R.drawable.icon_polar_dpad_triangle_right_default;
    public static int icon_polar_dpad_triangle_right_selected = R.drawable.icon_polar_dpad_triangle_right_selected;
    public static int icon_polar_dpad_triangle_up_default = R.drawable.icon_polar_dpad_triangle_up_default;
    public static int icon_polar_dpad_triangle_up_selected = R.drawable.icon_polar_dpad_triangle_up_selected;
    public static int icon_popwindow_up_down_pointer = R.drawable.icon_popwindow_up_down_pointer;
    public static int icon_profile_avator = R.drawable.icon_profile_avator;
    public static int icon_radio_selector = R.drawable.icon_radio_selector;
    public static int icon_radio_selector_dark = R.drawable.icon_radio_selector_dark;
    public static int icon_right_purple_triangle = R.drawable.icon_right_purple_triangle;
    public static int icon_ring_indicator_off = R.drawable.icon_ring_indicator_off;
    public static int icon_ring_indicator_on = R.drawable.icon_ring_indicator_on;
    public static int icon_schedule_add_plan = R.drawable.icon_schedule_add_plan;
    public static int icon_schedule_add_plan_selected = R.drawable.icon_schedule_add_plan_selected;
    public static int icon_schedule_unlock = R.drawable.icon_schedule_unlock;
    public static int icon_search_white = R.drawable.icon_search_white;
    public static int icon_shooting_mode_free_capture = R.drawable.icon_shooting_mode_free_capture;
    public static int icon_shooting_mode_jupiter = R.drawable.icon_shooting_mode_jupiter;
    public static int icon_shooting_mode_mars = R.drawable.icon_shooting_mode_mars;
    public static int icon_shooting_mode_moon = R.drawable.icon_shooting_mode_moon;
    public static int icon_shooting_mode_saturn = R.drawable.icon_shooting_mode_saturn;
    public static int icon_shooting_mode_sun = R.drawable.icon_shooting_mode_sun;
    public static int icon_shooting_mode_uranus = R.drawable.icon_shooting_mode_uranus;
    public static int icon_shooting_mode_venus = R.drawable.icon_shooting_mode_venus;
    public static int icon_star_reset_time_calendar = R.drawable.icon_star_reset_time_calendar;
    /**
     * The brightness filter ids are a pair, hight and low, spelled as the fields stand, and a
     * caller picks one of the two directly.
     */
    public static int icon_star_search_filter_brightness_hight = R.drawable.icon_star_search_filter_brightness_hight;
    public static int icon_star_search_filter_brightness_low = R.drawable.icon_star_search_filter_brightness_low;
    public static int icon_status_ai_thinking = R.drawable.icon_status_ai_thinking;
    public static int icon_status_bluetooth = R.drawable.icon_status_bluetooth;
    public static int icon_status_image_alert = R.drawable.icon_status_image_alert;
    public static int icon_status_image_alert_86 = R.drawable.icon_status_image_alert_86;
    /**
     * The image alert family has a base, a size variant _86 and a full triple. The storage ids
     * have only base and bare _shaded forms.
     */
    public static int icon_status_image_alert_shaded_default = R.drawable.icon_status_image_alert_shaded_default;
    public static int icon_status_image_alert_shaded_disabled = R.drawable.icon_status_image_alert_shaded_disabled;
    public static int icon_status_image_alert_shaded_selected = R.drawable.icon_status_image_alert_shaded_selected;
    public static int icon_status_storage_normal = R.drawable.icon_status_storage_normal;
    public static int icon_status_storage_normal_shaded = R.drawable.icon_status_storage_normal_shaded;
    public static int icon_status_storage_warning = R.drawable.icon_status_storage_warning;
    public static int icon_status_storage_warning_shaded = R.drawable.icon_status_storage_warning_shaded;
    /**
     * Wifi ids come in two sets. The short set runs from _1 to _3 with no states. The signal set
     * has 1, 2, 3, disconnected and full, each with a base and a triple, then a single _level
     * entry. Sorting puts disconnected and full after the digits, so a strength-to-field mapping
     * should handle those two names apart from the numbered levels.
     */
    public static int icon_status_wifi_1 = R.drawable.icon_status_wifi_1;
    public static int icon_status_wifi_2 = R.drawable.icon_status_wifi_2;
    public static int icon_status_wifi_3 = R.drawable.icon_status_wifi_3;
    public static int icon_status_wifi_signal_1 = R.drawable.icon_status_wifi_signal_1;
    public static int icon_status_wifi_signal_1_shaded_default = R.drawable.icon_status_wifi_signal_1_shaded_default;
    public static int icon_status_wifi_signal_1_shaded_disabled = R.drawable.icon_status_wifi_signal_1_shaded_disabled;
    public static int icon_status_wifi_signal_1_shaded_selected = R.drawable.icon_status_wifi_signal_1_shaded_selected;
    public static int icon_status_wifi_signal_2 = R.drawable.icon_status_wifi_signal_2;
    public static int icon_status_wifi_signal_2_shaded_default = R.drawable.icon_status_wifi_signal_2_shaded_default;
    public static int icon_status_wifi_signal_2_shaded_disabled = R.drawable.icon_status_wifi_signal_2_shaded_disabled;
    public static int icon_status_wifi_signal_2_shaded_selected = R.drawable.icon_status_wifi_signal_2_shaded_selected;
    public static int icon_status_wifi_signal_3 = R.drawable.icon_status_wifi_signal_3;
    public static int icon_status_wifi_signal_3_shaded_default = R.drawable.icon_status_wifi_signal_3_shaded_default;
    public static int icon_status_wifi_signal_3_shaded_disabled = R.drawable.icon_status_wifi_signal_3_shaded_disabled;
    public static int icon_status_wifi_signal_3_shaded_selected = R.drawable.icon_status_wifi_signal_3_shaded_selected;
    public static int icon_status_wifi_signal_disconnected = R.drawable.icon_status_wifi_signal_disconnected;
    public static int icon_status_wifi_signal_disconnected_shaded_default = R.drawable.icon_status_wifi_signal_disconnected_shaded_default;
    public static int icon_status_wifi_signal_disconnected_shaded_disabled = R.drawable.icon_status_wifi_signal_disconnected_shaded_disabled;
    public static int icon_status_wifi_signal_disconnected_shaded_selected = R.drawable.icon_status_wifi_signal_disconnected_shaded_selected;
    public static int icon_status_wifi_signal_full = R.drawable.icon_status_wifi_signal_full;
    public static int icon_status_wifi_signal_full_shaded_default = R.drawable.icon_status_wifi_signal_full_shaded_default;
    public static int icon_status_wifi_signal_full_shaded_disabled = R.drawable.icon_status_wifi_signal_full_shaded_disabled;
    public static int icon_status_wifi_signal_full_shaded_selected = R.drawable.icon_status_wifi_signal_full_shaded_selected;
    public static int icon_status_wifi_signal_level = R.drawable.icon_status_wifi_signal_level;
    /**
     * These remaining icon_ ids are single resources. The voice ids include speak, speak_off and
     * speak_playing as three separate fields, so the caller chooses among them by its own state.
     */
    public static int icon_storage_avail = R.drawable.icon_storage_avail;
    public static int icon_support_default = R.drawable.icon_support_default;
    public static int icon_support_pressed = R.drawable.icon_support_pressed;
    public static int icon_total = R.drawable.icon_total;
    public static int icon_triangles_up = R.drawable.icon_triangles_up;
    public static int icon_up_purple_triangle = R.drawable.icon_up_purple_triangle;
    public static int icon_user_avator = R.drawable.icon_user_avator;
    public static int icon_user_camera = R.drawable.icon_user_camera;
    public static int icon_video_thumb = R.drawable.icon_video_thumb;
    public static int icon_voice_close = R.drawable.icon_voice_close;
    public static int icon_voice_menu_speak = R.drawable.icon_voice_menu_speak;
    public static int icon_voice_refresh = R.drawable.icon_voice_refresh;
    public static int icon_voice_send = R.drawable.icon_voice_send;
    public static int icon_voice_speak = R.drawable.icon_voice_speak;
    public static int icon_voice_speak_off = R.drawable.icon_voice_speak_off;
    public static int icon_voice_speak_playing = R.drawable.icon_voice_speak_playing;
    public static int icon_voice_waveform = R.drawable.icon_voice_waveform;
    public static int icon_voiceassistant = R.drawable.icon_voiceassistant;
    /**
     * The starrays image ids form a set of five alternatives, including off. The caller selects
     * one, and nothing here defines an order or default among them.
     */
    public static int image_postprocessing_starrays_cross_shaped = R.drawable.image_postprocessing_starrays_cross_shaped;
    public static int image_postprocessing_starrays_fullsky = R.drawable.image_postprocessing_starrays_fullsky;
    public static int image_postprocessing_starrays_off = R.drawable.image_postprocessing_starrays_off;
    public static int image_postprocessing_starrays_webb = R.drawable.image_postprocessing_starrays_webb;
    public static int image_postprocessing_starrays_with_secondary_starrays = R.drawable.image_postprocessing_starrays_with_secondary_starrays;
    public static int image_star_trail_hint = R.drawable.image_star_trail_hint;
    public static int img_album_photo_empty = R.drawable.img_album_photo_empty;
    public static int img_astro_dark_parameter = R.drawable.img_astro_dark_parameter;
    public static int img_astro_dark_wide_parameter = R.drawable.img_astro_dark_wide_parameter;
    public static int img_bilbo_eq_and_tripod = R.drawable.img_bilbo_eq_and_tripod;
    /**
     * The sho parameter images are separate ids for individual parts and combinations, such as
     * filter_ho, filter_so, ha, oiii and sii. Nothing in this class groups them, so a caller that
     * shows a combination picks each field.
     */
    public static int img_cam_parameter_sho_combined = R.drawable.img_cam_parameter_sho_combined;
    public static int img_cam_parameter_sho_filter_ho = R.drawable.img_cam_parameter_sho_filter_ho;
    public static int img_cam_parameter_sho_filter_so = R.drawable.img_cam_parameter_sho_filter_so;
    public static int img_cam_parameter_sho_ha = R.drawable.img_cam_parameter_sho_ha;
    public static int img_cam_parameter_sho_ho_data = R.drawable.img_cam_parameter_sho_ho_data;
    public static int img_cam_parameter_sho_oiii = R.drawable.img_cam_parameter_sho_oiii;
    public static int img_cam_parameter_sho_sii = R.drawable.img_cam_parameter_sho_sii;
    public static int img_cam_parameter_sho_so_data = R.drawable.img_cam_parameter_sho_so_data;
    /**
     * The remaining img_ ids are single resources per screen or device line. Device-specific
     * variants share a stem and differ only by an ending such as _d2, _d3, _draco or _mini, and
     * the caller's device check decides which field to read.
     */
    public static int img_dark_field_correction_1 = R.drawable.img_dark_field_correction_1;
    public static int img_dark_field_correction_2 = R.drawable.img_dark_field_correction_2;
    public static int img_default_no_network = R.drawable.img_default_no_network;
    public static int img_draco_connected = R.drawable.img_draco_connected;
    public static int img_draco_connecting = R.drawable.img_draco_connecting;
    public static int img_draco_eq_instruction = R.drawable.img_draco_eq_instruction;
    public static int img_dwarf_3_connecting = R.drawable.img_dwarf_3_connecting;
    public static int img_dwarf_bilbo_connected = R.drawable.img_dwarf_bilbo_connected;
    public static int img_dwarf_bilbo_connecting = R.drawable.img_dwarf_bilbo_connecting;
    public static int img_dwarf_ii_connected = R.drawable.img_dwarf_ii_connected;
    public static int img_dwarflab_brand = R.drawable.img_dwarflab_brand;
    public static int img_eq_compass = R.drawable.img_eq_compass;
    public static int img_eq_dwarf_and_tripod = R.drawable.img_eq_dwarf_and_tripod;
    public static int img_eq_face_north_sphere = R.drawable.img_eq_face_north_sphere;
    public static int img_eq_face_south_sphere = R.drawable.img_eq_face_south_sphere;
    public static int img_eq_gradienter = R.drawable.img_eq_gradienter;
    public static int img_eq_mode_device_draco = R.drawable.img_eq_mode_device_draco;
    /**
     * The eq movement images come in direction pairs (clockwise and counterclockwise, to_north and
     * to_south, up and down), with a _2 variant for the up and down tilts. Each is its own field.
     */
    public static int img_eq_move_dwarf_device_clockwise = R.drawable.img_eq_move_dwarf_device_clockwise;
    public static int img_eq_move_dwarf_device_counterclockwise = R.drawable.img_eq_move_dwarf_device_counterclockwise;
    public static int img_eq_tilt_dwarf_device_down = R.drawable.img_eq_tilt_dwarf_device_down;
    public static int img_eq_tilt_dwarf_device_down_2 = R.drawable.img_eq_tilt_dwarf_device_down_2;
    public static int img_eq_tilt_dwarf_device_to_north = R.drawable.img_eq_tilt_dwarf_device_to_north;
    public static int img_eq_tilt_dwarf_device_to_south = R.drawable.img_eq_tilt_dwarf_device_to_south;
    public static int img_eq_tilt_dwarf_device_up = R.drawable.img_eq_tilt_dwarf_device_up;
    public static int img_eq_tilt_dwarf_device_up_2 = R.drawable.img_eq_tilt_dwarf_device_up_2;
    public static int img_firmware_update_instruction = R.drawable.img_firmware_update_instruction;
    public static int img_function_post_processing_download_fits = R.drawable.img_function_post_processing_download_fits;
    public static int img_function_post_processing_download_link = R.drawable.img_function_post_processing_download_link;
    public static int img_guide_connection_settings_change = R.drawable.img_guide_connection_settings_change;
    public static int img_home_update_header = R.drawable.img_home_update_header;
    public static int img_main_capture_outer_ring = R.drawable.img_main_capture_outer_ring;
    public static int img_mode_select_bg_ar_find_milkyway = R.drawable.img_mode_select_bg_ar_find_milkyway;
    public static int img_mode_select_bg_atlas = R.drawable.img_mode_select_bg_atlas;
    public static int img_mode_select_bg_sky_finder = R.drawable.img_mode_select_bg_sky_finder;
    /**
     * This entry keeps its spelling, cloclwise, exactly as in R.drawable. Correcting only one side
     * would leave a reference that no longer compiles.
     */
    public static int img_move_dwarf_device_cloclwise_1 = R.drawable.img_move_dwarf_device_cloclwise_1;
    public static int img_move_dwarf_device_counterclockwise_1 = R.drawable.img_move_dwarf_device_counterclockwise_1;
    public static int img_photography_guide = R.drawable.img_photography_guide;
    public static int img_schedule_default = R.drawable.img_schedule_default;
    public static int img_schedule_eq_instruction = R.drawable.img_schedule_eq_instruction;
    public static int img_schedule_without_default = R.drawable.img_schedule_without_default;
    public static int img_settings_device_placeholder = R.drawable.img_settings_device_placeholder;
    public static int img_settings_nfc_tutorial_bilbo = R.drawable.img_settings_nfc_tutorial_bilbo;
    public static int img_settings_nfc_tutorial_d3 = R.drawable.img_settings_nfc_tutorial_d3;
    public static int img_settings_nfc_tutorial_draco = R.drawable.img_settings_nfc_tutorial_draco;
    public static int img_settings_reset_password_d2 = R.drawable.img_settings_reset_password_d2;
    public static int img_settings_reset_password_d3 = R.drawable.img_settings_reset_password_d3;
    public static int img_settings_reset_password_draco = R.drawable.img_settings_reset_password_draco;
    public static int img_settings_reset_password_mini = R.drawable.img_settings_reset_password_mini;
    public static int img_settings_sta_searching_d3 = R.drawable.img_settings_sta_searching_d3;
    public static int img_settings_sta_searching_draco = R.drawable.img_settings_sta_searching_draco;
    public static int img_settings_sta_searching_mini = R.drawable.img_settings_sta_searching_mini;
    public static int img_task_list_empty = R.drawable.img_task_list_empty;
    public static int img_task_list_placeholder = R.drawable.img_task_list_placeholder;
    public static int img_tutorial_goto_2 = R.drawable.img_tutorial_goto_2;
    public static int img_tutorial_goto_3 = R.drawable.img_tutorial_goto_3;
    public static int img_tutorial_goto_draco = R.drawable.img_tutorial_goto_draco;
    public static int img_tutorial_goto_mini = R.drawable.img_tutorial_goto_mini;
    public static int img_tutorial_mosaic_eq_instruction = R.drawable.img_tutorial_mosaic_eq_instruction;
    public static int img_tutorial_mosaic_goto_instruction = R.drawable.img_tutorial_mosaic_goto_instruction;
    public static int img_tutorial_mosaic_parameter_instruction = R.drawable.img_tutorial_mosaic_parameter_instruction;
    public static int img_tutorial_mosaic_processing_instruction = R.drawable.img_tutorial_mosaic_processing_instruction;
    /**
     * The watermark images mix _dark and _light endings with layout words. Not every layout has
     * both themes, so a theme switch has to fall back when one of the pair is missing.
     */
    public static int img_watermark_borde_parameter_light = R.drawable.img_watermark_borde_parameter_light;
    public static int img_watermark_border_center_dark = R.drawable.img_watermark_border_center_dark;
    public static int img_watermark_border_dark = R.drawable.img_watermark_border_dark;
    public static int img_watermark_border_light = R.drawable.img_watermark_border_light;
    public static int img_watermark_both_sides_dark = R.drawable.img_watermark_both_sides_dark;
    public static int img_watermark_both_sides_parameter_dark = R.drawable.img_watermark_both_sides_parameter_dark;
    public static int img_watermark_center_parameter_dark = R.drawable.img_watermark_center_parameter_dark;
    public static int img_watermark_default_dark = R.drawable.img_watermark_default_dark;
    public static int img_watermark_layout_border_style = R.drawable.img_watermark_layout_border_style;
    public static int img_watermark_layout_picture = R.drawable.img_watermark_layout_picture;
    /**
     * Each joystick directional arrow has a base, a _default and a _pressed field, which makes
     * three fields for each of the four directions. The key and standard_joystick entries have
     * only _default and _pressed.
     */
    public static int joystick_photography_directional_down = R.drawable.joystick_photography_directional_down;
    public static int joystick_photography_directional_down_default = R.drawable.joystick_photography_directional_down_default;
    public static int joystick_photography_directional_down_pressed = R.drawable.joystick_photography_directional_down_pressed;
    public static int joystick_photography_directional_key_default = R.drawable.joystick_photography_directional_key_default;
    public static int joystick_photography_directional_key_pressed = R.drawable.joystick_photography_directional_key_pressed;
    public static int joystick_photography_directional_left = R.drawable.joystick_photography_directional_left;
    public static int joystick_photography_directional_left_default = R.drawable.joystick_photography_directional_left_default;
    public static int joystick_photography_directional_left_pressed = R.drawable.joystick_photography_directional_left_pressed;
    public static int joystick_photography_directional_right = R.drawable.joystick_photography_directional_right;
    public static int joystick_photography_directional_right_default = R.drawable.joystick_photography_directional_right_default;
    public static int joystick_photography_directional_right_pressed = R.drawable.joystick_photography_directional_right_pressed;
    public static int joystick_photography_directional_up = R.drawable.joystick_photography_directional_up;
    public static int joystick_photography_directional_up_default = R.drawable.joystick_photography_directional_up_default;
    public static int joystick_photography_directional_up_pressed = R.drawable.joystick_photography_directional_up_pressed;
    public static int joystick_photography_standard_joystick_default = R.drawable.joystick_photography_standard_joystick_default;
    public static int joystick_photography_standard_joystick_pressed = R.drawable.joystick_photography_standard_joystick_pressed;
    public static int loading_atom = R.drawable.loading_atom;
    /**
     * Main capture button ids are grouped by part (detecting, outer ring, and circle or rectangle
     * centers for other_tech and photo_tech). Each has a base, a _default and a _disabled field,
     * with no _selected, so the caller switches between the two state fields.
     */
    public static int main_capture_btn_auto_capture_detecting = R.drawable.main_capture_btn_auto_capture_detecting;
    public static int main_capture_btn_auto_capture_detecting_default = R.drawable.main_capture_btn_auto_capture_detecting_default;
    public static int main_capture_btn_auto_capture_detecting_disabled = R.drawable.main_capture_btn_auto_capture_detecting_disabled;
    public static int main_capture_btn_default_outer_ring = R.drawable.main_capture_btn_default_outer_ring;
    public static int main_capture_btn_default_outer_ring_default = R.drawable.main_capture_btn_default_outer_ring_default;
    public static int main_capture_btn_default_outer_ring_disabled = R.drawable.main_capture_btn_default_outer_ring_disabled;
    public static int main_capture_btn_other_tech_center_circle = R.drawable.main_capture_btn_other_tech_center_circle;
    public static int main_capture_btn_other_tech_center_circle_default = R.drawable.main_capture_btn_other_tech_center_circle_default;
    public static int main_capture_btn_other_tech_center_circle_disabled = R.drawable.main_capture_btn_other_tech_center_circle_disabled;
    public static int main_capture_btn_other_tech_center_rectangle = R.drawable.main_capture_btn_other_tech_center_rectangle;
    public static int main_capture_btn_other_tech_center_rectangle_default = R.drawable.main_capture_btn_other_tech_center_rectangle_default;
    public static int main_capture_btn_other_tech_center_rectangle_disabled = R.drawable.main_capture_btn_other_tech_center_rectangle_disabled;
    public static int main_capture_btn_photo_tech_center_circle = R.drawable.main_capture_btn_photo_tech_center_circle;
    public static int main_capture_btn_photo_tech_center_circle_default = R.drawable.main_capture_btn_photo_tech_center_circle_default;
    public static int main_capture_btn_photo_tech_center_circle_disabled = R.drawable.main_capture_btn_photo_tech_center_circle_disabled;
    public static int main_capture_btn_photo_tech_center_rectangle = R.drawable.main_capture_btn_photo_tech_center_rectangle;
    public static int main_capture_btn_photo_tech_center_rectangle_default = R.drawable.main_capture_btn_photo_tech_center_rectangle_default;
    public static int main_capture_btn_photo_tech_center_rectangle_disabled = R.drawable.main_capture_btn_photo_tech_center_rectangle_disabled;
    /**
     * The item background ids from here on use a base plus _normal and _selected. The dark
     * management, star target, shutter gain preset and process preview task items all follow this
     * three-field layout.
     */
    public static int photography_astro_dark_management_item_bg = R.drawable.photography_astro_dark_management_item_bg;
    public static int photography_astro_dark_management_item_bg_normal = R.drawable.photography_astro_dark_management_item_bg_normal;
    public static int photography_astro_dark_management_item_bg_selected = R.drawable.photography_astro_dark_management_item_bg_selected;
    public static int photography_astro_star_target_item_bg = R.drawable.photography_astro_star_target_item_bg;
    public static int photography_astro_star_target_item_bg_normal = R.drawable.photography_astro_star_target_item_bg_normal;
    public static int photography_astro_star_target_item_bg_selected = R.drawable.photography_astro_star_target_item_bg_selected;
    public static int photography_bg_2_border_2 = R.drawable.photography_bg_2_border_2;
    public static int photography_parameter_bg = R.drawable.photography_parameter_bg;
    public static int photography_shutter_gain_preset_item_bg = R.drawable.photography_shutter_gain_preset_item_bg;
    public static int photography_shutter_gain_preset_item_bg_normal = R.drawable.photography_shutter_gain_preset_item_bg_normal;
    public static int photography_shutter_gain_preset_item_bg_selected = R.drawable.photography_shutter_gain_preset_item_bg_selected;
    public static int popup = R.drawable.popup;
    public static int popup_bg_star_search_filter = R.drawable.popup_bg_star_search_filter;
    public static int popup_window_transparent = R.drawable.popup_window_transparent;
    public static int process_preview_task_item_bg = R.drawable.process_preview_task_item_bg;
    public static int process_preview_task_item_bg_normal = R.drawable.process_preview_task_item_bg_normal;
    public static int process_preview_task_item_bg_selected = R.drawable.process_preview_task_item_bg_selected;
    /**
     * Progress bar ids are separate single resources. The two fits entries, generating and
     * generate_stopped, are the only pair, and the caller switches between them.
     */
    public static int progressbar_astro_fits_generate_stopped = R.drawable.progressbar_astro_fits_generate_stopped;
    public static int progressbar_astro_fits_generating = R.drawable.progressbar_astro_fits_generating;
    public static int progressbar_dark_frame_round = R.drawable.progressbar_dark_frame_round;
    public static int progressbar_horizontal_round = R.drawable.progressbar_horizontal_round;
    public static int progressbar_horizontal_round_dark = R.drawable.progressbar_horizontal_round_dark;
    public static int progressbar_multi_upgrade = R.drawable.progressbar_multi_upgrade;
    public static int progressbar_storage = R.drawable.progressbar_storage;
    public static int progressbar_upload_panorama_storage = R.drawable.progressbar_upload_panorama_storage;
    /**
     * The radiobutton background follows the base-plus-_default-and-_selected layout, unlike the
     * _normal wording of the item backgrounds above.
     */
    public static int radiobutton_bg_photography = R.drawable.radiobutton_bg_photography;
    public static int radiobutton_bg_photography_default = R.drawable.radiobutton_bg_photography_default;
    public static int radiobutton_bg_photography_selected = R.drawable.radiobutton_bg_photography_selected;
    public static int right_border = R.drawable.right_border;
    /**
     * Ripple ids vary by border, radius and surface words, with _dark or _light twins for some.
     * Each twin is its own field, so the caller chooses the theme.
     */
    public static int ripple_btn_border = R.drawable.ripple_btn_border;
    public static int ripple_btn_border_dark = R.drawable.ripple_btn_border_dark;
    public static int ripple_btn_border_light = R.drawable.ripple_btn_border_light;
    public static int ripple_btn_border_primary_medium_radius = R.drawable.ripple_btn_border_primary_medium_radius;
    public static int ripple_btn_border_primary_or_variant_medium_radius = R.drawable.ripple_btn_border_primary_or_variant_medium_radius;
    public static int ripple_btn_border_small_radius = R.drawable.ripple_btn_border_small_radius;
    public static int ripple_btn_border_variant_medium_radius = R.drawable.ripple_btn_border_variant_medium_radius;
    public static int ripple_btn_surface_high = R.drawable.ripple_btn_surface_high;
    public static int ripple_btn_surface_high_dark = R.drawable.ripple_btn_surface_high_dark;
    public static int ripple_btn_transparent_rectangle = R.drawable.ripple_btn_transparent_rectangle;
    public static int ripple_btn_transparent_rectangle_dark = R.drawable.ripple_btn_transparent_rectangle_dark;
    public static int ripple_btn_transparent_round = R.drawable.ripple_btn_transparent_round;
    public static int ripple_btn_transparent_round_dark = R.drawable.ripple_btn_transparent_round_dark;
    /**
     * The seek bar and seekbar prefixes are spelled differently and name different resources.
     * Light settings progress and thumb pair under a third prefix, seek_light_settings.
     */
    public static int seek_bar_track = R.drawable.seek_bar_track;
    public static int seek_light_settings_progress = R.drawable.seek_light_settings_progress;
    public static int seek_light_settings_thumb = R.drawable.seek_light_settings_thumb;
    public static int seekbar_thumb = R.drawable.seekbar_thumb;
    public static int seekbar_thumb_primary_dark = R.drawable.seekbar_thumb_primary_dark;
    /**
     * The selector ids are single fields whose names often repeat a family seen above, such as the
     * polar dpad triangles or the file info circle. They are still separate ids, so changing an
     * icon family does not update its selector field here.
     */
    public static int selector_album_item_check = R.drawable.selector_album_item_check;
    public static int selector_btn_star_collect = R.drawable.selector_btn_star_collect;
    public static int selector_cam_auto_tracking_lock_shaded = R.drawable.selector_cam_auto_tracking_lock_shaded;
    public static int selector_checkbox_circle_primary_check_unfill_on_surface_20 = R.drawable.selector_checkbox_circle_primary_check_unfill_on_surface_20;
    public static int selector_checkbox_circle_primary_check_unfill_on_surface_dark = R.drawable.selector_checkbox_circle_primary_check_unfill_on_surface_dark;
    public static int selector_checkbox_circle_solid_primary_check_unfill_on_surface = R.drawable.selector_checkbox_circle_solid_primary_check_unfill_on_surface;
    public static int selector_checkbox_circle_solid_primary_check_unfill_on_surface_20 = R.drawable.selector_checkbox_circle_solid_primary_check_unfill_on_surface_20;
    public static int selector_edit_name_bg = R.drawable.selector_edit_name_bg;
    public static int selector_guide_deep_sky_bg = R.drawable.selector_guide_deep_sky_bg;
    public static int selector_guide_sun_moon_bg = R.drawable.selector_guide_sun_moon_bg;
    public static int selector_icon_action_file_info_circle = R.drawable.selector_icon_action_file_info_circle;
    public static int selector_icon_polar_dpad_triangle_down = R.drawable.selector_icon_polar_dpad_triangle_down;
    public static int selector_icon_polar_dpad_triangle_left = R.drawable.selector_icon_polar_dpad_triangle_left;
    public static int selector_icon_polar_dpad_triangle_right = R.drawable.selector_icon_polar_dpad_triangle_right;
    public static int selector_icon_polar_dpad_triangle_up = R.drawable.selector_icon_polar_dpad_triangle_up;
    public static int selector_iv_switch_ar_visible = R.drawable.selector_iv_switch_ar_visible;
    public static int selector_reset_psd_btn_bg = R.drawable.selector_reset_psd_btn_bg;
    public static int selector_schedule_add_plan = R.drawable.selector_schedule_add_plan;
    public static int selector_schedule_menu_lock = R.drawable.selector_schedule_menu_lock;
    public static int selector_schedule_param_set_bg = R.drawable.selector_schedule_param_set_bg;
    public static int selector_schedule_sync_status = R.drawable.selector_schedule_sync_status;
    public static int selector_schedule_unsync = R.drawable.selector_schedule_unsync;
    public static int selector_select_schedule = R.drawable.selector_select_schedule;
    public static int selector_star_download_operate = R.drawable.selector_star_download_operate;
    public static int selector_support_enter = R.drawable.selector_support_enter;
    public static int selector_task_detail_show = R.drawable.selector_task_detail_show;
    public static int selector_task_file_operate = R.drawable.selector_task_file_operate;
    public static int selector_task_share_type = R.drawable.selector_task_share_type;
    public static int selector_voice_raw_checkbox = R.drawable.selector_voice_raw_checkbox;
    public static int selector_voice_tab_pill = R.drawable.selector_voice_tab_pill;
    public static int settings_image_uploader_cell = R.drawable.settings_image_uploader_cell;
    /**
     * Shape ids are named by their radius, position, color role and theme words. The four eq_draco
     * state entries (adjusting, aligned, near and target_value) are separate fields that the
     * caller swaps between as the state changes.
     */
    public static int shape_altas_goto_btn_bg = R.drawable.shape_altas_goto_btn_bg;
    public static int shape_altas_goto_cancel_bg = R.drawable.shape_altas_goto_cancel_bg;
    public static int shape_app_update_dialog = R.drawable.shape_app_update_dialog;
    public static int shape_astro_guide_bg = R.drawable.shape_astro_guide_bg;
    public static int shape_bg_cancel_btn = R.drawable.shape_bg_cancel_btn;
    public static int shape_cam_bottom_status = R.drawable.shape_cam_bottom_status;
    public static int shape_cam_mode_select_bg = R.drawable.shape_cam_mode_select_bg;
    public static int shape_circle_error = R.drawable.shape_circle_error;
    public static int shape_circle_title_text = R.drawable.shape_circle_title_text;
    public static int shape_divider_border_variant = R.drawable.shape_divider_border_variant;
    public static int shape_eq_draco_card_fill = R.drawable.shape_eq_draco_card_fill;
    public static int shape_eq_draco_state_adjusting = R.drawable.shape_eq_draco_state_adjusting;
    public static int shape_eq_draco_state_aligned = R.drawable.shape_eq_draco_state_aligned;
    public static int shape_eq_draco_state_near = R.drawable.shape_eq_draco_state_near;
    public static int shape_eq_draco_target_value = R.drawable.shape_eq_draco_target_value;
    public static int shape_penal_btn = R.drawable.shape_penal_btn;
    /**
     * The radius shape ids form a large grid of size words (large, medium, round, rounded, small)
     * and color role words, with _dark twins only here and there. A caller that builds a choice
     * from size plus role has to confirm the field exists.
     */
    public static int shape_radius_large_black = R.drawable.shape_radius_large_black;
    public static int shape_radius_large_surface_container = R.drawable.shape_radius_large_surface_container;
    public static int shape_radius_large_surface_container_high = R.drawable.shape_radius_large_surface_container_high;
    public static int shape_radius_large_surface_container_highest = R.drawable.shape_radius_large_surface_container_highest;
    public static int shape_radius_large_surface_container_low = R.drawable.shape_radius_large_surface_container_low;
    public static int shape_radius_large_top_surface = R.drawable.shape_radius_large_top_surface;
    public static int shape_radius_large_top_surface_container = R.drawable.shape_radius_large_top_surface_container;
    public static int shape_radius_large_top_surface_container_low = R.drawable.shape_radius_large_top_surface_container_low;
    public static int shape_radius_large_top_surface_dark = R.drawable.shape_radius_large_top_surface_dark;
    public static int shape_radius_medium_left_surface_container = R.drawable.shape_radius_medium_left_surface_container;
    public static int shape_radius_medium_primary = R.drawable.shape_radius_medium_primary;
    public static int shape_radius_medium_right_error = R.drawable.shape_radius_medium_right_error;
    public static int shape_radius_medium_stroke_border_variant = R.drawable.shape_radius_medium_stroke_border_variant;
    public static int shape_radius_medium_stroke_primary = R.drawable.shape_radius_medium_stroke_primary;
    public static int shape_radius_medium_stroke_tertiary = R.drawable.shape_radius_medium_stroke_tertiary;
    public static int shape_radius_medium_surface_container = R.drawable.shape_radius_medium_surface_container;
    public static int shape_radius_medium_surface_container_dark = R.drawable.shape_radius_medium_surface_container_dark;
    public static int shape_radius_medium_surface_container_high = R.drawable.shape_radius_medium_surface_container_high;
    public static int shape_radius_medium_surface_container_high_dark = R.drawable.shape_radius_medium_surface_container_high_dark;
    public static int shape_radius_medium_surface_container_highest = R.drawable.shape_radius_medium_surface_container_highest;
    public static int shape_radius_medium_surface_container_highest_dark = R.drawable.shape_radius_medium_surface_container_highest_dark;
    public static int shape_radius_round_primary = R.drawable.shape_radius_round_primary;
    public static int shape_radius_rounded_error = R.drawable.shape_radius_rounded_error;
    public static int shape_radius_rounded_left_primary = R.drawable.shape_radius_rounded_left_primary;
    public static int shape_radius_rounded_on_secondary = R.drawable.shape_radius_rounded_on_secondary;
    public static int shape_radius_rounded_primary = R.drawable.shape_radius_rounded_primary;
    public static int shape_radius_rounded_primary6_disable = R.drawable.shape_radius_rounded_primary6_disable;
    public static int shape_radius_rounded_primary_dark = R.drawable.shape_radius_rounded_primary_dark;
    public static int shape_radius_rounded_surface_container = R.drawable.shape_radius_rounded_surface_container;
    public static int shape_radius_rounded_surface_container_high = R.drawable.shape_radius_rounded_surface_container_high;
    public static int shape_radius_rounded_surface_container_highest = R.drawable.shape_radius_rounded_surface_container_highest;
    public static int shape_radius_small_stroke1_border_variant_dark = R.drawable.shape_radius_small_stroke1_border_variant_dark;
    public static int shape_radius_small_stroke1_secondary_container = R.drawable.shape_radius_small_stroke1_secondary_container;
    public static int shape_radius_small_surface_container = R.drawable.shape_radius_small_surface_container;
    public static int shape_radius_small_surface_container_high = R.drawable.shape_radius_small_surface_container_high;
    public static int shape_rv_divider = R.drawable.shape_rv_divider;
    public static int shape_schedule_detail = R.drawable.shape_schedule_detail;
    public static int shape_schedule_list_divider = R.drawable.shape_schedule_list_divider;
    /**
     * Shape ids for the schedule, sho filter, star search, vercode and voice screens are single
     * resources. The sho filter pair, active and inactive, is switched by the caller.
     */
    public static int shape_schedule_style_1 = R.drawable.shape_schedule_style_1;
    public static int shape_seekbar_schedule_time_progress = R.drawable.shape_seekbar_schedule_time_progress;
    public static int shape_seekbar_schedule_time_thumb = R.drawable.shape_seekbar_schedule_time_thumb;
    public static int shape_select_schedule_content = R.drawable.shape_select_schedule_content;
    public static int shape_select_schedule_expand = R.drawable.shape_select_schedule_expand;
    public static int shape_select_schedule_list = R.drawable.shape_select_schedule_list;
    public static int shape_sho_filter_active = R.drawable.shape_sho_filter_active;
    public static int shape_sho_filter_inactive = R.drawable.shape_sho_filter_inactive;
    public static int shape_star_search_input = R.drawable.shape_star_search_input;
    public static int shape_star_tab_select = R.drawable.shape_star_tab_select;
    public static int shape_start_track_bg = R.drawable.shape_start_track_bg;
    public static int shape_task_share_bg = R.drawable.shape_task_share_bg;
    public static int shape_vercode_check_bg = R.drawable.shape_vercode_check_bg;
    public static int shape_vercode_track_on = R.drawable.shape_vercode_track_on;
    public static int shape_vercode_track_thumb = R.drawable.shape_vercode_track_thumb;
    public static int shape_voice_bottom_sheet_top = R.drawable.shape_voice_bottom_sheet_top;
    public static int shape_voice_image_action_button = R.drawable.shape_voice_image_action_button;
    public static int shape_voice_image_next_button = R.drawable.shape_voice_image_next_button;
    public static int shape_voice_loading_hud = R.drawable.shape_voice_loading_hud;
    public static int shape_voice_preview_pill = R.drawable.shape_voice_preview_pill;
    public static int shape_voice_raw_chip = R.drawable.shape_voice_raw_chip;
    public static int shape_voice_tab_container = R.drawable.shape_voice_tab_container;
    public static int shape_voice_toast = R.drawable.shape_voice_toast;
    /**
     * The splash ids are four unrelated single resources with no state or theme variants.
     */
    public static int splash_animated_288box = R.drawable.splash_animated_288box;
    public static int splash_brand_rectangle = R.drawable.splash_brand_rectangle;
    public static int splash_icon_transparent = R.drawable.splash_icon_transparent;
    public static int splash_window = R.drawable.splash_window;
    /**
     * Switch thumb and track each have a base, a _default and a _selected field, and the same
     * three again under _dark, which makes six fields for each part. A themed switch needs to read
     * its thumb and track from the same theme line.
     */
    public static int switch_thumb = R.drawable.switch_thumb;
    public static int switch_thumb_dark = R.drawable.switch_thumb_dark;
    public static int switch_thumb_dark_default = R.drawable.switch_thumb_dark_default;
    public static int switch_thumb_dark_selected = R.drawable.switch_thumb_dark_selected;
    public static int switch_thumb_default = R.drawable.switch_thumb_default;
    public static int switch_thumb_selected = R.drawable.switch_thumb_selected;
    public static int switch_track = R.drawable.switch_track;
    public static int switch_track_dark = R.drawable.switch_track_dark;
    public static int switch_track_dark_default = R.drawable.switch_track_dark_default;
    public static int switch_track_dark_selected = R.drawable.switch_track_dark_selected;
    public static int switch_track_default = R.drawable.switch_track_default;
    public static int switch_track_selected = R.drawable.switch_track_selected;
    public static int test_atro = R.drawable.test_atro;
    /**
     * This is the last id. Fields added after it keep the alphabetical layout only if their names
     * sort after this one, and each new field must copy the R.drawable member of the same name so
     * that it keeps the same one-to-one pattern as every field above.
     */
    public static int toolbar_btn_back_normal = R.drawable.toolbar_btn_back_normal;
}
