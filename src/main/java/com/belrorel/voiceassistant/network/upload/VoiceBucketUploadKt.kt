/*
 * Uploads a local file to a storage bucket with a BucketTokenBean's credentials and suspends until
 * the upload ends. The public extension builds the object key and request, picks one of three
 * IBucket clients, starts it on the given network, and hands off to uploadOn. uploadOn bridges the
 * client's StateLiveData to a cancellable coroutine and forwards progress callbacks. Calls must
 * follow this order: the client is started before uploadOn and destroyed after it.
 */
package com.belrorel.voiceassistant.network.upload

import android.net.Network
import android.os.Looper
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.utils.bucket.IBucket
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AwsBucketModernImpl
import unnamed.CosBucket
import unnamed.DesignMode
import unnamed.RegionConfig2
import unnamed.VoiceUploader

// Uploads the file at [filePath] with this token's credentials and returns the final upload response.
// The bucket client is destroyed once the upload has finished, failed or been cancelled.
suspend fun BucketTokenBean.uploadVoiceFileToBucket(
    filePath: String,
    requestBuilder: (IBucket.UploadRequest) -> IBucket.UploadRequest = { it },
    extra: String? = null,
    onProgress: (Int) -> Unit = {},
    network: Network,
    onTransferred: (Long, Long?) -> Unit = { _, _ -> },
): IBucket.UploadResponse {
    val bean = this
    // The bucket name depends on whether the token's origin is "COS" (case-insensitive), and it is
    // used only when the token carries no bucket of its own.
    val bucket =
        if ("COS".equals(bean.from, true)) "dwarf-bucket-02-YOUR_COS_APP_ID" else "dwarf-bucket-02"
    val prefix = bean.bucketKeyPrefix ?: IBucket.defaultKeyPrefix()
    // Keeps exactly one slash between prefix and file name, e.g. prefix "voice/" and path
    // "/data/rec.wav" give "voice/rec.wav".
    var key = prefix.trimEnd('/') + "/" + File(filePath).name.trimStart('/')
    var req = IBucket.UploadRequest(
        bean.ak,
        bean.sk,
        bean.token,
        System.currentTimeMillis() / 1000,
        bean.expireAt,
        bean.bucket ?: bucket,
        key,
        filePath,
        "",
        "",
        extra
    )
    // The caller's builder sees the filled-in default request and may return any replacement,
    // which is what gets uploaded.
    req = requestBuilder(req)
    // COS tokens always use CosBucket, and the endpoint type from RegionConfig2 chooses between
    // the other two clients.
    val uploader: IBucket = if ("COS".equals(bean.from, true)) {
        CosBucket()
    } else if (RegionConfig2.INSTANCE.endpointType == DesignMode.LEGACY) {
        VoiceUploader()
    } else {
        AwsBucketModernImpl()
    }
    uploader.start(App.context(), network)
    // Destroys the client on failure or cancellation too, then rethrows, so the caller still sees
    // the original exception.
    val response = try {
        uploadOn(req, onProgress, onTransferred, uploader)
    } catch (e: Throwable) {
        uploader.destroy()
        throw e
    }
    uploader.destroy()
    return response
}

private suspend fun uploadOn(
    req: IBucket.UploadRequest,
    onProgress: (Int) -> Unit,
    onTransferred: (Long, Long?) -> Unit,
    uploader: IBucket,
): IBucket.UploadResponse = suspendCancellableCoroutine {
    val live = uploader.observeState(req)
    val callBack = object : Observer<StateLiveData.State<IBucket.UploadResponse>?> {
        override fun onChanged(value: StateLiveData.State<IBucket.UploadResponse>?) {
            when (value) {
                is StateLiveData.State.RunningState -> {
                    (value.value as? IBucket.UploadResponse)?.let { r ->
                        onProgress(r.progress)
                        // Byte counts are forwarded only once something is known, either bytes
                        // sent or a total size; percentage progress is forwarded on every running
                        // update.
                        if (r.transferredBytes > 0L || r.totalBytes != null) {
                            onTransferred(r.transferredBytes, r.totalBytes)
                        }
                    }
                }

                is StateLiveData.State.ErrorState -> {
                    // The observer is removed before resuming, so a later state change cannot
                    // resume the continuation a second time.
                    live.removeObserver(this)
                    it.resumeWithException(value.error)
                }

                is StateLiveData.State.SuccessState -> {
                    live.removeObserver(this)
                    it.resume(value.value!!)
                }

                null -> {}
            }
        }
    }
    // LiveData's observeForever must be called on the main thread, so off-main callers post the
    // registration to the main handler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        live.observeForever(callBack)
    } else {
        mainHandler.post {
            live.observeForever(callBack)
        }
    }
    // On cancellation the request is passed to uploader.enqueue and the observer is detached on
    // the main thread, as above.
    it.invokeOnCancellation { _ ->
        uploader.enqueue(req)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            live.removeObserver(callBack)
        } else {
            mainHandler.post { live.removeObserver(callBack) }
        }
    }
}
