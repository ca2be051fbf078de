/*
 * Converts the raw parameter-and-settings response into capture domain objects. convert walks each
 * section of the response and hands it to a per-section converter. Typed general parameters from
 * camera, device, shooting-mode and shooting-tech sections all go through safeConvert into
 * convertGeneralParam, so an entry that fails is logged and dropped instead of failing the whole
 * response. Camera special parameters go through safeConvertSpecialParams, which handles exposure,
 * gain and white balance independently. The object holds no state besides its log tag, so calls
 * can come in any order.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.util.Log
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import com.belrorel.dwarflab.data.http.response.AutoParamsRaw
import com.belrorel.dwarflab.data.http.response.CameraParamRaw
import com.belrorel.dwarflab.data.http.response.DeviceParamRaw
import com.belrorel.dwarflab.data.http.response.ExpRaw
import com.belrorel.dwarflab.data.http.response.GainRaw
import com.belrorel.dwarflab.data.http.response.GeneralParamRaw
import com.belrorel.dwarflab.data.http.response.ParamAndSettingDataRaw
import com.belrorel.dwarflab.data.http.response.ShootingModeParamRaw
import com.belrorel.dwarflab.data.http.response.ShootingTechSettingRaw
import com.belrorel.dwarflab.data.http.response.SpecialParamsRaw
import com.belrorel.dwarflab.data.http.response.TechSettingRaw
import com.belrorel.dwarflab.data.http.response.WBRaw

/**
 * Converts raw camera/device parameter responses into capture domain params.
 */
object CameraParamAdapter {

    private const val TAG = "CameraParamAdapter"

    /**
     * Converts the full parameter and settings response.
     */
    fun convert(raw: ParamAndSettingDataRaw): ParamAndSettingData {
        // A missing autoParams section stays null rather than becoming an empty list;
        // shootingTechSettings below is handled the same way.
        val autoSetParams = raw.autoParams
            ?.map { convertAutoSetParams(it) }
            ?.toMutableList()

        // cameraParams is read without a null check, so each camera entry is always converted; bad
        // general parameters inside an entry are filtered out by convertCameraParam rather than
        // failing here.
        val cameraParams = raw.cameraParams
            .map { convertCameraParam(it) }
            .toMutableList()

        // deviceParams and shootingModeParams are single optional objects, and a null section is
        // passed through as null.
        val deviceParams = raw.deviceParams?.let { convertDeviceParam(it) }

        val shootingModeParams = raw.shootingModeParams?.let { convertShootingModeParam(it) }

        val techSettings = raw.shootingTechSettings
            ?.map { convertShootingTechSetting(it) }
            ?.toMutableList()

        return ParamAndSettingData(
            autoParams = autoSetParams,
            cameraParams = cameraParams,
            deviceParams = deviceParams,
            shootingModeParams = shootingModeParams,
            modeId = raw.modeId,
            shootingTechSettings = techSettings,
        )
    }

    private fun convertCameraParam(raw: CameraParamRaw): CameraParam {
        val cameraType = CameraType.fromInt(raw.cameraId)
        // mapNotNull drops every entry safeConvert could not convert, and the survivors are copied
        // into an ArrayList. A null raw list stays null, while a list whose entries all fail
        // becomes an empty ArrayList.
        val generalParams = raw.generalParams
            ?.mapNotNull { safeConvert(it) }
            ?.let { ArrayList<GeneralParam>(it) }
        // Always yields a CameraSpecialParams object, even when raw.specialParams is null; in that
        // case exp, gain and wb are all null.
        val specialParams = safeConvertSpecialParams(raw.specialParams)

        return CameraParam(
            cameraId = cameraType,
            generalParams = generalParams,
            specialParams = specialParams,
        )
    }

    private fun convertDeviceParam(raw: DeviceParamRaw): DeviceParam {
        val generalParams = raw.generalParams
            ?.mapNotNull { safeConvert(it) }
            ?.let { ArrayList<GeneralParam>(it) }
        return DeviceParam(generalParams = generalParams)
    }

    private fun convertShootingModeParam(raw: ShootingModeParamRaw): ShootingModeParam {
        val generalParams = raw.generalParams
            ?.mapNotNull { safeConvert(it) }
            ?.let { ArrayList<GeneralParam>(it) }
        return ShootingModeParam(generalParams = generalParams)
    }

