/*
 * Holds, for each of a set of custom views, an int array of attribute entries paired with index
 * fields named after the array plus an attribute suffix. A view that reads its XML attributes with
 * one of these arrays gets the values back in array order, so each index field selects the
 * matching slot of the resulting TypedArray. Each array and its index fields must stay in step,
 * because an index equals the entry's position in its array. In every group with more than one
 * entry the values ascend, so adding an attribute in the middle shifts every later index.
 */
package unnamed;

/**
 * Declared abstract and holding only static members, so it is used through the class name; each
 * group below pairs one array with index fields counting up from 0.
 */
public abstract class ViewStyleableIds {

    /**
     * This single-entry group reuses the platform's own textColor attribute instead of a numbered
     * entry, so the view reads it from android:textColor in XML.
     */
    public static int[] StatusIndicatorBar = new int[]{android.R.attr.textColor};
    /**
     * Index 0 is the only valid position for this one-element array; any other index falls outside
     * the values obtained with it.
     */
    public static int StatusIndicatorBar_android_textColor = 0;

    /**
     * Six ascending entries; the index fields below give each one's position, for example
     * SwipeMenuLayout_fraction = 3 selects 2130969355, the fourth element.
     */
    public static int[] SwipeMenuLayout = new int[]{2130968800, 2130968801, 2130969050, 2130969355, 2130969560, 2130969979};
    /**
     * Index fields run 0 to 5 in array order, so inserting an entry before any of them means
     * renumbering every later field to match.
     */
    public static int SwipeMenuLayout_canLeftSwipe = 0;
    public static int SwipeMenuLayout_canRightSwipe = 1;
    public static int SwipeMenuLayout_contentView = 2;
    public static int SwipeMenuLayout_fraction = 3;
    public static int SwipeMenuLayout_leftView = 4;
    public static int SwipeMenuLayout_rightView = 5;

    /**
     * TopAppBar_title = 3 points at 2130970464, the last of four entries, and the four fields
     * cover positions 0 through 3 with no gaps.
     */
    public static int[] TopAppBar = new int[]{2130969558, 2130969559, 2130969978, 2130970464};
    public static int TopAppBar_leftClickBack = 0;
    public static int TopAppBar_leftIcon = 1;
    public static int TopAppBar_rightIcon = 2;
    public static int TopAppBar_title = 3;

    /**
     * The two entries are consecutive, so cet_clearIconSize = 1 selects 2130968870, one above the
     * entry for cet_clearIcon.
     */
    public static int[] ClearEditText = new int[]{2130968869, 2130968870};
    public static int ClearEditText_cet_clearIcon = 0;
    public static int ClearEditText_cet_clearIconSize = 1;

    /**
     * Twenty-one consecutive values from 2130970295 to 2130970315, so each index equals its entry
     * minus 2130970295; for example switch_effect_duration = 9 maps to 2130970304.
     */
    public static int[] SwitchButton = new int[]{2130970295, 2130970296, 2130970297, 2130970298, 2130970299, 2130970300, 2130970301, 2130970302, 2130970303, 2130970304, 2130970305, 2130970306, 2130970307, 2130970308, 2130970309, 2130970310, 2130970311, 2130970312, 2130970313, 2130970314, 2130970315};
    public static int SwitchButton_switch_background = 0;
    public static int SwitchButton_switch_border_width = 1;
    public static int SwitchButton_switch_button_checked_color = 2;
    public static int SwitchButton_switch_button_color = 3;
    public static int SwitchButton_switch_button_uncheck_color = 4;
    public static int SwitchButton_switch_checked = 5;
    public static int SwitchButton_switch_checked_color = 6;
    public static int SwitchButton_switch_checkline_color = 7;
    public static int SwitchButton_switch_checkline_width = 8;
    public static int SwitchButton_switch_effect_duration = 9;
    public static int SwitchButton_switch_enable_effect = 10;
    public static int SwitchButton_switch_shadow_color = 11;
    public static int SwitchButton_switch_shadow_effect = 12;
    public static int SwitchButton_switch_shadow_offset = 13;
    public static int SwitchButton_switch_shadow_radius = 14;
    public static int SwitchButton_switch_show_indicator = 15;
    public static int SwitchButton_switch_thumb_inset = 16;
    /**
     * switch_uncheck_color (17) comes before switch_uncheckcircle_color (18) because the
     * underscore character sorts before the letter c.
     */
    public static int SwitchButton_switch_uncheck_color = 17;
    public static int SwitchButton_switch_uncheckcircle_color = 18;
    public static int SwitchButton_switch_uncheckcircle_radius = 19;
    public static int SwitchButton_switch_uncheckcircle_width = 20;

