/*
 * Holds one public static int for each named layout entry, with name prefixes such as activity_,
 * dialog_, fragment_, holder_, item_, layout_, popup_, popwindow_, table_ and view_. The fields
 * are listed in ascending character order of their names, and their values rise strictly from the
 * first field to the last, so no two fields start with the same number. Values come in runs of
 * consecutive numbers separated by unassigned stretches, which makes offset arithmetic valid only
 * inside a run. Because the fields are neither final nor private, callers read them at run time
 * and may also overwrite them.
 */
package unnamed;

/**
 * Declared abstract, so it cannot be instantiated with new. Every member is static, so code reads
 * the fields through the class name. Being abstract does not stop subclassing. A subclass inherits
 * these same static fields rather than getting its own copies, so a write through either name
 * changes the one shared value.
 */
public abstract class LayoutResourceIds {

    /**
     * 2131558428 is the smallest value in the class. Even the largest, 2131559063 at the end of
     * the list, is 15924584 below Integer.MAX_VALUE (2147483647), so every value here is a
     * positive int. Adding a small offset to any of them does not overflow.
     */
    public static int activity_album = 2131558428;

    public static int activity_atlas = 2131558429;

    public static int activity_cali_frame = 2131558430;

    /**
     * These fields are not constant variables because they are not final. Under the Java rules,
     * the first read of any of them from another class triggers this class's static
     * initialization, and the value is fetched at run time rather than copied into the reading
     * class when it is compiled.
     */
    public static int activity_capture = 2131558431;

    public static int activity_download = 2131558432;

    /**
     * The value jumps from 2131558432 to 2131558434, and no field here holds 2131558433. So even
     * inside the activity_ prefix, a value cannot be derived by adding a position to
     * activity_album's 2131558428.
     */
    public static int activity_level_calibration = 2131558434;

    public static int activity_location = 2131558435;

    public static int activity_login = 2131558436;

    /**
     * Any code can assign to this field, for example LayoutResourceIds.activity_main = 0. Every
     * later reader in the same class loader then sees the new number, and the uniqueness described
     * for the whole list no longer holds.
     */
    public static int activity_main = 2131558437;

    public static int activity_mosaic_guide = 2131558438;

    public static int activity_photon_verse_public = 2131558439;

    public static int activity_sky_light_top = 2131558440;

    public static int activity_splash = 2131558441;

    public static int activity_star_search = 2131558442;

    public static int activity_voice_image_picker = 2131558443;

    public static int activity_web = 2131558444;

    /**
     * This is the only adapter_ entry, at 2131558445. The dialog_ run starts at 2131558481, so the
     * 35 numbers 2131558446 through 2131558480 belong to no field in this class.
     */
    public static int adapter_star_search_filter_list = 2131558445;

    /**
     * The dialog_ run has 51 fields, and 2131558531 − 2131558481 + 1 = 51, so it is gap free.
     * Inside it, a field's distance from this first value equals its position in the run. For
     * example, dialog_common's 2131558494 is 13 places after dialog_ai_enhance_progress.
     */
    public static int dialog_ai_enhance_progress = 2131558481;

    public static int dialog_altas_goto = 2131558482;

    public static int dialog_altas_goto_guide = 2131558483;

    public static int dialog_app_update = 2131558484;

    public static int dialog_asr = 2131558485;

    public static int dialog_astro_guide = 2131558486;

    public static int dialog_astro_option_select = 2131558487;

    public static int dialog_bottom_input = 2131558488;

    public static int dialog_bottom_tip = 2131558489;

    public static int dialog_cali_frame_prepare = 2131558490;

    public static int dialog_cam_mode_select = 2131558491;

    public static int dialog_cam_more_feature_set = 2131558492;

    public static int dialog_cam_parameter_set = 2131558493;

    /**
     * Because the field is not final, a switch statement cannot use
     * LayoutResourceIds.dialog_common as a case label, since case labels need compile-time
     * constants. Comparing it with == or in an if chain works, because those compare the current
     * int values.
     */
    public static int dialog_common = 2131558494;

