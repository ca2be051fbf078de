package com.belrorel.dwarflab.ui.activity.atlas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.AtlasBean
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameRotationGear
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.data.bean.atlas.AtlasAutoSnapPolicy
import com.belrorel.dwarflab.data.bean.atlas.AtlasFunction
import com.belrorel.dwarflab.data.bean.atlas.AtlasFunctionType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.ActivityAtlasBinding
import com.belrorel.dwarflab.entity.AltasGotoStatusType
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.net.download.DownloadUIListener
import com.belrorel.dwarflab.ui.fragment.dialog.AtlasGotoDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.widget.atlas.AstronomicalMosaicPanelView
import com.belrorel.dwarflab.ui.widget.atlas.AtlasFunctionPopWindow
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteGestureState
import com.belrorel.starmap.SteSubObj
import com.belrorel.starmap.getUtcMJD
import com.belrorel.starmap.StarMapBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import unnamed.BundleKeys
import unnamed.CompassError
import unnamed.CompassReading
import unnamed.FileStorage
import unnamed.StarDownloadPopup
import unnamed.TimeUtils
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.SkyMathUtils
import unnamed.StringResourceIds
import unnamed.dismissDialogSafely

/**
 * The star map screen. The GL view draws the sky through the star engine ([Ste]); a drag turns it,
 * a pinch zooms and a tap selects the object under the finger, whose card fills the bottom sheet.
 * The selected (or searched) target becomes the goto target; the goto button sends the one-click
 * goto, [AtlasGotoDialog] follows it and the capture screen opens once the device tracks it. A
 * request from the community page (start) names the target by its centre coordinates;
 * KEY_TOGETHER_PAGE_TYPE opens the together panel.
 */
