/*
 * Holds a RemoteMediaClient and its MediaSeekOptions. When l runs, it passes m() and the options
 * to k on whatever RemoteMediaClient.e0 returns for that client.
 */
package unnamed;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

public final class MediaSeekCommand extends com.google.android.gms.cast.framework.media.f {
   public final RemoteMediaClient client;
   public final MediaSeekOptions options;

   public MediaSeekCommand(RemoteMediaClient client, MediaSeekOptions options) {
      super(client, false);
      this.client = client;
      this.options = options;
   }

   @Override
   public final void l() throws zzao {
      RemoteMediaClient.e0(this.client).k(this.m(), this.options);
   }
}
