/*
 * Predicates on the LayoutFlags count: any positive value, or exactly 90 or 270.
 */
package unnamed;

public abstract class RotationUtils {
    public static final boolean hasPositiveRotation(LayoutFlags layoutFlags) {
        return layoutFlags.getCount() > 0;
    }

    public static final boolean isSidewaysRotation(LayoutFlags layoutFlags) {
        // Values such as 180 or 450 return false.
        return layoutFlags.getCount() == 90 || layoutFlags.getCount() == 270;
    }
}
