/*
 * Stores a RemoteMediaClient and an array of item IDs; its l override hands m() and that array to
 * S on the object RemoteMediaClient.e0 returns for the stored client.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

public final class QueueItemRemoval extends com.google.android.gms.cast.framework.media.f {
    public final RemoteMediaClient remoteMediaClient;
    public final int[] itemIds;

    public QueueItemRemoval(RemoteMediaClient client, boolean flag, int[] itemIds) {
        super(client, true);
        this.remoteMediaClient = client;
        this.itemIds = itemIds;
    }

    @Override
    public final void l() throws zzao {
        RemoteMediaClient.e0(this.remoteMediaClient).S(m(), this.itemIds);
    }
}
