/*
 * Decides which shooting modes and camera parameters apply for a camera, technique and capture
 * state. Three fixed parameter sets back the checks: six basic image parameters; those plus quick
 * set, exposure and gain for milky way timelapse; and the auto set group. Each method is a
 * predicate over its arguments and these sets, with no other state.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.capture.AutoSetParam;
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer;
import com.belrorel.dwarflab.data.bean.capture.ParamType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ShootingModeParams {
    public static final Set<ParamType> autoSetParams;
    public static final Set<ParamType> basicParams = kotlin.collections.SetsKt.setOf(ParamType.WB, ParamType.BRIGHTNESS, ParamType.CONTRAST, ParamType.HUE, ParamType.SATURATION, ParamType.SHARPNESS);
    public static final ShootingModeParams instance = new ShootingModeParams();
    public static final Set<ParamType> milkyWayTimelapseParams;

    static {
        // milkyWayTimelapseParams has nine members: the six basic ones plus QUICK_SET, EXP and
        // GAIN.
        Set<ParamType> m = kotlin.collections.SetsKt.plus(basicParams, (Iterable<? extends ParamType>) kotlin.collections.SetsKt.setOf(ParamType.QUICK_SET, ParamType.EXP, ParamType.GAIN));
        milkyWayTimelapseParams = m;
        // autoSetParams shares only QUICK_SET and EXP with milkyWayTimelapseParams; AUTO_SET is
        // not among the nine.
        Set set = kotlin.collections.SetsKt.setOf(ParamType.AUTO_SET, ParamType.QUICK_SET, ParamType.EXP);
        autoSetParams = set;
    }

    public final boolean hasAutoSetParam(List params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Iterable iterable = params;
        // An empty list skips the loop and returns false; otherwise the first container holding an
        // AutoSetParam whose isAuto is true ends the scan with true.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Object element : iterable) {
                CamParamContainer container = (CamParamContainer) element;
                if ((container.getParam() instanceof AutoSetParam) && container.getParam().isAuto()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isModeSupported(ShootingModeType mode, ShootingTech shootingTech, CameraType cameraType) {
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        // The guide camera supports no mode, and this is checked before the mode itself.
        if (cameraType == CameraType.Guide) {
            return false;
        }
        if (mode == null) {
            return false;
        }
        switch (mode) {
            // DSO is allowed on every camera other than the guide camera and with any technique.
            case DSO:
                return true;
            case MILKY_WAY:
                // Milky way needs both the wide camera and timelapse.
                if (cameraType != CameraType.Wide || shootingTech != ShootingTech.TIMELAPSE) {
                    return false;
                }
                return true;
            // Every other mode is unsupported.
            default:
                return false;
        }
    }

    public final boolean isParamRelevant(ShootingModeType mode, ShootingTech shootingTech, ParamType paramType) {
        Intrinsics.checkNotNullParameter(paramType, "paramType");
        // A parameter whose isAutoSetRelated is true counts in every mode, while the nine milky
        // way parameters count only in milky way timelapse; e.g. GAIN in DSO mode is relevant only
        // when GAIN.isAutoSetRelated() is true.
        return (mode == ShootingModeType.MILKY_WAY && shootingTech == ShootingTech.TIMELAPSE && milkyWayTimelapseParams.contains(paramType)) || paramType.isAutoSetRelated();
    }

    public final boolean isAutoSetParamActive(ShootingModeType mode, ShootingTech shootingTech, CaptureState captureState, CameraType targetCameraType, CameraType selectedCameraType, ParamType paramType) {
        Intrinsics.checkNotNullParameter(targetCameraType, "targetCameraType");
        Intrinsics.checkNotNullParameter(paramType, "paramType");
        // All five conditions must hold: milky way mode, timelapse technique, a taking or stopping
        // timelapse, the target camera equal to the selected one, and a parameter in
        // autoSetParams.
        return mode == ShootingModeType.MILKY_WAY && shootingTech == ShootingTech.TIMELAPSE && isTimelapseActive(captureState) && targetCameraType == selectedCameraType && autoSetParams.contains(paramType);
    }

    public final boolean isTimelapseActive(CaptureState captureState) {
        // A timelapse that is stopping still counts as active; any other state, including null,
        // does not.
        if (captureState == CaptureState.TimelapseTaking || captureState == CaptureState.TimelapseStopping) {
            return true;
        }
        return false;
    }
}
