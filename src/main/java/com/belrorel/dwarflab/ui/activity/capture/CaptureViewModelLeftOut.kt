/*
 * Members of CaptureViewModel (CaptureViewModel.kt) left out of the build, moved here verbatim.
 * This file is not compiled: it is not in compile-set.txt, and the README names it.
 *
 * Part 1, class members: an HTTP camera API for another camera model. They call CameraUtil,
 * CaptureUtil, SPUtil, DwarfType, Wb, Iso, IsoRepository, OrientationRepository, currentWbLiveData,
 * currentIsoLiveData, deviceInfoLiveData (with isLatestAstroFirmware), isDevelopModel,
 * appViewModel().isCameraJobAlive(), ParamProto.ContinuousCaptureMode, refreshCaptureParamsUseCase,
 * captureJpegUseCase, makeResourceText, isHaveRtspWritePermission, switchRtspStream and CameraApi,
 * which exist nowhere in the project; the device protocol the app uses (WebSocket + protobuf) has
 * no such calls. Nothing in the build calls these members. The class's `init` block that only
 * called them (refreshCameraJobState, currentWbLiveData/currentIsoLiveData observers,
 * deviceInfoLiveData -> loadDeviceFeatures) moved with them. The plain LiveData fields they write
 * (tripodModeLiveData, stackTipLiveData, starTracker*, the *Loading fields, ...) compile and stay
 * in CaptureViewModel.kt.
 *
 * Part 2, companion object members: MediatorLiveData source helpers and `$default`-style
 * wrappers that nothing in the build calls (nor anything else in the tree), and that call
 * functions existing nowhere: updateFocusRunningType, getActiveCameraType, updateRightActionFlag,
 * syncShootingMode, updateShootingModeActions, updateActionBarVisibility,
 * refreshShootingModeState, selectIndex, updateMotorModeEntry, deviceStatus,
 * refreshCameraControlsWithDefaults, refreshSentryControlsWithDefaults, setPanelVisible,
 * updateSpeedControlStateWithDefaults, MotionMotorManager.motionActiveView, moveYaw,
 * refreshCaptureEntryWithDefaults, refreshCaptureControlsWithDefaults, updatePanelVisible,
 * updateRightActionWithDefaults, fetchParam, updateCaptureViewWithDefaults,
 * updateMotorStateWithDefaults, waitForRequest, updateSwitchStateWithDefaults,
 * updatePreviewBitmap, updateModeStateWithDefaults, updateShootingModeViewWithDefaults,
 * refreshState, updateCameraSwitchWithDefaults, onAction / unnamed.ActionDispatcher,
 * updateCameraStateWithDefaults, updateMotorViewWithDefaults, updateProtocolViewWithDefaults,
 * moveToCoordinate, updateDeviceViewWithDefaults, onCameraStateChanged. A helper whose only
 * callers were such helpers moved with them (applyDisplayWithUserFlag, applyTelePipVisibility,
 * applyBooleanFlagWide, applyClearScreenWide -> update{Tele,Wide}VisibilityWithDefaults;
 * onDeviceStatusChanged -> updateMotorModeEntryWithDefaults; onOverlayStateForPanel,
 * onInfoPanelForPanel -> updatePanelVisibleWithDefaults).
 *
 * Part 3, other class members that nothing in the tree calls and that call what exists nowhere:
 * filterStateFlow (App.instance.localRepository.filterStateFlow: no local repository or filter
 * state flow exists, and nothing writes one), getTargetRect (NormRect, ProcessEffectUtil),
 * handleDeviceFamilyAction (handleDefaultDeviceAction) with checkAstroTracking, its only caller,
 * and refreshShootingState (ShootingModeCoordinator.updateShootingState).
 */
package com.belrorel.dwarflab.ui.activity.capture

// Moved from CaptureViewModel.kt's imports: only onActionReceived (part 2) used it.
import unnamed.ActionDispatcher