    public static int dialog_connect_failed = 2131558495;

    public static int dialog_device_reset_tutorial = 2131558496;

    public static int dialog_download = 2131558497;

    public static int dialog_exit_login = 2131558498;

    public static int dialog_firmware_force_update = 2131558499;

    public static int dialog_fragment_message = 2131558500;

    public static int dialog_image_correction_add = 2131558501;

    public static int dialog_manual_ip_connect = 2131558502;

    public static int dialog_panorama_share = 2131558503;

    public static int dialog_penal_set = 2131558504;

    public static int dialog_policy = 2131558505;

    public static int dialog_product_activate = 2131558506;

    public static int dialog_reservation_curve = 2131558507;

    public static int dialog_schedule_calendar = 2131558508;

    public static int dialog_schedule_create = 2131558509;

    public static int dialog_schedule_detail = 2131558510;

    public static int dialog_schedule_guide = 2131558511;

    public static int dialog_schedule_lock = 2131558512;

    public static int dialog_schedule_mosaic_guide = 2131558513;

    public static int dialog_schedule_rename = 2131558514;

    public static int dialog_schedule_star_create = 2131558515;

    public static int dialog_schedule_time = 2131558516;

    public static int dialog_shoot_dark_scene = 2131558517;

    public static int dialog_shooting_mode_select = 2131558518;

    public static int dialog_sky_finder_node_targets = 2131558519;

    public static int dialog_star_downloading = 2131558520;

    public static int dialog_star_search_filter = 2131558521;

    public static int dialog_status = 2131558522;

    public static int dialog_stellar_download = 2131558523;

    public static int dialog_task_share = 2131558524;

    public static int dialog_tip = 2131558525;

    public static int dialog_track_sun_hint = 2131558526;

    public static int dialog_upload_complete = 2131558527;

    public static int dialog_upload_pano = 2131558528;

    public static int dialog_vercode_check = 2131558529;

    public static int dialog_voice_assistant_agreement = 2131558530;

    /**
     * This is the last dialog_ value, 2131558531. The fragment_ run opens at 2131558542, which
     * leaves 10 unassigned numbers, 2131558532 through 2131558541.
     */
    public static int dialog_voice_type_selection = 2131558531;

    /**
     * The fragment_ run has 122 fields with values 2131558542 through 2131558663. Since 663 − 542
     * + 1 = 122, every number in that range belongs to exactly one fragment_ field.
     */
    public static int fragment_about_app = 2131558542;

    public static int fragment_activate_info = 2131558543;

    public static int fragment_album = 2131558544;

    public static int fragment_appearance = 2131558545;

    public static int fragment_astro_fits = 2131558546;

    public static int fragment_astro_process = 2131558547;

    public static int fragment_bind_phone = 2131558548;

    public static int fragment_calendar = 2131558549;

    public static int fragment_choose_gender = 2131558550;

    public static int fragment_common_web_view = 2131558551;

    public static int fragment_connect = 2131558552;

    public static int fragment_connect_enter_ble_pwd = 2131558553;

    public static int fragment_connect_failed = 2131558554;

    public static int fragment_connect_manually = 2131558555;

    public static int fragment_connect_success = 2131558556;

    public static int fragment_crop_image = 2131558557;

    public static int fragment_crop_image_demo = 2131558558;

    public static int fragment_delete_account = 2131558559;

    public static int fragment_device_assets_download = 2131558560;

    public static int fragment_device_connect = 2131558561;

    public static int fragment_device_connect_ble_pwd_error_again = 2131558562;

    public static int fragment_device_connect_failed = 2131558563;

    public static int fragment_device_connect_manual = 2131558564;

    public static int fragment_device_connect_pwd = 2131558565;

    public static int fragment_device_connect_success = 2131558566;

    public static int fragment_device_connecting = 2131558567;

    public static int fragment_device_name = 2131558568;

    public static int fragment_device_password = 2131558569;

    public static int fragment_device_reset = 2131558570;

    public static int fragment_device_reset_tutorial = 2131558571;

