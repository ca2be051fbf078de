package unnamed;

/**
 * Resource ids of the loading animations. loading_loop_1000 is the view animation (one turn per
 * second) that DialogImageHelper loads with AnimationUtils.
 */
public abstract class RawResourceIds {
    public static int loading_loop_1000 = R.anim.loading_loop_1000;
}
