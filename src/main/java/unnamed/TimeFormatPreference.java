package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;

public final class TimeFormatPreference {


    public static final TimeFormatPreference INSTANCE = new TimeFormatPreference();

    public final boolean is24HourFormat(Context context) {
        ak4.j(context, "context");
        Object timeFormatSetting = null;

        Object raw;
        // A read failure is caught and kept as a result rather than thrown.
        try {
            raw = l88.b(Settings.System.getString(context.getContentResolver(), "time_12_24"));
        } catch (Throwable e) {
            raw = l88.b(o88.a(e));
        }

        // A failed read leaves the setting null, which falls back to the device default.
        if (!l88.g(raw)) {
            timeFormatSetting = raw;
        }

        return this.resolve24HourPreference((String) timeFormatSetting, DateFormat.is24HourFormat(context));
    }

    public final boolean resolve24HourPreference(String timeFormatSetting, boolean deviceDefault) {
        String normalizedSetting = timeFormatSetting != null ? lp9.y1(timeFormatSetting).toString() : null;
        if (ak4.e(normalizedSetting, "24")) {
            return true;
        }
        if (ak4.e(normalizedSetting, "12")) {
            return false;
        }
        // Null, or any value other than "24" or "12" after normalizing, uses deviceDefault.
        return deviceDefault;
    }
}