    public static int fragment_device_search = 2131558572;

    public static int fragment_device_sta_connect_failed = 2131558573;

    /**
     * This name sorts after fragment_device_sta_connect_failed and before fragment_edit_email.
     * After the shared "fragment_e", '_' (code 95) is lower than 'd' (code 100), so the underscore
     * form comes first, and the values follow that order: 2131558574 before 2131558575.
     */
    public static int fragment_e_q_mode = 2131558574;

    public static int fragment_edit_email = 2131558575;

    public static int fragment_edit_nickname = 2131558576;

    public static int fragment_guide_preview = 2131558577;

    public static int fragment_helper = 2131558578;

    public static int fragment_home = 2131558579;

    public static int fragment_image_correction = 2131558580;

    public static int fragment_image_correction_helper = 2131558581;

    public static int fragment_image_correction_list = 2131558582;

    public static int fragment_image_correction_list_item = 2131558583;

    public static int fragment_input_psd = 2131558584;

    public static int fragment_input_vercode = 2131558585;

    public static int fragment_later_task_test = 2131558586;

    public static int fragment_level_calibration = 2131558587;

    public static int fragment_light_settings = 2131558588;

    public static int fragment_location = 2131558589;

    public static int fragment_log_analysis_detail = 2131558590;

    public static int fragment_log_analysis_list = 2131558591;

    public static int fragment_login_register = 2131558592;

    public static int fragment_media_type = 2131558593;

    public static int fragment_mega_preview = 2131558594;

    public static int fragment_mega_stack = 2131558595;

    public static int fragment_mega_stack_detail = 2131558596;

    public static int fragment_mega_stack_guide = 2131558597;

    public static int fragment_mega_stack_picker = 2131558598;

    public static int fragment_mega_stacking = 2131558599;

    public static int fragment_milky_way_test = 2131558600;

    public static int fragment_multi_ota_upgrade = 2131558601;

    public static int fragment_nfc_write_uri = 2131558602;

    /**
     * The same character ordering puts this name ahead of fragment_ota_upgrade2. After
     * "fragment_o", '_' (95) is lower than 't' (116), which yields 2131558603 here and 2131558604
     * for the next field.
     */
    public static int fragment_o_t_a_upgrade = 2131558603;

    public static int fragment_ota_upgrade2 = 2131558604;

    public static int fragment_pano = 2131558605;

    public static int fragment_pano_process_preview = 2131558606;

    public static int fragment_pano_process_share = 2131558607;

    public static int fragment_panor_mosic = 2131558608;

    public static int fragment_panorama_share_config = 2131558609;

    public static int fragment_panorama_upload = 2131558610;

    public static int fragment_phone_code = 2131558611;

    public static int fragment_photo = 2131558612;

    public static int fragment_photography_tutorials = 2131558613;

    public static int fragment_photon_verse_device_album = 2131558614;

    public static int fragment_photon_verse_phone_album = 2131558615;

    public static int fragment_photon_verse_photo_param = 2131558616;

    public static int fragment_photon_verse_public = 2131558617;

    public static int fragment_photon_verse_public_local = 2131558618;

    public static int fragment_photon_verse_server_album = 2131558619;

    public static int fragment_post_process_picker = 2131558620;

    public static int fragment_preview = 2131558621;

    public static int fragment_preview_avatar = 2131558622;

    public static int fragment_problem_type = 2131558623;

    public static int fragment_profile = 2131558624;

    public static int fragment_public_select_type = 2131558625;

    public static int fragment_regular_settings = 2131558626;

    public static int fragment_schedule = 2131558627;

    public static int fragment_schedule_detail = 2131558628;

    public static int fragment_schedule_error_reason = 2131558629;

    public static int fragment_schedule_shoot_control = 2131558630;

    public static int fragment_select_text_list = 2131558631;

    public static int fragment_set_psd = 2131558632;

    public static int fragment_settings = 2131558633;

    public static int fragment_sta_connect_pwd = 2131558634;

    public static int fragment_sta_info = 2131558635;

    public static int fragment_sta_info_set = 2131558636;

