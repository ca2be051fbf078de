/*
 * Builds an encrypted report of app and device details and uploads it to the tracking endpoint,
 * trying network entries in turn until one call succeeds. trackDeviceInfo turns a
 * TrackingReportInfo into JSON, encrypts it and maps the packet into a TrackingReportReq.
 * uploadDeviceInfo needs a non-blank user token and cancels any earlier upload held in the
 * file-level job. It then calls reportTracking on the IO dispatcher, first on the recommended
 * entry, then on each bound entry, and last on the default entry. The outcome reaches the caller
 * only through the result callback.
 */
package com.belrorel.dwarflab.entity

import android.os.Build
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.launchBlock
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.LanguageUtils
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.AppInfo
import unnamed.DeviceInfoCollector
import unnamed.GsonHolder
import unnamed.LogAgent
import unnamed.NetworkManagerHolder
import unnamed.RsaAesEncryptor
import unnamed.AppLog
/**
 * Holds only the upload most recently launched by uploadDeviceInfo, so the next call can cancel it
 * before storing its own.
 */
private var uploadDeviceInfoJob: Job? = null

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    InvalidKeySpecException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
)
/**
 * Each network attempt in uploadDeviceInfo calls this, so every attempt encrypts the report again
 * instead of reusing one packet. The declared exceptions come from encryption and land in that
 * attempt's catch block.
 */
fun trackDeviceInfo(): TrackingReportReq {
    // upgradeTimestamp is fixed at 0 and events is left null. The payload's own version is the
    // literal 1.0.0, separate from the app version read from AppInfo.
    val info = TrackingReportInfo(
        app = TrackingReportInfo.App(
            channel = AppChannel.appChannel.id,
            language = LanguageUtils.getLanguageLabel(),
            upgradeTimestamp = 0L,
            version = AppInfo.getVersionName(App.context),
            build = Build.DISPLAY.orEmpty(),
        ),
        clientDevice = DeviceInfoCollector.collectDeviceInfo(App.context),
        events = null,
        version = "1.0.0",
    )
    val packet = RsaAesEncryptor.encryptPacket(GsonHolder.toJson(info))

    // Each packet field maps one-to-one onto a request field: the Base64 ciphertext, encrypted key
    // and IV, plus nonce, tag and timestamp.
    return TrackingReportReq(
        ct = packet.cipherTextBase64,
        ek = packet.encryptedKeyBase64,
        iv = packet.ivBase64,
        nonce = packet.nonce,
        tag = packet.tag,
        timestamp = packet.timestamp,
    )
}

/**
 * Returns right after launching. With no token, result(false) runs at once on the caller's thread;
 * otherwise result runs later from the IO dispatcher, true on success and false on any thrown
 * error.
 */
