/*
 * Public static resource id fields for ucrop crop frame, grid, corner, wheel, control and widget
 * entries, one int per entry, declared in alphabetical order of their names.
 */
package unnamed;

public abstract class UCropResourceIds2 {
   /**
    * Values run consecutively from this field to the last, rising by one per field in declaration
    * order across all twenty-two entries; the fields are not final, so any code can reassign them
    * at runtime.
    */
   public static int ucrop_default_crop_frame_stoke_width = 2131166243;
   public static int ucrop_default_crop_grid_stoke_width = 2131166244;
   public static int ucrop_default_crop_logo_size = 2131166245;
   public static int ucrop_default_crop_rect_corner_touch_area_line_length = 2131166246;
   public static int ucrop_default_crop_rect_corner_touch_threshold = 2131166247;
   public static int ucrop_default_crop_rect_min_size = 2131166248;
   public static int ucrop_height_crop_aspect_ratio_text = 2131166249;
   public static int ucrop_height_divider_shadow = 2131166250;
   public static int ucrop_height_horizontal_wheel_progress_line = 2131166251;
   public static int ucrop_height_wrapper_controls = 2131166252;
   public static int ucrop_height_wrapper_states = 2131166253;
   public static int ucrop_margin_horizontal_wheel_progress_line = 2131166254;
   public static int ucrop_margin_top_controls_text = 2131166255;
   public static int ucrop_margin_top_widget_text = 2131166256;
   public static int ucrop_padding_crop_frame = 2131166257;
   public static int ucrop_progress_size = 2131166258;
   public static int ucrop_size_dot_scale_text_view = 2131166259;
   public static int ucrop_size_wrapper_rotate_button = 2131166260;
   public static int ucrop_text_size_controls_text = 2131166261;
   public static int ucrop_text_size_widget_text = 2131166262;
   public static int ucrop_width_horizontal_wheel_progress_line = 2131166263;
   /**
    * Last id in the consecutive run that starts at ucrop_default_crop_frame_stoke_width.
    */
   public static int ucrop_width_middle_wheel_progress_line = 2131166264;
}