    public static int fragment_star_search = 2131558637;

    public static int fragment_star_search_filter = 2131558638;

    public static int fragment_star_search_filter_list = 2131558639;

    public static int fragment_star_search_filter_time = 2131558640;

    public static int fragment_star_search_sort = 2131558641;

    public static int fragment_stellar_download_result = 2131558642;

    public static int fragment_storage = 2131558643;

    public static int fragment_task_list = 2131558644;

    public static int fragment_task_manage = 2131558645;

    public static int fragment_together_public = 2131558646;

    public static int fragment_typography = 2131558647;

    public static int fragment_upgrade_reminder = 2131558648;

    public static int fragment_upload_log = 2131558649;

    public static int fragment_video = 2131558650;

    public static int fragment_voice_assistant_settings = 2131558651;

    public static int fragment_voice_image_picker = 2131558652;

    public static int fragment_voice_image_preview = 2131558653;

    public static int fragment_water_mask_crop = 2131558654;

    public static int fragment_water_mask_edit = 2131558655;

    public static int fragment_water_mask_edit_detail = 2131558656;

    public static int fragment_water_mask_share = 2131558657;

    public static int fragment_water_mask_v2 = 2131558658;

    public static int fragment_watermark = 2131558659;

    public static int fragment_web = 2131558660;

    public static int fragment_widget_test = 2131558661;

    public static int fragment_wifi_connect = 2131558662;

    /**
     * 2131558663 closes the fragment_ run. The next field, group_view_common_camera_params, takes
     * 2131558664 directly, so no unassigned number sits between these two prefixes.
     */
    public static int fragment_wifi_list = 2131558663;

    /**
     * This is the only group_ entry. Its value, 2131558664, links the fragment_ run to the holder_
     * run, so the numbers from 2131558542 through 2131558709 form one unbroken span across three
     * prefixes.
     */
    public static int group_view_common_camera_params = 2131558664;

    /**
     * The holder_ run has 45 fields, 2131558665 through 2131558709, and 709 − 665 + 1 = 45
     * confirms there are no holes inside it.
     */
    public static int holder_chat_history = 2131558665;

    public static int holder_chat_image_text = 2131558666;

    public static int holder_chip_group = 2131558667;

    public static int holder_common_camera_params_radio = 2131558668;

    public static int holder_common_camera_params_radio_item = 2131558669;

    public static int holder_common_camera_params_ruler = 2131558670;

    public static int holder_common_camera_params_seek = 2131558671;

    public static int holder_common_camera_params_text_list = 2131558672;

    public static int holder_common_camera_params_text_list_item = 2131558673;

    public static int holder_common_dialog_border_button = 2131558674;

    public static int holder_common_dialog_check_box = 2131558675;

    public static int holder_common_dialog_edit = 2131558676;

    public static int holder_common_dialog_error_text = 2131558677;

    public static int holder_common_dialog_image = 2131558678;

    public static int holder_common_dialog_lottie = 2131558679;

    public static int holder_common_dialog_one_button = 2131558680;

    /**
     * Names are used here exactly as spelled. Ordering is purely by character code, so
     * holder_common_dialog_snake_bar falls between one_button and space because 's' follows 'o'
     * and "sn" comes before "sp".
     */
    public static int holder_common_dialog_snake_bar = 2131558681;

    public static int holder_common_dialog_space = 2131558682;

    public static int holder_common_dialog_text = 2131558683;

    public static int holder_common_dialog_title = 2131558684;

    public static int holder_common_dialog_toast = 2131558685;

    public static int holder_common_dialog_two_button = 2131558686;

    public static int holder_common_dialog_two_button_adaptive = 2131558687;

    public static int holder_crop_ratio = 2131558688;

    public static int holder_device_assets_download = 2131558689;

    public static int holder_device_photo = 2131558690;

    public static int holder_mask_style = 2131558691;

    public static int holder_number_ime_input = 2131558692;

    public static int holder_photon_verse_public_add_media = 2131558693;

    public static int holder_photon_verse_public_media = 2131558694;

