/*
 * Cast media-load step: construction passes the client and false to the superclass f, and l sends
 * the stored MediaLoadRequestData through the object returned by RemoteMediaClient.e0, together
 * with the value of m().
 */
package unnamed;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class RemoteMediaLoader extends com.google.android.gms.cast.framework.media.f {

   public final RemoteMediaClient client;
   public final MediaLoadRequestData data;

   public RemoteMediaLoader(RemoteMediaClient client, MediaLoadRequestData data) {
      super(client, false);
      this.client = client;
      this.data = data;
   }

   /**
    * The load is sent only when l runs; data is the same reference given to the constructor, so
    * changes made to it before then are sent too.
    */
   @Override
   public final void l() {
      RemoteMediaClient.e0(this.client).O(this.m(), this.data);
   }
}
