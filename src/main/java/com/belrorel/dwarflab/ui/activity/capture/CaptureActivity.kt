package com.belrorel.dwarflab.ui.activity.capture

import unnamed.VoiceCaptureController
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.belrorel.allskyrender.AllSkyTextureRenderView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.websocket.error.JoystickErrorWsResponseHandler
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.captureprogress.CaptureProgressWrapper
import com.belrorel.dwarflab.data.websocket.captureprogress.CaptureProgressWsRespHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.ActivityCaptureBinding
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.activity.album.AlbumActivity
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType
import com.belrorel.dwarflab.ui.activity.califrame.CaliFrameActivity
import com.belrorel.dwarflab.ui.activity.photography.StorageDialogListener
import com.belrorel.dwarflab.ui.fragment.dialog.AiEnhanceProgressDialog
import com.belrorel.dwarflab.ui.fragment.dialog.AstroGuideDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CaliFramePrepareDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CamMoreFeatureSetDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CamMoreFeatureSetVM
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog
import com.belrorel.dwarflab.ui.fragment.dialog.DarkSceneShootingDialog
import com.belrorel.dwarflab.ui.fragment.dialog.NoMoreRemindersDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StarTrailTipDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.StorageDialog
import com.belrorel.dwarflab.ui.fragment.dialog.TrackSunHintDialog
import com.belrorel.dwarflab.ui.fragment.eq.EQModeFragment
import com.belrorel.dwarflab.ui.widget.capture.CaliFrameProgressLayout
import com.belrorel.dwarflab.ui.fragment.dialog.ShootingModeSelectDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.widget.camera.module.StopProgressViewModel
import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView
import com.belrorel.dwarflab.ui.widget.capture.CamFocusControlPopup
import com.belrorel.dwarflab.ui.widget.capture.CaptureRightControlPanel
import com.belrorel.dwarflab.ui.widget.capture.CaptureStatusLayout
import com.belrorel.dwarflab.ui.widget.capture.SentryTypePopup
import com.belrorel.dwarflab.ui.widget.capture.ShootingProgressView
import com.belrorel.dwarflab.ui.widget.capture.TechniqueBar
import com.belrorel.dwarflab.ui.widget.capture.TechniqueParamPopup
import com.belrorel.dwarflab.ui.widget.capture.TechniquePopup
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.starmap.PlanetType
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.TimeFormatter
import unnamed.BundleKeys
import unnamed.AppConfig
import unnamed.CameraRepository
import unnamed.DarkFrameDialogPresenter
import unnamed.DeviceCameraMapper
import unnamed.DeviceManager
import unnamed.DevicePrefs
import unnamed.UserPreferences
import unnamed.DefaultDevice
import unnamed.SpeedGear
import unnamed.SpeedMode
import unnamed.GuideDebugPanel
import unnamed.PipToggleResult
import unnamed.ServerIpHolder
import unnamed.StringResourceIds
import unnamed.UiAction

/**
 * The capture screen. It binds activity_capture, enters the device's camera mode, wires the
 * screen's controls to the view model (technique bar and its popups, the mode dialog, the left
 * panel, lens and zoom, joystick and D-pad with speed gears, the status layout, the sky-finder,
 * Milky-Way and framing buttons, focus), shows what the view model reports (events, loading,
 * frames, panels), runs the frame streams while it is shown, and starts what its callers hand it
 * in the intent: a shooting mode (with_params + mode_id), a one-click shooting request
 * (KEY_ONE_CLICK_SHOOTING_INFO, the request as JSON) or the atlas's target (atlasGotoBeanKey,
 * fromAtlasKey, showEqModeKey). Home waits for RESULT_OK (the location is needed: its location
 * page opens) or resultCodeSwitchTab (the album tab).
 */
