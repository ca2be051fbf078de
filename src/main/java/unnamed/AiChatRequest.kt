/*
 * Builds the AI chat request, adding the current location with a reverse-geocoded city, the Base64
 * device status fetched over the websocket, the time zone, and app info with a resolved language.
 * The image variant reuses the text builder with empty text, then replaces the message with a list
 * of text and image content blocks. Failures in geocoding or in fetching the device status fall
 * back to null or empty values, while coroutine cancellation is rethrown.
 */
package unnamed

import android.location.Address
import android.location.Geocoder
import android.util.Base64
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.request.WsVoiceAssistantReq
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.entity.AiChatSendBean
import com.belrorel.dwarflab.receiver.WlanStateReceiver
import com.belrorel.lib_base.utils.LanguageUtils
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okio.ByteString

suspend fun buildChatRequest(text: String, sessionId: String, language: String): AiChatSendBean {
    // 构建 Extra
    // 位置
    val loc = App.appViewModel.locationState().value
    var location: AiChatSendBean.Extra.Location? = null
    // Location stays null when no location is known; the city inside it may still be null if
    // geocoding fails.
    if (loc != null) {
        val latStr = loc.latitude.toString()
        val lonStr = loc.longitude.toString()
        // 根据经纬度获取 City
        val cityName = reverseGeocode(loc.latitude, loc.longitude)
        location = AiChatSendBean.Extra.Location(latStr, lonStr, cityName)
    }

    // 设备状态（通过 websocket 获取）
    var deviceStatusB64 = ""
    try {
        // Device status is only requested while the app is connected; otherwise it stays an empty
        // string.
        if (WlanStateReceiver.WlanReceiverHolder.getInstance().isAppConnected()) {
            val req = WsVoiceAssistantReq()
            // The matcher accepts every response, so the first reply received within the 5000 ms
            // timeout is taken as the status.
            val resp: ByteString? = WsRequestHandle.send(req, timeout = 5000, ignoreError = true, matcherResponse = TrueMatcherResponse)
            val payload = resp?.toByteArray()
            deviceStatusB64 = payload?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: ""
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops; any other failure just leaves the
        // status empty.
        if (e is CancellationException) throw e
        AppLog.log("getAiChatRequestParams", "获取设备状态失败: ${e.message}")
        deviceStatusB64 = ""
    }

    // An empty language falls back to the app's language label; either way the result is
    // lowercased with the default locale.
    val resolvedLanguage = if (language.isNotEmpty()) {
        language.lowercase(Locale.getDefault())
    } else {
        LanguageUtils.getLanguageLabel().lowercase(Locale.getDefault())
    }

    val appInfo = AiChatSendBean.Extra.AppInfo("3.4.4", resolvedLanguage)

    val extra = AiChatSendBean.Extra(deviceStateInfo = deviceStatusB64, timeZone = TimeZone.getDefault().id, location = location, appInfo = appInfo)

    val vo = AiChatSendBean(chatId = sessionId, extra = extra, message = text)
    AppLog.log("getAiChatRequestParams", "AiChatSendBean:$vo \n params:${GsonHolder.toJson(vo)}")
    return vo
}

suspend fun buildImageChatRequest(text: String?, images: List<Pair<String, String>>, sessionId: String, language: String = ""): AiChatSendBean {
    // Built with empty text; message is then dropped in favour of content blocks.
    val base = buildChatRequest(text = "", sessionId = sessionId, language = language)
    val blocks = mutableListOf<AiChatSendBean.ContentBlock>()
    // Null or blank text adds no text block, so an image-only request carries only image blocks.
    if (!text.isNullOrBlank()) {
        blocks.add(AiChatSendBean.TextBlock(text = text))
    }
    images.forEach { (url, previewUrl) ->
        blocks.add(AiChatSendBean.ImageBlock(image = AiChatSendBean.UrlObj(url), thumbnail = AiChatSendBean.UrlObj(previewUrl)))
    }
    // message is set to null so that only the content blocks carry the user's input.
    val request = base.copy(message = null, content = blocks)
    VaLogger.imageDebug("imageTalk request summary blocks=${request.content?.size}")
    return request
}

// 简单的反向Geocode实现
private suspend fun reverseGeocode(lat: Double, lon: Double): String? = try {
    // 切换到IO线程以避免阻塞调用线程
    withContext(AppDispatchers.ioDispatcher) {
        val locale = LanguageUtils.getLocaleFromContext(App.context)
        val geocoder = Geocoder(App.context, locale)
        val list: MutableList<Address>? = geocoder.getFromLocation(lat, lon, 1)
        // Only the first address is used, and a blank locality becomes null.
        list?.getOrNull(0)?.locality?.takeIf { it.isNotBlank() }
    }
} catch (e: Throwable) {
    // Any other error makes the city null.
    if (e is CancellationException) throw e
    null
}
