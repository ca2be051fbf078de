package unnamed;

/**
 * Animation resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class AnimResourceIds {
    public static int left_slide_enter = R.anim.left_slide_enter;
    public static int left_slide_exit = R.anim.left_slide_exit;
    public static int right_slide_enter = R.anim.right_slide_enter;
    public static int right_slide_exit = R.anim.right_slide_exit;
}
