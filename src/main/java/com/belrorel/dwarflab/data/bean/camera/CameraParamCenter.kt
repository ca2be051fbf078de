/*
 * Keeps the camera and feature parameters that a connected device reports, sorted by camera (Tele
 * or Wide) and by group (exposure or tone), with direct fields for the feature parameters that
 * other code reads by type. initDataWithDeviceConfig rebuilds all of it from a DeviceConfig and
 * then caches ready-made per-mode lists (astro and normal) through getParamsForMode. The update
 * methods swap single entries for updated copies built from CommonParam messages and recompute the
 * cached lists for that camera. Lookups such as getISPParam and getGearName search the stored
 * lists by parameter type. The one shared instance comes from an unsynchronised lazy initializer.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.proto.BaseProto
import unnamed.AppLog
class CameraParamCenter {
    companion object {
        private const val TAG = "CameraParamCenter"
        /**
         * LazyThreadSafetyMode.NONE takes no lock, so if two threads reach this first at the same
         * moment, each can run the constructor.
         */
        val instance: CameraParamCenter by lazy(LazyThreadSafetyMode.NONE) {
            CameraParamCenter()
        }
    }

    /**
     * These lists are cleared and refilled on every init. The update methods replace their entries
     * with new copies rather than changing them, so a reference taken earlier keeps the old
     * values.
     */
    var tExposureParams = arrayListOf<CameraParam>()
    var tToneParams = arrayListOf<CameraParam>()
    var wExposureParams = arrayListOf<CameraParam>()
    var wToneParams = arrayListOf<CameraParam>()

    var featureParams = arrayListOf<FeatureParam>()
    /**
     * Each of these points into featureParams by FeatureParamType. It is null until a config
     * holding that type is loaded, and it is set back to null at the start of every init.
     */
    var burstCount: FeatureParam? = null
    var tlInterval: FeatureParam? = null
    var tlTotalTime: FeatureParam? = null


    var panoramaRow: FeatureParam? = null
    var panoramaCol: FeatureParam? = null

    var astroBinningParam: FeatureParam? = null
    var astroFormatParam: FeatureParam? = null
    var astroCountParam: FeatureParam? = null
    var mosaicCountParam: FeatureParam? = null
    var astroDisplayParam: FeatureParam? = null
    var burstInterval: FeatureParam? = null

    var teleResolution: FeatureParam? = null
    var teleFps: FeatureParam? = null
    var wideResolution: FeatureParam? = null
    var wideFps: FeatureParam? = null
    var aiEnhanceParam: FeatureParam? = null


    /**
     * This entry and the preset entries below are built here and do not come from the device
     * config. getAstroParamsWith places AutoSet at the head of the tele astro list only.
     */
    var autoSetParam: CameraParam = CameraParam(-2, "AutoSet", false, -1, ArrayList(), null, null, null)

    var presetParam: CameraParam = CameraParam(-1, "Preset", false, -1, ArrayList(), null, null, null)

    lateinit var widePresetParam: CameraParam

    /**
     * Same as presetParam but tagged with the Wide camera type, so a list for each camera can hold
     * its own preset entry.
     */
    init {
        with(CameraParam(-1, "Preset", false, -1, ArrayList(), null, null, null)) {
            camType = CameraType.Wide
            widePresetParam = this
        }
    }

    /**
     * Cached results of getParamsForMode. They are recomputed at the end of init and by the
     * matching update method, and read by getAstroParamsWith and getNormalParamsWith without being
     * rebuilt.
     */
    var teleAstroParams: List<DeviceParam> = arrayListOf()

    var wideAstroParams: List<DeviceParam> = arrayListOf()

    var teleNormalParams: List<DeviceParam> = arrayListOf()

    var wideNormalParams: List<DeviceParam> = arrayListOf()

    /**
     * postValue hands the new protocol to the main thread later, so protocolLiveData.value can
     * still hold the previous device's version during init. The preset checks read this field
     * first and fall back to the live data only when it is null.
     */
    private var initProtocol: ProtocolVersion? = null


    /**
     * With updateFirmware false, nothing is posted and initProtocol stays null, so the preset
     * checks use whatever protocol the live data already holds.
     */
    fun initDataWithDeviceConfig(config: DeviceConfig, updateFirmware: Boolean = true) {
        if (updateFirmware) {
            App.appViewModelInstance.fwVersionLiveData.postValue(
                FwVersion(
                    config.fwMajorVersion,
                    config.fwMinorVersion,
                    config.fwPatchVersion,
                    config.id,
                    config.fwBuildVersion,
                    config.fwUpdateId
                )
            )
            val protocol = ProtocolVersion(config.majorVersion, config.minorVersion)
            App.appViewModelInstance.protocolLiveData.postValue(protocol)
            initProtocol = protocol
        }


        // Reset so that a feature type missing from the new config does not keep an object left
        // over from the previous config.
        burstCount = null
        tlInterval = null
        tlTotalTime = null
        panoramaRow = null
        panoramaCol = null
        astroCountParam = null
        mosaicCountParam = null
        astroDisplayParam = null
        astroFormatParam = null
        astroBinningParam = null
        burstInterval = null
        teleResolution = null
        teleFps = null
        wideResolution = null
        wideFps = null
        aiEnhanceParam = null

        tExposureParams.clear()
        tToneParams.clear()

        wExposureParams.clear()
        wToneParams.clear()

        // On device type 2 with dark-frame support, the preset entry goes first in both exposure
        // lists, ahead of any device parameters.
        if (App.appViewModelInstance.deviceTypeLiveData.value == 2) {
            if ((initProtocol ?: App.appViewModelInstance.protocolLiveData.value)?.isD3SupportDarkFrameCapture() == true) {
                tExposureParams.add(presetParam)
                wExposureParams.add(widePresetParam)
            }
        }

        // Cameras whose id is neither Tele nor Wide are skipped, and parameters outside the
        // Exposure and Tone groups are dropped. Each kept parameter has its current info
        // initialised and its camera type overwritten before it is stored.
        config.cameras.forEach { camera ->
            when (camera.id) {
                CameraType.Tele -> {
                    camera.supportParams.forEach { param ->
                        param.initCurrentInfo()
                        param.camType = CameraType.Tele
                        if (param.cameraParamType.groupType == CameraParamGroupType.Exposure) {
                            AppLog.w(param.toString())
                            tExposureParams.add(param)
                        } else if (param.cameraParamType.groupType == CameraParamGroupType.Tone) {
                            tToneParams.add(param)
                        }
                    }
                }

                CameraType.Wide -> {
                    camera.supportParams.forEach { param ->
                        param.initCurrentInfo()
                        param.camType = CameraType.Wide
                        if (param.cameraParamType.groupType == CameraParamGroupType.Exposure) {
                            wExposureParams.add(param)
                        } else if (param.cameraParamType.groupType == CameraParamGroupType.Tone) {
                            wToneParams.add(param)
                        }
                    }
                }

                else -> {}
            }
        }

        featureParams.clear()
        // Every feature parameter is kept in featureParams in config order. If two share a type,
        // the later one ends up in the named field.
        config.featureParams.forEach { param ->
            param.initCurrentInfo()
            featureParams.add(param)
            when (param.featureType) {
                FeatureParamType.BurstCount -> burstCount = param
                FeatureParamType.TimeLapseInterval -> tlInterval = param
                FeatureParamType.TimeLapseTotalTime -> tlTotalTime = param
                FeatureParamType.PanoramaRow -> panoramaRow = param
                FeatureParamType.PanoramaCol -> panoramaCol = param
                FeatureParamType.AstroBinning -> astroBinningParam = param
                FeatureParamType.AstroFormat -> astroFormatParam = param
                FeatureParamType.AstroImgToTake -> astroCountParam = param
                FeatureParamType.AstroDisplaySource -> astroDisplayParam = param
                FeatureParamType.BurstInterval -> burstInterval = param
                FeatureParamType.TeleResolution -> teleResolution = param
                FeatureParamType.TeleFps -> teleFps = param
                FeatureParamType.WideResolution -> wideResolution = param
                FeatureParamType.WideFps -> wideFps = param
                FeatureParamType.AIEnhance -> aiEnhanceParam = param
                FeatureParamType.MosaicCount -> mosaicCountParam = param
                else -> {}
            }
        }
        // This must come after the lists are filled and before initProtocol is cleared, because
        // getAstroParams reads both.
        teleAstroParams = getParamsForMode(CameraType.Tele, CamModeType.Astro)
        wideAstroParams = getParamsForMode(CameraType.Wide, CamModeType.Astro)

        teleNormalParams = getParamsForMode(CameraType.Tele, CamModeType.Photo)
        wideNormalParams = getParamsForMode(CameraType.Wide, CamModeType.Photo)
        initProtocol = null

    }

    /**
     * For each incoming message, the first stored feature with the same id is updated, and
     * return@forEach moves on to the next message. A null list or an unknown id changes nothing.
     */
    fun updateFeatureParams(featureParams: List<BaseProto.CommonParam>?) {
        featureParams?.forEach { commonParam ->
            this.featureParams.forEachIndexed { index, featureParam ->
                if (featureParam.id == commonParam.id) {
                    when(featureParam.featureType) {
                        // AstroImgToTake and MosaicCount are replaced with updated copies, and
                        // their named fields are repointed to the copy. Every other type is
                        // updated in place on the existing object.
                        FeatureParamType.AstroImgToTake -> {
                            val newParam : FeatureParam = featureParam.copy()
                            newParam.updateCurrentInfo(commonParam)
                            this.featureParams[index] = newParam
                            this.astroCountParam = newParam
                        }
                        FeatureParamType.MosaicCount -> {
                            val newParam : FeatureParam = featureParam.copy()
                            newParam.updateCurrentInfo(commonParam)
                            this.featureParams[index] = newParam
                            this.mosaicCountParam = newParam
                        }
                        else -> {
                            featureParam.updateCurrentInfo(commonParam)
                        }
                    }

                    return@forEach
                }
            }
        }
    }

    /**
     * Any camera other than Tele searches the wide lists, and any group other than Exposure
     * searches the tone list. The first entry of the requested type is returned, or null when none
     * matches.
     */
    fun getISPParam(type: CameraType, paramType: CameraParamType): CameraParam? {
        if (type == CameraType.Tele) {
            if (paramType.groupType == CameraParamGroupType.Exposure) {
                tExposureParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType) {
                        return cameraParam
                    }
                }
            } else {
                tToneParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType) {
                        return cameraParam
                    }
                }
            }
        } else {
            if (paramType.groupType == CameraParamGroupType.Exposure) {
                wExposureParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType && cameraParam.cameraParamType == paramType) {
                        return cameraParam
                    }
                }
            } else {
                wToneParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType && cameraParam.cameraParamType == paramType) {
                        return cameraParam
                    }
                }
            }
        }
        return null
    }

    /**
     * Only Astro gets the astro selection. Photo and every other mode fall through to
     * getNormalParams.
     */
    fun getParamsForMode(camType: CameraType, mode: CamModeType): MutableList<DeviceParam> {
        return when (mode) {
            CamModeType.Astro -> getAstroParams(camType)
            else -> getNormalParams(camType)
        }
    }

    /**
     * Builds a new list in the fixed order Infrared, preset (when allowed), Shutter, Gain, taken
     * from the camera's exposure list. Types the camera lacks are skipped, and tone parameters are
     * never included.
     */
    fun getAstroParams(camType: CameraType): MutableList<DeviceParam> {
        val paramsOfMode: MutableList<DeviceParam> = mutableListOf()
        val stackOfCamera = if (camType == CameraType.Tele) {
            this.tExposureParams
        } else {
            this.wExposureParams
        }

        // Infrared
        stackOfCamera.firstOrNull { it.cameraParamType == CameraParamType.Infrared }?.apply {
            paramsOfMode.add(this)
        }

        val liveData = App.appViewModelInstance

        // This is the same device-type and dark-frame condition used in init, so the preset
        // appears here exactly when init placed it in the exposure lists.
        if (liveData.deviceTypeLiveData.value == 2) {
            if ((initProtocol ?: liveData.protocolLiveData.value)?.isD3SupportDarkFrameCapture() == true){
                paramsOfMode.add(if (camType == CameraType.Tele){
                    this.presetParam
                } else this.widePresetParam)
            }

        }


        // Shutter
        stackOfCamera.firstOrNull { it.cameraParamType == CameraParamType.Shutter }?.apply {
            paramsOfMode.add(this)
        }

        // Gain
        stackOfCamera.firstOrNull { it.cameraParamType == CameraParamType.Gain }?.apply {
            paramsOfMode.add(this)
        }

        return paramsOfMode
    }

    /**
     * Example for Tele with isShowAutoSet set and AutoSet supported. With isAutoSet true the
     * result is [AutoSet]. With isAutoSet false and isMosaic true it is [AutoSet, cached tele
     * astro params…, mosaic count]. In every other case the result is the cached astro params
     * followed by astroCountParam, and isMosaic is ignored. The returned list is new on each call,
     * but its entries are shared objects.
     */
    fun getAstroParamsWith(
        camType: CameraType,
        captureState: CaptureState,
        isAutoSet: Boolean = true,
        isMosaic: Boolean = false
    ): List<DeviceParam> {
        val params = arrayListOf<DeviceParam>()
        val oParams = if (camType == CameraType.Tele) {
            this.teleAstroParams
        } else {
            this.wideAstroParams
        }
        //如果是tele相机
        if (camType == CameraType.Tele) {
            if (captureState.isShowAutoSet) {
                // Only the live protocol value is read here, because initProtocol is already null
                // once init has finished.
                val protocolVern = App.appViewModelInstance.protocolLiveData.value
                // The flag passed in is whether the device type is 1.
                if (protocolVern?.isSupportAutoSetParam(App.appViewModelInstance.deviceTypeLiveData.value == 1) == true) {
                    params.add(autoSetParam)
                    if (!isAutoSet) {
                        params.addAll(oParams)

                        if (isMosaic) {
                            mosaicCountParam?.let {
                                params.add(it)
                            }
                        } else astroCountParam?.let {
                            params.add(it)
                        }
                    }
                    return params
                }
            }
        }

        params.addAll(oParams)


        astroCountParam?.let { params.add(it) }

        return params
    }

    /**
     * The result is Infrared, Shutter and Gain from the exposure list, followed by every tone
     * parameter in stored order. Any other exposure types are left out.
     */
    fun getNormalParams(camType: CameraType): MutableList<DeviceParam> {
        val paramsOfMode: MutableList<DeviceParam> = mutableListOf()

        var stackOfCamera = arrayListOf<CameraParam>()
        var stackOfWb = arrayListOf<CameraParam>()

        if (camType == CameraType.Tele) {
            stackOfCamera = this.tExposureParams
            stackOfWb = this.tToneParams
        } else {
            stackOfCamera = this.wExposureParams
            stackOfWb = this.wToneParams
        }

        stackOfCamera.firstOrNull { it.cameraParamType == CameraParamType.Infrared }?.apply {
            paramsOfMode.add(this)
        }
        stackOfCamera.firstOrNull { it.cameraParamType == CameraParamType.Shutter }?.apply {
            paramsOfMode.add(this)
        }
        stackOfCamera.firstOrNull { it.cameraParamType == CameraParamType.Gain }?.apply {
            paramsOfMode.add(this)
        }
        stackOfWb.forEach {
            paramsOfMode.add(it)
        }
        return paramsOfMode
    }

    /**
     * Returns the cached list unchanged, so it reflects the state as of the last init or tele/wide
     * update, not later changes to the lists.
     */
    fun getNormalParamsWith(camType: CameraType): List<DeviceParam> {
        return if (camType == CameraType.Tele) {
            this.teleNormalParams
        } else {
            this.wideNormalParams
        }
    }


    /**
     * Each message is routed by the group of CameraParamType.getType(id), and everything that is
     * not Exposure is searched in the tone list. The first entry with a matching id is replaced by
     * an updated copy, and return@forEach skips to the next message.
     */
    fun updateTeleAllParams(allParams: List<BaseProto.CommonParam>?) {
        val params = allParams
        // A null or empty input returns here, before the cached tele lists are rebuilt.
        if (params.isNullOrEmpty()) return
        params.forEach { commonParam ->
            val groupType = CameraParamType.getType(commonParam.id).groupType
            if (groupType == CameraParamGroupType.Exposure) {
                tExposureParams.forEachIndexed { index, cameraParam ->
                    if (cameraParam.id == commonParam.id) {
                        val newParam: CameraParam = cameraParam.copy()

                        newParam.updateCurrentInfo(commonParam)
                        tExposureParams[index] = newParam
                        return@forEach
                    }
                }
            } else {
                tToneParams.forEachIndexed { index, cameraParam ->
                    if (cameraParam.id == commonParam.id) {
                        val newParam: CameraParam = cameraParam.copy()
                        newParam.updateCurrentInfo(commonParam)
                        tToneParams[index] = newParam
                        return@forEach
                    }
                }
            }

        }
        // Only the tele caches are rebuilt here. The wide caches and the feature fields stay as
        // they are.
        teleAstroParams = getParamsForMode(CameraType.Tele, CamModeType.Astro)
        teleNormalParams = getParamsForMode(CameraType.Tele, CamModeType.Photo)

    }

    /**
     * Same logic as updateTeleAllParams, applied to the wide lists and the wide caches.
     */
    fun updateWideAllParams(allParams: List<BaseProto.CommonParam>?) {
        val params = allParams
        if (params.isNullOrEmpty()) return
        params.forEach { commonParam ->
            val groupType = CameraParamType.getType(commonParam.id).groupType
            if (groupType == CameraParamGroupType.Exposure) {
                wExposureParams.forEachIndexed { index, cameraParam ->
                    if (cameraParam.id == commonParam.id) {
                        val newParam: CameraParam = cameraParam.copy()
                        newParam.updateCurrentInfo(commonParam)
                        wExposureParams[index] = newParam
                        return@forEach
                    }
                }
            } else {
                wToneParams.forEachIndexed { index, cameraParam ->
                    if (cameraParam.id == commonParam.id) {
                        val newParam: CameraParam = cameraParam.copy()
                        newParam.updateCurrentInfo(commonParam)
                        wToneParams[index] = newParam
                        return@forEach
                    }
                }
            }
        }
        wideAstroParams = getParamsForMode(CameraType.Wide, CamModeType.Astro)
        wideNormalParams = getParamsForMode(CameraType.Wide, CamModeType.Photo)
    }

    /**
     * Finds parameters of the requested type in the same list getISPParam would use. If a
     * parameter has gear values, the name of the gear whose index equals gearIndex is returned. If
     * it has no gear values, its subTitle is returned.
     */
    fun getGearName(type: CameraType, paramType: CameraParamType, gearIndex: Int): String {
        if (type == CameraType.Tele) {
            if (paramType.groupType == CameraParamGroupType.Exposure) {
                tExposureParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType) {
                        val mode = cameraParam.gearMode
                        val values = mode?.values
                        // When gear values exist but none has the requested index, the search goes
                        // on to later entries. For example, indices 0 to 2 and a gearIndex of 5
                        // end in the empty string.
                        if (values != null) {
                            values.forEach {
                                if (it.index.toInt() == gearIndex) {
                                    return it.name
                                }
                            }
                        } else {
                            return cameraParam.subTitle()
                        }
                    }
                }
            } else {
                tToneParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType) {
                        val mode = cameraParam.gearMode
                        val values = mode?.values
                        if (values != null) {
                            values.forEach {
                                if (it.index.toInt() == gearIndex) {
                                    return it.name
                                }
                            }
                        } else {
                            return cameraParam.subTitle()
                        }
                    }
                }
            }
        } else {
            if (paramType.groupType == CameraParamGroupType.Exposure) {
                wExposureParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType) {
                        val mode = cameraParam.gearMode
                        val values = mode?.values
                        if (values != null) {
                            values.forEach {
                                if (it.index.toInt() == gearIndex) {
                                    return it.name
                                }
                            }
                        } else {
                            return cameraParam.subTitle()
                        }
                    }
                }
            } else {
                wToneParams.forEach { cameraParam ->
                    if (cameraParam.cameraParamType == paramType) {
                        val mode = cameraParam.gearMode
                        val values = mode?.values
                        if (values != null) {
                            values.forEach {
                                if (it.index.toInt() == gearIndex) {
                                    return it.name
                                }
                            }
                        } else {
                            return cameraParam.subTitle()
                        }
                    }
                }
            }
        }
        return ""
    }
}
