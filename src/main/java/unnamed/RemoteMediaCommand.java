/*
 * A Cast remote-media request holding a client, an int array of ids and optional custom JSON. When
 * l() runs, it passes them with m() to the object returned by RemoteMediaClient.e0.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

public final class RemoteMediaCommand extends com.google.android.gms.cast.framework.media.f {
    public final RemoteMediaClient client;
    public final int[] ids;
    public final JSONObject customData;

    public RemoteMediaCommand(RemoteMediaClient remoteMediaClient, int[] ints, JSONObject jSONObject) {
        super(remoteMediaClient, false);
        this.client = remoteMediaClient;
        this.ids = ints;
        this.customData = jSONObject;
    }

    @Override
    public final void l() throws zzao {
        RemoteMediaClient.e0(this.client).V(m(), this.ids, this.customData);
    }
}
