/*
 * Sorts a device into "TV", "Tablet" or "Mobile" by checking, in order: the Fire TV system
 * feature, the UiModeManager television mode, the configuration's smallest width in dp, and
 * finally the screen diagonal in inches. Each check returns as soon as it decides, so a TV never
 * reaches the width tests. getDeviceType can still return null when both width-based checks give
 * no answer.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;
import com.belrorel.dwarflab.utils.picture.DisplayUtils;

public abstract class DeviceTypeDetector {

    public static final String getDeviceType(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Fetched up front but read only by the pre-API-30 branch of the screen-size fallback.
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(context);
        if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            return "TV";
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "TV";
        }
        // A null here means the configuration reported no smallest width, so the diagonal
        // measurement decides instead.
        String deviceTypeBySmallestWidth = getDeviceTypeBySmallestWidth(context);
        return deviceTypeBySmallestWidth == null ? getDeviceTypeByScreenSize(context, displayMetrics) : deviceTypeBySmallestWidth;
    }

    public static final String getDeviceTypeByScreenSize(Context context, DisplayMetrics displayMetrics) {
        WindowManager windowManager = DisplayUtils.getWindowManager(context);
        if (windowManager == null) {
            return null;
        }
        double widthInches;
        double heightInches;
        // API 30+ divides the current window bounds by one densityDpi for both axes; older
        // releases divide display pixels by the separate xdpi and ydpi. Example: 1080x2400 px at
        // 440 dpi gives 2.45 by 5.45 in, a diagonal of about 5.98, so "Mobile".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
            int densityDpi = context.getResources().getConfiguration().densityDpi;
            widthInches = (double) bounds.width() / densityDpi;
            heightInches = (double) bounds.height() / densityDpi;
        } else {
            widthInches = (double) displayMetrics.widthPixels / displayMetrics.xdpi;
            heightInches = (double) displayMetrics.heightPixels / displayMetrics.ydpi;
        }
        // 按屏幕对角线的英寸数区分手机和平板
        double sqrt = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        // Both ranges are closed on the right, so exactly 6.9 is Mobile and exactly 18.0 is
        // Tablet; anything below 3.0 or above 18.0 falls through to null.
        if (3.0d <= sqrt && sqrt <= 6.9d) {
            return "Mobile";
        }
        if (sqrt > 6.9d && sqrt <= 18.0d) {
            return "Tablet";
        }
        return null;
    }

    public static final String getDeviceTypeBySmallestWidth(Context context) {
        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Zero means the value is undefined, which sends the caller to the screen-size fallback.
        if (smallestScreenWidthDp == 0) {
            return null;
        }
        // Example: 600 dp or more gives "Tablet", so 600 is Tablet and 411 is Mobile.
        return smallestScreenWidthDp >= 600 ? "Tablet" : "Mobile";
    }
}