    /**
     * Nine consecutive entries; arbv_corner_radius = 4 sits between the two bottom and the two top
     * corner radii because the slots follow name order, not drawing order.
     */
    public static int[] AspectRatioRoundBorderView = new int[]{2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658};
    public static int AspectRatioRoundBorderView_arbv_border_color = 0;
    public static int AspectRatioRoundBorderView_arbv_border_width = 1;
    public static int AspectRatioRoundBorderView_arbv_bottom_left_radius = 2;
    public static int AspectRatioRoundBorderView_arbv_bottom_right_radius = 3;
    public static int AspectRatioRoundBorderView_arbv_corner_radius = 4;
    public static int AspectRatioRoundBorderView_arbv_ratio_height = 5;
    public static int AspectRatioRoundBorderView_arbv_ratio_width = 6;
    public static int AspectRatioRoundBorderView_arbv_top_left_radius = 7;
    public static int AspectRatioRoundBorderView_arbv_top_right_radius = 8;

    /**
     * Entries here are not consecutive (2130968804, then a jump to 2130969439), so an index cannot
     * be found by subtracting the first entry and must be read from the fields.
     */
    public static int[] OptionsPickerLayout = new int[]{2130968804, 2130969439, 2130969440, 2130970556, 2130970574};
    public static int OptionsPickerLayout_cardCornerRadius = 0;
    public static int OptionsPickerLayout_isShowSelect = 1;
    public static int OptionsPickerLayout_isShowTopAction = 2;
    public static int OptionsPickerLayout_visibleNumber = 3;
    public static int OptionsPickerLayout_wheelGravity = 4;

    /**
     * This and the next several groups each hold one entry, so each of their index fields is 0 and
     * each array has length 1.
     */
    public static int[] RoundSelectorView = new int[]{2130970000};
    public static int RoundSelectorView_rs_reverse = 0;

    public static int[] CameraStateView = new int[]{2130968799};
    public static int CameraStateView_cameraType = 0;

    public static int[] MaxHeightScrollView = new int[]{2130969670};
    public static int MaxHeightScrollView_maxHeight = 0;

    public static int[] CurvesView = new int[]{2130969431};
    public static int CurvesView_isDark = 0;

    /**
     * tpb_textColor = 2 selects 2130970498; this group uses its own entry for text color rather
     * than the platform attribute used by StatusIndicatorBar.
     */
    public static int[] TextProgressBar = new int[]{2130970496, 2130970497, 2130970498, 2130970499};
    public static int TextProgressBar_tpb_enableText = 0;
    public static int TextProgressBar_tpb_isBold = 1;
    public static int TextProgressBar_tpb_textColor = 2;
    public static int TextProgressBar_tpb_textSize = 3;

    /**
     * The first entry 2130968660 lies far below the four consecutive ones that follow, yet it
     * keeps index 0 because the array stays in ascending order.
     */
    public static int[] RockerView = new int[]{2130968660, 2130969992, 2130969993, 2130969994, 2130969995};
    public static int RockerView_areaBackground = 0;
    public static int RockerView_rockerBackground = 1;
    public static int RockerView_rockerHeightWeight = 2;
    public static int RockerView_rockerRadius = 3;
    public static int RockerView_rockerWidthWeight = 4;

    public static int[] FitSystemView = new int[]{2130969303};
    public static int FitSystemView_fitSystemType = 0;

