/*
 * Style resource ids kept as public static int literals. No field reads R, so changes to the
 * generated resource table do not reach these values. None of the fields is final, so any code can
 * reassign one, and every later reader sees the new value.
 */
package unnamed;

/**
 * 样式资源 ID
 */
public abstract class StyleIds {

    /**
     * These three are declared apart from the rest, but declaration order has no effect on the
     * values.
     */
    public static int body_middle = 2132084000;
    public static int label_large_old = 2132084023;
    public static int label_medium_emphasized = 2132084026;


    /**
     * Names such as body_large_empshasized are used as spelled, and each field is independent, so
     * renaming one does not touch any other.
     */
    public static int AppTheme_Widget_TextView = 2132082701;
    public static int CardView_Shape_Pill = 2132082995;
    public static int DialogTheme = 2132083014;
    public static int EdgeToEdgeDialog = 2132083016;
    public static int PillCard = 2132083111;
    public static int Settings_title_2 = 2132083155;
    public static int StyleArcFastAnimDialogDownEnterExit = 2132083221;
    public static int StyleArcFastAnimDialogScaleEnterExit = 2132083222;
    public static int StyleArcFastAnimDialogTopEnterExit = 2132083223;
    public static int TextField = 2132083372;
    public static int body_1 = 2132083987;
    public static int body_2 = 2132083988;
    public static int body_3 = 2132083989;
    public static int body_4 = 2132083990;
    public static int body_5 = 2132083991;
    public static int body_large = 2132083992;
    public static int body_large_empshasized = 2132083994;
    public static int body_medium = 2132083996;
    public static int body_medium_emphasized = 2132083997;
    public static int body_small = 2132084001;
    public static int body_small_emphasized = 2132084002;
    public static int guide_label_1 = 2132084008;
    public static int headline = 2132084012;
    public static int headline_emphasized = 2132084013;
    public static int label_1 = 2132084016;
    public static int label_2 = 2132084017;
    public static int label_3 = 2132084018;
    public static int label_4 = 2132084019;
    public static int label_large = 2132084020;
    public static int label_large_emphasized = 2132084021;
    public static int label_medium = 2132084025;
    public static int label_small = 2132084029;
    public static int label_small_emphasized = 2132084030;
    public static int popup_1 = 2132084035;
    public static int title_1 = 2132084037;
    public static int title_2 = 2132084038;
    public static int title_large = 2132084039;
    public static int title_large_emphasized = 2132084040;
    public static int title_medium = 2132084043;
    public static int title_medium_emphasized = 2132084044;
    public static int title_small = 2132084047;
    public static int title_small_emphasized = 2132084048;
    /**
     * The last three ids are also literals. They are declared after the others, but each keeps its
     * own written value.
     */
    public static int DialogAnimation = 2132083010;
    public static int DialogCamParameter = 2132083012;
    public static int DialogStyle = 2132083013;
}
