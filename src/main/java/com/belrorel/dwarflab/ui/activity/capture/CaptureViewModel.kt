package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ParamProto
import com.belrorel.starmap.SteTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraParamUpdater
import unnamed.CameraState
import unnamed.CaptureStateChecker
import unnamed.MatrixTransformer
import unnamed.NormTarget
import unnamed.PointData
import unnamed.ResultRect
import unnamed.AppLog
class CaptureViewModel : BaseViewModel() {

    val wbLiveData: MyLiveData<Wb> by lazy { MyLiveData(Wb()) }
    val isoLiveData: MyLiveData<IsoRepository> by lazy {
        MyLiveData(
            IsoRepository()
        )
    }
    val tripodModeLiveData: MyLiveData<Boolean> by lazy { MyLiveData(true) }
    val compositionEnableLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val burstShootingEnableLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val reconnectLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val canCaptureLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val shootingLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val orientationLiveData: MyLiveData<OrientationRepository> by lazy {
        MyLiveData(
            OrientationRepository()
        )
    }
    val hdrLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val canUpdateISOLiveData: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val starTrackerActive: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    /**
     * Holds a View visibility constant, starting hidden.
     */
    val stackTipLiveData: MyLiveData<Int> by lazy { MyLiveData(View.GONE) }
    val stopStarTracker: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val videoRatioLiveData: MyLiveData<String> by lazy { MyLiveData("") }
    val starTrackerSupportState: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val refreshProcessingParamER: MyLiveData<Boolean> by lazy { MyLiveData(false) }
    val currentIso: MyLiveData<Iso?> by lazy { MyLiveData(null) }
    private val _cameraJobState = MutableStateFlow<Boolean>(false)
    private val _targetData = MutableStateFlow<List<SteTarget>>(emptyList())
    private val _matrixFlow = MutableStateFlow<Matrix?>(null)

    init {
        refreshCameraJobState()

        currentWbLiveData.observeForever {
            wbLiveData.setValueIfChanged(it)
        }
        currentIsoLiveData.observeForever { isoLiveData.setValueIfChanged(it) }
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
                    tripodModeLiveData.setValueIfChanged(result.value)

                }

