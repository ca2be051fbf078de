/*
 * Links parameter types to the NamedEnum class that holds their values. fromInt converts a raw
 * integer into the matching enum entry for a ParamType, and route finds the enum class for a full
 * parameter id. Several types share one class; for example, the photo, stack, burst and panorama
 * formats all use PhotoFormat. Both tables list the same seventeen types, so a type added to one
 * must be added to the other for the two lookups to agree.
 */
package com.belrorel.dwarflab.data.bean.capture

import kotlin.reflect.KClass

object EnumRouter {
    /**
     * Keyed by ParamType.id, which route matches against the parameter id that
     * ParamIdUtils.parameterId extracts from a full paramId.
     */
    private val ROUTE: Map<Int, KClass<out NamedEnum>> = mapOf(
        ParamType.CROP_RATIO.id to CropRatio::class,
        ParamType.PREVIEW_TYPE.id to PreviewType::class,
        ParamType.PREVIEW_QUALITY.id to PreviewQuality::class,
        ParamType.VIDEO_ENCODE_TYPE.id to VideoEncodeType::class,
        ParamType.FILTER_TYPE.id to FilterType::class,
        ParamType.PHOTO_FORMAT.id to PhotoFormat::class,
        ParamType.STACK_FORMAT.id to PhotoFormat::class,
        ParamType.PHOTO_DISPLAY_SOURCE.id to PhotoType::class,
        ParamType.PHOTO_BINNING.id to BinningMode::class,
        ParamType.BURST_PHOTO_FORMAT.id to PhotoFormat::class,
        ParamType.VIDEO_FORMAT.id to VideoFormat::class,
        ParamType.TIMELAPSE_VIDEO_FORMAT.id to VideoFormat::class,
        ParamType.PANO_PHOTO_FORMAT.id to PhotoFormat::class,
        ParamType.RESOLUTION.id to ResolutionType::class,
        ParamType.FRAMERATE.id to FrameRateType::class,
        ParamType.TL_FRAMERATE.id to FrameRateType::class,
        ParamType.STARTRAIL_VIDEO_MODE.id to StarTrailVideoMode::class,
    )

    /**
     * Returns null for any type not listed here. For a listed type, the result is whatever that
     * enum's own fromInt returns for the value.
     */
    fun fromInt(type: ParamType, value: Int): NamedEnum? {

        return when (type) {
            ParamType.CROP_RATIO -> CropRatio.fromInt(value)
            ParamType.PREVIEW_TYPE -> PreviewType.fromInt(value)
            ParamType.PREVIEW_QUALITY -> PreviewQuality.fromInt(value)
            ParamType.VIDEO_ENCODE_TYPE -> VideoEncodeType.fromInt(value)
            ParamType.FILTER_TYPE -> FilterType.fromInt(value)
            ParamType.PHOTO_FORMAT -> PhotoFormat.fromInt(value)
            ParamType.STACK_FORMAT -> PhotoFormat.fromInt(value)
            ParamType.PHOTO_DISPLAY_SOURCE -> PhotoType.fromInt(value)
            ParamType.PHOTO_BINNING -> BinningMode.fromInt(value)
            ParamType.BURST_PHOTO_FORMAT -> PhotoFormat.fromInt(value)
            ParamType.VIDEO_FORMAT -> VideoFormat.fromInt(value)
            ParamType.TIMELAPSE_VIDEO_FORMAT -> VideoFormat.fromInt(value)
            ParamType.PANO_PHOTO_FORMAT -> PhotoFormat.fromInt(value)
            ParamType.RESOLUTION -> ResolutionType.fromInt(value)
            ParamType.FRAMERATE -> FrameRateType.fromInt(value)
            ParamType.TL_FRAMERATE -> FrameRateType.fromInt(value)
            ParamType.STARTRAIL_VIDEO_MODE -> StarTrailVideoMode.fromInt(value)
            else -> null
        }

    }

    /**
     * Any two paramIds that yield the same parameterId route to the same class. Returns null when
     * the parameter id has no entry.
     */
    fun route(paramId: Long): KClass<out NamedEnum>? {
        return ROUTE[ParamIdUtils.parameterId(paramId)]
    }
}
