package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.entity.StorageBizType
import com.belrorel.dwarflab.proto.NotifyProto
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.DeviceManager
import unnamed.NetworkManagerHolder

class PanoProcessPreviewVM : ViewModel(), IPanoSdk.ICompressListener {

    val previewImagePathLive = MutableLiveData<String?>()
    val stateLive = MutableLiveData<State>()
    val progressLive = MutableLiveData<Int>()
    val selectedFormat = MutableLiveData<CompressFormat>()
    val toastMessageLive = MutableLiveData<Int>()
    val compressType = MutableLiveData<CompressType>()
    val uploadStatusLive = MutableLiveData<Pair<Boolean, Int>>()

    enum class State {
        Compressing,
        CompressComplete,
        CompressCancelled,
        CompressError,
        Hide
    }

    enum class CompressFormat(val info: String) {
        PNG("png"),
        HDR("hdr"),
        TIFF("tiff");

        /**
         * Cycles PNG, HDR, TIFF and then back to PNG.
         */
        operator fun next(): CompressFormat {
            return when (this) {
                PNG -> HDR
                HDR -> TIFF
                TIFF -> PNG
            }
        }
    }

    /** What one upload needs: the id the server gets the file under and the bucket token. */
    data class UploadParams(
        val resourceId: Long,
        val tokenBean: BucketTokenBean,
        val compressFormat: CompressFormat,
        val addressId: String
    )

    /** The bucket token for the compressed panorama, fetched while the device compresses. */
    private var uploadToken: BucketTokenBean? = null

    private fun buildUploadParams(compressFormat: CompressFormat, addressId: String, timeStamp: Long) = UploadParams(
        resourceId = timeStamp,
        tokenBean = checkNotNull(uploadToken) { "no bucket token for the panorama upload" },
        compressFormat = compressFormat,
        addressId = addressId
    )

    fun getTimeStamp(): Long {
        return System.currentTimeMillis()
    }

    override fun onCompressBegin() {
        progressLive.postValue(0)
        stateLive.postValue(State.Compressing)
        viewModelScope.launch {
            uploadToken = runCatching {
                NetworkManagerHolder.tryAllEntry(true) { it.getUserBucketToken(StorageBizType.PanoramaOrigin) }
            }.onFailure { it.printStackTrace() }.getOrNull()
        }
    }

    override fun onCompressProgress(progress: Float) {
        // Progress arrives as a fraction and is truncated to a whole percent, e.g. 0.375 becomes
        // 37.
        progressLive.postValue((progress * 100).toInt())
    }

    override fun onCompressComplete(isCancelled: Boolean, errorCode: Int) {
        viewModelScope.launch {
            if (isCancelled) {
                stateLive.postValue(State.CompressCancelled)
                return@launch
            }
            // Cancellation is checked first, so a cancelled run never reports an error. Any
            // non-zero code stops here, and nothing is uploaded.
            if (errorCode != CompressionErrorCode.CompressionNoError) {
                stateLive.postValue(State.CompressError)
                return@launch
            }
            fun handleUpload() {
                // The upload is queued only when a preview path exists, but the state still moves
                // to CompressComplete without one.
                previewImagePathLive.value?.let {
                    val uploadParams = buildUploadParams(compressFormat = selectedFormat.value!!,
                            addressId = DeviceManager.currentDeviceInfo()?.macAddress.orEmpty(),
                            timeStamp = getTimeStamp())
                    addUploadTaskAndReport(uploadParams, File(it), panoCompressionComplete(errorCode))
                }
                stateLive.postValue(State.CompressComplete)
            }

            when (compressType.value) {
                CompressType.PARTIAL_COMPRESS -> {
                    uploadStatusLive.postValue(Pair(false, 0))
                    //compress and display
                    handleUpload()
                    stateLive.postValue(State.CompressComplete)
                }

                CompressType.FULL_COMPRESS -> {
                    //compress and upload with progress
                    waitForTimeout(200) {
                        handleUpload()
                    }
                }

                // With no compress type set, nothing is posted and the state stays Compressing.
                null -> Unit
            }

        }
    }

    private fun panoCompressionComplete(compressOK: Int = CompressionErrorCode.CompressionNoError): NotifyProto.PanoramaCompressionComplete {
        val builder = NotifyProto.PanoramaCompressionComplete.newBuilder()
        // On success the message is built with the builder's defaults. Only a failure sets
        // complete to false and carries the code.
        if (compressOK != CompressionErrorCode.CompressionNoError) {
            builder.complete = false
            builder.errorCode = compressOK
        }
        return builder.build()
    }

    // Runs onTimeout after the delay unless the coroutine was cancelled meanwhile
    private fun waitForTimeout(timeout: Long, onTimeout: () -> Unit) {
        viewModelScope.launch {
            delay(timeout)
            if (isActive) {
                onTimeout.invoke()
            }
        }
    }

    private fun addUploadTaskAndReport(info: UploadParams, file: File, complete: NotifyProto.PanoramaCompressionComplete) {
        viewModelScope.launch {
            try {
                PanoUploadManager.addUploadTask(info, file, complete)
                getUploadHandle().startUpload()
                uploadStatusLive.postValue(Pair(true, 1))
            } catch (e: Throwable) {
                e.printStackTrace()
                stateLive.postValue(State.Hide)
                toastMessageLive.postValue(R.string.album_198)
            }
        }
    }

}