    public static int holder_photon_verse_public_topic = 2131558695;

    public static int holder_photon_verse_server_album_photo = 2131558696;

    public static int holder_search_filter_selected_compass = 2131558697;

    public static int holder_search_filter_selected_text = 2131558698;

    public static int holder_select_text_list = 2131558699;

    public static int holder_text_error = 2131558700;

    public static int holder_text_failed_right = 2131558701;

    public static int holder_text_left = 2131558702;

    public static int holder_text_left_history = 2131558703;

    public static int holder_text_right = 2131558704;

    public static int holder_text_right_history = 2131558705;

    public static int holder_text_stream_left = 2131558706;

    public static int holder_text_stream_right = 2131558707;

    public static int holder_water_mask_font = 2131558708;

    /**
     * holder_welcome's 2131558709 is the last holder_ value. The item_ run begins at 2131558714,
     * leaving 2131558710 through 2131558713 without a field.
     */
    public static int holder_welcome = 2131558709;

    /**
     * The item_ run holds 112 fields numbered 2131558714 through 2131558825, and 825 − 714 + 1 =
     * 112, so it is also gap free.
     */
    public static int item_album_create = 2131558714;

    public static int item_astro_basic_option = 2131558715;

    public static int item_astro_fits = 2131558716;

    public static int item_astro_spike_option = 2131558717;

    public static int item_astronomy_star_target = 2131558718;

    public static int item_atlas_function = 2131558719;

    public static int item_auto_stop_duration_custom = 2131558720;

    public static int item_calendar_day = 2131558721;

    public static int item_calendar_week_header = 2131558722;

    public static int item_cam_mode = 2131558723;

    public static int item_cam_mode_select = 2131558724;

    /**
     * The three item_cam_parameter_ entries run dark, setting, sho_info. "se" precedes "sh"
     * because 'e' is lower than 'h'. item_camera_param_group comes after all three because "cam_"
     * sorts below "came", '_' (95) being lower than 'e' (101).
     */
    public static int item_cam_parameter_dark = 2131558725;

    public static int item_cam_parameter_setting = 2131558726;

    public static int item_cam_parameter_sho_info = 2131558727;

    public static int item_camera_param_group = 2131558728;

    public static int item_chat_attachment = 2131558729;

    public static int item_chat_sent_image = 2131558730;

    public static int item_connection_settings_change_notice = 2131558731;

    public static int item_device_connected = 2131558732;

    public static int item_device_header = 2131558733;

    public static int item_device_nearby = 2131558734;

    public static int item_feature_resolution_setting = 2131558735;

    public static int item_image_correction = 2131558736;

    public static int item_image_correction_list = 2131558737;

    public static int item_joystick_control_mode = 2131558738;

    public static int item_joystick_control_usage_notice = 2131558739;

    public static int item_letter_layout = 2131558740;

    public static int item_log_analysis = 2131558741;

    public static int item_log_analysis_thumbnail = 2131558742;

    public static int item_media = 2131558743;

    public static int item_media_type = 2131558744;

    public static int item_mega_stack_header = 2131558745;

    public static int item_mega_stack_picker = 2131558746;

    public static int item_more_feature_setting = 2131558747;

    public static int item_nested_section_rv = 2131558748;

    public static int item_panorama_share_config = 2131558749;

    /**
     * The item_param_ names come before every item_parameter_ name. After "item_param", '_' (95)
     * is lower than 'e' (101), so this field's 2131558750 is smaller than
     * item_parameter_auto_calibration's 2131558753.
     */
    public static int item_param_feature_ruler_slider = 2131558750;

    public static int item_param_feature_slider = 2131558751;

    public static int item_param_setting_update_focus_position = 2131558752;

    public static int item_parameter_auto_calibration = 2131558753;

    public static int item_parameter_autoset_new = 2131558754;

    public static int item_parameter_exp_ruler_slider = 2131558755;

    public static int item_parameter_list = 2131558756;

    public static int item_parameter_list_horizontal_picker = 2131558757;

    public static int item_parameter_list_picker = 2131558758;

