/*
 * Adds page events for CommonWebViewFragment to CommonClient, and onOpen, which takes a Bundle and
 * returns one, is the only member without a default. @Keep keeps the interface when code is
 * shrunk.
 */
package com.belrorel.dwarflab.ui.webview

import android.os.Bundle
import androidx.annotation.Keep

@Keep
interface CommonWebViewEvent : CommonClient {
    companion object {
        const val TAG = "CommonWebViewEvent"
        /**
         * Builds an instance by reflection, so an implementation needs a public no-argument
         * constructor; a class that does not implement this interface fails at the cast.
         */
        fun instantiate(cls: Class<*>): CommonWebViewEvent {
            return cls.getConstructor().newInstance() as CommonWebViewEvent
        }

    }

    fun onOpen(bundle: Bundle): Bundle
    fun onLoad(fragment: CommonWebViewFragment, webView: CommonWebView, bundle: Bundle){}

    fun onAnyMessage(webView: CommonWebView, message: Any?) {}

    /**
     * Here you can process the url before loading it
     */
    override fun loadUrl(webView: CommonWebView, url: String) {}

    override fun reload(webView: CommonWebView) {}
}
