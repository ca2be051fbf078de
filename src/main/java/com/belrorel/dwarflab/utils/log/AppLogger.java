package com.belrorel.dwarflab.utils.log;

import android.os.Build;

import java.io.File;

import kotlin.Lazy;

import unnamed.AsyncFileLogWriter;
import unnamed.FilePaths;
import unnamed.Kermit;
import unnamed.LogLevel;
import unnamed.LogWriter;
import unnamed.LoggerBase;
import unnamed.LoggerConfigKt;
import unnamed.Path;
import unnamed.PlatformLogWriterKt;
import unnamed.RollingFileLogWriter;
import unnamed.RollingFileLogWriterConfig;

/**
 * 应用日志实现 (Kermit 底层)
 */
public final class AppLogger extends BaseLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    /**
     * Kermit, and with it the log directory, is built on the first getLogger call rather than at
     * class load.
     */
    public static final Lazy kermitLazy = kotlin.LazyKt.lazy(() -> createKermitLogger());

    public static final Kermit createKermitLogger() {
        // Every message goes to both the platform log and the rolling file writer.
        return new Kermit(LoggerConfigKt.loggerConfigInit$default(
                new LogWriter[]{PlatformLogWriterKt.platformLogWriter$default(null, 1, null), INSTANCE.createLogWriter()},
                null, 2, null), "KermitLog");
    }

    @Override
    public void logInfo(String tag, String msg, Throwable tr) {
        // The super call does nothing; it is kept so that BaseLogger stays in the chain.
        super.logInfo(tag, msg, tr);
        LoggerBase logger = getLogger();
        LogLevel level = LogLevel.Info;
        // Messages below the configured minimum severity are dropped before processLog is called.
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    @Override
    public void logWarn(String tag, String msg, Throwable tr) {
        super.logWarn(tag, msg, tr);
        LoggerBase logger = getLogger();
        LogLevel level = LogLevel.Warn;
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
        super.logError(tag, msg, tr);
        LoggerBase logger = getLogger();
        LogLevel level = LogLevel.Error;
        if (logger.getConfig().getMinSeverity().compareTo(level) <= 0) {
            logger.processLog(level, tag, tr, msg);
        }
    }

    @Override
    public void logDebug(String tag, String msg, Throwable tr) {
        super.logDebug(tag, msg, tr);
        LoggerBase logger = getLogger();
        LogLevel level = LogLevel.Debug;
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
            logConfig = ILog.LogConfig.copy$default(defaultConfig(), null, null, 1, 52428800L, 3, null);
        }
        String logDirectory = logConfig.getLogDirectory();
        File directory = new File(logDirectory);
        // The mkdirs result is not checked, so the writer is built even if the directory could not
        // be created.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String logFileBaseName = logConfig.getLogFileBaseName();
        String absolutePath = directory.getAbsolutePath();
        Path logPath = FilePaths.toPath(absolutePath);
        long maxFileBytes = logConfig.getMaxFileBytes();
        int maxFileCount = logConfig.getMaxFileCount();
        RollingFileLogWriterConfig writerConfig = new RollingFileLogWriterConfig(logFileBaseName, logPath,
                maxFileBytes, maxFileCount, false, false, 48, null);
        // File timestamps come from SystemClock2, which gives local wall-clock time rather than
        // UTC.
        SystemClock2 clock = new SystemClock2();
        RollingFileLogWriter fileWriter = new RollingFileLogWriter(writerConfig, clock, null, null, 12, null);
        return new AsyncFileLogWriter(fileWriter, 0, 2, null);
    }

    public final Kermit getLogger() {
        return (Kermit) kermitLazy.getValue();
    }

}
