/*
 * Holds a BasePendingResult and, when the holder is finalized, passes it through two static
 * BasePendingResult calls before the superclass finalizer runs.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultHolder {

   public final BasePendingResult result;

   public PendingResultHolder(BasePendingResult r, PendingResultToken v) {
      this.result = r;
   }

   @Override
   public final void finalize() throws Throwable {
      BasePendingResult.k(BasePendingResult.j(this.result));
      super.finalize();
   }
}
