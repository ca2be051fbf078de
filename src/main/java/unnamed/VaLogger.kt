/*
 * Filters log messages by level and passes them to the single sink AppLog.logCallback, tagged with
 * a prefix chosen per module. log() first checks the master switch, then looks up the module's
 * config, then compares the message level with a minimum level. That minimum comes from
 * cachedMinLevel when it is set, and otherwise from a build mode that is resolved from a system
 * property and debugEnabled and reused for 5 seconds. The per-module helpers only choose a module
 * and level: error helpers append the throwable's message, and Formatted helpers go through
 * format2. All state lives in plain vars of this object.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * VA 模块统一日志管理器
 *
 * 提供按功能模块分类的日志管理功能，支持模块级开关控制。
 */
object VaLogger {

    /** 日志级别 */
    enum class LogLevel {
        /**
         * Filtering compares ordinals, so the declaration order is the severity order. Reordering
         * these entries changes which messages pass.
         */
        VERBOSE,
        DEBUG,
        INFO,
        INFO_KEY,
        WARN,
        ERROR
    }

    /** 功能模块枚举 */
    enum class LogModule {
        /**
         * Each module needs an entry in moduleConfigs. log() drops messages for a module without
         * one, and does so silently.
         */
        ASR,
        TTS,
        DIALOG,
        WEBSOCKET,
        LATENCY,
        NETWORK,
        DEVICE_STATE_INFO,
        CHAT_ID,
        FLOATING_WINDOW,
        INPUT_CONTROL,
        NAVIGATION,
        CAPSULE,
        IMAGE
    }

    /** 内部配置数据类 */
    data class ModuleConfig(
        var enabled: Boolean,
        val prefix: String
    )

    /**
     * Wall-clock time in milliseconds at which recentBuildMode was last resolved. It marks the
     * start of the 5-second reuse window.
     */
    private var recentModeTimestamp = 0L

    /**
     * When non-null, getCurrentMode returns this value directly, with no time check and no
     * property read.
     */
    private var cachedBuildMode: BuildMode? = null

    /** 模块配置表 */
    private val moduleConfigs = mapOf(
        LogModule.ASR to ModuleConfig(
            enabled = true,
            prefix = "VA_ASR"
        ),
        LogModule.TTS to ModuleConfig(
            enabled = true,
            prefix = "VA_TTS"
        ),
        LogModule.DIALOG to ModuleConfig(
            enabled = true,
            prefix = "VA_Dialog"
        ),
        LogModule.WEBSOCKET to ModuleConfig(
            enabled = true,
            prefix = "VA_WS"
        ),
        LogModule.LATENCY to ModuleConfig(
            enabled = true,
            prefix = "VA_Latency"
        ),
        LogModule.NETWORK to ModuleConfig(
            enabled = true,
            prefix = "VA_Net"
        ),
        LogModule.DEVICE_STATE_INFO to ModuleConfig(
            enabled = true,
            prefix = "VA_Net_" + LogModule.DEVICE_STATE_INFO.name
        ),
        LogModule.CHAT_ID to ModuleConfig(
            enabled = true,
            prefix = "VA_ChatId"
        ),
        LogModule.FLOATING_WINDOW to ModuleConfig(
            enabled = true,
            prefix = "VA_Float"
        ),
        LogModule.INPUT_CONTROL to ModuleConfig(
            enabled = true,
            prefix = "VA_Input"
        ),
        LogModule.NAVIGATION to ModuleConfig(
            enabled = true,
            prefix = "VA_Nav"
        ),
        LogModule.CAPSULE to ModuleConfig(
            enabled = true,
            prefix = "VA_Capsule"
        ),
        LogModule.IMAGE to ModuleConfig(
            enabled = true,
            prefix = "VA_Image"
        )
    )
    /**
     * When true, log() puts the local time of day in front of each message. logTagged does not.
     */
    private var showTimestamp = false
    /**
     * Last resolved build mode. It is reused until 5 seconds have passed since
     * recentModeTimestamp.
     */
    private var recentBuildMode: BuildMode? = null
    /**
     * Only read inside resolveMode, so a change takes effect on the next resolution, which can be
     * up to 5 seconds later.
     */
    private var debugEnabled = false

