/*
 * Sends the app's info, warn, error and debug messages through a Kermit logger that writes to both
 * the platform log and rolling log files. The Kermit logger is built lazily on the first getLogger
 * call, which also builds the file writer from defaultConfig and creates the log directory if it
 * is missing. Each level method first runs the BaseLogger hook, which does nothing there, and then
 * forwards to Kermit only when the minimum severity allows that level. Verbose is not overridden
 * here, so verbose calls reach only BaseLogger.
 */
package com.belrorel.dwarflab.utils.log;

import android.os.Build;

import java.io.File;

import co.touchlab.kermit.DefaultFormatter;
import co.touchlab.kermit.LogWriter;
import co.touchlab.kermit.Logger;
import co.touchlab.kermit.LoggerConfigKt;
import co.touchlab.kermit.PlatformLogWriterKt;
import co.touchlab.kermit.Severity;
import kotlin.Lazy;
import kotlinx.io.files.Path;
import kotlinx.io.files.PathsJvmKt;

import unnamed.AsyncFileLogWriter;
import unnamed.RollingFileLogWriter;
import unnamed.RollingFileLogWriterConfig;

/**
 * 应用日志实现 (Kermit 底层)
 */
public final class AppLogger extends BaseLogger {
    /**
     * This single shared instance is declared before kermitLazy, so it is already set when the
     * lazy initializer calls INSTANCE.createLogWriter().
     */
    public static final AppLogger INSTANCE = new AppLogger();
    public static final Lazy kermitLazy = kotlin.LazyKt.lazy(() -> createKermitLogger());

    /**
     * The minimum severity is Verbose, so every level passes the checks below, and KermitLog is
     * passed as the logger's tag.
     */
    public static final Logger createKermitLogger() {
        return new Logger(LoggerConfigKt.loggerConfigInit(
                new LogWriter[]{PlatformLogWriterKt.platformLogWriter(DefaultFormatter.INSTANCE), INSTANCE.createLogWriter()},
                Severity.Verbose), "KermitLog");
    }

    @Override
    public void logInfo(String tag, String msg, Throwable tr) {
        super.logInfo(tag, msg, tr);
        co.touchlab.kermit.BaseLogger logger = getLogger();
        Severity level = Severity.Info;
        // A compareTo result of 0 or less means the minimum is at or below Info in the enum order;
        // with the Verbose minimum set above, the message is always sent, and each level repeats
        // the same check.
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    @Override
    public void logWarn(String tag, String msg, Throwable tr) {
        super.logWarn(tag, msg, tr);
        co.touchlab.kermit.BaseLogger logger = getLogger();
        Severity level = Severity.Warn;
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
        super.logError(tag, msg, tr);
        co.touchlab.kermit.BaseLogger logger = getLogger();
        Severity level = Severity.Error;
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    @Override
    public void logDebug(String tag, String msg, Throwable tr) {
        super.logDebug(tag, msg, tr);
        co.touchlab.kermit.BaseLogger logger = getLogger();
        Severity level = Severity.Debug;
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    public final LogWriter createLogWriter() {
        ILog.LogConfig logConfig;
        if (Build.VERSION.SDK_INT >= 26) {
            logConfig = defaultConfig();
        } else {
            // 低于 Android O 时只保留一个日志文件，单文件上限 50MB
            ILog.LogConfig defaults = defaultConfig();
            // 52428800 bytes is 50 × 1024 × 1024, that is 50 MB; the directory and base name are
            // kept from the defaults.
            logConfig = defaults.copy(defaults.getLogDirectory(), defaults.getLogFileBaseName(), 1, 52428800L);
        }
        String logDirectory = logConfig.getLogDirectory();
        File directory = new File(logDirectory);
        // mkdirs also creates any missing parent directories, and its boolean result is ignored.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String logFileBaseName = logConfig.getLogFileBaseName();
        String absolutePath = directory.getAbsolutePath();
        Path logPath = PathsJvmKt.Path(absolutePath);
        long maxFileBytes = logConfig.getMaxFileBytes();
        int maxFileCount = logConfig.getMaxFileCount();
        RollingFileLogWriterConfig writerConfig = new RollingFileLogWriterConfig(logFileBaseName, logPath,
                maxFileBytes, maxFileCount, true, true);
        SystemClock2 clock = new SystemClock2();
        RollingFileLogWriter fileWriter = new RollingFileLogWriter(writerConfig, clock);
        // The rolling writer is built from the config and a SystemClock2 clock, then wrapped in
        // AsyncFileLogWriter before it is handed to Kermit.
        return new AsyncFileLogWriter(fileWriter);
    }

    public final Logger getLogger() {
        return (Logger) kermitLazy.getValue();
    }

}
