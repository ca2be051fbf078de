/*
 * Returns the intent only when its action equals the SDK's key; otherwise it returns null. A null
 * intent is treated as having a null action.
 */
package unnamed;

import android.content.Intent;

import com.belrorel.lib_base.multiprocessing.sdk.IRemoteProcessSdk;
import kotlin.jvm.internal.Intrinsics;

public abstract class RemoteProcessIntentFilter {

    public static final Intent matchesSdkIntent(IRemoteProcessSdk remoteProcessSdk, Intent intent) {

        Intrinsics.checkNotNullParameter(remoteProcessSdk, "<this>");

        String action = intent != null ? intent.getAction() : null;

        // areEqual treats two nulls as equal, so an intent with no action is returned when
        // getKey() is also null.
        if (Intrinsics.areEqual(action, remoteProcessSdk.getKey())) {
            return intent;
        } else {
            return null;
        }
    }
}
