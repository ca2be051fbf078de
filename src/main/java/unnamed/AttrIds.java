/*
 * Holds 351 public static int fields in one abstract class, with no methods and no other state.
 * Their values rise strictly in the same order as the field names sorted by raw character code,
 * with capitalized names first, so no two fields share a value. The values span 2130968576 to
 * 2130970574, a range of 1999 numbers, so most numbers in that range have no field. Related fields
 * share a name prefix such as met_ or rv_, and most such groups hold consecutive values.
 */
package unnamed;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly and only
 * names numbers. No field is final, so javac does not inline them into other classes and a switch
 * cannot use them as case labels. Any assignment to one changes what every later reader sees.
 */
public abstract class AttrIds {
   /**
    * The seven capitalized names sort ahead of every lowercase one, and their values follow that
    * order. The first six run from 2130968576 through 2130968581 without a gap.
    */
   public static int ClearEditTextStyle = 2130968576;
   public static int MaterialEditTextStyle = 2130968577;
   public static int PasswordEditTextStyle = 2130968578;
   public static int ProgressLayoutStyle = 2130968579;
   public static int RangeColorSliderStyle = 2130968580;
   public static int RulerViewStyle = 2130968581;
   /**
    * The value jumps by 3 here, from 2130968581 to 2130968584, so 2130968582 and 2130968583 belong
    * to no field in this class.
    */
   public static int VerifyCodeEditTextStyle = 2130968584;
   public static int angle_text_size = 2130968639;
   /**
    * The nine arbv_ fields hold the consecutive values 2130968650 to 2130968658, in the
    * alphabetical order of their suffixes.
    */
   public static int arbv_border_color = 2130968650;
   public static int arbv_border_width = 2130968651;
   public static int arbv_bottom_left_radius = 2130968652;
   public static int arbv_bottom_right_radius = 2130968653;
   public static int arbv_corner_radius = 2130968654;
   public static int arbv_ratio_height = 2130968655;
   public static int arbv_ratio_width = 2130968656;
   public static int arbv_top_left_radius = 2130968657;
   public static int arbv_top_right_radius = 2130968658;
   public static int areaBackground = 2130968660;
   public static int arrowCenterOffset = 2130968662;
   public static int backColor = 2130968678;
   /**
    * bg_corner_radius at 2130968724 sits directly before the eight bl_ fields, which run from
    * 2130968725 to 2130968732 without a gap.
    */
   public static int bg_corner_radius = 2130968724;
   public static int bl_arrowDirection = 2130968725;
   public static int bl_arrowHeight = 2130968726;
   public static int bl_arrowPosition = 2130968727;
   public static int bl_arrowWidth = 2130968728;
   public static int bl_bubbleColor = 2130968729;
   public static int bl_cornersRadius = 2130968730;
   public static int bl_strokeColor = 2130968731;
   public static int bl_strokeWidth = 2130968732;
   public static int borderWidth = 2130968736;
   /**
    * The twenty bsv_ fields are consecutive, from 2130968756 to 2130968775. The sort goes by raw
    * characters, so bsv_tick_long_length precedes bsv_tick_long_line_margin because e comes before
    * i.
    */
   public static int bsv_background = 2130968756;
   public static int bsv_bow_width = 2130968757;
   public static int bsv_current_value_corner_radius = 2130968758;
   public static int bsv_current_value_height = 2130968759;
   public static int bsv_current_value_horizontal_padding = 2130968760;
   public static int bsv_current_value_left_margin = 2130968761;
   public static int bsv_pointer = 2130968762;
   public static int bsv_pointer_inset = 2130968763;
   public static int bsv_pointer_visible = 2130968764;
   public static int bsv_radius = 2130968765;
   public static int bsv_rectangle_width = 2130968766;
   public static int bsv_tick_current_text_size = 2130968767;
   public static int bsv_tick_line_margin = 2130968768;
   public static int bsv_tick_long_length = 2130968769;
   public static int bsv_tick_long_line_margin = 2130968770;
   public static int bsv_tick_long_width = 2130968771;
   public static int bsv_tick_short_length = 2130968772;
   public static int bsv_tick_short_line_margin = 2130968773;
   public static int bsv_tick_short_width = 2130968774;
   public static int bsv_tick_text_size = 2130968775;
   /**
    * bv_ takes 2130968794 to 2130968798, and the next four fields continue the run to 2130968802
    * before cardCornerRadius skips 2130968803.
    */
   public static int bv_edge_color = 2130968794;
   public static int bv_progress = 2130968795;
   public static int bv_progress_color = 2130968796;
   public static int bv_radian = 2130968797;
   public static int bv_stroke_width = 2130968798;
   public static int cameraType = 2130968799;
   public static int canLeftSwipe = 2130968800;
   public static int canRightSwipe = 2130968801;
   public static int cap = 2130968802;
   public static int cardCornerRadius = 2130968804;
   public static int centerDotColor = 2130968866;
   public static int centerDotDiameter = 2130968867;
   public static int cet_clearIcon = 2130968869;
   public static int cet_clearIconSize = 2130968870;
   public static int colorAccent = 2130968953;
   public static int config_size_spinner_text = 2130969025;
   public static int contentView = 2130969050;
   /**
    * The ten csv fields run from 2130969106 to 2130969115 and the three curve_ fields from
    * 2130969118 to 2130969120, leaving two values between them with no field.
    */
   public static int csvAccentColor = 2130969106;
   public static int csvCornerRadius = 2130969107;
   public static int csvDayTextColor = 2130969108;
   public static int csvDisabledDayTextColor = 2130969109;
   public static int csvOutDayTextColor = 2130969110;
   public static int csvPanelBgColor = 2130969111;
   public static int csvSelectedBgColor = 2130969112;
   public static int csvSelectedTextColor = 2130969113;
   public static int csvTitleTextColor = 2130969114;
   public static int csvWeekHeaderTextColor = 2130969115;
   public static int curve_default_color = 2130969118;
   public static int curve_select_color = 2130969119;
   public static int curve_style = 2130969120;
   public static int dbl_maxHeight = 2130969156;
   public static int dbl_maxWidth = 2130969157;
   public static int dbl_minHeight = 2130969158;
   public static int dbl_minWidth = 2130969159;
   /**
    * dl_dis and the two dots_ fields share the run 2130969185 to 2130969187, and the four dpad
    * fields follow at 2130969194 to 2130969197.
    */
   public static int dl_dis = 2130969185;
   public static int dots_textColor = 2130969186;
   public static int dots_textSize = 2130969187;
   public static int dpadDownSrc = 2130969194;
   public static int dpadLeftSrc = 2130969195;
   public static int dpadRightSrc = 2130969196;
   public static int dpadUpSrc = 2130969197;
   /**
    * ecrv_ holds 2130969218 to 2130969221 and ecv_ continues at 2130969222 to 2130969225, since
    * ecrv sorts before ecv as r precedes v.
    */
   public static int ecrv_circle_color = 2130969218;
   public static int ecrv_progress_color = 2130969219;
   public static int ecrv_progress_width = 2130969220;
   public static int ecrv_start_angle = 2130969221;
   public static int ecv_circle_color = 2130969222;
   public static int ecv_progress_color = 2130969223;
   public static int ecv_progress_width = 2130969224;
   public static int ecv_start_angle = 2130969225;
   public static int end_color = 2130969246;
   public static int fitSystemType = 2130969303;
   public static int fraction = 2130969355;
   public static int frontColor = 2130969357;
   /**
    * The six glv_ fields are consecutive, from 2130969362 to 2130969367.
    */
   public static int glv_arcNormalColor = 2130969362;
   public static int glv_arcProgressColor = 2130969363;
   public static int glv_bgColor = 2130969364;
   public static int glv_centerImg = 2130969365;
   public static int glv_strokeWidth = 2130969366;
   public static int glv_sweepAngle = 2130969367;
   public static int guide_text_size = 2130969370;
   public static int handleColor = 2130969374;
   public static int handleRadius = 2130969375;
   public static int indexBarHeightRatio = 2130969419;
   public static int indexBarWidth = 2130969420;
   /**
    * The three indicator fields are not consecutive: 2130969426 falls between
    * indicatorHighSpeedSrc and indicatorLowSpeedSrc and belongs to no field here.
    */
   public static int indicatorGearSpeedSrc = 2130969424;
   public static int indicatorHighSpeedSrc = 2130969425;
   public static int indicatorLowSpeedSrc = 2130969427;
   public static int isDark = 2130969431;
   public static int isHaveShadow = 2130969432;
   public static int isShowSelect = 2130969439;
   public static int isShowTopAction = 2130969440;
   public static int joyActiveRadius = 2130969471;
   public static int leftClickBack = 2130969558;
   public static int leftIcon = 2130969559;
   public static int leftView = 2130969560;
   /**
    * The three lv_ fields take 2130969614 to 2130969616 without a gap.
    */
   public static int lv_block_numbers = 2130969614;
   public static int lv_default_color = 2130969615;
   public static int lv_loading_color = 2130969616;
   public static int maxHeight = 2130969670;
   /**
    * The met_ group is the largest, with 39 fields on the consecutive values 2130969714 to
    * 2130969752. The count checks as 2130969752 minus 2130969714 plus 1.
    */
   public static int met_accentTypeface = 2130969714;
   public static int met_allowEmpty = 2130969715;
   public static int met_autoValidate = 2130969716;
   public static int met_baseColor = 2130969717;
   public static int met_bottomTextSize = 2130969718;
   public static int met_checkCharactersCountAtBeginning = 2130969719;
   public static int met_clearButton = 2130969720;
   public static int met_errorColor = 2130969721;
   public static int met_errorEmpty = 2130969722;
   public static int met_errorMessage = 2130969723;
   /**
    * When one name extends another, as met_floatingLabelAlwaysShown extends met_floatingLabel, the
    * shorter name sorts first and gets the smaller value.
    */
   public static int met_floatingLabel = 2130969724;
   public static int met_floatingLabelAlwaysShown = 2130969725;
   public static int met_floatingLabelAnimating = 2130969726;
   public static int met_floatingLabelPadding = 2130969727;
   public static int met_floatingLabelText = 2130969728;
   public static int met_floatingLabelTextColor = 2130969729;
   public static int met_floatingLabelTextSize = 2130969730;
   public static int met_helperText = 2130969731;
   public static int met_helperTextAlwaysShown = 2130969732;
   public static int met_helperTextColor = 2130969733;
   public static int met_hideUnderline = 2130969734;
   public static int met_iconLeft = 2130969735;
   public static int met_iconPadding = 2130969736;
   public static int met_iconRight = 2130969737;
   public static int met_isAsteriskStyle = 2130969738;
   public static int met_maxCharacters = 2130969739;
   public static int met_minBottomTextLines = 2130969740;
   public static int met_minCharacters = 2130969741;
   public static int met_passWordButton = 2130969742;
   public static int met_primaryColor = 2130969743;
   public static int met_regexp = 2130969744;
   public static int met_singleLineEllipsis = 2130969745;
   public static int met_textColor = 2130969746;
   public static int met_textColorHint = 2130969747;
   public static int met_typeface = 2130969748;
   public static int met_underlineColor = 2130969749;
   public static int met_underlineHeight = 2130969750;
   public static int met_underlineHeightFocused = 2130969751;
   public static int met_validateOnFocusLost = 2130969752;
   public static int mode = 2130969771;
   public static int ms_arrow_size = 2130969818;
   public static int ms_dropdown_offset = 2130969819;
   public static int ms_item_height_size = 2130969820;
   public static int ms_padding_left_size = 2130969821;
   public static int ms_padding_top_size = 2130969822;
   public static int nestedScrollingEnabled = 2130969834;
   /**
    * pbv_ at 2130969874 to 2130969876 and pdjv_ at 2130969877 to 2130969878 form one unbroken run
    * of five values across both prefixes.
    */
   public static int pbv_border_color = 2130969874;
   public static int pbv_is_pip = 2130969875;
   public static int pbv_pip_border_color = 2130969876;
   public static int pdjv_bgColor = 2130969877;
   public static int pdjv_showBg = 2130969878;
   /**
    * The seven pet_ fields use 2130969884 to 2130969890, and pl_tv_ resumes at 2130969892 after
    * one skipped value.
    */
   public static int pet_enableIconAlpha = 2130969884;
   public static int pet_hoverShowsPw = 2130969885;
   public static int pet_iconHide = 2130969886;
   public static int pet_iconShow = 2130969887;
   public static int pet_isAlwaysVisible = 2130969888;
   public static int pet_isAsteriskStyle = 2130969889;
   public static int pet_nonMonospaceFont = 2130969890;
   public static int pl_tv_greater_style = 2130969892;
   public static int pl_tv_greater_text_size = 2130969893;
   public static int pl_tv_is_smaller = 2130969894;
   public static int pl_tv_smaller_style = 2130969895;
   public static int pl_tv_smaller_text_size = 2130969896;
   public static int polarHandleRadius = 2130969910;
   public static int progressColor = 2130969931;
   /**
    * The fourteen rcsb_ fields are consecutive, from 2130969944 to 2130969957.
    */
   public static int rcsb_bar_height = 2130969944;
   public static int rcsb_current = 2130969945;
   public static int rcsb_current_thumb_color = 2130969946;
   public static int rcsb_current_thumb_radius = 2130969947;
   public static int rcsb_default = 2130969948;
   public static int rcsb_default_color = 2130969949;
   public static int rcsb_default_thumb_color = 2130969950;
   public static int rcsb_default_thumb_radius = 2130969951;
   public static int rcsb_indicator_text_color = 2130969952;
   public static int rcsb_indicator_text_margin = 2130969953;
   public static int rcsb_indicator_text_size = 2130969954;
   public static int rcsb_max = 2130969955;
   public static int rcsb_min = 2130969956;
   public static int rcsb_range_color = 2130969957;
   public static int rightIcon = 2130969978;
   public static int rightView = 2130969979;
   public static int ringColor = 2130969980;
   public static int ringDiameter = 2130969981;
   public static int ringStrokeWidth = 2130969982;
   /**
    * riv_ starts after a skipped 2130969983 and holds eight consecutive values up to 2130969991.
    * The rocker fields then continue straight on to 2130969995.
    */
   public static int riv_borderColor = 2130969984;
   public static int riv_borderWidth = 2130969985;
   public static int riv_bottomLeft_radius = 2130969986;
   public static int riv_bottomRight_radius = 2130969987;
   public static int riv_radius = 2130969988;
   public static int riv_roundAsCircle = 2130969989;
   public static int riv_topLeft_radius = 2130969990;
   public static int riv_topRight_radius = 2130969991;
   public static int rockerBackground = 2130969992;
   public static int rockerHeightWeight = 2130969993;
   public static int rockerRadius = 2130969994;
   public static int rockerWidthWeight = 2130969995;
   /**
    * rs_reverse at 2130970000 and the first rv_ field at 2130970002 leave 2130970001 without a
    * field.
    */
   public static int rs_reverse = 2130970000;
   /**
    * The 34 rv_ fields run without a gap from 2130970002 to 2130970035.
    */
   public static int rv_bgColor = 2130970002;
   public static int rv_border_color = 2130970003;
   public static int rv_centerScaleColor = 2130970004;
   public static int rv_centerScaleHeight = 2130970005;
   public static int rv_centerScaleTouchColor = 2130970006;
   public static int rv_firstScale = 2130970007;
   public static int rv_isBgRoundRect = 2130970008;
   public static int rv_largeScaleColor = 2130970009;
   public static int rv_largeScaleHeight = 2130970010;
   public static int rv_largeScaleInterval = 2130970011;
   public static int rv_largeScaleStartIndex = 2130970012;
   public static int rv_largeScaleStroke = 2130970013;
   public static int rv_maxHeight = 2130970014;
   public static int rv_maxScale = 2130970015;
   public static int rv_midScaleColor = 2130970016;
   public static int rv_minScale = 2130970017;
   public static int rv_resultNumColor = 2130970018;
   public static int rv_resultNumHighLightColor = 2130970019;
   public static int rv_resultNumTextSize = 2130970020;
   public static int rv_roundRadius = 2130970021;
   public static int rv_rulerHeight = 2130970022;
   public static int rv_rulerToResultGap = 2130970023;
   public static int rv_scaleCount = 2130970024;
   public static int rv_scaleGap = 2130970025;
   public static int rv_scaleLimit = 2130970026;
   public static int rv_scaleNumColor = 2130970027;
   public static int rv_scaleNumTextSize = 2130970028;
   public static int rv_showScaleResult = 2130970029;
   public static int rv_smallScaleColor = 2130970030;
   public static int rv_smallScaleHeight = 2130970031;
   public static int rv_smallScaleStroke = 2130970032;
   public static int rv_snapToLargeScale = 2130970033;
   public static int rv_unitColor = 2130970034;
   public static int rv_unitTextSize = 2130970035;
   public static int sectorDownOverlay = 2130970075;
   public static int sectorLeftOverlay = 2130970076;
   public static int sectorRightOverlay = 2130970077;
   public static int sectorUpOverlay = 2130970078;
   public static int separatorsDiameter = 2130970084;
   public static int separatorsOverlay = 2130970085;
   public static int start_color = 2130970228;
   public static int statusIndicatorBarStyle = 2130970242;
   /**
    * The 27 sv_ fields take 2130970263 to 2130970289 without a gap. sv_stepViewStyle precedes
    * sv_steps because uppercase V sorts before lowercase s.
    */
   public static int sv_animationDuration = 2130970263;
   public static int sv_animationType = 2130970264;
   public static int sv_background = 2130970265;
   public static int sv_doneCircleColor = 2130970266;
   public static int sv_doneCircleRadius = 2130970267;
   public static int sv_doneStepLineColor = 2130970268;
   public static int sv_doneStepMarkColor = 2130970269;
   public static int sv_doneStepMarkDrawable = 2130970270;
   public static int sv_doneTextColor = 2130970271;
   public static int sv_nextStepCircleColor = 2130970272;
   public static int sv_nextStepCircleEnabled = 2130970273;
   public static int sv_nextStepLineColor = 2130970274;
   public static int sv_nextStepNumberColor = 2130970275;
   public static int sv_nextTextColor = 2130970276;
   public static int sv_selectedCircleColor = 2130970277;
   public static int sv_selectedCircleRadius = 2130970278;
   public static int sv_selectedStepNumberColor = 2130970279;
   public static int sv_selectedTextColor = 2130970280;
   public static int sv_stepLineWidth = 2130970281;
   public static int sv_stepNumberTextSize = 2130970282;
   public static int sv_stepPadding = 2130970283;
   public static int sv_stepViewStyle = 2130970284;
   public static int sv_steps = 2130970285;
   public static int sv_stepsNumber = 2130970286;
   public static int sv_textPadding = 2130970287;
   public static int sv_textSize = 2130970288;
   public static int sv_typeface = 2130970289;
   /**
    * The 21 switch_ fields run from 2130970295 to 2130970315 without a gap.
    */
   public static int switch_background = 2130970295;
   public static int switch_border_width = 2130970296;
   public static int switch_button_checked_color = 2130970297;
   public static int switch_button_color = 2130970298;
   public static int switch_button_uncheck_color = 2130970299;
   public static int switch_checked = 2130970300;
   public static int switch_checked_color = 2130970301;
   public static int switch_checkline_color = 2130970302;
   public static int switch_checkline_width = 2130970303;
   public static int switch_effect_duration = 2130970304;
   public static int switch_enable_effect = 2130970305;
   public static int switch_shadow_color = 2130970306;
   public static int switch_shadow_effect = 2130970307;
   public static int switch_shadow_offset = 2130970308;
   public static int switch_shadow_radius = 2130970309;
   public static int switch_show_indicator = 2130970310;
   public static int switch_thumb_inset = 2130970311;
   public static int switch_uncheck_color = 2130970312;
   public static int switch_uncheckcircle_color = 2130970313;
   public static int switch_uncheckcircle_radius = 2130970314;
   public static int switch_uncheckcircle_width = 2130970315;
   /**
    * tbv_track_mode at 2130970347 is directly followed by the fourteen tcv_ fields, 2130970348 to
    * 2130970361.
    */
   public static int tbv_track_mode = 2130970347;
   public static int tcv_defaultSelection = 2130970348;
   public static int tcv_equalWidth = 2130970349;
   public static int tcv_item_padding = 2130970350;
   public static int tcv_item_padding_horizontal = 2130970351;
   public static int tcv_item_padding_vertical = 2130970352;
   public static int tcv_items = 2130970353;
   public static int tcv_selectedColor = 2130970354;
   public static int tcv_selectedTextColor = 2130970355;
   public static int tcv_stretch = 2130970356;
   public static int tcv_strokeWidth = 2130970357;
   public static int tcv_textSize = 2130970358;
   public static int tcv_unselectedColor = 2130970359;
   public static int tcv_unselectedTextColor = 2130970360;
   public static int tcv_values = 2130970361;
   public static int textColor = 2130970408;
   public static int textSize = 2130970426;
   /**
    * timeAxisScaleEnabled sorts before time_text_size because uppercase A precedes the underscore
    * in character order. This matches its smaller value, 2130970457 against 2130970460.
    */
   public static int timeAxisScaleEnabled = 2130970457;
   public static int time_text_size = 2130970460;
   public static int title = 2130970464;
   public static int tpb_enableText = 2130970496;
   public static int tpb_isBold = 2130970497;
   public static int tpb_textColor = 2130970498;
   public static int tpb_textSize = 2130970499;
   public static int viewSize = 2130970550;
   public static int visibleNumber = 2130970556;
   /**
    * The eight vtl_ fields hold 2130970559 to 2130970566.
    */
   public static int vtl_indicator_color = 2130970559;
   public static int vtl_indicator_corners = 2130970560;
   public static int vtl_indicator_gravity = 2130970561;
   public static int vtl_indicator_verticalPadding = 2130970562;
   public static int vtl_indicator_width = 2130970563;
   public static int vtl_tab_height = 2130970564;
   public static int vtl_tab_margin = 2130970565;
   public static int vtl_tab_mode = 2130970566;
   /**
    * The last and largest value, 2130970574, is 1998 above the first field's 2130968576.
    */
   public static int wheelGravity = 2130970574;
}
