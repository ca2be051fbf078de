/*
 * Runs a panorama export through the view model, shows its progress, and offers a share button
 * once progress reaches 100 that hands the processing record to the publishing flow. onCreate
 * reads the navigation arguments into fileSize and url; initViews starts the export with fileSize,
 * and initData sets up and loads the WebView with url. While the fragment is started and the app
 * is not in device mode, it holds an internet override token from ProcessNetworkPolicy; onStop and
 * onDestroyView release it. View-model flows and LiveData drive the progress text, share and retry
 * visibility, the network top tip, snackbars and status dialogs. Leaving before progress equals
 * 100 asks for confirmation first.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.provider.Settings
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
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.tip.TopTipType
import com.belrorel.dwarflab.databinding.FragmentPanoProcessShareBinding
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.DialogLauncher
import unnamed.NetworkCompatHelper
import unnamed.SnackbarHelper
import unnamed.TopTipPopWindow
import unnamed.AppLog
import unnamed.ResourceHelper
class PanoProcessShareFrag : BaseVMBFragment<PanoProcessShareVM, FragmentPanoProcessShareBinding>(R.layout.fragment_pano_process_share) {

    /**
     * Created on first use, so the first dismiss call in the ping observer is also what creates
     * it.
     */
    private val tipDialog: StatusHUDDialog by lazy {
        StatusHUDDialog.createInstance()
    }
    /**
     * Keeps the current popup so dismissTopTip can close it before a new one replaces it; it is
     * not cleared to null after dismissal.
     */
    var tipPopup: TopTipPopWindow? = null

    /**
     * Separate HUD used only by the dialogState observer, to show the download failure or to hide
     * itself.
     */
    private val statusDialog: StatusHUDDialog by lazy {
        StatusHUDDialog.createInstance()
    }

    /**
     * Holds args.processId, not a byte count; while it is null, initViews never calls startExport.
     */
    private var fileSize: Long? = null
    private var url: String? = null
    /**
     * Non-null only while this fragment holds an override; updateNetworkPolicy checks for null so
     * that it never begins a second override on top of one it already holds.
     */
    private var networkRequest: ProcessNetworkPolicy.BindToken? = null

    /**
     * Ends the override and clears the field, so calling it from both onStop and onDestroyView
     * ends the token only once; the reason string goes to ProcessNetworkPolicy.
     */
    private fun releaseNetworkRequest(reason: String) {
        networkRequest?.let {
            ProcessNetworkPolicy.endInternetOverride(it, reason)
            networkRequest = null
        }
    }

    /**
     * Reached from serverCodeEvent; confirming sends the user to the login screen.
     */
    fun showExitDialog() {
        showConfirmDialog(
            R.string.template_39,
            R.string.template_40,
        ) {
            navigateToLogin()
        }
    }

    fun showConfirmDialog(
        @StringRes contentRes: Int,
        @StringRes confirmRes: Int,
        onConfirm: () -> Unit,
    ) {
        // The right button dismisses the dialog before running onConfirm, so navigation or popping
        // happens with the dialog already closed; the left button only dismisses.
        DialogLauncher.showDialog(this, "PanoProcessShareTipDialog") {
            createMessageTwoButtonDialog(
                message = getString(contentRes),
                leftContent = getString(R.string.action_7),
                leftOnClick = { it.dismiss() },
                rightContent = getString(confirmRes),
                rightOnClick = {
                    it.dismiss()
                    onConfirm()
                },
            )
        }
    }

    fun showTopTip(tipType: TopTipType) {
        // Closing any visible tip first keeps only one top popup on screen.
        dismissTopTip()
        tipPopup = TopTipPopWindow(
            requireContext(),
            tipType,
        ).apply {
            animationStyle = com.belrorel.lib_base.R.style.FadePopupAnimation
            setOnDismissListener {
            }
        }
        // Posting waits until the top bar can act as an anchor, and tipPopup is read when the post
        // runs, so a tip replaced in the meantime is not the one shown.
        binding.itemTopBar.post {
            tipPopup?.showAnchored(binding.itemTopBar, true)
        }
    }

    fun dismissTopTip() {
        if (tipPopup?.isShowing == true) {
            tipPopup?.dismiss()
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        lifecycleScope.launch {
            // Collection stops at onStop and restarts at onStart, so the latest state is reapplied
            // each time the screen becomes visible again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    AppLog.log("PanoProcessShareFrag", "uiState changed: $state")
                    // The share row appears only at 100 or more, for example hidden at 99 and
                    // shown at 100.
                    binding.llytShare.isVisible =
                        state.progress >= 100
                    // The binding's progress block: llContent holds the export text, which shows the
                    // percentage reached.
                    binding.tvExportProcess.text = "${state.progress}%"
                    // This follows isLoading, independent of the progress value written just
                    // above.
                    binding.llContent.isVisible = state.isLoading
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Second collector on the same flow; retry is visible whenever errorMsg is
                // non-null.
                viewModel.uiState.collect { state ->
                    binding.btnRetry.isVisible = state.errorMsg != null
                }
            }
        }
        // The tracked-download progress: ServiceLocator posts (url, percent, done) there.
        App.getAppViewModel().uploadProgress.observe(viewLifecycleOwner) {
            // Only the first two values of a Triple are used; any other payload type is ignored.
            val (url, progress) = it as? Triple<*, *, *> ?: return@observe
            // An empty shareUrl never matches, so updates that arrive before the view model knows
            // its share URL are dropped.
            if (viewModel.shareUrl.isNotEmpty() && url == viewModel.shareUrl) {
                // Maps upload percent onto the second half of the bar with integer division: 0
                // gives 50, 33 gives 66, 100 gives 100; a non-Int value makes the cast throw.
                viewModel.uiStateFlow.update { state ->
                    state.copy(progress = 50 + ((progress as Int) / 2))
                }
            }
        }
        NetworkCompatHelper.pingResultLiveData.observe(viewLifecycleOwner) {
            // A ping result that reports the fusion network as available hides the tip; anything
            // else shows the NetError tip and closes the tip HUD.
            if (NetworkCompatHelper.isFusionNetAvailable(pingServerRes = it)) {
                dismissTopTip()
            } else {
                showTopTip(TopTipType.NetError)
                tipDialog.dismiss()
            }
        }
        viewModel.serverCodeEvent.observe(viewLifecycleOwner) {
            showExitDialog()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            SnackbarHelper.showIndefiniteSnackbarWithOffset(
                requireContext(),
                requireView(),
                ResourceHelper.getString(requireContext(), it)
            )
        }
        viewModel.dialogState.observe(viewLifecycleOwner) {
            when (it) {
                PanoProcessShareVM.DialogState.InternetUnavailable -> {
                    statusDialog.hideDialog()
                    // Hides the HUD first, then shows a message whose action opens Wi-Fi settings,
                    // with BundleKeys.requestCode as the request code.
                    showDialogInFragment(getString(R.string.settings_log_33)) {
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivityForResult(intent, BundleKeys.requestCode)
                    }
                }

                PanoProcessShareVM.DialogState.DownloadFailed -> {
                    statusDialog.showFailed(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.album_73)
                    )

                }

                PanoProcessShareVM.DialogState.Hide -> {
                    statusDialog.hideDialog()
                }

                else -> {}
            }
            // Resetting to None makes each dialog state act once, so re-observing after the view
            // is recreated does not replay it; the check stops None from being posted again and
            // again.
            if (it != PanoProcessShareVM.DialogState.None) {
                viewModel.dialogState.postValue(PanoProcessShareVM.DialogState.None)
            }
        }
    }

    override fun initViews() {
        // fileSize was set in onCreate, which runs before initViews.
        if (fileSize != null) {
            viewModel.startExport(fileSize!!)
        }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener { v: View? ->
            tryExit()
        }
        binding.viewMask.setOnClickListener {

        }
        // Returning true consumes every touch on the mask, so views under it get no input while it
        // is visible.
        binding.viewMask.setOnTouchListener { view, motionEvent ->
            true
        }
        binding.btnRetry.setOnClickListener {
            // Retry hands the decision between sharing and reloading to the view model.
            viewModel.shareOrLoad()
        }

        // Settings and clients must be in place before loadUrl so the first load uses them.
        setupWebView()
        val isDeviceMode = App.getAppViewModel().deviceModeLiveData.value == true
        url?.let { url ->
            binding.flWeb.clearCache(true)
            // The override is requested before loadUrl so that internet access is arranged before
            // the page request is sent.
            updateNetworkPolicy(url)
            binding.flWeb.loadUrl(url)
        }

        // 使用新的OnBackPressedCallback处理返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The system back key takes the same confirmation path as the back icon; the
                // callback is bound to the view lifecycle and goes away with the view.
                override fun handleOnBackPressed() {
                    tryExit()
                }
            }
        )
    }

    private fun updateNetworkPolicy(url: String) {
        // A null device-mode value counts as false, which leads to requesting the internet
        // override.
        val isDeviceMode = App.getAppViewModel().deviceModeLiveData.value ?: false
        if (isDeviceMode) {
            networkRequest?.let {
                ProcessNetworkPolicy.endInternetOverride(it, "PanoShare switch to device url")
                networkRequest = null
            }
        } else if (networkRequest == null) {
            // Begins an override only when none is held, so onStart running after initData does
            // not open a second one.
            networkRequest = ProcessNetworkPolicy.beginInternetOverride(
                preferCellular = false,
                reason = "PanoShare need internet for server url"
            )
        }
    }

    // ==================== WebView 设置 ====================
    /**
     * 设置WebView
     */
    private fun setupWebView() {
        // Caching is off and the cache is cleared before each load, so the preview always comes
        // from the network.
        binding.flWeb.settings.apply {
            blockNetworkLoads = false
            domStorageEnabled = true // 开启 DOM storage API 功能
            javaScriptEnabled = true //  设置 WebView 是否应该执行 JavaScript
            setDatabaseEnabled(true) // 设置 WebView 是否应该启用数据库缓存。
            useWideViewPort = true
            loadWithOverviewMode = true
            // Replaces the whole default user agent, not appending to it.
            userAgentString = "DWARFLAB-Android" // 自定义的UA
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        WebView.setWebContentsDebuggingEnabled(false)
        // Lets HTTP subresources load inside an HTTPS page.
        binding.flWeb.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.flWeb.setBackgroundColor(
            ResourceHelper.getColor(
                requireContext(),
                R.color.dl_color_surface
            )
        )
        binding.flWeb.webViewClient = PageWebViewClient()
        binding.flWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // During loading the bar shows the percent, for example 40; at 100 it is reset to
                // 0 and hidden.
                binding.pbWeb.progress = if (newProgress >= 100) {
                    0
                } else {
                    newProgress
                }
                if (newProgress >= 100) {
                    val height = view?.contentHeight ?: 0
                    binding.pbWeb.isVisible = false
                }
            }
        }
        binding.llytShare.setOnClickListener {
            // Share info comes from the navigation arguments; when it is null the click does
            // nothing.
            val info = requireArguments().let {
                PanoProcessShareFragArgs.fromBundle(it).shareInfo
            } ?: return@setOnClickListener
            AppLog.log("PanoProcessShareFrag", "llytShare setOnClickListener info:${info}")
            // The three lambdas give the size, media type and source type for each item; the casts
            // throw if shareInfo is not a PanorProcess.
            PhotonVerseShareWebViewEvent.startPublish(
                requireActivity(),
                PhotonVerseShareWebViewEvent.createSourceInfo(
                    listOf(info),
                    { (it as PanorProcess).shareFileSize },
                    { (it as PanorProcess).shareMediaType },
                    { PhotonVerseShareWebViewEvent.SourceType.Panorama }
                ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so fileSize and url are ready before initViews and initData run.
        val args = PanoProcessShareFragArgs.fromBundle(requireArguments())
        fileSize = args.processId
        url = args.previewUrl
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A zero nextAnim means no animation, so super decides; a load failure is printed and also
        // falls back to super.
        if (nextAnim != 0) {
            try {
                val animation = AnimationUtils.loadAnimation(requireContext(), nextAnim)
                val animationListener = object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation?) {
                    }

                    override fun onAnimationEnd(anim: Animation?) {
                    }

                    override fun onAnimationRepeat(anim: Animation?) {
                    }
                }
                animation.setAnimationListener(animationListener)
                return animation
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    // ==================== 生命周期方法 ====================
    override fun onDestroy() {
        // Stops and clears the WebView so no page or history remains when the fragment is
        // destroyed.
        dismissTopTip()
        binding.flWeb.stopLoading()
        binding.flWeb.clearCache(true)
        binding.flWeb.clearHistory()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The token is released before the view is torn down, and the view model's download is
        // cancelled after super.
        releaseNetworkRequest("PanoShare onDestroyView")
        super.onDestroyView()
        viewModel.cancelDownload()
    }

    override fun onStart() {
        super.onStart()
        // Requests the override again after onStop released it, but only when a preview URL
        // exists.
        url?.let { updateNetworkPolicy(it) }
    }

    override fun onStop() {
        // Releasing here means the override is never held while the screen is stopped.
        releaseNetworkRequest("PanoShare onStop")
        super.onStop()
    }

    // ==================== 网页客户端 ====================

    /**
     * 网页客户端
     */
    inner class PageWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.flWeb.canGoBack()
        }

        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            error?.errorCode
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            response: WebResourceResponse,
        ) {
            super.onReceivedHttpError(view, request, response)
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler?,
            error: SslError?,
        ) {
            // The default handling cancels the load, so a page with a certificate error does not
            // load here.
            super.onReceivedSslError(view, handler, error)
            AppLog.log("PanoProcessShareFrag", "onReceivedSslError error::$error")
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // Returning the default lets the WebView itself load the links that are clicked.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    // ==================== 返回处理方法 ====================

    /**
     * 尝试退出当前页面
     */
    fun tryExit() {
        // The check is for exactly 100, so any other value, even one reached after an error, asks
        // before leaving.
        if (viewModel.uiState.value.progress != 100) {
            showConfirmDialog(
                R.string.camera_pano_44,
                R.string.action_8,
            ) {
                exitFragment()
            }
        } else {
            exitFragment()
        }
    }

    /**
     * 退出当前页面
     */
    fun exitFragment() {
        // Returns to the previous destination without waiting for the export.
        findNavController().popBackStack()
    }

    private fun navigateToLogin() {
        val bundle = Bundle().apply {
            // The login destination receives loginRequestKey set to 8 in its bundle.
            putInt(BundleKeys.loginRequestKey, 8)
        }
        findNavController().navigate(
            R.id.action_panoProcessShare_to_loginFragment,
            bundle
        )
    }

    companion object
}
