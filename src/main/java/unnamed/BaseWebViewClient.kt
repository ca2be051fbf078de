package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment

/**
 * The web views' client: when a page finishes it tells [onShowError] whether the page itself
 * failed to load, which by default shows or removes the hosting fragment's load-error view.
 */
open class BaseWebViewClient : WebViewClient() {

    private var failed = false

    open fun onShowError(view: WebView, show: Boolean) {
        val fragment = CommonWebViewFragment.findFragment(view) ?: return
        CommonWebViewFragment.showLoadError(fragment, show)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        failed = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) failed = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view != null) onShowError(view, failed)
    }
}