                is ApiResult.OutcomeError -> {

                }
            }
            when (val result = CameraUtil.getCompositionEnable()) {
                is ApiResult.OutcomeValue -> {
                    compositionEnableLiveData.setValueIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {

                }
            }

            when (val result = CameraUtil.getBurstShootingEnable()) {
                is ApiResult.OutcomeValue -> {
                    burstShootingEnableLiveData.setValueIfChanged(result.value)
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
                        starTrackerSupportState.setValueIfChanged(true)
                        currentCameraType.postValue(
                            DwarfType.fromInt(
                                cameraType
                            )
                        )
                    }

                    1 -> {
                        starTrackerSupportState.setValueIfChanged(true)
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
                            starTrackerSupportState.setValueIfChanged(true)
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
            _tripodModeLoading.setValueIfChanged(true)
            when (val result = CameraUtil.getTripodMode()) {
                is ApiResult.OutcomeValue -> {
                    tripodModeLiveData.setValueIfChanged(result.value)

                }

                is ApiResult.OutcomeError -> {
                    result.message.showToast(R.drawable.ic_error)
                }
            }
            _tripodModeLoading.setValueIfChanged(false)
        }

    }

    fun syncCompositionEnableState() {
        viewModelScope.launch {
            _compositionEnableLoading.setValueIfChanged(true)
            when (val result = CameraUtil.getCompositionEnable()) {
                is ApiResult.OutcomeValue -> {
                    compositionEnableLiveData.setValueIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {
                    result.message.showToast(R.drawable.ic_error)
                }
            }
            _compositionEnableLoading.setValueIfChanged(false)
        }

    }

    fun syncBurstShootingEnableState() {
        viewModelScope.launch {
            _burstShootingEnableLoading.setValueIfChanged(true)
            when (val result = CameraUtil.getBurstShootingEnable()) {
                is ApiResult.OutcomeValue -> {
                    burstShootingEnableLiveData.setValueIfChanged(result.value)
                }

                is ApiResult.OutcomeError -> {
                    result.message.showToast(R.drawable.ic_error)
                }
            }
            _burstShootingEnableLoading.setValueIfChanged(false)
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
        _wbLoading.setValueIfChanged(true)
        when (CameraUtil.getWBState()) {
            is ApiResult.OutcomeValue -> {}
            is ApiResult.OutcomeError -> {}
        }
        _wbLoading.setValueIfChanged(false)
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
            refreshProcessingParamER.setValueIfChanged(true)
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
                    stackTipLiveData.setValueIfChanged(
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
                    stackTipLiveData.setValueIfChanged(View.VISIBLE)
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
                starTrackerActive.setValueIfChanged(isStacking)
                stopStarTracker.setValueIfChanged(false)
            }

            is ApiResult.OutcomeError -> {
                starTrackerActive.setValueIfChanged(false)
                stopStarTracker.setValueIfChanged(false)
            }
        }
        when (val result = CameraUtil.getVideoFormatSize()) {
            is ApiResult.OutcomeValue -> {
                videoRatioLiveData.setValueIfChanged(result.value)
            }

            is ApiResult.OutcomeError -> {
            }
        }
        AppLog.d("refreshM1CaptureParams...")
        if (targetDwarfType == DwarfType.AB || targetDwarfType == DwarfType.TELE) {
            refreshProcessingParamER.setValueIfChanged(false)
        }
    }

    fun refreshWideCaptureParams() {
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

    fun controlVideoRecord(open: Int) = viewModelScope.launch {

    }

    /**
     * These loading fields are declared after the init block, so they are still unset while init
     * runs; nothing reached from init may touch them.
     */
    private val _tripodModeLoading = MyLiveData(false)
    val tripodModeLoading = _tripodModeLoading

    private val _compositionEnableLoading = MyLiveData(false)
    val compositionEnableLoading = _compositionEnableLoading

    private val _burstShootingEnableLoading = MyLiveData(false)
    val burstShootingEnableLoading = _burstShootingEnableLoading

    private val _wbLoading = MyLiveData(false)
    val wbLoading = _wbLoading

    /**
     * This is a cold flow: every collector starts its own collection of cameraStateFlow and gets
     * one result per camera state.
     */
    val captureState = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            cameraStateFlow.collect { state: CameraState ->
                collector.emit(CaptureStateChecker.canCapture(state.cameraType, state.shootingMode))
            }
        }
    }

    val matrixFlow = object : Flow<Matrix?> {
        override suspend fun collect(collector: FlowCollector<Matrix?>) {
            // Each collector gets a fresh copy of the stored matrix, so mutating an emitted Matrix
            // never changes the value held in _matrixFlow or seen by other collectors.
            _matrixFlow.collect { matrix ->
                collector.emit(matrix?.let { Matrix(it) })
            }
        }
    }

    // Targets projected into view coordinates; empty while capture is not possible or no matrix is known
    val targetPoints = combine(
        matrixFlow,
        resultRectFlow,
        getTargetData(),
        captureState
    ) { matrix: Matrix?, resultRect: ResultRect, list: List<NormTarget>, canShow: Boolean ->
        if (canShow && matrix != null) {
            // Output order and ids follow the input list, with each point mapped into view
            // coordinates through resultRect and the current matrix.
            list.map {
                val point: PointF = MatrixTransformer.toViewPoint(it, resultRect, matrix)
                PointData(it.ids, point.x, point.y)
            }
        } else {
            emptyList()
        }
    }

    companion object {

        /**
         * The cast requires a success result; passing an OutcomeError throws ClassCastException.
         */
        suspend fun applyAutoParam(result: ApiResult) {
            CameraParamUpdater.onAutoParamResponse((result as ApiResult.OutcomeValue).value as ParamProto.ResSetAutoParam)
        }

        /**
         * Shooting features are refreshed only after the updater has handled the new crop ratio.
         */
        suspend fun applyCropRatio(state: NotifyProto.SwitchCropRatioState, viewModel: CaptureViewModel) {
            CameraParamUpdater.onCropRatioSwitched(state)
            viewModel.refreshShootingFeatures()
        }

        suspend fun applyWbState(wb: NotifyProto.Wb) {
            CameraParamUpdater.onWhiteBalanceNotify(wb)
        }

        /**
         * Shooting features are refreshed only after the updater has applied the new resolution.
         */
        suspend fun applyResolutionTask(param:NotifyProto.ResolutionParam,captureViewModel: CaptureViewModel){
            CameraParamUpdater.onResolutionChanged(param)
            captureViewModel.refreshShootingFeatures()
        }
    }


    /**
     * Targets missing either norm_x or norm_y are dropped rather than placed at 0; for example,
     * three targets with one lacking norm_y yield two NormTargets.
     */
    fun getTargetData(): Flow<List<NormTarget>> = _targetData.map { list ->
        list.mapNotNull { target ->
            target.norm_x?.let { normX ->
                target.norm_y?.let { normY ->
                    NormTarget(
                        target.ids,
                        normX.toFloat(),
                        normY.toFloat(),
                    )
                }
            }
        }
    }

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
}
