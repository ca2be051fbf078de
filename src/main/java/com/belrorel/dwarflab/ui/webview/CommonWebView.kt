/*
 * A WebView that applies a fixed set of settings at construction, remembers its WebViewClient and
 * WebChromeClient, and passes loadUrl and reload to every CommonClient it can reach before doing
 * the real work. All three constructors apply the same settings and install BaseWebViewClient and
 * FileChooserChromeClient through the overridden setters, which fills the two client fields. They
 * also call ProxyServerConfig.start and send downloads to the hosting FragmentActivity.
 * bindLifecycle ties pause, resume and destroy to a Lifecycle. Resume, loadUrl and reload each
 * call ProxyServerConfig.start again first.
 */
package com.belrorel.dwarflab.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.AppInfo
import unnamed.BaseWebViewClient
import unnamed.FileChooserChromeClient
import unnamed.ProxyServerConfig
import unnamed.AppLog
open class CommonWebView : WebView {
    /**
     * Set only by the setWebViewClient override, so it holds the client last given to the WebView;
     * forEachClient reads it.
     */
    var viewClient: WebViewClient? = null
    var chromeClient: WebChromeClient? = null

    // webview 客户端代理
    var commonClient: CommonClient? = null

    /**
     * Used when the view is created from code; the three constructors apply identical setup.
     */
    constructor(context: Context) : super(context) {
        // network loads are allowed
        this.settings.blockNetworkLoads = false
        // enable DOM storage
        this.settings.domStorageEnabled = true
        // enable database
        this.settings.databaseEnabled = true
        // text zoom level
        this.settings.textZoom = 100
        // prefer viewport meta tag
        this.settings.useWideViewPort = true
        // zoom out to fit the content width
        this.settings.loadWithOverviewMode = true
        // always load from the network, bypassing the cache
        this.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        this.settings.domStorageEnabled = true
        this.settings.javaScriptEnabled = true

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        // Replaces the whole user agent string with the value AppInfo builds for this context.
        settings.userAgentString = AppInfo.buildUserAgent(context)


        // These calls go through the overrides below, so viewClient and chromeClient are set even
        // if no caller ever installs its own client.
        setWebViewClient(BaseWebViewClient())
        setWebChromeClient(FileChooserChromeClient())
        applyGlobalConfig()

        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(
                this,
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        }
    }

    /**
     * Used when the view is inflated from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // network loads are allowed
        this.settings.blockNetworkLoads = false
        // enable DOM storage
        this.settings.domStorageEnabled = true
        // enable database
        this.settings.databaseEnabled = true
        // text zoom level
        this.settings.textZoom = 100
        // prefer viewport meta tag
        this.settings.useWideViewPort = true
        // zoom out to fit the content width
        this.settings.loadWithOverviewMode = true
        // always load from the network, bypassing the cache
        this.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        this.settings.domStorageEnabled = true
        this.settings.javaScriptEnabled = true

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.userAgentString = AppInfo.buildUserAgent(context)


        setWebViewClient(BaseWebViewClient())
        setWebChromeClient(FileChooserChromeClient())
        applyGlobalConfig()

        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(
                this,
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // network loads are allowed
        this.settings.blockNetworkLoads = false
        // enable DOM storage
        this.settings.domStorageEnabled = true
        // enable database
        this.settings.databaseEnabled = true
        // text zoom level
        this.settings.textZoom = 100
        // prefer viewport meta tag
        this.settings.useWideViewPort = true
        // zoom out to fit the content width
        this.settings.loadWithOverviewMode = true
        // always load from the network, bypassing the cache
        this.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        this.settings.domStorageEnabled = true
        this.settings.javaScriptEnabled = true

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.userAgentString = AppInfo.buildUserAgent(context)


        setWebViewClient(BaseWebViewClient())
        setWebChromeClient(FileChooserChromeClient())
        applyGlobalConfig()

        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(
                this,
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        }
    }

    /**
     * Exposes obj to page scripts under the name Android; WebView makes injected objects visible
     * to JavaScript only after the next page load or reload.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun addJavascriptInterfaceForAndroid(obj: Any) {
        addJavascriptInterface(obj, "Android")
    }

    /**
     * A null lifecycle adds no observer. After onDestroy the WebView is destroyed, so the view
     * must not be used once its owner is destroyed.
     */
    fun bindLifecycle(lifecycle: Lifecycle?) {
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                destroy()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                onPause()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // The proxy config is started again before the WebView resumes.
                applyGlobalConfig()
                onResume()
            }
        })
    }

    private fun applyGlobalConfig() {
        ProxyServerConfig.start()
    }

    companion object {
        private fun handleDownload(
            view: CommonWebView,
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            AppLog.info("CommonWebView", "setDownloadListener url:$url userAgent:$userAgent contentDisposition:$contentDisposition mimetype:$mimetype contentLength:$contentLength")
            // A context that is not a FragmentActivity ends the handling here, after the log line.
            val activity = view.context as? FragmentActivity ?: return
            activity.downloadFile(url!!, null, mimetype)
        }
    }

    /**
     * Calls commonClient first, then viewClient, then chromeClient, and calls each client only if
     * it implements CommonClient. An object held in several of these slots is called once per
     * slot. Subclasses can override this to reach more clients.
     */
    open fun forEachClient(action: (CommonClient) -> Unit) {
        commonClient?.let(action)
        (viewClient as? CommonClient)?.let(action)
        (chromeClient as? CommonClient)?.let(action)
    }

    override fun loadUrl(url: String) {
        applyGlobalConfig()
        // Clients run before super.loadUrl and return nothing, so they can react to the url but
        // the url loaded below is always the one passed in.
        forEachClient { it.loadUrl(this, url) }
        super.loadUrl(url)
    }

    override fun reload() {
        applyGlobalConfig()
        forEachClient { it.reload(this) }
        super.reload()
    }

    /**
     * Storing the client before super keeps chromeClient equal to what the WebView uses; a null
     * client clears the field.
     */
    override fun setWebChromeClient(client: WebChromeClient?) {
        this.chromeClient = client
        super.setWebChromeClient(client)
    }

    override fun setWebViewClient(client: WebViewClient) {
        this.viewClient = client
        super.setWebViewClient(client)
    }
}