    public static int item_parameter_quick_set = 2131558759;

    public static int item_parameter_ruler_slider = 2131558760;

    public static int item_parameter_setting_list = 2131558761;

    public static int item_parameter_slider = 2131558762;

    public static int item_parameter_tip = 2131558763;

    public static int item_parameter_white_balance_new = 2131558764;

    public static int item_photography_tutorials_content = 2131558765;

    public static int item_photography_tutorials_content_img = 2131558766;

    public static int item_photography_tutorials_directory = 2131558767;

    public static int item_photography_tutorials_navigation_level_one = 2131558768;

    public static int item_photography_tutorials_navigation_level_two = 2131558769;

    public static int item_popup_media_type = 2131558770;

    public static int item_post_process_function = 2131558771;

    public static int item_process_preview_photo_task = 2131558772;

    public static int item_quick_params_list = 2131558773;

    public static int item_rcv_astro_select = 2131558774;

    public static int item_round_selector = 2131558775;

    public static int item_schedule = 2131558776;

    public static int item_schedule_add = 2131558777;

    public static int item_schedule_detail = 2131558778;

    public static int item_schedule_error_reason = 2131558779;

    public static int item_schedule_filter = 2131558780;

    public static int item_schedule_list = 2131558781;

    public static int item_schedule_mode = 2131558782;

    public static int item_schedule_select = 2131558783;

    public static int item_schedule_target = 2131558784;

    public static int item_schedule_time = 2131558785;

    public static int item_search = 2131558786;

    public static int item_sentry_object_type = 2131558787;

    public static int item_settings_arrow = 2131558788;

    public static int item_settings_check = 2131558789;

    public static int item_settings_content = 2131558790;

    public static int item_settings_content_arrow = 2131558791;

    public static int item_settings_content_arrow_tip = 2131558792;

    public static int item_settings_content_check_tip = 2131558793;

    public static int item_settings_group_title = 2131558794;

    public static int item_settings_icon_content_arrow = 2131558795;

    public static int item_settings_single_name = 2131558796;

    public static int item_settings_sw = 2131558797;

    public static int item_settings_sw_tip = 2131558798;

    public static int item_shutter_gain_preset = 2131558799;

    public static int item_sky_finder = 2131558800;

    public static int item_sky_finder_node_target = 2131558801;

    public static int item_solar_mode_select = 2131558802;

    public static int item_spinner_atlas_sort = 2131558803;

    public static int item_stellar_download_format = 2131558804;

    public static int item_tab_image_correction = 2131558805;

    public static int item_tap_gear_picker = 2131558806;

    /**
     * A name that is a prefix of another sorts first. item_tap_gear_picker (2131558806) precedes
     * this entry, then item_task_group_header follows at 2131558808 because 'p' is lower than 's'
     * in "tap" versus "tas".
     */
    public static int item_tap_gear_picker2 = 2131558807;

    public static int item_task_group_header = 2131558808;

    public static int item_task_run = 2131558809;

    public static int item_technique = 2131558810;

    public static int item_technique_ruler_slider = 2131558811;

    public static int item_technique_video_param = 2131558812;

    public static int item_upload_log_file = 2131558813;

    public static int item_voice_image_grid = 2131558814;

    public static int item_voice_image_selected = 2131558815;

    public static int item_voice_phone_add_image = 2131558816;

    public static int item_voice_type_group_header = 2131558817;

    public static int item_voice_type_selection = 2131558818;

    /**
     * item_watermark_target comes before the item_watermask_ entries because "watermar" sorts
     * below "watermas" ('r' 114 versus 's' 115). That gives 2131558819 here and 2131558820 onward
     * after it.
     */
    public static int item_watermark_target = 2131558819;

    public static int item_watermask_base_info_tab = 2131558820;

    public static int item_watermask_group = 2131558821;

    public static int item_watermask_layout = 2131558822;

    public static int item_white_balance = 2131558823;

    public static int item_wifi_list = 2131558824;

    public static int item_wifi_list_connected = 2131558825;

