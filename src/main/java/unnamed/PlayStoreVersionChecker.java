/*
 * Decides whether the installed Play Store app is recent enough for Install Referrer by reading
 * its version code through a package helper. When the helper is missing or the lookup throws, it
 * logs through the measurement service and reports the store as incompatible.
 */
package unnamed;

public final class PlayStoreVersionChecker {
    public final com.google.android.gms.measurement.internal.q2 measurementService;

    public PlayStoreVersionChecker(com.google.android.gms.measurement.internal.c3 services) {
        this.measurementService = services.b0();
    }

    public final boolean isPlayStoreCompatible() {
        try {
            PackageHelper helper = PackageHelperFactory.forContext(this.measurementService.c());
            if (helper == null) {
                this.measurementService.d().v().a("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // The threshold is inclusive: a version code of exactly 80837300 counts as compatible.
            return helper.getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
        } catch (Exception e) {
            this.measurementService.d().v().b("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }
}
