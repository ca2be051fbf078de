/*
 * Request whose superclass constructor receives the RemoteMediaClient and false, keeping that
 * client and a JSON payload. When l() runs, it passes m() and the JSON to P on the object that
 * RemoteMediaClient.e0 returns for the client, letting zzao propagate.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

public final class QueueLoadRequest extends com.google.android.gms.cast.framework.media.f {

    public final RemoteMediaClient client;
    public final JSONObject requestData;

    public QueueLoadRequest(RemoteMediaClient remoteMediaClient, JSONObject jSONObject) {
        super(remoteMediaClient, false);
        this.client = remoteMediaClient;
        this.requestData = jSONObject;
    }

    @Override
    public final void l() throws zzao {
        RemoteMediaClient.e0(client).P(m(), requestData);
    }
}