    /**
     * Seven ascending but widely spaced entries; RoundProgressBar_textColor = 5 selects
     * 2130970408, a different entry from the platform textColor used by the indicator bars.
     */
    public static int[] RoundProgressBar = new int[]{2130968678, 2130968736, 2130968802, 2130969357, 2130969771, 2130970408, 2130970426};
    public static int RoundProgressBar_backColor = 0;
    public static int RoundProgressBar_borderWidth = 1;
    public static int RoundProgressBar_cap = 2;
    public static int RoundProgressBar_frontColor = 3;
    public static int RoundProgressBar_mode = 4;
    public static int RoundProgressBar_textColor = 5;
    public static int RoundProgressBar_textSize = 6;

    /**
     * Six consecutive entries from 2130969362; glv_centerImg = 3 maps to 2130969365.
     */
    public static int[] GravityLoadingView = new int[]{2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367};
    public static int GravityLoadingView_glv_arcNormalColor = 0;
    public static int GravityLoadingView_glv_arcProgressColor = 1;
    public static int GravityLoadingView_glv_bgColor = 2;
    public static int GravityLoadingView_glv_centerImg = 3;
    public static int GravityLoadingView_glv_strokeWidth = 4;
    public static int GravityLoadingView_glv_sweepAngle = 5;

    public static int[] DrawableCenterButton = new int[]{2130969185};
    public static int DrawableCenterButton_dl_dis = 0;

    /**
     * Holds the same single platform attribute as StatusIndicatorBar, but each array is its own
     * allocation, so changing an element of one leaves the other untouched.
     */
    public static int[] ParameterIndicatorBar = new int[]{android.R.attr.textColor};
    public static int ParameterIndicatorBar_android_textColor = 0;

    /**
     * Eight consecutive entries from 2130968725; bl_bubbleColor = 4 maps to 2130968729.
     */
    public static int[] BubbleLayout = new int[]{2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732};
    public static int BubbleLayout_bl_arrowDirection = 0;
    public static int BubbleLayout_bl_arrowHeight = 1;
    public static int BubbleLayout_bl_arrowPosition = 2;
    public static int BubbleLayout_bl_arrowWidth = 3;
    public static int BubbleLayout_bl_bubbleColor = 4;
    public static int BubbleLayout_bl_cornersRadius = 5;
    public static int BubbleLayout_bl_strokeColor = 6;
    public static int BubbleLayout_bl_strokeWidth = 7;

    /**
     * Twenty-seven consecutive entries from 2130970263 to 2130970289, covering indices 0 to 26.
     */
    public static int[] StepView = new int[]{2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289};
    public static int StepView_sv_animationDuration = 0;
    public static int StepView_sv_animationType = 1;
    public static int StepView_sv_background = 2;
    public static int StepView_sv_doneCircleColor = 3;
    public static int StepView_sv_doneCircleRadius = 4;
    public static int StepView_sv_doneStepLineColor = 5;
    public static int StepView_sv_doneStepMarkColor = 6;
    public static int StepView_sv_doneStepMarkDrawable = 7;
    public static int StepView_sv_doneTextColor = 8;
    public static int StepView_sv_nextStepCircleColor = 9;
    public static int StepView_sv_nextStepCircleEnabled = 10;
    public static int StepView_sv_nextStepLineColor = 11;
    public static int StepView_sv_nextStepNumberColor = 12;
    public static int StepView_sv_nextTextColor = 13;
    public static int StepView_sv_selectedCircleColor = 14;
    public static int StepView_sv_selectedCircleRadius = 15;
    public static int StepView_sv_selectedStepNumberColor = 16;
    public static int StepView_sv_selectedTextColor = 17;
    public static int StepView_sv_stepLineWidth = 18;
    public static int StepView_sv_stepNumberTextSize = 19;
    public static int StepView_sv_stepPadding = 20;
    /**
     * sv_stepViewStyle (21) precedes sv_steps (22) because names are ordered by character code,
     * where capital V sorts before lowercase s; sv_stepsNumber (23) then follows as the longer
     * name.
     */
    public static int StepView_sv_stepViewStyle = 21;
    public static int StepView_sv_steps = 22;
    public static int StepView_sv_stepsNumber = 23;
    public static int StepView_sv_textPadding = 24;
    public static int StepView_sv_textSize = 25;
    public static int StepView_sv_typeface = 26;

    public static int[] RoundProgressView = new int[]{2130969931};
    public static int RoundProgressView_progressColor = 0;