    /**
     * The layout_ run has 41 fields spread over the 43 numbers 2131558826 through 2131558868. The
     * two numbers with no field are 2131558828 and 2131558859, so offsets inside this prefix are
     * not uniform.
     */
    public static int layout_advanced_settings_unavailable = 2131558826;

    public static int layout_auto_gear_settings = 2131558827;

    /**
     * This value skips from layout_auto_gear_settings' 2131558827 straight to 2131558829. Code
     * that steps through layout_ values by adding 1 would land on 2131558828, which no field
     * holds.
     */
    public static int layout_bottom_status = 2131558829;

    public static int layout_cali_frame_progress = 2131558830;

    public static int layout_capture_status = 2131558831;

    public static int layout_compass = 2131558832;

    public static int layout_curves_color_grade = 2131558833;

    public static int layout_device_disconnected = 2131558834;

    public static int layout_directional_control = 2131558835;

    public static int layout_download_firmware = 2131558836;

    public static int layout_empty_album = 2131558837;

    public static int layout_empty_schedule_target = 2131558838;

    public static int layout_empty_star = 2131558839;

    public static int layout_feature_param_slider = 2131558840;

    public static int layout_focus_control = 2131558841;

    public static int layout_focus_progress = 2131558842;

    public static int layout_fullscreen_progress = 2131558843;

    public static int layout_list_picker = 2131558844;

    public static int layout_list_picker_horizontal = 2131558845;

    public static int layout_mosaic_settings = 2131558846;

    public static int layout_multi_upgrade_toolbar = 2131558847;

    public static int layout_options_picker = 2131558848;

    public static int layout_options_picker_dark = 2131558849;

    public static int layout_pano_composition = 2131558850;

    public static int layout_param_feature_slider = 2131558851;

    public static int layout_preset_segmented_type = 2131558852;

    public static int layout_preset_settings = 2131558853;

    public static int layout_quick_params_list = 2131558854;

    public static int layout_rgb_container = 2131558855;

    public static int layout_rgb_curves = 2131558856;

    public static int layout_stop_progress = 2131558857;

    public static int layout_time_lapse_record_time = 2131558858;

    /**
     * A second skip happens here: layout_time_lapse_record_time is 2131558858 and this entry is
     * 2131558860. The first value past the end of this run is 2131558869.
     */
    public static int layout_toolbar_back_right_tv = 2131558860;

    public static int layout_toolbar_back_title = 2131558861;

    public static int layout_top_app_bar = 2131558862;

    public static int layout_top_mosaic_progress = 2131558863;

    public static int layout_top_status = 2131558864;

    public static int layout_tutorial_bubble_left = 2131558865;

    public static int layout_video_feature_settings = 2131558866;

    public static int layout_webview_load_error = 2131558867;

    /**
     * 2131558868 ends the layout_ run. permission_description_popup is next at 2131558970, so the
     * 101 numbers from 2131558869 through 2131558969 are unassigned, the largest gap in the list.
     */
    public static int layout_white_balance = 2131558868;

    /**
     * This is the only permission_ entry. The popup_ run starts at 2131558973, so 2131558971 and
     * 2131558972 have no field.
     */
    public static int permission_description_popup = 2131558970;

    /**
     * popup_, popupwindow_ and popwindow_ together fill 2131558973 through 2131558993 without
     * holes: 9 popup_ fields, 1 popupwindow_ field and 11 popwindow_ fields make 21 values, and
     * 993 − 973 + 1 = 21.
     */
    public static int popup_atlas_function = 2131558973;

    public static int popup_connect_type = 2131558974;

    public static int popup_group_type = 2131558975;

    public static int popup_media_type = 2131558976;

    public static int popup_sentry_object_type_panel = 2131558977;

    public static int popup_star_search_filter_list_edit = 2131558978;

    public static int popup_technique_panel = 2131558979;

    public static int popup_technique_param_panel = 2131558980;

    public static int popup_voice_message_menu = 2131558981;

