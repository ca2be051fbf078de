package com.belrorel.dwarflab.ui.webview

interface CommonClient {
    /**
     * Here you can process the url before loading it
     */
    fun loadUrl(webview: CommonWebView, url: String) {}

    /**
     * Here you can handle WebView reload logic
     */
    fun reload(webview: CommonWebView) {}
}
