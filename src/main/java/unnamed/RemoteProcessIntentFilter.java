package unnamed;

import android.content.Intent;

import com.belrorel.lib_base.multiprocessing.sdk.IRemoteProcessSdk;

public abstract class RemoteProcessIntentFilter {

    /**
     * Returns the intent only when its action equals the SDK key, and null otherwise. A null
     * intent always gives null.
     */
    public static final Intent matchesSdkIntent(IRemoteProcessSdk remoteProcessSdk, Intent intent) {

        RuntimeChecks.requireParameter(remoteProcessSdk, "<this>");

        String action = intent != null ? intent.getAction() : null;

        if (RuntimeChecks.areEqual(action, remoteProcessSdk.getKey())) {
            return intent;
        } else {
            return null;
        }
    }
}
