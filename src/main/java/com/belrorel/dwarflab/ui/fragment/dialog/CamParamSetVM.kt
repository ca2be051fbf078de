/*
 * Builds and publishes the Tele, Wide and Guide camera parameter and setting lists through
 * LiveData, and sends WebSocket requests for quick-set parameters and astro shooting time.
 * loadData must run first: it attaches forever-observers on CameraStateManager and registry
 * observers under keys 153 and 200, and each of these leads to a rebuild or a response handler.
 * onCleared detaches all of them. updateParamLists reads shared singletons
 * (ShootingModeWsResponseHandle.modeList, CameraStateManager, MotionMotorManager) and posts
 * nothing while no mode list is known. Camera responses go through dispatchAction to handlers that
 * post focus positions, message resource ids, or trigger a full refresh.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer
import com.belrorel.dwarflab.data.bean.capture.CamParamSettingContainer
import com.belrorel.dwarflab.data.bean.capture.ParamAndSettingData
import com.belrorel.dwarflab.data.bean.capture.ParamIdUtils
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.QuickSetParam
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAstroShootingTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetQuickSetReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetQuickSetReq
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingtime.ShootingTimeWsHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.FocusProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ParamProto
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.ApiResult
import unnamed.CameraParamUpdater
import unnamed.CamParamLists
import unnamed.CamParamSettingLists
import unnamed.ShootingModeCoordinator
import unnamed.ShootingModeParams
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.CameraParamListsKt.buildParamList
import unnamed.CameraParamListsKt.buildSettingList
import unnamed.AppLog
class CamParamSetVM : BaseViewModel() {
    private val tag = "CamParameterSetVM"

    /**
     * Holds the last posted parameter lists; requestAstroShootingTime also reads it back to decide
     * whether a camera has an exposure parameter.
     */
    var paramListLiveData = MutableLiveData<CamParamLists>()

    /**
     * Posted by both the get and the set infinity-position handlers with the pos field of
     * ResUserInfinityPos.
     */
    val infinityPosLiveData = MutableLiveData<Int>()
    /**
     * Carries string resource ids, posted on a successful infinity-position set and on two
     * specific focus error codes.
     */
    val messageResLiveData = MutableLiveData<Int>()

    //望远、广角、导镜的设置参数列表
    var settingListLiveData = MutableLiveData<CamParamSettingLists>()

    /**
     * The payload is ignored; any capture state change rebuilds every list from the current shared
     * state.
     */
    private fun onCaptureState(data: CaptureState) {
        updateParamLists()
    }

    private fun onShootingTech(data: ShootingTech) {
        updateParamLists()
    }

    /**
     * Kept as fields so the same instances can be passed to removeObserver in onCleared; observers
     * added with observeForever are not removed by any lifecycle and would keep this view model
     * referenced.
     */
    private val captureStateObserver = Observer<CaptureState> { onCaptureState(it) }
    private val shootingTechObserver = Observer<ShootingTech> { onShootingTech(it) }

    /** 设置用户自定义快捷参数 */
    fun sendSetQuickSet(infoId: String) {
        // Nothing is sent when MyWsManager.getInstance() returns null; no error is reported to the
        // caller.
        val req = WsSetQuickSetReq(infoId)
        MyWsManager.getInstance()
            ?.sendBytes(req.wsPacketByteString)
    }

    /***
     * 刷新所有参数和设置列表
     */
    fun refreshAllParams() {
        // Lists are rebuilt first; only Tele and Wide are asked for shooting time because
        // requestAstroShootingTime returns at once for Guide.
        updateParamLists()
        requestAstroShootingTime(CameraType.Tele)
        requestAstroShootingTime(CameraType.Wide)
    }

    override fun loadData() {
        // 监听CameraStateManagers
        val cameraStateManager = CameraStateManager
        cameraStateManager.captureStateLive.observeForever(captureStateObserver)
        cameraStateManager.getShootingTechLiveData().observeForever(shootingTechObserver)

        // Initial build so the lists are published without waiting for the first state change.
        updateParamLists()

        // Every payload under this key is cast to CameraResponse; a payload of any other type
        // would throw ClassCastException.
        TaggedLiveDataRegistry.observe2(
            this,
            153,
            Observer<Any> { dispatchAction(it as WsResponseCenter.CameraResponse) })
        // Payloads under this key only trigger a full rebuild of both lists.
        TaggedLiveDataRegistry.observe2(
            this,
            200,
            Observer<Any> { onParamDataReceived(it) })

    }

    /**
     * Inserts a quick-set entry at index 1, right after the first item: [A, B, C] becomes [A,
     * QuickSet, B, C]. The isNotEmpty check is needed because add(1, …) on an empty list throws.
     * Nothing is added when the mode list or its shooting type is null; a missing technique is
     * treated as UNKNOWN.
     */
    private fun addQuickSetParam(list: MutableList<CamParamContainer>, cameraType: CameraType) {
        val curMode = ShootingModeWsResponseHandle.modeList.value?.shootingType
        if (curMode != null) {
            val shootingTech =
                CameraStateManager.getShootingTechLiveData().value ?: ShootingTech.UNKNOWN
            if (curMode.isAddQuickSet(cameraType, shootingTech) && list.isNotEmpty()) {
                list.add(1, CamParamContainer(QuickSetParam("QuickSetParam", 0L, cameraType)))
            }
        }
    }

    /** 获取设置参数 */
    fun sendGetQuickSet(cameraType: CameraType) {
        val req = WsGetQuickSetReq(cameraType)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Sends the shooting-time request only for Tele or Wide, only when a mode and shooting type
     * are known, and only when the camera's current list contains an EXP parameter. If no list has
     * been posted yet, the EXP check is skipped and the request is still sent.
     */
    fun requestAstroShootingTime(cameraType: CameraType) {
        // 不提交导镜的拍摄时长
        if (cameraType == CameraType.Guide) return

        val curCaptureState = CameraStateManager.captureStateLive.value
        AppLog.info(tag, "发送获取天文拍摄时间请求 cameraType:$cameraType,captureState:$curCaptureState")

        // 是否有曝时镜头
        val mode = ShootingModeWsResponseHandle.modeList.value ?: return
        val modeType = mode.shootingType ?: return
        val paramLists = paramListLiveData.value
        if (paramLists != null) {
            val forCameraType = paramLists.forCameraType(cameraType)
            if (!forCameraType.any { it.param.paramType == ParamType.EXP }) {
                return
            }
        }

        // The request always uses MANUAL parameter mode.
        val parameterMode = ParameterMode.MANUAL
        // Wide keeps a default MosaicFovInfo. Tele uses the secondary mosaic FOV while a raw
        // capture is in progress and the primary one otherwise, falling back to the default when
        // either is null.
        var mosaicFov = MosaicFovInfo()
        if (cameraType == CameraType.Tele) {
            val state = CameraStateManager.captureStateLive.value
            mosaicFov = if (state != null && state.isRawTaking) {
                MotionMotorManager.mosaicFovSecondary.value ?: mosaicFov
            } else {
                MotionMotorManager.mosaicFovPrimary.value ?: mosaicFov
            }
        }
        val wsReq = WsGetAstroShootingTimeReq(
            cameraType,
            parameterMode,
            mosaicFov,
            shootingModeType = modeType
        )
        // The request context is cached before the packet is sent, so it is already stored when
        // the reply can arrive.
        ShootingTimeWsHandle.cacheContext(wsReq.requestContext)
        MyWsManager.getInstance()?.sendBytes(wsReq.wsPacketByteString)
    }

    /**
     * The technique falls back to the mode's first technique and may still be null, which is
     * passed on to the list builders.
     */
    fun updateParamLists() {

        val mode = ShootingModeWsResponseHandle.modeList.value ?: return
        val shootingTech = CameraStateManager.getShootingTechLiveData().value
            ?: mode.shootingTechs.firstOrNull()

        // Build original param lists
        val isMosaicEnable = MotionMotorManager.mosaicEnabledView.value == true
        // Each item's param is replaced by the coordinator's resolved param for that camera; a
        // null result keeps the original.
        var teleParams = buildParamList(mode.id, shootingTech, CameraType.Tele, isMosaicEnable)
        teleParams.forEach { it.param = ShootingModeCoordinator.resolveParam(it.param, CameraType.Tele) ?: it.param }

        var wideParams = buildParamList(mode.id, shootingTech, CameraType.Wide, isMosaicEnable)
        wideParams.forEach { it.param = ShootingModeCoordinator.resolveParam(it.param, CameraType.Wide) ?: it.param }

        var guideParams = buildParamList(mode.id, shootingTech, CameraType.Guide, isMosaicEnable)
        guideParams.forEach { it.param = ShootingModeCoordinator.resolveParam(it.param, CameraType.Guide) ?: it.param }

        // Check if auto-set param exists
        val teleHasAuto = ShootingModeParams.instance.hasAutoSetParam(teleParams)
        val wideHasAuto = ShootingModeParams.instance.hasAutoSetParam(wideParams)
        val guideHasAuto = ShootingModeParams.instance.hasAutoSetParam(guideParams)

        // Add quick-set param for Tele and Wide
        addQuickSetParam(teleParams, CameraType.Tele)
        addQuickSetParam(wideParams, CameraType.Wide)
        // Guide cam not add quick-set param

        // Configure Tele param items
        teleParams = teleParams.map { item ->
            item.isAutoParams = shouldAutoSet(
                mode.shootingType,
                shootingTech,
                item.param.paramType,
                teleHasAuto
            )
            // Because isCameraEnabled returns true for every type, the enabled flag always comes
            // from isParamEnabled.
            item.isEnableCamParam = if (isCameraEnabled(CameraType.Tele)) {
                isParamEnabled(CameraType.Tele, item.param.paramType)
            } else true
            // The map changes the existing items in place and returns the same objects in a new
            // mutable list.
            item
        }.toMutableList()

        // Configure Wide param items
        wideParams = wideParams.map { item ->
            item.isAutoParams = shouldAutoSet(
                mode.shootingType,
                shootingTech,
                item.param.paramType,
                wideHasAuto
            )
            item.isEnableCamParam = if (isCameraEnabled(CameraType.Wide)) {
                isParamEnabled(CameraType.Wide, item.param.paramType)
            } else true
            item
        }.toMutableList()

        // Configure Guide param items
        guideParams = guideParams.map { item ->
            item.isAutoParams = shouldAutoSet(
                mode.shootingType,
                shootingTech,
                item.param.paramType,
                guideHasAuto
            )
            item.isEnableCamParam = if (isCameraEnabled(CameraType.Guide)) {
                isParamEnabled(CameraType.Guide, item.param.paramType)
            } else true
            item
        }.toMutableList()

        // 发布参数列表
        paramListLiveData.postValue(CamParamLists(teleParams, wideParams, guideParams))

        // 生成设置列表
        val teleSettings = buildSettingList(
            mode, shootingTech, CameraType.Tele
        )

        val wideSettings = buildSettingList(
            mode, shootingTech, CameraType.Wide
        )

        val guideSettings = emptyList<CamParamSettingContainer>()//暂不使用

        // 发布设置列表
        val isCameraShooting = CameraStateManager.captureStateLive.value?.isShooting == true
        val isShowGoLive = CameraStateManager.captureStateLive.value?.isShowGoLive == true
        teleSettings.forEach { it.isShooting = isCameraShooting || isShowGoLive }
        wideSettings.forEach { it.isShooting = isCameraShooting || isShowGoLive }
        settingListLiveData.postValue(
            CamParamSettingLists(teleSettings, wideSettings, guideSettings)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Registry observers are removed together with the two forever-observers, so nothing calls
        // back into a cleared view model.
        TaggedLiveDataRegistry.unregister(this)
        val cameraStateManager = CameraStateManager
        cameraStateManager.captureStateLive.removeObserver(captureStateObserver)
        cameraStateManager.getShootingTechLiveData().removeObserver(shootingTechObserver)
    }

    /**
     * Response types without a handler fall through to the empty else branch and are ignored.
     */
    fun dispatchAction(action: WsResponseCenter.CameraResponse) = when (action) {
        is WsResponseCenter.CameraResponse.DidReceiveSetAutoParamResp -> handleAutoParamResponse(action)
        is WsResponseCenter.CameraResponse.DidReceiveGetUserInfinityPosResp -> handleUserInfinityPos(action)
        is WsResponseCenter.CameraResponse.DidReceiveSetUserInfinityPosResp -> handleSetInfinityPosResponse(action)
        is WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralIntParam -> handleGeneralParamNotify(action)
        else -> {}
    }

    /**
     * The cast throws if the payload is not ParamAndSettingData; its contents are not used, and
     * only a rebuild follows.
     */
    private fun onParamDataReceived(it: Any) {
        it as ParamAndSettingData
        updateParamLists()
    }

    fun handleUserInfinityPos(action: WsResponseCenter.CameraResponse.DidReceiveGetUserInfinityPosResp) {
        AppLog.debug(tag, "收到用户无穷远焦面位置响应")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // 功能：获取设备当前用户无穷远对焦位置
                // data: ResUserInfinityPos
                AppLog.debug(tag, "用户无穷远焦面位置: ${result.value}")
                // The response value is cast to ResUserInfinityPos; an error outcome is only
                // logged and posts nothing.
                infinityPosLiveData.postValue((result.value as FocusProto.ResUserInfinityPos).pos)
            }

            is ApiResult.OutcomeError -> {
                AppLog.debug(tag, "收到用户无穷远焦面位置响应失败：${result.error}")
            }
        }
    }

    /**
     * Recomputes shooting time when an exposure or stack-count parameter changes in DSO or Milky
     * Way mode. Example: a paramId that parses to DSO, STACK_COUNT and Guide leads to a request
     * for Wide, because every camera type other than Tele is mapped to Wide.
     */
    fun handleGeneralParamNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralIntParam) {
        AppLog.debug(tag, "收到通用int、enum类型参数通知")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // 功能：通用int、enum类型参数变化通知
                AppLog.info(tag, "通用int、enum类型参数通知成功: ${result.value}")
                // A null notification value returns without any further action.
                val data = result.value as NotifyProto.GeneralIntParam?
                val param = data ?: return
                val idExtra = ParamIdUtils.parse(param.paramId)
                if (idExtra.modeId == ShootingModeType.DSO.modeId ||
                    idExtra.modeId == ShootingModeType.MILKY_WAY.modeId
                ) {
                    if (idExtra.paramType == ParamType.EXP
                        || idExtra.paramType == ParamType.STACK_COUNT
                        || idExtra.paramType == ParamType.STACK_MOSAIC_COUNT
                    ) {
                        val cameraType =
                            if (idExtra.cameraType == CameraType.Tele) CameraType.Tele else CameraType.Wide
                        requestAstroShootingTime(cameraType)
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                AppLog.info(tag, "通用int、enum类型参数通知失败：${result.error}")
                when (val error = result.error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * On success the response is passed to CameraParamUpdater, then both lists and the Tele and
     * Wide shooting times are refreshed. On error it is only logged.
     */
    fun handleAutoParamResponse(action: WsResponseCenter.CameraResponse.DidReceiveSetAutoParamResp) {
        AppLog.info(tag, "收到自动调参响应")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val param = result.value as ParamProto.ResSetAutoParam
                val isAuto = param.isAuto
                val cameraType = param.cameraType
                val shootingTech = param.shootingTech
                AppLog.info(tag, "收到自动调参设置成功: $param,isAuto:${isAuto},cameraType:${cameraType},shootingTech:$shootingTech")
                CameraParamUpdater.onAutoParamResponse(param)

                // 重新查询列表
                refreshAllParams()
            }

            is ApiResult.OutcomeError -> {
                AppLog.info(tag, "收到自动调参设置失败: ${result.error}")
            }
        }
    }

    fun handleSetInfinityPosResponse(action: WsResponseCenter.CameraResponse.DidReceiveSetUserInfinityPosResp) {
        AppLog.debug(tag, "收到设置用户无穷远焦面位置响应")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // 功能：设置设备用户无穷远对焦位置
                // data: ResUserInfinityPos
                AppLog.info(tag, "用户设置无穷远焦面位置: ${result.value}")
                // The success message is posted before the new position, on two separate LiveData
                // objects.
                messageResLiveData.postValue(StringResourceIds.camera_astro_113)
                infinityPosLiveData.postValue((result.value as FocusProto.ResUserInfinityPos).pos)
            }

            is ApiResult.OutcomeError -> {
                AppLog.info(tag, "收到设置用户无穷远焦面位置响应失败：${result.error}")

                // Only CODE_FOCUS_INFINITY_POS_ERROR and CODE_FOCUS_GET_NOW_POS_FAILED produce a
                // user message; every other failure is only logged.
                when (val error = result.error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when (code) {

                            WsRespCode.CODE_FOCUS_INFINITY_POS_ERROR -> {
                                messageResLiveData.postValue(StringResourceIds.errorcode_108)
                                return
                            }

                            WsRespCode.CODE_FOCUS_GET_NOW_POS_FAILED -> {
                                messageResLiveData.postValue(StringResourceIds.errorcode_109)
                                return
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Marks an item as auto only if its list contains an auto-set parameter, the item is not the
     * AUTO_SET parameter itself, and ShootingModeParams finds it relevant. Example:
     * hasAutoSetParam false gives false for every item, whatever its type.
     */
    private fun shouldAutoSet(
        shootingModeType: ShootingModeType?,
        shootingTech: ShootingTech?,
        paramType: ParamType,
        hasAutoSetParam: Boolean
    ): Boolean {
        if (!hasAutoSetParam) return false
        if (paramType == ParamType.AUTO_SET) return false
        return ShootingModeParams.instance.isParamRelevant(
            shootingModeType,
            shootingTech,
            paramType
        )
    }

    /**
     * Checks run in order. In solar-system or Milky Way modes with STACKING, only parameters
     * settable during stacking stay enabled. Next, any active auto-set constraint disables the
     * parameter. Otherwise the capture state's isEnableCamParam decides, and a null capture state
     * gives false.
     */
    private fun isParamEnabled(cameraType: CameraType, paramType: ParamType): Boolean {
        val shootingModeType = ShootingModeWsResponseHandle.modeList.value?.shootingType
        val shootingTech = CameraStateManager.getShootingTechLiveData().value
        val captureState = CameraStateManager.captureStateLive.value
        val selectedCameraType = CameraStateManager.cameraTypeLive.value

        val isStacking = shootingTech == ShootingTech.STACKING
        if (shootingModeType?.isSolarSystem == true ||
            shootingModeType == ShootingModeType.MILKY_WAY
        ) {
            // 太阳系、银河系：堆栈模式下，只有可在堆栈中设置的参数可以设置
            if (isStacking && !paramType.isSettableInStackingTech()) return false
        }

        // 检查自动设置参数约束
        if (ShootingModeParams.instance.isAutoSetParamActive(
                shootingModeType,
                shootingTech,
                captureState,
                cameraType,
                selectedCameraType,
                paramType
            )
        ) {
            return false
        }

        // A null capture state, or a false flag, disables the parameter.
        return captureState?.isEnableCamParam == true
    }

    private fun isCameraEnabled(cameraType: CameraType) = true
}
