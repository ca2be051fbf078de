/*
 * Receives a loaded bitmap for one pending WebImageHolder, stores it on that holder, delivers the
 * holder through the owning WebImageLoader and then tells that loader to continue with its next
 * load.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.internal.zza;

public final class BitmapLoadCallback implements zza {
    public final WebImageLoader owner;
    public final WebImageHolder pendingResult;

    public BitmapLoadCallback(WebImageLoader loader, WebImageHolder holder) {
        this.owner = loader;
        this.pendingResult = holder;
    }

    @Override
    public final void a(Bitmap bitmap) {
        WebImageHolder holder = this.pendingResult;
        holder.bitmap = bitmap;
        WebImageLoader.deliverResult(this.owner, holder);
        WebImageLoader.loadNext(this.owner);
    }
}