// ---- Part 1: members of class CaptureViewModel ----
    val wbLiveData: MutableLiveData<Wb> by lazy { MutableLiveData(Wb()) }

    val isoLiveData: MutableLiveData<IsoRepository> by lazy {
        MutableLiveData(
            IsoRepository()
        )
    }

    val orientationLiveData: MutableLiveData<OrientationRepository> by lazy {
        MutableLiveData(
            OrientationRepository()
        )
    }

    val currentIso: MutableLiveData<Iso?> by lazy { MutableLiveData(null) }

    init {
        refreshCameraJobState()

        currentWbLiveData.observeForever {
            wbLiveData.setIfChanged(it)
        }
        currentIsoLiveData.observeForever { isoLiveData.setIfChanged(it) }
        viewModelScope.launch {
            deviceInfoLiveData.asFlow().collect {
                // Features load only while connected, and each new deviceInfo emission loads them
                // again.
                if (App.appViewModel().connectedLiveData.value as Boolean) {
                    loadDeviceFeatures()
                }
            }
        }


    }

    private fun loadDeviceFeatures() {
        viewModelScope.launch {
            // The three reads run one after another in one coroutine. An error leaves that
            // LiveData at its previous value and does not stop the following reads.
            when (val result = CameraUtil.getTripodMode()) {
                is ApiResult.OutcomeValue -> {
                    tripodModeLiveData.setIfChanged(result.value)

                }

                is ApiResult.OutcomeError -> {

                }
            }
            when (val result = CameraUtil.getCompositionEnable()) {
                is ApiResult.OutcomeValue -> {
                    compositionEnableLiveData.setIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {

                }
            }

            when (val result = CameraUtil.getBurstShootingEnable()) {
                is ApiResult.OutcomeValue -> {
                    burstShootingEnableLiveData.setIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {

                }
            }
            if (deviceInfoLiveData.value?.isLatestAstroFirmware == true) {
                val cameraCate = SPUtil.getInt(App.appContext, "cameraCate", -1)
                val cameraType = SPUtil.getInt(App.appContext, "cameraType", -1)
                // cameraCate falls back to -1 when the key was never stored. Category 1 shifts the
                // type by 100, so cameraType 3 becomes DwarfType.fromInt(103). Any other value
                // leaves both the support state and the camera type untouched.
                when (cameraCate) {
                    0 -> {
                        starTrackerSupportState.setIfChanged(true)
                        currentCameraType.postValue(
                            DwarfType.fromInt(
                                cameraType
                            )
                        )
                    }

                    1 -> {
                        starTrackerSupportState.setIfChanged(true)
                        currentCameraType.postValue(
                            DwarfType.fromInt(
                                cameraType + 100
                            )
                        )
                    }

                    -1 -> {
                        // With no stored category, star tracker support and a TELE camera type are
                        // assumed only in develop mode.
                        if (isDevelopModel) {
                            starTrackerSupportState.setIfChanged(true)
                            currentCameraType.postValue(DwarfType.TELE)
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Called from init. The value in _cameraJobState stays false until the launched check
     * completes.
     */
    fun refreshCameraJobState() {
        viewModelScope.launch {
            _cameraJobState.emit(appViewModel().isCameraJobAlive())
        }

    }

    fun syncTripodModeState() {
        viewModelScope.launch {
            // The loading flag is cleared after either outcome, so the indicator also ends on
            // error. Errors show a toast and keep the last known value.
            _tripodModeLoading.setIfChanged(true)
            when (val result = CameraUtil.getTripodMode()) {
                is ApiResult.OutcomeValue -> {
                    tripodModeLiveData.setIfChanged(result.value)

                }

                is ApiResult.OutcomeError -> {
                    result.message.showToast(R.drawable.ic_error)
                }
            }
            _tripodModeLoading.setIfChanged(false)
        }

    }

    fun syncCompositionEnableState() {
        viewModelScope.launch {
            _compositionEnableLoading.setIfChanged(true)
            when (val result = CameraUtil.getCompositionEnable()) {
                is ApiResult.OutcomeValue -> {
                    compositionEnableLiveData.setIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {
                    result.message.showToast(R.drawable.ic_error)
                }
            }
            _compositionEnableLoading.setIfChanged(false)
        }

    }

    fun syncBurstShootingEnableState() {
        viewModelScope.launch {
            _burstShootingEnableLoading.setIfChanged(true)
            when (val result = CameraUtil.getBurstShootingEnable()) {
                is ApiResult.OutcomeValue -> {
                    burstShootingEnableLiveData.setIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {
                    result.message.showToast(R.drawable.ic_error)
                }
            }
            _burstShootingEnableLoading.setIfChanged(false)
        }

    }

    /**
     * 刷新相机通用状态
     */
    fun refreshGeneralCameraParams() = viewModelScope.launch {
        when (CameraUtil.cameraGetAutoParam()) {
            is ApiResult.OutcomeValue -> {}
            is ApiResult.OutcomeError -> {}
        }
    }

    fun syncExposureTime() = viewModelScope.launch {
        when (CameraUtil.getExpt()) {
            is ApiResult.OutcomeValue -> {}
            is ApiResult.OutcomeError -> {}
        }
    }

    fun syncWhiteBalance() = viewModelScope.launch {
        _wbLoading.setIfChanged(true)
        when (CameraUtil.getWBState()) {
            is ApiResult.OutcomeValue -> {}
            is ApiResult.OutcomeError -> {}
        }
        _wbLoading.setIfChanged(false)
    }

    fun syncResolutionParam() = viewModelScope.launch {
        when (CameraUtil.getResolutionParam()) {
            is ApiResult.OutcomeValue -> {}
            is ApiResult.OutcomeError -> {}
        }
    }

    /**
     * Each of these calls launches its own coroutine, so the requests overlap and may complete in
     * any order.
     */
    fun syncCameraState() {
        refreshCaptureParamsUseCase()
        refreshGeneralCameraParams()
        syncExposureTime()
        syncWhiteBalance()
        syncResolutionParam()
    }

    fun refreshM1CaptureParams(targetDwarfType: DwarfType) = viewModelScope.launch {
        // The processing flag is raised only for AB and TELE and stays raised until every read
        // below has finished.
        if (targetDwarfType == DwarfType.AB || targetDwarfType == DwarfType.TELE) {
            refreshProcessingParamER.setIfChanged(true)
        }
        when (val result = CameraUtil.getComposite()) {
            is ApiResult.OutcomeValue -> {
                if (result.value.continuousCaptureMode == ParamProto.ContinuousCaptureMode.CONTINUOUS.number
                ) {

                }
            }

            is ApiResult.OutcomeError -> {
            }
        }
        when (val result = CameraUtil.getStackCount()) {
            is ApiResult.OutcomeValue -> {
                if (targetDwarfType == DwarfType.AB || targetDwarfType == DwarfType.TELE) {
                    // text_stack_tips2 is chosen only when stacking is on and currentSubFrames
                    // exceeds 5: 6 frames picks tips2, while 5 keeps the default tip.
                    var textId = R.string.text_stack_tips
                    if (result.value.hasData()) {
                        val stackCountData = result.value
                        if (stackCountData.shouldStack) {
                            val stackCount = stackCountData.currentSubFrames
                            if (stackCount > 5) {
                                textId = R.string.text_stack_tips2
                            }
                        }
                    }
                    // Visibility depends on whether the resolved text contains a "%" character,
                    // not on which resource was chosen.
                    stackTipLiveData.setIfChanged(
                        if (makeResourceText(textId).contains("%")) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    )
                }
            }

            is ApiResult.OutcomeError -> {
                // For AB and TELE, a failed stack-count read still shows the tip.
                if (targetDwarfType == DwarfType.AB || targetDwarfType == DwarfType.TELE) {
                    // Default stack tips logic or error handling
                    stackTipLiveData.setIfChanged(View.VISIBLE)
                }
            }
        }
        when (val result = CameraUtil.getWBState()) {
            is ApiResult.OutcomeValue -> {
            }

            is ApiResult.OutcomeError -> {
            }
        }
        // stopStarTracker is reset on both outcomes, and a failed read reports the tracker as
        // inactive.
        when (val result = CameraUtil.getStacking()) {
            is ApiResult.OutcomeValue -> {
                val isStacking = result.value
                starTrackerActive.setIfChanged(isStacking)
                stopStarTracker.setIfChanged(false)
            }

            is ApiResult.OutcomeError -> {
                starTrackerActive.setIfChanged(false)
                stopStarTracker.setIfChanged(false)
            }
        }
        when (val result = CameraUtil.getVideoFormatSize()) {
            is ApiResult.OutcomeValue -> {
                videoRatioLiveData.setIfChanged(result.value)
            }

            is ApiResult.OutcomeError -> {
            }
        }
        AppLog.d("refreshM1CaptureParams...")
        if (targetDwarfType == DwarfType.AB || targetDwarfType == DwarfType.TELE) {
            refreshProcessingParamER.setIfChanged(false)
        }
    }

    fun resetBurstState() = viewModelScope.launch {
        // 重置连拍状态
        when (CaptureUtil.stopCapture()) {
            is ApiResult.OutcomeValue -> {

            }

            is ApiResult.OutcomeError -> {
            }
        }
    }

    fun startRtsp() = viewModelScope.launch {
        when (val haveRtspWrite = isHaveRtspWritePermission()) {
            is ApiResult.OutcomeValue -> {
                // The stream is switched only when rtspWrite equals 1; an error or any other value
                // leaves it unchanged.
                if (haveRtspWrite.value.rtspWrite == 1) {
                    switchRtspStream(
                        type = 0,
                        ip = CameraApi.getIP()
                    )
                }
            }

            is ApiResult.OutcomeError -> {

            }
        }

    }

    fun captureJpeg() = viewModelScope.launch {
        captureJpegUseCase()
    }

// ---- Part 2: members of CaptureViewModel's companion object ----

        fun applyFocusRunningType(data: MediatorLiveData<Boolean>, focusRunningType: FocusRunningType) {
            updateFocusRunningType(data, focusRunningType = focusRunningType)
        }

        /**
         * Defaults read the model's current LiveData values. A missing focus flag counts as shown,
         * and missing jump or clear-screen flags count as false.
         */
        fun updateWideVisibilityWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shouldShow: Boolean = model.focusEnabledLiveData.value ?: true,
            mainCameraType: CameraType? = model.getCameraTypeLiveData().value,
            jumpWideDirection: Boolean = model.jumpWideLiveData?.value ?: false,
            jumpTeleDirection: CameraType? = model.getActiveCameraType().value,
            oneKeyClearScreen: Boolean = model.oneKeyClearScreenLiveData?.value ?: false,
        ) {
            updateWideVisibility(
                model = model,
                data = data,
                shouldShow = shouldShow,
                mainCameraType = mainCameraType,
                jumpWideDirection = jumpWideDirection,
                jumpTeleDirection = jumpTeleDirection,
                oneKeyClearScreen = oneKeyClearScreen
            )
        }

        fun updateTeleVisibilityWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            shouldShow: Boolean = model.focusEnabledLiveData.value ?: true,
            mainCameraType: CameraType? = model.getCameraTypeLiveData().value,
            jumpTeleDirection: CameraType? = model.getActiveCameraType().value,
            jumpWideDirection: Boolean = model.jumpWideLiveData?.value ?: false,
            oneKeyClearScreen: Boolean = model.oneKeyClearScreenLiveData?.value ?: false,
        ) {
            updateTeleVisibility(
                model = model,
                data = data,
                shouldShow = shouldShow,
                mainCameraType = mainCameraType,
                jumpTeleDirection = jumpTeleDirection,
                jumpWideDirection = jumpWideDirection,
                oneKeyClearScreen = oneKeyClearScreen
            )
        }

        fun setPipVisibleStatic(
            data: MediatorLiveData<Boolean>,
            showPipPreview: Boolean?,
        ) {
            updateRightActionFlag(data, showPipPreview = showPipPreview)
        }

        fun startShootingModeJob(model: CaptureViewModel, shootingMode: ShootingMode) {
            // Cancels any earlier sync first, so only the latest shooting mode is applied. The job
            // lives in viewModelScope and is cancelled when the view model is cleared.
            model.shootingModeJob?.cancel()
            model.shootingModeJob = model.viewModelScope.launch {
                model.syncShootingMode(shootingMode)
            }
        }

        fun applyDisplayWithUserFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            userFlag: Boolean,
        ) {
            updateTeleVisibilityWithDefaults(model, data, shouldShow = userFlag)
        }

        fun applyTelePipVisibility(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            cameraType: CameraType?,
        ) {
            updateTeleVisibilityWithDefaults(model, data, jumpTeleDirection = cameraType)
        }

        fun applyBooleanFlagWide(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            isWide: Boolean,
        ) {
            updateWideVisibilityWithDefaults(model, data, jumpWideDirection = isWide)
        }

        fun applyClearScreenWide(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            oneKeyClearScreen: Boolean,
        ) {
            updateWideVisibilityWithDefaults(model, data, oneKeyClearScreen = oneKeyClearScreen)
        }

        fun applyShootingModeState(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            mode: ShootingMode?,
        ) {
            updateShootingModeActions(model, data, mode?.shootingType)
        }

        fun applySkyFinderFlag(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            enabled: Boolean,
        ) {
            updateActionBarVisibility(model, data, enabled = enabled)
        }

        fun onShootingModeResolved(model: CaptureViewModel, shootingMode: ShootingMode?) {
            refreshShootingModeState(model)
        }

        fun applySelectedIndex(model: CaptureViewModel, index: Int) {
            model.selectIndex(index)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateMotorModeEntryWithDefaults(
            data: MediatorLiveData<Boolean>,
            shootingType: ShootingModeType?,
            motionState: MotionMotorState?,
            deviceStatus: Int?,
            deviceType: DeviceType?,
            protocolVersion: ProtocolVersion?,
            mask: Int,
            marker: Any?
        ) {
            var type = shootingType
            // Bit 0x02 takes the shooting type from the current mode list; no mode list gives a
            // null type.
            if ((mask and 2) != 0) {
                val value = ShootingModeWsResponseHandle.modeList.value
                type = if (value != null) value.shootingType else null
            }
            updateMotorModeEntry(
                data, type,
                if ((mask and 4) != 0) MotionMotorManager.motionStateView.value else motionState,
                if ((mask and 8) != 0) DeviceWsResponseHandle.deviceStatus.value else deviceStatus,
                if ((mask and 0x10) != 0) DeviceManager.getCurrentDevice() else deviceType,
                if ((mask and 0x20) != 0) App.appViewModel.protocolVersionLive.value else protocolVersion
            )
        }

        @JvmStatic
        fun onCaptureStateChangedForCamera(model: AppViewModel, data: MediatorLiveData<Boolean>, state: CaptureState?) {
            refreshCameraControlsWithDefaults(model, data, null, null, null, null, state, 60, null)
        }

        @JvmStatic
        fun onMotionStateChangedForSentry(model: CaptureViewModel, data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            refreshSentryControlsWithDefaults(model, data, null, null, null, null, state, 60, null)
        }

        // Keeps the panel while a DSO raw capture is running.
        @JvmStatic
        fun hidePanelUnlessDsoRawTaking(model: CaptureViewModel) {
            // A missing mode list or capture state counts as not DSO or not raw taking, so the
            // panel is hidden.
            val value = ShootingModeWsResponseHandle.modeList.value
            val isDso = (if (value != null) value.shootingType else null) == ShootingModeType.DSO
            val captureState = CameraStateManager.getCaptureStateLiveData().value
            val isRawTaking = if (captureState != null) captureState.isRawTaking else false
            if (isDso && isRawTaking) {
                return
            }
            model.setPanelVisible(false)
        }

        @JvmStatic
        fun onProtocolVersionChangedForSentry(model: CaptureViewModel, data: MediatorLiveData<Boolean>, version: ProtocolVersion?) {
            refreshSentryControlsWithDefaults(model, data, null, null, null, version, null, 92, null)
        }

        @JvmStatic
        fun onSpeedControlRightActionChanged(model: CaptureViewModel, data: MediatorLiveData<SpeedControlState>, type: RightActionType?) {
            updateSpeedControlStateWithDefaults(model, data, null, false, type!!, false, false, false, false, 492, null)
        }

        @JvmStatic
        fun onDeviceStatusChanged(data: MediatorLiveData<Boolean>, status: Int?) {
            // Mask 46 = 0x02 | 0x04 | 0x08 | 0x20: shooting type, motion state, device status and
            // protocol version are read fresh. Bit 0x10 is clear, so the device type passed here
            // is the current device.
            updateMotorModeEntryWithDefaults(data, null, null, null, DeviceManager.getCurrentDevice(), null, 46, null)
        }

        @JvmStatic
        fun onLensCropVisibleChangedForSpeedControl(model: CaptureViewModel, data: MediatorLiveData<SpeedControlState>, visible: Boolean?) {
            updateSpeedControlStateWithDefaults(model, data, null, false, null, visible!!, false, false, false, 476, null)
        }

        // Arguments whose bit is set in mask are replaced by the current values.
        @JvmStatic
        fun updateMotionControlVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            motionActive: Boolean,
            overlayShown: Boolean,
            showCurve: Boolean,
            mask: Int,
            marker: Any?
        ) {
            var active = motionActive
            var overlay = overlayShown
            var curve = showCurve
            // Null current values count as false. An inactive motor hides the control; a missing
            // overlay or curve flag does not.
            if ((mask and 4) != 0) {
                val value = MotionMotorManager.motionActiveView.value
                active = if (value != null) value else false
            }
            if ((mask and 8) != 0) {
                val value = model.overlayShownLiveData.value
                overlay = if (value != null) value else false
            }
            if ((mask and 0x10) != 0) {
                val value = model.showCurveLiveData.value
                curve = if (value != null) value else false
            }
            updateMotionControlVisible(model, data, active, overlay, curve)
        }

        @JvmStatic
        fun moveYawWithDefaults(model: CaptureViewModel, isLeft: Boolean, isLongPress: Boolean, mask: Int, marker: Any?) {
            // Bit 0x02 makes it a long press whatever was passed.
            model.moveYaw(isLeft, if ((mask and 2) != 0) true else isLongPress)
        }

        @JvmStatic
        fun onCameraTypeChangedForCamera(model: AppViewModel, data: MediatorLiveData<Boolean>, type: CameraType?) {
            refreshCameraControlsWithDefaults(model, data, type, null, null, null, null, 120, null)
        }

        @JvmStatic
        fun onCaptureStateChangedForEntry(data: MediatorLiveData<Boolean>, state: CaptureState?) {
            refreshCaptureEntryWithDefaults(data, state, null, null, 12, null)
        }

        @JvmStatic
        fun onCaptureControlsFlagChanged(model: CaptureViewModel, data: MediatorLiveData<Boolean>, flag: Boolean?) {
            refreshCaptureControlsWithDefaults(model, data, null, null, flag!!, false, 44, null)
        }

        // mask 对应位为 1 的参数取当前值
        @JvmStatic
        fun updatePanelVisibleWithDefaults(
            model: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            overlay: OverlayState?,
            paramVisible: Boolean,
            actionType: RightActionType?,
            modeVisible: Boolean,
            settingVisible: Boolean,
            targetVisible: Boolean,
            infoVisible: Boolean,
            mask: Int,
            marker: Any?
        ) {
            // Each mask bit picks one argument to replace with the model's current value.
            // onOverlayStateForPanel passes 504 (0x1F8 = 8|0x10|0x20|0x40|0x80|0x100), so only the
            // overlay comes from the argument. onInfoPanelForPanel passes 252 (0xFC =
            // 4|8|0x10|0x20|0x40|0x80), so only the info flag comes from the argument.
            val value: OverlayState? = if (mask and 4 != 0) {
                model.overlayState.value ?: OverlayStates.defaultState()
            } else {
                overlay
            }
            var paramShown = paramVisible
            if (mask and 8 != 0) {
                paramShown = model.paramPanelVisible.value ?: false
            }
            val action: RightActionType? = if (mask and 0x10 != 0) {
                model.rightActionType.value ?: RightActionType.NORMAL
            } else {
                actionType
            }
            var modeShown = modeVisible
            if (mask and 0x20 != 0) {
                modeShown = model.modePanelVisible.value ?: false
            }
            var settingShown = settingVisible
            if (mask and 0x40 != 0) {
                settingShown = model.settingPanelVisible.value ?: false
            }
            var targetShown = targetVisible
            if (mask and 0x80 != 0) {
                targetShown = model.targetPanelVisible.value ?: false
            }
            var infoShown = infoVisible
            if (mask and 0x100 != 0) {
                infoShown = model.infoPanelVisible.value ?: false
            }
            model.updatePanelVisible(data, value, paramShown, action, modeShown, settingShown, targetShown, infoShown)
        }

        @JvmStatic
        fun onDialogShowingForRightAction(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateRightActionWithDefaults(data, null, null, false, value!!, 28, null)
        }

        @JvmStatic
        suspend fun accessFetchParam(model: CaptureViewModel, type: ParamType) = model.fetchParam(type)

        @JvmStatic
        fun onCaptureStateForCaptureView(data: MediatorLiveData<Boolean>, state: CaptureState) {
            updateCaptureViewWithDefaults(data, null, state, null, 10, null)
        }

        @JvmStatic
        fun onMotionMotorStateForMotor(model: CaptureViewModel, data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            // Throws if the observed motor state is null.
            model.updateMotorStateWithDefaults(data, state!!, null, false, false, 56, null)
        }

        @JvmStatic
        suspend fun accessWaitForRequest(model: CaptureViewModel, isRequestCurrent: () -> Boolean) =
            model.waitForRequest(isRequestCurrent)

        @JvmStatic
        fun onSettingFlagForSwitch(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateSwitchStateWithDefaults(data, false, value!!, false, 20, null)
        }

        @JvmStatic
        fun onOverlayStateForPanel(model: CaptureViewModel, data: MediatorLiveData<Boolean>, overlay: OverlayState?) {
            // Throws if the observed overlay is null.
            updatePanelVisibleWithDefaults(model, data, overlay!!, false, null, false, false, false, false, 504, null)
        }

        @JvmStatic
        fun accessUpdatePreviewBitmap(model: CaptureViewModel, bitmap: Bitmap, isRetry: Boolean) {
            model.updatePreviewBitmap(bitmap, isRetry)
        }

        @JvmStatic
        fun onModeIdForModeState(appViewModel: AppViewModel, model: CaptureViewModel, data: MediatorLiveData<Boolean>, modeId: Int?) {
            updateModeStateWithDefaults(appViewModel, model, data, modeId, null, null, null, 112, null)
        }

        @JvmStatic
        fun onShootingModeForModeView(model: CaptureViewModel, data: MediatorLiveData<Boolean>, mode: ShootingMode?) {
            model.updateShootingModeViewWithDefaults(data, mode?.shootingType, null, 8, null)
        }

        @JvmStatic
        fun onSwitchFinished(model: CaptureViewModel, it: Any) {
            // Loading is hidden only when no switch is still in progress, from whatever loading
            // state it holds. refreshState runs in both cases.
            if (model.sessionTrigger.ids.isEmpty()) {
                val loadingState = model.loadingState
                val hide = LoadingState.Hide
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (loadingState.value != hide) {
                        loadingState.value = hide
                    }
                } else {
                    getMainHandler().post {
                        if (loadingState.value != hide) {
                            loadingState.value = hide
                        }
                    }
                }
            }
            model.refreshState()
        }

        @JvmStatic
        fun onFlagForCameraSwitch(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateCameraSwitchWithDefaults(data, value!!, null, false, null, false, 120, null)
        }

        @JvmStatic
        fun onActionReceived(model: CaptureViewModel, it: Any) {
            // Throws ClassCastException for anything that is not an ActionDispatcher.Action.
            model.onAction(it as ActionDispatcher.Action)
        }

        @JvmStatic
        fun onSecondCameraState(appViewModel: AppViewModel, data: MediatorLiveData<Boolean>, state: CameraState?) {
            updateCameraStateWithDefaults(appViewModel, data, null, null, state, null, null, 108, null)
        }

        @JvmStatic
        fun onInfoPanelForPanel(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            updatePanelVisibleWithDefaults(model, data, null, false, null, false, false, false, value!!, 252, null)
        }

        @JvmStatic
        fun onMotionMotorStateForMotorView(data: MediatorLiveData<Boolean>, state: MotionMotorState?) {
            updateMotorViewWithDefaults(data, null, state, null, 10, null)
        }

        @JvmStatic
        fun onProtocolVersionForProtocolView(data: MediatorLiveData<Boolean>, version: ProtocolVersion?) {
            updateProtocolViewWithDefaults(data, null, null, null, null, version, 30, null)
        }

        @JvmStatic
        fun onFirstCameraState(appViewModel: AppViewModel, data: MediatorLiveData<Boolean>, state: CameraState?) {
            updateCameraStateWithDefaults(appViewModel, data, null, state, null, null, null, 116, null)
        }

        @JvmStatic
        fun onPanelShowingForRightAction(model: CaptureViewModel, data: MediatorLiveData<Boolean>, value: Boolean?) {
            // Throws if the observed value is null.
            model.updateRightActionWithDefaults(data, null, null, value!!, false, 44, null)
        }

        @JvmStatic
        fun moveToCoordinateWithDefaults(
            model: CaptureViewModel,
            longitude: Double,
            latitude: Double,
            targetName: String?,
            targetId: Int,
            isSilent: Boolean,
            isRetry: Boolean,
            extraId: Int?,
            mask: Int,
            marker: Any?
        ) {
            // Only bits 0x10, 0x20 and 0x40 are read here. They force isSilent to false, isRetry
            // to false and extraId to null, and the lower bits are ignored.
            model.moveToCoordinate(
                longitude,
                latitude,
                targetName,
                targetId,
                if (mask and 0x10 != 0) false else isSilent,
                if (mask and 0x20 != 0) false else isRetry,
                if (mask and 0x40 != 0) null else extraId
            )
        }

        @JvmStatic
        fun onProtocolVersionForDeviceView(data: MediatorLiveData<Boolean>, version: ProtocolVersion?) {
            updateDeviceViewWithDefaults(data, null, null, null, null, version, null, 94, null)
        }

        @JvmStatic
        fun onWideCameraState(model: CaptureViewModel, state: CameraState?) {
            model.onCameraStateChanged(CameraType.Wide, state)
        }

// ---- Part 3: other members of class CaptureViewModel ----

    /**
     * The same flow instance as the local repository's, so every collector sees the repository's
     * filter state directly.
     */
    val filterStateFlow: StateFlow<*> = App.instance.localRepository.filterStateFlow

    /**
     * Returns null when there is no result rect or no targets. Otherwise only the first target is
     * used, and the rest are ignored.
     */
    fun getTargetRect(list: List<SteTarget>, resultRect: ResultRect?, outWidth: Int, outHeight: Int): NormRect? {
        if (resultRect == null) {
            return null
        }
        if (list.isEmpty()) {
            return null
        }
        else{
            return ProcessEffectUtil.getTargetRect(list[0],resultRect,outWidth,outHeight)
        }
    }

    fun handleDeviceFamilyAction() {
        // Draco family devices post true and skip the default action. Other devices never post to
        // isDracoFamily.
        if (DeviceManager.getDeviceType().isDracoFamily) {
            isDracoFamily.postValue(true)
            return
        }
        handleDefaultDeviceAction()
    }

    fun refreshShootingState() {
        val coordinator = ShootingModeCoordinator
        // The mode type is null when no shooting mode has been received yet. It is passed to the
        // coordinator as null.
        val mode: ShootingMode? = ShootingModeWsResponseHandle.modeList.value
        val type: ShootingModeType? = mode?.shootingType
        val tech: ShootingTech = CameraStateManager.getCurrentShootingTech()
        val camera: CameraType? = CameraStateManager.getCameraTypeStateLiveData().value
        // The selected camera takes priority; the active camera is used only when none is
        // selected.
        coordinator.updateShootingState(type, tech, camera ?: CameraStateManager.getCameraTypeLiveData().value)
    }

    fun checkAstroTracking() {
        // A missing motor state counts as not tracking, so the Draco family check runs.
        val isTracking = MotionMotorManager.motionStateView.value?.isAstroTracking() == true
        if (isTracking) {
            astroTrackingLiveData.postValue(true)
        } else {
            handleDeviceFamilyAction()
        }
    }
