/*
 * Uploads a file to a storage bucket by trying network entries in turn: the entry recommended by
 * the chosen network context, then each bound entry, then the default action, returning the first
 * non-null response. Each attempt turns the bucket's state LiveData into a suspending call through
 * UploadObserver, which is registered and removed on the main thread. Failed attempts are marked
 * on the context and collected for the final TryAllError. uploadFileWithDeviceInfo builds a JSON
 * of device metadata and passes a request builder that puts Base64 of RsaAesEncryptor packets into
 * the request's text and json fields.
 */
package com.belrorel.dwarflab.utils.bucket

import android.os.Looper
import android.util.Base64
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.utils.FileUtil
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppInfo
import unnamed.CosBucketNetwork
import unnamed.RsaAesEncryptor
import unnamed.DefaultBucketNetwork
import unnamed.DeviceManager
import unnamed.GsonHolder
import unnamed.AppLog
/**
 * Returns the first non-null UploadResponse. An exception from the default action propagates
 * unchanged, while a null from it raises TryAllError holding only the exceptions from earlier
 * entries, not their null results. The same onProgress and onBytes are reused on every attempt, so
 * reported progress can start over when a later entry runs.
 */
suspend fun uploadWithEntries(
    bean: BucketTokenBean,
    filePath: String,
    requestBuilder: (IBucket.UploadRequest) -> IBucket.UploadRequest = { it },
    extra: String? = null,
    onProgress: (Int) -> Unit = {},
    onBytes: (Long, Long?) -> Unit = { _, _ -> }
): IBucket.UploadResponse {
    // The source comparison ignores case, so "cos" or "Cos" also selects the COS bucket name and
    // CosBucketNetwork.
    val defaultBucket = if ("COS".equals(bean.from, true)) {
        "demo-bucket-02-APP_ID"
    } else {
        "demo-bucket-02"
    }
    val context =
        if ("COS".equals(bean.from, true)) CosBucketNetwork else DefaultBucketNetwork
    val prefix = bean.bucketKeyPrefix ?: IBucket.defaultKeyPrefix()
    // startTime is in whole seconds, so 5999 ms gives 5. cosPath joins the prefix and the file
    // name with one slash: prefix "logs/" and path "/sdcard/a.zip" give "logs/a.zip", and an empty
    // prefix gives "/a.zip". requestBuilder runs last, so it can override any field set here.
    val request = IBucket.UploadRequest(
        accessKeyId = bean.ak,
        secretKey = bean.sk,
        token = bean.token,
        startTime = System.currentTimeMillis() / 1000,
        expires = bean.expireAt,
        bucket = bean.bucket ?: defaultBucket,
        cosPath = "${prefix.trimEnd('/')}/${File(filePath).name.trimStart('/')}",
        text = "",
        json = "",
        srcPath = filePath,
        contentType = extra
    ).let { requestBuilder(it) }

    AppLog.d("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:${true}")
    // Holds each entry and exception from failed attempts for TryAllError; attempts that return
    // null are not recorded.
    val errorList = mutableListOf<Pair<Any?, Throwable>>()
    // The recommended entry is tried first. A null result falls through to the bound entries
    // without marking the entry failed.
    val recommend = context.recommendEntry(true)
    AppLog.d("NetworkBind", "tryAllEntry recommend(${recommend?.action()}):${recommend?.networkEntry()}")
    if (recommend != null) {
        AppLog.d("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
        val action = recommend.action()
        val startTime = System.currentTimeMillis()
        val entry = context.networkEntryOf(action)
        // The cast to IBucket is inside the try, so an action that is not an IBucket counts as a
        // failed attempt.
        try {
            val result = awaitUploadResponse(
                bucket = action as IBucket,
                request = request,
                onProgress = onProgress,
                onBytes = onBytes
            )
            val existTime = System.currentTimeMillis() - startTime
            AppLog.d("NetworkBind", "tryRunEntry(${action}) Success(${existTime}ms):\nresult:${result}\nNetworkEntry:${entry}")
            if (result != null) {
                AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            val existTime = System.currentTimeMillis() - startTime
            AppLog.d("NetworkBind", "tryRunEntry(${action}) Error(${existTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
            context.markEntryFailed(recommend, e)
            errorList.add(recommend to e)
        }
        AppLog.d("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=null")
    }
    val bindEntryList = context.bindEntries()
    AppLog.d("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${bindEntryList?.size}")
    // Iterates a copy made by toList(), and a null list goes straight to the default action.
    // Because forEach is inline, the first non-null result returns from uploadWithEntries itself,
    // not just from the lambda.
    context.bindEntries()?.toList()?.forEach {
        val action = it.action()
        val startTime = System.currentTimeMillis()
        val entry = context.networkEntryOf(action)
        try {
            val result = awaitUploadResponse(
                bucket = action as IBucket,
                request = request,
                onProgress = onProgress,
                onBytes = onBytes
            )
            val existTime = System.currentTimeMillis() - startTime
            AppLog.d("NetworkBind", "tryRunEntry(${action}) Success(${existTime}ms):\nresult:${result}\nNetworkEntry:${entry}")
            if (result != null) {
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            val existTime = System.currentTimeMillis() - startTime
            AppLog.d("NetworkBind", "tryRunEntry(${action}) Error(${existTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
            context.markEntryFailed(it, e)
            errorList.add(it to e)
        }
    }
    AppLog.d("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
    val result: IBucket.UploadResponse?
    val action = context.defaultAction()
    val startTime = System.currentTimeMillis()
    val entry = context.networkEntryOf(action)
    try {
        result = awaitUploadResponse(
            bucket = action as IBucket,
            request = request,
            onProgress = onProgress,
            onBytes = onBytes
        )
        val existTime = System.currentTimeMillis() - startTime
        AppLog.d("NetworkBind", "tryRunEntry(${action}) Success(${existTime}ms):\nresult:${result}\nNetworkEntry:${entry}")
    } catch (e: Throwable) {
        e.printStackTrace()
        val existTime = System.currentTimeMillis() - startTime
        AppLog.d("NetworkBind", "tryRunEntry(${action}) Error(${existTime}ms):\nerror:${e.message} $e\nNetworkEntry:${entry}")
        throw e
    }
    if (result == null) {
        AppLog.d("NetworkTrace", "tryAllEntry 所有尝试都失败，抛出TryAllError errorList.size:${errorList.size}")
        throw NetworkManager.TryAllError(errorList)
    }
    return result
}

/**
 * Suspends until the bucket's state LiveData reports success, resuming with its value (which may
 * be null), or reports an error, which is thrown from here.
 */
private suspend fun awaitUploadResponse(
    bucket: IBucket,
    request: IBucket.UploadRequest,
    onProgress: (Int) -> Unit,
    onBytes: (Long, Long?) -> Unit
): IBucket.UploadResponse? {
    return suspendCancellableCoroutine { continuation ->
        val liveData = bucket.observeState(request)
        val observer = UploadObserver(liveData, continuation, onProgress, onBytes)
        // observeForever 必须在主线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the registration is posted, so it takes effect after this block
            // returns.
            mainHandler.post {
                liveData.observeForever(observer)
            }
        } else {
            liveData.observeForever(observer)
        }
        // On cancellation the observer is detached on the main thread, either directly or through
        // a posted RemoveObserverTask.
        continuation.invokeOnCancellation {
            bucket.enqueue(request)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.removeObserver(observer)
            } else {
                mainHandler.post(RemoveObserverTask(liveData, observer))
            }
        }
    }
}

/**
 * 用于包含设备信息的文件上传
 */
suspend fun uploadFileWithDeviceInfo(
    bean: BucketTokenBean,
    filePath: String,
    jsonBuilder: UploadRequestJson.() -> UploadRequestJson,
    encrypt: ((IBucket.UploadRequest, UploadRequestJson) -> IBucket.UploadRequest),
    onProgress: (Int) -> Unit
): IBucket.UploadResponse {
    // Missing device info or a missing user gives empty strings rather than a failure.
    val deviceInfo = DeviceManager.currentDeviceInfo()
    val file = File(filePath)
    val fileMd5 = FileUtil.fileMd5(file)
    val androidVersion = AppInfo.osVersion(App.context)
    val model = AppInfo.deviceModel(App.context)
    val deviceId = deviceInfo?.deviceId?.toString() ?: ""
    val deviceName = deviceInfo?.deviceName ?: ""
    val size = FileUtil.getFileSize(file)
    // Colons are stripped, so "AA:BB:CC" becomes "AABBCC".
    val mac = deviceInfo?.macAddress?.let { it.replace(":", "") } ?: ""
    val sn = deviceInfo?.sn ?: ""
    val uid = App.appViewModel.userState().value?.userId() ?: ""
    val systemVersion = "$androidVersion $model"
    val dwarfVersion =
        App.appViewModel.firmwareVersion().value?.getVersionString() ?: ""
    // fileMd5!! throws NullPointerException if FileUtil returns no hash. jsonBuilder runs on the
    // filled object, so the caller's values replace these defaults.
    val json = UploadRequestJson(
        deviceId,
        deviceName,
        0,
        fileMd5!!,
        size,
        mac,
        sn,
        System.currentTimeMillis(),
        uid,
        "",
        "",
        0,
        systemVersion,
        dwarfVersion,
        0L,
        "",
        ""
    ).jsonBuilder()
    // No extra is passed, so contentType stays null. Encryption runs once, when uploadWithEntries
    // builds its request, and is not repeated for each entry.
    return uploadWithEntries(
        bean = bean,
        filePath = filePath,
        requestBuilder = { request ->
            encryptUploadRequest(encrypt, json, request)
        },
        onProgress = onProgress
    )
}

/**
 * 用 json 填充 text，再据此生成 json 头
 */
private fun encryptUploadRequest(
    function: ((IBucket.UploadRequest, UploadRequestJson) -> IBucket.UploadRequest),
    json: UploadRequestJson,
    request: IBucket.UploadRequest
): IBucket.UploadRequest {
    // text is set from the encrypted JSON before function runs. the json header is derived from the
    // text that function returns, so any change it makes to text is included.
    val textJson = GsonHolder.toJson(json)
    // function receives the request with text already set, together with the unencrypted JSON
    // object.
    val request2 = function(request.copy(text = encryptBase64(textJson)), json)
    // Unless function replaced text, the json field is the encryption of text that is already
    // encrypted, so the JSON is sealed twice.
    return request2.copy(json = encryptBase64(request2.text))
}

/**
 * Seals [text] with RsaAesEncryptor under the secure-upload public key (PinLogger.Settings); with
 * no key configured this throws, so the upload fails. The packet travels as Base64 of its JSON.
 */
private fun encryptBase64(text: String): String {
    val packet = RsaAesEncryptor.INSTANCE.encryptString(text, RsaAesEncryptor.INSTANCE.presetPublicKeyPem, Charsets.UTF_8)
    // NO_WRAP keeps the Base64 on a single line with no line breaks.
    return Base64.encodeToString(GsonHolder.toJson(packet).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
