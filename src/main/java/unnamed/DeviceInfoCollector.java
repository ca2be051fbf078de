/*
 * Gathers a one-shot snapshot of device identity, OS build, hardware, display, battery, network
 * and carrier into a TrackingReportInfo.DeviceInfo. collectDeviceInfo switches to the application
 * context, then fetches the sticky battery intent and the display metrics once. It passes these to
 * the helpers that derive each field. Several lookups catch any Throwable and fall back to null, 0
 * or an empty string, so a missing service does not abort collection. The device id prefers
 * ANDROID_ID and otherwise uses a random UUID kept in private shared preferences.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.belrorel.dwarflab.entity.TrackingReportInfo;

import java.util.UUID;

import kotlin.text.StringsKt;

public final class DeviceInfoCollector {
    public static final DeviceInfoCollector instance = new DeviceInfoCollector();

    /**
     * Collects a snapshot of the device's hardware, OS, network, and environment.
     *
     * @param context A context; its application context is used.
     * @return A populated {@link TrackingReportInfo.DeviceInfo} object.
     */
    @NonNull
    public final TrackingReportInfo.DeviceInfo collectDeviceInfo(@NonNull Context context) {
        // The helpers all receive this application context; the battery intent and metrics fetched
        // here feed the screen size, density and both battery fields.
        Context ctx = context.getApplicationContext();

        Intent batteryIntent = getBatteryIntent(ctx);
        DisplayMetrics metrics = getDisplayMetrics(ctx);

        // Null Build strings become empty strings, so these fields never hold null; the leading 1
        // and the "Android" name are passed as fixed values.
        return new TrackingReportInfo.DeviceInfo(
                1,
                getDeviceId(ctx),
                "Android",
                Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "",
                Build.BRAND != null ? Build.BRAND : "",
                Build.MANUFACTURER != null ? Build.MANUFACTURER : "",
                Build.MODEL != null ? Build.MODEL : "",
                Build.HARDWARE != null ? Build.HARDWARE : "",
                Build.PRODUCT != null ? Build.PRODUCT : "",
                getSocName(),
                getCpuCount(),
                getTotalMemoryMb(ctx),
                getScreenSize(metrics),
                getOrientationName(ctx),
                metrics.density,
                getBatteryLevelPercent(batteryIntent),
                getBatteryStatus(batteryIntent),
                getNetworkType(ctx),
                getCarrierName(ctx)
        );
    }

    public final String getAndroidId(Context context) {
        try {
            // Returns null when the lookup throws, which getDeviceId treats like a missing id.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (java.lang.Throwable e) {

        }
        return null;
    }

    public final Intent getBatteryIntent(Context context) {
        try {
            // A null receiver only reads the current sticky battery broadcast without subscribing;
            // null is returned if registration throws.
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (java.lang.Throwable e) {}
        return null;
    }

    public final float getBatteryLevelPercent(Intent batteryIntent) {
        int level = (batteryIntent != null) ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = (batteryIntent != null) ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // A missing intent or missing extras give 0 instead of a division by zero or a negative
        // percentage; for example, level 45 with scale 50 gives 45*100/50 = 90.0.
        if (level < 0 || scale <= 0) return 0f;
        return (level * 100f) / scale;
    }

    public final int getBatteryStatus(Intent batteryIntent) {
        // A missing intent leaves status null, which falls through to 0.
        Integer status = (batteryIntent != null) ? batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : null;

        if (status != null && status.equals(BatteryManager.BATTERY_STATUS_FULL)) {
            // Full (5) is reported as 2
            return 2;
        } else if (status != null && status.equals(BatteryManager.BATTERY_STATUS_CHARGING)) {
            // Charging (2) is reported as 1
            return 1;
        } else if (status != null && (status.equals(BatteryManager.BATTERY_STATUS_DISCHARGING) || status.equals(BatteryManager.BATTERY_STATUS_NOT_CHARGING))) {
            // Discharging (3) or not charging (4) is reported as 3
            return 3;
        } else {
            // Anything else is reported as 0
            return 0;
        }
    }

    public final String getCarrierName(Context context) {
        try {
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager tm = service instanceof TelephonyManager
                    ? (TelephonyManager) service
                    : null;
            // A missing service, a null operator name or any exception yields an empty string.
            String name = tm != null ? tm.getNetworkOperatorName() : null;
            return (name != null) ? name : "";
        } catch (java.lang.Throwable e) {
            return "";
        }
    }

    @NonNull
    public final String getDeviceId(@NonNull Context context) {
        String id = getAndroidId(context);

        // Fall back to a stored installation id when ANDROID_ID is missing or the known shared value
        if (id == null || StringsKt.isBlank(id) || id.equals("9774d56d682e549c")) {
            id = getInstallationId(context);
        }
        // Never null here, because getInstallationId returns either a stored non-blank id or a
        // fresh UUID.
        return id;
    }

    public final int getCpuCount() {
        // Clamped to at least 1, so callers never see zero processors.
        return Math.max(Runtime.getRuntime().availableProcessors(), 1);
    }

    @NonNull
    public final DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        DisplayMetrics metrics = new DisplayMetrics();

        Object service = context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager wm = service instanceof WindowManager
                ? (WindowManager) service
                : null;

        // Without a WindowManager, the resource metrics are returned directly.
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            Rect bounds = wm.getCurrentWindowMetrics().getBounds();

            // On API 30 and later, density and the other fields are copied from the resource
            // metrics first. Width and height are then overwritten with the current window bounds,
            // which can be smaller than the physical display.
            metrics.setTo(context.getResources().getDisplayMetrics());

            metrics.widthPixels = bounds.width();
            metrics.heightPixels = bounds.height();
            return metrics;

        } else {
            Display display = wm.getDefaultDisplay();

            if (display != null) {
                // getRealMetrics reports the full display size, including system bars.
                display.getRealMetrics(metrics);
            }

            // If no display was available, the metrics stay zero and the resource metrics are used
            // instead.
            if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
                return metrics;
            }

            return context.getResources().getDisplayMetrics();
        }
    }

    public final String getInstallationId(Context context) {
        // The id lives under installation_id in the private track_device_info preferences. It is
        // created once as a random UUID and reused, and a blank stored value is replaced.
        SharedPreferences sp = context.getSharedPreferences("track_device_info", Context.MODE_PRIVATE);
        String id = sp.getString("installation_id", null);

        if (id != null && !StringsKt.isBlank(id)) {
            return id;
        }
        id = UUID.randomUUID().toString();
        // apply writes asynchronously, but later reads in this process see the new value
        // immediately.
        sp.edit().putString("installation_id", id).apply();
        return id;
    }

    public final int getTotalMemoryMb(Context context) {
        try {
            Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager am = service instanceof ActivityManager ? (ActivityManager) service : null;
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // totalMem is in bytes, and two divisions by 1024 give megabytes; for example,
                // 4294967296 becomes 4096. The result is 0 when the service is missing or throws.
                return (int) (mi.totalMem / 1024 / 1024);
            }
        } catch (java.lang.Throwable ignored) {
        }
        return 0;
    }

    public final int getNetworkType(Context context) {
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = service instanceof ConnectivityManager
                ? (ConnectivityManager) service
                : null;

        if (cm == null) {
            return 0;
        }

        Network network = cm.getActiveNetwork();
        if (network == null) {
            return 0;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        if (caps == null) {
            return 0;
        }
        // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular returns 1; any
        // other transport, such as Ethernet, returns 0.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        return 0;
    }

    public final String getOrientationName(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return "landscape";
            case Configuration.ORIENTATION_PORTRAIT:
                return "portrait";
            default:
                return "unknown";
        }
    }

    @NonNull
    public final String getScreenSize(@NonNull DisplayMetrics dm) {
        // Formatted as widthxheight in pixels, for example 1080x2400.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public final String getSocName() {
        // api 31
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !StringsKt.isBlank(Build.SOC_MANUFACTURER)) {
            // Prefers the SoC manufacturer on API 31 and later, then the hardware name, then the
            // board, and ends with an empty string if the board is null.
            return Build.SOC_MANUFACTURER;
        } else if (!StringsKt.isBlank(Build.HARDWARE)) {
            return Build.HARDWARE;
        }
        return !(Build.BOARD == null) ? Build.BOARD : "";
    }
}
