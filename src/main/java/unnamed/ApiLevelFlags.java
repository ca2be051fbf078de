package unnamed;

import android.os.Build;

/**
 * Fixed once at class initialization; zero leaves OR-ed flags unchanged.
 */
public abstract class ApiLevelFlags {

    // PendingIntent.FLAG_MUTABLE from API 31 on, no flag below.
    public static final int PENDING_INTENT_MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
