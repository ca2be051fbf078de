/*
 * Holds named int ids in public static fields that are not final. Each literal value is larger
 * than the one before it, and the names run in character order, but gaps mean that neighbouring
 * fields are not always one apart. Because no field is final, none is a compile-time constant.
 * Other classes read the current value at run time, an assignment to a field changes it for every
 * reader, and no field can be used as a switch case label.
 */
package unnamed;

public abstract class DrawableIds {
   /**
    * Starts an unbroken run from 2131230786 to 2131230848, where each of the 63 fields through
    * abc_spinner_textfield_background_material is exactly one above the field before it.
    */
   public static int abc_ab_share_pack_mtrl_alpha = 2131230786;
   public static int abc_action_bar_item_background_material = 2131230787;
   public static int abc_btn_borderless_material = 2131230788;
   public static int abc_btn_check_material = 2131230789;
   public static int abc_btn_check_material_anim = 2131230790;
   public static int abc_btn_check_to_on_mtrl_000 = 2131230791;
   public static int abc_btn_check_to_on_mtrl_015 = 2131230792;
   public static int abc_btn_colored_material = 2131230793;
   public static int abc_btn_default_mtrl_shape = 2131230794;
   public static int abc_btn_radio_material = 2131230795;
   public static int abc_btn_radio_material_anim = 2131230796;
   public static int abc_btn_radio_to_on_mtrl_000 = 2131230797;
   public static int abc_btn_radio_to_on_mtrl_015 = 2131230798;
   public static int abc_btn_switch_to_on_mtrl_00001 = 2131230799;
   public static int abc_btn_switch_to_on_mtrl_00012 = 2131230800;
   public static int abc_cab_background_internal_bg = 2131230801;
   public static int abc_cab_background_top_material = 2131230802;
   public static int abc_cab_background_top_mtrl_alpha = 2131230803;
   public static int abc_control_background_material = 2131230804;
   public static int abc_dialog_material_background = 2131230805;
   public static int abc_edit_text_material = 2131230806;
   public static int abc_ic_ab_back_material = 2131230807;
   public static int abc_ic_arrow_drop_right_black_24dp = 2131230808;
   public static int abc_ic_clear_material = 2131230809;
   public static int abc_ic_commit_search_api_mtrl_alpha = 2131230810;
   public static int abc_ic_go_search_api_material = 2131230811;
   public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230812;
   public static int abc_ic_menu_cut_mtrl_alpha = 2131230813;
   public static int abc_ic_menu_overflow_material = 2131230814;
   public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230815;
   public static int abc_ic_menu_selectall_mtrl_alpha = 2131230816;
   public static int abc_ic_menu_share_mtrl_alpha = 2131230817;
   public static int abc_ic_search_api_material = 2131230818;
   public static int abc_ic_voice_search_api_material = 2131230819;
   public static int abc_item_background_holo_dark = 2131230820;
   public static int abc_item_background_holo_light = 2131230821;
   public static int abc_list_divider_material = 2131230822;
   public static int abc_list_divider_mtrl_alpha = 2131230823;
   public static int abc_list_focused_holo = 2131230824;
   public static int abc_list_longpressed_holo = 2131230825;
   public static int abc_list_pressed_holo_dark = 2131230826;
   public static int abc_list_pressed_holo_light = 2131230827;
   public static int abc_list_selector_background_transition_holo_dark = 2131230828;
   public static int abc_list_selector_background_transition_holo_light = 2131230829;
   public static int abc_list_selector_disabled_holo_dark = 2131230830;
   public static int abc_list_selector_disabled_holo_light = 2131230831;
   public static int abc_list_selector_holo_dark = 2131230832;
   public static int abc_list_selector_holo_light = 2131230833;
   public static int abc_menu_hardkey_panel_mtrl_mult = 2131230834;
   public static int abc_popup_background_mtrl_mult = 2131230835;
   public static int abc_ratingbar_indicator_material = 2131230836;
   public static int abc_ratingbar_material = 2131230837;
   public static int abc_ratingbar_small_material = 2131230838;
   public static int abc_scrubber_control_off_mtrl_alpha = 2131230839;
   public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230840;
   public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230841;
   public static int abc_scrubber_primary_mtrl_alpha = 2131230842;
   public static int abc_scrubber_track_mtrl_alpha = 2131230843;
   public static int abc_seekbar_thumb_material = 2131230844;
   public static int abc_seekbar_tick_mark_material = 2131230845;
   public static int abc_seekbar_track_material = 2131230846;
   public static int abc_spinner_mtrl_am_alpha = 2131230847;
   public static int abc_spinner_textfield_background_material = 2131230848;
   /**
    * The run breaks here. No field holds 2131230849 or 2131230850, so this value is three above
    * the one before it.
    */
   public static int abc_switch_thumb_material = 2131230851;
   public static int abc_switch_track_mtrl_alpha = 2131230852;
   public static int abc_tab_indicator_material = 2131230853;
   public static int abc_tab_indicator_mtrl_alpha = 2131230854;
   public static int abc_text_cursor_material = 2131230855;
   /**
    * 2131230856 to 2131230858 are skipped after abc_text_cursor_material. To keep the order, a
    * field with one of those values would sit between these two lines.
    */
   public static int abc_textfield_activated_mtrl_alpha = 2131230859;
   public static int abc_textfield_default_mtrl_alpha = 2131230860;
   public static int abc_textfield_search_activated_mtrl_alpha = 2131230861;
   public static int abc_textfield_search_default_mtrl_alpha = 2131230862;
   public static int abc_textfield_search_material = 2131230863;
   public static int abc_vector_test = 2131230864;
   /**
    * The abc_ fields end at 2131230864 and the avd_ pair starts at 2131230935, a jump of 71 that
    * leaves 70 values without a field.
    */
   public static int avd_hide_password = 2131230935;
   public static int avd_show_password = 2131230936;
   /**
    * The btn_ fields start 214 above avd_show_password, whose value is 2131230936.
    */
   public static int btn_checkbox_checked_mtrl = 2131231150;
   public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231151;
   public static int btn_checkbox_unchecked_mtrl = 2131231152;
   public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231153;
   /**
    * Five values, 2131231154 to 2131231158, are skipped between the checkbox fields and the radio
    * fields.
    */
   public static int btn_radio_off_mtrl = 2131231159;
   public static int btn_radio_off_to_on_mtrl_animation = 2131231160;
   public static int btn_radio_on_mtrl = 2131231161;
   public static int btn_radio_on_to_off_mtrl_animation = 2131231162;
   /**
    * The design_ fields start at 2131231255, which is 93 above btn_radio_on_to_off_mtrl_animation
    * at 2131231162.
    */
   public static int design_fab_background = 2131231255;
   public static int design_ic_visibility = 2131231256;
   public static int design_ic_visibility_off = 2131231257;
   public static int design_password_eye = 2131231258;
   public static int design_snackbar_background = 2131231259;
   /**
    * Jumps 287 from 2131231259. The four ic_mtrl_ fields that follow are consecutive.
    */
   public static int ic_mtrl_checked_circle = 2131231546;
   public static int ic_mtrl_chip_checked_black = 2131231547;
   public static int ic_mtrl_chip_checked_circle = 2131231548;
   public static int ic_mtrl_chip_close_circle = 2131231549;
   /**
    * The largest jump in the list, from 2131231549 to 2131232929, a difference of 1380 with no
    * field in between.
    */
   public static int material_ic_calendar_black_24dp = 2131232929;
   public static int material_ic_clear_black_24dp = 2131232930;
   public static int material_ic_edit_black_24dp = 2131232931;
   public static int material_ic_keyboard_arrow_left_black_24dp = 2131232932;
   /**
    * 2131232933 and 2131232934 are skipped, so the right-arrow field is three above the left-arrow
    * field, not one.
    */
   public static int material_ic_keyboard_arrow_right_black_24dp = 2131232935;
   public static int material_ic_menu_arrow_down_black_24dp = 2131232936;
   public static int material_ic_menu_arrow_up_black_24dp = 2131232937;
   /**
    * The mtrl_ fields begin at 2131233067, which is 130 above the last material_ value,
    * 2131232937.
    */
   public static int mtrl_dialog_background = 2131233067;
   public static int mtrl_dropdown_arrow = 2131233068;
   public static int mtrl_ic_arrow_drop_down = 2131233069;
   public static int mtrl_ic_arrow_drop_up = 2131233070;
   public static int mtrl_ic_cancel = 2131233071;
   /**
    * Four above mtrl_ic_cancel, so 2131233072 to 2131233074 have no field.
    */
   public static int mtrl_ic_error = 2131233075;
   /**
    * 2131233076 and 2131233077 are skipped before this field.
    */
   public static int mtrl_popupmenu_background = 2131233078;
   /**
    * A jump of 14 from 2131233078. The values then run one by one from 2131233093 to 2131233101,
    * through notification_icon_background.
    */
   public static int mtrl_tabs_default_indicator = 2131233092;
   public static int navigation_empty_icon = 2131233093;
   public static int notification_action_background = 2131233094;
   public static int notification_bg = 2131233095;
   public static int notification_bg_low = 2131233096;
   public static int notification_bg_low_normal = 2131233097;
   public static int notification_bg_low_pressed = 2131233098;
   public static int notification_bg_normal = 2131233099;
   public static int notification_bg_normal_pressed = 2131233100;
   public static int notification_icon_background = 2131233101;
   /**
    * 2131233102 is skipped, so this field is two above notification_icon_background. The four
    * fields from here through notify_panel_notification_icon_bg are consecutive again.
    */
   public static int notification_template_icon_bg = 2131233103;
   public static int notification_template_icon_low_bg = 2131233104;
   public static int notification_tile_bg = 2131233105;
   public static int notify_panel_notification_icon_bg = 2131233106;
   /**
    * The tooltip_ pair starts at 2131233325, which is 219 above 2131233106.
    */
   public static int tooltip_frame_dark = 2131233325;
   public static int tooltip_frame_light = 2131233326;
   /**
    * The largest literal in the class, 51 above tooltip_frame_light.
    */
   public static int white_radius = 2131233377;
    /**
     * Drawables with no literal here: each takes its id from R, so these fields stand outside the
     * value order described above.
     */
    public static int bg_common_bottom_dialog = R.drawable.bg_common_bottom_dialog;
    /**
     * Like the literal fields, each of these is assigned when the class initializes, in the order
     * written.
     */
    public static int bg_common_bottom_dialog_dark = R.drawable.bg_common_bottom_dialog_dark;
    public static int bg_common_dialog = R.drawable.bg_common_dialog;
    public static int bg_common_dialog_dark = R.drawable.bg_common_dialog_dark;
    public static int bg_common_dialog_edit = R.drawable.bg_common_dialog_edit;
    public static int bg_common_dialog_edit_dark = R.drawable.bg_common_dialog_edit_dark;
    public static int bg_photonverse_publish_option_selected = R.drawable.bg_photonverse_publish_option_selected;
    public static int bg_photonverse_publish_topic = R.drawable.bg_photonverse_publish_topic;
    public static int bg_round_selector_item_normal = R.drawable.bg_round_selector_item_normal;
    public static int bg_round_selector_item_selected = R.drawable.bg_round_selector_item_selected;
    public static int bg_round_selector_view = R.drawable.bg_round_selector_view;
    public static int bg_settings_group_item_bottom = R.drawable.bg_settings_group_item_bottom;
    public static int bg_settings_group_item_center = R.drawable.bg_settings_group_item_center;
    public static int bg_settings_group_item_single = R.drawable.bg_settings_group_item_single;
    public static int bg_settings_group_item_top = R.drawable.bg_settings_group_item_top;
    public static int bg_track_drawing = R.drawable.bg_track_drawing;
    public static int bg_track_tracking = R.drawable.bg_track_tracking;
    public static int bg_voice_input_cancel = R.drawable.bg_voice_input_cancel;
    public static int bg_voice_input_idle = R.drawable.bg_voice_input_idle;
    public static int bg_voice_input_recording = R.drawable.bg_voice_input_recording;
    public static int bg_voice_input_typing = R.drawable.bg_voice_input_typing;
    public static int btn_bg_primary_round_dark = R.drawable.btn_bg_primary_round_dark;
    public static int connect_icon_loading_normal = R.drawable.connect_icon_loading_normal;
    public static int ic_back = R.drawable.ic_back;
    public static int icon_action_cancel_circle_dark = R.drawable.icon_action_cancel_circle_dark;
    public static int icon_action_cancel_circle_solid = R.drawable.icon_action_cancel_circle_solid;
    public static int icon_action_check_circle_on_surface_dark = R.drawable.icon_action_check_circle_on_surface_dark;
    public static int icon_action_clearall = R.drawable.icon_action_clearall;
    public static int icon_action_clearall_off = R.drawable.icon_action_clearall_off;
    public static int icon_astrophotography_adjust_filter_default = R.drawable.icon_astrophotography_adjust_filter_default;
    public static int icon_astrophotography_adjust_filter_selected = R.drawable.icon_astrophotography_adjust_filter_selected;
    public static int icon_avatar_pre_placeholder = R.drawable.icon_avatar_pre_placeholder;
    public static int icon_dwarflab_logo_69 = R.drawable.icon_dwarflab_logo_69;
    public static int icon_function_album_pano = R.drawable.icon_function_album_pano;
    public static int icon_function_album_postprocessing = R.drawable.icon_function_album_postprocessing;
    public static int icon_function_astro_dark = R.drawable.icon_function_astro_dark;
    public static int icon_function_astro_stack_enhance = R.drawable.icon_function_astro_stack_enhance;
    public static int icon_function_astro_stack_enhance_shaded_default = R.drawable.icon_function_astro_stack_enhance_shaded_default;
    public static int icon_function_atlas_compass_part_dot_shaded_default = R.drawable.icon_function_atlas_compass_part_dot_shaded_default;
    public static int icon_function_atlas_compass_part_dot_shaded_selected = R.drawable.icon_function_atlas_compass_part_dot_shaded_selected;
    public static int icon_function_atlas_compass_part_pointer_shaded_default = R.drawable.icon_function_atlas_compass_part_pointer_shaded_default;
    public static int icon_function_atlas_compass_part_pointer_shaded_selected = R.drawable.icon_function_atlas_compass_part_pointer_shaded_selected;
    public static int icon_function_general_param_brightness = R.drawable.icon_function_general_param_brightness;
    public static int icon_function_general_parameter_astro_current = R.drawable.icon_function_general_parameter_astro_current;
    public static int icon_function_general_parameter_brightness = R.drawable.icon_function_general_parameter_brightness;
    public static int icon_function_general_parameter_contrast = R.drawable.icon_function_general_parameter_contrast;
    public static int icon_function_general_parameter_filter = R.drawable.icon_function_general_parameter_filter;
    public static int icon_function_general_parameter_filter_12 = R.drawable.icon_function_general_parameter_filter_12;
    public static int icon_function_general_parameter_gain = R.drawable.icon_function_general_parameter_gain;
    public static int icon_function_general_parameter_gain_12 = R.drawable.icon_function_general_parameter_gain_12;
    public static int icon_function_general_parameter_hue = R.drawable.icon_function_general_parameter_hue;
    public static int icon_function_general_parameter_preview = R.drawable.icon_function_general_parameter_preview;
    public static int icon_function_general_parameter_saturation = R.drawable.icon_function_general_parameter_saturation;
    public static int icon_function_general_parameter_sharpen = R.drawable.icon_function_general_parameter_sharpen;
    public static int icon_function_general_parameter_shutter = R.drawable.icon_function_general_parameter_shutter;
    public static int icon_function_general_parameter_shutter_12 = R.drawable.icon_function_general_parameter_shutter_12;
    public static int icon_function_general_parameter_wb = R.drawable.icon_function_general_parameter_wb;
    public static int icon_function_main_album_80_45 = R.drawable.icon_function_main_album_80_45;
    public static int icon_function_mode_astro_shaded_default = R.drawable.icon_function_mode_astro_shaded_default;
    public static int icon_profile_avator = R.drawable.icon_profile_avator;
    public static int icon_schedule_adjust_filter = R.drawable.icon_schedule_adjust_filter;
    public static int img_eq_mode_device_draco = R.drawable.img_eq_mode_device_draco;
    public static int img_firmware_update_instruction = R.drawable.img_firmware_update_instruction;
    public static int img_mode_select_bg_atlas = R.drawable.img_mode_select_bg_atlas;
    public static int img_mode_select_bg_sky_finder = R.drawable.img_mode_select_bg_sky_finder;
    public static int joystick_photography_directional_down_default = R.drawable.joystick_photography_directional_down_default;
    public static int joystick_photography_directional_down_pressed = R.drawable.joystick_photography_directional_down_pressed;
    public static int joystick_photography_directional_left_default = R.drawable.joystick_photography_directional_left_default;
    public static int joystick_photography_directional_left_pressed = R.drawable.joystick_photography_directional_left_pressed;
    public static int joystick_photography_directional_right_default = R.drawable.joystick_photography_directional_right_default;
    public static int joystick_photography_directional_right_pressed = R.drawable.joystick_photography_directional_right_pressed;
    public static int joystick_photography_directional_up_default = R.drawable.joystick_photography_directional_up_default;
    public static int joystick_photography_directional_up_pressed = R.drawable.joystick_photography_directional_up_pressed;
    public static int shape_radius_large_surface_container_low = R.drawable.shape_radius_large_surface_container_low;
    public static int shape_radius_medium_bg3 = R.drawable.shape_radius_medium_bg3;
    public static int shape_radius_medium_surface_container_highest = R.drawable.shape_radius_medium_surface_container_highest;
    public static int shape_radius_rounded_primary = R.drawable.shape_radius_rounded_primary;
    public static int shape_radius_rounded_primary6 = R.drawable.shape_radius_rounded_primary6;
    public static int shape_radius_rounded_primary6_disable = R.drawable.shape_radius_rounded_primary6_disable;
    public static int shape_radius_rounded_primary6_left = R.drawable.shape_radius_rounded_primary6_left;
    public static int shape_radius_rounded_surface_container = R.drawable.shape_radius_rounded_surface_container;
}
