/*
 * Extension helpers a WebView screen uses to classify MIME types, compare URL paths, rewrite local
 * and content URLs onto the local asset origin, pin a view full screen over an activity, pick
 * media from an album and save downloads to the gallery. Picking starts in openPictureSelectPage:
 * it checks read permissions, then either opens the album at once or goes through
 * requestMediaPermissions first, and both paths end in showPictureSelectAlbum. Downloads start in
 * downloadFile: it derives a name and MIME type, asks for storage permission, then saveUrlToFile
 * picks a stream source on the IO dispatcher and hands it to MediaSaver. attachViewToActivity
 * returns a ViewAttachment that must be passed to detachViewFromActivity to undo the back
 * callback, lifecycle observer, forced orientation and hidden system bars.
 */
package com.belrorel.dwarflab.ui.webview

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createLoadingDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.hjq.permissions.permission.PermissionLists
import io.github.tellerel.AlbumRequest
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AlbumLimitInfo
import unnamed.ViewAttachment
import unnamed.BoxingHelper
import unnamed.CanonicalFileRegistry
import unnamed.MediaFilter
import unnamed.MediaFilterType2
import unnamed.MediaSaver
import unnamed.NetworkManagerHolder
import unnamed.PermissionChecker
import unnamed.PermissionDescriptions
import unnamed.PickedMedia
import unnamed.StringResourceIds
import unnamed.TimingGroup
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.openPermissionSettings
import unnamed.requestPermissions
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils
/**
 * The prefix match ignores case and null gives false, so "IMAGE/png" counts as media and
 * "application/pdf" does not.
 */
fun String?.isMediaMime(): Boolean = this ?.let {mimeType ->
    mimeType.startsWith("image/", true)
            || mimeType.startsWith("video/", true)
            || mimeType.startsWith("audio/", true)
} ?: false

fun String?.isVideoMime(): Boolean = this ?.let { mimeType ->
    mimeType.startsWith("video/", true)
} ?: false

fun String?.isAudioMime(): Boolean = this ?.let { mimeType ->
    mimeType.startsWith("audio/", true)
} ?: false

fun String?.isImageMime(): Boolean = this ?.let { mimeType ->
    mimeType.startsWith("image/", true)
} ?: false

/**
 * Unwraps ContextWrapper layers through baseContext until it finds a ComponentActivity; it returns
 * null once it reaches a context that is not a wrapper, such as the application context.
 */
