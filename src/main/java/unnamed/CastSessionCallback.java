/*
 * Forwards connection-controller requests to a CastSession. Disconnects go straight to
 * CastSession.notifyDisconnected. Sending a message, launching an app and stopping an app each
 * build a TaskApiCall on the session's cast client and submit it. Those three run only when the
 * session has a cast client and its g() check passes; otherwise they do nothing. Sends and
 * launches attach a listener that holds this callback, while stops attach none.
 */
package unnamed;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.zzr;

public final class CastSessionCallback extends CastConnectionControllerStub {

    public final CastSession castSession;

    public CastSessionCallback(CastSession castSession, CallbackAccessMarker listeners) {
        this.castSession = castSession;
    }

    @Override
    public final void disconnectFromDevice(int reason) {
        CastSession.notifyDisconnected(this.castSession, reason);
    }

    @Override
    public final void sendMessage(String namespace, String message) {
        CastSession castSession = this.castSession;
        // Both conditions must hold. With no client the message is dropped silently and no
        // listener fires.
        if (CastSession.getCastClient(castSession) != null && CastSession.getCastClient(castSession).g()) {
            zzr castApiClient = CastSession.getCastClient(this.castSession);
            TaskApiCall.Builder builder = TaskApiCall.builder();
            com.google.android.gms.cast.e castClient = (com.google.android.gms.cast.e) castApiClient;
            // The call carries method key 8407 and wraps the namespace and message in a
            // SendMessageRemoteCall. A SendMessageResultListener tied to this callback is attached
            // to the result of o.
            castClient.o(builder.run(new SendMessageRemoteCall(castClient, namespace, message, null)).setMethodKey(8407).build()).b(new SendMessageResultListener(this));
        }
    }

    @Override
    public final void launchApplication(String applicationId, LaunchOptions launchOptions) {
        CastSession castSession = this.castSession;
        if (CastSession.getCastClient(castSession) != null && CastSession.getCastClient(castSession).g()) {
            zzr castApiClient = CastSession.getCastClient(this.castSession);
            TaskApiCall.Builder builder = TaskApiCall.builder();
            com.google.android.gms.cast.e castClient = (com.google.android.gms.cast.e) castApiClient;
            // The lambda captures the app id and options and passes them to F only when the task
            // runs.
            castClient.o(builder.run((client, completionSource) -> castClient.F(applicationId, launchOptions, client, completionSource)).setMethodKey(8406).build()).b(new ApplicationLaunchListener(this));
        }
    }

    @Override
    public final void stopApplication(String sessionId) {
        CastSession castSession = this.castSession;
        if (CastSession.getCastClient(castSession) != null && CastSession.getCastClient(castSession).g()) {
            zzr castApiClient = CastSession.getCastClient(this.castSession);
            TaskApiCall.Builder builder = TaskApiCall.builder();
            com.google.android.gms.cast.e castClient = (com.google.android.gms.cast.e) castApiClient;
            // No listener is attached here, so the outcome of the stop request is not observed by
            // this class.
            castClient.o(builder.run((client, completionSource) -> castClient.L(sessionId, client, completionSource)).setMethodKey(8409).build());
        }
    }
}
