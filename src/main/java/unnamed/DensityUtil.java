package unnamed;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the system display density.
 */
public final class DensityUtil {
    public static final DensityUtil INSTANCE = new DensityUtil();

    private DensityUtil() {
    }

    public final float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
