/*
 * Runnable that passes the owner's a field and the stored status to the static e.g0 when run.
 */
package unnamed;

import com.google.android.gms.cast.internal.zza;

public final class StatusCallbackTask implements Runnable {
   public final com.google.android.gms.cast.d owner;
   public final zza status;

   public StatusCallbackTask(com.google.android.gms.cast.d owner, zza status) {
      this.owner = owner;
      this.status = status;
   }

   @Override
   public final void run() {
      com.google.android.gms.cast.e.g0(this.owner.a, this.status);
   }
}