    public static int[] VerticalTabLayout = new int[]{2130970559, 2130970560, 2130970561, 2130970562, 2130970563, 2130970564, 2130970565, 2130970566};
    public static int VerticalTabLayout_vtl_indicator_color = 0;
    public static int VerticalTabLayout_vtl_indicator_corners = 1;
    public static int VerticalTabLayout_vtl_indicator_gravity = 2;
    public static int VerticalTabLayout_vtl_indicator_verticalPadding = 3;
    public static int VerticalTabLayout_vtl_indicator_width = 4;
    public static int VerticalTabLayout_vtl_tab_height = 5;
    public static int VerticalTabLayout_vtl_tab_margin = 6;
    public static int VerticalTabLayout_vtl_tab_mode = 7;

    /**
     * Thirty-nine consecutive entries from 2130969714 to 2130969752, the largest group here; each
     * index equals its entry minus 2130969714, so met_regexp = 30 maps to 2130969744.
     */
    public static int[] MaterialEditText = new int[]{2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752};
    public static int MaterialEditText_met_accentTypeface = 0;
    public static int MaterialEditText_met_allowEmpty = 1;
    public static int MaterialEditText_met_autoValidate = 2;
    public static int MaterialEditText_met_baseColor = 3;
    public static int MaterialEditText_met_bottomTextSize = 4;
    public static int MaterialEditText_met_checkCharactersCountAtBeginning = 5;
    public static int MaterialEditText_met_clearButton = 6;
    public static int MaterialEditText_met_errorColor = 7;
    public static int MaterialEditText_met_errorEmpty = 8;
    public static int MaterialEditText_met_errorMessage = 9;
    public static int MaterialEditText_met_floatingLabel = 10;
    public static int MaterialEditText_met_floatingLabelAlwaysShown = 11;
    public static int MaterialEditText_met_floatingLabelAnimating = 12;
    public static int MaterialEditText_met_floatingLabelPadding = 13;
    public static int MaterialEditText_met_floatingLabelText = 14;
    public static int MaterialEditText_met_floatingLabelTextColor = 15;
    public static int MaterialEditText_met_floatingLabelTextSize = 16;
    public static int MaterialEditText_met_helperText = 17;
    public static int MaterialEditText_met_helperTextAlwaysShown = 18;
    public static int MaterialEditText_met_helperTextColor = 19;
    public static int MaterialEditText_met_hideUnderline = 20;
    public static int MaterialEditText_met_iconLeft = 21;
    public static int MaterialEditText_met_iconPadding = 22;
    public static int MaterialEditText_met_iconRight = 23;
    public static int MaterialEditText_met_isAsteriskStyle = 24;
    public static int MaterialEditText_met_maxCharacters = 25;
    public static int MaterialEditText_met_minBottomTextLines = 26;
    public static int MaterialEditText_met_minCharacters = 27;
    public static int MaterialEditText_met_passWordButton = 28;
    public static int MaterialEditText_met_primaryColor = 29;
    public static int MaterialEditText_met_regexp = 30;
    public static int MaterialEditText_met_singleLineEllipsis = 31;
    public static int MaterialEditText_met_textColor = 32;
    public static int MaterialEditText_met_textColorHint = 33;
    public static int MaterialEditText_met_typeface = 34;
    public static int MaterialEditText_met_underlineColor = 35;
    public static int MaterialEditText_met_underlineHeight = 36;
    public static int MaterialEditText_met_underlineHeightFocused = 37;
    public static int MaterialEditText_met_validateOnFocusLost = 38;

    /**
     * Seven consecutive entries; pet_isAsteriskStyle = 5 is a slot of its own, distinct from
     * MaterialEditText_met_isAsteriskStyle, whose entry is 2130969738.
     */
    public static int[] PasswordEditText = new int[]{2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890};
    public static int PasswordEditText_pet_enableIconAlpha = 0;
    public static int PasswordEditText_pet_hoverShowsPw = 1;
    public static int PasswordEditText_pet_iconHide = 2;
    public static int PasswordEditText_pet_iconShow = 3;
    public static int PasswordEditText_pet_isAlwaysVisible = 4;
    public static int PasswordEditText_pet_isAsteriskStyle = 5;
    public static int PasswordEditText_pet_nonMonospaceFont = 6;

