/*
 * Handles two kinds of WebView request: full-screen custom views and file chooser prompts. Custom
 * views go through a lazily created CustomViewHelper, whose show and hide lambdas attach the view
 * to the activity or detach it, and customViewController holds the returned attachment in between.
 * A file chooser request stores WebView's callback in fileCallback and maps the accept type to a
 * MediaFilterType2. It then opens the album page. Closing the album answers the callback with
 * null, and a selection answers it with URIs; each path then clears fileCallback.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.ui.webview.CommonClient
import com.belrorel.dwarflab.ui.webview.attachViewToActivity
import com.belrorel.dwarflab.ui.webview.detachViewFromActivity
import com.belrorel.dwarflab.ui.webview.hasActivityContext
import com.belrorel.dwarflab.ui.webview.openPictureSelectPage
import io.github.tellerel.AlbumActivityCoreProcess

class FileChooserChromeClient : WebChromeClient(), CommonClient {
    /**
     * Volatile so a write on one thread is seen on others. It holds at most one pending callback,
     * which each new chooser request replaces.
     */
    @Volatile
    var fileCallback: ValueCallback<Array<Uri>>? = null

    private var customViewController: ViewAttachment? = null

    /**
     * The show and hide lambdas route to attachCustomView and detachCustomView, so
     * customViewController is set on attach and cleared on detach.
     */
    private val helper: CustomViewHelper by lazy {
        CustomViewHelper(
            showCustomView = { view ->
                attachCustomView(view)
            },
            hideCustomView = { view ->
                detachCustomView(view)
            }
        )
    }

    private fun attachCustomView(view: View) {
        // The lambda given to attachViewToActivity calls helper.hide(), so a dismiss from the
        // attached side also goes through the helper.
        customViewController = view.attachViewToActivity {
            helper.hide()
        }
    }

    private fun detachCustomView(view: View) {
        // The stored attachment is passed back before being cleared; if nothing was attached it is
        // null.
        view.detachViewFromActivity(customViewController)
        customViewController = null
    }

    val isCustomViewShowing: Boolean
        get() = helper.isShowing

    override fun onHideCustomView() {
        // While the helper reports a view showing, hiding is left to it; otherwise the platform
        // default runs.
        if (isCustomViewShowing) {
            // 已由 helper 处理
            helper.hide()
        } else {
            super.onHideCustomView()
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        view?.url
    }

    override fun onShowCustomView(
        view: View?,
        callback: CustomViewCallback?
    ) {
        // Without both a view and a callback the request is declined: any callback is told at once
        // that the view is hidden, and the default handler runs.
        if (view == null || callback == null) {
            callback?.onCustomViewHidden()
            super.onShowCustomView(view, callback)
            return
        }
        // Attaching needs an activity, so a view whose context is not one is declined the same
        // way.
        if (!view.hasActivityContext()) {
            callback.onCustomViewHidden()
            super.onShowCustomView(view, callback)
            return
        }
        // The lambda passed to the helper reports onCustomViewHidden on WebView's own callback.
        helper.show(view) { callback.onCustomViewHidden() }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        AppLog.log("CommonWebChromeClient", "onShowFileChooser url:${webView?.url}")
        // A URL containing "profile" limits selection to one item; a missing WebView or URL counts
        // as not a profile page.
        val isProfilePage = webView?.url?.contains("profile") ?: false
        // 关闭上一次还没处理完的回调
        fileCallback?.onReceiveValue(null)
        // The old callback has just been answered with null, so the earlier request is not left
        // waiting when it is replaced.
        fileCallback = filePathCallback

        // 解析 accept 类型
        val type = fileChooserParams?.acceptTypes
            ?.takeIf { it.size == 1 }
            ?.first()
            ?.let {
                when {
                    it.contains("image", true) -> MediaFilterType2.IMAGE
                    it.contains("video", true) -> MediaFilterType2.VIDEO
                    else -> MediaFilterType2.ALL
                }
            } ?: MediaFilterType2.ALL

        // The album page needs a FragmentActivity. Without one, fileCallback is dropped unanswered
        // and the base class result is returned.
        val activity = (webView?.context as? FragmentActivity)
            ?: run {
                fileCallback = null
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

        activity.openPictureSelectPage(
            activityClass = AlbumActivityCoreProcess::class.java,
            filter = type,
            maxSelectedCount = if (isProfilePage) 1 else 9,
            onAlbumClose = { callback -> clearFileCallback(callback) },
            callback = { deliverFileChooserResult(it) }
        )
        // Returning true tells WebView that this client owns filePathCallback and will answer it.
        return true
    }

    /**
     * Answers the pending callback with null, the cancel value, and forgets it.
     */
    private fun clearFileCallback(error: Boolean) {
        fileCallback?.onReceiveValue(null)
        fileCallback = null
    }

    private fun deliverFileChooserResult(selects: List<PickedMedia>?) {
        // A null list is passed on as null; otherwise each PickedMedia's uri fills the array in
        // order.
        fileCallback?.onReceiveValue(selects?.map { it.uri }?.toTypedArray())
        fileCallback = null
    }

    companion object
}
