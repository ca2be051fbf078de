/*
 * Decides whether times are shown in 24-hour form. The system setting time_12_24 is read, with any
 * exception during the read treated as an absent value, and then trimmed. Exactly "24" or "12"
 * decides the answer; anything else, null included, falls back to DateFormat.is24HourFormat for
 * the context.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatPreference {


    public static final TimeFormatPreference INSTANCE = new TimeFormatPreference();

    public final boolean is24HourFormat(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String timeFormatSetting = null;

        try {
            timeFormatSetting = Settings.System.getString(context.getContentResolver(), "time_12_24");
        } catch (Throwable e) {
            timeFormatSetting = null;
        }

        // The device default is worked out before the call, so it is computed even when the
        // setting alone decides the answer.
        return this.resolve24HourPreference(timeFormatSetting, DateFormat.is24HourFormat(context));
    }

    public final boolean resolve24HourPreference(String timeFormatSetting, boolean deviceDefault) {
        // For example, " 24 " trims to "24" and gives true, while "12h" matches neither value and
        // returns deviceDefault.
        String normalizedSetting = timeFormatSetting != null ? kotlin.text.StringsKt.trim((CharSequence) timeFormatSetting).toString() : null;
        if (Intrinsics.areEqual(normalizedSetting, "24")) {
            return true;
        }
        if (Intrinsics.areEqual(normalizedSetting, "12")) {
            return false;
        }
        return deviceDefault;
    }
}
