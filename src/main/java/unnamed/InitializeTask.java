/*
 * A measurement task that creates the host's remote measurement service when it runs and then
 * initializes that service with version, identity and parameter data. The app ID, instance ID and
 * log tag are passed only when AppMeasurementHost.hasValidIds accepts the pair; otherwise all
 * three go as null. Any exception thrown during creation or initialization is passed to the host's
 * handleException instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzcl;

public final class InitializeTask extends MeasurementTask2 {
    public final String appId;
    public final String appInstanceId;
    public final Bundle params;
    public final AppMeasurementHost service;
    public final Context context;

    public InitializeTask(AppMeasurementHost appMeasurementHost, String appId, String appInstanceId, Context context, Bundle bundle) {
        super(appMeasurementHost, true);
        this.service = appMeasurementHost;
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.context = context;
        this.params = bundle;
    }

    @Override
    public final void execute() {
        String instanceIdArg;
        String appIdArg;
        String logTag;
        try {
            if (AppMeasurementHost.hasValidIds(this.service, this.appId, this.appInstanceId)) {
                String currentInstanceId = this.appInstanceId;
                appIdArg = this.appId;
                logTag = AppMeasurementHost.getLogTag(this.service);
                instanceIdArg = currentInstanceId;
            } else {
                instanceIdArg = null;
                appIdArg = null;
                logTag = null;
            }
            // A null context throws here and, through the catch below, goes to handleException.
            java.util.Objects.requireNonNull(this.context);
            AppMeasurementHost appMeasurementHost = this.service;
            // Stores the newly created service on the host. It is read back from the host, rather
            // than from a local variable, for both the null check and the initialize call.
            AppMeasurementHost.setService(appMeasurementHost, appMeasurementHost.createService(this.context, true));
            // If creation produced no service, the task ends without initializing.
            if (AppMeasurementHost.getService(this.service) == null) {
                AppMeasurementHost.getLogTag(this.service);
                return;
            }
            Context context = this.context;
            int remoteVersion = DynamiteModule.a(context, "com.google.android.gms.measurement.dynamite");
            int localVersion = DynamiteModule.b(context, "com.google.android.gms.measurement.dynamite");
            // Passes the larger of the two module versions, plus a flag that is true when the
            // second value is lower than the first. For example, values 5 and 3 give 5 and true,
            // while 3 and 3 give 3 and false.
            zzcl initParams = new zzcl(79000L, Math.max(remoteVersion, localVersion), localVersion < remoteVersion, logTag, appIdArg, instanceIdArg, this.params, GmsResourceUtils.getResourcePackageName2(context));
            ((zzcc) java.util.Objects.requireNonNull(AppMeasurementHost.getService(this.service))).initialize(com.google.android.gms.dynamic.a.f1(this.context), initParams, timestamp);
        } catch (Exception e) {
            // Failures are handled by the host and are not rethrown to the task runner.
            AppMeasurementHost.handleException(this.service, e, true, false);
        }
    }
}
