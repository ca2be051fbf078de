/*
 * Callbacks for a compression run, each tagged with the index of the file concerned.
 */
package com.belrorel.lib_base.compressor

/**
 * Listener to status of compression process
 */
interface CompressionListener {
    fun onProgress(index: Int, percent: Float)
    fun onStart(index: Int)
    fun onFinish(index: Int)
    fun onSuccess(index: Int, size: Long, path: String?)
    fun onFailure(index: Int, failureMessage: String)
}
