/*
 * Default bodies for IPermission methods, each taking the permission as its first argument. Some
 * defaults derive from other IPermission calls: support compares the permission's starting Android
 * version with the running one, and the granted check and setting intents call through with the
 * flag true. The rest return a fixed 0 or null, and onRequest does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.manifest.AndroidManifestInfo;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionVersion;

import java.util.List;

public abstract /* synthetic */ class PermissionDefaults {
    public static boolean hasForegroundPermissions(IPermission iPermission, Context context) {
        List<IPermission> foregroundPermissions = iPermission.getForegroundPermissions(context);
        // A null list and an empty list both count as having no foreground permissions.
        return foregroundPermissions != null && !foregroundPermissions.isEmpty();
    }

    public static int getMinAndroidVersion(IPermission iPermission, Context context) {
        return iPermission.getFromAndroidVersion(context);
    }

    public static int getMaxAndroidVersion(IPermission iPermission, Context context) {
        return 0;
    }

    public static int getMaxSdkVersion(IPermission iPermission, Context context) {
        return 0;
    }

    public static boolean isSupported(IPermission iPermission, Context context) {
        // Supported when the first version is at or below the running one; for example, a start of
        // 23 on a device at 30 gives true.
        return iPermission.getFromAndroidVersion(context) <= PermissionVersion.getCurrentVersion();
    }

    public static boolean isGranted(IPermission iPermission, Context context) {
        // Passes true as the second argument and returns whatever isGrantedPermission gives.
        return iPermission.isGrantedPermission(context, true);
    }

    public static List<IPermission> getRequiredPermissions(IPermission iPermission, Context context) {
        return null;
    }

    public static List<IPermission> getBackgroundPermissions(IPermission iPermission, Context context) {
        return null;
    }

    public static String getRationale(IPermission iPermission, Context context) {
        return null;
    }

    public static List getSettingIntents(IPermission iPermission, Context context) {
        // Like isGranted, this forwards with the flag set to true.
        return iPermission.getPermissionSettingIntents(context, true);
    }

    public static void onRequest(IPermission iPermission, Activity activity, List<IPermission> list, AndroidManifestInfo androidManifestInfo) {
    }
}
