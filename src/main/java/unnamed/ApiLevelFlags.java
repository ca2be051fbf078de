package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Fixed once at class initialization; zero leaves OR-ed flags unchanged.
 */
public abstract class ApiLevelFlags {

    // PendingIntent.FLAG_MUTABLE from API 31 on, no flag below.
    public static final int PENDING_INTENT_MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
}