class CaptureActivity :
    BaseVMBActivity<CaptureViewModel, ActivityCaptureBinding>(R.layout.activity_capture) {

    /** The stream type each camera's device reports (0 before the first report). */
    var teleStreamType = 0
        private set
    var wideStreamType = 0
        private set

    /** Opened from the atlas: its entry on this screen goes back to it. */
    var fromAtlas = false
        private set

    /** The loading HUD, and the HUD the status handler shows tips in. */
    private val loadingHud by lazy { StatusHUDDialog.createInstance() }
    private val statusHud by lazy { StatusHUDDialog.createInstance() }
    private val statusHandler by lazy {
        CaptureStatusHandler(
            this, statusHud, loadingHud,
            DracoGuidingDialogController(this, { openParameters() }, { viewModel.continueShooting() }),
            CaptureStatusHandler.Callbacks(
                checkUfoAutoFocus = CheckUfoAutoFocusFunction(this),
                fastStopRawLiveStacking = { viewModel.sendFastStopRawStacking() },
                resetMosaicShoot = { viewModel.startStackingCapture(true) },
                gotoAtlas = { openAtlas() },
                eqModeClick = { showEqMode() },
            )
        )
    }

    /**
     * Shoot the dark frames, shoot on without them, or cancel. Once answered, the question's event is
     * marked answered (false), so that the same refusal on the next shoot asks again.
     */
    private val darkFrameDialogs by lazy {
        DarkFrameDialogPresenter(
            this, { App.getInstance().appVersion.value }, { DeviceManager.deviceType() },
            { viewModel.continueShooting() }, { viewModel.startStackingCapture(true) },
            { _: Any? -> showDarkFramePrepare() },
            { e: Any? -> listOf(viewModel.captureEvent, viewModel.darkFrameRequiredLiveData).forEach { it.value = Pair(false, e as com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity) } },
            { e: Any? -> listOf(viewModel.alignStatusEvent, viewModel.darkFrameAdvisedLiveData).forEach { it.value = Pair(false, e as com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity) } },
        )
    }

    internal val guideDebugPanelController by lazy {
        GuideDebugPanel(binding.vgGuideDebugPanel, { applyGuideDebugCaptureMode(it) })
    }

    var focusPopup: CamFocusControlPopup? = null
        private set
    private var techniquePopup: TechniquePopup? = null
    private var techniqueParamPopup: TechniqueParamPopup? = null
    private var sentryPopup: SentryTypePopup? = null
    private var allSkyRenderView: AllSkyTextureRenderView? = null
    private var locationJob: Job? = null

    override fun getViewModelClass(): Class<CaptureViewModel> = CaptureViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.enterCam()
        VoiceCaptureController(this).initVoiceNavigation()
        // The device's stream type for each camera, the connection, the lens availability, the
        // panels and the sky overlay, while the screen is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { CameraStateObserver(this@CaptureActivity).observe() }
                launch { CameraModeObserver(this@CaptureActivity).observe() }
                launch { ConnectionStateObserver(this@CaptureActivity).observe() }
                launch { CaptureStateObserver(this@CaptureActivity).observe() }
                launch { LensEnabledCollectJob(this@CaptureActivity)(this) }
                launch { SkyViewVisibilityJob(this@CaptureActivity)(this) }
                launch { GuideCollectJob(this@CaptureActivity)(this) }
            }
        }
        // The device's replies to joystick moves, while the screen exists.
        JoystickErrorWsResponseHandler().also(lifecycle::addObserver).getError().observe(this) { JoystickErrorFunction(this)(it as Int?) }
        // The device's replies reach the view model.
        viewModel.startObserving()
        observeViewModel()
        wireTechniqueBar()
        wireLeftPanel()
        wireRightPanel()
        wireMotion()
        wireStatusAndFinders()
        wireCalibrationFrames()
        wireTips()
        fromAtlas = intent.getBooleanExtra(BundleKeys.fromAtlasKey(), false)
        // A recreated screen keeps its view model, so the intent's request is not sent again.
        if (savedInstanceState != null) return
        if (intent.getBooleanExtra(BundleKeys.withParamsKey(), false)) {
            viewModel.startShootingMode(intent.getIntExtra(BundleKeys.modeIdKey(), 0))
        }
        intent.getStringExtra(KEY_ONE_CLICK_SHOOTING_INFO)?.let {
            viewModel.startOneClickShooting(Gson().fromJson(it, TogetherPublicRequestInfo::class.java))
        }
        readAtlasExtras()
    }

    /** The tips, HUDs, frames and states the view model reports. */
    private fun observeViewModel() {
        viewModel.toastLiveData.observe(this) { res -> res?.let { ToastUtils.show(this, getString(it)) } }
        viewModel.errorTipLiveData.observe(this) { res -> res?.let { ToastUtils.show(this, getString(it)) } }
        viewModel.errorEvent.observe(this) { res -> res?.let { ToastUtils.show(this, getString(it)) } }
        viewModel.aiEnhanceLiveData.observe(this) { res -> res?.let { ToastUtils.show(this, getString(it)) } }
        viewModel.captureEventLiveData.observe(this) { event -> event?.let { StatusFunction(statusHandler)(it) } }
        viewModel.locationStatusLiveData.observe(this) { status -> status?.let { onLocationStatus(it) } }
        viewModel.loadingState.observe(this) { onLoadingState(it) }
        viewModel.loadingStateLiveData.observe(this) { onLoadingState(it) }
        viewModel.pipVisibleLiveData.observe(this) { binding.ccColorMonitor.isVisible = it == true }
        // The GOTO, tracking and calibration progress, with its stop control, shows while the motors run.
        ViewModelProvider(this)[StopProgressViewModel::class.java].progressVisible.observe(this) {
            binding.stopProgressLayout.isVisible = it == true
        }
        // The device's progress while shooting, over each camera's picture: the recording's time, the
        // time-lapse's time and film length, the stack's frames.
        CaptureProgressWsRespHandle.getTeleProgressLive().observe(this) { showProgress(binding.sppGimbal, it, CameraType.Tele) }
        CaptureProgressWsRespHandle.getWideProgressLive().observe(this) { showProgress(binding.sppPano, it, CameraType.Wide) }
        // A shoot that only a long press stops says so while it runs (cardRightBottom: item_long_press_stop).
        CameraStateManager.getCaptureStateLiveData().observe(this) { state ->
            binding.cardRightBottom.isVisible = state?.isLongTouchTaking == true &&
                ShootingModeWsResponseHandle.modeList.value?.shootingType?.isLongTouchStop == true
        }
        viewModel.oneKeyClearScreenLiveData.observe(this) { OneKeyClearFunction(this)(it == true) }
        // Frames: the tele stream's to the main preview, the wide stream's to the small one (with
        // curves, the processed picture).
        viewModel.switchTypeLiveData?.observe(this) { showFrame(it as? Bitmap, true) }
        viewModel.hostModeLiveData.observe(this) { showFrame(it as? Bitmap, false) }
        // A mode changed on the device (by this screen or another client): its parameters load
        // again, and the main preview follows the camera.
        ShootingModeWsResponseHandle.modeList.observe(this) { viewModel.modeChangeRecheckTask(it) }
        CameraStateManager.getCameraTypeLiveData().observe(this) { it?.let { onMainCameraChanged(it) } }
        viewModel.rightActionLiveData.observe(this) { type -> onRightAction(type) }
        // A stacking start the device refused for want of dark frames at its parameters, or with
        // dark frames shot at another temperature.
        listOf(viewModel.captureEvent, viewModel.darkFrameRequiredLiveData).forEach { event ->
            event.observe(this) { if (it?.first == true) darkFrameDialogs.showNotExistDialog(it.second) }
        }
        listOf(viewModel.alignStatusEvent, viewModel.darkFrameAdvisedLiveData).forEach { event ->
            event.observe(this) { if (it?.first == true) darkFrameDialogs.showTempDifferDialog(it.second) }
        }
    }

    private fun wireTechniqueBar() {
        binding.techniqueBar.setListener(object : TechniqueBar.TechniqueBarListener {
            override fun onAtlasClick() = openAtlas()
            override fun onTechniqueClick() = viewModel.setRightActionType(RightActionType.TECHNOLOGY)
            override fun onParamClick() = viewModel.setRightActionType(RightActionType.TECHNOLOGY_SETTING)
            override fun onSceneClick() = viewModel.setRightActionType(RightActionType.MODE)
            override fun onParamChanged(tele: com.belrorel.dwarflab.data.bean.capture.EnumParam<com.belrorel.dwarflab.data.bean.capture.NamedEnum>?, wide: com.belrorel.dwarflab.data.bean.capture.EnumParam<com.belrorel.dwarflab.data.bean.capture.NamedEnum>?) {
                binding.techniqueBar.shootingParam = listOfNotNull(tele?.currentValue, wide?.currentValue).joinToString(" | ") { it.toString() }
            }
        })
        ShootingModeWsResponseHandle.modeList.observe(this) { mode ->
            binding.techniqueBar.shootingModeType = mode?.shootingType ?: ShootingModeType.UNKNOWN
        }
        CameraStateManager.getShootingTechLiveData().observe(this) { tech ->
            tech?.let { binding.techniqueBar.shootingTech = it }
            viewModel.processCaptureFeatureList()
        }
        // The technique's settings: the bar's summary, the settings popup's rows and the panorama grid.
        viewModel.getFeatureListLiveData().observe(this) { features ->
            binding.techniqueBar.refreshParams(features)
            techniqueParamPopup?.updateContent(features)
            binding.panoGrid.updateFromParams(features.toMutableList())
        }
    }

    private fun wireLeftPanel() {
        val left = binding.captureLeftControlPanel.binding
        left.ivClearAll.setOnClickListener {
            viewModel.oneKeyClearScreenLiveData.value = viewModel.oneKeyClearScreenLiveData.value != true
        }
        // The album is a tab of Home's screen: Home switches to it. Opened from elsewhere (the
        // atlas, the community page), the capture screen opens the album on its own.
        left.ivOpenAlbum.setOnClickListener {
            if (intent.getBooleanExtra(BundleKeys.extraFromHome, false)) {
                setResult(BundleKeys.resultCodeSwitchTab)
                finish()
            } else {
                AlbumActivity.launch(this)
            }
        }
        left.ivPhotographyGuide.setOnClickListener { showGuide() }
        left.ivPhotographyMoreFeatureSet.setOnClickListener { showMoreFeatures() }
        // More shows where the mode has features to offer (the daily modes have none).
        ViewModelProvider(this)[CamMoreFeatureSetVM::class.java].featureSettings.observe(this) {
            left.ivPhotographyMoreFeatureSet.isVisible = it.isNotEmpty()
        }
        left.ivPhotographyPip.setOnClickListener {
            if (viewModel.togglePip(true, false) == PipToggleResult.BatteryReminderRequired) {
                viewModel.togglePip(true, true)
            }
        }
        left.ivPhotographyCancel.setOnClickListener { finish() }
    }

    private fun wireRightPanel() {
        // The right panel's focus, parameter and shoot buttons.
        binding.captureRightControlPanel.setListener(object : CaptureRightControlPanel.CaptureRightControlListener {
            override fun onFocusClick() = viewModel.setRightActionType(RightActionType.FOCUS)
            override fun onParameterClick() = viewModel.setRightActionType(RightActionType.PARAMETER)
            override fun onCapture(isLongPress: Boolean) = viewModel.handleShootClick(isLongPress)
        })
    }

    /**
     * The right action marks its button and opens its panel: focus, camera parameters,
     * techniques, technique parameters or the shooting mode; each panel's closing ends it.
     */
    private fun onRightAction(type: RightActionType) {
        binding.captureRightControlPanel.setActionType(type)
        binding.techniqueBar.rightActionType = type
        when (type) {
            RightActionType.FOCUS -> showFocusPopup()
            RightActionType.PARAMETER -> if (supportFragmentManager.findFragmentByTag(PARAMETER_DIALOG) == null) {
                CamParameterSetDialog.create().apply { setDismissCallback { viewModel.setRightActionType(RightActionType.NORMAL) } }
                    .show(supportFragmentManager, PARAMETER_DIALOG)
            }
            RightActionType.TECHNOLOGY -> (techniquePopup ?: TechniquePopup(this, TechniqueSelectionListener(this)).also { techniquePopup = it })
                .takeIf { !it.isShowing }?.apply { setTechniques(ShootingModeWsResponseHandle.modeList.value?.shootingTechs.orEmpty()) }
                ?.showAtAnchor(binding.techniqueBar.getIvTechnique())
            RightActionType.TECHNOLOGY_SETTING -> (techniqueParamPopup ?: TechniqueParamPopup(this, TechniqueParamDismissListener(this)).also { techniqueParamPopup = it })
                .takeIf { !it.isShowing }?.apply { updateContent(viewModel.getFeatureListLiveData().value) }
                ?.showAtAnchor(binding.techniqueBar.getTvTechniqueParam())
            RightActionType.MODE -> showModeDialog()
            else -> Unit
        }
    }

    private fun openParameters() = viewModel.setRightActionType(RightActionType.PARAMETER)

    private fun showFocusPopup() {
        val popup = focusPopup ?: CamFocusControlPopup(this).also {
            it.setOnCamFocusControlListener(FocusControlListener(this))
            focusPopup = it
        }
        if (!popup.isShowing) popup.showAtAnchor(binding.captureRightControlPanel)
    }

    /** The shooting-mode picker: a mode, a target-finding action or a planet. */
    private fun showModeDialog() {
        if (supportFragmentManager.findFragmentByTag(MODE_DIALOG) != null) return
        ShootingModeSelectDialog.newInstance()
            .setOnDismissCallback { viewModel.setRightActionType(RightActionType.NORMAL) }
            .setOnSelectionCallback { event -> onModeSelected(event) }
            .show(supportFragmentManager, MODE_DIALOG)
    }

    private fun onModeSelected(event: ShootingModeSelectDialog.SelectionEvent) {
        val modeId = event.mode.id
        when (event) {
            is ShootingModeSelectDialog.SelectionEvent.ModeSelected -> viewModel.switchShootingMode(modeId)
            is ShootingModeSelectDialog.SelectionEvent.PlanetSelected -> gotoPlanet(event.solar)
            is ShootingModeSelectDialog.SelectionEvent.ActionSelected -> when (event.action) {
                UiAction.SkyFinder -> viewModel.startSkyFinderWithMode(modeId, false, SkyFinderSceneType.SkyFinder)
                UiAction.ArFindMilkyWay -> viewModel.startSkyFinderWithMode(modeId, false, SkyFinderSceneType.ArFindMilkyWay)
                UiAction.GotoAtlas -> {
                    viewModel.switchShootingMode(modeId)
                    openAtlas()
                }
                UiAction.Skip -> viewModel.switchShootingMode(modeId)
            }
        }
    }

    /**
     * A planet picked in the mode dialog: its filter is set (GotoPlanetJob), then the GOTO is sent
     * once the phone's location is known (LocationCollector, mode 0).
     */
    fun gotoPlanet(planet: PlanetType) {
        // The sun and the moon need their filter on first (TrackSunHintDialog); the GOTO waits for OK.
        if (planet.isSunOrMoon) {
            TrackSunHintDialog().apply {
                arguments = Bundle().apply { putBoolean("KEY_IS_MOON", planet == PlanetType.Moon) }
                onResult = { ok -> if (ok) startPlanetGoto(planet) }
            }.show(supportFragmentManager, TRACK_SUN_DIALOG)
        } else {
            startPlanetGoto(planet)
        }
    }

    private fun startPlanetGoto(planet: PlanetType) {
        lifecycleScope.launch {
            GotoPlanetJob(this@CaptureActivity, planet).execute()
            viewModel.goToTargetLiveData.value = Triple(planet.gotoIndex, true, planet.name)
            requestLocation(0)
        }
    }

    /** Reads the phone's location for [mode] (0 GOTO the pending target, 1 report, 2 observer place). */
    fun requestLocation(mode: Int) {
        viewModel.locationRequestMode = mode
        locationJob?.cancel()
        locationJob = lifecycleScope.launch {
            // A phone that never had a fix counts as a failed one (the collector sees only fixes).
            if (App.instance.locationLiveData.value == null) LocationCollector(this@CaptureActivity).emit(null)
            else ObserveLocationJob(this@CaptureActivity)()
        }
    }

    /** The phone's location is off: Home's location page opens (RESULT_OK) for a GOTO or the observer place. */
    fun onLocationDisabled(mode: Int) = onLocationMissing(mode)

    fun onLocationFailed(mode: Int) = onLocationMissing(mode)

    private fun onLocationMissing(mode: Int) {
        viewModel.locationRequestMode = -1
        locationJob?.cancel()
        if (mode == 0 || mode == 2) {
            ToastUtils.show(this, getString(StringResourceIds.camera_astro_305))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun wireMotion() {
        binding.polarDpadJoystick.listener = object : PolarDpadJoystickView.Listener {
            override fun onSectorEngaged(dir: PolarDpadJoystickView.Direction) = Unit
            override fun onSectorRelease(dir: PolarDpadJoystickView.Direction) = stepMotor(dir, false)
            override fun onSectorRepeat(dir: PolarDpadJoystickView.Direction) = stepMotor(dir, true)
            override fun onJoystickMoved(angle: Double, speedRatio: Double) = viewModel.moveWideMotor(angle, speedRatio)
            override fun onRelease() {
                viewModel.matchHelper.stopJoystick()
                viewModel.motorController.stopJoystick()
                viewModel.altitudeMotor.stopJoystick()
            }
        }
        binding.speedGearSliderView.setCurrentIndex(DefaultDevice.speedGear().index())
        binding.speedGearSliderView.setListener(object : SpeedGearSliderView.OnBowSliderViewListener {
            override fun onValueChanged(index: Int) = applySpeedGear(index)
            override fun onValueConfirmed(index: Int) = applySpeedGear(index)
        })
        binding.zoomLensPanel.setOnSpeedControlClick {
            val show = !binding.speedGearSliderView.isVisible
            binding.speedGearSliderView.isVisible = show
            viewModel.setSpeedPanelRequested(show)
        }
        binding.zoomLensPanel.setOnLensSelected { viewModel.switchMainPreview(it, false) }
        binding.zoomLensPanel.setOnZoomSelected { viewModel.setCropRatio(it) }
        // The crop levels are the main camera's, read again as its parameters arrive; the lens and
        // crop selectors show in the modes that have them while the right panel leaves room.
        binding.zoomLensPanel.zoomSelectorCanDisplay = true
        val lensPanelMode = {
            val type = ShootingModeWsResponseHandle.modeList.value?.shootingType ?: ShootingModeType.UNKNOWN
            val action = viewModel.rightActionLiveData.value ?: RightActionType.NORMAL
            val show = type.isShowLensAndCropControls && action.isShowRightSideAuxiliaryControls()
            binding.zoomLensPanel.applyModeVisibility(DefaultDevice.getSpeedMode() == SpeedMode.GEAR_SPEED, show, show)
        }
        ShootingModeWsResponseHandle.modeList.observe(this) { lensPanelMode() }
        viewModel.rightActionLiveData.observe(this) { lensPanelMode() }
    }

    private fun applySpeedGear(index: Int) {
        DefaultDevice.setSpeedGear(index)
        viewModel.applySpeedGear(SpeedGear.fromIndex(index))
    }

    /** A D-pad step (a tap) or a held move: up/down tilt, left/right rotate. */
    private fun stepMotor(dir: PolarDpadJoystickView.Direction, held: Boolean) = when (dir) {
        PolarDpadJoystickView.Direction.UP -> viewModel.movePitch(false, held)
        PolarDpadJoystickView.Direction.DOWN -> viewModel.movePitch(true, held)
        PolarDpadJoystickView.Direction.LEFT -> viewModel.rotateCamera(true, held)
        PolarDpadJoystickView.Direction.RIGHT -> viewModel.rotateCamera(false, held)
    }

    private fun wireStatusAndFinders() {
        binding.captureStatusLayout.listener = object : CaptureStatusLayout.OnCaptureStatusListener {
            override fun onPrimaryAction() = viewModel.sendGoLive()
            override fun onSecondaryAction() {
                // The tracked target's stellar creation: live view again, then the album's creation page.
                viewModel.sendGoLive()
                startActivity(Intent(this@CaptureActivity, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(BundleKeys.navigationKey(), BundleKeys.navigationValue())
                    putExtra(BundleKeys.albumTypeKey(), AlbumCreateType.Stellar.ordinal)
                })
            }
            override fun onStop() = viewModel.stopSentryMode()
            override fun onSentryAction() {
                val popup = sentryPopup ?: SentryTypePopup(this@CaptureActivity, SentryTypeListener(this@CaptureActivity)).also { sentryPopup = it }
                // The targets the device can watch for (UFOs only where its protocol has them), the current one marked.
                val ufo = App.appViewModel.protocolVersionLive.value?.isSupportUFO() == true
                popup.setItems(SentryObjectType.entries.filter { it != SentryObjectType.UNKNOWN && (ufo || it != SentryObjectType.UFO) })
                popup.selectType(CameraStateManager.getSentryDisplayData().value)
                viewModel.sentryDialogVisible.value = true
                popup.showAt(binding.captureStatusLayout)
            }
        }
        // The sky finder's bar: search again, show or hide the sky overlay, leave.
        binding.ivCcExit.setOnClickListener {
            viewModel.startSkyFinder(true, SkyFinderSceneType.SkyFinder)
        }
        binding.ivSettings.setOnClickListener {
            viewModel.allSkyViewVisible.value = viewModel.allSkyViewVisible.value == false
        }
        binding.ivCcGuide.setOnClickListener {
            viewModel.skyFinderResultLive.value = null
            refreshSkyFinderLayout()
        }
        // Milky Way: locate the core on the sky overlay, then confirm the framing.
        binding.cardRightTop.setOnClickListener { allSkyRenderView?.let { viewModel.locateMilkyWay(it.nativeHandle) } }
        binding.cardLeftBottom.setOnClickListener { viewModel.skyFinderResultLive.value = null }
        // Panorama framing: the framing overlay opens over the live view, where the grid is
        // framed and shot; a framing the device refuses closes it again.
        binding.cardLeftTop.setOnClickListener { startPanoramaFraming() }
        viewModel.allSkyViewVisible.observe(this) { visible -> allSkyRenderView?.isVisible = visible != false }
        viewModel.observerLocationLiveData.observe(this) { (lon, lat) -> allSkyRenderView?.setObserverLocation(lon, lat) }
        viewModel.skyFinderResultLive.observe(this) { refreshSkyFinderLayout() }
        ShootingModeWsResponseHandle.modeList.observe(this) { mode ->
            refreshSkyFinderLayout()
            binding.cardLeftTop.isVisible = mode?.shootingType == ShootingModeType.PANORAMA
        }
    }

    private fun startPanoramaFraming() {
        binding.panoCompositionLayout.isVisible = true
        binding.panoCompositionLayout.startFraming { framed ->
            if (framed == null && binding.panoCompositionLayout.isVisible) {
                binding.panoCompositionLayout.isVisible = false
                ToastUtils.show(this, getString(StringResourceIds.camera_general_122))
            }
        }
    }

    /** The sky finder's and Milky Way's bars show while a sky-finder result is on screen. */
    fun refreshSkyFinderLayout() {
        val found = viewModel.skyFinderResultLive.value != null
        val milkyWay = ShootingModeWsResponseHandle.modeList.value?.shootingType == ShootingModeType.MILKY_WAY
        binding.linearBottomFunction.isVisible = found && !milkyWay
        binding.linearTopFunction.isVisible = found && milkyWay
    }

    private fun readAtlasExtras() {
        @Suppress("DEPRECATION")
        (intent.getSerializableExtra(BundleKeys.atlasGotoBeanKey()) as? AtlasGotoTodoBean)?.let { bean ->
            // The atlas already sent the GOTO: the target is shown, and its shooting mode set.
            App.instance().atlasGotoTodoLiveData().value = bean
            viewModel.switchShootingMode(bean.modeId)
        }
        if (intent.getBooleanExtra(BundleKeys.showEqModeKey(), false)) showEqMode()
    }

    /** The atlas: back to it when it opened this screen, else it opens. */
    fun openAtlas() {
        if (fromAtlas) finish() else startActivity(Intent(this, AtlasActivity::class.java))
    }

    /** EQ polar alignment: its dialog runs the solve with the phone's location. */
    fun showEqMode() {
        if (supportFragmentManager.findFragmentByTag(EQ_DIALOG) == null && !supportFragmentManager.isStateSaved) {
            EQModeFragment().show(supportFragmentManager, EQ_DIALOG)
        }
    }

    /** The guide: the current camera mode's guide pages, each picture in its own preview page. */
    private fun showGuide() {
        if (supportFragmentManager.findFragmentByTag(GUIDE_DIALOG) != null) return
        AstroGuideDialog().apply {
            camMode = App.appViewModel.camModeLive.value ?: CamModeType.Astro
            onStateChanged = { this@CaptureActivity.binding.captureLeftControlPanel.binding.ivPhotographyGuide.isSelected = it }
        }.show(supportFragmentManager, GUIDE_DIALOG)
    }

    /** More features: the mode's extra functions, each reported back by its type. */
    private fun showMoreFeatures() {
        if (supportFragmentManager.findFragmentByTag(MORE_FEATURES_DIALOG) == null) {
            CamMoreFeatureSetDialog().show(supportFragmentManager, MORE_FEATURES_DIALOG)
        }
    }

    private fun onFeature(type: FeatureSettingType) {
        val modeId = ShootingModeWsResponseHandle.modeList.value?.id ?: ShootingModeType.DSO.modeId
        when (type) {
            FeatureSettingType.SkyFinder -> viewModel.startSkyFinderWithMode(modeId, false, SkyFinderSceneType.SkyFinder)
            FeatureSettingType.ArFindMilkyWay -> viewModel.startSkyFinderWithMode(ShootingModeType.MILKY_WAY.modeId, false, SkyFinderSceneType.ArFindMilkyWay)
            FeatureSettingType.EQMode, FeatureSettingType.PolarAlignment -> showEqMode()
            FeatureSettingType.Curve -> viewModel.downloadCurvedImage(this)
            FeatureSettingType.Darks -> showDarkFramePrepare()
            FeatureSettingType.GuideDebug -> guideDebugPanelController.show()
            FeatureSettingType.NormalTrack -> Unit
        }
    }

    /** Dark calibration frames of the current camera: the lens is covered, then the device shoots them. */
    private fun showDarkFramePrepare() {
        val camera = CameraStateManager.getCameraTypeLiveData().value ?: CameraType.Tele
        CaliFramePrepareDialog().setCameraType(camera)
            .setConfirmListener { viewModel.startCalibrationCapture(camera == CameraType.Tele) }
            .show(supportFragmentManager, CALI_PREPARE_DIALOG)
    }

    /**
     * The dark frames' progress: while shooting its button stops them; once stopped it opens the
     * calibration frames (where the device names a list to see) and the screen returns to live view.
     */
    private fun wireCalibrationFrames() {
        binding.califrameProgressLayout.listener = object : CaliFrameProgressLayout.OnCaliFrameProgressListener {
            override fun onCancel() {
                if (CameraStateManager.getCaptureStateLiveData().value == CaptureState.RawDarkStopped) {
                    val copy = DeviceCameraMapper.INSTANCE.getCompletionCopy(DeviceManager.deviceType(),
                        CameraStateManager.getCameraTypeLiveData().value)
                    App.appViewModel.setCaptureState(CaptureState.None)
                    if (copy.messageResId != null) CaliFrameActivity.start(this@CaptureActivity)
                } else {
                    viewModel.stopCalibrationShoot()
                }
            }
        }
        CameraStateManager.getCaptureStateLiveData().observe(this) { state ->
            binding.califrameProgressLayout.isVisible = state == CaptureState.RawDarkTaking ||
                state == CaptureState.RawDarkStopping || state == CaptureState.RawDarkStopped
            // The device shoots the dark frames a deep-sky stack needs: the screen waits.
            showDialogWhile(state == CaptureState.PreparingAstronomyDarkFrame, DARK_SHOOTING_DIALOG) { DarkSceneShootingDialog() }
            // AI enhance of the stack: its progress, and a stop.
            showDialogWhile(state == CaptureState.AIEnhance, AI_ENHANCE_DIALOG) {
                AiEnhanceProgressDialog().apply { onCancelAction = { viewModel.stopAIEnhance() } }
            }
        }
    }

    /** One camera's progress: a recording's time, a time-lapse's times, a stack's or a mosaic's frames; none hides it. */
    private fun showProgress(view: ShootingProgressView, progress: CaptureProgressWrapper?, camera: CameraType) {
        view.isVisible = progress != null
        when (progress) {
            is CaptureProgressWrapper.RecordTimeProgress ->
                view.showTime(TimeFormatter.format((progress.value as NotifyProto.RecordTime).recordTime), camera)
            is CaptureProgressWrapper.TimeLapseOutTimeProgress -> (progress.value as NotifyProto.TimeLapseOutTime).let {
                view.showTotalAndOutTime(TimeFormatter.format(it.totalTime), TimeFormatter.format(it.outTime), camera)
            }
            is CaptureProgressWrapper.RawLiveStackingProgress ->
                view.showRawLiveStackingProgress(progress.value as NotifyProto.ProgressCaptureRawLiveStacking, camera)
            is CaptureProgressWrapper.MosaicProgress -> view.showMosaicProgress(progress.value as NotifyProto.ProgressCaptureMosaic, camera)
            else -> Unit
        }
    }

    private fun showDialogWhile(show: Boolean, tag: String, create: () -> DialogFragment) {
        val shown = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
        if (show && shown == null && !supportFragmentManager.isStateSaved) create().show(supportFragmentManager, tag)
        if (!show) shown?.dismissAllowingStateLoss()
    }

    /** Tips: the card is full, a star-trail first use, a Milky-Way timelapse that needs confirming. */
    private fun wireTips() {
        @Suppress("UNCHECKED_CAST")
        (DeviceWsResponseHandle.lowStorage as androidx.lifecycle.LiveData<Boolean>).observe(this) { full ->
            if (full == true && !AppConfig.isStorageTipIgnored() && !App.appViewModel.storageTipDismissed
                && supportFragmentManager.findFragmentByTag(STORAGE_DIALOG) == null) {
                StorageDialog.create().setDarkMode(true).setListener(StorageDialogListener()).show(supportFragmentManager, STORAGE_DIALOG)
            }
        }
        viewModel.getCurveStatusLiveEvent().observe(this) { show ->
            if (show == true && !DevicePrefs.INSTANCE.isStarTrailTipMuted) {
                // The star-trail tip's own dialog, with its words; its check box mutes it.
                StarTrailTipDialogs.showStarTrailTip(this, STAR_TRAIL_TIP_DIALOG) { muted: Boolean ->
                    if (muted) DevicePrefs.INSTANCE.setStarTrailTipMuted(true) else UserPreferences.setStarTrailTipShown(true)
                }
            }
        }
        viewModel.getShootingHintLiveData().observe(this) { show ->
            if (show == true) {
                NoMoreRemindersDialog.create().setDarkMode(true).setClickListener(object : NoMoreRemindersDialog.OnClickListener {
                    override fun onPositiveClick() = viewModel.startMilkyWayTimelapse()
                    override fun onNegativeClick() = Unit
                }).show(supportFragmentManager, TIMELAPSE_TIP_DIALOG)
            }
        }
        // The alignment's failed solve is told; closing it by hand stops the solve.
        viewModel.stateLiveData.observe(this) { (show, tip) -> if (show) ToastUtils.show(this, getString(tip)) }
        viewModel.getSecondaryState().observe(this) { closed -> if (closed == true) viewModel.stopEqSolving() }
        supportFragmentManager.setFragmentResultListener(FEATURE_CLICK, this) { _, result ->
            result.getString("feature_type")?.let { onFeature(FeatureSettingType.valueOf(it)) }
        }
    }

    private fun onLoadingState(state: CaptureViewModel.LoadingState?) {
        if (state == null || state == CaptureViewModel.LoadingState.Hide) {
            if (loadingHud.isAdded) loadingHud.hideDialog()
        } else if (!loadingHud.isAdded && !supportFragmentManager.isStateSaved) {
            loadingHud.showLoading(supportFragmentManager, getString(StringResourceIds.camera_general_195))
        }
    }

    private fun onLocationStatus(status: CaptureViewModel.LocationStatus) {
        val tip = when (status) {
            CaptureViewModel.LocationStatus.NoLocation -> StringResourceIds.camera_astro_305
            CaptureViewModel.LocationStatus.SkyFinderCalibrateFailed -> StringResourceIds.camera_astro_305
            CaptureViewModel.LocationStatus.SkyFinderAtlasSdkCalculateNoData -> StringResourceIds.camera_astro_305
            CaptureViewModel.LocationStatus.Hide -> return
        }
        ToastUtils.show(this, getString(tip))
    }

    private fun showFrame(frame: Bitmap?, tele: Boolean) {
        val view = if (tele) binding.ivGuide else binding.ivSurfaceGimbalGuide
        if (frame != null) view.setImageBitmap(frame)
    }

    /** The main preview follows the camera: the swap ends in ViewSwitchTransitionListener. */
    private fun onMainCameraChanged(type: CameraType) {
        val wide = type == CameraType.Wide
        binding.zoomLensPanel.applyLensState(binding.zoomLensPanel.isLensSelectorEnabled(), !wide)
        TransitionManager.beginDelayedTransition(binding.surfaceGimbalContainer,
            AutoTransition().addListener(ViewSwitchTransitionListener(this, wide)))
        val main = if (wide) binding.ccColorMonitor else binding.surfaceColorMonitor
        val pip = if (wide) binding.surfaceColorMonitor else binding.ccColorMonitor
        val m = main.layoutParams as ConstraintLayout.LayoutParams
        val p = pip.layoutParams as ConstraintLayout.LayoutParams
        if (p.width == 0) {
            // The main camera fills the screen; the other takes the picture-in-picture box.
            val box = intArrayOf(m.width, m.height, m.marginStart, m.topMargin)
            m.width = 0; m.height = 0; m.marginStart = 0; m.topMargin = 0
            m.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            m.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            p.width = box[0]; p.height = box[1]; p.marginStart = box[2]; p.topMargin = box[3]
            p.endToEnd = ConstraintLayout.LayoutParams.UNSET
            p.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            main.layoutParams = m
            pip.layoutParams = p
        }
        pip.bringToFront()
    }

    // The lifecycle hooks: the frame streams run while the screen shows.
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        viewModel.resumeStreams()
    }

    override fun onPause() {
        viewModel.pauseStreams()
        super.onPause()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        focusPopup?.dismiss()
        techniquePopup?.dismiss()
        techniqueParamPopup?.dismiss()
        sentryPopup?.dismiss()
        // The progress views outlive the screen (StatusStrategyHolder keeps them): the next one takes them.
        binding.sppGimbal.removeAllViews()
        binding.sppPano.removeAllViews()
        removeAllSkyRenderView()
        viewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * A camera's stream type as the device reports it: 1 plays the camera's RTSP stream in its
     * player view, 2 delivers frames as bitmaps (through the view model), so the player stops and
     * the camera's frame stream opens.
     */
    fun setStreamTypeState(type: Int, isTele: Boolean) {
        val player = if (isTele) binding.rtspPlayerSurface else binding.surfaceCcRtspPlayer
        if (isTele) teleStreamType = type else wideStreamType = type
        if (type == 1) {
            player.setVideoPath("rtsp://${ServerIpHolder.ip}/ch${if (isTele) 0 else 1}/stream0")
        } else {
            player.stopPlayback()
        }
        if (isTele) viewModel.isTeleOpened = type == 2 else viewModel.isWideOpened = type == 2
        if (type == 2 && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) viewModel.resumeStreams()
    }

    /** The device's reply code to a joystick move: a motor at or near its limit shows that tip. */
    fun onJoystickErrorResponse(code: Int?) {
        val tip = when (code) {
            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code -> StringResourceIds.errorcode_20
            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code -> StringResourceIds.errorcode_30
            else -> return
        }
        ToastUtils.show(this, getString(tip))
    }

    /** The guide-camera debug panel shown or hidden: the right control panel switches to or from its debug layout. */
    fun applyGuideDebugCaptureMode(enabled: Boolean) = binding.captureRightControlPanel.setGuideDebugMode(enabled)

    /** Whether the guide-camera debug preview is showing (focus then works on the guide camera). */
    fun isPreviewEnabled(): Boolean = binding.vgGuideDebugPanel.root.isVisible

    /** The picture-in-picture and tool panel state: the small preview and the joystick follow it. */
    fun onUiUpdate(state: CameraRepository) {
        binding.ccColorMonitor.isVisible = state.isPipVisible()
        binding.captureLeftControlPanel.binding.ivPhotographyPip.isSelected = state.isPipVisible()
        binding.polarDpadJoystick.isGone = state.isToolActive
    }

    /** The loading HUD, which the connection collector dismisses on a disconnect. */
    fun resolveStatusHud(): StatusHUDDialog = loadingHud

    val isHudShowing: Boolean get() = loadingHud.isVisible

    /** A connection change closes the screen's popups and dialogs. */
    fun dismissCurrentDialog() {
        focusPopup?.dismiss()
        techniquePopup?.dismiss()
        techniqueParamPopup?.dismiss()
        sentryPopup?.dismiss()
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .filter { it !== loadingHud && it !== statusHud }.forEach { it.dismissAllowingStateLoss() }
    }

    /** The link went: the players stop and the last frames are cleared. */
    fun resetPreviewState() {
        binding.rtspPlayerSurface.stopPlayback()
        binding.surfaceCcRtspPlayer.stopPlayback()
        binding.ivGuide.setImageDrawable(null)
        binding.ivSurfaceGimbalGuide.setImageDrawable(null)
    }

    /** The view model learns of the link's state; a new link enters the camera again. */
    fun onAvailabilityChanged(connected: Boolean) {
        viewModel.onConnectionChanged(connected)
        if (connected) viewModel.enterCam()
    }

    /** Manual focus held on the focus popup's far (back) or near (front) side. */
    fun onCameraFacingChanged(isBack: Boolean) = viewModel.startManualFocus(isBack)

    /** The held manual focus is released. */
    fun resetPreview() = viewModel.stopManualFocus()

    fun setTeleStreaming(on: Boolean) = if (on) viewModel.cameraController.resumeAction() else viewModel.cameraController.pauseAction()

    fun setWideStreaming(on: Boolean) = if (on) viewModel.wideController.resumeAction() else viewModel.wideController.pauseAction()

    fun setSkyFinderActive(active: Boolean) {
        viewModel.allSkyViewVisible.value = active
    }

    fun logPreviewSize() {
        val view = binding.ccColorMonitor
        AppLog.log(TAG, "preview size: ${view.width}x${view.height}")
    }

    /** The clear-screen button: the bars, lens panel and joystick hide or show again. */
    fun onOneKeyClearScreen(clear: Boolean) {
        binding.captureLeftControlPanel.binding.ivClearAll.isSelected = clear
        listOf(binding.techniqueBar, binding.parameterIndicatorBar, binding.deviceIndicatorBar,
            binding.zoomLensPanel, binding.polarDpadJoystick).forEach { it.isGone = clear }
    }

    /** The sky overlay for the wide view, drawn by the native all-sky renderer. */
    fun createAllSkyRenderView(): AllSkyTextureRenderView = AllSkyTextureRenderView(this, App.appViewModel.getSkyDataDir())

    fun addAllSkyRenderView(view: AllSkyTextureRenderView) {
        removeAllSkyRenderView()
        allSkyRenderView = view
        binding.textureBinocularContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Each new overlay draws the sky at the phone's place (LocationCollector, mode 2).
        requestLocation(2)
    }

    fun removeAllSkyRenderView() {
        allSkyRenderView?.let {
            it.release()
            binding.textureBinocularContainer.removeView(it)
        }
        allSkyRenderView = null
    }

    /** The day-time UFO tip's confirm: an automatic UFO search is switched to manual. */
    fun checkUfoAutoFocus() {
        if (DeviceWsResponseHandle.sentryAutoHandMode.value == 0) {
            viewModel.toggleUfoAutoManualMode()
        }
    }

    companion object {
        const val KEY_ONE_CLICK_SHOOTING_INFO = "KEY_ONE_CLICK_SHOOTING_INFO"
        const val PARAMETER_DIALOG = "CamParameterSetDialog"
        const val MODE_DIALOG = "ShootingModeSelectDialog"
        const val GUIDE_DIALOG = "AstroGuideDialog"
        const val EQ_DIALOG = "EQModeFragment"
        const val MORE_FEATURES_DIALOG = "CamMoreFeatureSetDialog"
        const val CALI_PREPARE_DIALOG = "CaliFramePrepareDialog"
        const val DARK_SHOOTING_DIALOG = "DarkSceneShootingDialog"
        const val AI_ENHANCE_DIALOG = "AiEnhanceProgressDialog"
        const val STORAGE_DIALOG = "StorageDialog"
        const val STAR_TRAIL_TIP_DIALOG = "StarTrailTip"
        const val TIMELAPSE_TIP_DIALOG = "MilkyWayTimelapseTip"
        const val TRACK_SUN_DIALOG = "TrackSunHintDialog"
        private const val FEATURE_CLICK = "CamMoreFeatureSetDialog.feature_click"
        private const val TAG = "CamCaptureActivity"
    }
}
