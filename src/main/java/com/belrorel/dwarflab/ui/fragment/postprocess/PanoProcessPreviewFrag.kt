/*
 * Shows a processed panorama either as a zoomable image or as a page in a WebView loaded from the
 * view model's preview URL, and lets the user grade its colours with curves, export it, upload it
 * and copy its share link. Navigation arguments read in onCreate are copied into the view model in
 * initData only while the view model holds none, so a recreated view keeps the view model's state.
 * Most UI changes follow the LiveData observed in onViewModelReady: taskMode drives the upload
 * dialog and loading HUD, colorGradeMode swaps the toolbar between preview and curve editing, and
 * webVisible switches between page and image. Curve edits flow from the CurvesView listener to the
 * page as javascript calls and to the view model through onCurvesChanged. Back presses do nothing
 * while a guide is queued, leave colour-grade mode first, and otherwise end the internet override
 * and pop the screen.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.BuildConfig
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.adjust.view.CurvesView
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.stitch.AdjustColorParams
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.tip.TopTipType
import com.belrorel.dwarflab.databinding.FragmentPanoProcessPreviewBinding
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog
import com.belrorel.dwarflab.ui.widget.creation.CurvesColorGradeLayout
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.BundleKeys
import unnamed.DevicePrefs
import unnamed.Spline
import unnamed.dismissDialogSafely
import com.belrorel.lib_base.BaseApp
import com.bumptech.glide.Glide
import android.graphics.Point
import unnamed.ErrorCodes
import unnamed.GuideBubblePopup
import unnamed.GuidePrefs
import unnamed.Md5Util
import unnamed.NumberUtils
import com.belrorel.dwarflab.permission.PermissionInterceptor
import unnamed.ResultPair
import unnamed.showDialogOnce
import com.belrorel.dwarflab.data.websocket.panorama.PanoramaUploadWsHandle
import unnamed.StorageUtils
import unnamed.TipToast
import unnamed.TopTipPopWindow
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils
class PanoProcessPreviewFrag :
    BaseVMBFragment<PanoProcessPreviewVM, FragmentPanoProcessPreviewBinding>(R.layout.fragment_pano_process_preview) {

    /**
     * Only one top tip is kept; showTopTip dismisses the current one before it builds a
     * replacement.
     */
    private var topTipPopup: TopTipPopWindow? = null
    /**
     * Set from the arguments; when non-null it turns on upload, feeds the image preview and the
     * pano info load, and lets the process guide be queued.
     */
    private var mediaItemInfo: MediaItemInfo? = null
    /**
     * Set from the arguments; its canColorGrade flag decides whether the curve editor is built,
     * and it is the item checked and exported by the export flow.
     */
    private var panorProcess: PanorProcess? = null
    /**
     * Replaced by showGuideBubble, which first dismisses the bubble still showing.
     */
    private var bubblePopup: GuideBubblePopup? = null
    /**
     * One HUD is shared by task modes 2 and 3; any other mode, and a lost network, dismiss it.
     */
    private val progressHud by lazy {
        StatusHUDDialog()
    }
    private val exportHud by lazy { StatusHUDDialog() }
    /**
     * Either a new dialog or one found in childFragmentManager by showUploadDialog, so a dialog
     * restored with the view is reused.
     */
    private var uploadDialog: PanoramaUploadDialog? = null

    //自定义调色Layout
    private var colorGradeLayout: CurvesColorGradeLayout? = null
    /**
     * showTipDialog does nothing while this dialog is showing, so a second tip cannot stack on the
     * first.
     */
    private var tipDialog: TipDialog? = null
    /** Held while the server preview needs the internet; ended when the screen is left. */
    internal var internetOverride: ProcessNetworkPolicy.BindToken? = null

    /**
     * Fields stay null when the matching argument is absent; initData then decides what the view
     * model gets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PanoProcessPreviewFragArgs.fromBundle(requireArguments()).apply {
            mediaItem?.let {
                mediaItemInfo = it
            }
            stitchProcess?.let {
                panorProcess = it
            }
        }
    }

    /**
     * Loads the transition animation itself so that checkGuide can run when the enter animation
     * ends, after the page has finished sliding in. With no animation (nextAnim 0) or when loading
     * throws, the base class result is returned and no end callback is attached here.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (nextAnim != 0) {
            try {
                val anim = AnimationUtils.loadAnimation(requireContext(), nextAnim)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        if (enter) checkGuide()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                return anim
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * The curve editor is built first, so its layout exists before the colour-grade observers in
     * onViewModelReady toggle it.
     */
    override fun initViews() {
        initColorGrade()
        binding.pvFragmentPhoto.setupZoom()
        binding.pvFragmentPhoto.setMaxScale(10f)
        // A previewUrl already held by the view model means the page will show instead, so the
        // image is loaded through Glide only when none is known yet.
        if (viewModel.previewUrl.value == null)
            mediaItemInfo?.let { Glide.with(this).load(it.getUrl()).into(binding.pvFragmentPhoto) }

        binding.ivCopyUrl.setOnClickListener(this::onCopyUrlClick)
        binding.ivBack.setOnClickListener(this::onBackPressClick)
        binding.btnEnterTaskLists.setOnClickListener(this::onCloseClick)
        binding.itemEnterTasks.setOnClickListener(this::onBackToCreateClick)
        binding.btnResetAllCurves.setOnClickListener(this::onTemplateTipClick)

        binding.btnExport.setOnClickListener(this::onExportClick)
        binding.ivUploadPanorama.setOnClickListener(this::onUploadClick)
        binding.ivCurves.setOnClickListener(this::onColorGradeClick)
        // A touch listener rather than a click one, so the original look shows only while the
        // finger is held down.
        binding.ivShowOriginImage.setOnTouchListener(this::onCurvesTouch)
        setupWebView()
        // Remote debugging of the page's contents is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        // Tied to viewLifecycleOwner, so the callback is removed with the view and does not
        // outlive it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            })
    }

    /**
     * Copies the current share URL as plain text with no label, then shows a hint beside the URL
     * row. The vertical offset is 24 dp rounded to pixels; at density 2.75 that is 24 × 2.75 + 0.5
     * = 66.5, so 66 px.
     */
    private fun onCopyUrlClick(view: View) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, viewModel.shareUrl.value))
        TipToast.showAtView(
            requireContext(),
            binding.tvCopyTip,
            binding.llPreviewUrl,
            ResourceHelper.getString(requireContext(), R.string.camera_pano_28),
            0,
            (24 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        )
    }

    private fun onBackPressClick(view: View) {
        handleBack()
    }

    private fun onCloseClick(view: View) {
        navigateToCreate()
    }

    private fun onBackToCreateClick(view: View) {
        navigateToCreate()
    }

    /**
     * After confirmation, resets every channel to the default points: the page gets them first,
     * and the view model gets them flagged as untouched.
     */
    private fun onTemplateTipClick(view: View) {
        showBottomTip(
            R.string.template_68,
            ResourceHelper.getString(requireContext(), R.string.template_69),
            R.string.template_56,
            onConfirmClick = {
                val defaults = AdjustColorParams.defaultPointLists
                pushCurvesToWeb(defaults)
                viewModel.onCurvesChanged(defaults, true)
            }
        )
    }

    /**
     * Relies on panorProcess being non-null; in this fragment the export button is shown only in
     * colour-grade mode, which onColorGradeClick enters only when canColorGrade, taken from
     * panorProcess, is true.
     */
    private fun onExportClick(view: View) {
        checkStoragePermissionThenExport(panorProcess!!)
    }

    private fun onUploadClick(view: View) {
        viewModel.uploadPanorama(mediaItemInfo)
    }

    /**
     * Entering the editor sets curvesEdited to whether any channel differs from its default; no
     * stored lists at all count as all default. Without colour-grade support, an
     * UnSupportColorGrade state is posted instead.
     */
    private fun onColorGradeClick(view: View) {
        if (viewModel.canColorGrade.value == true) {
            val isAllDefault = viewModel.curvePointLists?.all { isDefaultCurvePoints(it) } ?: true
            viewModel.curvesEdited.postValue(!isAllDefault)
            viewModel.colorGradeMode.postValue(true)
        } else {
            viewModel.previewState.postValue(PanoProcessPreviewVM.PreviewState.UnSupportColorGrade)
        }
    }

    /**
     * Pressing sends the default curves to the page so the ungraded image shows, and releasing or
     * cancelling sends the stored curves back. Returning true keeps the gesture, so the UP or
     * CANCEL event reaches this listener.
     */
    private fun onCurvesTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.isPressed = true
                pushCurvesToWeb(AdjustColorParams.defaultPointLists)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.isPressed = false
                viewModel.curvePointLists?.let { pushCurvesToWeb(it) }
            }
        }
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript is needed for the setAllChannelControlPoints and setRgbControlPoints calls
        // made on the page. LOAD_CACHE_ELSE_NETWORK serves cached resources when present, even
        // stale ones.
        binding.flWeb.settings.apply {

            blockNetworkLoads = false
            domStorageEnabled = true
            javaScriptEnabled = true
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            userAgentString = "DWARFLAB-Android"
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        binding.flWeb.setBackgroundColor(
            ResourceHelper.getColor(
                requireContext(),
                R.color.dl_color_bg_1
            )
        )
        binding.flWeb.webViewClient = PageWebViewClient()
        binding.flWeb.webChromeClient = object : WebChromeClient() {
            // Progress below 100 is shown as is; at 100 the bar is reset to 0 and hidden, so a
            // later load starts from an empty bar.
            override fun onProgressChanged(view: WebView?, p1: Int) {
                super.onProgressChanged(view, p1)
                binding.pbWeb.progress = if (p1 < 100) p1 else 0
                if (p1 >= 100) {
                    binding.pbWeb.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Any queued guide blocks back navigation until it is gone. In colour-grade mode, back only
     * leaves the editor and keeps the screen.
     */
    private fun handleBack() {
        if (App.getAppViewModel().guideQueue
                .isNotEmpty()) return
        if (viewModel.colorGradeMode.value == true) {
            viewModel.colorGradeMode.postValue(false)
        } else {
            // The internet override is ended before leaving, since the token is bound to this
            // screen; a null token is passed as is.
            ProcessNetworkPolicy.endInternetOverride(internetOverride, TAG)
            findNavController().popBackStack()
        }
    }

    /**
     * Dropping the layout lets initColorGrade build a fresh one, added to the new view's
     * container, when the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        colorGradeLayout = null
    }

    /**
     * Stops the page and clears its cache and history, so the cached preview content is not kept
     * once the fragment is destroyed.
     */
    override fun onDestroy() {
        dismissTopTip()
        binding.flWeb.stopLoading()
        binding.flWeb.clearCache(true)
        binding.flWeb.clearHistory()
        super.onDestroy()
    }

    /**
     * The popup is shown in a post on the top bar so it is anchored after the bar has been laid
     * out.
     */
    private fun showTopTip(tipType: TopTipType) {
        dismissTopTip()
        topTipPopup = TopTipPopWindow(requireContext(), tipType).apply {
            animationStyle = R.style.FadePopupAnimation
            setOnDismissListener { onTopTipDismissed(tipType) }
        }
        binding.itemTopBar.post { showTopBarGuide() }
    }

    private fun onTopTipDismissed(tipType: TopTipType) {
    }

    /**
     * Does nothing when the popup was dismissed before the post ran.
     */
    private fun showTopBarGuide() {
        val popupWindow = topTipPopup ?: return
        popupWindow.showAnchored(binding.itemTopBar, true)
    }

    /**
     * Only a status of exactly 0 counts as connected; null or any other value shows the network
     * tip, closes the upload dialog and the HUD and, during an export (task mode 3), posts
     * ExportNeedInternet, which handleState maps to the same tip.
     */
    private fun onNetworkStatusChanged(status: Int?) {
        if (status == null || status != 0) {
            showTopTip(TopTipType.NetError)
            dismissDialogSafely(uploadDialog)
            progressHud.dismiss()
            if (viewModel.taskMode.value == 3) {
                viewModel.previewState.postValue(PanoProcessPreviewVM.PreviewState.ExportNeedInternet)
            }
        } else {
            dismissTopTip()
        }
    }

    /**
     * Only the first step (index 0) of the two guide types this screen knows is shown, in both
     * cases anchored to viewBorder once it has been laid out; other types and indices are ignored.
     */
    private fun showGuideBubbleFromLive(bubbleBean: GuideBubbleBean?) {
        AppLog.d(TAG, "guideLive_observe it:$bubbleBean")
        if (bubbleBean == null) return
        if (bubbleBean.type == "pano_process") {
            if (bubbleBean.index == 0) {
                binding.viewBorder.post {
                    AppLog.d(TAG, "guideLive_observe viewBorder_post")
                    showGuideBubble(binding.viewBorder, bubbleBean)
                }
            }
        } else if (bubbleBean.type == "pano_color_grading" && bubbleBean.index == 0) {
            binding.viewBorder.post {
                AppLog.d(TAG, "guideLive_observe viewBorder_post")
                showGuideBubble(binding.viewBorder, bubbleBean)
            }
        }
    }

    /**
     * Subtracts the file size from the free space and compares the result with the reserved
     * amount. When that is not larger, a tip asks for reserved plus file size. Otherwise the user
     * confirms an export that shows the file size, or "-" when the size is missing or zero.
     */
    private fun checkExportable(item: PanorProcess) {
        val totalSize = Md5Util.toUnitSize(item.destBucketPrevBigFileSize ?: 0L, 4)
        val freeRomD = NumberUtils.divide(StorageUtils.getFreeSpace().toInt(), 1000, 2)

        // Equality counts as too little space, so the remainder must strictly exceed the reserve.
        if (freeRomD - totalSize <= AppConfig.reservedStorageSize()) {
            val msg = ResourceHelper.getString(
                requireContext(),
                R.string.album_30,
                AppConfig.reservedStorageSize() + totalSize
            )
            showTipDialog(
                msg,
                R.string.action_5,
                onConfirmClick = {}
            )
        } else {
            val sizeStr =
                if ((item.destBucketPrevBigFileSize ?: 0L) > 0L) Md5Util.formatSize(item.destBucketPrevBigFileSize!!) else "-"
            val msg =
                ResourceHelper.getString(requireContext(), R.string.camera_pano_41, sizeStr)
            showBottomTip(
                R.string.camera_pano_40,
                msg,
                R.string.action_52,
                onConfirmClick = {
                    panorProcess?.let {
                        // The export is skipped when no curve lists are stored. Mode 3 shows the
                        // plain loading HUD, and the completion callback sets mode 0, which
                        // dismisses it.
                        val taskId = it.id
                        val lists = viewModel.curvePointLists
                        if (lists != null) {
                            viewModel.taskMode.postValue(3)
                            viewModel.exportWithCurves(
                                taskId,
                                lists
                            ) { viewModel.taskMode.postValue(0) }
                        }
                    }
                }
            )
        }
    }

    /**
     * A guide is queued only while GuidePrefs reports -1 for it and the shared guide queue is
     * empty; guideLive then gets the queue's head for showGuideBubbleFromLive. Because the first
     * branch fills the queue, the colour-grading check finds it non-empty on the same pass.
     */
    private fun checkGuide() {
        if (mediaItemInfo != null) {
            if (GuidePrefs.getIndex("pano_process") == -1) {
                if (App.getAppViewModel().guideQueue.isEmpty()) {
                    //未显示,插入待显示队列
                    viewModel.addGuide("pano_process")
                    App.getAppViewModel().guideLive
                        .postValue(App.getAppViewModel().guideQueue.firstOrNull())
                }
            }
        }
        if (panorProcess?.canColorGrade == true) {
            if (GuidePrefs.getIndex("pano_color_grading") == -1) {
                if (App.getAppViewModel().guideQueue
                        .isEmpty()
                ) {
                    //未显示,插入待显示队列
                    viewModel.addGuide("pano_color_grading")
                    App.getAppViewModel().guideLive
                        .postValue(App.getAppViewModel().guideQueue.firstOrNull())
                }
            }
        }
    }

    /**
     * repeatOnLifecycle runs checkGuide again each time the view reaches STARTED, for example
     * after returning from another screen.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                checkGuide()
            }
        }
        App.getAppViewModel().networkStatusLive.observe(viewLifecycleOwner) { status ->
            onNetworkStatusChanged(status)
        }
        App.getAppViewModel().guideLive.observe(viewLifecycleOwner) { bubbleBean ->
            showGuideBubbleFromLive(bubbleBean)
        }
        viewModel.taskMode.observe(viewLifecycleOwner) { taskMode ->
            handleTaskMode(taskMode)
        }
        // Page and image are mutually exclusive: a visible page hides the photo view.
        viewModel.webVisible.observe(viewLifecycleOwner) {
            binding.itemWeb.isVisible = it
            binding.pvFragmentPhoto.isGone = it
        }
        viewModel.previewUrl.observe(viewLifecycleOwner) { url ->
            loadPreviewUrl(url)
        }
        viewModel.taskEntryState.observe(viewLifecycleOwner) { output ->
            handleResult(output)
        }
        viewModel.shareUrl.observe(viewLifecycleOwner) { url ->
            binding.tvPreviewUrl.text = url
        }
        viewModel.curvesVisible.observe(viewLifecycleOwner) { enabled ->
            binding.ivCurves.isVisible = enabled
        }
        viewModel.colorGradeMode.observe(viewLifecycleOwner) { enable ->
            updateCurveControls(enable)
        }

        viewModel.previewUrlVisible.observe(viewLifecycleOwner) { enable ->
            binding.llPreviewUrl.visibility = if (enable) View.VISIBLE else View.GONE
        }
        viewModel.uploadVisible.observe(viewLifecycleOwner) { enabled ->
            binding.ivUploadPanorama.isVisible = enabled
        }
        // A true value sends the user to the login prompt; false is ignored.
        viewModel.loginRequired.observe(viewLifecycleOwner) { uploadCancel ->
            if (uploadCancel) {
                navigateToLogin()
            }
        }
        viewModel.errorCode.observe(viewLifecycleOwner) { code ->
            handleErrorCode(code)
        }
        viewModel.previewState.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }

        viewModel.showLoading.observe(viewLifecycleOwner) {
        }
        viewModel.uploadProgress.observe(viewLifecycleOwner) {
        }

        // An export the server took is fetched on the share page.
        viewModel.exportProgress.observe(viewLifecycleOwner) {
            // Needs a known process; anything below 100 is ignored.
            val process = viewModel.panorProcess ?: return@observe
            if (it != 100) return@observe
            // Reset to 0 before navigating, so the value 100 redelivered when this screen is
            // observed again does not open the share page a second time.
            viewModel.exportProgress.value = 0
            findNavController().navigate(
                PanoProcessPreviewDirections.actionToPanoProcessShare(viewModel.shareUrl.value.orEmpty(), process.id, process)
            )
        }
        // The app's own upload shows its progress from its start.
        viewModel.uploadMediatorLive.observe(viewLifecycleOwner) {
            if (it == PanoramaUploadWsHandle.UploadState.Progress(0)) showDialogOnce("PanoramaUploadFragment") { PanoramaUploadFragment() }
        }
        // Upload status pairs are rewrapped so the task entry row follows them the same way as
        // taskEntryState.
        viewModel.uploadStatusLive.observe(viewLifecycleOwner) { handleResult(ResultPair(it.first, it.second)) }
    }

    /**
     * Mode 1 shows the upload dialog and every other mode closes it. Mode 2 shows the HUD with a
     * title and message, mode 3 without text, and anything else, null included, dismisses it.
     */
    private fun handleTaskMode(taskMode: Int?) {
        if (taskMode == 1) {
            showUploadDialog()
        } else {
            dismissDialogSafely(uploadDialog)
        }
        when (taskMode) {
            2 -> progressHud.showLoading(
                childFragmentManager,
                ResourceHelper.getString(requireContext(), R.string.template_43),
                ResourceHelper.getString(requireContext(), R.string.album_40)
            )

            3 -> progressHud.showLoading(childFragmentManager, null)
            else -> progressHud.dismiss()
        }
    }

    /**
     * A null or empty URL hides the page and shows the image; the URL itself goes to
     * DeviceUrlLoader either way.
     */
    private fun loadPreviewUrl(url: String?) {
        viewModel.webVisible.postValue(!url.isNullOrEmpty())
        DeviceUrlLoader(viewModel, this)(url)
    }

    /**
     * The first value shows or hides the task entry row; when it is shown, the second chooses its
     * text. Codes 1, 2, 4 and 5 have texts, and any other code leaves the previous text. For
     * example, a server error in handleErrorCode posts (true, 2).
     */
    private fun handleResult(output: ResultPair<Boolean, Int>) {
        binding.itemEnterTasks.isVisible = output.first
        if (output.first) {
            when (output.second) {
                1 -> binding.tvEnterTasks.text =
                    ResourceHelper.getString(requireContext(), R.string.album_41)

                2 -> binding.tvEnterTasks.text =
                    ResourceHelper.getString(requireContext(), R.string.server_errorcode_13)

                // Code 4 shows one of two texts, chosen by whether the view model's process
                // reports a handling failure.
                4 -> binding.tvEnterTasks.text =
                    if (viewModel.panorProcess?.isTaskHandleFailure() == true)
                        ResourceHelper.getString(requireContext(), R.string.album_65)
                    else
                        ResourceHelper.getString(requireContext(), R.string.album_63)

                5 -> binding.tvEnterTasks.text =
                    ResourceHelper.getString(requireContext(), R.string.camera_pano_15)
            }
        }
    }

    /**
     * Editing mode swaps the close and task-list buttons for reset and export, turns the back
     * arrow into a close icon, shows the curves and the hold-to-compare button, and hides the
     * border and curve entry; leaving the mode reverses each of these.
     */
    private fun updateCurveControls(enable: Boolean) {
        binding.btnEnterTaskLists.isVisible = !enable
        binding.btnResetAllCurves.isVisible = enable
        binding.btnExport.isVisible = enable
        binding.ivBack.setImageDrawable(
            ResourceHelper.getDrawable(
                requireContext(),
                if (enable) R.drawable.album_ic_close else R.drawable.icon_common_arrow_left
            )
        )
        binding.curveContainer.isVisible = enable
        binding.viewBorder.isVisible = !enable
        binding.ivCurves.isVisible = !enable
        binding.ivShowOriginImage.isVisible = enable
    }

    /**
     * Codes not matched by any ErrorCodes check are taken as a string resource id and shown as a
     * toast.
     */
    private fun handleErrorCode(code: Int) {
        if (ErrorCodes.isLoginExpired(code)) {
            navigateToLogin()
        } else if (ErrorCodes.isServerError(code)) {
            viewModel.taskEntryState.postValue(ResultPair(true, 2))
        } else if (ErrorCodes.isTaskFailed(code)) {
            viewModel.taskEntryState.postValue(ResultPair(true, 4))
        } else {
            TipToast.show(
                requireContext(),
                requireView(),
                ResourceHelper.getString(requireContext(), code)
            )
        }
    }

    /**
     * Only ExportNeedInternet has a visible effect here; every other state is ignored.
     */
    private fun handleState(state: PanoProcessPreviewVM.PreviewState) {
        when (state) {
            PanoProcessPreviewVM.PreviewState.ExportNeedInternet -> showTopTip(TopTipType.NetError)
            else -> Unit
        }
    }

    /**
     * Each block fills the view model only when it is still empty, so a view recreated with the
     * same view model does not reload the pano info or reset the share URL.
     */
    override fun initData() {
        if (viewModel.mediaItemInfo == null) {
            viewModel.mediaItemInfo = this@PanoProcessPreviewFrag.mediaItemInfo
            this@PanoProcessPreviewFrag.mediaItemInfo?.let {
                viewModel.finalPreviewUrl.postValue(it.getFinalPanoPreviewUrl())

                // The MAC falls back from the item's device to the connected device's, and then to
                // an empty string.
                val mac = it.deviceInfo?.macAddress
                    ?: App.getAppViewModel().deviceInfoLive.value?.mac ?: ""
                val panoId = it.panoDirName ?: ""
                viewModel.loadPanoInfo(mac, panoId)
            }
        }
        if (viewModel.panorProcess == null) {
            viewModel.panorProcess = panorProcess
            viewModel.canColorGrade.postValue(panorProcess?.canColorGrade)
            viewModel.curvesVisible.postValue(panorProcess?.destBucketUrl != null)
        }
        if (viewModel.shareUrl.value == null) {
            if (panorProcess?.destBucketUrl != null) {
                viewModel.shareUrl.postValue(panorProcess?.destBucketUrl)
            }
        }
        // Upload is offered only when a media item was passed. With neither a media item nor a
        // destBucketUrl there is nothing to preview, so the task entry row is shown with code 4.
        viewModel.uploadVisible.postValue(this.mediaItemInfo != null)
        if (this@PanoProcessPreviewFrag.mediaItemInfo == null) {
            if (panorProcess?.destBucketUrl == null) {
                viewModel.taskEntryState.postValue(ResultPair(true, 4))
            }
        }
    }

    private fun dismissBubble() {
        if (bubblePopup?.isShowing == true) {
            bubblePopup?.dismiss()
        }
    }
    private fun dismissTopTip() {
        if (topTipPopup?.isShowing == true) {
            topTipPopup?.dismiss()
        }
    }

    /**
     * The view model is told each time the page pauses.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onPagePause()
    }


    /**
     * Clears the task entry state first, then navigates only while attached, since
     * findNavController needs a hosting fragment.
     */
    fun navigateToCreate() {
        viewModel.taskEntryState.postValue(
            ResultPair(
                false,
                0
            )
        )

        if (isAdded) {
            findNavController().navigate(
                PanoProcessPreviewDirections.actionToTaskListFragment(AlbumCreateType.Panorama.ordinal)
            )
        }
    }

    /**
     * Asks for storage and media read permissions together. Export goes on only when all of them
     * are granted; a permanent denial shows the description and opens the permission settings
     * page, provided the fragment still has a context.
     */
    private fun checkStoragePermissionThenExport(item: PanorProcess) {
        val title = ResourceHelper.getString(requireContext(), R.string.profile_63)
        val desc = ResourceHelper.getString(requireContext(), R.string.ios_permission_6)

        XXPermissions.with(this)
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .permission("android.permission.READ_MEDIA_IMAGES")
            .permission("android.permission.READ_MEDIA_VIDEO")
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean
                ) {
                    if (!allGranted) return
                    checkExportable(item)
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        context?.let {
                            ToastUtils.show(it, desc)
                            XXPermissions.startPermissionActivity(
                                it,
                                permissions
                            )
                        }
                    }
                }
            })

    }


    /**
     * Builds the curve editor once per view and only when the process supports colour grading.
     * Stored parameters are parsed from JSON; a null string, for which Gson returns null, or
     * malformed JSON falls back to default parameters.
     */
    private fun initColorGrade() {
        if (panorProcess?.canColorGrade != true) return

        if (colorGradeLayout == null) {
            colorGradeLayout = CurvesColorGradeLayout(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }
            val adjustColorParamJson = panorProcess?.adjustColorParam
            val params = try {
                val value =
                    Gson().fromJson(adjustColorParamJson, AdjustColorParams::class.java)
                value
                    ?: AdjustColorParams()
            } catch (ex: Exception) {
                AdjustColorParams()
            }

            // The order rgb, r, g, b matches the channel indices 0 to 3 used by channelName and
            // pushCurvesToWeb.
            val asyncPoints = arrayOf(
                sanitizeCurvePoints(params.rgb.orEmpty()),
                sanitizeCurvePoints(params.r.orEmpty()),
                sanitizeCurvePoints(params.g.orEmpty()),
                sanitizeCurvePoints(params.b.orEmpty())
            )
            // Posted so the points are loaded after the view has been laid out.
            view?.post {
                applyAsyncPoints(asyncPoints)
            }
            colorGradeLayout?.viewCurves?.setListener(object : CurvesView.CurvesViewListener {
                override fun onSplinesUpdated(splines: Array<Spline>) = Unit

                override fun onCommit() = Unit

                // Posts the auto-save notice at the end of each touch until the DevicePrefs flag
                // reports that it has been shown.
                override fun onTouchEnd() {
                    if (!DevicePrefs.INSTANCE.isPanoramaColorGradeParameterSavedAutoTipAlerted) {
                        viewModel.previewState
                            .postValue(PanoProcessPreviewVM.PreviewState.ColorGradeParameterSavedAuto)
                    }
                }

                // The view reports every channel's points; finished marks a release, reset or load,
                // initial the first load.
                override fun onPointsChanged(
                    pointsList: Array<MutableList<Any?>>?,
                    channel: Int,
                    finished: Boolean,
                    initial: Boolean
                ) {
                    // Entries that are not Points are dropped; a null list ends the callback
                    // without any update.
                    val arrayLists = pointsList?.map { it.filterIsInstance<Point>() }?.toTypedArray() ?: return
                    val curIndex = channel
                    val isUnTouched = initial
                    // A release on the rgb channel sends all four channels in one call; every
                    // other event sends only the channel that changed and sets curvesEdited to
                    // false.
                    val isRGBTouchEnd = finished && channel == 0
                    if (!isRGBTouchEnd) viewModel.curvesEdited
                        .postValue(false)
                    if (isRGBTouchEnd) {
                        pushCurvesToWeb(arrayLists)
                    } else {
                        val channel = channelName(curIndex)
                        val jsonPoints =
                            curveToString(arrayLists[curIndex], true)
                        // For channel 2, for example, this becomes setRgbControlPoints(<points>,
                        // 'g').
                        val js = "javascript:setRgbControlPoints($jsonPoints, '$channel');"
                        binding.flWeb.post { runJavascript(this@PanoProcessPreviewFrag, js) }
                    }
                    // Every event, both kinds, hands all the lists to the view model, with initial
                    // passed as the untouched flag.
                    viewModel.onCurvesChanged(arrayLists, isUnTouched)
                }
            })

            binding.curveContainer.addView(colorGradeLayout)

        }


    }

    /**
     * Hands the points to the view and then loads them; the load step follows the hand-over.
     */
    private fun applyAsyncPoints(asyncPoints: Array<ArrayList<Point>>) {
        colorGradeLayout?.viewCurves?.setAsyncLoadPointsList(asyncPoints)
        colorGradeLayout?.viewCurves?.loadPointsList()
    }

    /**
     * Index 0, and any index outside 1 to 3, maps to "rgb".
     */
    fun channelName(index: Int) = when (index) {
        1 -> "r"
        2 -> "g"
        3 -> "b"
        else -> "rgb"
    }

    /**
     * Builds one JSON object with keys rgb, r, g and b, each holding the curveToString output for
     * that channel, for example {"rgb":…,"r":…,"g":…,"b":…}. A null channel is sent as an empty
     * list. The array must hold at least four entries.
     */
    fun pushCurvesToWeb(arrayLists: Array<out List<Point>?>) {
        val builder = StringBuilder()
        builder.append("{")
        for (i in 0 until 4) {
            builder.append("\"${channelName(i)}\":${curveToString(arrayLists[i].orEmpty(), true)}")
            if (i < 3) builder.append(",")
        }
        builder.append("}")

        val finalJson = builder.toString()

        val js = "javascript:setAllChannelControlPoints($finalJson);"
        // Posted to the WebView so the script runs on its thread after its pending work.
        binding.flWeb.post { runJavascript(this@PanoProcessPreviewFrag, js) }
    }

    private fun runJavascript(
        frag: PanoProcessPreviewFrag,
        jsCode: String
    ) {
        // The script's result is not needed, so no callback is passed.
        frag.binding.flWeb.evaluateJavascript(jsCode, null)
    }

    /**
     * Shows a dialog with only a confirm button; cancelable controls whether an outside tap closes
     * it. It returns at once while the previous tip dialog is still showing.
     */
    private fun showTipDialog(
        content: String,
        confirmBtnRes: Int,
        cancelable: Boolean = true,
        onConfirmClick: (() -> Unit)? = null,
        onCancelClick: (() -> Unit)? = null
    ) {
        if (tipDialog?.dialog?.isShowing == true) return
        tipDialog =
            TipDialog().setOutsideCancelable(cancelable)
                .setContent(content).setConfirmText(
                    getString(confirmBtnRes)
                ).setShowCancel(false)
                .setOnClickListener(object : TipDialog.OnClickListener {
                    override fun onConfirm() {
                        onConfirmClick?.invoke()
                    }

                    override fun onCancel() {
                        onCancelClick?.invoke()
                    }
                })
        tipDialog?.showDialog(childFragmentManager)
    }

    private fun showBottomTip(
        @StringRes title: Int,
        content: String,
        @StringRes confirmBtnRes: Int = 0,
        cancelable: Boolean = true,
        onConfirmClick: ((Boolean) -> Unit)? = null
    ) {
        // Returns without showing anything when the fragment is detached. A confirmBtnRes of 0
        // uses the default confirm text.
        val mContext = context ?: return
        // BottomTipDialog is never cancelable and has no check box, so cancelable has no effect
        // and the callback always gets false.
        val fragment = BottomTipDialog.create()
            .setTitle(
                ResourceHelper.getString(mContext, title)
            )
            .setContent(content)
            .setConfirmText(
                ResourceHelper.getString(
                    mContext, if (confirmBtnRes == 0) R.string.action_2 else confirmBtnRes
                )
            )
            .setListener(object : BottomTipDialog.OnClickListener {
                override fun onConfirm() {
                    onConfirmClick?.invoke(false)
                }

                override fun onCancel() {
                }
            })
        fragment.showDialog(childFragmentManager)
    }

    /**
     * Replaces any showing bubble and shows the new one after the anchor has been laid out.
     */
    private fun showGuideBubble(anchor: View, bean: GuideBubbleBean) {
        dismissBubble()
        bubblePopup = GuideBubblePopup(bean, requireContext())
        anchor.post {
            showBubbleAnchored(anchor)
        }
        AppLog.d(TAG, "showBubbleView bubbleBean:$bean")
    }

    private fun showBubbleAnchored(anchor: View) {
        bubblePopup?.animationStyle = R.style.DownSlidePopupAnimation
        bubblePopup?.showAt(anchor)
    }

    /**
     * Tells the view model first, then offers login; confirming opens the login screen with login
     * type 7.
     */
    private fun navigateToLogin() {
        viewModel.onLoginRequired()
        val tip = ResourceHelper.getString(requireContext(), R.string.template_39)
        // The lambda fills onConfirmClick, and onCancelClick is null.
        showTipDialog(
            tip,
            R.string.template_40,
            true,
            onConfirmClick = {
                val bundle = Bundle()
                bundle.putInt(BundleKeys.loginTypeKey, 7)
                findNavController().navigate(R.id.action_panoProcessPreview_to_loginFragment, bundle)
            }
        )
    }

    /**
     * Returns while the dialog is already added. Otherwise it reuses a dialog found in
     * childFragmentManager under the class's canonical name, showing it again if it is not added,
     * or shows a new one.
     */
    private fun showUploadDialog() {
        if (uploadDialog?.isAdded == true) return
        val className = PanoramaUploadDialog::class.java.canonicalName
        val fragment =
            childFragmentManager.findFragmentByTag(className)
        if (fragment is PanoramaUploadDialog) {
            uploadDialog = fragment
            if (!fragment.isAdded) {
                uploadDialog?.showDialog(childFragmentManager)
            }
        } else {
            uploadDialog = PanoramaUploadDialog().also { it.showDialog(childFragmentManager) }
        }
    }

    companion object {
        private const val TAG = "PanoProcessPreviewFrag"
    }

    /**
     * Each override defers to the WebViewClient defaults, so a load with a certificate error is
     * cancelled as the default handler does; here the error is only logged as well.
     */
    inner class PageWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, curLoadedUrl: String, favicon: Bitmap?) {
            super.onPageStarted(view, curLoadedUrl, favicon)
        }

        override fun onReceivedClientCertRequest(
            view: WebView?,
            request: ClientCertRequest?
        ) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            AppLog.d(TAG, "onReceivedSslError error::" + error?.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

}
