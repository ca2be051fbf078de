/*
 * Resource lookup helpers. One finds the package that owns a known string resource. The other
 * fetches a named string from a given package and returns null when it is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public abstract class GmsResourceUtils {
    public static String getResourcePackageName2(Context context) {
        try {
            return context.getResources().getResourcePackageName(GmsStrings.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException unused) {
            // Reached when that resource is not among the context's resources.
            return context.getPackageName();
        }
    }

    public static final String getStringResource(String str, Resources resources, String str2) {
        int identifier = resources.getIdentifier(str, "string", str2);
        // getIdentifier returns 0 when no such resource exists.
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }
}
