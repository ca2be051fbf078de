/*
 * Forwards each Bundle delivered to onResult into its CompletionSource as the result; the host
 * argument is accepted but never stored.
 */
package unnamed;

import android.os.Bundle;

public final class BundleResultCallback extends BundleCallbackStub {

    public final CompletionSource completionSource;

    public BundleResultCallback(CallbackHost host, CompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onResult(Bundle bundle) {
        this.completionSource.setResult(bundle);
    }
}
