/*
 * Stand-in for the entity of an Aria task (com.arialyy.aria.core), not the library: what a
 * transfer is and how far it has got.
 */
package com.arialyy.aria.core.common;

import java.io.File;

public class TaskEntity {

    private final String key;
    private final String filePath;
    private volatile long fileSize;
    private volatile long currentProgress;

    public TaskEntity(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return new File(filePath).getName();
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    /** 0 to 100; 0 while the size is unknown. */
    public int getPercent() {
        long size = fileSize;
        return size <= 0 ? 0 : (int) Math.min(100, currentProgress * 100 / size);
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }
}
