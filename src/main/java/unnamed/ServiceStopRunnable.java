/*
 * Runnable that binds a cast remote display service and a boolean flag when it is built, and
 * passes both to the static CastRemoteDisplayLocalService.h when run.
 */
package unnamed;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class ServiceStopRunnable implements Runnable {
    public final CastRemoteDisplayLocalService service;
    public final boolean flag;

    public ServiceStopRunnable(CastRemoteDisplayLocalService service, boolean z) {
        this.service = service;
        this.flag = z;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.h(this.service, this.flag);
    }
}
