/*
 * Holds a namespace and a message for a later remote call. When accept runs, it casts its two
 * arguments to a CastClientConnection and a ResultCompletionSource. It then passes them to the
 * client's E method together with the namespace, the message and a null.
 */
package unnamed;

import com.google.android.gms.cast.e;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.common.api.internal.RemoteCall;

public final class CastMessageCall implements RemoteCall {
    public final e client;
    public final String message;
    public final String namespace;

    public CastMessageCall(e client, String str, String str2, zzbu zzbu) {
        this.client = client;
        this.namespace = str;
        this.message = str2;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.client.E(this.namespace, this.message, null, (CastClientConnection) obj, (ResultCompletionSource) obj2);
    }
}
