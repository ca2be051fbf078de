/*
 * Bridges a WebView page to the Android app: the page posts JSON messages that are dispatched on
 * the UI thread by their type field to login, star-map, sharing, download, publishing, party-shoot
 * and close actions. A separate entry lets the page ask for the device album, which is fetched on
 * an IO coroutine by trying the recommended network entry, then every bound entry, then a default
 * action, before the result or null is handed to a named JavaScript callback. Party shooting runs
 * a fixed chain of checks on connection, device model, location, target altitude, login state and
 * protocol support, and only then starts a capture screen.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInActivity
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showNamedMessageDialog
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity
import com.belrorel.dwarflab.ui.webview.CommonWebView
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment
import com.belrorel.dwarflab.ui.webview.downloadFile
import com.belrorel.dwarflab.ui.webview.getDataUrlMimeType
import com.belrorel.dwarflab.ui.webview.isBase64DataUrl
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.FileUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.BundleKeys
import unnamed.NetworkHolder
import unnamed.LocationUtil
import unnamed.LoginGuard
import unnamed.ResourceHelper
import unnamed.StringResourceIds
import unnamed.AppLog
/**
 * The launcher may be null and is only forwarded to LoginActivity, which reports its result back
 * to whoever owns the launcher.
 */
class PhotonVerseJavascriptInterface(
  private val webView: CommonWebView,
  private val launcher: ActivityResultLauncher<Intent>?
) {
  companion object {
    /**
     * The local TAG inside startPartyShoot shadows this one, so dialogs there use their own tag.
     */
    private const val TAG = "PhotonVerseJavascriptInterface"
    /**
     * TRACE_TAG logs the steps of the network fallback; BIND_TAG logs the timing and outcome of
     * each entry that is tried.
     */
    private const val TRACE_TAG = "NetworkTrace"
    private const val BIND_TAG = "NetworkBind"
  }

  /**
   * Hosts the album fetch launched by loadDeviceAlbum; its work runs on the IO dispatcher and
   * posts back to the WebView.
   */
  private val scope = MainScope()

  /** 合法 JS 函数名正则：标识符（含 $ 和 _），支持点号分隔的多级名（如 "app.load"） */
  private val nameValidator = Regex("""^[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*$""")

  @JavascriptInterface
  fun postMessage(message: String) {
    AppLog.i(TAG, "postMessage: $message")

    // JS → 外部 的主入口：所有 WebView 桥接指令（login / openStarMap / share / download /
    // startPartyShoot / createStarParty / closeWebView / ready 等）都在这里按 type 分发。
    // @JavascriptInterface 方法运行在 JavaBridge 线程，必须切回 UI 线程再处理。
    getMainHandler().post {
      try {
        // A malformed message throws here and is caught below. A missing or unknown type becomes
        // an empty or unmatched string, so no branch runs.
        val json = JSONObject(message)

        // 通过 when 判断 type 并执行对应逻辑
        when (json.optString("type")) {
          "login" -> startLoginWithPrompt()

          "openStarMap" -> openStarMap(json)

          "share" -> share(json)

          "download" -> downloadFile(json)

          "startPartyShoot" -> startPartyShoot(json)

          "createStarParty" -> launchCreateStarParty()

          "closeWebView"-> closeWebView()

          // The page's publish button: the sheet that picks what the post is made from.
          "publish" -> (webView.context as? FragmentActivity)?.let(PhotonVersePublicActivity::showSelectTypeDialog)

          "ready" -> {
            // Answers the page's ready signal with the current token, which is null when there is
            // no auth state.
            PhotonVerseWebViewEvent.sendAuthInfo(webView, App.appViewModel.authState().value?.token())
          }

          "connectDwarf"-> startLogin()
        }
      } catch (t: Throwable) {
        // Catching every Throwable here keeps a bad message from escaping the posted Runnable on
        // the main thread.
        t.printStackTrace()
        AppLog.e(TAG, "postMessage error: ${t.message}", t)
      }
    }
  }

  /**
   * Downloads need a FragmentActivity context, and a blank URL is ignored.
   */
  private fun downloadFile(json: JSONObject) {
    val activity = webView.context as? FragmentActivity ?: return
    val url = json.optString("url")
    if (url.isBlank()) return
    val filename = json.optString("filename")
    var mimeType = json.optString("mimeType")
    // For a data URL with no declared type, the type is taken from the URL itself; if none is
    // found, it stays empty.
    if (url.isBase64DataUrl() && mimeType.isBlank()) {
      mimeType = url.getDataUrlMimeType().orEmpty()
    }
    activity.downloadFile(url = url, fileName = filename, mimeType = mimeType)
  }

  /**
   * The URL is shared as plain text with the title; a blank URL only logs the whole message.
   */
  private fun share(json: JSONObject) {
    val url = json.optString("url")
    val title = json.optString("title")
    if (url.isBlank()) {
      AppLog.i(TAG, "share fail json:$json")
      return
    }
    FileUtil.shareTextWithTitle(webView.context, url, title)
  }

  /**
   * The callback name is spliced into script text, so only a plain or dotted identifier is
   * accepted. "app.load" passes, anything containing brackets or spaces is dropped with no
   * callback at all.
   */
  @JavascriptInterface
  fun loadDeviceAlbum(callbackName: String) {
    if (!nameValidator.matches(callbackName)) return
    scope.launch(AppDispatchers.ioDispatcher) {
      try {
        val data = tryAllNetworks()
        webView.post {
          // JSONObject.quote makes the album data a JavaScript string literal, so the page
          // receives raw text it must parse itself. evaluateJavascript is posted because it has to
          // run on the UI thread.
          webView.evaluateJavascript("$callbackName(${JSONObject.quote(data)})", null)
        }
      } catch (e: Throwable) {
        e.printStackTrace()
        webView.post {
          // Any failure, including TryAllError from tryAllNetworks, reaches the page as a null
          // argument.
          webView.evaluateJavascript("$callbackName(null)", null)
        }
      }
    }
  }

  /**
   * Returns the first non-null album response in order: recommended entry, then each bound entry,
   * then the default action. Failures of entries are collected in errorList for the final error.
   */
  private suspend fun tryAllNetworks(): String {
    val networkManager = NetworkHolder.manager
    val errorList = mutableListOf<Pair<NetworkManager.BindEntry, Throwable>>()
    AppLog.d(TRACE_TAG, "tryAllEntry开始执行 firstUsePingServer:true")

    // 使用推荐网络
    val recommended = networkManager.recommendedEntry(true)
    // recommendedEntry(true) matches the "firstUsePingServer:true" trace above.
    AppLog.d(BIND_TAG, "tryAllEntry recommend(${recommended?.bindTarget()}):${recommended?.monitorEntry()}")
    if (recommended != null) {
      AppLog.d(TRACE_TAG, "tryAllEntry 开始使用推荐网络执行action")
      // A failing entry is recorded in errorList and yields null, so the search continues.
      val result: String? = tryRunEntry(recommended, errorList)
      if (result != null) {
        AppLog.d(TRACE_TAG, "tryAllEntry 推荐网络执行成功")
        return result
      }
      AppLog.d(TRACE_TAG, "tryAllEntry 推荐网络执行失败，result=null")
    }

    // 循环所有的网络
    AppLog.d(TRACE_TAG, "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${networkManager.bindEntryList()?.size}")
    val list = networkManager.bindEntryList()
    if (list != null) {
      // Iterates over a copy, so changes the manager makes to its list while this suspends, such
      // as after reportError, do not disturb the loop.
      for (networkEntry in list.toList()) {
        val result: String? = tryRunEntry(networkEntry, errorList)
        if (result != null) return result
      }
    }

    // 所有网络都失败后，使用默认 action 做最后的尝试。
    AppLog.d(TRACE_TAG, "tryAllEntry 所有网络失败，尝试使用默认值")
    // Unlike tryRunEntry, an exception from the default action is rethrown unrecorded. TryAllError
    // is only thrown when this last call returns null.
    val silentAction = networkManager.defaultAction()
    val startTime = System.currentTimeMillis()
    val entry = networkManager.createEntry(silentAction)
    val result: String? = try {
      silentAction.mediaInfosOriginalData(MediaInfoRequest(MediaType.All.typeInt, 0, 0)).also {
        AppLog.d(BIND_TAG, "tryRunEntry($silentAction) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$it\nNetworkEntry:${entry}")
      }
    } catch (e: Throwable) {
      e.printStackTrace()
      AppLog.d(BIND_TAG, "tryRunEntry($silentAction) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
      throw e
    }
    if (result == null) {
      AppLog.d(TRACE_TAG, "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
      // errorList holds only the entries that failed before the default action.
      throw NetworkManager.TryAllError(errorList)
    }
    return result
  }

  /**
   * Runs one album request against an entry's target and returns null on failure after reporting
   * it. The cast to DeviceHttpApi sits outside the try, so a target of another type ends the whole
   * search with an exception.
   */
  private suspend fun tryRunEntry(
    bindEntry: NetworkManager.BindEntry,
    errorList: MutableList<Pair<NetworkManager.BindEntry, Throwable>>
  ): String? {
    val networkManager = NetworkHolder.manager
    val silentAction = bindEntry.bindTarget() as DeviceHttpApi
    val startTime = System.currentTimeMillis()
    // The created entry is used only in the log lines.
    val entry = networkManager.createEntry(silentAction)
    return try {
      silentAction.mediaInfosOriginalData(MediaInfoRequest(MediaType.All.typeInt, 0, 0)).also {
        AppLog.d(BIND_TAG, "tryRunEntry($silentAction) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$it\nNetworkEntry:${entry}")
      }
    } catch (e: Throwable) {
      e.printStackTrace()
      AppLog.d(BIND_TAG, "tryRunEntry($silentAction) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
      // Tells the manager which entry failed before recording the failure locally.
      networkManager.reportError(bindEntry, e)
      errorList.add(bindEntry to e)
      null
    }
  }


  /**
   * Only closes when the WebView sits directly in an Activity.
   */
  private fun closeWebView() {
    (webView.context as? Activity)?.finishAfterTransition()
  }

  /**
   * Opens device search, used for connecting the device.
   */
  private fun startLogin() {
    LoginActivity.startDeviceSearch(webView.context, launcher)
  }

  /**
   * Opens the login screen itself, used for the page's login request.
   */
  private fun startLoginWithPrompt() {
    LoginActivity.launchLoginActivity(webView.context, launcher = launcher)
  }

  /**
   * Needs the CommonWebViewFragment that hosts this WebView, so the result returns through that
   * fragment's launcher. Without one, nothing happens.
   */
  private fun launchCreateStarParty() {
    val commonWebViewFragment = CommonWebViewFragment.findFragment(webView)
    if (commonWebViewFragment == null){
      return
    }
    val intent = Intent(webView.context, AtlasActivity::class.java)
    intent.putExtra("KEY_TOGETHER_PAGE_TYPE", "Together")
    commonWebViewFragment.activityLauncher.launch(intent)
  }

  /**
   * An unparseable request leaves the page without feedback.
   */
  private fun openStarMap(json: JSONObject) {
    val activity = webView.context as? FragmentActivity ?: return
    val publicRequestInfo = parseTogetherRequestInfo(json)
    if (publicRequestInfo == null) return
    AtlasActivity.start(activity, publicRequestInfo)
  }

  /**
   * Each check below either shows a dialog or returns, so the capture screen starts only after all
   * of them pass, in this order.
   */
  private fun startPartyShoot(json: JSONObject) {
    val webViewFragment = webView.context as? FragmentActivity ?: return
    val publicRequestInfo = parseTogetherRequestInfo(json)
    // Shared tag for every dialog here; the findFragmentByTag checks use it so repeated taps do
    // not stack dialogs.
    val TAG = "togetherShooting"
    if (publicRequestInfo == null) {
      webViewFragment.showDialogInActivity(
        webViewFragment.getString(StringResourceIds.connect_ap_12, ""),
        TAG,
        webViewFragment.getString(StringResourceIds.action_5)
      )
      return
    }
    // When the device is not connected, the login dialog's action starts device search.
    if (!App.appViewModel.deviceConnected().value) {
      LoginGuard.showLoginDialog(webViewFragment.supportFragmentManager, webViewFragment, false, TAG) {
        this.startLogin()
      }
      return
    }
    // The request is tied to one device model, and a mismatch offers reconnecting to another
    // device.
    if (App.appViewModel.deviceModel().value != publicRequestInfo.deviceModel) {
      val fm = webViewFragment.supportFragmentManager
      if (fm.findFragmentByTag(TAG) is CommonDialog) return
      val dialog = createMessageTwoButtonDialog(
        message = ResourceHelper.getString(webViewFragment, StringResourceIds.camera_astro_524),
        leftContent = ResourceHelper.getString(webViewFragment, StringResourceIds.action_7),
        rightContent = ResourceHelper.getString(
          webViewFragment,
          StringResourceIds.connect_ap_30
        ),
        rightOnClick = {
          this.startLogin()
          it.dismiss()
        },
        leftOnClick = { it.dismiss() }
      )
      dialog.show(fm, TAG)
      return
    }

    val location = App.appViewModel.location().value
    // Both missing permission and a missing fix lead to the permission dialog.
    if (LocationUtil.isLocationUnavailable(webViewFragment) || location == null) {
      LocationUtil.showLocationPermissionDialog(webViewFragment)
      return
    }

    val range = publicRequestInfo.rangeConfig
    // A request without a center returns silently, with no dialog.
    if (range == null || range.centerRa == null || range.centerDec == null) return
    // Right ascension arrives in degrees and is turned into hours at 15 degrees per hour: 180
    // becomes 12.0.
    if (!AstronomyUtil.isObjectAboveHorizon(range.centerRa.div(15.0), range.centerDec,
        location.longitude, location.latitude)) {
      // Reports the target as below the horizon, using an empty name if none is given.
      webViewFragment.supportFragmentManager.showNamedMessageDialog(
        webViewFragment, range.targetName ?: "", false, TAG)
      return
    }
    // A non-null string id from LoginGuard blocks shooting, and that message is shown.
    val errorRes = LoginGuard.errorStringId()
    if (errorRes != null) {
      webViewFragment.showDialogInActivity(
        webViewFragment.getString(errorRes),
        TAG,
        webViewFragment.getString(StringResourceIds.action_5)
      )
      return
    }


    val protocolVersion = App.appViewModel.protocolVersion().value
    // An unknown protocol version counts as unsupported.
    if (protocolVersion?.isSupportShootingWithParams() != true) {
      webViewFragment.showDialogInActivity(
        webViewFragment.getString(StringResourceIds.camera_general_123),
        TAG,
        webViewFragment.getString(StringResourceIds.action_5)
      )
      return
    }

    // If the mount is already in EQ mode, capture starts at once. If the request demands EQ mode,
    // only the mode-based capture is offered. Otherwise the user chooses between one-click on the
    // left and mode-based capture on the right.
    if (DeviceWsResponseHandle.instance.bodyStatus.value == NotifyProto.BodyStatus.BodyStatusEnum.EQ_MODE) {
      startOneClickCapture(webViewFragment, publicRequestInfo)
    } else if (publicRequestInfo.isEqMode == true) {
      val fm = webViewFragment.supportFragmentManager
      if (fm.findFragmentByTag(TAG) is CommonDialog) return
      val title = webViewFragment.getString(StringResourceIds.camera_astro_521)
      val dialog = createMessageTwoButtonDialog(
        message = title,
        leftContent = webViewFragment.getString(StringResourceIds.action_7),
        rightContent = webViewFragment.getString(StringResourceIds.camera_astro_245),
        rightOnClick = { it: CommonDialog ->
          it.dismiss()
          startCaptureWithMode(webViewFragment, publicRequestInfo)
        },
        leftOnClick = { it.dismiss() }
      )
      dialog.show(fm, TAG)
    } else {
      val fm = webViewFragment.supportFragmentManager
      if (fm.findFragmentByTag(TAG) is CommonDialog) return
      val title1 = webViewFragment.getString(StringResourceIds.camera_astro_526)
      val dialog = createMessageTwoButtonDialog(
        message = title1,
        leftContent = webViewFragment.getString(StringResourceIds.camera_general_96),
        rightContent = webViewFragment.getString(StringResourceIds.camera_astro_245),
        rightOnClick = { it: CommonDialog ->
          it.dismiss()
          startCaptureWithMode(webViewFragment, publicRequestInfo)
        },
        leftOnClick = {
          it.dismiss()
          startOneClickCapture(webViewFragment, publicRequestInfo)
        }
      )
      dialog.show(fm, TAG)
    }
  }


  /**
   * Starts capture flagged as running with parameters, passing only the request's shooting mode
   * id.
   */
  private fun startCaptureWithMode(webViewFragment: Activity, publicRequestInfo: TogetherPublicRequestInfo) {
    val intent = Intent(webViewFragment, CaptureActivity::class.java)
    intent.putExtra(BundleKeys.withParamsKey(), true)
    intent.putExtra(BundleKeys.modeIdKey(), publicRequestInfo.getShootingMode().value)
    webViewFragment.startActivity(intent)
  }

  /**
   * Hands the whole request to the capture screen as a Gson JSON string under a fixed key.
   */
  private fun startOneClickCapture(webViewFragment: Activity, publicRequestInfo: TogetherPublicRequestInfo) {
    val intent = Intent(webViewFragment, CaptureActivity::class.java)
    intent.putExtra("KEY_ONE_CLICK_SHOOTING_INFO",
      Gson().toJson(publicRequestInfo))
    webViewFragment.startActivity(intent)
  }

  /**
   * Builds the request from taskDetail and, when present, merges in the single slot from
   * slotDetail. A missing taskDetail gives an empty string, which Gson parses to null.
   */
  private fun parseTogetherRequestInfo(json: JSONObject): TogetherPublicRequestInfo? {
    val taskDetail = json.optString("taskDetail") ?: return null

    /**
     * JSON数据的整体结构如下：
     * taskDetail
     * slotDetail
     *          slotConfig
     * */

    val slotDetail = json.optJSONObject("slotDetail")
    // slotConfig is itself a JSON string, parsed separately below. It is null only when slotDetail
    // is missing, and an empty value also ends up as a null slot.
    val slotConfig = slotDetail?.optString("slotConfig")

    val publicRequestInfo = Gson().fromJson<TogetherPublicRequestInfo>(
      taskDetail,
      object : TypeToken<TogetherPublicRequestInfo>() {}.type
    )
    val slot: TogetherPublicRequestInfo.Slot? = if (slotConfig != null) Gson().fromJson(
      slotConfig,
      object : TypeToken<TogetherPublicRequestInfo.Slot>() {}.type
    ) else null
    // Without a slot, the task is returned unchanged.
    if (slot == null) return publicRequestInfo

    val rangeConfig = publicRequestInfo.rangeConfig
    // With no range, a 1×1 single-view range is built from the slot. Otherwise the slot's center
    // and field of view override the range, and the slot's target name wins when it has one.
    val newRangeConfig =if (rangeConfig == null) {
      TogetherPublicRequestInfo.RangeConfig(
        cols = 1,
        rows = 1,
        epoch = slot.epoch,
        targetName = "",
        centerDec = slot.centerDec,
        centerRa = slot.centerRa,
        hfov = slot.hfov,
        vfov = slot.vfov,
        viewCount = 1
      )
    } else {
      // 以子任务的参数更新范围配置
      rangeConfig.copy(
        centerDec = slot.centerDec,
        centerRa = slot.centerRa,
        hfov = slot.hfov,
        targetName = slot.targetName ?: rangeConfig.targetName,
        vfov = slot.vfov
      )
    }

    // Existing non-empty slots are kept; otherwise the list becomes just the parsed slot.
    publicRequestInfo.run {
      return copy(
        rangeConfig = newRangeConfig,
        slots = slots.takeIf { !it.isNullOrEmpty() }
          ?: listOf(slot)
      )
    }

  }

}
