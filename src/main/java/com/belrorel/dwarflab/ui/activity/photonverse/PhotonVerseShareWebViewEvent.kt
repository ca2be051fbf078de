/*
 * Opens a web publish page and hands it the items the user chose to share. startPublish turns the
 * given SourceInfo groups into Sources, checks media kinds, item count and total size, then opens
 * a web view for this class with a WebViewPublishInfo stored in the bundle under
 * KEY_SHARE_PAYLOAD. During loading, onPageStarted records the load whose path matches the origin
 * URL. onPageFinished sends the stored payload through the bridge when that same page finishes,
 * then clears the recorded URL.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.webview.CommonWebView
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.ui.webview.equalsPath
import com.belrorel.dwarflab.ui.webview.toWebViewUrl
import kotlinx.parcelize.Parcelize
import unnamed.StringResourceIds
import unnamed.AppLog
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent.WebViewPublishInfo.LocalInfo
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent.WebViewPublishInfo.Payload
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent.WebViewPublishInfo.Sources

class PhotonVerseShareWebViewEvent : PhotonVerseWebViewEvent() {

    /**
     * URL of the load whose path matched the origin; set in onPageStarted, then read and cleared
     * in onPageFinished.
     */
    private var startPageUrl: String? = null

    override fun getUrlPath(bundle: Bundle, language: String): String {
        // The trailing slash is trimmed first, so a base ending in "/" still yields a single slash
        // before "webview-publish/publish".
        return super.getUrlPath(bundle, language).trimEnd('/') + "/webview-publish/publish"
    }

    override fun onPageStarted(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        bundle: Bundle,
        originUrl: String,
        currentLoadUrl: String?,
    ) {
        // Only a load matching the origin path is recorded, so other pages loaded in the same view
        // do not cause the publish message to be sent.
        if (originUrl.equalsPath(currentLoadUrl)) {
            startPageUrl = currentLoadUrl
        }
        super.onPageStarted(fragment, webView, bundle, originUrl, currentLoadUrl)
    }

    override fun onPageFinished(
        fragment: CommonWebViewFragment,
        webView: CommonWebView,
        bundle: Bundle,
        originUrl: String,
        currentLoadUrl: String?,
    ) {
        super.onPageFinished(fragment, webView, bundle, originUrl, currentLoadUrl)
        // The payload is read from the bundle on every finish; when the bundle has none, nothing
        // is sent.
        BundleCompat.getParcelable(bundle, KEY_SHARE_PAYLOAD, WebViewPublishInfo::class.java)?.let {
            if (startPageUrl.equalsPath(currentLoadUrl)) {
                AppLog.log(TAG, "onPageFinished WebViewPublishInfo: $it")
                // Cleared before sending, so a later finish is not matched against this load's
                // URL.
                startPageUrl = null
                sendPublishInfo(webView, it)
            }
        }
    }

    /**
     * The Int value, not the enum name, goes into Sources.sourceType.
     */
    enum class SourceType(val value: Int) {
        Dwarf(0), StellarStudio(1), Panorama(2), Phone(3)
    }

    enum class MediaType2 {
        Image, Video, Panorama
    }

    /**
     * One group of items plus lambdas that give each item's size, media kind and source type;
     * startPublish calls all three on every item.
     */
    @Keep
    data class SourceInfo<T : Parcelable>(
        val data: List<T>?,
        val fileSizeAction: (t: T) -> Long?,
        val mediaTypeAction: (t: T) -> MediaType2?,
        val sourceTypeAction: (t: T) -> SourceType,
    )

    @Keep
    @Parcelize
    data class WebViewPublishInfo(
        val payload: Payload,
        val type: String,
    ) : Parcelable {

        enum class Visibility(val value: String) {
            Public("public"), Private("private")
        }

        @Keep
        @Parcelize
        data class Payload(
            val assets: List<Sources>?,
            val showCaptureParams: Boolean = true,
            val visibility: String = Visibility.Public.value,
            val title: String? = null,
            val content: String? = null,
            val topics: List<String>? = null,
            val captureParams: String? = null,
            val platForm: Int = 1,
        ) : Parcelable

        @Keep
        @Parcelize
        data class Sources(
            val sourceType: Int,
            val data: Parcelable,
        ) : Parcelable

        @Keep
        @Parcelize
        data class LocalInfo(
            /**
             * 水印预览图地址，发布前会经 toWebViewUrl 转换
             */
            val waterMarkPreViewURL: String,

            /**
             * 水印参数
             */
            val watermarkParam: String? = null,
        ) : Parcelable
    }

    companion object {

        private const val TAG: String = "PhotonVerseShareWebViewEvent"

        /**
         * Written by startPublish and read back in onPageFinished; both sides must use this same
         * key.
         */
        private const val KEY_SHARE_PAYLOAD: String = "KEY_SHARE_PIC_LIST"

        /** Hands the page the items to publish, through the same bridge as the auth info. */
        fun sendPublishInfo(webView: CommonWebView, info: WebViewPublishInfo) =
            PhotonVerseWebViewEvent.sendBridgeMessage(webView, info)

        /**
         * Items from all groups are merged into one list, so a single publish can mix sources but
         * not media kinds.
         */
        fun startPublish(
            fragmentActivity: FragmentActivity,
            vararg sourceInfoList: SourceInfo<Parcelable>?,
        ) {
            // In restricted mode a toast is shown and nothing is built or opened.
            if (App.getInstance().isRestrictedMode()) {
                fragmentActivity.showToast(StringResourceIds.template_39)
                return
            }

            val mediaTypeSet = linkedSetOf<MediaType2>()

            var fileZieTotal = 0L
            // A null group or null data adds no items; a missing size counts as 0 and a missing
            // media type as Image.
            sourceInfoList.asList().flatMap { item ->
                item?.data?.map { t ->
                    val size = item.fileSizeAction(t) ?: 0L
                    fileZieTotal += size
                    val mediaType = item.mediaTypeAction(t) ?: MediaType2.Image
                    mediaTypeSet.add(mediaType)
                    Sources(
                        item.sourceTypeAction(t).value, if (t is LocalInfo) {
                            t.copy(waterMarkPreViewURL = t.waterMarkPreViewURL.toWebViewUrl())
                        } else {
                            t
                        }
                    )
                } ?: emptyList()
            }.let {
                // With no items the method returns without any toast.
                if (it.isEmpty()) {
                    return
                }

                // Mixed kinds are rejected, for example one image together with one video.
                if (mediaTypeSet.size > 1) {
                    fragmentActivity.showToast(StringResourceIds.photonverse_13)
                    return
                }

                val mediaType = mediaTypeSet.firstOrNull() ?: MediaType2.Image
                // Video and panorama allow one item and images up to nine; ten images shows the
                // limit toast with "9".
                val maxItems = when (mediaType) {
                    MediaType2.Video, MediaType2.Panorama -> 1
                    else -> 9
                }

                if (it.size > maxItems) {
                    fragmentActivity.showToast(
                        fragmentActivity.getString(
                            StringResourceIds.photonverse_14, "$maxItems"
                        )
                    )
                } else if (fileZieTotal > 500 * 1024 * 1024) {
                    // The limit is 500 * 1024 * 1024 = 524,288,000 bytes. The count check runs
                    // first, so a list that is both too long and too large only shows the count
                    // toast.
                    fragmentActivity.showToast(StringResourceIds.settings_log_43)
                } else {
                    // Only showCaptureParams is set here; visibility, title, topics and platForm
                    // keep their defaults.
                    val payload = Payload(assets = it, showCaptureParams = true)
                    AppLog.log(TAG, "start Payload:$payload")
                    // The page is opened with this event class, so its onPageStarted and
                    // onPageFinished run and deliver the bundled payload.
                    NavActivity.startWebView(
                        fragmentActivity,
                        PhotonVerseShareWebViewEvent::class.java,
                        bundleOf(
                            KEY_SHARE_PAYLOAD to WebViewPublishInfo(payload, "initWebviewPublish")
                        )
                    )
                }
            }
        }

        fun createSourceInfo(
            list: List<Parcelable>?,
            fileSizeAction: (t: Parcelable) -> Long?,
            mediaTypeAction: (t: Parcelable) -> MediaType2?,
            sourceTypeAction: (t: Parcelable) -> SourceType,
        ): SourceInfo<Parcelable>? {
            // A null or empty list gives null, which startPublish treats as a group with no items.
            return if (!list.isNullOrEmpty()) {
                SourceInfo(
                    list,
                    fileSizeAction,
                    mediaTypeAction,
                    sourceTypeAction
                )
            } else {
                null
            }
        }
    }
}
