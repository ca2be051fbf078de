/*
 * Scans a list of file paths through the system media scanner, starting from the constructor. It
 * calls the listener once, after every path has reported completion.
 */
package com.belrorel.dwarflab.utils.scanner;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**多文件媒体扫描
 *
 */
public class MultipleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private OnMediaScannerListener listener;

    private List<File> fileList;
    private int scanTimes;

    public interface OnMediaScannerListener {
        void onScanCompleted();
    }

    public MultipleMediaScanner(Context context, List<String> filePathList, OnMediaScannerListener listener) {
        this.listener = listener;
        this.scanTimes = 0;
        fileList = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            fileList.add(new File(filePathList.get(i)));
        }
        this.connection = new MediaScannerConnection(context, this);
        // An empty list never connects, so in that case the listener is never called.
        if (!fileList.isEmpty()) {
            this.connection.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        for (int i = 0; i < fileList.size(); i++) {
            connection.scanFile(fileList.get(i).getAbsolutePath(), null);
        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // Completions are counted against the list size. The last one disconnects, resets the
        // counter and notifies the listener.
        scanTimes = scanTimes + 1;
        if (fileList.size() == scanTimes) {
            connection.disconnect();
            scanTimes = 0;
            this.listener.onScanCompleted();
        }
    }
}
