/*
 * Supplies the client factory for a Google Play services Cast Api. Its single override casts the
 * options object, then builds a CastClientImpl from the given context, looper, settings and
 * connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class CastClientBuilder extends Api.a {
    @Override
    public final Api.Client a(Context context, Looper looper, ApiClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Verifies the options type; the value itself is not used.
        ClientOptions options = (ClientOptions) obj;
        // The fifth argument comes from the same clientSettings through
        // CastClientImpl.fromSettings, so both settings-based arguments share one source.
        return new CastClientImpl(context, looper, true, clientSettings, CastClientImpl.fromSettings(clientSettings), connectionCallbacks, onConnectionFailedListener);
    }
}
