/*
 * Media-router callback that calls CastRemoteDisplayLocalService.b() when the unselected route's
 * Cast device matches the device the service holds. In every other case it only writes a
 * diagnostic message through f.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class CastRouteCallback extends MediaRouter.Callback {
    public final CastRemoteDisplayLocalService service;

    public CastRouteCallback(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.service = castRemoteDisplayLocalService;
    }

    @Override // androidx.mediarouter.media.MediaRouter.Callback
    public final void onRouteUnselected(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
        CastRemoteDisplayLocalService.f(this.service, "onRouteUnselected");
        CastRemoteDisplayLocalService castRemoteDisplayLocalService = this.service;
        // With no device held there is nothing to compare, and calling d0() on null would throw.
        if (CastRemoteDisplayLocalService.c(castRemoteDisplayLocalService) == null) {
            CastRemoteDisplayLocalService.f(castRemoteDisplayLocalService, "onRouteUnselected, no device was selected");
            return;
        }
        CastDevice device = CastDevice.b1(routeInfo.getExtras());
        // Devices are matched by equality of their d0() values. A route whose extras yield no
        // CastDevice counts as a mismatch.
        if (device == null || !device.d0().equals(CastRemoteDisplayLocalService.c(this.service).d0())) {
            CastRemoteDisplayLocalService.f(this.service, "onRouteUnselected, device does not match");
        } else {
            CastRemoteDisplayLocalService.b();
        }
    }
}
