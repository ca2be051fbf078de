package com.belrorel.dwarflab.utils.log;

/**
 * 基础日志实现 - 各级别默认不输出，子类可重写
 */
public abstract class BaseLogger implements ILog {

    /**
     * Each level does nothing here, so subclasses can call super safely.
     */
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

    public ILog.LogConfig defaultConfig() {
        // Mask 15 leaves all four fields at the LogConfig defaults, so these nulls and zeros are
        // placeholders.
        return new ILog.LogConfig(null, null, 0, 0L, 15, null);
    }

}
