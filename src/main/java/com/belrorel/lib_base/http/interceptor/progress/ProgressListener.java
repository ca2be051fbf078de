package com.belrorel.lib_base.http.interceptor.progress;

/**
 * Reports progress for the file at filePath, with a running length and a flag for the end of the
 * transfer.
 */
public interface ProgressListener {
    /**
     * @param filePath     文件路径
     * @param allTotalRead 长度
     * @param done         是否结束
     */
    void onProgress(String filePath, long allTotalRead, boolean done);
}