    /**
     * Five consecutive bv_ entries followed by 2130969432 for isHaveShadow, which sorts last both
     * by name and by value.
     */
    public static int[] BatView = new int[]{2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130969432};
    public static int BatView_bv_edge_color = 0;
    public static int BatView_bv_progress = 1;
    public static int BatView_bv_progress_color = 2;
    public static int BatView_bv_radian = 3;
    public static int BatView_bv_stroke_width = 4;
    public static int BatView_isHaveShadow = 5;

    /**
     * Thirty-two ascending entries from 2130970002 to 2130970035 with two gaps: 2130970003 belongs
     * to ReservationView_rv_border_color and 2130970014 to MaxHeightRecyclerView_rv_maxHeight, so
     * subtracting the first entry gives the wrong index beyond those points.
     */
    public static int[] RulerView = new int[]{2130970002, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035};
    public static int RulerView_rv_bgColor = 0;
    public static int RulerView_rv_centerScaleColor = 1;
    public static int RulerView_rv_centerScaleHeight = 2;
    public static int RulerView_rv_centerScaleTouchColor = 3;
    public static int RulerView_rv_firstScale = 4;
    public static int RulerView_rv_isBgRoundRect = 5;
    public static int RulerView_rv_largeScaleColor = 6;
    public static int RulerView_rv_largeScaleHeight = 7;
    public static int RulerView_rv_largeScaleInterval = 8;
    public static int RulerView_rv_largeScaleStartIndex = 9;
    public static int RulerView_rv_largeScaleStroke = 10;
    /**
     * rv_maxScale = 11 maps to 2130970015, which is 13 above the first entry rather than 11
     * because of the two skipped values.
     */
    public static int RulerView_rv_maxScale = 11;
    public static int RulerView_rv_midScaleColor = 12;
    public static int RulerView_rv_minScale = 13;
    public static int RulerView_rv_resultNumColor = 14;
    public static int RulerView_rv_resultNumHighLightColor = 15;
    public static int RulerView_rv_resultNumTextSize = 16;
    public static int RulerView_rv_roundRadius = 17;
    public static int RulerView_rv_rulerHeight = 18;
    public static int RulerView_rv_rulerToResultGap = 19;
    public static int RulerView_rv_scaleCount = 20;
    public static int RulerView_rv_scaleGap = 21;
    public static int RulerView_rv_scaleLimit = 22;
    public static int RulerView_rv_scaleNumColor = 23;
    public static int RulerView_rv_scaleNumTextSize = 24;
    public static int RulerView_rv_showScaleResult = 25;
    public static int RulerView_rv_smallScaleColor = 26;
    public static int RulerView_rv_smallScaleHeight = 27;
    public static int RulerView_rv_smallScaleStroke = 28;
    public static int RulerView_rv_snapToLargeScale = 29;
    public static int RulerView_rv_unitColor = 30;
    public static int RulerView_rv_unitTextSize = 31;

    public static int[] ScheduleDetailTimelineView = new int[]{2130970457};
    public static int ScheduleDetailTimelineView_timeAxisScaleEnabled = 0;

    /**
     * Three consecutive entries starting at 2130969874; pbv_is_pip = 1 lies between the two border
     * colors by name order.
     */
    public static int[] PreviewBorderView = new int[]{2130969874, 2130969875, 2130969876};
    public static int PreviewBorderView_pbv_border_color = 0;
    public static int PreviewBorderView_pbv_is_pip = 1;
    public static int PreviewBorderView_pbv_pip_border_color = 2;

    /**
     * Five consecutive pl_tv_ entries; pl_tv_is_smaller = 2 sits between the greater and smaller
     * pairs because the slots follow sorted names.
     */
    public static int[] ProgressLayout = new int[]{2130969892, 2130969893, 2130969894, 2130969895, 2130969896};
    public static int ProgressLayout_pl_tv_greater_style = 0;
    public static int ProgressLayout_pl_tv_greater_text_size = 1;
    public static int ProgressLayout_pl_tv_is_smaller = 2;
    public static int ProgressLayout_pl_tv_smaller_style = 3;
    public static int ProgressLayout_pl_tv_smaller_text_size = 4;

