/*
 * RemoteCall that passes the stored options' k value to the client's SessionService through
 * setCastOptions, then disconnects that service, and completes the ResultSource with null.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;

public final class SessionRemoteCall implements RemoteCall {
   public final com.google.android.gms.cast.e options;

   public SessionRemoteCall(com.google.android.gms.cast.e options) {
      this.options = options;
   }

   @Override
   public final void accept(Object client, Object result) {
      ClientConnection castClient = (ClientConnection)client;
      ResultSource resultSource = (ResultSource)result;
      ((SessionService)castClient.B()).setCastOptions(this.options.k);
      ((SessionService)castClient.B()).disconnect();
      resultSource.setResult(null);
   }
}
