/*
 * Creates the CVGC_WIFI_CAMERA FeatureFlag, passing true, anew on each call.
 */
package unnamed;

public abstract class WifiCameraFeatures {
    public static FeatureFlag getWifiCameraFlag() {
        return FeatureFlag.create("CVGC_WIFI_CAMERA", true);
    }
}