    public static int[] LoadingView = new int[]{2130969614, 2130969615, 2130969616};
    public static int LoadingView_lv_block_numbers = 0;
    public static int LoadingView_lv_default_color = 1;
    public static int LoadingView_lv_loading_color = 2;

    /**
     * Its single entry 2130970014 is the value missing from RulerView's array, so the two views
     * keep distinct slots despite the shared rv_ prefix.
     */
    public static int[] MaxHeightRecyclerView = new int[]{2130970014};
    public static int MaxHeightRecyclerView_rv_maxHeight = 0;

    /**
     * Mirrors the four-slot layout of ExposureCircleRingView (circle color, progress color,
     * progress width, start angle) with its own consecutive entries from 2130969222.
     */
    public static int[] ExposureCircleView = new int[]{2130969222, 2130969223, 2130969224, 2130969225};
    public static int ExposureCircleView_ecv_circle_color = 0;
    public static int ExposureCircleView_ecv_progress_color = 1;
    public static int ExposureCircleView_ecv_progress_width = 2;
    public static int ExposureCircleView_ecv_start_angle = 3;

    /**
     * Twenty consecutive entries from 2130968756 to 2130968775; bsv_tick_text_size = 19 is the
     * last slot.
     */
    public static int[] BowSliderView = new int[]{2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775};
    public static int BowSliderView_bsv_background = 0;
    public static int BowSliderView_bsv_bow_width = 1;
    public static int BowSliderView_bsv_current_value_corner_radius = 2;
    public static int BowSliderView_bsv_current_value_height = 3;
    public static int BowSliderView_bsv_current_value_horizontal_padding = 4;
    public static int BowSliderView_bsv_current_value_left_margin = 5;
    public static int BowSliderView_bsv_pointer = 6;
    public static int BowSliderView_bsv_pointer_inset = 7;
    public static int BowSliderView_bsv_pointer_visible = 8;
    public static int BowSliderView_bsv_radius = 9;
    public static int BowSliderView_bsv_rectangle_width = 10;
    public static int BowSliderView_bsv_tick_current_text_size = 11;
    public static int BowSliderView_bsv_tick_line_margin = 12;
    public static int BowSliderView_bsv_tick_long_length = 13;
    public static int BowSliderView_bsv_tick_long_line_margin = 14;
    public static int BowSliderView_bsv_tick_long_width = 15;
    public static int BowSliderView_bsv_tick_short_length = 16;
    public static int BowSliderView_bsv_tick_short_line_margin = 17;
    public static int BowSliderView_bsv_tick_short_width = 18;
    public static int BowSliderView_bsv_tick_text_size = 19;

    /**
     * Twenty-one ascending but scattered entries, so indices must come from the fields; for
     * example pdjv_bgColor = 8 selects 2130969877, and viewSize = 20 selects the last entry,
     * 2130970550.
     */
    public static int[] PolarDpadJoystickView = new int[]{2130968662, 2130968866, 2130968867, 2130969374, 2130969424, 2130969425, 2130969427, 2130969471, 2130969877, 2130969878, 2130969910, 2130969980, 2130969981, 2130969982, 2130970075, 2130970076, 2130970077, 2130970078, 2130970084, 2130970085, 2130970550};
    public static int PolarDpadJoystickView_arrowCenterOffset = 0;
    public static int PolarDpadJoystickView_centerDotColor = 1;
    public static int PolarDpadJoystickView_centerDotDiameter = 2;
    public static int PolarDpadJoystickView_handleColor = 3;
    public static int PolarDpadJoystickView_indicatorGearSpeedSrc = 4;
    /**
     * indicatorHighSpeedSrc (5) and indicatorLowSpeedSrc (6) map to 2130969425 and 2130969427; the
     * value between them is not part of this array.
     */
    public static int PolarDpadJoystickView_indicatorHighSpeedSrc = 5;
    public static int PolarDpadJoystickView_indicatorLowSpeedSrc = 6;
    public static int PolarDpadJoystickView_joyActiveRadius = 7;
    public static int PolarDpadJoystickView_pdjv_bgColor = 8;
    public static int PolarDpadJoystickView_pdjv_showBg = 9;
    public static int PolarDpadJoystickView_polarHandleRadius = 10;
    public static int PolarDpadJoystickView_ringColor = 11;
    public static int PolarDpadJoystickView_ringDiameter = 12;
    public static int PolarDpadJoystickView_ringStrokeWidth = 13;
    public static int PolarDpadJoystickView_sectorDownOverlay = 14;
    public static int PolarDpadJoystickView_sectorLeftOverlay = 15;
    public static int PolarDpadJoystickView_sectorRightOverlay = 16;
    public static int PolarDpadJoystickView_sectorUpOverlay = 17;
    public static int PolarDpadJoystickView_separatorsDiameter = 18;
    public static int PolarDpadJoystickView_separatorsOverlay = 19;
    public static int PolarDpadJoystickView_viewSize = 20;

