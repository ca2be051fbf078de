/*
 * Task subclass of f bound to a RemoteMediaClient. Its l() passes m() to o() on the object that
 * RemoteMediaClient.e0 returns for that client, and it may throw zzao.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

public final class RemoteMediaUpdateTask extends com.google.android.gms.cast.framework.media.f {

    public final RemoteMediaClient client;

    public RemoteMediaUpdateTask(RemoteMediaClient client) {
        super(client, false);
        this.client = client;
    }

    @Override
    public final void l() throws zzao {
        RemoteMediaClient.e0(this.client).o(m());
    }
}
