/*
 * Forwards each bitmap the Cast framework delivers through a to the wrapped ImageTarget's
 * setBitmap accessor, always with the same int argument 3.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.internal.zza;

public final class BitmapCallback2 implements zza {

   public final ImageTarget imageTarget;

   public BitmapCallback2(ImageTarget imageTarget) {
      this.imageTarget = imageTarget;
   }

   @Override
   public final void a(Bitmap bitmap) {
      ImageTarget target = this.imageTarget;
      ImageTarget.access$setBitmap(target, bitmap, 3);
   }
}