    /**
     * end_color sorts before start_color, so index 0 is the end color and index 1 the start color;
     * swapping the two fields would read each color from the other's slot.
     */
    public static int[] GradientColorTextView = new int[]{2130969246, 2130970228};
    public static int GradientColorTextView_end_color = 0;
    public static int GradientColorTextView_start_color = 1;

    public static int[] IndexLayout = new int[]{2130969419, 2130969420};
    public static int IndexLayout_indexBarHeightRatio = 0;
    public static int IndexLayout_indexBarWidth = 1;

    /**
     * Eight consecutive riv_ entries; riv_roundAsCircle = 5 falls between riv_radius and the top
     * corner radii because the slots follow name order.
     */
    public static int[] RoundImageView = new int[]{2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991};
    public static int RoundImageView_riv_borderColor = 0;
    public static int RoundImageView_riv_borderWidth = 1;
    public static int RoundImageView_riv_bottomLeft_radius = 2;
    public static int RoundImageView_riv_bottomRight_radius = 3;
    public static int RoundImageView_riv_radius = 4;
    public static int RoundImageView_riv_roundAsCircle = 5;
    public static int RoundImageView_riv_topLeft_radius = 6;
    public static int RoundImageView_riv_topRight_radius = 7;

    /**
     * Four consecutive entries ordered max before min and height before width, as the names sort.
     */
    public static int[] DialogBoundsLayout = new int[]{2130969156, 2130969157, 2130969158, 2130969159};
    public static int DialogBoundsLayout_dbl_maxHeight = 0;
    public static int DialogBoundsLayout_dbl_maxWidth = 1;
    public static int DialogBoundsLayout_dbl_minHeight = 2;
    public static int DialogBoundsLayout_dbl_minWidth = 3;

    /**
     * Ten consecutive entries from 2130969106 to 2130969115; csvTitleTextColor = 8 maps to
     * 2130969114.
     */
    public static int[] CalendarSectionView = new int[]{2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115};
    public static int CalendarSectionView_csvAccentColor = 0;
    public static int CalendarSectionView_csvCornerRadius = 1;
    public static int CalendarSectionView_csvDayTextColor = 2;
    public static int CalendarSectionView_csvDisabledDayTextColor = 3;
    public static int CalendarSectionView_csvOutDayTextColor = 4;
    public static int CalendarSectionView_csvPanelBgColor = 5;
    public static int CalendarSectionView_csvSelectedBgColor = 6;
    public static int CalendarSectionView_csvSelectedTextColor = 7;
    public static int CalendarSectionView_csvTitleTextColor = 8;
    public static int CalendarSectionView_csvWeekHeaderTextColor = 9;

    /**
     * Same slot order as ExposureCircleView but with its own consecutive entries from 2130969218,
     * so indices are equal across the two groups while the values differ.
     */
    public static int[] ExposureCircleRingView = new int[]{2130969218, 2130969219, 2130969220, 2130969221};
    public static int ExposureCircleRingView_ecrv_circle_color = 0;
    public static int ExposureCircleRingView_ecrv_progress_color = 1;
    public static int ExposureCircleRingView_ecrv_progress_width = 2;
    public static int ExposureCircleRingView_ecrv_start_angle = 3;

