/*
 * Fetches an app instance id through the service, stores it in two places on the app object, and
 * always hands the result, possibly null, to the callback. It first checks ANALYTICS_STORAGE. If
 * that check returns false, it logs the denial and writes null to both stores without asking for
 * an id. Otherwise it gets the instance service from the service. A null instance service or a
 * RemoteException is logged, and the result stays null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.zzej;
import com.google.android.gms.measurement.internal.zzq;
import kotlin.jvm.internal.Intrinsics;

public final class AppInstanceIdRunnable implements Runnable {

    public final AppMeasurementService service;

    public final zzq appInfo;

    public final zzcf callback;

    public AppInstanceIdRunnable(AppMeasurementService appMeasurementService, zzq info, zzcf resultCallback) {
        this.service = appMeasurementService;
        this.appInfo = info;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzej instanceService;
        // Starts as null so that the callback receives null on every path that does not produce an
        // id.
        String appInstanceId = null;
        try {
            try {
                if (!this.service.app.F().q().j(ConsentType.ANALYTICS_STORAGE)) {
                    this.service.app.d().x().a("Analytics storage consent denied; will not get app instance id");
                    this.service.app.I().C(null);
                    this.service.app.F().g.b(null);
                } else {
                    AppMeasurementService appMeasurementService = this.service;
                    instanceService = AppMeasurementService.getAppInstanceService(appMeasurementService);
                    if (instanceService == null) {
                        appMeasurementService.app.d().r().a("Failed to get app instance id");
                    } else {
                        Intrinsics.checkNotNull(this.appInfo);
                        appInstanceId = instanceService.p0(this.appInfo);
                        // A null id leaves both stored values as they were, unlike the denied
                        // branch, which writes null to them.
                        if (appInstanceId != null) {
                            this.service.app.I().C(appInstanceId);
                            this.service.app.F().g.b(appInstanceId);
                        }
                        // Disconnect runs only after p0 returns on a non-null instance service.
                        // The null-service path and the RemoteException path both skip it.
                        AppMeasurementService.disconnect(this.service);
                    }
                }
            } catch (RemoteException e) {
                this.service.app.d().r().b("Failed to get app instance id", e);
            }
        } catch (Throwable th) {
            this.service.app.N().K(this.callback, appInstanceId);
            throw th;
        }
        this.service.app.N().K(this.callback, appInstanceId);
    }
}
