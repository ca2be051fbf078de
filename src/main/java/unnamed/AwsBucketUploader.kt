/*
 * Uploads a local file to an S3 bucket through the AWS transfer utility and reports its progress
 * as a StateLiveData of IBucket.UploadResponse. attach stores the application context and an
 * optional Network and must run before createUploadTask, which reads both to build a per-request
 * S3 client and TransferUtility. createUploadTask posts a running state, then a TransferListener
 * turns SDK callbacks into progress, error and success posts. cancelUpload reads the latest posted
 * response and cancels the transfer through the TransferUtility kept in its taskTag. It then posts
 * a cancellation error.
 */
package unnamed

import android.content.Context
import android.net.Network
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.livedata.getStateValue
import com.belrorel.dwarflab.utils.bucket.IBucket
import com.belrorel.lib_base.network.NetworkMonitor
import java.io.File
import kotlin.math.roundToInt

internal class AwsBucketUploader : BaseBucket() {
    /**
     * Set by attach and null when no specific network was given; createUploadTask hands it to
     * NetworkSocketFactory and compares it against NetworkMonitor entries.
     */
    private var network: Network? = null
    /**
     * Keeps the application context rather than the caller's context; TransferUtility's builder
     * reads it in createUploadTask.
     */
    private var context: Context? = null

    override fun attach(context: Context, network: Network?) {
        super.attach(context, network)
        // Creates the SDK's network-loss handler for the app before any TransferUtility is built
        // here, so transfers can react to connectivity changes.
        TransferNetworkLossHandler.getInstance(context.applicationContext)
        this.network = network
        this.context = context.applicationContext
    }

    override fun cancelUpload(request: IBucket.UploadRequest) {
        super.cancelUpload(request)
        // When no live data or no posted value exists for the request, nothing runs beyond the
        // base class call.
        getStateLiveData(request)?.let {
            val uploadResponse = it.getStateValue()
            if (uploadResponse != null) {
                when (val task = uploadResponse.taskTag) {
                    is TransferUtility -> {
                        // uploadId is the transfer id that createUploadTask turned into a string,
                        // so toInt recovers the id this TransferUtility knows.
                        task.cancel(uploadResponse.uploadId.toInt())
                    }
                }

                // Posts the error with a copy marked canceled, keeping the last progress figures
                // for observers.
                it.postError(
                    IBucket.TaskCanceledException(request),
                    uploadResponse.copy(canceled = true)
                )
                AppLog.log(TAG, "cancelUpload response:$uploadResponse")
            }
        }
    }

