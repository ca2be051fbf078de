package unnamed;

/**
 * Animation resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class AnimationResourceIds {
    public static int anim_loading = R.anim.anim_loading;
}
