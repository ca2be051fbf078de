package com.belrorel.dwarflab.net.http.dowload;

import java.util.Locale;

/**
 * A snapshot of a running download: total and received bytes, mean speed and time used so far.
 */
public class DownloadInfo {
    private final long fileSize;
    private final long currentSize;
    private final long usedMillis;

    public DownloadInfo(long fileSize, long currentSize, long usedMillis) {
        this.fileSize = fileSize;
        this.currentSize = currentSize;
        this.usedMillis = usedMillis;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /** Mean speed since the start, e.g. "1.25 MB/s". */
    public String getSpeed() {
        double perSecond = usedMillis > 0 ? currentSize * 1000d / usedMillis : 0;
        return String.format(Locale.US, "%.2f MB/s", perSecond / (1024 * 1024));
    }

    /** Seconds since the start, e.g. "12s". */
    public String getUsedTime() {
        return usedMillis / 1000 + "s";
    }
}
