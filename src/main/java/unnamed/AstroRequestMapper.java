/*
 * Converts camera, shooting-mode and mosaic field-of-view settings into astro shooting-time
 * protobuf requests, and turns the matching responses back into keys that can be compared.
 * buildContext and defaultContext produce an AstroContext whose astro mode comes from toAstroMode:
 * MOSAIC when the fov info is scaled, NORMAL otherwise. resolveShootingKey rebuilds a full key
 * from a response and borrows the context's mode when the response's mode is unknown, which lets
 * matchesContext tell whether a response belongs to the current context. contextToKey and
 * responseToKey build coarser keys that leave the shooting mode out.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.ParameterMode;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.proto.AstroProto;
import kotlin.jvm.internal.Intrinsics;

public final class AstroRequestMapper {

    public static final AstroRequestMapper INSTANCE = new AstroRequestMapper();

    public final AstroContext buildContext(CameraType cameraType, ShootingModeType shootingModeType, MosaicFovInfo fovInfo) {
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Intrinsics.checkNotNullParameter(shootingModeType, "shootingModeType");
        Intrinsics.checkNotNullParameter(fovInfo, "fovInfo");
        return new AstroContext(cameraType, shootingModeType, toAstroMode(fovInfo));
    }

    public final AstroProto.ReqGetAstroShootingTime buildShootingTimeRequest(CameraType cameraType, ShootingModeType shootingModeType, ParameterMode parameterMode, MosaicFovInfo fovInfo) {
        Intrinsics.checkNotNullParameter(cameraType, "cameraType");
        Intrinsics.checkNotNullParameter(shootingModeType, "shootingModeType");
        Intrinsics.checkNotNullParameter(parameterMode, "parameterMode");
        Intrinsics.checkNotNullParameter(fovInfo, "fovInfo");
        // Exposure index, scales, camera id and mode id come straight from the inputs, while
        // rotation is always sent as -1 whatever the inputs are.
        AstroProto.ReqGetAstroShootingTime build = AstroProto.ReqGetAstroShootingTime.newBuilder().setExpIndex(parameterMode.getExpIndex()).setHorizontalScale(fovInfo.getHScale()).setVerticalScale(fovInfo.getVScale()).setRotation(-1).setCamId(cameraType.getCamId()).setShootingMode(shootingModeType.getModeId()).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * There is no null check here, so a null fovInfo throws NullPointerException when isScaled is
     * called.
     */
    public final AstroProto.ResGetAstroShootingTime.AstroMode toAstroMode(MosaicFovInfo fovInfo) {
        return fovInfo.isScaled() ? AstroProto.ResGetAstroShootingTime.AstroMode.MOSAIC : AstroProto.ResGetAstroShootingTime.AstroMode.NORMAL;
    }

    public final boolean matchesContext(AstroProto.ResGetAstroShootingTime response, AstroContext context) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(context, "context");
        // areEqual falls back to AstroShootingKey.equals. Because an UNKNOWN mode in the response
        // is replaced by the context's mode, such a response matches whenever its camera and astro
        // mode agree with the context.
        return Intrinsics.areEqual(resolveShootingKey(response, context), new AstroShootingKey(context.getCameraType(), context.getShootingModeType(), context.getAstroMode()));
    }

    public final AstroShootingTimeKey contextToKey(AstroContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Leaves out the shooting mode, so contexts that differ only in mode give equal keys.
        return new AstroShootingTimeKey(context.getCameraType(), context.getAstroMode());
    }

    public final AstroShootingTimeKey responseToKey(AstroProto.ResGetAstroShootingTime response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Builds the same two-part key as contextToKey, which lets cached results be looked up by
        // response or by context.
        CameraType camera = CameraType.Companion.fromInt(response.getCamId());
        AstroProto.ResGetAstroShootingTime.AstroMode astroMode = response.getAstroMode();
        Intrinsics.checkNotNullExpressionValue(astroMode, "getAstroMode(...)");
        return new AstroShootingTimeKey(camera, astroMode);
    }

    public final AstroContext defaultContext(int typeOfMode) {
        // A value of 2 selects the wide camera with MILKY_WAY, and any other value falls through
        // to the tele camera with DSO.
        if (typeOfMode == 2) {
            return new AstroContext(CameraType.Wide, ShootingModeType.MILKY_WAY, AstroProto.ResGetAstroShootingTime.AstroMode.NORMAL);
        }
        // All five fields take their defaults, and the astro mode follows from those.
        return new AstroContext(CameraType.Tele, ShootingModeType.DSO, toAstroMode(new MosaicFovInfo()));
    }

    public final AstroShootingKey resolveShootingKey(AstroProto.ResGetAstroShootingTime response, AstroContext context) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The context may be null here, unlike in matchesContext, and it is only read when the
        // mode is unknown.
        CameraType camera = CameraType.Companion.fromInt(response.getCamId());
        ShootingModeType shootingMode = ShootingModeType.Companion.fromInt(response.getShootingMode());
        ShootingModeType type = ShootingModeType.UNKNOWN;
        // An unknown mode in the response falls back to the mode of the given context
        if (shootingMode == type) {
            if (context != null) {
                shootingMode = context.getShootingModeType();
                // A context whose own mode is null still yields UNKNOWN, so the key never holds a
                // null mode.
                if (shootingMode == null) {
                    shootingMode = type;
                }
            } else {
                shootingMode = type;
            }
        }
        AstroProto.ResGetAstroShootingTime.AstroMode astroMode = response.getAstroMode();
        Intrinsics.checkNotNullExpressionValue(astroMode, "getAstroMode(...)");
        return new AstroShootingKey(camera, shootingMode, astroMode);
    }
}
