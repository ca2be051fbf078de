package com.belrorel.dwarflab.voice.manager

/**
 * 日志上传结果监听器。
 */
interface LogUploadListener {
    /**
     * 上传开始。
     */
    fun onStart(taskId: String)

    /**
     * 上传进度。
     */
    fun onProgress(taskId: String, progress: Int)

    /**
     * 上传完成。
     */
    fun onComplete(taskId: String)

    /**
     * 上传错误。
     */
    fun onError(taskId: String, error: Throwable)
}
