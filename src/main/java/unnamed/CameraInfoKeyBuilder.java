/*
 * Builds a key of the form cam_info_v2_<deviceCode>_<component>_<camera>. It returns null when the
 * camera is neither Wide nor Tele, or when device code 6 comes with an UNKNOWN sensor.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.DracoSensorType;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class CameraInfoKeyBuilder {
    public static final CameraInfoKeyBuilder INSTANCE = new CameraInfoKeyBuilder();

    /**
     * Example: deviceCode 3 with Tele gives cam_info_v2_3_device_tele. Only deviceCode 6 replaces
     * "device" with the sensor's enum name, lowercased under Locale.ROOT so the key does not
     * change with the device locale.
     */
    public final String buildCameraInfoKey(int deviceCode, CameraType camera, DracoSensorType sensor) {
        String cameraName;
        Intrinsics.checkNotNullParameter(camera, "camera");
        Intrinsics.checkNotNullParameter(sensor, "sensor");
        switch (camera) {
            case Wide:
                cameraName = "wide";
                break;
            case Tele:
                cameraName = "tele";
                break;
            default:
                return null;
        }
        String componentName = "device";
        if (deviceCode == 6) {
            if (sensor == DracoSensorType.UNKNOWN) {
                return null;
            }
            String name = sensor.name();
            Locale locale = Locale.ROOT;
            componentName = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(componentName, "toLowerCase(...)");
        }
        return "cam_info_v2_" + deviceCode + "_" + componentName + "_" + cameraName;
    }
}
