package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display metrics of the screen, taken from an activity by init and read back by
 * getDisplayMetrics (null until init has run).
 */
public final class ScreenInfo {
    public static final ScreenInfo INSTANCE = new ScreenInfo();

    private DisplayMetrics displayMetrics;

    private ScreenInfo() {
    }

    public final void init(Activity activity) {
        this.displayMetrics = activity.getResources().getDisplayMetrics();
    }

    public final DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }
}