    /**
     * When non-null, this level replaces the mode-based minimum in both log and logTagged, and
     * getCurrentMode is skipped.
     */
    private var cachedMinLevel: LogLevel? = null

    /** 构建模式配置 */
    private enum class BuildMode { RELEASE, RELEASE_KEY, DEBUG, TEST }
    /** 读取系统属性值（通过反射） */
    private fun getSystemProperty(key: String, defVal: String): String {
        // Reaches SystemProperties.get(key, def) through reflection. Any exception, such as the
        // class not being found, falls back to defVal.
        return try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
                .invoke(null, key, defVal) as String
        } catch (e: Exception) {
            defVal
        }
    }

    fun imageDebug(msg: String) = log(LogModule.IMAGE, msg, LogLevel.DEBUG)

    fun imageError(msg: String, e: Throwable? = null) {
        // The throwable's message goes on a new line, without the stack trace. A null message
        // appends the text "null".
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.IMAGE, fullMsg, LogLevel.ERROR)
    }

    fun imageInfoKey(msg: String) = log(LogModule.IMAGE, msg, LogLevel.INFO_KEY)

    fun imageWarn(msg: String) = log(LogModule.IMAGE, msg, LogLevel.WARN)

    fun inputControlInfo(msg: String) = log(LogModule.INPUT_CONTROL, msg, LogLevel.INFO)

    /**
     * Goes through format2, so a bad pattern is logged with an error note instead of throwing.
     */
    fun inputControlInfoFormatted(formatString: String, vararg args: Any?) {
        inputControlInfo(format2(formatString, *args))
    }

    fun latencyInfo(msg: String) = log(LogModule.LATENCY, msg, LogLevel.INFO)

    fun latencyDebug(msg: String) = log(LogModule.LATENCY, msg, LogLevel.DEBUG)

    fun latencyError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.LATENCY, fullMsg, LogLevel.ERROR)
    }

    fun latencyInfoKey(msg: String) = log(LogModule.LATENCY, msg, LogLevel.INFO_KEY)

    fun navigationInfo(msg: String) = log(LogModule.NAVIGATION, msg, LogLevel.INFO)

    fun navigationDebug(msg: String) = log(LogModule.NAVIGATION, msg, LogLevel.DEBUG)

    fun navigationError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.NAVIGATION, fullMsg, LogLevel.ERROR)
    }

    fun navigationVerbose(msg: String) = log(LogModule.NAVIGATION, msg, LogLevel.VERBOSE)

    fun navigationWarn(msg: String) = log(LogModule.NAVIGATION, msg, LogLevel.WARN)

    fun networkInfo(msg: String) = log(LogModule.NETWORK, msg, LogLevel.INFO)

    fun ttsInfo(msg: String) = log(LogModule.TTS, msg, LogLevel.INFO)

    fun ttsDebug(msg: String) = log(LogModule.TTS, msg, LogLevel.DEBUG)

    fun ttsError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.TTS, fullMsg, LogLevel.ERROR)
    }

    fun ttsWarn(msg: String) = log(LogModule.TTS, msg, LogLevel.WARN)

    fun asrInfo(msg: String) = log(LogModule.ASR, msg, LogLevel.INFO)

    fun asrError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.ASR, fullMsg, LogLevel.ERROR)
    }

    fun ttsInfoKey(msg: String) = log(LogModule.TTS, msg, LogLevel.INFO_KEY)

    fun websocketInfo(msg: String) = log(LogModule.WEBSOCKET, msg, LogLevel.INFO)

    fun asrInfoKey(msg: String) = log(LogModule.ASR, msg, LogLevel.INFO_KEY)

    fun asrWarn(msg: String) = log(LogModule.ASR, msg, LogLevel.WARN)

    fun chatIdInfo(msg: String) = log(LogModule.CHAT_ID, msg, LogLevel.INFO)

    fun chatIdInfoFormatted(formatString: String, vararg args: Any?) {
        chatIdInfo(format2(formatString, *args))
    }

    fun chatIdError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.CHAT_ID, fullMsg, LogLevel.ERROR)
    }

    fun chatIdInfoKey(msg: String) = log(LogModule.CHAT_ID, msg, LogLevel.INFO_KEY)

    fun chatIdWarn(msg: String) = log(LogModule.CHAT_ID, msg, LogLevel.WARN)

    fun chatIdDebug(msg: String) = log(LogModule.CHAT_ID, msg, LogLevel.DEBUG)

    fun chatIdDebugFormatted(formatString: String, vararg args: Any?) = chatIdDebug(format2(formatString, *args))

    fun chatIdInfoKeyFormatted(formatString: String, vararg args: Any?) {
        chatIdInfoKey(format2(formatString, *args))
    }

    /**
     * Can take up to 5 seconds to show in filtering while a previously resolved mode is still
     * being reused.
     */
    fun setDebugEnabled(debug: Boolean) {
        debugEnabled = debug
    }

    /**
     * Precedence: the test property set to "1" wins, then debugEnabled gives DEBUG, and everything
     * else is RELEASE_KEY.
     */
    private fun resolveMode(): BuildMode {
        return when {
            /* 优先检查测试模式属性，属性不存在时默认为 "0"（不开启测试模式）*/
            getSystemProperty("persist.dwarflab.va_test_mode", "0") == "1" ->
                BuildMode.TEST
            debugEnabled -> BuildMode.DEBUG
            else -> BuildMode.RELEASE_KEY
        }
    }

    /**
     * Both this and pollingInfo log under DEVICE_STATE_INFO at INFO, so their output shares one
     * prefix.
     */
    fun deviceStateInfo(msg: String) = log(LogModule.DEVICE_STATE_INFO, msg, LogLevel.INFO)
    fun pollingInfo(msg: String) = log(LogModule.DEVICE_STATE_INFO, msg, LogLevel.INFO)

    fun deviceStateInfoFormatted(formatString: String, vararg args: Any?) {
        deviceStateInfo(format2(formatString, *args))
    }

    fun deviceStateError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.DEVICE_STATE_INFO, fullMsg, LogLevel.ERROR)
    }

    fun deviceStateInfoKey(msg: String) = log(LogModule.DEVICE_STATE_INFO, msg, LogLevel.INFO_KEY)

    fun deviceStateInfoKeyFormatted(formatString: String, vararg args: Any?) {
        deviceStateInfoKey(format2(formatString, *args))
    }

    fun dialogInfo(msg: String) = log(LogModule.DIALOG, msg, LogLevel.INFO)

    fun dialogDebug(msg: String) = log(LogModule.DIALOG, msg, LogLevel.DEBUG)

    fun dialogError(msg: String, e: Throwable? = null) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        log(LogModule.DIALOG, fullMsg, LogLevel.ERROR)
    }

    fun dialogInfoKey(msg: String) = log(LogModule.DIALOG, msg, LogLevel.INFO_KEY)

    fun dialogWarn(msg: String) = log(LogModule.DIALOG, msg, LogLevel.WARN)

    /**
     * Uses the fixed tag "VA" through logTagged, so no module config or enable flag applies.
     */
    fun logVaError(msg: String, e: Throwable?) {
        val fullMsg = if (e != null) "$msg\n" + e.message else msg
        logTagged("VA", fullMsg, LogLevel.ERROR)
    }

    /**
     * 安全格式化字符串（捕获异常时返回原始格式及错误信息）
     */
    private fun format2(formatString: String, vararg args: Any?): String {
        return try {
            // Uses the default locale. A mismatched pattern or argument, for example "%d" given a
            // String, returns the pattern followed by " [format error: ...]".
            String.format(formatString, *args)
        } catch (e: Exception) {
            "$formatString [format error: ${e.message}]"
        }
    }

    // ============================================================
    // 构建模式缓存
    // ============================================================

    /**
     * 获取当前生效的构建模式（结果缓存 5 秒）
     */
    private fun getCurrentMode(): BuildMode {
        /* 短时缓存：避免频繁反射调用 */
        cachedBuildMode?.let { return it }

        // Example: a mode resolved at t=1000 is reused at t=5999. At t=6000 the difference is no
        // longer below 5000, so the mode is resolved again.
        val now = System.currentTimeMillis()
        if (recentBuildMode != null && now - recentModeTimestamp < 5 * 1000L) {
            return recentBuildMode!!
        }

        val mode = resolveMode()
        recentBuildMode = mode
        recentModeTimestamp = now
        return mode
    }

    /**
     * 记录日志
     */
    fun log(module: LogModule, msg: String, level: LogLevel) {
        /* 检查是否启用 */
        if (!loggingEnabled) return
        // A module with no config is dropped without any output.
        val config = moduleConfigs[module] ?: return
        if (!config.enabled) return

        /* 级别过滤
         * 规则：
         * - RELEASE 模式：仅打印 WARN 及以上级别（warn/error）
         * - RELEASE_KEY 模式：仅打印 INFO_KEY 及以上级别（info_key/warn/error）
         * - DEBUG 模式：打印 DEBUG 及以上级别（拦截 verbose）
         * - TEST 模式：打印所有级别（verbose/debug/info/info_key/warn/error）
         */
        val minLevel = cachedMinLevel ?: when (getCurrentMode()) {
            BuildMode.RELEASE -> LogLevel.WARN
            BuildMode.RELEASE_KEY -> LogLevel.INFO_KEY
            BuildMode.DEBUG -> LogLevel.DEBUG
            BuildMode.TEST -> LogLevel.VERBOSE
        }
        // Example in RELEASE_KEY mode, where the minimum is INFO_KEY (ordinal 3): INFO (2) is
        // dropped, while WARN (4) and ERROR (5) pass.
        if (level.ordinal < minLevel.ordinal) return

        val logMessage = if (showTimestamp) {
            // A new formatter is built on every call, using the default locale and the current
            // time in milliseconds.
            val timestamp = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
                .format(System.currentTimeMillis())
            "[$timestamp] $msg"
        } else {
            msg
        }

        // The module prefix is passed as the tag. If no callback is set, the message is dropped.
        AppLog.logCallback?.invoke(config.prefix, logMessage)
    }

    /**
     * Applies the same master switch and level filter as log(), but has no module lookup and adds
     * no timestamp.
     */
    fun logTagged(tag: String, msg: String, level: LogLevel) {
        if (!loggingEnabled) return

        /* 级别过滤
         * 规则：
         * - RELEASE 模式：仅打印 WARN 及以上级别（warn/error）
         * - RELEASE_KEY 模式：仅打印 INFO_KEY 及以上级别（info_key/warn/error）
         * - DEBUG 模式：打印 DEBUG 及以上级别（拦截 verbose）
         * - TEST 模式：打印所有级别（verbose/debug/info/info_key/warn/error）
         */
        val minLevel = cachedMinLevel ?: when (getCurrentMode()) {
            BuildMode.RELEASE -> LogLevel.WARN
            BuildMode.RELEASE_KEY -> LogLevel.INFO_KEY
            BuildMode.DEBUG -> LogLevel.DEBUG
            BuildMode.TEST -> LogLevel.VERBOSE
        }
        if (level.ordinal < minLevel.ordinal) return

        AppLog.logCallback?.invoke(tag, msg)
    }

    /**
     * Master switch, checked first in both log and logTagged, before any mode lookup or
     * reflection.
     */
    private var loggingEnabled = true
}