fun Context.findComponentActivity(): ComponentActivity? {
    var ctx: Context? = this
    while (ctx != null) {
        if (ctx is ComponentActivity) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}

/**
 * When hiding, the swipe behaviour lets the user pull the bars back for a moment; showing the bars
 * does not reset that behaviour.
 */
fun ComponentActivity.setSystemBarsHidden(hidden: Boolean) {
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    if (hidden) {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Identical strings, including two nulls, are equal; otherwise only the path parts are compared,
 * so a URL ending in "/x?q=1" matches one on another host ending in "/x#f". One null, or a string
 * URI.create cannot parse, gives false, and a parse error is logged.
 */
fun String?.equalsPath(other: String?): Boolean {
    val url = this
    val otherUrl = other
    return try {
        if (url == otherUrl) {
            true
        } else if (url != null && otherUrl != null) {
            URI.create(url)?.path == URI.create(otherUrl)?.path
        } else {
            false
        }
    } catch (e: Throwable) {
        AppLog.error("CommonWebViewExt", "equalsPath e:${e.message}", e)
        false
    }
}

/**
 * Returns null without changing anything when no activity or decor view can be found; otherwise
 * the view is moved onto the decor view as a black, match-parent overlay.
 */
fun View.attachViewToActivity(onExitRequested: () -> Unit): ViewAttachment? {
    val activity = context.findComponentActivity() ?: return null
    val decor = activity.window?.decorView as? ViewGroup ?: return null
    (parent as? ViewGroup)?.takeIf { it !== decor }?.removeView(this)

    // The step above detaches the view from any other parent, so it is only added when it is not
    // already on the decor view; adding a view that still has a parent would throw.
    if (parent !== decor) {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        decor.addView(
            this,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    // Both a back press and destruction of the activity call onExitRequested, so the caller
    // decides how to leave this state, normally through detachViewFromActivity.
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onExitRequested()
        }
    }
    val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            onExitRequested()
        }
    }

    // The current orientation is read before landscape is forced so that detach can restore it.
    val previousOrientation = activity.requestedOrientation
    activity.onBackPressedDispatcher.addCallback(activity, callback)
    activity.lifecycle.addObserver(observer)
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    activity.setSystemBarsHidden(true)

    return ViewAttachment(
        activity,
        previousOrientation,
        callback,
        observer
    )
}

/**
 * The view is removed from its parent even when the handle is null; with a null handle the
 * callback, observer, orientation and system bars stay as they are.
 */
fun View.detachViewFromActivity(aq: ViewAttachment?) {
    (parent as? ViewGroup)?.removeView(this)
    aq ?: return
    aq.callback.remove()
    aq.activity.lifecycle.removeObserver(aq.observer)
    aq.activity.requestedOrientation = aq.previousRequestedOrientation
    aq.activity.setSystemBarsHidden(false)
}

fun FragmentActivity.openPictureSelectPage(
    activityClass: Class<*>,
    filter: MediaFilterType2,
    maxSelectedCount: Int,
    onAlbumClose: (Boolean) -> Unit,
    callback: (List<PickedMedia>?) -> Unit
) {
    val activity = this
    // 判断权限并申请
    val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From Android 13 the granular image and video read permissions are checked; older
        // versions check the storage permissions.
        PermissionChecker.instance.hasPermissions(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        PermissionChecker.instance.hasPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    // With permission the album opens at once; without it the request flow runs first and opens
    // the album only if everything is granted.
    if (hasPermission) {
        showPictureSelectAlbum(
            activity, filter, maxSelectedCount, activityClass, onAlbumClose, callback
        )
    } else {
        requestMediaPermissions(
            activity, filter, maxSelectedCount, activityClass, onAlbumClose, callback
        )
    }
}

private fun showPictureSelectAlbum(
    activity: FragmentActivity,
    filter: MediaFilterType2,
    maxSelectedCount: Int,
    activityClass: Class<*>,
    onAlbumClose: (Boolean) -> Unit,
    callback: (List<PickedMedia>?) -> Unit
) {
    // The loader is set on the shared global config before each launch, so it applies to every
    // album opened through BoxingHelper.
    BoxingHelper.getConfig().setLoader(TimingGroup())
    BoxingHelper.with(activity)
        .setFilter(MediaFilter(filter))
        .setLimit(maxSelectedCount)
        .setOverLimitCallback(object : AlbumRequest.OverLimitCallback {
            override fun onBeforeSelect(
                context: Context,
                limit: Int,
                selectedCount: Int,
                overLimitData: AlbumLimitInfo?
            ): Boolean {
                AppLog.debug("CommonWebViewExt", "openPictureSelectPage setOverLimitCallback limit:$limit selectedCount:$selectedCount data:$overLimitData")
                // Returning true blocks the new selection. The limit dialog is shown only when the
                // selected count has reached the limit and the context is a FragmentActivity; the
                // tag lookup keeps repeated taps from stacking a second dialog.
                if (selectedCount >= limit && context is FragmentActivity) {
                    val dialogTag = CommonDialog::class.java.canonicalName
                    val mFragmentManager = context.supportFragmentManager
                    val fragment = mFragmentManager.findFragmentByTag(dialogTag)
                    if (fragment !is CommonDialog) {
                        createMessageButtonDialog(
                            activity.getString(
                                StringResourceIds.photonverse_14, limit.toString()
                            ),
                            activity.getString(StringResourceIds.action_5),
                        ).show(mFragmentManager, dialogTag)
                    }
                    return true
                } else {
                    // Below the limit the selection goes ahead.
                    return false
                }
            }

            override fun onOverVideoTime(overVideoTime: Int) {

            }
        })
        .setListener { isClose ->
            AppLog.debug("CommonWebViewExt", "openPictureSelectPage setAlbumListener: $isClose")
            onAlbumClose(isClose)
        }
        .start(activityClass) { result ->
            AppLog.debug("CommonWebViewExt", "openPictureSelectPage result: $result")
            // Each result item is reduced to its URI; this path never passes null, which only
            // comes from a refused permission request.
            callback(result.items.map { PickedMedia(it.uri) })
        }
}

private fun requestMediaPermissions(
    activity: FragmentActivity,
    filter: MediaFilterType2,
    maxSelectedCount: Int,
    activityClass: Class<*>,
    onAlbumClose: (Boolean) -> Unit,
    callback: (List<PickedMedia>?) -> Unit
) {
    val context = activity

    val permissionTitle = ResourceHelper.getString(context, StringResourceIds.profile_63)

    val permissionDescription = ResourceHelper.getString(context, StringResourceIds.profile_64)
    // The request covers images, video and user-selected visual media, and the album opens only if
    // all of them come back granted.
    val permissions = listOf(
        PermissionLists.getReadMediaImagesPermission(),
        PermissionLists.getReadMediaVideoPermission(),
        PermissionLists.getReadMediaVisualUserSelectedPermission(),
    )
    // If permission is refused, the callback gets null; with "don't ask again" the settings page is
    // also opened.
    activity.requestPermissions(
        permissions,
        PermissionDescriptions.createPermissionDescription(
            permissionTitle!!,
            permissionDescription!!
        )
    ) { results ->
        if (results.allGranted()) {
            showPictureSelectAlbum(
                activity, filter, maxSelectedCount, activityClass, onAlbumClose, callback
            )
        } else {
            // The callback is invoked before any settings page opens, so the caller's pending
            // state ends even when the user is sent to settings.
            callback(null)
            if (results.anyDoNotAskAgain()) {
                ToastUtils.show(activity, permissionDescription!!)
                activity.openPermissionSettings(results.filterNotGranted())
            }
        }
    }
}

/**
 * Asks for write-storage permission with a rationale. On refusal, denied runs first, and when
 * "don't ask again" is set a toast with the rationale is shown and the settings page opens for the
 * permissions that were not granted.
 */
fun FragmentActivity.requestStoragePermission(
    denied: () -> Unit, granted: () -> Unit
) {
    val activity = this
    val context = activity
    val permissionTitle = ResourceHelper.getString(context, StringResourceIds.profile_63)
    val permissionDescription = ResourceHelper.getString(context, StringResourceIds.ios_permission_6)
    val permissions = listOf(PermissionLists.getWriteExternalStoragePermission())
    activity.requestPermissions(
        permissions,
        PermissionDescriptions.createPermissionDescription(
            permissionTitle!!,
            permissionDescription!!
        )
    ) { results ->
        if (results.allGranted()) {
            granted()
        } else {
            denied()
            if (results.anyDoNotAskAgain()) {

                ToastUtils.show(activity, permissionDescription!!)
                activity.openPermissionSettings(results.filterNotGranted())
            }
        }
    }
}

fun String.toWebViewUrl(): String {
    val url = this
    val isLocalPath = url.startsWith("/")
            || url.startsWith("\\")
            || url.startsWith("//")
    return when {
        url.startsWith("file://") ->     {
            val path = Uri.parse(url).path
            val localFolder = path?.let { CanonicalFileRegistry.INSTANCE.registerFile(File(it)) }
            if (localFolder != null) {
                "https://appassets.androidplatform.net/file${localFolder}"
            } else {
                url
            }
        }
        /// 首位是文件路径
        isLocalPath -> {
            val canonicalPath: String? = CanonicalFileRegistry.INSTANCE.registerFile(File(url))
            if (canonicalPath != null) {
                "https://appassets.androidplatform.net/file${canonicalPath}"
            } else {
                url
            }
        }
        url.startsWith("content://") -> {
            val path = url.replace("content://", "/content/")
            "https://appassets.androidplatform.net${path}"
        }

        else -> url
    }
}

/**
 * 将 Base64 内容（可带 data: 头）解码为输入流
 */
fun base64ToInputStream(url: String): ByteArrayInputStream {
    // With a data: header, everything up to the first comma is dropped; otherwise the whole string
    // is decoded as raw Base64, and invalid input makes Base64.decode throw
    // IllegalArgumentException.
    val bytes = Base64.decode(
        if (url.startsWith("data:", true)) url.substringAfter(",") else url,
        Base64.DEFAULT
    )
    return ByteArrayInputStream(bytes)
}

/**
 * The receiver may be a String URL, a data URL, a file path or a Bitmap. The result is whatever
 * saveFileToGallery returns, or null after any error.
 */
suspend fun Any?.saveUrlToFile(
    fileName:String?,
    mimeType: String?,
    caReName: Boolean): String? =
    withContext(Dispatchers.IO) {
        val url = this@saveUrlToFile
        /// 判断是否已经写入媒体库
        if (url is String && url.startsWith("content:")) {
            return@withContext url
        }
        try {
            // A receiver that is not a String, such as a Bitmap, gets no input stream, and its
            // bytes are written by the lambda passed to saveFileToGallery instead.
            val inputStream: InputStream? = when {
                url !is String -> null
                /// 判断是否base64文件
                url.isBase64DataUrl() -> base64ToInputStream(url)
                /// 判断是否网址
                url.startsWith("http") -> {
                    // tryAllEntry tries the network entries, pinging the server first, and the
                    // response body is streamed without being buffered here.
                    val result = NetworkManagerHolder.manager.tryAllEntry(firstUsePingServer = true) { api: NetHttpApi ->
                        api.downloadFile(url).body
                    }
                    result.byteStream()
                }
                /// 文件路径
                else -> {
                    val file = File(url)
                    // A plain path is opened only if the registry accepts it; a rejected path
                    // throws SecurityException, which the catch below turns into null.
                    if (CanonicalFileRegistry.INSTANCE.registerFile(file) == null) {
                        throw SecurityException("path not accessible: $url")
                    }
                    FileInputStream(file)
                }
            }

            MediaSaver.INSTANCE.saveFileToGallery(
                inputStream, fileName ?: "", mimeType, caReName
            ) { outputStream: Any? ->
                when (url) {
                    is Bitmap -> {
                        val bitmapMimetype = mimeType ?: MediaSaver.INSTANCE.getMimeType(fileName ?: "")
                        // PNG is chosen only when the MIME type, whether passed in or looked up
                        // from the file name, contains "png"; anything else, including a null
                        // type, becomes JPEG at quality 100.
                        val format = when {
                            bitmapMimetype ?.contains(
                                "png", ignoreCase = true
                            ) == true -> Bitmap.CompressFormat.PNG
                            else -> Bitmap.CompressFormat.JPEG
                        }
                        url.compress(format, 100, outputStream as java.io.OutputStream)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.error("CommonWebViewExt", "downloadFileAndSaveToSdCard error :${e.message}", e)
            null
        }
    }

/**
 * For "data:image/png;base64,AAA" the part before the comma is "data:image/png;base64", the prefix
 * is removed and the text before ";" gives "image/png"; "data:;base64,AAA" gives blank and so
 * null.
 */
fun String?.getDataUrlMimeType(): String? {
    if (!isBase64DataUrl()) {
        return null
    }
    val mimeTypeString = this!!.substringBefore(",").removePrefix("data:")
    val mimeType = mimeTypeString.substringBefore(";")
    return if (mimeType.isBlank().not()) mimeType else null
}

/**
 * True only for a non-blank string that starts with "data:" and contains ";base64,", both matched
 * ignoring case.
 */
fun String?.isBase64DataUrl(): Boolean {
    return this?.let { url ->
        url.isBlank().not() &&
                url.startsWith("data:", ignoreCase = true) &&
                url.contains(";base64,", ignoreCase = true)
    } ?: false
}

/**
 * Saves a URL, data URL, file path or Bitmap to the gallery, with optional loading dialog and
 * result toast; onFinish receives the saved result or null.
 */
fun FragmentActivity.downloadFile(
    url: Any,
    fileName: String? = null,
    mimeType: String? = null,
    showToast: Boolean = true,
    showLoading: Boolean = true,
    onFinish: ((path: String?) -> Unit)? = null,
) {
    val activity = this

    AppLog.debug("CommonWebViewExt", "downloadFile url:${url} fileName:${fileName} mimeType:${mimeType}")

    var saveFileName = fileName
    // A String URL falls back to its last path segment without query or fragment; a data URL or
    // any other value gets an empty name, so the extension is empty and the MIME type comes from
    // the data URL header or stays null unless one was passed in.
    if (saveFileName.isNullOrBlank()) {
        saveFileName = if (url is String) {
            if (url.isBase64DataUrl()) "" else url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        } else {
            ""
        }
    }
    // A name without a dot gives an empty extension, and the MIME lookup below then finds nothing.
    val extension = saveFileName.substringAfterLast('.', "")
    val saveMimeType = try {
        // Priority is a non-blank passed MIME type, then the data URL header, then the extension
        // lookup; a URL ending in "/a.png?v=2" with no type gives name "a.png", extension "png"
        // and "image/png".
        mimeType ?.takeIf {!it.isBlank()} ?: (url as? String).getDataUrlMimeType() ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            extension
        )
    } catch (e: Throwable) {
        e.printStackTrace()
        mimeType
    }

    activity.requestStoragePermission(
        {
            // A refused permission reports null without showing a loading dialog or toast.
            onFinish ?.invoke(null)
        }) {
        activity.lifecycleScope.launch {
            val loading = if (showLoading) {
                val mFragmentManager = activity.supportFragmentManager
                val tag = "downloadFile"
                // A DialogFragment already registered under this tag is reused, so overlapping
                // downloads share one loading dialog.
                mFragmentManager.findFragmentByTag(tag)
                    ?.takeIf { it is DialogFragment } as? DialogFragment
                    ?: createLoadingDialog()
                        .also {
                            it.show(mFragmentManager, tag)
                        }
            } else null

            val folder = MediaSaver.INSTANCE.getRelativePath(saveMimeType)

            // The toast path is built from this folder and generated name, not from the value
            // saveUrlToFile returns.
            val targetFileName = MediaSaver.INSTANCE.generateUniqueFileName(saveFileName)

            val result =
                url.saveUrlToFile(targetFileName, saveMimeType, caReName = false)

            val saveFilePath = "$folder/$targetFileName"

            AppLog.debug("CommonWebViewExt", "downloadFile result:${result} filePath:${saveFilePath} url:$url saveFileName:$saveFileName saveMimeType:$saveMimeType")

            // The dialog is dismissed after the save whether it succeeded or failed.
            loading?.dismiss()

            if (showToast) {
                if (result != null) {
                    activity.showToast("${activity.getString(StringResourceIds.album_25)}\n$saveFilePath", 3500L)
                } else {
                    activity.showToast(StringResourceIds.album_26)
                }
            }

            onFinish ?.invoke(result)
        }
    }
}

/**
 * True only when the view's context chain reaches a ComponentActivity.
 */
fun View.hasActivityContext(): Boolean {
    return context.findComponentActivity() != null
}

fun WebView.checkJsGlobalExists(name: String, callback: (Boolean) -> Unit) {
    // JSONObject.quote turns the name into a quoted JavaScript string literal, so it is looked up
    // as a property of window rather than run as code.
    val js = """
        (function () {
            return typeof window[${JSONObject.quote(name)}] !== 'undefined';
        })();
    """.trimIndent()
    // evaluateJavascript hands back the result serialized as JSON, so only the exact text "true"
    // counts; anything else, including null, reports false.
    this.evaluateJavascript(js) { call ->
        callback(call == "true")
    }
}
