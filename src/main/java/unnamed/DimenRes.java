/*
 * Holds dimension resource ids as mutable static ints. Because they are not final, Java callers
 * read them at run time instead of copying the numbers in. Some fields take the generated R.dimen
 * id and others hold the pinned number directly. A literal must change together with its pin in
 * public.xml.
 */
package unnamed;

/**
 * Dimension resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class DimenRes {
    public static int bsv_current_text_margin = 2131165277;
    public static int bsv_current_text_size = 2131165278;
    /**
     * This field reads R.dimen, so it follows the generated id and needs no pin kept in step.
     */
    public static int bsv_current_value_corner_radius = R.dimen.bsv_current_value_corner_radius;
    public static int bsv_current_value_height = R.dimen.bsv_current_value_height;
    public static int bsv_current_value_horizontal_padding = R.dimen.bsv_current_value_horizontal_padding;
    public static int bsv_current_value_left_margin = R.dimen.bsv_current_value_left_margin;
    public static int bsv_pointer_inset = R.dimen.bsv_pointer_inset;
    public static int bsv_text_size = 2131165284;
    public static int bsv_tick_line_margin = 2131165285;
    public static int bsv_tick_long_length = 2131165286;
    public static int bsv_tick_long_line_margin = R.dimen.bsv_tick_long_line_margin;
    public static int bsv_tick_long_width = 2131165288;
    public static int bsv_tick_short_length = 2131165289;
    public static int bsv_tick_short_line_margin = R.dimen.bsv_tick_short_line_margin;
    public static int bsv_tick_short_width = 2131165291;
    /**
     * DimenResourceIds holds the same numbers for dl_gap_level_16 and dl_gap_level_8, so a moved
     * pin must be updated in both classes.
     */
    public static int dl_gap_level_16 = 2131165403;
    public static int dl_gap_level_8 = 2131165415;
    public static int dl_radius_medium = 2131165459;
    public static int dl_text_size_label_1 = 2131165484;
    public static int dl_text_size_label_3 = 2131165488;
}
