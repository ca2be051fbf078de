/*
 * Implements a remote call that casts its two arguments to a telemetry client and a completion
 * source. It logs the stored TelemetryData through the client's service and then completes the
 * source with a null result.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryRemoteCall implements RemoteCall {

    public final TelemetryData telemetryData;

    public TelemetryRemoteCall(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) {
        BaseGmsClient client = (TelemetryClient) obj;
        CompletionSource completionSource = (CompletionSource) obj2;
        Api.d clientKey = TelemetryApi.CLIENT_KEY;
        ((TelemetryService) client.B()).logTelemetry(this.telemetryData);
        // The source is completed only after logTelemetry returns; if that call throws, no result
        // is set here.
        completionSource.setResult(null);
    }
}
