package com.belrorel.dwarflab.net.http.dowload;

import java.io.File;

/**
 * Receives a download's progress, its finished file or its failure, on the main thread.
 */
public interface DownloadProgressHandler {
    void onProgress(DownloadInfo downloadInfo);

    void onCompleted(File file);

    void onError(Throwable e);
}
