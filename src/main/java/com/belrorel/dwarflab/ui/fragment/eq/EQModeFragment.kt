/*
 * Runs a non-cancelable dialog that walks the user through polar alignment of an equatorial mount,
 * driven entirely by the integer state held in MotionMotorManager.solvingProgressView. Devices of
 * the Draco family take one path: observeFragmentState and updateViewForState write views
 * directly, and a one-second polling loop keeps resending the solve request during fine
 * adjustment. Other devices take a second path: each state is mapped into the MediatorLiveData
 * fields of EQModeViewModel, whose observers drive the views and a local WebView guide. Solve
 * responses arrive on registry tag 153, and device notifications arrive on the calibration stream.
 * Both are reduced to an azimuth and an altitude error, stored in the shared CaptureViewModel, and
 * those errors choose the next state. Observers are bound once per view in onViewCreated and
 * unbound in onDestroyView.
 */
package com.belrorel.dwarflab.ui.fragment.eq

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.webkit.WebViewAssetLoader
import com.airbnb.lottie.LottieAnimationView
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.EQModeState
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentEQModeBinding
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.utils.LanguageUtils
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AddressFormatter
import unnamed.AlignmentCalculator
import unnamed.AlignmentState
import unnamed.ApiResult
import unnamed.AppDispatchers
import unnamed.DeviceManager
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.TextLinkHelper
import unnamed.WsResponseCenter
import unnamed.dpToPx
import unnamed.rotateForever
import unnamed.setOnSafeClickListener
import kotlin.math.roundToInt
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * EQ 极轴校准对话框。
 */
class EQModeFragment : BaseDialogFragment() {

    /**
     * Inflated in onCreateView; onDestroyView checks ::binding.isInitialized before clearing the
     * main image animation, because the view may never have been created.
     */
    internal lateinit var binding: FragmentEQModeBinding
    /**
     * Fragment-scoped model that owns the countdown and the MediatorLiveData outputs the non-Draco
     * path derives from the progress state; it outlives the view, so its sources are removed in
     * onDestroyView.
     */
    internal lateinit var viewModel: EQModeViewModel
    /**
     * Activity-scoped model shared with the capture screen; lastPitchLength holds the azimuth
     * error, lastRollLength the altitude error, and it also carries the rotation angle and the
     * dismiss and failure signals.
     */
    private lateinit var sharedViewModel: CaptureViewModel

    /**
     * Draco-only flag set from AlignmentCalculator.isAlignedWith on each new error pair; it gates
     * the move to state 9 in onCalibrationPressed and feeds updateActionButton, and it is cleared
     * on entering state 1 and when the view is destroyed.
     */
    private var isAligned = false
    /**
     * Last normalized state rendered by updateViewForState; it is used only to detect a transition
     * into state 1.
     */
    private var currentState = 0
    /**
     * The single polling coroutine; startPollingTimer refuses to start a second one while this is
     * active, and cancelPolling nulls it so a later start works again.
     */
    private var pollingJob: Job? = null
    /**
     * True once the LiveData sources and observers have been attached to the current view; reset
     * in onDestroyView so a recreated view binds again.
     */
    private var observersBound = false
    /**
     * Lazy because requireContext needs an attached fragment; it serves the app's assets folder
     * under /assets/ on the loader's default appassets.androidplatform.net host, which is the host
     * buildWebUrl points at.
     */
    private val assetLoader by lazy {
        WebViewAssetLoader.Builder()
            .addPathHandler(
                "/assets/",
                WebViewAssetLoader.AssetsPathHandler(requireContext())
            )
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned root itself.
        binding = FragmentEQModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here: both view models must exist before setupViews and the observers read
     * them, and the shared one is taken from the host, which must be a FragmentActivity for the
     * cast to succeed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 使用Activity级别的共享ViewModel
        sharedViewModel = ViewModelProvider(context as FragmentActivity).get(CaptureViewModel::class.java)
        // 使用此 Fragment 级别的 ViewModel 管理 EQ 校验状态。
        viewModel = ViewModelProvider(this).get(EQModeViewModel::class.java)
        // setupViews configures the WebView and initial texts before any observer can load a URL
        // into it or overwrite those texts.
        setupViews()
        // MediatorLiveData.addSource throws if the same source is added again with a different
        // observer lambda, so binding is skipped until onDestroyView has removed the sources and
        // cleared the flag.
        if (!observersBound) {
            bindViewModelObservers()
            observersBound = true
        }
    }