fun uploadDeviceInfo(result: (Boolean) -> Unit = {}) {
    val token = App.appViewModelInstance.userInfo.value?.token
    // A missing or blank token returns here, before the cancel below, so an earlier upload job
    // keeps running.
    if (token.isNullOrBlank()) {
        result(false)
        return
    }
    // When calls overlap, only the newest upload survives. The cancelled job's
    // CancellationException can still reach the outer catch, so its callback may receive false.
    uploadDeviceInfoJob?.cancel()
    uploadDeviceInfoJob = launchBlock {
        withContext(AppDispatchers.ioDispatcher) {
            val netWorkManager = NetworkManagerHolder.getInstance()
            try {
                // Try the recommended entry first, then every bound entry, then the default one.
                val errorList = mutableListOf<Pair<NetworkManager.NetworkEntry, Throwable>>()
                // Stays null until an attempt returns a value; each later stage runs only while it
                // is still null.
                var response: ApiResponse<*>? = null

                AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
                // The pair's first item is the API object that is called and its second is only
                // logged. A null pair skips this stage.
                val recommendPair = netWorkManager.getRecommendEntry(true)
                val recommendEntry = recommendPair?.first
                val recommendMonitor = recommendPair?.second

                AppLog.log("NetworkBind", "tryAllEntry recommend($recommendEntry):$recommendMonitor")

                recommendPair?.let { entry ->
                    AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                    val api = entry.first
                    val startTime = System.currentTimeMillis()
                    val networkEntry = netWorkManager.getNetworkEntry(api)
                    // A failed attempt is reported to the manager and added to errorList so later
                    // stages still run. Cancellation is rethrown, so a superseded job stops
                    // instead of moving on to the next entry.
                    response = try {
                        val out = (api as NetHttpApi).reportTracking(
                            request = trackDeviceInfo(),
                            scopes = arrayOf(TrackingReportScope.App, TrackingReportScope.Client,)
                        )
                        AppLog.log("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$out\nNetworkEntry:$networkEntry")
                        out
                    } catch (error: Throwable) {
                        if (error is CancellationException) throw error
                        error.printStackTrace()
                        AppLog.log("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${error.message} $error\nNetworkEntry:$networkEntry")
                        netWorkManager.reportEntryError(entry, error)
                        errorList.add(Pair(entry, error))
                        null
                    }
                    if (response != null) {
                        AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    } else {
                        AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
                    }
                }

                if (response == null) {
                    AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${netWorkManager.bindEntryList?.size}")
                    // Iterates over a copy of the bound list, and a null list gives an empty loop.
                    for (entry in netWorkManager.bindEntryList?.toList().orEmpty()) {
                        val api = entry.first
                        val startTime = System.currentTimeMillis()
                        val networkEntry = netWorkManager.getNetworkEntry(api)
                        response = try {
                            val out = (api as NetHttpApi).reportTracking(
                                request = trackDeviceInfo(),
                                scopes = arrayOf(TrackingReportScope.App, TrackingReportScope.Client,)
                            )
                            AppLog.log("NetworkBind", "tryRunEntry($api) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$out\nNetworkEntry:$networkEntry")
                            out
                        } catch (error: Throwable) {
                            if (error is CancellationException) throw error
                            error.printStackTrace()
                            AppLog.log("NetworkBind", "tryRunEntry($api) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${error.message} $error\nNetworkEntry:$networkEntry")
                            netWorkManager.reportEntryError(entry, error)
                            errorList.add(Pair(entry, error))
                            null
                        }
                        if (response != null) {
                            // The first non-null response ends the loop. For example, with three
                            // bound entries where the second succeeds, the third is never called.
                            break
                        }
                    }
                }

                if (response == null) {
                    AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
                    val defaultEntry = netWorkManager.defaultEntry
                    val startTime = System.currentTimeMillis()
                    val networkEntry = netWorkManager.getNetworkEntry(defaultEntry)
                    // The default entry is the last resort, so its error is rethrown straight to
                    // the outer catch rather than added to errorList.
                    response = try {
                        val out = (defaultEntry as NetHttpApi).reportTracking(
                            request = trackDeviceInfo(),
                            scopes = arrayOf(TrackingReportScope.App, TrackingReportScope.Client,)
                        )
                        AppLog.log("NetworkBind", "tryRunEntry($defaultEntry) Success(${System.currentTimeMillis() - startTime}ms):\nresult:$out\nNetworkEntry:$networkEntry")
                        out
                    } catch (error: Throwable) {
                        error.printStackTrace()
                        AppLog.log("NetworkBind", "tryRunEntry($defaultEntry) Error(${System.currentTimeMillis() - startTime}ms):\nerror:${error.message} $error\nNetworkEntry:$networkEntry")
                        throw error
                    }
                }

                // Reached with null only if the default call itself returned null. TryAllError
                // then carries every failure collected from the earlier stages.
                if (response == null) {
                    AppLog.log("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
                    throw NetworkManager.TryAllError(errorList)
                }
                LogAgent.info("uploadDeviceInfo", "uploadDeviceInfo success:$response")
                result(true)
            } catch (e: Throwable) {
                e.printStackTrace()
                LogAgent.error("uploadDeviceInfo", "uploadDeviceInfo error:${e.message}", e)
                result(false)
            }
        }
    }
}
