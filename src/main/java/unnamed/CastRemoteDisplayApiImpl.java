/*
 * Holds the Cast remote display state for one API client: the current VirtualDisplay, a
 * RemoteDisplayCallback bound to this instance, and a shared logger. releaseVirtualDisplay tears
 * the display down.
 */
package unnamed;

import android.hardware.display.VirtualDisplay;

import com.google.android.gms.cast.CastRemoteDisplayApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.cast.zzdv;

public final class CastRemoteDisplayApiImpl implements CastRemoteDisplayApi {
   public static final CastLogger LOGGER = new CastLogger("CastRemoteDisplayApiImpl");
   public final Api apiClient;
   public VirtualDisplay virtualDisplay;

   public final zzdv callbacks = new RemoteDisplayCallback(this);

   public CastRemoteDisplayApiImpl(Api apiClient) {
      super();
      this.apiClient = apiClient;
   }

   public static CastLogger getLogger() {
      return LOGGER;
   }

   public static void releaseVirtualDisplay(CastRemoteDisplayApiImpl impl) {
      VirtualDisplay virtualDisplay = impl.virtualDisplay;
      if (virtualDisplay != null) {
         // The id is logged only when getDisplay is non-null; release still runs either way.
         if (virtualDisplay.getDisplay() != null) {
            LOGGER.log("releasing virtual display: " + virtualDisplay.getDisplay().getDisplayId());
         }

         virtualDisplay.release();
      }

      // Cleared even when no display was set, so a later call sees null and skips the release.
      impl.virtualDisplay = null;
   }
}
