package unnamed;

/**
 * Dimension resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ResourceDimens {
    public static int target_stroke_length = 2131166227;
    public static int target_stroke_middle_min_size = R.dimen.target_stroke_middle_min_size;
    public static int target_stroke_width = 2131166229;
}