    /**
     * Fourteen consecutive entries from 2130970348 to 2130970361; tcv_items = 5 and tcv_values =
     * 13 are separate slots.
     */
    public static int[] TabControlView = new int[]{2130970348, 2130970349, 2130970350, 2130970351, 2130970352, 2130970353, 2130970354, 2130970355, 2130970356, 2130970357, 2130970358, 2130970359, 2130970360, 2130970361};
    public static int TabControlView_tcv_defaultSelection = 0;
    public static int TabControlView_tcv_equalWidth = 1;
    public static int TabControlView_tcv_item_padding = 2;
    public static int TabControlView_tcv_item_padding_horizontal = 3;
    public static int TabControlView_tcv_item_padding_vertical = 4;
    public static int TabControlView_tcv_items = 5;
    public static int TabControlView_tcv_selectedColor = 6;
    public static int TabControlView_tcv_selectedTextColor = 7;
    public static int TabControlView_tcv_stretch = 8;
    public static int TabControlView_tcv_strokeWidth = 9;
    public static int TabControlView_tcv_textSize = 10;
    public static int TabControlView_tcv_unselectedColor = 11;
    public static int TabControlView_tcv_unselectedTextColor = 12;
    public static int TabControlView_tcv_values = 13;

    /**
     * Fourteen consecutive entries from 2130969944; rcsb_max = 11 and rcsb_min = 12 map to
     * 2130969955 and 2130969956, max first because of name order.
     */
    public static int[] RangeColorSlider = new int[]{2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957};
    public static int RangeColorSlider_rcsb_bar_height = 0;
    public static int RangeColorSlider_rcsb_current = 1;
    public static int RangeColorSlider_rcsb_current_thumb_color = 2;
    public static int RangeColorSlider_rcsb_current_thumb_radius = 3;
    public static int RangeColorSlider_rcsb_default = 4;
    public static int RangeColorSlider_rcsb_default_color = 5;
    public static int RangeColorSlider_rcsb_default_thumb_color = 6;
    public static int RangeColorSlider_rcsb_default_thumb_radius = 7;
    public static int RangeColorSlider_rcsb_indicator_text_color = 8;
    public static int RangeColorSlider_rcsb_indicator_text_margin = 9;
    public static int RangeColorSlider_rcsb_indicator_text_size = 10;
    public static int RangeColorSlider_rcsb_max = 11;
    public static int RangeColorSlider_rcsb_min = 12;
    public static int RangeColorSlider_rcsb_range_color = 13;

    /**
     * Written as an array initializer without new int[], which yields the same kind of int array
     * as the other groups; its two entries are consecutive.
     */
    public static int[] DotsProgress = {
            2130969186, 2130969187
    };
    public static int DotsProgress_dots_textColor = 0;
    public static int DotsProgress_dots_textSize = 1;

    /**
     * Four consecutive dpad entries, then handleRadius at 2130969375, a slot distinct from
     * PolarDpadJoystickView's handleColor entry 2130969374.
     */
    public static int[] DpadJoystickView = new int[]{2130969194, 2130969195, 2130969196, 2130969197, 2130969375};
    public static int DpadJoystickView_dpadDownSrc = 0;
    public static int DpadJoystickView_dpadLeftSrc = 1;
    public static int DpadJoystickView_dpadRightSrc = 2;
    public static int DpadJoystickView_dpadUpSrc = 3;
    public static int DpadJoystickView_handleRadius = 4;

    /**
     * Eight ascending, widely spread entries; rv_border_color = 6 holds 2130970003, the value
     * absent from RulerView's array even though both use the rv_ prefix.
     */
    public static int[] ReservationView = new int[]{2130968639, 2130968724, 2130969118, 2130969119, 2130969120, 2130969370, 2130970003, 2130970460};
    public static int ReservationView_angle_text_size = 0;
    public static int ReservationView_bg_corner_radius = 1;
    public static int ReservationView_curve_default_color = 2;
    public static int ReservationView_curve_select_color = 3;
    public static int ReservationView_curve_style = 4;
    public static int ReservationView_guide_text_size = 5;
    public static int ReservationView_rv_border_color = 6;
    public static int ReservationView_time_text_size = 7;

    /**
     * A single-entry group, so tbv_track_mode is set to index 0 and the array has length 1.
     */
    public static int[] TrackBoxView = new int[]{2130970347};
    public static int TrackBoxView_tbv_track_mode = 0;

}
