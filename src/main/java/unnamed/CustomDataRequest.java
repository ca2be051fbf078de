package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;
import okhttp3.Request;

/**
 * A RemoteMediaClient request holding a position and custom JSON data. When its l() step runs, it
 * passes m(), the position and the data to n() on the object that RemoteMediaClient.e0 returns for
 * the client.
 */
public final class CustomDataRequest extends com.google.android.gms.cast.framework.media.f {
    public final RemoteMediaClient client;
    public final double position;
    public final JSONObject customData;

    public CustomDataRequest(RemoteMediaClient client, double position, JSONObject customData) {
        // The client and the false flag go to the superclass; the fields keep their own copy of
        // the client.
        super(client, false);
        this.client = client;
        this.position = position;
        this.customData = customData;
    }

    @Override
    public final void l() throws zzao {
        RemoteMediaClient.e0(client)
            .n(m(), position, customData);
    }
}