    /**
     * Only maps the three ids through their enum lookups and copies isAuto; it has no general
     * parameters to filter.
     */
    private fun convertAutoSetParams(raw: AutoParamsRaw): AutoSetParam {
        return AutoSetParam(
            cameraType = CameraType.fromInt(raw.cameraId),
            shootingMode = ShootingModeType.fromInt(raw.modeId),
            shootingTech = ShootingTech.fromInt(raw.techId),
            isAuto = raw.isAuto,
        )
    }

    private fun convertShootingTechSetting(raw: ShootingTechSettingRaw): ShootingTechSetting {
        val cameraType = CameraType.fromInt(raw.cameraId)
        // Uses the same filtering as the camera and device sections, so a failing tech-setting
        // parameter is skipped and logged.
        val generalParams = raw.generalParams
            ?.mapNotNull { safeConvert(it) }
            ?.let { ArrayList<GeneralParam>(it) }
        return ShootingTechSetting(
            cameraId = cameraType,
            generalParams = generalParams,
        )
    }

    /**
     * Calls convertGeneralParam directly rather than safeConvert, so any single entry that throws
     * makes this whole method throw. A null raw or null list gives TechSettings(null).
     */
    private fun convertTechSetting(raw: TechSettingRaw?): TechSettings {
        val generalParams = raw?.generalParams?.map { convertGeneralParam(it) }
        return TechSettings(generalParams)
    }

    /**
     * No exception is caught here, so a failure in any of the three sub-conversions propagates to
     * the caller.
     */
    private fun convertSpecialParams(raw: SpecialParamsRaw?): CameraSpecialParams {
        val exposureParam = raw?.exp?.let { convertExposureParam(it) }
        val gainParam = raw?.gain?.let { convertGainParam(it) }
        val whiteBalanceParam = raw?.wb?.let { convertWhiteBalanceParam(it) }

        return CameraSpecialParams(
            exp = exposureParam,
            gain = gainParam,
            wb = whiteBalanceParam,
        )
    }

    /**
     * Each of exp, gain and wb is wrapped in its own runCatching. For example, if converting gain
     * throws, gain becomes null while exp and wb are still returned.
     */
    private fun safeConvertSpecialParams(raw: SpecialParamsRaw?): CameraSpecialParams {
        val exposureParam = raw?.exp?.let { runCatching { convertExposureParam(it) }.getOrNull() }
        val gainParam = raw?.gain?.let { runCatching { convertGainParam(it) }.getOrNull() }
        val whiteBalanceParam = raw?.wb?.let { runCatching { convertWhiteBalanceParam(it) }.getOrNull() }

        return CameraSpecialParams(
            exp = exposureParam,
            gain = gainParam,
            wb = whiteBalanceParam,
        )
    }

    /**
     * The name is fixed rather than taken from the response. Each value keeps the name sent with
     * it, and each range entry maps its techId to a ShootingTech.
     */
    private fun convertExposureParam(raw: ExpRaw): ExposureParam {
        return ExposureParam(
            name = "Exposure",
            paramId = raw.paramId,
            currentMode = ExposureMode.fromInt(raw.currentMode),
            currentValue = raw.currentValue,
            maxValue = raw.maxValue,
            minValue = raw.minValue,
            modes = raw.modes.map { ExposureMode.fromInt(it) },
            values = raw.values.map { NamedValue(name = it.name, value = it.value) },
            range = raw.range.map { TechRange(shootingTech = ShootingTech.fromInt(it.techId), maxValue = it.maxValue, minValue = it.minValue) },
        )
    }

    /**
     * Gain values arrive as bare values without names, so each NamedValue is labelled with the
     * value's own toString.
     */
    private fun convertGainParam(raw: GainRaw): GainParam {
        return GainParam(
            name = "Gain",
            paramId = raw.paramId,
            currentMode = GainMode.fromInt(raw.currentMode),
            currentValue = raw.currentValue,
            maxValue = raw.maxValue,
            minValue = raw.minValue,
            modes = raw.modes.map { GainMode.fromInt(it) },
            values = raw.values.map { value -> NamedValue(name = value.toString(), value = value) },
            range = raw.range.map { TechRange(shootingTech = ShootingTech.fromInt(it.techId), maxValue = it.maxValue, minValue = it.minValue) },
        )
    }

