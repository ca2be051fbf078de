/*
 * Static int fields that give Java and Kotlin callers the raw Lottie and video resource ids by
 * name. Each field copies its R.raw id when the class loads.
 */
package unnamed;

/**
 * Raw resource ids (Lottie animations). Literal values equal the pins in res/values/public.xml.
 */
public abstract class MiscResourceIds {
    /**
     * The eq_ and video_eq_ entries below come in north and south pairs.
     */
    public static int activate_animation_bilbo = R.raw.activate_animation_bilbo;
    public static int activate_animation_d3 = R.raw.activate_animation_d3;
    public static int activate_animation_draco = R.raw.activate_animation_draco;
    public static int anim_home_unconnected_bilbo = R.raw.anim_home_unconnected_bilbo;
    public static int anim_home_unconnected_draco = R.raw.anim_home_unconnected_draco;
    public static int anim_home_unconnected_dwarf = R.raw.anim_home_unconnected_dwarf;
    public static int eq_north_hemisphere_instruction = R.raw.eq_north_hemisphere_instruction;
    public static int eq_south_hemisphere_instruction = R.raw.eq_south_hemisphere_instruction;
    public static int video_eq_north_mini = R.raw.video_eq_north_mini;
    public static int video_eq_south_mini = R.raw.video_eq_south_mini;
}
