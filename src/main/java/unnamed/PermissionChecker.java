/*
 * Reports whether the app process holds every permission in a list, checking each one against the
 * app context with the current pid and uid.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belrorel.lib_base.BaseApp;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker {
    public static final PermissionChecker instance = new PermissionChecker();

    public final boolean hasPermissions(String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // The app-wide context from BaseApp is used, so callers need not pass a context.
        Context context = BaseApp.INSTANCE.getAppContextDelegate();
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        for (String str : permissions) {
            // Any result other than PERMISSION_GRANTED fails at once.
            if (context.checkPermission(str, myPid, myUid) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty argument list skips the loop and returns true.
        return true;
    }

}
