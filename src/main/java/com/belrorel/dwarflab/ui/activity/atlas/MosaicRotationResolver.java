/*
 * Decides whether a Draco-family rotation value goes with an atlas mosaic request. The rotation is
 * returned only for a known Draco-family device, a target that is neither a solar-system body nor
 * a satellite, and a select level other than 2. Otherwise the result is null.
 */
package com.belrorel.dwarflab.ui.activity.atlas;

import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.starmap.AtlasSortType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;


public final class MosaicRotationResolver {

    public static final MosaicRotationResolver INSTANCE = new MosaicRotationResolver();

    /**
     * Uses the device the atlas resolves: the connected one, else the last stored, else the default.
     */
    @Nullable
    public final Integer resolveRotation(@NotNull AtlasSortType sortType, @Nullable Integer selectLevel) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        DeviceType deviceType = AtlasFrameAdjustAdapter.Companion.resolveDevice();
        return resolveProtocolRotation(
                deviceType,
                sortType,
                selectLevel,
                AtlasFrameAdjustAdapter.Companion.getFovInfo(deviceType)
        );
    }

    @Nullable
    public final Integer resolveProtocolRotation(
            @Nullable DeviceType deviceType,
            @NotNull AtlasSortType sortType,
            @Nullable Integer selectLevel,
            @NotNull MosaicFovInfo dracoTeleFovInfo
    ) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        Intrinsics.checkNotNullParameter(dracoTeleFovInfo, "dracoTeleFovInfo");
        // A null device type never gets a rotation.
        boolean shouldSendDracoRotation = deviceType != null
                && deviceType.isDracoFamily()
                && !sortType.isSolarSystem()
                && sortType != AtlasSortType.Satellite;
        // A null select level counts as "not 2". For example, level 2 gives null, while level 1 or
        // null gives the FOV rotation.
        if (!shouldSendDracoRotation || (selectLevel != null && selectLevel.intValue() == 2)) {
            return null;
        }
        return dracoTeleFovInfo.getProtocolRotationForDraco();
    }
}