    override fun createUploadTask(request: IBucket.UploadRequest): StateLiveData<IBucket.UploadResponse> {
        NetworkMonitor.getEntries().let {
            // Only logs which monitored entry matches the attached network; it does not affect the
            // upload.
            AppLog.log(TAG, "createUploadTask network:${it?.find { it.network == network }}")
        }

        // The request's key id, secret and session token sit behind a static provider, so this
        // client never refreshes them.
        val credentials = BasicSessionCredentials(
            request.accessKeyId,
            request.secretKey,
            request.token
        )

        // 创建配置对象并设置连接超时和套接字超时
        val clientConfiguration = ClientConfiguration().apply {
            // ClientConfiguration takes milliseconds: 60 s to connect and 10 min of socket
            // inactivity.
            connectionTimeout = CONNECTION_TIME_OUT
            socketTimeout = TIME_OUT
        }

        val s3Client = AmazonS3Client(
            StaticCredentialsProvider(credentials),
            clientConfiguration,
            NetworkSocketFactory(clientConfiguration, network)
        )
        val objectMetadata = ObjectMetadata()
        // S3 stores these as user metadata, sent as x-amz-meta- headers under the two companion
        // keys.
        val metadata = mutableMapOf<String, String>()
        objectMetadata.apply {
            metadata[HEAD_JSON_KEY] = request.json
            metadata[HEAD_TXT_KEY] = request.text
            // Content type is set only when the request supplies one.
            request.contentType?.let {
                contentType = it
            }
            userMetadata = metadata
        }
        val transferUtility = TransferUtility.builder()
            .s3Client(s3Client)
            .context(context)
            .build()

        // Upload file from the path
        val transferObserver: TransferObserver = transferUtility.upload(
            request.bucket,
            request.cosPath,
            File(request.srcPath),
            objectMetadata
        )

        val stateLiveData = StateLiveData<IBucket.UploadResponse>()
        // The transfer id becomes uploadId and the TransferUtility goes into taskTag; cancelUpload
        // needs both.
        val uploadResponse = IBucket.UploadResponse(request, transferObserver.id.toString())
        uploadResponse.taskTag = transferUtility
        // Posted before any SDK callback, so observers see the task as running at once.
        stateLiveData.postRunning(uploadResponse)
        transferObserver.setTransferListener(object : TransferListener {
            override fun onError(id: Int, e: Exception?) {
                AppLog.log(TAG, "onError id:$id id:$id ex:${e?.message} request:${request.toString()}")
                // A null exception is replaced by a Throwable naming the transfer id, so an error
                // is always posted.
                stateLiveData.postError(e ?: Throwable("onError id:$id"))
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                AppLog.log(TAG, "onProgressChanged id:$id bytesCurrent:$bytesCurrent bytesTotal:$bytesTotal request:${request.toString()}")
                // Builds on the latest posted value so earlier fields carry over, with a fresh
                // response if none exists yet.
                val uploadResponse = stateLiveData.getStateValue() ?: IBucket.UploadResponse(request)
                // progress is a rounded percentage: 512 of 2048 bytes gives 25, 1 of 3 gives 33; a
                // zero total gives 0, and totalBytes is null whenever the total is not positive.
                stateLiveData.postRunning(
                    uploadResponse.copy(
                        progress = if (bytesTotal != 0L)
                            (bytesCurrent.toFloat() / bytesTotal * 100).roundToInt()
                        else
                            0,
                        currBytes = bytesCurrent,
                        totalBytes = if (bytesTotal > 0)
                            bytesTotal
                        else
                            null
                    ),

                    )
            }

            override fun onStateChanged(id: Int, state: TransferState) {
                AppLog.log(TAG, "onStateChanged id:$id state:$state request:$request")
                val uploadResponse = stateLiveData.getStateValue() ?: IBucket.UploadResponse(request)
                // Only COMPLETED posts here; failures reach observers through onError, and every
                // other state leaves the live data unchanged.
                when (state) {
                    TransferState.IN_PROGRESS -> {

                    }
                    TransferState.PENDING_NETWORK_DISCONNECT -> {
                    }
                    TransferState.PENDING_CANCEL -> {

                    }
                    TransferState.FAILED -> {

                    }
                    TransferState.PAUSED -> {

                    }
                    TransferState.PENDING_PAUSE -> {

                    }
                    TransferState.CANCELED -> {

                    }
                    TransferState.COMPLETED -> {
                        // Success carries the value getStateValue returns, so its byte counts come
                        // from the last progress post.
                        stateLiveData.postSuccess(uploadResponse)
                    }
                    TransferState.WAITING_FOR_NETWORK -> {

                    }
                    TransferState.PART_COMPLETED -> {

                    }
                    TransferState.RESUMED_WAITING -> {

                    }
                    TransferState.UNKNOWN -> {

                    }
                    TransferState.WAITING -> {

                    }
                }
                // Terminal states detach the listener so no later callback posts to this live
                // data.
                if (state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED) {
                    transferObserver.cleanTransferListener()
                }
            }
        })
        return stateLiveData
    }

    companion object {
        private const val TAG = "AwsBucketImpl"
        private const val HEAD_JSON_KEY = "dwarf-json"
        private const val HEAD_TXT_KEY = "dwarf-txt"
        private const val CONNECTION_TIME_OUT = 60000
        private const val TIME_OUT = 600000
    }
}