    /**
     * White balance carries no min or max. Its selectable values come from ctModeValues, and
     * sceneValue is converted with toInt before the scene lookup; a null sceneValue leaves the
     * field null.
     */
    private fun convertWhiteBalanceParam(raw: WBRaw): WhiteBalanceParam {
        return WhiteBalanceParam(
            name = "WhiteBalance",
            paramId = raw.paramId,
            currentMode = WBMode.fromInt(raw.currentMode),
            currentValue = raw.currentValue,
            sceneValue = raw.sceneValue?.toInt()?.let { WBSceneType.getType(it) },
            modes = raw.modes.map { WBMode.fromInt(it) },
            values = raw.ctModeValues.map { value -> NamedValue(name = value.toString(), value = value) },
            sceneModeValues = raw.sceneModeValues.map { WBSceneType.getType(it) },
        )
    }

    // valueType: 0 = int, 1 = enum, 2 = float, 3 = boolean
    private fun convertGeneralParam(raw: GeneralParamRaw): GeneralParam {
        // Any valueType outside 0 to 3 throws, which safeConvert turns into a skipped parameter.
        return when (raw.valueType) {
            0 -> {
                Log.d(
                    TAG,
                    "[convertGeneralParam] INT raw=$raw paramIdLabel=${ParamIdUtils.parse(raw.paramId)}"
                )

                // Every numeric field is safe-cast to Double and truncated, so 12.9 becomes 12.
                // Anything that is not a Double, including null, becomes 0 for current, step, min
                // and max, and null for default. A non-Double list entry becomes 0 instead of
                // being removed.
                GeneralIntParam(
                    name = raw.name,
                    paramId = raw.paramId,
                    currentValue = (raw.currentValue as? Double)?.toInt() ?: 0,
                    defaultValue = (raw.defaultValue as? Double)?.toInt(),
                    values = raw.values?.map { (it as? Double)?.toInt() ?: 0 },
                    step = (raw.step as? Double)?.toInt() ?: 0,
                    minValue = (raw.minValue as? Double)?.toInt() ?: 0,
                    maxValue = (raw.maxValue as? Double)?.toInt() ?: 0,
                )
            }

            2 -> {
                Log.d(
                    TAG,
                    "[convertGeneralParam] FLOAT raw=$raw paramIdLabel=${ParamIdUtils.parse(raw.paramId)}"
                )

                // currentValue and each list entry use hard casts, so a null or non-Double value
                // throws and the whole parameter is dropped by safeConvert. The remaining fields
                // use safe casts and become null when the cast fails.
                GeneralFloatParam(
                    name = raw.name,
                    paramId = raw.paramId,
                    currentValue = raw.currentValue as Double,
                    defaultValue = (raw.defaultValue as? Double),
                    values = raw.values?.map { it as Double },
                    step = (raw.step as? Double),
                    minValue = (raw.minValue as? Double),
                    maxValue = (raw.maxValue as? Double),
                )
            }

            1 -> {
                // The paramId alone decides which enum type the integer values are decoded with.
                // An id that has no route throws just below.
                val routeType = EnumRouter.route(raw.paramId)

                Log.d(
                    TAG,
                    "[convertGeneralParam] ENUM routeType=$routeType raw=$raw paramIdLabel=${ParamIdUtils.parse(raw.paramId)}"
                )

                if (routeType == null) {
                    throw IllegalArgumentException("Unknown enum paramId=${raw.paramId}")
                }

                // Chooses the fromInt decoder by comparing the routed class against each supported
                // enum class. A class that EnumRouter returns but that is not listed here falls
                // into the else branch and throws, so a new routed enum needs a branch added in
                // this when.
                val mapper: (Int) -> NamedEnum = when (routeType) {
                    com.belrorel.dwarflab.data.bean.capture.FilterType::class ->
                        com.belrorel.dwarflab.data.bean.capture.FilterType::fromInt

                    com.belrorel.dwarflab.data.bean.capture.CropRatio::class ->
                        com.belrorel.dwarflab.data.bean.capture.CropRatio::fromInt

                    com.belrorel.dwarflab.data.bean.capture.PhotoType::class ->
                        com.belrorel.dwarflab.data.bean.capture.PhotoType::fromInt

                    com.belrorel.dwarflab.data.bean.capture.PhotoFormat::class ->
                        com.belrorel.dwarflab.data.bean.capture.PhotoFormat::fromInt

                    com.belrorel.dwarflab.data.bean.capture.VideoFormat::class ->
                        com.belrorel.dwarflab.data.bean.capture.VideoFormat::fromInt

                    com.belrorel.dwarflab.data.bean.capture.PreviewType::class ->
                        com.belrorel.dwarflab.data.bean.capture.PreviewType::fromInt

                    com.belrorel.dwarflab.data.bean.capture.PreviewQuality::class ->
                        com.belrorel.dwarflab.data.bean.capture.PreviewQuality::fromInt

                    com.belrorel.dwarflab.data.bean.capture.VideoEncodeType::class ->
                        VideoEncodeType::fromInt

                    com.belrorel.dwarflab.data.bean.capture.BinningMode::class ->
                        BinningMode::fromInt

                    com.belrorel.dwarflab.data.bean.capture.CameraWorkMode::class ->
                        CameraWorkMode::fromInt

                    com.belrorel.dwarflab.data.bean.capture.ResolutionType::class ->
                        com.belrorel.dwarflab.data.bean.capture.ResolutionType::fromInt

                    com.belrorel.dwarflab.data.bean.capture.FrameRateType::class ->
                        com.belrorel.dwarflab.data.bean.capture.FrameRateType::fromInt

                    com.belrorel.dwarflab.data.bean.capture.StarTrailVideoMode::class ->
                        com.belrorel.dwarflab.data.bean.capture.StarTrailVideoMode::fromInt

                    else -> throw IllegalArgumentException("Unhandled enum $routeType")
                }

                // A missing or non-Double current value falls back to 0 and is still passed
                // through mapper, so the result is whatever that enum's fromInt returns for 0.
                val current = (raw.currentValue as? Double)?.toInt() ?: 0
                val default = (raw.defaultValue as? Double)?.toInt()
                // Unlike the int case, a null value list becomes an empty list here, so
                // EnumParam.values is never null.
                val values = raw.values
                    ?.map { (it as? Double)?.toInt() ?: 0 }
                    .orEmpty()

                // Enums have no numeric bounds or step, so those fields are always null.
                EnumParam(
                    name = raw.name,
                    paramId = raw.paramId,
                    currentValue = mapper(current),
                    defaultValue = default?.let { mapper(it) },
                    values = values.map { mapper(it) },
                    step = null,
                    minValue = null,
                    maxValue = null,
                )
            }

            3 -> {
                Log.d(
                    TAG,
                    "[convertGeneralParam] BOOLEAN raw=$raw paramIdLabel=${ParamIdUtils.parse(raw.paramId)}"
                )

                // currentValue and each list entry are hard-cast to Boolean, so a missing or
                // non-boolean value throws and the parameter is skipped. The remaining fields use
                // safe casts and come out null when the cast fails.
                GeneralBooleanParam(
                    name = raw.name,
                    paramId = raw.paramId,
                    currentValue = raw.currentValue as Boolean,
                    defaultValue = raw.defaultValue as? Boolean,
                    values = raw.values?.map { it as Boolean },
                    step = raw.step as? Boolean,
                    minValue = raw.minValue as? Boolean,
                    maxValue = raw.maxValue as? Boolean,
                )
            }

            else -> throw IllegalArgumentException("Unknown valueType=${raw.valueType}")
        }
    }

    /**
     * runCatching catches anything convertGeneralParam throws, including failed casts, unknown
     * enum routes and unknown value types. The failure is logged with its exception, and the
     * method then returns null so that the mapNotNull callers omit the entry.
     */
    private fun safeConvert(raw: GeneralParamRaw): GeneralParam? {
        val result = runCatching { convertGeneralParam(raw) }
        if (result.exceptionOrNull() != null) {
            Log.e(
                TAG,
                "[safeConvert] skip bad param paramId=${raw.paramId} valueType=${raw.valueType}",
                result.exceptionOrNull()
            )
        }
        return result.getOrNull()
    }
}
