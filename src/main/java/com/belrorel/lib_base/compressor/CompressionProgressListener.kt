package com.belrorel.lib_base.compressor

/**
 * Progress-only subset of CompressionListener, without the success, failure or finish callbacks.
 */
interface CompressionProgressListener {
    /**
     * Report each compressor start operation
     *
     * @param index current index of file
     */
    fun onStart(index: Int)

    /**
     * Report percentage of progress made by compressor.
     *
     * @param index current index of file
     * @param percent percentage of progress compressor has made.
     */
    fun onProgress(index: Int, percent: Float)
}
