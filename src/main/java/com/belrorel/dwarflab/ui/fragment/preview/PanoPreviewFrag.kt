/*
 * Shows one media item, either as a web page in a WebView when the item has a panorama preview
 * URL, or else as a zoomable image. Taps on either view flip the app-wide toolBarType between 4
 * and 0. On each resume the fragment may show a top tip popup after a 400 ms delay; which tip
 * depends on logicType and on whether the camera protocol supports panorama processing. Closing
 * the tip sets a DevicePrefs flag, so the same tip is not offered again. The item arrives through
 * arguments written by newInstance and read in onCreate, which runs before initData uses it.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.tip.TopTipType
import com.belrorel.dwarflab.databinding.FragmentPanoBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import java.util.Objects
import kotlin.math.pow
import kotlin.math.sqrt
import unnamed.DevicePrefs
import unnamed.LayoutResourceIds
import unnamed.ResourceIds2
import unnamed.StyleIds2
import unnamed.TopTipPopWindow
import unnamed.loadPreview
import unnamed.AppLog
import unnamed.ResourceHelper
class PanoPreviewFrag : BaseVMBFragment<PhotoPreviewViewModel, FragmentPanoBinding>(LayoutResourceIds.fragment_pano) {

    /**
     * Set in onCreate from the arguments; when null, initData leaves both views at their layout
     * defaults and loads nothing.
     */
    private var mediaItem: MediaItemInfo? = null

    /**
     * Holds the panorama URL; when it is empty, the static image is shown instead of the web page.
     */
    private var pageUrl: String = ""
    private var tipPopup: TopTipPopWindow? = null
    /**
     * True once the popup has been shown in the current resume cycle; onPause clears it so the
     * next onResume checks again.
     */
    private var tipShown = false
    /**
     * Kept as a field so the same Runnable instance can be cancelled with removeCallbacks.
     */
    private val showTipRunnable = Runnable { revealTip() }
    private val clickListener = View.OnClickListener { togglePanoMode() }

    override fun initData() {
        binding.pvFragmentPhoto.setupZoom()
        binding.pvFragmentPhoto.setMaxScale(10f)
        binding.pvFragmentPhoto.setOnClickListener(clickListener)
        binding.flWeb.setOnClickListener(clickListener)
        // Settings and clients are applied before loadUrl below, so they take effect for the first
        // page load.
        configureWebView()

        mediaItem?.let { item ->
            pageUrl = item.getFinalPanoPreviewUrl().orEmpty()
            // For example, a null preview URL becomes an empty string here, which hides itemWeb
            // and loads item.getUrl() into the image view.
            val hidePb = pageUrl.isEmpty()
            binding.itemWeb.visibility = if (hidePb) View.GONE else View.VISIBLE
            binding.pvFragmentPhoto.visibility = if (hidePb) View.VISIBLE else View.GONE
            if (!hidePb) {
                binding.flWeb.loadUrl(pageUrl)
            } else {
                binding.pvFragmentPhoto.loadPreview(item.getUrl())
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        // 设置webView设置
        val settings = binding.flWeb.settings
        // Network fetches must stay allowed, or the page loaded from pageUrl could not pull its
        // resources.
        settings.blockNetworkLoads = false
        //打开js支持
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Every request from this WebView carries this fixed user agent.
        settings.userAgentString = "StarGazer-Android"
        // 关闭缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        WebView.setWebContentsDebuggingEnabled(false)
        //允许混合内容
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.flWeb.setBackgroundColor(ResourceHelper.getColor(requireContext(), ResourceIds2.dl_color_surface));
        binding.flWeb.webViewClient = PanoWebViewClient()
        binding.flWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress shows as-is below 100; at 100 the bar is reset to 0 and hidden. For
                // example, 60 shows 60, and 100 shows 0 and then goes GONE.
                binding.pbWeb.setProgress(if (newProgress >= 100) 0 else newProgress)
                if (newProgress >= 100) {
                    if (view != null) {
                        val contentHeight = view.contentHeight
                    }
                    binding.pbWeb.visibility = View.GONE
                }
            }

        }
        binding.flWeb.setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0f
            private var downY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // On touch-down the parent may still intercept, until the gesture turns
                        // out to be a drag.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        downX = event.x
                        downY = event.y
                    }

                    // While the finger moves, the parent is stopped from intercepting, so the web
                    // page gets the whole drag.
                    MotionEvent.ACTION_MOVE -> v.parent.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val deltaX = event.x - downX
                        val deltaY = event.y - downY
                        // Euclidean distance from the down point: dx 3 and dy 4 give 5, which
                        // counts as a tap; dx 6 and dy 0 give 6, which counts as a drag.
                        val distance = sqrt(deltaX.pow(2) + deltaY.pow(2))
                        // A short movement counts as a tap
                        if (distance <= 5) {
                            togglePanoMode()
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                // Returning false lets the WebView still handle every event for its own scrolling
                // and zoom.
                return false
            }
        })
    }

    /**
     * Stops the page and clears the cache (including disk files, since the flag is true) and the
     * history before the base class tears down.
     */
    override fun onDestroy() {
        binding.flWeb.stopLoading()
        binding.flWeb.clearCache(true)
        binding.flWeb.clearHistory()
        super.onDestroy()
    }

    /**
     * Inner, so its callbacks can reach the fragment's binding.
     */
    inner class PanoWebViewClient : WebViewClient() {

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // The super call applies WebViewClient's default, which cancels the load; the error is
            // then logged as well.
            AppLog.e("PanoPreviewFrag", "onReceivedSslError error::$error")
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            error?.errorCode
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val canGoBack = binding.flWeb.canGoBack()
        }
    }

    /**
     * On API 33 and above the typed getParcelable overload is used; older versions use the
     * deprecated untyped call with the same key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable<MediaItemInfo>("mediaItemInfo", MediaItemInfo::class.java)?.takeIf { Objects.nonNull(it) }
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<MediaItemInfo>("mediaItemInfo")
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending reveal, so the popup cannot appear after the fragment has paused.
        binding.root.removeCallbacks(showTipRunnable)
        dismissTip()
        tipShown = false
    }

    override fun onResume() {
        super.onResume()
        // Only checks again when no popup was shown in this resume cycle.
        if (!tipShown) {
            checkPanoSupport()
        }
    }

    private fun checkPanoSupport() {
        val logic = App.appViewModel.logicType().value
        val camera = App.appViewModel.protocolVersion().value
        // A null protocol version counts as unsupported.
        val isSupported = camera?.isSupportPanoProcess(logic) ?: false
        val logicType = App.appViewModel.logicType().value
        // Only logicType 2 leads to a tip. With support and the shoot flag unset,
        // PanoramaNeedsShoot is shown; without support and the firmware flag unset,
        // PanoramaNeedsUpgrade is shown; otherwise nothing is shown.
        if (logicType == 2) {
            if (isSupported) {
                if (!DevicePrefs.instance.isPanoramaPreviewNeedsNewShootTipAlerted()) {
                    showTip(TopTipType.PanoramaNeedsShoot)
                }
            } else if (!DevicePrefs.instance.isPanoramaPreviewNeedsNewFirmwareTipAlerted()) {
                showTip(TopTipType.PanoramaNeedsUpgrade)
            }
        }
    }

    private fun showTip(tipType: TopTipType) {
        // Closes any earlier popup and cancels any pending reveal, so at most one tip is queued at
        // a time.
        dismissTip()
        binding.root.removeCallbacks(showTipRunnable)
        tipPopup = TopTipPopWindow(requireContext(), tipType).also { popup ->
            popup.animationStyle = StyleIds2.FadePopupAnimation
            // The dismiss listener is what records the tip as seen.
            popup.setOnDismissListener { onTipDismissed(tipType) }
        }
        // The popup is only built here; revealTip shows it after 400 ms, unless onPause or another
        // showTip cancels it first.
        binding.root.postDelayed(showTipRunnable, 400L)
    }

    private fun revealTip() {
        // Anchored to the root view; setting tipShown stops onResume from queuing the tip again
        // while it is up.
        tipPopup?.showAnchored(binding.root, false)
        tipShown = true
    }

    private fun onTipDismissed(tipType: TopTipType) {
        // Sets the pref that checkPanoSupport checks for that tip type; any other tip type is
        // ignored.
        when (tipType) {
            TopTipType.PanoramaNeedsShoot -> DevicePrefs.instance.setPanoramaPreviewNeedsNewShootTipAlerted(true)
            TopTipType.PanoramaNeedsUpgrade -> DevicePrefs.instance.setPanoramaPreviewNeedsNewFirmwareTipAlerted(true)
            else -> {}
        }
    }

    private fun dismissTip() {
        tipPopup?.dismiss()
        // Cleared so a later dismissTip or showTip does not act on a closed popup.
        tipPopup = null
    }

    private fun togglePanoMode() {
        val panoMode = App.appViewModel.toolBarType().value
        // Null or any value other than 4 becomes 4, and 4 becomes 0. For example, 0 becomes 4, and
        // a second tap turns it back to 0.
        if (panoMode == null || 4 != panoMode) {
            App.appViewModel.toolBarType().value = 4
        } else {
            App.appViewModel.toolBarType().value = 0
        }
    }

    companion object {
        fun newInstance(mediaItemInfo: MediaItemInfo): PanoPreviewFrag {
            val fragment = PanoPreviewFrag()
            val bundle = Bundle()
            // The key must match the one read in onCreate, or mediaItem stays null and nothing is
            // loaded.
            bundle.putParcelable("mediaItemInfo", mediaItemInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