    /**
     * popupwindow_ sorts between the popup_ and popwindow_ groups. "popup_" precedes "popupw"
     * because '_' is lower than 'w', and "popu" precedes "popw" because 'u' is lower than 'w'.
     */
    public static int popupwindow_pick_default_goto_type = 2131558982;

    public static int popwindow_consult_enter = 2131558983;

    public static int popwindow_guide_bubble = 2131558984;

    public static int popwindow_master_lock = 2131558985;

    public static int popwindow_multi_delete = 2131558986;

    public static int popwindow_schedule_altitude_risk = 2131558987;

    public static int popwindow_schedule_delete = 2131558988;

    public static int popwindow_schedule_menu = 2131558989;

    public static int popwindow_schedule_mode = 2131558990;

    public static int popwindow_schedule_target_failure = 2131558991;

    public static int popwindow_schedule_validate = 2131558992;

    public static int popwindow_top_tip = 2131558993;

    /**
     * tab_item is 2131559009, after 15 unassigned numbers (2131558994 through 2131559008). It
     * precedes the table_ entries because '_' (95) is lower than 'l' (108) after "tab".
     */
    public static int tab_item = 2131559009;

    /**
     * The four table_ fields occupy 2131559010 through 2131559013 in name order. table_media_info
     * precedes its _row1, _row2 and _section variants because a prefix sorts first.
     */
    public static int table_media_info = 2131559010;

    public static int table_media_info_row1 = 2131559011;

    public static int table_media_info_row2 = 2131559012;

    public static int table_media_info_section = 2131559013;

    /**
     * The view_ run has 35 fields, 2131559029 through 2131559063, and 1063 − 1029 + 1 = 35
     * confirms it is continuous. The 15 numbers from 2131559014 to 2131559028 come just before it
     * and are unassigned.
     */
    public static int view_astronomical_mosaic_panel = 2131559029;

    public static int view_astronomical_together_panel = 2131559030;

    public static int view_calendar_section = 2131559031;

    public static int view_cam_parameter_auto_focus = 2131559032;

    public static int view_cam_parameter_grid_line = 2131559033;

    public static int view_cam_parameter_switch = 2131559034;

    public static int view_cam_parameter_wide_rect = 2131559035;

    public static int view_cam_shooting_progress = 2131559036;

    /**
     * view_cam_shooting_progress (2131559036) sorts before this field because "cam_" and "capt"
     * differ at the third character, and 'm' is lower than 'p'.
     */
    public static int view_capture_left_control_panel = 2131559037;

    public static int view_capture_right_panel = 2131559038;

    public static int view_delay_shoot_top_status = 2131559039;

    public static int view_guide_debug_panel = 2131559040;

    public static int view_location_set = 2131559041;

    public static int view_location_set_dark = 2131559042;

    public static int view_main_capture_button = 2131559043;

    public static int view_parameter_indicator_bar = 2131559044;

    public static int view_preview_border = 2131559045;

    public static int view_select_schedule = 2131559046;

    public static int view_sho_adjust = 2131559047;

    public static int view_single_text_top_status = 2131559048;

    public static int view_stack_mosic_progress = 2131559049;

    public static int view_star_filter = 2131559050;

    public static int view_status_indicator_bar = 2131559051;

    public static int view_task_list = 2131559052;

    public static int view_task_list_empty = 2131559053;

    public static int view_technique_bar = 2131559054;

    public static int view_track_box = 2131559055;

    public static int view_track_box2 = 2131559056;

    public static int view_video_standard = 2131559057;

    public static int view_water_mask_info = 2131559058;

    public static int view_water_mask_preview = 2131559059;

    public static int view_water_mask_routine_info = 2131559060;

    public static int view_water_mask_smart_edit = 2131559061;

    public static int view_water_mask_text_info = 2131559062;

    /**
     * 2131559063 is the largest value in the class. From 2131558428 to here there are 636 possible
     * numbers, yet the class declares 451 fields. The remaining 185 numbers are exactly the
     * unassigned stretches: 1 + 35 + 10 + 4 + 2 + 101 + 2 + 15 + 15.
     */
    public static int view_zoom_lens_panel = 2131559063;
}
