/*
 * Picks the preview width and height for a camera and tags where the size came from. It tries a
 * positive measured size first, then a positive size from the camera info snapshot, then device
 * defaults. The defaults are a fixed 1280 by 960 for Draco-family devices with the OV50Q40 sensor,
 * the Draco camera info chosen by aspect mode for other Draco devices, and otherwise the device
 * type's wide or tele camera info.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraInfo;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.data.bean.camera.DracoSensorType;
import com.belrorel.dwarflab.data.local.PreviewAspectConfig;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSizeResolver {
    public static final PreviewSizeResolver instance = new PreviewSizeResolver();

    public final PreviewSize resolvePreviewSize(CameraType cameraType, DeviceType deviceType, CameraInfo deviceCameraInfo, CameraInfo cameraInfo, MeasuredSize measuredSize, DracoSensorType dracoSensorType) {
        CameraInfo teleCameraInfo;
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(dracoSensorType, "sensorType");
        // Both sides must be positive, so a measured size with a zero side is skipped; b is used
        // as the width and a as the height.
        if (measuredSize != null && measuredSize.b() > 0 && measuredSize.a() > 0) {
            return new PreviewSize(measuredSize.b(), measuredSize.a(), SizeSource.MEASURED);
        }
        // The wide camera takes its snapshot info from the second camera info argument.
        switch (cameraType) {
            case Wide:
                deviceCameraInfo = cameraInfo;
                break;
            case Guide:
            case Tele:
            case General:
                break;
            // An unknown camera type throws NoWhenBranchMatchedException instead of falling back.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Guide, Tele and General keep the first camera info argument; a null snapshot, or one
        // with a non-positive side, falls through to the defaults.
        if (deviceCameraInfo != null && deviceCameraInfo.getPreviewWidth() > 0 && deviceCameraInfo.getPreviewHeight() > 0) {
            return new PreviewSize(deviceCameraInfo.getPreviewWidth(), deviceCameraInfo.getPreviewHeight(), SizeSource.SNAPSHOT);
        }
        if (deviceType.isDracoFamily() && dracoSensorType == DracoSensorType.OV50Q40) {
            return new PreviewSize(1280, 960, SizeSource.DEVICE_DEFAULT);
        }
        if (deviceType.isDracoFamily()) {
            // The mode read runs inside a try block, and a thrown exception is wrapped through
            // o88.a. When l88.g holds for the result, the fallback false is used, so only a read
            // returning FORCE_16_9 gives true.
            l88.a companion = l88.a;
            Object objB;
            try {
                objB = l88.b(Boolean.valueOf(PreviewAspectConfig.INSTANCE.getMode() == PreviewAspectConfig.AspectMode.FORCE_16_9));
            } catch (Throwable th) {
                objB = l88.b(o88.a(th));
            }
            Boolean fallback = Boolean.FALSE;
            boolean zBooleanValue = ((Boolean) (l88.g(objB) ? fallback : objB)).booleanValue();
            teleCameraInfo = DeviceType.Companion.dracoCameraInfo(cameraType, zBooleanValue);
        } else if (cameraType == CameraType.Wide) {
            teleCameraInfo = deviceType.getWideCameraInfo();
        } else {
            teleCameraInfo = deviceType.getTeleCameraInfo();
        }
        // Default sizes are used as given, with no positivity check.
        return new PreviewSize(teleCameraInfo.getPreviewWidth(), teleCameraInfo.getPreviewHeight(), SizeSource.DEVICE_DEFAULT);
    }
}
