/*
 * Holds named int ids in public static fields that are not final, so each value is read at run
 * time and can be reassigned for all readers. Names run in character order, with capitalized names
 * before lowercase ones. Values rise with the names, with gaps, except in the EditText group.
 */
package unnamed;

public abstract class StyleIds2 {
   /**
    * The smallest value here; the next field is 8 above it, at 2132082698.
    */
   public static int AltasCalendarStyle = 2132082690;
   public static int AppCalendarViewStyle = 2132082698;
   public static int AppTheme_BottomSheetDialog = 2132082699;
   public static int AppTheme_BottomSheetDialog_Dark = 2132082700;
   public static int Atlas_popup_1 = 2132082702;
   public static int Atlas_popup_1_unscale = 2132082703;
   /**
    * Jumps 281 from Atlas_popup_1_unscale, which is 2132082703.
    */
   public static int Button_ErrorRoundButtonStyle = 2132082984;
   public static int Button_SuccessRoundButtonStyle = 2132082985;
   public static int CalWeekHeader = 2132082986;
   public static int CalendarDateText = 2132082987;
   public static int CalendarSection = 2132082988;
   public static int CalendarSection_NightOnly = 2132082989;
   public static int CalendarWeekDayText = 2132082990;
   public static int CamControlBtnStyle = 2132082991;
   public static int CardView_Shape_Pill = 2132082995;
   public static int CustomTextAppearance = 2132083000;
   /**
    * From here to DialogStyle, the 13 fields run one by one, from 2132083001 to 2132083013.
    */
   public static int DarkDefaultRoundBody4ButtonStyle = 2132083001;
   public static int DarkErrorRoundButtonLabel2Style = 2132083002;
   public static int DarkPrimaryRoundButtonBody4Style = 2132083003;
   public static int DarkPrimaryRoundButtonStyle = 2132083004;
   public static int DarkReminderRoundButtonBody4Style = 2132083005;
   public static int DarkSwitchStyle = 2132083006;
   public static int DefaultBody3ButtonStyle = 2132083007;
   public static int DefaultRoundBody4ButtonStyle = 2132083008;
   public static int DefaultRoundButtonStyle = 2132083009;
   public static int DialogAnimation = 2132083010;
   public static int DialogAnimationSlideFromRight = 2132083011;
   public static int DialogCamParameter = 2132083012;
   public static int DialogStyle = 2132083013;
   public static int DownSlidePopupAnimation = 2132083015;
   public static int EditText = 2132083017;
   /**
    * Declared before EditText_Clear and EditText_Password but holds the larger value: 2132083020,
    * against 2132083018 and 2132083019. Code that expects the values to follow declaration order
    * must allow for this spot.
    */
   public static int EditTextBase = 2132083020;
   public static int EditText_Clear = 2132083018;
   public static int EditText_Password = 2132083019;
   public static int ErrorButtonStyle = 2132083021;
   public static int ErrorRoundBody4ButtonStyle = 2132083022;
   /**
    * Jumps 33 from ErrorRoundBody4ButtonStyle, which is 2132083022.
    */
   public static int FadePopupAnimation = 2132083055;
   public static int FullScreenDialog = 2132083056;
   public static int FullScreenTheme = 2132083057;
   public static int HomeIndicatorButtonStyle = 2132083058;
   public static int LinearGradientRoundButtonStyle = 2132083059;
   /**
    * 2132083060 to 2132083097 have no field. From here, 13 consecutive values run up to
    * PhotonVersePublishTopicText at 2132083110.
    */
   public static int MultiUpgradeBody = 2132083098;
   public static int MultiUpgradeVersion = 2132083099;
   public static int MyCalendarStyle = 2132083100;
   public static int PhotographyActivity = 2132083101;
   public static int PhotographyBtnStyle = 2132083102;
   public static int Photography_Settings_TextView = 2132083103;
   public static int Photography_body_3 = 2132083104;
   public static int Photography_body_4 = 2132083105;
   public static int Photography_body_5 = 2132083106;
   public static int Photography_label_1 = 2132083107;
   public static int Photography_label_2 = 2132083108;
   public static int Photography_label_3 = 2132083109;
   public static int PhotonVersePublishTopicText = 2132083110;
   /**
    * Fifteen values, 2132083111 to 2132083125, are skipped before this field.
    */
   public static int PrimaryButtonStyle = 2132083126;
   public static int PrimaryRoundBody4ButtonStyle = 2132083127;
   public static int PrimaryRoundButtonStyle = 2132083128;
   public static int PrimaryRoundLabelLargeButtonStyle = 2132083129;
   public static int ProgressLayout = 2132083130;
   public static int RadioButton = 2132083131;
   public static int RangeColorSlider = 2132083132;
   public static int RightSlidePopupAnimation = 2132083133;
   public static int RoundBody4ButtonStyle = 2132083134;
   public static int RoundLabelLargeButtonStyle = 2132083135;
   public static int RulerDayNight = 2132083153;
   public static int RulerView = 2132083154;
   /**
    * 61 above RulerView; 2132083216 is then skipped before SplashTheme.
    */
   public static int ShapeAppearance_Thumbnail = 2132083215;
   public static int SplashTheme = 2132083217;
   public static int StatusIndicatorBar = 2132083218;
   public static int StatusIndicatorText = 2132083219;
   public static int StepView = 2132083220;
   public static int SuccessButtonStyle = 2132083224;
   public static int SuccessRoundBody4ButtonStyle = 2132083225;
   public static int SurfaceContainerHighRoundLabelLargeButtonStyle = 2132083226;
   public static int SwitchButton = 2132083227;
   public static int SwitchButton_Day = 2132083228;
   public static int SwitchButton_DayNight = 2132083229;
   public static int SwitchButton_Night = 2132083230;
   public static int SwitchStyle = 2132083231;
   /**
    * Jumps 170 from SwitchStyle, which is 2132083231.
    */
   public static int Theme_Dwarflab = 2132083401;
   public static int Theme_Dwarflab_BlackBackground = 2132083402;
   public static int Theme_Dwarflab_SplashPost = 2132083403;
   public static int Theme_Heartbeat_Trampoline = 2132083404;
   /**
    * Jumps 195 from Theme_Heartbeat_Trampoline, which is 2132083404.
    */
   public static int ToolTipAltAnimation = 2132083599;
   public static int ToolTipAltTextStyle = 2132083600;
   public static int TransparentTheme = 2132083601;
   public static int UpSlidePopupAnimation = 2132083602;
   public static int VoiceAssistantHostTheme = 2132083603;
   public static int VoiceBubbleLeftShape = 2132083604;
   public static int VoiceBubbleRightShape = 2132083605;
   public static int WhiteCalendarView = 2132083608;
   public static int Widget_Dwarf_PillCard = 2132083695;
   /**
    * Lowercase names begin here, 298 above Widget_Dwarf_PillCard. The emphasized and plain entries
    * are not adjacent: 2132083994 lies between this field and body_large_shadow.
    */
   public static int body_large_emphasized_shadow = 2132083993;
   public static int body_large_shadow = 2132083995;
   public static int body_medium_emphasized_shadow = 2132083998;
   public static int body_medium_shadow = 2132083999;
   public static int body_small_emphasized_shadow = 2132084003;
   public static int body_small_shadow = 2132084004;
   public static int display = 2132084006;
   public static int display2 = 2132084007;
   public static int heading_1 = 2132084009;
   public static int heading_2 = 2132084010;
   public static int heading_3 = 2132084011;
   public static int headline_emphasized_shadow = 2132084014;
   public static int headline_shadow = 2132084015;
   public static int label_large_emphasized_shadow = 2132084022;
   public static int label_large_shadow = 2132084024;
   public static int label_medium_emphasized_shadow = 2132084027;
   public static int label_medium_shadow = 2132084028;
   public static int label_small_emphasized_shadow = 2132084031;
   public static int label_small_shadow = 2132084032;
   public static int popup_1 = 2132084035;
   public static int popup_1_unscale = 2132084036;
   public static int title_large_emphasized_shadow = 2132084041;
   public static int title_large_shadow = 2132084042;
   public static int title_medium_emphasized_shadow = 2132084045;
   public static int title_medium_shadow = 2132084046;
   public static int title_small_emphasized_shadow = 2132084049;
   public static int title_small_shadow = 2132084050;
   /**
    * The last two fields, 2132084051 and 2132084052, are the largest values in the class.
    */
   public static int tl_photography_cam_type_default = 2132084051;
   public static int tl_photography_cam_type_selected = 2132084052;
}
