package com.belrorel.dwarflab.utils.log

import unnamed.StoragePaths

/**
 * 日志接口，定义日志记录的基本行为。
 */
interface ILog {

    /**
     * 记录调试级别日志。
     * @param tag 日志标签
     * @param msg 日志信息
     * @param throwable 异常信息（可选）
     */
    fun logDebug(tag: String, msg: String, throwable: Throwable?)

    /**
     * 记录信息级别日志。
     * @param tag 日志标签
     * @param msg 日志信息
     * @param throwable 异常信息（可选）
     */
    fun logInfo(tag: String, msg: String, throwable: Throwable?)

    /**
     * 记录错误级别日志。
     * @param tag 日志标签
     * @param msg 日志信息
     * @param throwable 异常信息（可选）
     */
    fun logError(tag: String, msg: String, throwable: Throwable?)

    /** 记录警告级别日志。 */
    fun logWarn(tag: String, msg: String, throwable: Throwable?)

    /**
     * 记录详细级别日志。
     * @param tag 日志标签
     * @param msg 日志信息
     * @param throwable 异常信息（可选）
     */
    fun logVerbose(tag: String, msg: String, throwable: Throwable?)

    /**
     * Defaults: maxFileBytes is 20L * 1024 * 1024 = 20,971,520 bytes (20 MiB). The L suffix keeps
     * the product a Long. maxFileCount caps the number of files kept at 5.
     */
    data class LogConfig(
        val logDirectory: String = StoragePaths.getLogDir(),
        val logFileBaseName: String = ILog.getAppTag(),
        val maxFileCount: Int = 5,
        val maxFileBytes: Long = 20L * 1024 * 1024
    )

    companion object {

        // Fixed app tag. It is also the default log file name in Config.
        fun getAppTag(): String {
            return "dwarflab-android-app"
        }
    }
}
