/*
 * Implements every ILog level as a no-op, so subclasses such as AppLogger override only the levels
 * they need, and supplies the default log configuration.
 */
package com.belrorel.dwarflab.utils.log;

/**
 * 基础日志实现 - 各级别默认不输出，子类可重写
 */
public abstract class BaseLogger implements ILog {

    @Override
    public void logInfo(String tag, String msg, Throwable tr) {
    }

    @Override
    public void logWarn(String tag, String msg, Throwable tr) {
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
    }

    @Override
    public void logDebug(String tag, String msg, Throwable tr) {
    }

    @Override
    public void logVerbose(String tag, String msg, Throwable tr) {
    }

    /**
     * AppLogger reads this value and, below Android O, copies it with its own file limits.
     */
    public ILog.LogConfig defaultConfig() {
        // All four fields at the LogConfig defaults.
        return new ILog.LogConfig();
    }

}
