/*
 * Defers building a named function object: each call() wraps the stored service and app id in a
 * new AppMetadataProvider and returns it under the name "internal.appMetadata".
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public final String appId;
    public final com.google.android.gms.measurement.internal.p2 service;

    public AppMetadataCallable(com.google.android.gms.measurement.internal.p2 service, String appId) {
        this.service = service;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        com.google.android.gms.measurement.internal.p2 service = this.service;
        String appId = this.appId;

        // A fresh wrapper is built on every call; nothing is cached between calls.
        NamedCallableFunction appMetadataObject = new NamedCallableFunction("internal.appMetadata", new AppMetadataProvider(service, appId));

        return appMetadataObject;
    }
}