    private fun setupViews() {
        // Part of the source string becomes a tappable link without underline; tapping it
        // publishes the manual-location signal instead of navigating anywhere.
        TextLinkHelper.bindLink(
            textView = binding.tvEQModeManualLocation,
            source = getString(StringResourceIds.camera_astro_153),
            rawLinkText = getString(StringResourceIds.camera_astro_154),
            linkColorRes = ResourceIds2.dl_color_link,
            underline = false
        ) {
            showManualLocationHelp()
        }
        // Non-Draco devices show the Lottie instruction in the rough get-ready panel, and Draco
        // devices show a static device image in its place.
        binding.lavEQModeRoughGetReady.visibility = if (!isDracoDevice()) View.VISIBLE else View.GONE
        binding.ivEQModeRoughDevice.visibility = if (isDracoDevice()) View.VISIBLE else View.GONE

        // 第二按钮：关闭弹窗，或在状态 7 时重新选择调整方向。
        binding.btnActionSecondary.setOnClickListener {
            if (isDracoDevice()) {
                this.dismiss()
                sharedViewModel.getSecondaryState().postValue(true)
                return@setOnClickListener
            }
            val motor = MotionMotorManager.instance
            // A null state also differs from 7, so it closes the dialog; in state 7 the button
            // instead resumes fine adjustment, picking the axis state from the stored errors.
            if (motor.solvingProgressView.value != 7) {
                // 取消或关闭
                this.dismiss()
                sharedViewModel.getSecondaryState().postValue(true)
            } else {
                chooseMotorDirection()
            }
        }

        // 主按钮逻辑。
        binding.btnActionMain.setOnSafeClickListener {
            // Draco devices have their own state machine in onCalibrationPressed, so none of the
            // branches below apply to them.
            if (isDracoDevice()) {
                onCalibrationPressed()
                return@setOnSafeClickListener
            }
            val motor = MotionMotorManager.instance
            // States 2, 3, 9 and null fall through with no action; the button is also disabled in
            // 2 and 3 by the errorMessage source.
            when (motor.solvingProgressView.value) {
                0 -> {
                    motor.setSolvingProgress(1)
                }
                // Finishing closes the dialog, sets the calibration status to -1, and posts false
                // to mediatorLiveData2 on the shared model; the singleton progress is then reset
                // to 0 so the next opening starts from the beginning.
                7, 8 -> {
                    // 结束流程并关闭弹窗。
                    this.dismiss()
                    sharedViewModel.setCalibrationStatus(-1)
                    sharedViewModel.mediatorLiveData2.postValue(false)
                    // 重置 EQ 校验状态。
                    motor.setSolvingProgress(0)
                }
                // Sends a solve request with the current location; with no known location nothing
                // is sent and the state does not change.
                1, 4, 5, 6 -> {

                    val loc = App.appViewModel.locationLive.value
                    loc?.let {
                        sharedViewModel.sendEqCalibration(it.longitude, it.latitude, null)
                    }
                }
            }
        }

        // With no location the latitude defaults to 0.0, which counts as northern because the test
        // is >= 0.
        val latitude = App.appViewModel.locationLive.value?.latitude ?:0.0
        val isNorth = latitude >= 0

        binding.tvHemisphere.text = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.camera_astro_294,
            ResourceHelper.getString(
                requireContext(),
                if (isNorth) StringResourceIds.camera_astro_156
                else StringResourceIds.camera_astro_157
            )
        )
        // Starts as the unknown-location placeholder; updateLocationText or updateLocationDisplay
        // later replace it with a geocoded name.
        binding.tvEQModeLocation.text = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.settings_location_3,
            ResourceHelper.getString(requireContext(), StringResourceIds.template_5)
        )

        // Only the non-Draco observers ever load a page, so the Draco path leaves the WebView
        // unconfigured.
        if (!isDracoDevice()) {
            setupWebView()
        }
    }

    /**
     * Evaluated on every call rather than cached, so each branch reads the device type current at
     * that moment.
     */
    private fun isDracoDevice(): Boolean = DeviceManager.currentDeviceType.isDracoFamily

    /**
     * Prepares the WebView that shows the fine-adjustment guide: JavaScript and DOM storage
     * enabled, zoom off, transparent background, and all requests routed through the asset loader.
     */
    private fun setupWebView() {
        val webView = binding.flWeb
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // 添加设备类型标识到 User Agent
            userAgentString = "$userAgentString DWARFLAB-Android"
        }
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(false)
            settings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT

            // This is a static switch, so it applies to every WebView in the process, not only
            // this one.
            WebView.setWebContentsDebuggingEnabled(false) // 关闭调试

            webViewClient = object : WebViewClient() {
                // The asset loader answers requests on its own host and /assets/ path from the
                // APK; for any other URL it returns null and the WebView loads it normally.
                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    return assetLoader.shouldInterceptRequest(request.url)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                    // The spinner stays visible and rotating while loading and is hidden, with its
                    // rotation cleared, once progress reaches 100.
                    if (newProgress >= 100) {
                        // 页面加载完成
                        view?.contentHeight // 内容高度
                        // 隐藏进度条
                        binding.ivWebProcess.visibility = View.GONE
                        binding.ivWebProcess.clearAnimation()
                    } else {
                        binding.ivWebProcess.visibility = View.VISIBLE
                    }
                }
            }
            // Keeps the page background from covering the dialog's own background.
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The thresholds for each AlignmentState live in AlignmentCalculator.classify; this just
     * passes the already rounded absolute error.
     */
    private fun toAlignmentState(errAbs: Double): AlignmentState = AlignmentCalculator.classify(errAbs)

    /**
     * Subscribes, with this fragment as owner, to tag 153 of the registry and handles only
     * start-EQ-solving responses; both device paths use it. A success carrying a non-OK code or a
     * NaN error is treated as a parse failure. Other successes pass their azimuth and altitude
     * errors to applyAlignmentError, and every error outcome goes to handleSolveError.
     */
    private fun observeMotorSolveResult() {
        TaggedLiveDataRegistry.observe2<WsResponseCenter.CameraResponse>(
            this,
            153
        ) { resp ->
            if (resp is WsResponseCenter.CameraResponse.DidReceiveStartEQSolvingResp) {
                when (val outcome = resp.result) {
                    is ApiResult.OutcomeValue -> {
                        // The success payload is expected to be an AstroProto.ResStartEqSolving.
                        val result = outcome.value as AstroProto.ResStartEqSolving
                        AppLog.log(TAG, "开始EQ校验响应: $result")

                        // NaN must not go further, because roundToInt throws
                        // IllegalArgumentException on NaN and sqrt would spread it into the
                        // rotation angle.
                        if (result.code != WsRespCode.WS_OK.code || result.aziErr.isNaN() || result.altErr.isNaN()) {
                            handleSolveError(WsRespError.ParseDataFailed)
                        } else {
                            applyAlignmentError(result.aziErr, result.altErr)
                        }
                    }

                    is ApiResult.OutcomeError -> {
                        val respError = outcome.error as WsRespError
                        AppLog.log(TAG, "开始EQ校验失败: $respError")
                        // Each branch forwards the same error to handleSolveError, which does the
                        // actual distinction by subtype and code.
                        when (respError) {
                            is WsRespError.FailedWithCode -> {
                                handleSolveError(respError)
                            }

                            is WsRespError.ParseDataFailed -> {
                                handleSolveError(respError)
                            }

                            else -> {
                                handleSolveError(respError)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the countdown first, so the timeout cannot report a second failure, and on Draco
     * devices also stops polling. It then posts a (true, message) pair on the shared
     * stateLiveData. FailedWithCode picks the message by code; for example,
     * CODE_ASTRO_EQ_SOLVING_FAILED gives camera_astro_173. ParseDataFailed lets
     * showCalibrationFailure pick one by the current state, and anything else gets
     * camera_astro_194.
     */
    private fun handleSolveError(error: WsRespError) {
        viewModel.cancelCountdown()
        if (isDracoDevice()) {
            cancelPolling()
        }
        when (error) {
            is WsRespError.FailedWithCode -> {
                when (error.code) {
                    WsRespCode.CODE_ASTRO_EQ_SOLVING_FAILED -> {
                        // postValue is used, so the pair reaches observers on the main thread even
                        // when this runs elsewhere.
                        sharedViewModel.stateLiveData.postValue(
                            Pair(
                                true,
                                StringResourceIds.camera_astro_173
                            )
                        )
                    }

                    WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR -> {
                        sharedViewModel.stateLiveData.postValue(
                            Pair(
                                true,
                                StringResourceIds.camera_astro_193
                            )
                        )
                    }

                    else -> {
                        sharedViewModel.stateLiveData.postValue(
                            Pair(
                                true,
                                StringResourceIds.camera_astro_194
                            )
                        )
                    }
                }
            }

            is WsRespError.ParseDataFailed -> {
                showCalibrationFailure()
            }

            else -> {
                sharedViewModel.stateLiveData.postValue(
                    Pair(
                        true,
                        StringResourceIds.camera_astro_194
                    )
                )
            }
        }
    }

    /**
     * Turns a fresh error pair into the next non-Draco state; Draco devices hand the pair to
     * applyManualCalibration instead. The errors are stored before the state check, so they are
     * kept even when the state is not 2 or 3 and nothing else happens.
     */
    private fun applyAlignmentError(aziErr: Double, altErr: Double) {
        viewModel.cancelCountdown()
        if (isDracoDevice()) {
            applyManualCalibration(aziErr, altErr)
            return
        }
        // The azimuth error goes into lastPitchLength and the altitude error into lastRollLength;
        // every later reader relies on this pairing.
        sharedViewModel.setLastPitchLength(aziErr)
        sharedViewModel.setLastRollLength(altErr)

        val motor = MotionMotorManager.instance
        val stateNow = motor.solvingProgressView.value

        // 仅在状态 2、3 时继续处理。
        if (stateNow != 2 && stateNow != 3) return

        // 更新总误差
        sharedViewModel.setRotationAngle(sqrt(altErr.pow(2) + aziErr.pow(2)))
        
        // Both axes rounding to zero (for example 0.4 and -0.3) means the mount is aligned, so the
        // flow jumps straight to state 8.
        val altErrRound = (kotlin.math.abs(altErr)).roundToInt()
        val aziErrRound = (kotlin.math.abs(aziErr)).roundToInt()
        if (altErrRound == 0 && aziErrRound == 0) {
            motor.setSolvingProgress(8)
            return
        }

        // 旋转角度小于 5 度
        if (sharedViewModel.getRotationAngle() < 5) {
            motor.setSolvingProgress(7)
            return
        }
        chooseMotorDirection()
        return
    }

    /** 根据剩余误差选择调整方向状态。 */
    private fun chooseMotorDirection() {
        when {
            // 1. 同时存在 Roll 和 Pitch
            kotlin.math.abs(sharedViewModel.lastRollLength).roundToInt() > 0 && kotlin.math.abs(sharedViewModel.lastPitchLength).roundToInt() > 0 -> {
                MotionMotorManager.instance.setSolvingProgress(4)
            }

            // 2. 只有 Roll 没有 Pitch
            kotlin.math.abs(sharedViewModel.lastRollLength) > 0 && kotlin.math.abs(sharedViewModel.lastPitchLength).roundToInt() == 0 -> {
                MotionMotorManager.instance.setSolvingProgress(6)
            }

            // 3. 只有 Pitch 没有 Roll
            kotlin.math.abs(sharedViewModel.lastRollLength).roundToInt() == 0 && kotlin.math.abs(sharedViewModel.lastPitchLength).roundToInt() > 0 -> {
                MotionMotorManager.instance.setSolvingProgress(5)
            }
        }
    }

    /** 以当前位置发起校验。 */
    private fun startCalibrationSolve(useCalibration: Boolean) {
        // Without a known location no request is sent; useCalibration is passed through unchanged
        // as the third argument.
        val loc = App.appViewModel.locationLive.value
        loc?.let {
            sharedViewModel.sendEqCalibration(loc.longitude, loc.latitude, useCalibration)
        }
    }

    /** 启动1秒轮询 */
    private fun startPollingTimer() {
        // Prevents a second loop when the same state is rendered again.
        if (pollingJob?.isActive == true) return
        pollingJob = lifecycleScope.launch {
            // 持续轮询，直到被取消
            while (true) {
                startCalibrationSolve(false)
                delay(1000)
            }
        }

    }

    /**
     * 取消轮询。
     */
    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Stops the countdown and polling, clears alignment and the main image animation, and detaches
     * every LiveData source the non-Draco path may have added. The view model and the
     * MotionMotorManager singleton outlive this view, so without removal the old lambdas would
     * keep running against a dead view, and re-adding them on the next view would throw. Removing
     * a source that was never added, as on Draco devices, has no effect.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cancelCountdown()

        // 清理轮询任务
        cancelPolling()
        isAligned = false
        if (::binding.isInitialized) {
            binding.ivEQModeMain.clearAnimation()
        }
        viewModel.let { vm ->
            vm.dirty.removeSource(MotionMotorManager.instance.solvingProgressView)
            // The only source here that is not the progress state: toastMessage is derived from
            // balance.
            vm.toastMessage.removeSource(viewModel.balance)
            vm.sliderPosition.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.sliderPosition.removeSource(App.appViewModel.locationLive)
            vm.sliderPosition.removeSource(viewModel.countdown)
            vm.trebleLevel.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.bassLevel.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.midLevel.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.preset.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.balance.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.enabled.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.loading.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.errorMessage.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.saveStatus.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.equalizerResult.removeSource(MotionMotorManager.instance.solvingProgressView)
            vm.connectState.removeSource(MotionMotorManager.instance.solvingProgressView)
        }
        // Allows bindViewModelObservers to run again for the next view.
        observersBound = false
    }

    /**
     * Sizes and pins the dialog window each time the fragment starts; the dialog must already
     * exist here.
     */
    override fun onStart() {
        super.onStart()
        // A transparent window background plus 16dp padding around the content leaves only the
        // layout's own background visible.
        dialog!!.window!!.let {
            it.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
            it.findViewById<View>(android.R.id.content)
                .setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())

            // 按照设计稿设置大小，再考虑当前设备限制
            val lp = it.attributes
            // Integer arithmetic, multiply first; at density 2, 844 * 487 / 343 gives 1198 px wide
            // and 844 px high.
            val baseW = 422.dpToPx() * 487/343
            val baseH = 422.dpToPx()

            val dm = requireContext().resources.displayMetrics
            val screenW = dm.widthPixels
            val screenH = dm.heightPixels

            // 在宽窄/横竖屏情况下都按当前窗口尺寸做限制
            val maxSideWidth = maxOf(screenW, screenH)
            val minSideWidth = minOf(screenW, screenH)
            val targetWidth = baseW.coerceAtMost(maxSideWidth)
            val targetHeight = baseH.coerceAtMost(minSideWidth)

            lp.width = targetWidth
            lp.height = targetHeight
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }

        // 不可取消，不可点击外部区域消失
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Draco devices get observeFragmentState and stop here. For the rest, each EQModeViewModel
     * output gets the progress state as a source, which its update function turns into a text,
     * resource id, flag or icon, and the observers at the end push those values into the views.
     * Every lambda parameter named percent receives the solvingProgressView value, not a
     * percentage.
     */
    private fun bindViewModelObservers() {
        if (isDracoDevice()) {
            observeFragmentState()
            return
        }
        val eqViewModel = viewModel
        val capture = MotionMotorManager.instance

        eqViewModel.apply {
            dirty.addSource(capture.solvingProgressView) { percent ->
                updateAxisValueText(dirty, percent)
            }

            // sliderPosition has three sources: the state, the location, and the countdown;
            // whichever fired last decides the text in tvContent.
            sliderPosition.let { data ->
                data.addSource(capture.solvingProgressView) { percent ->
                    updateLatitudeStatusText(data, percent)
                }
                data.addSource(App.appViewModel.locationLive) { location ->
                    updateLatitudeForMode(data, location)
                }
                data.addSource(countdown) { seconds ->
                    updateStateValueText(data, seconds)
                }
            }

            trebleLevel.addSource(capture.solvingProgressView) { percent ->
                updateGetReadyVisibility(trebleLevel, percent)
            }

            bassLevel.addSource(capture.solvingProgressView) { percent ->
                updateTitleLabel(bassLevel, percent)
            }

            midLevel.addSource(capture.solvingProgressView) { percent ->
                updateRoughGetReadyVisibility(midLevel, percent)
            }

            preset.addSource(capture.solvingProgressView) { percent ->
                updateCompletionVisibility(preset, percent)
            }

            balance.addSource(capture.solvingProgressView) { percent ->
                updateWebGuideVisibility(balance, percent)
            }
            // toastMessage is the negation of balance, so the text line hides whenever the web
            // guide is shown.
            toastMessage.addSource(balance) { stageCompleted ->
                updateContentReady(toastMessage, stageCompleted)
            }

            enabled.addSource(capture.solvingProgressView) { percent ->
                updateIconForState(enabled, percent)
            }

            loading.addSource(capture.solvingProgressView) { percent ->
                updateLoadingState(loading, percent)
            }

            equalizerResult.addSource(capture.solvingProgressView) { percent ->
                updateCompletionForSolve(equalizerResult, percent)
            }

            connectState.addSource(capture.solvingProgressView) { percent ->
                updateSecondaryButtonLabel(connectState, percent)
            }

            saveStatus.addSource(capture.solvingProgressView) { percent ->
                updatePrimaryButtonLabel(saveStatus, percent)
            }

            errorMessage.addSource(capture.solvingProgressView) { percent ->
                updatePrimaryButtonEnabled(errorMessage, percent)
            }
        }

        // Solve responses are handled the same way on both device paths.
        observeMotorSolveResult()
        App.appViewModel.apply {
            // The value of darkFrameCountLive is handed to DeviceType.getType, which selects the
            // tripod image.
            darkFrameCountLive.observe(viewLifecycleOwner) {
            // 设备类型
            updateDeviceTripodImage(it)
        }
            locationLive.observe(viewLifecycleOwner) { location ->
                updateLocationText(location)
            }
        }

        // 电机进度变化：启动倒计时并调整内容布局。
        capture.solvingProgressView.observe(viewLifecycleOwner) { state ->
            when (state) {
                2 -> {
                    viewModel.startCountdown(45) // 45秒冷却
                }
                3 -> {
                    viewModel.startCountdown(90) // 90秒冷却
                }
            }
            updateScrollContentGravity()
        }
        
        // Device notifications are cast to NotifyProto.CalibrationResult and converted into error
        // pairs by applyCalibrationResult.
        DeviceWsResponseHandle.instance.calibrationResult.observe(viewLifecycleOwner) { calibrationResult ->
            calibrationResult?.let {
                applyCalibrationResult(it as NotifyProto.CalibrationResult)
            }
        }
        
        // 使用Lifecycle感知的Flow收集，自动处理生命周期
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                App.appViewModel.locationLive.asFlow().collect { location ->
                    updateLatitudeLabel(location?.latitude ?: 0.0)
                }
            }
        }

        viewModel.apply {

            // Reaching zero while still solving, in state 2 or 3, is reported as a failure chosen
            // by the current state.
            countdown.observe(viewLifecycleOwner) { seconds ->
                if (capture.solvingProgressView.value == 2 || capture.solvingProgressView.value == 3) {
                    if (seconds == 0) {
                        showCalibrationFailure()
                    }
                }

            }
            bassLevel.observe(viewLifecycleOwner) { title ->
                binding.tvTitle.text = ResourceHelper.getString(requireContext(), title)
            }

            trebleLevel.observe(viewLifecycleOwner) { isGetReady ->
                binding.itemEQModeContentGetReady.visibility = if (isGetReady) View.VISIBLE else View.GONE
            }

            midLevel.observe(viewLifecycleOwner) { isRoughGetReady ->
                binding.itemEQModeContentRoughGetReady.visibility = if (isRoughGetReady) View.VISIBLE else View.GONE
            }

            preset.observe(viewLifecycleOwner) { showImage ->
                binding.ivEQModeMain.visibility = if (showImage) View.VISIBLE else View.GONE
            }

            // True only in states 4 to 6: the scroll content gives way to the guide panel, and
            // every true emission restarts the spinner and reloads the page. The reload carries
            // the latest stored errors in the URL.
            balance.observe(viewLifecycleOwner) { showWebView ->
                binding.scrollView2.visibility = if (showWebView) View.GONE else View.VISIBLE
                binding.itemCarefullySetUp.visibility = if (showWebView) View.VISIBLE else View.GONE
                if (showWebView) {
                    // WebView：在开始获取极轴界面，需要进行刷新
                    binding.ivWebProcess.rotateForever(750L)
                    binding.flWeb.loadUrl(buildWebUrl())
                }
            }

            // 0 means no icon for this state, so the previous image is kept.
            enabled.observe(viewLifecycleOwner) { imageRes ->
                if (imageRes != 0) {
                    binding.ivEQModeMain.setImageResource(imageRes)
                }
            }

            loading.observe(viewLifecycleOwner) { isAnimating ->
                if (isAnimating) {
                    binding.ivEQModeMain.rotateForever(2000L)
                } else {
                    binding.ivEQModeMain.clearAnimation()
                }
            }

            toastMessage.observe(viewLifecycleOwner) { visible ->
                binding.tvContent.visibility = if (visible) View.VISIBLE else View.GONE
            }

            sliderPosition.observe(viewLifecycleOwner) { content ->
                binding.tvContent.text = content
            }

            dirty.observe(viewLifecycleOwner) { hint ->
                binding.tvCarefullySetUpContent.text = hint
            }

            errorMessage.observe(viewLifecycleOwner) { enabled ->
                binding.btnActionMain.isEnabled = enabled
            }

            saveStatus.observe(viewLifecycleOwner) { label ->
                binding.btnActionMain.text = ResourceHelper.getString(requireContext(), label)
            }

            equalizerResult.observe(viewLifecycleOwner) { visible ->
                binding.btnActionSecondary.visibility = if (visible) View.VISIBLE else View.GONE
            }

            connectState.observe(viewLifecycleOwner) { label ->
                binding.btnActionSecondary.text = ResourceHelper.getString(requireContext(), label)
            }
        }
    }

    /**
     * Builds the adjustment hint for states 4, 5 and 6 from the stored errors. State 4 names both
     * axes, 5 only azimuth and 6 only altitude. The direction word follows each error's sign, and
     * the amount is its rounded magnitude; for example, lastPitchLength -2.6 selects
     * camera_astro_190 with "3". Other states leave the value unchanged.
     */
    private fun updateAxisValueText(data: MediatorLiveData<String>, state: Int?) {
        val latitude = App.appViewModel.locationLive.value?.latitude
        val isAziPositive = sharedViewModel.lastPitchLength > 0.0
        val isAltPositive = sharedViewModel.lastRollLength > 0.0
        when (state) {
            4 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_296,
                ResourceHelper.getString(
                    requireContext(),
                    if (isAziPositive) StringResourceIds.camera_astro_189 else StringResourceIds.camera_astro_190
                ),
                (kotlin.math.abs(sharedViewModel.lastPitchLength)).roundToInt().toString(),
                ResourceHelper.getString(
                    requireContext(),
                    if (isAltPositive) StringResourceIds.camera_astro_299 else StringResourceIds.camera_astro_300
                ),
                (kotlin.math.abs(sharedViewModel.lastRollLength)).roundToInt().toString()
            )
            5 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_298,
                ResourceHelper.getString(
                    requireContext(),
                    if (isAziPositive) StringResourceIds.camera_astro_189 else StringResourceIds.camera_astro_190
                ),
                (kotlin.math.abs(sharedViewModel.lastPitchLength)).roundToInt().toString()
            )
            6 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_297,
                ResourceHelper.getString(
                    requireContext(),
                    if (isAltPositive) StringResourceIds.camera_astro_299 else StringResourceIds.camera_astro_300
                ),
                (kotlin.math.abs(sharedViewModel.lastRollLength)).roundToInt().toString()
            )
        }
    }

    /**
     * Text for tvContent per state. State 1 shows the hemisphere word and the rounded absolute
     * latitude; for example, -33.87 gives the southern string and "34". States 2 and 3 show the
     * current countdown, and 7 to 9 show the rounded total rotation angle. Other states keep the
     * previous text.
     */
    private fun updateLatitudeStatusText(data: MediatorLiveData<String>, state: Int?) {
        val latitude = App.appViewModel.locationLive.value?.latitude ?: 0.0
        val isNorth = latitude >= 0.0
        val aziErr = sharedViewModel.lastPitchLength
        val altErr = sharedViewModel.lastRollLength
        when (state) {
            0 -> data.value = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_293)
            1 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_295,
                ResourceHelper.getString(
                    requireContext(),
                    if (isNorth) StringResourceIds.camera_astro_160 else StringResourceIds.camera_astro_161
                ),
                (kotlin.math.abs(latitude)).roundToInt().toString()
            )
            2 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_170,
                viewModel.countdown.value.toString()
            )
            3 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_172,
                viewModel.countdown.value.toString()
            )
            7, 8, 9 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_180,
                sharedViewModel.getRotationAngle().roundToInt().toString()
            )
        }
    }

    /**
     * Location changes only matter in state 1, where the prompt includes the latitude; in every
     * other state they leave the text alone.
     */
    private fun updateLatitudeForMode(data: MediatorLiveData<String>, location: Location?) {
        val latitude = location?.latitude ?: 0.0
        val isNorth = latitude >= 0.0
        if (MotionMotorManager.instance.solvingProgressView.value == 1) {
            data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_295,
                ResourceHelper.getString(
                    requireContext(),
                    if (isNorth) StringResourceIds.camera_astro_160 else StringResourceIds.camera_astro_161
                ),
                (kotlin.math.abs(latitude)).roundToInt().toString()
            )
        }
    }

    /**
     * Each countdown tick rewrites the solving text with the remaining seconds, but only while the
     * state is 2 or 3.
     */
    private fun updateStateValueText(data: MediatorLiveData<String>, seconds: Int?) {
        when (MotionMotorManager.instance.solvingProgressView.value) {
            2 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_170,
                seconds.toString()
            )
            3 -> data.value = ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_172,
                seconds.toString()
            )
        }
    }

    /**
     * The state must not be null here, since it is unwrapped with !!; the secondary button hides
     * in any state EQModeState reports as a completion state.
     */
    private fun updateCompletionForSolve(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = !EQModeState.isCompletionState(state!!)
    }

    /**
     * State 7 gets its own secondary label because there the button resumes adjustment instead of
     * closing.
     */
    private fun updateSecondaryButtonLabel(data: MediatorLiveData<Int>, state: Int?) {
        data.value = if (state == 7) StringResourceIds.camera_general_146 else StringResourceIds.action_8
    }

    /**
     * The main label follows the same grouping as the main button's handler: 0 and 7 share one
     * label, 8 and 9 another, and the rest a third.
     */
    private fun updatePrimaryButtonLabel(data: MediatorLiveData<Int>, state: Int?) {
        data.value = when (state) {
            0, 7 -> StringResourceIds.action_33
            8, 9 -> StringResourceIds.action_29
            else -> StringResourceIds.action_16
        }
    }

    /**
     * The main button is disabled only while an image is being solved (states 2 and 3).
     */
    private fun updatePrimaryButtonEnabled(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = state != 2 && state != 3
    }

    private fun updateGetReadyVisibility(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = state == 0
    }

    /**
     * Unlisted states yield 0 as the title resource id.
     */
    private fun updateTitleLabel(data: MediatorLiveData<Int>, state: Int?) {
        data.value = when (state) {
            0 -> StringResourceIds.camera_astro_146
            1 -> StringResourceIds.camera_astro_151
            2 -> StringResourceIds.camera_astro_169
            3 -> StringResourceIds.camera_astro_171
            4, 5, 6 -> StringResourceIds.camera_astro_175
            7 -> StringResourceIds.camera_astro_223
            8, 9 -> StringResourceIds.camera_astro_179
            else -> 0
        }
    }

    private fun updateRoughGetReadyVisibility(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = state == 1
    }

    /**
     * The main image shows in 2, 3 and 7 and in any completion state; a null state reaching the
     * else branch fails at !!.
     */
    private fun updateCompletionVisibility(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = if (state == 2 || state == 3 || state == 7) {
            true
        } else {
            EQModeState.isCompletionState(state!!)
        }
    }

    /**
     * The web guide belongs to the three single or double axis adjustment states only.
     */
    private fun updateWebGuideVisibility(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = state == 4 || state == 6 || state == 5
    }

    private fun updateContentReady(data: MediatorLiveData<Boolean>, stageCompleted: Boolean) {
        data.value = !stageCompleted
    }

    /**
     * Loader icon while solving, the perfect icon for 7 to 9, and 0 otherwise, which the enabled
     * observer ignores.
     */
    private fun updateIconForState(data: MediatorLiveData<Int>, state: Int?) {
        val aziErr = sharedViewModel.lastPitchLength
        val altErr = sharedViewModel.lastRollLength
        data.value = when (state) {
            2, 3 -> DrawableIds2.icon_common_loader_1_default_dark_60
            7, 8, 9 -> DrawableIds2.icon_eq_mode_perfect
            else -> 0
        }
    }

    /**
     * The main image spins only while solving, in state 2 or 3.
     */
    private fun updateLoadingState(data: MediatorLiveData<Boolean>, state: Int?) {
        data.value = state == 2 || state == 3
    }

    private fun updateDeviceTripodImage(deviceType: Int?) {
        binding.ivEQDeviceAndTripod.setImageResource(DeviceType.getType(deviceType).imgEqTripod)
    }

    /**
     * Ignores null locations and a detached fragment. It shows the hemisphere, the placeholder
     * name and the raw coordinates at once, then geocodes on the IO dispatcher, because the
     * synchronous Geocoder call blocks. Any Throwable or an empty result leaves the placeholder.
     * The UI write is skipped if the fragment was removed in the meantime.
     */
    private fun updateLocationText(location: Location?) {
        if (location == null) return
        val isNorth = location.latitude >= 0.0
        val context = context ?: return
        binding.tvHemisphere.text = ResourceHelper.getString(
            context,
            StringResourceIds.camera_astro_294,
            ResourceHelper.getString(
                context,
                if (isNorth) StringResourceIds.camera_astro_156
                else StringResourceIds.camera_astro_157
            )
        )
        val unknownMessage = ResourceHelper.getString(
            context,
            StringResourceIds.settings_location_3,
            ResourceHelper.getString(context, StringResourceIds.template_5)
        )
        // The placeholder is written first, so a name from an earlier location is not shown while
        // the new lookup runs.
        binding.tvEQModeLocation.text = unknownMessage
        // Plain Double.toString, unlike the fixed seven-decimal format of the Draco path.
        binding.tvEQModeLatitude.text = ": " + location.latitude
        binding.tvEQModeLongitude.text = ": " + location.longitude

        lifecycleScope.launch(AppDispatchers.ioDispatcher) {
            val name = try {
                val locale = LanguageUtils.getLocaleFromContext(context)
                Geocoder(context, locale).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                    ?.let { address -> AddressFormatter.format(address, context) }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }

            withContext(AppDispatchers.mainDispatcher) {
                if (!this@EQModeFragment.isAdded) return@withContext
                binding.tvEQModeLocation.text = name ?: unknownMessage
            }
        }
    }

    /**
     * Builds the local guide URL from the location and the stored errors. For example, latitude
     * 40, azimuth error 3 and altitude error -2 give sh=-3, sv=42, rh=3, rv=-2 and n=1. In the
     * south the horizontal base is 180, so the same azimuth error gives sh=177 and n=-1.
     */
    private fun buildWebUrl(): String {
        val loc = App.appViewModel.locationLive.value
        val lat = loc?.latitude ?: 0.0
        val isNorth = lat >= 0.0
        val direction = if (isNorth) 1 else -1
        val az = sharedViewModel.lastPitchLength.roundToInt()
        val alt = sharedViewModel.lastRollLength.roundToInt()
        val horizontal = if (isNorth) 0 - az else 180 - az
        val vertical = (kotlin.math.abs(lat)).roundToInt() - alt

        // 设备型号
        val deviceType = DeviceType.getType(App.appViewModel.darkFrameCountLive.value)

        // This host is the asset loader's default domain, so the page is served from
        // assets/www/modules/eq/ plus the device model path.
        return "https://appassets.androidplatform.net/assets/www/modules/eq/" +
                deviceType.eqModelUrl + "?sh=${horizontal}&" +
                "sv=${vertical}&rh=${az}&rv=${alt}&d=2&n=${direction}"
    }
    
    /**
     * 观察弹窗状态（Draco 设备）
     */
    private fun observeFragmentState() {
        observeMotorSolveResult()
        val appViewModel = App.appViewModel
        
        // 观察位置变化
        appViewModel.locationLive.observe(viewLifecycleOwner) { location ->
            val latitude = location?.latitude ?: 0.0
            // 更新位置显示
            updateLocationDisplay(location)
            // 更新纬度显示
            updateLatitudeDisplay(latitude)
        }
        
        // 观察倒计时变化
        viewModel.countdown.observe(viewLifecycleOwner) { seconds ->
            val motorState = MotionMotorManager.instance.solvingProgressView.value
            if (motorState == 2 || motorState == 3) {
                updateCountdownDisplay(seconds)
            }
            if ((motorState == 2 || motorState == 3) && seconds == 0) {
                showCalibrationFailure()
            }

        }
        // 观察电机状态变化
        MotionMotorManager.instance.solvingProgressView.observe(viewLifecycleOwner) {

            when (it) {
                // Unlike the other path, any state other than 2 or 3 cancels the countdown here.
                2 -> {
                    viewModel.startCountdown(45) // 45秒冷却
                }
                3 -> {
                    viewModel.startCountdown(90) // 90秒冷却
                }
                else -> {
                    viewModel.cancelCountdown()
                }
            }
            updateViewForState(it)
        }
        // Renders once right away instead of waiting for the observers' first dispatch.
        updateLocationDisplay(App.appViewModel.locationLive.value)
        // 初始化视图
        updateViewForState(MotionMotorManager.instance.solvingProgressView.value ?: 1)
    }
    
    /**
     * 更新位置显示
     */
    private fun updateLocationDisplay(location: Location?) {
        val latitude = location?.latitude ?: 0.0
        val longitude = location?.longitude ?: 0.0
        val isNorth = latitude >= 0

        val unknownMessage = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.settings_location_3,
            ResourceHelper.getString(requireContext(), StringResourceIds.template_5)
        )
        binding.tvHemisphere.text = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.camera_astro_294,
            ResourceHelper.getString(
                requireContext(),
                if (isNorth) StringResourceIds.camera_astro_156
                else StringResourceIds.camera_astro_157
            )
        )
        binding.tvEQModeLocation.text = unknownMessage
        // Locale.US keeps the decimal point a dot in every locale; for example, 31.2304 becomes ":
        // 31.2304000".
        binding.tvEQModeLatitude.text = String.format(Locale.US, ": %.7f", latitude)
        binding.tvEQModeLongitude.text = String.format(Locale.US, ": %.7f", longitude)

        location ?: return

        lifecycleScope.launch(AppDispatchers.ioDispatcher) {
            val name = try {
                val locale = LanguageUtils.getLocaleFromContext(requireContext())
                Geocoder(requireContext(), locale).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                    ?.let { address -> AddressFormatter.format(address, requireContext()) }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }

            withContext(AppDispatchers.mainDispatcher) {
                if (!this@EQModeFragment.isAdded) return@withContext
                binding.tvEQModeLocation.text = name ?: unknownMessage
            }
        }
    }

    /**
     * 更新纬度标签
     */
    private fun updateLatitudeLabel(latitude: Double) {
        val isNorth = latitude >= 0
        val hemisphereText = ResourceHelper.getString(
            requireContext(),
            if (isNorth) StringResourceIds.camera_astro_160
            else StringResourceIds.camera_astro_161
        )

        binding.tvDracoEqAziTargetValue.text = highlightValueSpan(
            ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_452,
                hemisphereText
            )
        )
        binding.tvDracoEqPitchTargetValue.text = highlightValueSpan(
            ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_453,
                String.format(Locale.US, "%.1f", kotlin.math.abs(latitude))
            )
        )
    }

    /**
     * Selects the device's hemisphere animation through DeviceType. The view's tag caches the
     * resource id, so setAnimation runs only when the hemisphere or device changes. The animation
     * plays if not already running, and hiding cancels a running one.
     */
    internal fun updateRoughGetReadyAnimation(latitude: Double, visible: Boolean) {
        val lottieView: LottieAnimationView = binding.lavEQModeRoughGetReady
        if (visible) {
            val isNorth = latitude >= 0.0
            val animationRes = DeviceType.getType(App.appViewModel.darkFrameCountLive.value)
                .getEqHemisphereInstruction(isNorth)
            if (lottieView.tag != animationRes) {
                lottieView.setAnimation(animationRes)
                lottieView.tag = animationRes
            }
            if (!lottieView.isAnimating) {
                lottieView.playAnimation()
                return
            }
        } else if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }
    }

    /** 内容宽度不足时居中显示，否则从起始位置排列。 */
    private fun updateScrollContentGravity() {
        val scrollView: HorizontalScrollView = binding.scrollView2
        val content: LinearLayout = binding.scrollView2Content
        val container: RelativeLayout = binding.rlContent
        content.gravity = Gravity.CENTER
        scrollView.post {
            val viewportWidth = scrollView.width
            container.width
            val contentWidth = content.width
            val layoutParams = content.layoutParams
            layoutParams.width = viewportWidth.coerceAtLeast(contentWidth)
            content.layoutParams = layoutParams
            if (contentWidth <= viewportWidth) {
                content.gravity = Gravity.CENTER
                return@post
            }
            content.gravity = Gravity.NO_GRAVITY
        }
    }

    /** 根据当前状态更新 UI 可见性与按钮文案。 */
    private fun updateViewForState(state: Int) {

        val normalizedState = if (state == 0) {
            1
        } else {
            state
        }

        if (currentState != normalizedState) {
            if (normalizedState == 1) {
                isAligned = false
            }
            currentState = normalizedState
        }

        // 默认隐藏所有可选内容。
        binding.itemEQModeContentGetReady.visibility = View.GONE
        binding.itemEQModeContentRoughGetReady.visibility = View.GONE
        binding.scrollView2.visibility = View.GONE
        binding.ivEQModeMain.visibility = View.GONE
        binding.itemCarefullySetUp.visibility = View.GONE
        binding.tvContent.visibility = View.GONE
        val isGetReadyState = normalizedState == 1
        val isSolvingImageState = normalizedState == 2 || normalizedState == 3
        val isPreciseSetupState = normalizedState == 4 ||
            normalizedState == 5 ||
            normalizedState == 6 ||
            normalizedState == 7
        val isFinishedState = normalizedState == 9

        binding.itemEQModeContentRoughGetReady.visibility =
            if (isGetReadyState) View.VISIBLE else View.GONE
        binding.scrollView2.visibility =
            if (isGetReadyState || isSolvingImageState) View.VISIBLE else View.GONE
        binding.ivEQModeMain.visibility =
            if (isSolvingImageState) View.VISIBLE else View.GONE
        binding.tvContent.visibility =
            if (isGetReadyState || isSolvingImageState || isFinishedState) View.VISIBLE else View.GONE

        binding.itemDracoEqContainer.visibility =
            if (isPreciseSetupState) View.VISIBLE else View.GONE
        binding.itemDracoEqFineTune.visibility =
            if (isPreciseSetupState) View.VISIBLE else View.GONE
        // Outside fine adjustment the gauges are zeroed so stale readings do not reappear on the
        // next entry.
        if (!isPreciseSetupState) {
            binding.vDracoEqAziGauge.setAzimuths(0.0, 0.0)
            binding.vDracoEqPitchGauge.setPitches(0.0, 0.0)
        }
        updateLatitudeLabel(App.appViewModel.locationLive.value?.latitude ?: 0.0)

        // 初始标题/副标题/按钮文案。
        val titleRes = when {
            isSolvingImageState -> StringResourceIds.camera_astro_431
            isPreciseSetupState ->StringResourceIds.camera_astro_449
            isFinishedState -> StringResourceIds.camera_astro_446
            isGetReadyState ->StringResourceIds.camera_astro_461
            else -> StringResourceIds.camera_astro_151
        }

        binding.tvTitle.text =
            ResourceHelper.getString(requireContext(),titleRes)
        binding.btnActionSecondary.visibility = if (isFinishedState) View.GONE else View.VISIBLE
        binding.btnActionSecondary.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_8)

        binding.btnActionMain.text = when {
            isSolvingImageState -> ResourceHelper.getString(requireContext(), StringResourceIds.action_14)
            isFinishedState -> ResourceHelper.getString(requireContext(), StringResourceIds.action_29)
            else -> ResourceHelper.getString(requireContext(), StringResourceIds.action_16)
        }

        // 根据状态填充内容区。
        when {
            isGetReadyState -> {
                updateLatitudeDisplay(App.appViewModel.locationLive.value?.latitude ?: 0.0)
            }
            // The countdown may not have emitted yet, so 0 is shown until the first tick.
            isSolvingImageState -> {
                binding.ivEQModeMain.setImageResource(DrawableIds2.icon_common_loader_1_default_dark_60)
                updateCountdownDisplay(viewModel.countdown.value ?: 0)
            }

            isFinishedState -> {
                binding.tvContent.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_447)
            }

        }

        if (isSolvingImageState) {
            // 图片旋转动画。
            binding.ivEQModeMain.rotateForever(2000L)
        } else {
            binding.ivEQModeMain.clearAnimation()
        }

        if (isPreciseSetupState) {
            updateCalibrationDisplay(
                sharedViewModel.lastPitchLength,
                sharedViewModel.lastRollLength
            )
            startPollingTimer()
        } else {
            cancelPolling()
        }

        // Runs last and sets both the enabled flag and the text of the main button from
        // AlignmentCalculator.buttonState.
        updateActionButton(normalizedState)
    }

    /**
     * Targets are azimuth 0 in the north or 180 in the south, and altitude equal to the absolute
     * latitude. AlignmentCalculator derives the current readings from these and the errors, which
     * feed the gauges and the two axis rows. The alignment flag and the main button are refreshed
     * afterwards, with a null state treated as 4.
     */
    private fun updateCalibrationDisplay(aziErr: Double, altErr: Double) {
        val loc = App.appViewModel.locationLive.value
        val latitude = loc?.latitude ?: 0.0
        val isNorth = latitude >= 0
        val targetAzi = if (isNorth) 0.0 else 180.0
        val targetAlt = kotlin.math.abs(latitude)
        val adjustAzi = AlignmentCalculator.adjustAzimuth(targetAzi, aziErr)
        val adjustAlt = AlignmentCalculator.adjustAltitude(targetAlt, altErr)

        binding.vDracoEqAziGauge.setAzimuths(adjustAzi, targetAzi)
        binding.vDracoEqPitchGauge.setPitches(targetAlt, adjustAlt)
        updateLatitudeLabel(latitude)

        updateAxisRow(
            binding.tvDracoEqAziValue,
            binding.tvDracoEqAziStatus,
            binding.tvDracoEqAziAction,
            String.format(Locale.US, "%d°", AlignmentCalculator.toDegrees(adjustAzi)),
            aziErr,
            true
        )
        updateAxisRow(
            binding.tvDracoEqPitchValue,
            binding.tvDracoEqPitchStatus,
            binding.tvDracoEqPitchAction,
            String.format(Locale.US, "%.1f°", adjustAlt),
            altErr,
            false
        )

        isAligned = AlignmentCalculator.isAlignedWith(aziErr, altErr)
        updateActionButton(MotionMotorManager.instance.solvingProgressView.value ?: 4)
    }

    /**
     * Fills one axis row from a signed error. The azimuth is rounded to whole degrees with
     * roundToInt (half up: 2.5 gives 3). The altitude is rounded to one decimal with
     * kotlin.math.round, which rounds ties to even: 0.25 gives 0.2, and -0.46 gives 0.5. The
     * rounded magnitude is classified, then drives the status text, background, color and icon and
     * the action text.
     */
    private fun updateAxisRow(
        valueView: TextView,
        statusView: TextView,
        actionView: TextView,
        displayValue: String,
        errorValue: Double,
        isAzimuth: Boolean
    ) {
        valueView.text = displayValue
        val roundedAbsError = if (isAzimuth) {
            (kotlin.math.abs(errorValue)).roundToInt().toDouble()
        } else {
            kotlin.math.round(kotlin.math.abs(errorValue) * 10) / 10
        }
        val state = toAlignmentState(roundedAbsError)

        when (state) {
            AlignmentState.Aligned -> {
                statusView.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_459)
                statusView.setBackgroundResource(DrawableIds2.shape_eq_draco_state_aligned)
                statusView.setTextColor(ContextCompat.getColor(requireContext(), ResourceIds2.dl_color_eq_draco_aligned))
                // Only the aligned status carries the check icon; the other states clear it,
                // because the same views are reused across updates.
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableIds2.icon_action_check_green,0,0, 0
                )
                statusView.compoundDrawablePadding = 4.dpToPx()
            }
            AlignmentState.NearTarget -> {
                statusView.text ="• " + ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_458)
                statusView.setBackgroundResource(DrawableIds2.shape_eq_draco_state_near)
                statusView.setTextColor(ContextCompat.getColor(requireContext(), ResourceIds2.dl_color_eq_draco_near))
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                statusView.compoundDrawablePadding = 0
            }
            AlignmentState.Adjusting -> {
                statusView.text ="• " + ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_457)
                statusView.setBackgroundResource(DrawableIds2.shape_eq_draco_state_adjusting)
                statusView.setTextColor(ContextCompat.getColor(requireContext(), ResourceIds2.dl_color_eq_draco_adjusting))
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                statusView.compoundDrawablePadding = 0
            }
        }

        // No action text when aligned, so the action line hides. Otherwise the direction label
        // comes from the sign of the raw error, and the amount is formatted like the row's own
        // value.
        val actionText = when {
            state == AlignmentState.Aligned -> null
            isAzimuth -> ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_454,
                ResourceHelper.getString(requireContext(), AlignmentCalculator.azimuthLabelRes(errorValue)),
                roundedAbsError.toInt().toString()
            )
            else -> ResourceHelper.getString(
                requireContext(),
                StringResourceIds.camera_astro_455,
                ResourceHelper.getString(requireContext(), AlignmentCalculator.altitudeLabelRes(errorValue)),
                String.format(Locale.US, "%.1f", roundedAbsError)
            )
        }

        actionView.visibility = if (actionText.isNullOrEmpty()) View.GONE else View.VISIBLE
        actionView.text = actionText ?: ""
        actionView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                when (state) {
                    AlignmentState.Aligned -> ResourceIds2.dl_color_eq_draco_aligned
                    AlignmentState.NearTarget -> ResourceIds2.dl_color_eq_draco_near
                    AlignmentState.Adjusting -> ResourceIds2.dl_color_eq_draco_adjusting
                }
            )
        )
    }

    /**
     * Styles the part of the text after the earliest colon, full-width or ASCII, in the aligned
     * color and bold. Leading whitespace is skipped, so "Target: 33.9" highlights "33.9". Text
     * without a colon is returned unstyled, and a trailing colon yields an empty span.
     */
    private fun highlightValueSpan(text: String): SpannableString {
        val spannable = SpannableString(text)
        val index = listOf(text.indexOf('：'), text.indexOf(':'))
            .filter { it >= 0 }
            .minOrNull()
            ?: return spannable
        var start = index + 1
        while (start < text.length && text[start].isWhitespace()) {
            start++
        }
        val end = text.length
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ResourceIds2.dl_color_eq_draco_aligned
                )
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * The button depends on the state, the current alignment flag, and whether the stored error
     * pair is within AlignmentCalculator's range.
     */
    private fun updateActionButton(state: Int) {
        val buttonState = AlignmentCalculator.buttonState(
            state = state,
            isAligned = isAligned,
            isWithinTarget = AlignmentCalculator.isWithinRange(sharedViewModel.lastPitchLength, sharedViewModel.lastRollLength)
        )
        binding.btnActionMain.isEnabled = buttonState.enabled
        binding.btnActionMain.text = ResourceHelper.getString(requireContext(), buttonState.textRes)
    }

    /**
     * Main button handling for Draco devices, with a null state treated as 1. State 0 goes to 1.
     * State 1 sends a solve request with calibration and moves to 2, whose observer starts the 45
     * second countdown. States 4 to 7 finish only when aligned, moving to 9 and stopping the
     * solve. State 9 closes the dialog, and 2, 3 and 8 do nothing.
     */
    private fun onCalibrationPressed() {
        val motor = MotionMotorManager.instance
        when (motor.solvingProgressView.value ?: 1) {
            0 -> {
                motor.setSolvingProgress(1)
            }
            1 -> {
                isAligned = false
                cancelPolling()
                startCalibrationSolve(true)
                motor.setSolvingProgress(2)
            }
            4, 5, 6, 7 -> {
                if (isAligned) {
                    // Leaving the fine adjustment group makes updateViewForState cancel the
                    // polling loop.
                    motor.setSolvingProgress(9)
                    sharedViewModel.stopEqSolving()
                }
            }
            9 -> stopCalibrationAndDismiss()
        }
    }

    /**
     * Same teardown as the non-Draco finish, plus stopping polling. Resetting the singleton
     * progress to 0 makes the next opening start fresh.
     */
    private fun stopCalibrationAndDismiss() {
        cancelPolling()
        this.dismiss()
        sharedViewModel.setCalibrationStatus(-1)
        sharedViewModel.mediatorLiveData2.postValue(false)
        MotionMotorManager.instance.setSolvingProgress(0)
    }

    /**
     * Converts the device's reported azimuth and altitude into errors, then passes them to
     * applyAlignmentError, which picks the path by device family. The azimuth error is target
     * minus reading, folded into -180..180: in the north a reading of 350 gives -350, which
     * becomes 10, while a reading of 10 gives -10. The altitude error is the absolute latitude
     * minus the reading, so latitude 40 with 38.5 gives 1.5.
     */
    private fun applyCalibrationResult(result: NotifyProto.CalibrationResult) {
        val loc = App.appViewModel.locationLive.value
        val latitude = loc?.latitude ?: 0.0
        val isNorth = latitude >= 0
        val azi = result.azi
        val alt = result.alt
        val rotateAngle = (if (isNorth) 0.0 else 180.0) - azi
        val aziErr = if (kotlin.math.abs(rotateAngle) > 180) {
            if (rotateAngle > 0) 360 - rotateAngle else 360 + rotateAngle
        } else rotateAngle
        val altErr = kotlin.math.abs(latitude) - alt
        AppLog.log(TAG, "calculateAziAlt rotateAngle: $rotateAngle, azi_err: $aziErr, alt_err: $altErr")
        applyAlignmentError(aziErr, altErr)
    }

    /**
     * Draco handling of a new error pair: it stores the pair, total angle and alignment flag, with
     * a null state treated as 2. From 2 or 3 it jumps to AlignmentCalculator's suggested state.
     * Within 4 to 7 it changes state only when the suggestion differs; otherwise it refreshes the
     * display in place, since no state change would trigger a render. In other states such as 9,
     * only the stored values change.
     */
    private fun applyManualCalibration(aziErr: Double, altErr: Double) {
        sharedViewModel.setLastPitchLength(aziErr)
        sharedViewModel.setLastRollLength(altErr)
        sharedViewModel.setRotationAngle(sqrt(altErr.pow(2) + aziErr.pow(2)))
        isAligned = AlignmentCalculator.isAlignedWith(aziErr, altErr)

        val motor = MotionMotorManager.instance
        val progress = motor.solvingProgressView.value ?: 2
        when (progress) {
            2, 3 -> {
                motor.setSolvingProgress(
                    AlignmentCalculator.suggestedState(aziErr, altErr)
                )
            }
            4, 5, 6, 7 -> {
                val suggestedState = AlignmentCalculator.suggestedState(aziErr, altErr)
                if (suggestedState != progress) {
                    motor.setSolvingProgress(suggestedState)
                } else {
                    updateCalibrationDisplay(aziErr, altErr)
                }
            }
        }
    }

    /**
     * Writes the Draco solving text with the remaining seconds.
     */
    private fun updateCountdownDisplay(countDown: Int) {
        binding.tvContent.text = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.camera_astro_444,
            countDown.toString()
        )
    }

    /**
     * Chooses the failure message by the state in which solving stopped: 2 gives camera_astro_193,
     * 3 gives camera_astro_173, and anything else camera_astro_194. It is posted as a (true,
     * message) pair and used both by the countdown timeout and by parse failures.
     */
    private fun showCalibrationFailure() {
        when (MotionMotorManager.instance.solvingProgressView.value) {
            2 -> {
                sharedViewModel.stateLiveData.postValue(
                    Pair(
                        true,
                        StringResourceIds.camera_astro_193
                    )
                )
            }
            3 -> {
                sharedViewModel.stateLiveData.postValue(
                    Pair(
                        true,
                        StringResourceIds.camera_astro_173
                    )
                )
            }
            else -> {
                sharedViewModel.stateLiveData.postValue(
                    Pair(
                        true,
                        StringResourceIds.camera_astro_194
                    )
                )
            }
        }
    }

    /**
     * 更新纬度显示
     */
    private fun updateLatitudeDisplay(latitude: Double) {
        // Rounded absolute latitude for the state 1 prompt; for example, -33.87 gives "34".
        val az = (kotlin.math.abs(latitude)).roundToInt()
        binding.tvContent.text = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.camera_astro_430,
            az.toString()
        )
    }

    /**
     * 通知显示手动定位帮助
     */
    private fun showManualLocationHelp() {
        // Publishes true under tag 156 of TaggedLiveDataRegistry; this fragment shows no help
        // itself.
        TaggedLiveDataRegistry.publish(156, true)
    }

    companion object {
        /**
         * Log tag for the AppLog calls in this class.
         */
        private const val TAG = "EQModeFragment"
    }

}
