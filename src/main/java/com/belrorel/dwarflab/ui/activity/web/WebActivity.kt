/*
 * Shows a titled web page in a plain WebView. start() packs the URL, title and a flag for hiding
 * the voice assistant into a "data" bundle, and initViews unpacks it, sets up the WebView and
 * loads the URL. While the page is open the activity holds a ProcessNetworkPolicy override token.
 * It takes the token in initViews and hands it back either when back leaves the page or in
 * onDestroy, and networkReleased turns the second release into a no-op. Back walks the WebView
 * history first and finishes only when there is none.
 */
package com.belrorel.dwarflab.ui.activity.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.ActivityWebBinding
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView
import unnamed.BaseWebChromeClient
import unnamed.AppLog
class WebActivity : BaseVMBActivity<WebViewModel, ActivityWebBinding>(R.layout.activity_web) {
    private val tag: String = "WebActivity"
    private lateinit var url: String
    private lateinit var title: String
    /**
     * Token from beginInternetOverride. Non-null means the override is held, and acquireNetwork
     * returns early then, so repeated calls never take a second token.
     */
    private var networkHandle: ProcessNetworkPolicy.BindToken? = null
    /**
     * Once true, releaseNetwork does nothing until acquireNetwork resets it. Leaving by back and
     * then reaching onDestroy therefore ends the override only once.
     */
    private var networkReleased = false
    private var hideVoiceAssistant = false

    companion object {
        fun start(
            context: Context,
            url: String,
            title: String,
            hideVoiceAssistant: Boolean = false,
        ) {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("extra_url", url)
            bundle.putString("extra_title", title)
            bundle.putBoolean("hide_voice_assistant", hideVoiceAssistant)
            intent.putExtra("data", bundle)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        // The !! throws if the activity is started with an intent lacking the "data" bundle, that
        // is, one not built by start(). Missing keys inside the bundle fall back to "" and false.
        intent.getBundleExtra("data")!!.let {
            url = it.getString("extra_url", "")
            title = it.getString("extra_title", "")
            hideVoiceAssistant = it.getBoolean("hide_voice_assistant", false)
        }
        AppLog.log(tag, "进入 $title 页面！")
        binding.tvTitle.text = title
        // Paired with resetForceHidden in onDestroy, and both are gated on the same flag.
        if (hideVoiceAssistant) VoiceAssistantView.forceHide(this)
        acquireNetwork("WebActivity enter title:$title")

        // Registered with the activity as owner. Each back press steps back one history entry
        // while one exists, and only an empty history releases the override and finishes.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        this@WebActivity.releaseNetwork("WebActivity back")
                        finish()
                    }
                }
            },
        )

        // Goes through the dispatcher, so the icon gets the same history-first behaviour as the
        // system back.
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Settings and clients are applied before loadUrl so they already hold for the first load.
        setupWebView()
        binding.webView.loadUrl(url)
    }

    // Holds the process network override while the page is open
    private fun acquireNetwork(reason: String) {
        if (networkHandle != null) return
        networkReleased = false
        networkHandle = ProcessNetworkPolicy.beginInternetOverride(false, reason)
    }

    private fun releaseNetwork(reason: String) {
        if (!networkReleased) {
            networkReleased = true
            val h = networkHandle
            // The handle is cleared before endInternetOverride is called, so this path hands each
            // token back at most once.
            networkHandle = null
            if (h != null) {
                ProcessNetworkPolicy.endInternetOverride(h, reason)
            }
        }
    }

    override fun onDestroy() {
        AppLog.log(tag, "退出 $title 页面！")
        // Loading is stopped before the override is handed back.
        binding.webView.stopLoading()
        releaseNetwork("WebActivity onDestroy title:$title")
        if (hideVoiceAssistant) VoiceAssistantView.resetForceHidden(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupWebView() {
        binding.webView.settings.apply {
            blockNetworkLoads = false
            domStorageEnabled = true
            javaScriptEnabled = true
            databaseEnabled = true
            // Cached resources are used even when expired, and the network is used only when
            // nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        binding.webView.webViewClient = PageClient()
        binding.webView.webChromeClient = object : BaseWebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // With 40 the bar shows 40. With 100 or more the progress is set to 0 and the bar
                // is hidden.
                binding.progressBar.progress = if (newProgress >= 100) 0 else newProgress
                if (newProgress >= 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    inner class PageClient : WebViewClient() {
        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
