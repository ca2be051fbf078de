/*
 * Hosts PhotonVerse pages in the common web view and passes the app's login token to them. onOpen
 * fills the bundle with the page URL from getUrlPath, the device IP and the voice-assistant flag.
 * onLoad reads the URL and IP back, subscribes to IP sync for the view's lifetime, applies window
 * insets and installs a web view client that forwards page events to overridable hooks. It then
 * loads the URL with origin and theme query parameters. The token goes to the page through a
 * JavaScript bridge on each login change and each finished page, but only while the page shares
 * scheme, host and port with the loaded URL.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.webview.CommonWebView
import com.belrorel.dwarflab.ui.webview.CommonWebViewEvent
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment
import com.belrorel.dwarflab.ui.webview.checkJsGlobalExists
import com.belrorel.lib_base.data.local.IPConfigSyncEvent
import com.belrorel.lib_base.utils.LanguageUtils
import org.json.JSONObject
import unnamed.BaseWebViewClient
import unnamed.BoolResourceIds
import unnamed.ColorResourceIds
import unnamed.IpConfigManager
import unnamed.ProxyServerConfig
import unnamed.RetrofitManager
import unnamed.VoiceAssistantPrefs
import unnamed.WindowInsetsHelper
import unnamed.toJsonString
import unnamed.AppLog
open class PhotonVerseWebViewEvent : CommonWebViewEvent {

    override fun onLoad(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        bundle: Bundle,
    ) {
        // Paired with the unsubscribe in the view lifecycle's onDestroy, so the subscription lasts
        // as long as the fragment view.
        IPConfigSyncEvent.subscribe()
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                IPConfigSyncEvent.unsubscribe()
            }
        })
        // With no fragment view, none of the setup below runs and no page is loaded.
        fragment.view?.apply {
            setBackgroundColor(ContextCompat.getColor(webView.context, ColorResourceIds.dl_color_surface))
            // Pads the view by the larger of the safe-content and system insets on each side; for
            // example a top of 24 and a top of 32 give 32. The insets are returned unconsumed.
            WindowInsetsHelper.setOnApplySafeContentInsetsListener(this) { safeContentInsets, insets ->
                val unionInsets = Insets.max(safeContentInsets, WindowInsetsHelper.systemInsets(insets))
                WindowInsetsHelper.applyInsets(this, unionInsets)
                insets
            }

            val originUrl = bundle.getString(KEY_URL)
            // Without a stored URL the web view is left empty.
            if (originUrl != null) {
                // Restores the device IP captured in onOpen before the page can use it.
                bundle.getString(KEY_DEVICE_IP)?.let {
                    IpConfigManager.getInstance().updateIpAddress(it)
                }
                // Fires with the current login and on each change, but the token is sent only
                // while the web view is still on the original origin, not after navigating
                // elsewhere.
                App.instance().loginInfo().observe(fragment.viewLifecycleOwner) {
                    if (isSameOrigin(originUrl, webView.url)) {
                        sendAuthInfo(webView, it?.token)
                    }
                }

                // A base page gains origin=app and theme=dark or theme=light from the dark-mode
                // resource; later same-origin checks still match because query parameters are
                // ignored there.
                val loadUrl = Uri.parse(originUrl)
                    .buildUpon()
                    .appendQueryParameter("origin", "app")
                    .appendQueryParameter("theme", if (fragment.resources.getBoolean(BoolResourceIds.isDarkModel)) "dark" else "light")
                    .build()
                    .toString()
                // Every page event is passed to the open hooks below, with the decorated URL as
                // the origin.
                webView.setWebViewClient(object : BaseWebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        this@PhotonVerseWebViewEvent.onPageFinished(fragment, webView, bundle, loadUrl, url)
                    }

                    override fun onShowError(view: WebView, show: Boolean) {
                        super.onShowError(webView, show)
                        this@PhotonVerseWebViewEvent.onLoadError(fragment, webView, bundle, show)
                    }

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?,
                    ) {
                        super.onPageStarted(view, url, favicon)
                        this@PhotonVerseWebViewEvent.onPageStarted(
                            fragment,
                            webView,
                            bundle,
                            loadUrl,
                            url
                        )
                    }
                })
                // Results of activities launched for the page are routed to the onActivityResult
                // hook.
                fragment.resultCallback = { tag, data ->
                    this@PhotonVerseWebViewEvent.onActivityResult(fragment, webView, tag, data)
                }
                webView.addJavascriptInterfaceForAndroid(
                    PhotonVerseJavascriptInterface(
                        webView,
                        fragment.activityLauncher
                    )
                )
                webView.loadUrl(loadUrl)
            }
        }

    }

    open fun onLoadError(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        bundle: Bundle,
        show: Boolean,
    ) {
        // By default only toggles the fragment's error display; subclasses may add more.
        CommonWebViewFragment.showLoadError(fragment, show)
    }

    /**
     * The language string is appended directly, with no separator added.
     */
    open fun getUrlPath(bundle: Bundle, language: String): String =
        RetrofitManager.webBaseUrl + language

    override fun onOpen(bundle: Bundle): Bundle {
        // Stored in the bundle so onLoad can read the URL back; subclasses change the page only
        // through getUrlPath.
        bundle.putString(KEY_URL, getUrlPath(bundle, LanguageUtils.getDisplayLocaleString()))
        bundle.putString(KEY_DEVICE_IP, IpConfigManager.getInstance().ipAddress)
        bundle.putBoolean(
            KEY_VOICE_ASSISTANT_ENABLE,
            VoiceAssistantPrefs.INSTANCE.getBoolean("voice_assistant_floating_window_enabled", true)
        )
        return bundle
    }

    open fun onPageFinished(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        bundle: Bundle,
        originUrl: String,
        currentLoadUrl: String?,
    ) {
        if (isSameOrigin(originUrl, currentLoadUrl)) {
            // Sends the current login token after each same-origin page load; with no login a null
            // token becomes an empty string.
            sendAuthInfo(webView, App.instance().loginInfo().getValue()?.token)
        }
    }

    open fun onPageStarted(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        bundle: Bundle,
        originUrl: String,
        currentLoadUrl: String?,
    ) {

    }

    open fun onActivityResult(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        tag: String?,
        data: Intent?,
    ) {

    }

    companion object {
        private const val TAG = "PhotonVerseWebViewEvent"
        private const val KEY_URL = "KEY_URL"
        private const val KEY_DEVICE_IP = "KEY_DEVICE_IP"
        private const val KEY_VOICE_ASSISTANT_ENABLE = "KEY_VOICE_ASSISTANT_ENABLE"

        private fun isSameOrigin(originUrl: String, url: String?): Boolean {
            // No current URL, for example before the first page loads, never counts as the same
            // origin.
            if (url == null) return false
            val origin = Uri.parse(originUrl)
            val current = Uri.parse(url)
            // Android's Uri gives -1 for an omitted port, so an explicit 443 and no port compare
            // as different origins.
            return origin.scheme.equals(current.scheme, ignoreCase = true) &&
                origin.host.equals(current.host, ignoreCase = true) &&
                origin.port == current.port
        }

        fun callJs(
            data: Any?,
            webView: CommonWebView,
            jsGlobalMember: String,
            hasJsMember: Boolean,
        ) {
            // The data is turned into JSON, and JSONObject.quote then wraps it as a JavaScript
            // string literal, so the page receives a string, not an object.
            val params = data.toJsonString()
            // params may carry the auth token, so they are kept out of the log
            AppLog.log(TAG, "callJs start hasJsMember:$hasJsMember")
            // The callback receives the JavaScript result once evaluation finishes.
            webView.evaluateJavascript("window.$jsGlobalMember(${JSONObject.quote(params)});") {
                AppLog.log(TAG, "callJs end hasJsMember:$hasJsMember result:$it")
            }
        }

        fun sendBridgeMessage(webView: CommonWebView, json: Any) {
            // The existence check's result only goes into the log lines; callJs runs in both
            // cases.
            webView.checkJsGlobalExists("__PHOTONVERSE_RECEIVE_BRIDGE__") { hasJsMember ->
                callJs(
                    data = json,
                    webView = webView,
                    jsGlobalMember = "__PHOTONVERSE_RECEIVE_BRIDGE__",
                    hasJsMember = hasJsMember,
                )
            }
        }

        fun sendAuthInfo(webView: CommonWebView, token: String?) {
            // Removes each "Bearer " occurrence, so "Bearer abc" becomes "abc"; a null token
            // becomes an empty string.
            val bearerToken = token?.replace("Bearer ", "") ?: ""
            val data = HashMap<String, Any>()
            data["token"] = bearerToken
            // Also gives the page the proxy base URL it uses for album requests.
            data["dwarfAlbumProxy"] = mapOf(
                "baseURL" to ProxyServerConfig.baseUrl
            )
            sendBridgeMessage(webView, data)
        }
    }
}
