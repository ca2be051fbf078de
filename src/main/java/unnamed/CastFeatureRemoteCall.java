/*
 * Carries an api handle and an array of names into a Play services remote call. When run, it casts
 * the client and the task source, wraps the api and source in a BundleResultCallback, and sends
 * the names with it to the bound CastRemoteService.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class CastFeatureRemoteCall implements RemoteCall {

    public final CastFeatureApi api;

    public final String[] names;

    public CastFeatureRemoteCall(CastFeatureApi api, String[] names) {
        this.api = api;
        this.names = names;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        BaseGmsClient baseGmsClient = (CastServiceClient) obj;
        TaskCompletionSource completionSource = (TaskCompletionSource) obj2;
        BundleResultCallback bundleResultCallback = new BundleResultCallback(this.api, completionSource);
        CastRemoteService service = (CastRemoteService) baseGmsClient.getService();
        service.request(bundleResultCallback, this.names);
    }
}