class AtlasActivity :
    BaseVMBActivity<AtlasViewModel, ActivityAtlasBinding>(LayoutResourceIds.activity_atlas) {

    /** The goto progress dialog, shown from the goto request until the device answers. */
    var gotoDialog: DialogFragment? = null

    /** The popup that tracks a running star-data download, while one is open. */
    var trackingController: PopupWindow? = null

    /** Draws the sky on the GL view's thread. */
    val skyRenderer = SkyRenderer()

    /**
     * Launches the search screen. It answers with a goto bean (todoResultCode) or with the picked
     * star (starResultCode).
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        when (result.resultCode) {
            BundleKeys.Args.todoResultCode ->
                (data.getSerializableExtra(BundleKeys.Args.todoExtraKey) as? AtlasGotoTodoBean)?.let {
                    handleGotoTodoLater(it)
                    showTargetValues(it.raH, it.decDegree, null, "")
                }
            // A row tap and a row's goto (after any running goto is stopped) both hand back the star.
            BundleKeys.Args.starResultCode, Activity.RESULT_OK ->
                (data.getSerializableExtra(BundleKeys.Args.starExtraKey) as? StarMapBean)?.let { star ->
                    lookAtStar(star)
                    showTargetValues(star.getRaH(), star.getDecDegree(), star.vmag, getString(star.getSteStarType().nameResId))
                    lifecycleScope.launch { gotoStarBeanDelayCoroutine(star, star.name) }
                }
        }
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /** A community request in equatorial mode opens the capture screen in EQ mode after the goto. */
    private var showEqMode = false

    /** True from a goto request until the device reports its end; the dialog's button then stops it. */
    private var gotoRunning = false

    /** The sky layers the function menu switches. */
    private val functions = AtlasFunction(false, true, true, true, true)

    private var autoSnapEnabled = AtlasAutoSnapPolicy.DEFAULT_ENABLED
    private var compassClient: CompassClient? = null

    override fun getViewModelClass(): Class<AtlasViewModel> = AtlasViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        binding.imageViewBadge.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.appCompatImageViewShare.setOnClickListener {
            viewModel.gotoTodo?.let { handleGotoTodo(it) }
        }
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.cardSecondary).also { behavior ->
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    refreshMosaicPanel(this@AtlasActivity)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    onSlideOffsetChanged(this@AtlasActivity, slideOffset)
                }
            })
        }
        binding.cardSecondary.post(BottomSheetOffsetUpdater(this))
        binding.astronomicalTogetherPanel.isVisible = intent.getStringExtra(KEY_TOGETHER_PAGE_TYPE) != null
        showGotoTodo(null)
        initSky()
        initControls()

        lifecycleScope.launch { App.appViewModel.starTimeLive.asFlow().collect(CountdownFlowCollector(this@AtlasActivity)) }
        lifecycleScope.launch { collectLoadingFlowCoroutine() }
        // The entry guide leads to the search screen; the search button opens it directly.
        lifecycleScope.launch { ObserveStarSearchCoroutine() }
        findViewById<View>(ResourceIds.iv_search).setOnClickListener { resultLauncher.launch(Intent(this, StarSearchActivity::class.java)) }
        viewModel.generateGuideData()
        viewModel.updateGuideFlag(true)

        viewModel.starFileLive.observe(this) { viewModel.checkNetwork(it) }
        // A download left pending by an earlier visit resumes without asking again.
        viewModel.starInfoLive.observe(this) {
            ResumeDownloadAction(it.second)
            showDownloadProgress(it.second)
        }
        // A downloaded patch (not a base package) is combined with the local base package.
        App.appViewModel.starInfoLive.observe(this) {
            dismissDownloadProgress()
            viewModel.viewModelScope.launch(Dispatchers.IO) { combineDownloadJob(it) }
        }
        App.appViewModel.starStatusLive.observe(this) { dismissDownloadProgress() }
        viewModel.networkCheckLive.observe(this) { result ->
            lifecycleScope.launch { StarToggleLauncher(this@AtlasActivity, result.first to result.second) }
        }
        viewModel.toastEvent.observe(this) { showToast(it) }
        viewModel.errorCodeLive.observe(this) {
            gotoRunning = false
            gotoDialog.dismissDialogSafely()
            gotoDialog = null
            showToast(it)
        }
        viewModel.gotoStatusLive.observe(this) { onGotoStatus(it) }
        viewModel.gotoMediatorLive.observe(this) { binding.appCompatImageViewShare.setImageResource(it) }
        viewModel.selectedObject.observe(this) { (it as? SteSubObj)?.let { obj -> onObjectSelected(obj) } }
        viewModel.shootingTimeLive.observe(this) { seconds ->
            binding.astronomicalMosaicPanel.setEstimatedDurationText(if (seconds < 0) "" else TimeUtils.formatDuration(this, seconds))
        }
        viewModel.startSetupSync()
        viewModel.loadDeviceConfig()
        viewModel.getStarInfo(packageManager.getPackageInfo(packageName, 0).versionName ?: "")

        intent.getStringExtra(KEY_TOGETHER_REQUEST_INFO)?.let { json ->
            val info: TogetherPublicRequestInfo = Gson().fromJson(json, TogetherPublicRequestInfoTypeToken().type)
            gotoTogetherTarget(info)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.glSurfaceView.onResume()
    }

    override fun onPause() {
        binding.glSurfaceView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        compassClient?.release()
        compassClient = null
        trackingController?.dismiss()
        super.onDestroy()
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /** Folds the bottom sheet back to its peek height. */
    fun hideStarPanel() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Back from a goto that opened the capture screen: the atlas waits for a new target. */
    fun onRetryAtlas() {
        viewModel.gotoTodo = null
        showGotoTodo(null)
    }

    /**
     * Offers the star data file for download. With noNetwork (the network check failed) the user
     * is told so instead of starting the download.
     */
    fun showStarDataDownloadTip(entity: StarFileEntity, noNetwork: Boolean = true) {
        val tag = "StarDataDownloadTip"
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        createMessageTwoButtonDialog(
            message = getString(R.string.atlas_star_data_tip, entity.fileSizeStr ?: ""),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { it.dismissDialogSafely() },
            rightContent = getString(StringResourceIds.action_12),
            rightOnClick = {
                it.dismissDialogSafely()
                if (noNetwork) {
                    showToast(StringResourceIds.settings_log_54)
                } else {
                    viewModel.saveDownloadInfo(entity)
                    App.appViewModelInstance.downloadStarFile(entity)
                    showDownloadProgress(entity)
                }
            }
        ).show(supportFragmentManager, tag)
    }

    /** Shows the download's progress, with its pause and cancel, over the sky. */
    private fun showDownloadProgress(entity: StarFileEntity) {
        if (trackingController?.isShowing == true) return
        trackingController = StarDownloadPopup(entity, this).also { popup ->
            popup.setListener(object : DownloadUIListener {
                override fun onDownloadStateChanged(isDownloading: Boolean, downloadSize: Double) {
                    if (isDownloading) App.appViewModelInstance.downloadStarFile(entity)
                    else App.appViewModelInstance.pauseStarDownload()
                }

                override fun onDownloadReset() {
                    App.appViewModelInstance.cancelStarDownload()
                    dismissDownloadProgress()
                }
            })
            popup.showAtLocation(binding.root, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    private fun dismissDownloadProgress() {
        trackingController?.dismiss()
        trackingController = null
    }

    /** Makes bean the target on the sheet; the goto button then sends it. */
    fun handleGotoTodoLater(bean: AtlasGotoTodoBean) {
        viewModel.gotoTodo = bean
        showGotoTodo(bean)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Sends the one-click goto for bean and shows its progress until the device answers. The
     * dialog's button stops a running goto, or after a failure sends it again; its Manual choice
     * opens the capture screen to find the target by hand.
     */
    fun handleGotoTodo(bean: AtlasGotoTodoBean) {
        viewModel.gotoTodo = bean
        showGotoTodo(bean)
        gotoDialog.dismissDialogSafely()
        gotoRunning = true
        gotoDialog = AtlasGotoDialog.create().also { dialog ->
            dialog.updateStatus(AltasGotoStatusType.GotoProcessing)
            dialog.setGotoCallback {
                gotoDialog = null
                if (gotoRunning) {
                    gotoRunning = false
                    viewModel.stopOneClickGoto()
                } else {
                    handleGotoTodo(bean)
                }
            }
            dialog.setInputCallback { manual ->
                gotoDialog = null
                if (manual) lifecycleScope.launch { GotoCaptureCoroutine(bean.copy(isManual = true), showEqMode) }
            }
            dialog.show(supportFragmentManager, "AtlasGotoDialog")
        }
        when {
            bean.sortType.isSolarSystem() -> viewModel.oneClickGotoSolar(
                PlanetType.getGotoType(bean.originalName), bean.longitude, bean.latitude, bean.targetName
            )
            bean.sortType == AtlasSortType.Comet ->
                viewModel.oneClickGotoComet(bean.raH, bean.decDegree, bean.targetName, bean.originalName)
            else -> viewModel.oneClickGotoDso(bean.raH, bean.decDegree, bean.targetName)
        }
    }

    private fun onGotoStatus(status: AltasGotoStatusType) {
        // Only a goto sent from this screen is followed; a status kept from an earlier one is not.
        val dialog = gotoDialog as? AtlasGotoDialog ?: return
        dialog.updateStatus(status)
        when (status) {
            AltasGotoStatusType.GotoSuccess -> {
                gotoRunning = false
                val bean = viewModel.gotoTodo
                lifecycleScope.launch { GotoCaptureCoroutine(bean, showEqMode) }
                gotoDialog = null
            }
            AltasGotoStatusType.GotoFailure, AltasGotoStatusType.FocusFailure,
            AltasGotoStatusType.CalibrateFailure, AltasGotoStatusType.DetectFailure -> gotoRunning = false
            else -> Unit
        }
    }

    private fun showGotoTodo(bean: AtlasGotoTodoBean?) {
        binding.textViewDetail10.text = bean?.targetName ?: ""
        binding.appCompatImageViewShare.isEnabled = bean != null
    }

    /**
     * The community request names its target by the centre of its range (RA in degrees); its type
     * and magnitude come from the catalogue, found by the target's name as the search finds it.
     */
    private fun gotoTogetherTarget(info: TogetherPublicRequestInfo) {
        val range = info.rangeConfig ?: return
        val ra = range.centerRa ?: return
        val dec = range.centerDec ?: return
        val location = App.appViewModel.locationLiveData.value
        val name = range.targetName ?: info.title ?: ""
        showEqMode = info.isEqMode == true
        handleGotoTodoLater(
            AtlasGotoTodoBean.create(
                ra / 15.0, dec, location?.longitude ?: 0.0, location?.latitude ?: 0.0, name, name, AtlasSortType.Other
            )
        )
        showTargetValues(ra / 15.0, dec, null, "")
        if (name.isBlank()) return
        lifecycleScope.launch {
            val star = withContext(Dispatchers.IO) {
                val result = Ste.searchDb(AtlasSortType.All.value, name, 0, 1, true, 0)
                SkyMathUtils.toStarMapBeans(Gson().fromJson(result, AtlasBean::class.java)?.data).firstOrNull() as? StarMapBean
            } ?: return@launch
            showTargetValues(ra / 15.0, dec, star.vmag, getString(star.getSteStarType().nameResId))
        }
    }

    /** The GL view draws through [skyRenderer]; touches turn, zoom and pick on its thread. */
    private fun initSky() {
        val sky = binding.glSurfaceView
        sky.setEGLContextClientVersion(2)
        sky.setRenderer(skyRenderer)
        val zoom = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val factor = detector.scaleFactor.toDouble()
                val x = detector.focusX.toDouble()
                val y = detector.focusY.toDouble()
                sky.queueEvent { Ste.onZoom(factor, x, y) }
                return true
            }
        })
        val taps = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                selectAt(e.x.toDouble(), e.y.toDouble())
                return true
            }
        })
        sky.setOnTouchListener { _, event ->
            zoom.onTouchEvent(event)
            taps.onTouchEvent(event)
            val state = when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> SteGestureState.STE_BEGIN
                MotionEvent.ACTION_MOVE -> SteGestureState.STE_UPDATE
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> SteGestureState.STE_END
                else -> null
            }
            if (state != null && !zoom.isInProgress && event.pointerCount == 1) {
                val x = event.x.toDouble()
                val y = event.y.toDouble()
                sky.queueEvent {
                    Ste.onPan(state, x, y, 0)
                    if (state == SteGestureState.STE_END) snapToNearby()
                }
            }
            true
        }
        // The sky follows the observation time and place.
        App.appViewModel.starTimeLive.observe(this) { time -> sky.queueEvent { Ste.setJulianDay(getUtcMJD(time)) } }
        App.appViewModel.locationLiveData.observe(this) { location -> sky.queueEvent { Ste.setLocation(location) } }
    }

    /** Picks the object nearest (x, y) of the sky; it becomes the selected object. */
    fun selectAt(x: Double, y: Double) {
        binding.glSurfaceView.queueEvent {
            if (Ste.selectPoint(x, y) != 0) Ste.getSelectionObj()?.let { viewModel.selectedObject.postValue(it) }
        }
    }

    /** With the preview frame on and auto snap, a drag that ends next to an object selects it. */
    private fun snapToNearby() {
        if (!binding.switchButton.isChecked) return
        val nearest = Ste.searchNearestAreaObjInViewfinder() ?: return
        val decision = AtlasAutoSnapPolicy.evaluate(true, autoSnapEnabled, true, nearest.distance)
        if (decision.snapToObject) nearest.subObj?.let { viewModel.selectedObject.postValue(it) }
    }

    /** Turns the sky to the picked star: its azimuth and altitude now, at this place. */
    private fun lookAtStar(star: StarMapBean) {
        val location = App.appViewModel.locationLiveData.value ?: return
        val coordinates = AstronomyUtil.getObjectHorizontalCoordinates(star.getRaH(), star.getDecDegree(), location.longitude, location.latitude)
        binding.glSurfaceView.queueEvent {
            Ste.lookAt(Math.toRadians(coordinates.azi.toDouble()), Math.toRadians(coordinates.alt.toDouble()), Ste.getFov())
        }
    }

    /** A target from search or a star party, which the sky has not selected, fills the card from its RA and Dec. */
    private fun showTargetValues(raH: Double, decDegree: Double, vmag: Double?, type: String) {
        val obj = SteSubObj.createUnknownObj(DoubleArray(3)).apply { ra = raH; dec = decDegree }
        val location = App.appViewModel.locationLiveData.value
        location?.let { obj.calculateHorizontalCoordinates(it.longitude, it.latitude, App.appViewModel.starTime) }
        binding.textViewDetail13.text = type
        binding.textViewDetail11.text = obj.getFormatRaDec()
        binding.textViewDetail4.text = obj.getFormatAziAlt()
        binding.textViewDetail3.text = obj.getFormatAltShort()
        binding.textViewDetail15.text = vmag?.let { String.format("%.2f", it) } ?: ""
        binding.textViewDetail1.text = ""
        binding.textViewDetail8.text = location?.let {
            String.format("%.1f°", Ste.calculateElongation(App.appViewModel.starTime, it, obj.getRaRadius(), obj.getDecRadius()))
        } ?: ""
    }

    /** Fills the star card with the selected object; it becomes the goto target. */
    private fun onObjectSelected(obj: SteSubObj) {
        val location = App.appViewModel.locationLiveData.value
        location?.let { obj.calculateHorizontalCoordinates(it.longitude, it.latitude, App.appViewModel.starTime) }
        binding.textViewDetail10.text = obj.displayName()
        binding.textViewDetail13.text = obj.steSubProperty?.let { getString(it.getTypeResId()) } ?: ""
        binding.textViewDetail11.text = obj.getFormatRaDec()
        binding.textViewDetail4.text = obj.getFormatAziAlt()
        binding.textViewDetail3.text = obj.getFormatAltShort()
        binding.textViewDetail15.text = String.format("%.2f", obj.getDoubleVMag())
        binding.textViewDetail1.text = obj.getOthersFormattedName() ?: ""
        // The angle between the object and the Sun, as the sky engine computes it.
        binding.textViewDetail8.text = location?.let {
            String.format("%.1f°", Ste.calculateElongation(App.appViewModel.starTime, it, obj.getRaRadius(), obj.getDecRadius()))
        } ?: ""
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        location ?: return
        lifecycleScope.launch {
            StarGotoClickCoroutine(
                this@AtlasActivity, obj, location, obj.displayName() ?: obj.getFormattedName(),
                obj.getOriginalName(), obj.getSteStarType(), obj.getParentName()
            )
        }
    }

    /** The function menu and the side controls. */
    private fun initControls() {
        binding.imageViewLogo.setOnClickListener { anchor ->
            AtlasFunctionPopWindow(functions, this).apply {
                setFunctionChangeListener(object : AtlasFunctionPopWindow.OnAtlasFunctionChangeListener {
                    override fun onFunctionChanged(functionType: AtlasFunctionType, enabled: Boolean) {
                        when (functionType) {
                            AtlasFunctionType.Grid -> functions.isGridVisible = enabled
                            AtlasFunctionType.Label -> functions.isLabelsVisible = enabled
                            AtlasFunctionType.Atmosphere -> functions.isAtmosphereVisible = enabled
                            AtlasFunctionType.Landscape -> functions.isLandscapeVisible = enabled
                            AtlasFunctionType.Constellations -> functions.isConstellationsVisible = enabled
                        }
                        binding.glSurfaceView.queueEvent { applyFunctions() }
                    }
                })
                measurePopView()
                showAsDropDown(anchor)
            }
        }
        // The preview frame: its panel, and the camera's field drawn on the sky.
        binding.imageViewPhoto.setOnClickListener {
            it.isSelected = !it.isSelected
            binding.cardViewSummary.isVisible = it.isSelected
        }
        binding.cardViewSummary.isVisible = false
        binding.switchButton.setOnCheckedChangeListener { _, checked -> showPreviewFrame(checked) }
        // The mosaic panel, its estimated shooting time and its help.
        binding.imageViewThumb.setOnClickListener {
            viewModel.mosaicEnabled = !viewModel.mosaicEnabled
            it.isSelected = viewModel.mosaicEnabled
            if (viewModel.mosaicEnabled) {
                viewModel.requestShootingTime()
                // Raised from its peek, the sheet shows the whole panel down to its help and Close.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
            refreshMosaicPanel(this)
        }
        binding.astronomicalMosaicPanel.setOnCloseClickListener {
            viewModel.mosaicEnabled = false
            binding.imageViewThumb.isSelected = false
            refreshMosaicPanel(this)
        }
        binding.astronomicalMosaicPanel.setOnHelpClickListener { MosaicGuideActivity.start(this) }
        binding.astronomicalMosaicPanel.pickerListener = object : AstronomicalMosaicPanelView.OnMosaicPickerChangeListener {
            override fun onPreviewChange(fovType: Int, result: RulerView.RulerTickItem?, currentIndex: Int) = Unit
            override fun onFinalChange(fovType: Int, result: RulerView.RulerTickItem?, currentIndex: Int) {
                // The picked gear becomes the mosaic's size (or turn) on that axis, which the estimate sends.
                val fov = App.appViewModel.mosaicFovLive.value ?: MosaicFovInfo()
                MotionMotorManager.mosaicFovSecondary.value = when {
                    result is PreviewFrameRotationGear -> fov.copy(rotationDeg = result.rotationDeg)
                    result !is PreviewFrameScaleGear -> fov
                    fovType == AstronomicalMosaicPanelView.ASTRONOMICAL_FOV_TYPE_V -> fov.copy(vScale = result.scaledValue)
                    else -> fov.copy(hScale = result.scaledValue)
                }
                val picked = App.appViewModel.mosaicFovLive.value ?: MosaicFovInfo()
                binding.astronomicalMosaicPanel.setHorizontalScaleText(picked.hScale)
                binding.astronomicalMosaicPanel.setVerticalScaleText(picked.vScale)
                viewModel.requestShootingTime()
            }
        }
        // Switching axis puts the ruler on that axis's value.
        binding.astronomicalMosaicPanel.setOnHorizontalClickListener {
            binding.astronomicalMosaicPanel.setCurrentScaleValue(App.appViewModel.mosaicFovLive.value?.hScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE)
        }
        binding.astronomicalMosaicPanel.setOnVerticalClickListener {
            binding.astronomicalMosaicPanel.setCurrentScaleValue(App.appViewModel.mosaicFovLive.value?.vScale ?: PreviewFrameScaleGear.DEFAULT_SCALED_VALUE)
        }
        binding.astronomicalMosaicPanel.setOnRotateClickListener {
            binding.astronomicalMosaicPanel.setSelectedFovType(AstronomicalMosaicPanelView.ASTRONOMICAL_FOV_TYPE_AZIMUTH)
            binding.astronomicalMosaicPanel.setCurrentRotationDegree(App.appViewModel.mosaicFovLive.value?.rotationDeg ?: MosaicFovInfo.DEFAULT_ROTATION_DEG)
        }
        // Shooting together: its panel.
        binding.imageViewNext.setOnClickListener {
            binding.astronomicalTogetherPanel.isVisible = !binding.astronomicalTogetherPanel.isVisible
        }
        binding.astronomicalTogetherPanel.getIvBackIcon().setOnClickListener { binding.astronomicalTogetherPanel.isVisible = false }
        binding.imageViewIcon.isSelected = autoSnapEnabled
        binding.imageViewIcon.setOnClickListener {
            autoSnapEnabled = !autoSnapEnabled
            it.isSelected = autoSnapEnabled
        }
        binding.compassLayout.setOnClickListener { toggleCompass() }
    }

    /** Applies the layers of [functions] to the sky (on the GL view's thread). */
    private fun applyFunctions() {
        Ste.setGridVisible(functions.isGridVisible)
        Ste.setLabelVisible(functions.isLabelsVisible)
        Ste.setAtmosphereVisible(functions.isAtmosphereVisible)
        Ste.setLandscapeVisible(functions.isLandscapeVisible)
        Ste.setConstellationsVisible(functions.isConstellationsVisible)
    }

    /** Draws the telephoto camera's field at the centre of the sky, or hides it. */
    private fun showPreviewFrame(visible: Boolean) {
        val device = AtlasFrameAdjustAdapter.resolveDevice()
        val camera = DeviceWsResponseHandle.resolveAstroCameraInfo(device, CameraType.Tele)
        binding.appCompatTextViewValue.text = device.name
        binding.glSurfaceView.queueEvent {
            if (visible && camera != null) {
                Ste.setViewFinderFovH(Math.toRadians(camera.fvWidth))
                Ste.setViewFinderFovV(Math.toRadians(camera.fvHeight))
            }
            Ste.setViewFinderVisible(visible)
        }
    }

    /** The compass: while on, the sky turns with the phone. */
    private fun toggleCompass() {
        compassClient?.let {
            it.release()
            compassClient = null
            binding.compassLayout.setCompassEnable(false)
            return
        }
        val client = SensorCompassClient.create(this)
        client.setListener(object : CompassListener {
            override fun onReading(reading: CompassReading) {
                binding.compassLayout.setAngle(-reading.azimuthDegrees.toDouble())
                binding.glSurfaceView.queueEvent {
                    Ste.lookAt(Math.toRadians(reading.azimuthDegrees.toDouble()), Math.toRadians(reading.pitchDegrees.toDouble()), Ste.getFov())
                }
            }

            override fun onError(error: CompassError) = Unit
        })
        if (client.start()) {
            compassClient = client
            binding.compassLayout.setCompassEnable(true)
        } else {
            client.release()
        }
    }

    /**
     * The sky's renderer: the engine reads its database and scene when the surface is made, and
     * draws the sky at the surface's size on every frame.
     */
    inner class SkyRenderer : GLSurfaceView.Renderer {
        private var width = 0
        private var height = 0

        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            Ste.initDbPath(FileStorage.getInstance().resolvePath(App.appViewModel.getSkyDataDir()))
            Ste.setDbLang(LanguageUtils.getNormalizedLocaleCode())
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            val first = this.width == 0
            this.width = width
            this.height = height
            if (!first) return
            Ste.initScene(width, height, FileStorage.getInstance().resolvePath(App.appViewModel.getSkyDataDir()))
            App.appViewModel.locationLiveData.value?.let { Ste.setLocation(it) }
            Ste.setJulianDay(getUtcMJD(App.appViewModel.starTime))
            applyFunctions()
        }

        override fun onDrawFrame(gl: GL10?) {
            Ste.render(width, height)
        }
    }

    companion object {
        const val KEY_TOGETHER_PAGE_TYPE = "KEY_TOGETHER_PAGE_TYPE"
        const val KEY_TOGETHER_REQUEST_INFO = "KEY_TOGETHER_REQUEST_INFO"

        /** Opens the atlas on the target of a community request. */
        fun start(context: Context, info: TogetherPublicRequestInfo) {
            val intent = Intent(context, AtlasActivity::class.java)
                .putExtra(KEY_TOGETHER_REQUEST_INFO, Gson().toJson(info))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun getBottomSheetBehavior(activity: AtlasActivity): BottomSheetBehavior<View>? = activity.bottomSheetBehavior

        /** Turns the sheet's arrow with the sheet: pointing up when folded, down when open. */
        fun onSlideOffsetChanged(activity: AtlasActivity, offset: Float?) {
            activity.binding.cardPrimary.rotation = 180f * (offset ?: 0f).coerceIn(0f, 1f)
        }

        /** The mosaic panel shows while mosaic is on and the sheet is not folded away. */
        fun refreshMosaicPanel(activity: AtlasActivity) {
            val state = activity.bottomSheetBehavior?.state
            activity.binding.astronomicalMosaicPanel.isVisible =
                activity.viewModel.mosaicEnabled && state != BottomSheetBehavior.STATE_HIDDEN
        }

        fun handleGotoTodo(activity: AtlasActivity, bean: AtlasGotoTodoBean) = activity.handleGotoTodo(bean)

        fun handleGotoTodoLater(activity: AtlasActivity, bean: AtlasGotoTodoBean) = activity.handleGotoTodoLater(bean)
    }
}
