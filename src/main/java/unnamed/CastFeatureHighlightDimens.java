/*
 * Holds a single public static int field that is not final, so any code can reassign it.
 */
package unnamed;

public abstract class CastFeatureHighlightDimens {

    public static int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131427334;

}
