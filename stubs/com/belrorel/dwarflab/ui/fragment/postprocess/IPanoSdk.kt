// Stand-in for the panorama SDK (no registry serves it): the compression listener that
// PanoProcessPreviewVM implements, the SDK's error codes and its upload handle.
package com.belrorel.dwarflab.ui.fragment.postprocess

interface IPanoSdk {

    interface ICompressListener {
        fun onCompressBegin()
        fun onCompressProgress(progress: Float)
        fun onCompressComplete(isCancelled: Boolean, errorCode: Int)
    }

    interface IUploadHandle {
        fun startUpload()
    }
}

object CompressionErrorCode {
    const val CompressionNoError = 0
}

/** The upload handle: starting it publishes the queued upload tasks of PanoUploadManager. */
fun getUploadHandle(): IPanoSdk.IUploadHandle = object : IPanoSdk.IUploadHandle {
    override fun startUpload() = PanoUploadManager.progressLiveData.postValue(PanoUploadManager.taskMap)
}
